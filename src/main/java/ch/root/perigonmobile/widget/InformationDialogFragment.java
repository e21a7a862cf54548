package ch.root.perigonmobile.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

/**
 * A dialog fragment that has an OK button and an optional message. Use {@link #newInstance(CharSequence)} to get a new instance.<br>
 * In order to be notified when the dialog is closed by user, use {@link #setOnCloseListener(OnCloseListener)}.
 */
public class InformationDialogFragment extends DialogFragment {
    private static final String ARG_MESSAGE = "message";
    private OnCloseListener _listener;

    /**
     * The message goes into the arguments so it survives recreation of the fragment. The listener
     * does not and must be set again.
     */
    public static InformationDialogFragment newInstance(CharSequence message) {
        InformationDialogFragment fragment = new InformationDialogFragment();
        Bundle args = new Bundle();
        args.putCharSequence(ARG_MESSAGE, message);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Informs the listener that the dialog was closed.
     */
    private void notifyOnClose() {
        // Without a listener, closing the dialog is silent.
        if (_listener != null) {
            _listener.onClosedByUser();
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Both cancelling and OK notify the listener, so it fires however the dialog is closed.
        super.onCancel(dialog);

        notifyOnClose();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Get the arguments
        CharSequence message = getArguments().getCharSequence(ARG_MESSAGE);

        return new AlertDialog.Builder(getActivity())
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog dismisses itself after the positive button is clicked, so
                        // this only notifies.
                        notifyOnClose();
                    }
                })
                .create();
    }

    /**
     * Sets on close listener.
     *
     * @param listener the on close listener
     */
    public void setOnCloseListener(OnCloseListener listener) {
        this._listener = listener;
    }

    /**
     * Defines the signature for a listener that is notified when this dialog is closed.
     */
    public interface OnCloseListener {
        /**
         * Called when the dialog is closed by user.
         */
        void onClosedByUser();
    }
}
