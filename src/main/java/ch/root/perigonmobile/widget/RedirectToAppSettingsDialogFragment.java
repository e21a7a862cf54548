/*
 * Shows a title and message taken from its arguments and, on the positive button, opens this app's
 * details page in the system settings; the negative button only closes the dialog. The text is
 * kept in the arguments Bundle, so the dialog can be built again with the same text after the
 * fragment is recreated.
 */
package ch.root.perigonmobile.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import ch.root.perigonmobile.R;

/**
 * Tells the user what is missing and offers to open the app's page in the system settings,
 * where permissions can be granted.
 */
public class RedirectToAppSettingsDialogFragment extends DialogFragment {
    private static final String ARG_TITLE = "title";
    private static final String ARG_MESSAGE = "message";

    /**
     * Create it through this method rather than the constructor, since a recreated fragment gets
     * its title and message back only from the arguments.
     */
    public static RedirectToAppSettingsDialogFragment newInstance(String title, String message) {
        RedirectToAppSettingsDialogFragment fragment = new RedirectToAppSettingsDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_MESSAGE, message);
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireActivity())
                .setTitle(requireArguments().getString(ARG_TITLE))
                .setMessage(requireArguments().getString(ARG_MESSAGE))
                .setPositiveButton(R.string.LabelSetting, (dialog, which) -> {
                    // A package URI with this app's own package name selects this app's page among
                    // the application details settings.
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", requireContext().getPackageName(), null));
                    // The settings screen is started in a task of its own, apart from the app's.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                })
                .setNegativeButton(R.string.LabelCancel, null)
                .create();
    }
}
