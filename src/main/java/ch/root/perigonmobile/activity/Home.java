/*
 * Builds the home menu anew on each getMenuItems call, in a fixed order. The schedule, address,
 * messages, customer to-do and roster entries appear only if the application allows reading them.
 * Work report, customers, help and logout are always present. The logout entry opens no screen; it
 * starts the logout contract through a launcher registered with this activity.
 */
package ch.root.perigonmobile.activity;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.addressview.AddressList;
import ch.root.perigonmobile.authorization.LogoutActivityResultCallback;
import ch.root.perigonmobile.authorization.LogoutActivityResultContract;
import ch.root.perigonmobile.customerview.CustomerList;
import ch.root.perigonmobile.perigoninfoview.CustomerToDoListActivity;
import ch.root.perigonmobile.perigoninfoview.PerigonInfoActivity;
import ch.root.perigonmobile.scheduleview.RosterActivity;
import ch.root.perigonmobile.scheduleview.ScheduleList;
import ch.root.perigonmobile.systemview.HelpAndSupport;
import ch.root.perigonmobile.tools.MenuItem;
import ch.root.perigonmobile.workreportview.WorkReport;

import java.util.ArrayList;

/**
 * Home screen of the classic variant: the menu of its screens, as far as the user may read them,
 * and the logout.
 */
public class Home extends RListMenuActivity {

    /**
     * Registered in a field initializer because an activity must register result launchers before
     * it is started.
     */
    private final ActivityResultLauncher<Void> _logoutActivityResultLauncher =
            registerForActivityResult(new LogoutActivityResultContract(), new LogoutActivityResultCallback(this));

    @Override
    protected ArrayList<MenuItem> getMenuItems() {
        PerigonMobileApplication application = PerigonMobileApplication.getInstance();
        ArrayList<MenuItem> items = new ArrayList<>();

        if (application.isAllowedToReadSchedule()) {
            items.add(new MenuItem(R.drawable.all_calendar, getText(R.string.LabelSchedule), ScheduleList.class));
        }
        items.add(new MenuItem(R.drawable.time_sheet, getText(R.string.MenuWorkReport), WorkReport.class));
        items.add(new MenuItem(R.drawable.user, getText(R.string.MenuCustomer), CustomerList.class));
        if (application.isAllowedToReadAddress()) {
            items.add(new MenuItem(R.drawable.adress_book, getText(R.string.MenuAddress), AddressList.class));
        }
        if (application.isAllowedToReadMessages()) {
            items.add(new MenuItem(R.drawable.mail, getText(R.string.LabelPerigonInfo), PerigonInfoActivity.class));
        }
        if (application.isAllowedToReadCustomerToDo()) {
            items.add(new MenuItem(R.drawable.all_checklist, getText(R.string.LabelCustomerToDos), CustomerToDoListActivity.class));
        }
        if (application.isAllowedToReadRoster()) {
            items.add(new MenuItem(R.drawable.all_calendar_neutral, getText(R.string.LabelPlannedTimeRoster), RosterActivity.class));
        }
        items.add(new MenuItem(R.drawable.help, getText(R.string.LabelHelpAndSupport), HelpAndSupport.class));
        // The null is cast to Class<?> to set the parameter type of the argument; since the entry
        // has no screen to open, its action is overridden instead.
        items.add(new MenuItem(R.drawable.all_user_neutral, getText(R.string.main_logout_yes), (Class<?>) null) {
            @Override
            public void invokeMenuItemAction(Context context) {
                // The contract takes Void input, so null is the only value to pass.
                _logoutActivityResultLauncher.launch(null);
            }
        });

        return items;
    }

    @Override
    public String getViewTitle() {
        return getString(R.string.all_app_name);
    }

    @Override
    public int getTitleImageResource() {
        // 0 means no image beside the title.
        return 0;
    }

    @Override
    public Intent getBackIntent() {
        // There is no screen behind home; up navigation is overridden below and does not use this.
        return null;
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Sends the whole task to the background instead of finishing home, so returning to the
        // app shows home again.
        moveTaskToBack(true);
        return true;
    }
}
