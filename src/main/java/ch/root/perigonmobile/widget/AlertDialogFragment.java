package ch.root.perigonmobile.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

/**
 * Dialog with a title, a message and an OK button. When it closes, a target fragment receives
 * onActivityResult with its request code and RESULT_OK.
 */
public class AlertDialogFragment extends DialogFragment {
    private static final String ARG_TITLE = "title";
    private static final String ARG_MESSAGE = "message";

    /**
     * Title and message are kept as CharSequence, so styled text keeps its spans.
     */
    public static AlertDialogFragment newInstance(CharSequence title, CharSequence message) {
        AlertDialogFragment fragment = new AlertDialogFragment();
        Bundle args = new Bundle();
        args.putCharSequence(ARG_TITLE, title);
        args.putCharSequence(ARG_MESSAGE, message);
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireActivity())
                .setTitle(requireArguments().getCharSequence(ARG_TITLE))
                .setMessage(requireArguments().getCharSequence(ARG_MESSAGE))
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);

        @SuppressWarnings("deprecation")
        Fragment target = getTargetFragment();
        if (target != null) {
            //noinspection deprecation
            target.onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, null);
        }
    }
}
