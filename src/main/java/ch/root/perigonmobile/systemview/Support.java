/*
 * Shows the support screen as a menu list, which getMenuItems builds each time from the current
 * authentication result and the installed packages. Entries appear in this order: a phone call
 * entry (only when a support number is known), the support request entry, a fixed web-page entry,
 * and an entry that launches a remote-support app when it is installed. Each entry is a MenuItem
 * that either supplies its own view and action or names an activity to open.
 */
package ch.root.perigonmobile.systemview;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.activity.IntentHelper;
import ch.root.perigonmobile.activity.RListMenuActivity;
import ch.root.perigonmobile.data.entity.AuthenticationResult;
import ch.root.perigonmobile.tools.DialogHelper;
import ch.root.perigonmobile.tools.ExceptionHelper;
import ch.root.perigonmobile.tools.MenuItem;
import ch.root.perigonmobile.tools.StringT;
import ch.root.perigonmobile.widget.ListItemFactory;

import java.util.ArrayList;

public class Support extends RListMenuActivity {

    /**
     * Package name checked by isTeamViewerQuickSupportInstalled and launched by
     * getTeamViewerMenuItem.
     */
    private static final String TEAM_VIEWER_QUICK_SUPPORT_PACKAGE_NAME = "com.teamviewer.quicksupport.market";

    /**
     * Always-present entry with its own two-line view. Tapping it opens a fixed web address
     * instead of an activity.
     */
    private final MenuItem _menuItemSupportRequest = new MenuItem() {
        @Override
        public boolean getUsesDefaultView() {
            return false;
        }

        @Override
        public View getView(Context context, View item) {
            return ListItemFactory.getTwoLineListItemWithImageLeft(
                    context,
                    getString(R.string.support_remote_maintenance),
                    getString(R.string.support_remote_maintenacne_description),
                    R.drawable.all_analysis,
                    item);
        }

        @Override
        public void invokeMenuItemAction(Context context) {
            // Hands the address to any activity that handles ACTION_VIEW. It is started from this
            // activity, not from the passed context.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://help.vendor.example/support"));
            startActivity(intent);
        }
    };

    @Override
    protected ArrayList<MenuItem> getMenuItems() {
        // Kept in a final local so the anonymous call entry can read the number and description
        // when its view is built or tapped, which happens after this method returns.
        final AuthenticationResult authenticationResultCopy = PerigonMobileApplication.getInstance().getAuthenticationResult();

        ArrayList<MenuItem> menuItems = new ArrayList<>();
        // The call entry is added only when the number has non-whitespace text.
        if (!StringT.isNullOrWhiteSpace(authenticationResultCopy.getTel())) {
            MenuItem menuItemCallUp = new MenuItem(R.drawable.all_call, null, null) {
                @Override
                public boolean getUsesDefaultView() {
                    return false;
                }

                @Override
                public View getView(Context context, View item) {
                    return ListItemFactory.getTwoLineListItemWithImageLeft(
                            context,
                            authenticationResultCopy.getTelDescription(),
                            String.format(getString(R.string.LabelCallNr), authenticationResultCopy.getTel()),
                            R.drawable.all_call,
                            item);
                }

                @Override
                public void invokeMenuItemAction(final Context context) {
                    // Asks for confirmation first, using QuestionCall formatted with the number.
                    DialogHelper.getYesNoDecision(
                            context,
                            String.format(getString(R.string.QuestionCall), authenticationResultCopy.getTel()),
                            new DialogHelper.DecisionHandlerYesNo() {
                                @Override
                                public void yes() {
                                    try {
                                        // Any failure while building or starting the call intent
                                        // is shown as an error dialog.
                                        startActivity(IntentHelper.getPhoneCallIntent(authenticationResultCopy.getTel()));
                                    }
                                    catch (Exception ex) {
                                        ExceptionHelper.showErrorDialog(context, ex);
                                    }
                                }

                                /**
                                 * Does nothing when user selects "do not make phone call".
                                 */
                                @Override
                                public void no() { }
                            });
                }
            };
            menuItems.add(menuItemCallUp);
        }

        // Both branches open SupportRequestAndReport. When mail is not configured, only the view
        // changes: its second line shows the mail-not-configured text.
        if (authenticationResultCopy.getMailConfigured()) {
            menuItems.add(new MenuItem(R.drawable.all_message, getText(R.string.LabelSuportRequest), SupportRequestAndReport.class));
        } else {
            // disable support request
            menuItems.add(new MenuItem(R.drawable.all_message, getText(R.string.LabelSuportRequest), SupportRequestAndReport.class) {
                @Override
                public View getView(Context context, View view) {
                    return ListItemFactory.getTwoLineListItemWithImageLeft(context, context.getText(R.string.LabelSuportRequest), context.getText(R.string.LabelSupportMailNotConfigured), R.drawable.all_message, view);
                }

                @Override
                public boolean getUsesDefaultView() {
                    return false;
                }
            });
        }

        // Always added after the call and support request entries.
        menuItems.add(_menuItemSupportRequest);

        // Added last, and only when the package lookup succeeds.
        if (isTeamViewerQuickSupportInstalled()) {
            menuItems.add(getTeamViewerMenuItem());
        }

        return menuItems;
    }

    private boolean isTeamViewerQuickSupportInstalled() {
        boolean isTeamViewerQuickSupportInstalled;

        try {
            // getPackageInfo throws NameNotFoundException when the package is absent. Flags are 0
            // because only its presence matters.
            getPackageManager().getPackageInfo(TEAM_VIEWER_QUICK_SUPPORT_PACKAGE_NAME, 0);

            isTeamViewerQuickSupportInstalled = true;
        }
        catch (PackageManager.NameNotFoundException ex) {
            isTeamViewerQuickSupportInstalled = false;
        }
        return isTeamViewerQuickSupportInstalled;
    }

    private MenuItem getTeamViewerMenuItem() {
        // Uses a default view. The intent argument is null because the action starts the package's
        // launch activity itself.
        return new MenuItem(getString(R.string.support_open_team_viewer_qs), R.drawable.all_satellite, null, true) {

            @Override
            public void invokeMenuItemAction(Context context) {
                // Looks up the launch intent at tap time through the package manager.
                Intent launchIntentForPackage = context.getPackageManager().getLaunchIntentForPackage(TEAM_VIEWER_QUICK_SUPPORT_PACKAGE_NAME);
                context.startActivity(launchIntentForPackage);
            }
        };
    }

    @Override
    public int getTitleImageResource() {
        return 0;
    }

    @Override
    public String getViewTitle() {
        return getString(R.string.LabelSupport);
    }

}
