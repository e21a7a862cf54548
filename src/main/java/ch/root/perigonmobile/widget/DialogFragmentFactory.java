/*
 * Builds the app's standard dialog fragments: confirmations, information and error alerts, and
 * permission dialogs that send the user to the app settings. Each method resolves string resources
 * through the given Context and passes finished text to the fragment's newInstance, so the
 * fragments receive no resource ids. The confirm overloads chain from fixed delete labels to
 * resource ids to plain strings. Only the string overload attaches the result listener.
 */
package ch.root.perigonmobile.widget;

import android.content.Context;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.StringRes;
import androidx.fragment.app.DialogFragment;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.tools.StringT;
import ch.root.perigonmobile.util.DevicePermissionUtils;
import ch.root.perigonmobile.util.aggregate.Aggregate;
import ch.root.perigonmobile.vo.error.Error;

import java.util.Arrays;
import java.util.HashSet;

public final class DialogFragmentFactory {
    private DialogFragmentFactory() {

    }

    public static AlertDialogFragment createCannotCreateProgressReportDialogFragment(Context context, String requiredFor, String currentProgressReportReason) {
        String errorCannotCreateProgressReport = context.getString(R.string.ErrorXRequiresProgressReport, requiredFor);
        // The title is the requiredFor text itself, and the message is the formatted error, a
        // newline, then the current report reason; TextUtils.concat keeps any styling spans of
        // these parts.
        return AlertDialogFragment.newInstance(requiredFor, TextUtils.concat(errorCannotCreateProgressReport, StringT.NL, currentProgressReportReason));
    }

    public static ConfirmationDialogFragment createConfirmDeleteDialogFragment(Context context, Parcelable data, ConfirmationDialogFragment.OnResultListener onResultListener) {
        return createConfirmDialogFragment(context, R.string.LabelConfirmDelete, R.string.QuestionConfirmDelete, R.string.LabelDelete, data, onResultListener);
    }

    public static ConfirmationDialogFragment createConfirmDialogFragment(Context context, int title, int content, int actionText, Parcelable data, ConfirmationDialogFragment.OnResultListener onResultListener) {
        return createConfirmDialogFragment(context, context.getString(title), context.getString(content), context.getString(actionText), data, onResultListener);
    }

    /**
     * Opens with no reason field (ReasonType.NONE, null) and with Cancel as the negative label;
     * data is handed to newInstance as given.
     */
    public static ConfirmationDialogFragment createConfirmDialogFragment(Context context, String title, String content, String actionText, Parcelable data, ConfirmationDialogFragment.OnResultListener onResultListener) {
        ConfirmationDialogFragment fragment = ConfirmationDialogFragment.newInstance(title
                , content
                , actionText
                , context.getString(R.string.LabelCancel)
                , ConfirmationDialogFragment.ReasonType.NONE
                , null
                , data);
        fragment.setOnResultListener(onResultListener);
        return fragment;
    }

    /**
     * No listener or data is attached here, so a caller that needs the result of the customer
     * overview button sets the listener itself.
     */
    public static ConfirmationDialogFragment createCustomerLockedDialogFragment(Context context) {
        return ConfirmationDialogFragment.newInstance(context.getString(R.string.LabelLockRequired)
                , context.getString(R.string.LabelCustomerLockRequired)
                , context.getString(R.string.LabelCustomerOverview)
                , context.getString(R.string.LabelCancel)
                , ConfirmationDialogFragment.ReasonType.NONE
                , null
                , null);
    }

    public static AlertDialogFragment createInformationDialogFragment(String title, String content) {
        return AlertDialogFragment.newInstance(title, content);
    }

    public static AlertDialogFragment createErrorDialogFragment(Context context, Error error) {
        String content = "";
        // A resource id of 0 marks an error with no message text. With message "Sync failed" and
        // detail "Timeout", the content is "Sync failed", a line separator, then "Timeout"; with
        // only a detail it is just "Timeout".
        if (error.getMessageResId() != 0) {
            content += context.getString(error.getMessageResId());
        }

        if (!StringT.isNullOrWhiteSpace(error.getDetail())) {
            if (content.length() > 0) {
                content += System.lineSeparator();
            }

            content += error.getDetail();
        }

        // The title is the text of the error's action resource.
        return createInformationDialogFragment(context.getString(error.getActionResId()), content);
    }

    public static DialogFragment createManageExternalStoragePermissionDialog(Context context) {
        return RedirectToAppSettingsDialogFragment.newInstance(context.getString(R.string.LabelPermissionRequired)
                , context.getString(R.string.ErrorPermissionManageExternalStorageMissing));
    }

    /**
     * Lists the display name of every requested permission on its own line, and each distinct
     * permission group once, with the platform's undefined group shown as the Unknown label.
     */
    public static DialogFragment createDefaultMissingPermissionDialog(Context context, String[] permissions) {
        var permissionsNamesAsString = new StringBuilder();
        var permissionsGroupsNamesAsString = new StringBuilder();
        // This is a set, so several permissions from one group add a single group line; its
        // iteration order, and so the order of the group lines, is not fixed.
        var permissionsGroups = new HashSet<String>();

        Aggregate.of(Arrays.asList(permissions)).forEach(permission -> {
            permissionsNamesAsString.append(DevicePermissionUtils.getPermissionName(context, permission)).append(System.lineSeparator());
            permissionsGroups.add(DevicePermissionUtils.getPermissionGroupName(context, permission).toString());
        });

        Aggregate.of(permissionsGroups).forEach(permissionGroupName -> {
            if (permissionGroupName.equals("android.permission-group.UNDEFINED"))
                permissionsGroupsNamesAsString.append(context.getString(R.string.LabelUnknown)).append(System.lineSeparator());
            else
                permissionsGroupsNamesAsString.append(DevicePermissionUtils.getPermissionGroupName(context, permissionGroupName)).append(System.lineSeparator());
        });

        return RedirectToAppSettingsDialogFragment.newInstance(
                context.getString(R.string.LabelPermissionRequired)
                , String.format(context.getString(R.string.LabelGrantPermissionViaAppSettings), String.format(context.getString(R.string.ErrorPermissionMissing)
                        , permissionsNamesAsString.toString()
                        , permissionsGroupsNamesAsString.toString())));
    }

    public static AlertDialogFragment createPermissionRationaleDialogFragment(Context context, @StringRes int permissionRationale) {
        String rationale = context.getString(permissionRationale);
        String title = context.getString(R.string.LabelPermissionRequired);
        return AlertDialogFragment.newInstance(title
                , rationale);
    }
}
