/*
 * Shows a non-cancelable dialog with one text field in one of two modes. In editable mode it has
 * confirm and cancel buttons; in read-only mode it has a single OK button. newInstance packs all
 * settings into the arguments, and onCreateDialog unpacks them and builds the AlertDialog. Once
 * the dialog is shown, the positive button gets its own click handler. Results go to the listener
 * set through setOnResultListener: onConfirm with the text, or onCancel.
 */
package ch.root.perigonmobile.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.tools.inputfilter.Windows1252InputFilter;

public class EditTextDialogFragment extends DialogFragment {

    public static final String TAG_CONFIRMATION_EDIT_TEXT_DIALOG = "ch.root.perigonmobile.ConfirmationEditTextDialogFragment.tag";
    private static final String ARG_TITLE = "title";
    private static final String ARG_TEXT = "text";
    private static final String ARG_HINT = "hint";
    private static final String ARG_INPUTTYPE = "inputtype";
    private static final String ARG_POSITIVE = "positive";
    private static final String ARG_NEGATIVE = "negative";
    private static final String ARG_IS_EDITABLE = "isEditable";

    private OnResultListener _listener;

    public static EditTextDialogFragment newInstance(CharSequence title
            , CharSequence text
            , CharSequence hint
            , int inputType
            , CharSequence positiveButtonText
            , CharSequence negativeButtonText
            , Boolean isEditable) {
        EditTextDialogFragment frag = new EditTextDialogFragment();
        Bundle args = new Bundle();

        args.putCharSequence(ARG_TITLE, title);
        args.putCharSequence(ARG_TEXT, text);
        args.putCharSequence(ARG_HINT, hint);
        args.putInt(ARG_INPUTTYPE, inputType);
        args.putCharSequence(ARG_POSITIVE, positiveButtonText);
        args.putCharSequence(ARG_NEGATIVE, negativeButtonText);
        // isEditable is unboxed here, so it must not be null.
        args.putBoolean(ARG_IS_EDITABLE, isEditable);

        frag.setArguments(args);
        return frag;
    }

    private void notifyCancel() {
        if (_listener != null) {
            _listener.onCancel();
        }
    }

    private void notifyConfirm(String value) {
        if (_listener != null) {
            _listener.onConfirm(value);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        View textViewLayout = getActivity().getLayoutInflater().inflate(R.layout.fragment_edit_text_dialog, null);

        CharSequence title = getArguments().getCharSequence(ARG_TITLE);
        CharSequence text = getArguments().getCharSequence(ARG_TEXT);
        CharSequence hint = getArguments().getCharSequence(ARG_HINT);
        int inputType = getArguments().getInt(ARG_INPUTTYPE);
        CharSequence positiveButtonText = getArguments().getCharSequence(ARG_POSITIVE);
        CharSequence negativeButtonText = getArguments().getCharSequence(ARG_NEGATIVE);
        Boolean isEditable = getArguments().getBoolean(ARG_IS_EDITABLE);

        EditText editText = textViewLayout.findViewById(R.id.text);
        editText.setText(text);
        editText.setHint(hint);
        editText.setInputType(inputType);
        // Replaces any filters from the layout, leaving this one filter as the only one.
        editText.setFilters(new InputFilter[]{Windows1252InputFilter.getInstance()});
        editText.setEnabled(isEditable);
        editText.setVerticalScrollBarEnabled(true);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // For a DialogFragment it is the fragment's own flag that blocks back presses and outside
        // taps, so the negative button is the only way to reach onCancel.
        setCancelable(false);
        builder.setCancelable(false)
                .setTitle(title)
                .setView(textViewLayout);

        if (isEditable) {
            // The positive click is left null here and wired in onShow, because getButton only
            // returns the button once the dialog is shown.
            builder.setPositiveButton(positiveButtonText, null)
                    .setNegativeButton(negativeButtonText, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            notifyCancel();
                        }
                    });
        } else {
            // Read-only mode shows only OK, so neither onConfirm nor onCancel is ever sent.
            builder.setPositiveButton(getString(R.string.LabelOk), null);
        }

        AlertDialog alertDialog = builder.create();
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {

                Button positiveButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                positiveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isEditable) {
                            notifyConfirm(editText.getText().toString());
                        }

                        // The handler set in onShow replaced the one that would close the dialog
                        // on its own, so it must dismiss explicitly.
                        alertDialog.dismiss();
                    }
                });
            }
        });

        return alertDialog;
    }

    public void setOnResultListener(OnResultListener listener) {
        // The listener is held only in this field, not in the arguments, so after the system
        // recreates the fragment it stays unset until the caller sets it again.
        this._listener = listener;
    }

    public interface OnResultListener {
        void onConfirm(String input);

        void onCancel();
    }
}
