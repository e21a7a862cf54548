/*
 * Service area menu with a custom update check entry and an entry that opens ProblemDiagnosis. The
 * update entry draws its own row, shows progress in it and runs UpdateInfoTask. If the reported
 * version is newer than the installed one, it opens the managed update dialog, whose Yes button
 * starts UpdateApplication. The update text is kept in updateInformation, which is saved and
 * restored with the instance state, so the dialog message can still be built after recreation.
 */
package ch.root.perigonmobile.systemview;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.activity.RListMenuActivity;
import ch.root.perigonmobile.data.entity.UpdateInfo;
import ch.root.perigonmobile.systemdata.UpdateInfoTask;
import ch.root.perigonmobile.tools.AsyncResultListener;
import ch.root.perigonmobile.tools.MenuItem;
import ch.root.perigonmobile.widget.ListItemFactory;

import java.util.ArrayList;

/**
 * Displays information about the service area
 */
public class ServiceArea extends RListMenuActivity {
    /**
     * Id passed to showDialog and matched in onCreateDialog.
     */
    private static final int DIALOG_UPDATE = 1;
    private static final String STATE_UPDATE_INFORMATION = "UI";

    /**
     * Text of the last update info received, inserted into the dialog message.
     */
    private String updateInformation;
    /**
     * The row view last returned by getView; progress and result texts are drawn into it.
     */
    private View updateView;

    /**
     * Only the Yes button starts the update screen; No just closes the dialog.
     */
    private final DialogInterface.OnClickListener updateDialogListener = (dialog, which) -> {
        switch (which) {
            case AlertDialog.BUTTON_POSITIVE:
                startActivity(new Intent(ServiceArea.this, UpdateApplication.class));
                break;
        }
    };

    /**
     * A null row is ignored, e.g. when the update action runs before getView has returned a view.
     */
    private void startProgress(View view, String progressInfoText) {
        if (view != null) {
            view.findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
            var textView = (TextView) view.findViewById(R.id.textView2);
            textView.setText(progressInfoText);
            textView.setVisibility(View.VISIBLE);
        }
    }

    private void stopProgress(View view, String resultText) {
        if (view != null) {
            view.findViewById(R.id.progressBar).setVisibility(View.GONE);
            var textView = (TextView) view.findViewById(R.id.textView2);
            textView.setText(resultText);
        }
    }

    @Override
    protected ArrayList<MenuItem> getMenuItems() {
        var list = new ArrayList<MenuItem>();
        list.add(new MenuItem() {

            // Returning false makes the list use getView below instead of the default row layout.
            @Override
            public boolean getUsesDefaultView() {
                return false;
            }

            @Override
            public View getView(Context context, View convertView) {
                var menuText = context.getString(R.string.LabelUpdateMobile);
                // The created row is remembered so that the asynchronous callbacks can update the
                // same view later.
                updateView = ListItemFactory.getTwoLineListItemProgressBottomRight(context, menuText, null, false, R.drawable.all_reload, convertView);
                return updateView;
            }

            @Override
            public void invokeMenuItemAction(Context context) {
                startProgress(updateView, getString(R.string.LabelCheckForUpdates));
                new UpdateInfoTask(new AsyncResultListener<UpdateInfo>() {
                    @Override
                    public void onError(Exception e) {
                        // The progress is cleared before the error is handled, so the row never
                        // stays busy after a failure.
                        stopProgress(updateView, "");
                        try {
                            handleException(e);
                        }
                        catch (Exception ex) {
                            // If handleException throws, the original error message is shown as a
                            // toast.
                            Toast.makeText(ServiceArea.this, e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onResponse(UpdateInfo updateInfo) {
                        stopProgress(updateView, "");
                        // A null result only clears the progress; no message is shown.
                        if (updateInfo != null) {
                            updateInformation = updateInfo.toString();
                            // Compared against the installed version name; if the update is not
                            // newer, the row shows that the app is up to date.
                            if (updateInfo.isNewerThan(PerigonMobileApplication.getVersionName(ServiceArea.this))) {
                                showDialog(DIALOG_UPDATE);
                            }
                            else {
                                stopProgress(updateView, getString(R.string.LabelMobileUpToDate));
                            }
                        }
                    }
                }).execute();
            }
        });

        list.add(new MenuItem(R.drawable.all_glasses, getText(R.string.LabelProblemDiagnosis), ProblemDiagnosis.class, true));

        return list;
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case DIALOG_UPDATE:
                // The update info text is inserted into the label's format placeholder.
                String message = String.format(getString(R.string.LabelUpdatesAvailable), updateInformation);
                return new AlertDialog.Builder(this).setMessage(message).setPositiveButton(getString(R.string.LabelYes), updateDialogListener).setNegativeButton(getString(R.string.LabelNo), updateDialogListener).create();

            default:
                return super.onCreateDialog(id);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            this.updateInformation = savedInstanceState.getString(STATE_UPDATE_INFORMATION);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saved so that the update dialog message still has its text after the activity is
        // recreated.
        outState.putString(STATE_UPDATE_INFORMATION, this.updateInformation);
        super.onSaveInstanceState(outState);
    }

    @Override
    public int getTitleImageResource() {
        return 0;
    }

    @Override
    public String getViewTitle() {
        return this.getString(R.string.LabelServiceArea);
    }
}
