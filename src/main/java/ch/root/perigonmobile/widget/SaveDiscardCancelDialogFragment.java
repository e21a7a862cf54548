package ch.root.perigonmobile.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import ch.root.perigonmobile.R;

/**
 * This is a specialized dialog for saving the data with a save, discard and cancel option.
 */

public class SaveDiscardCancelDialogFragment extends DialogFragment {

    /**
     * The interface for notifications about the alert result.
     */
    public interface OnResultListener {
        /**
         * Occurs when the cancel button in the dialog is pressed.
         */
        void onCancel();

        /**
         * Occurs when the discard button in the dialog is pressed.
         */
        void onDiscard();

        /**
         * Occurs when the save button in the dialog is pressed.
         */
        void onSave();
    }

    /**
     * Tag under which the fragment is shown and found again.
     */
    public static final String TAG_SAVE_DISCARD_CANCEL_DIALOG = "ch.root.perigonmobile.SaveDiscardCancelDialogFragment.tag";

    /**
     * Not kept across recreation; after a configuration change it stays null until set again, and
     * the buttons only close the dialog.
     */
    private OnResultListener _listener;

    /**
     * Notifies the listener about the cancellation.
     */
    private void notifyCancel() {
        if (_listener != null) {
            _listener.onCancel();
        }
    }

    /**
     * Notifies the listener about the discard.
     */
    private void notifyDiscard() {
        if (_listener != null) {
            _listener.onDiscard();
        }
    }

    /**
     * Notifies the listener about the save.
     */
    private void notifySave() {
        if (_listener != null) {
            _listener.onSave();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.LabelSave)
                .setMessage(R.string.QuestionConfirmSave)
                .setPositiveButton(R.string.LabelSave, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        notifySave();
                        // The listener is notified before the dialog closes.
                        dialog.dismiss();
                    }
                })
                .setNeutralButton(R.string.LabelDontSave, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        notifyDiscard();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.LabelCancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        notifyCancel();
                        // cancel() also triggers DialogFragment.onCancel, unlike dismiss(). Back
                        // press or an outside touch cancels without calling notifyCancel.
                        dialog.cancel();
                    }
                })
                .create();
    }

    /**
     * Sets the result listener.
     *
     * @param listener the listener
     */
    public void setOnResultListener(OnResultListener listener) {
        _listener = listener;
    }
}
