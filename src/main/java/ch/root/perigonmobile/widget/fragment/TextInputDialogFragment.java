/*
 * Dialog fragment that asks for a line of text. newInstance stores the title, initial text,
 * maximum length and an opaque Parcelable in the fragment arguments, and onCreateDialog builds an
 * AlertDialog from them. Both buttons report through the result listener: true for apply or false
 * for discard, together with the current text and the stored Parcelable. The listener is held only
 * in a field, so a fragment recreated by the system calls nothing until setResultListener is
 * called again.
 */
package ch.root.perigonmobile.widget.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.tools.delegate.FunctionR0I3;
import ch.root.perigonmobile.tools.inputfilter.TextLengthInputFilter;

/**
 * Basic input dialog where the user can input a text
 */
public class TextInputDialogFragment extends DialogFragment {

    /**
     * Argument keys; newInstance and the readers must use the same ones.
     */
    private static final String ARG_TITLE = "title";
    private static final String ARG_INITIAL_VALUE = "initialValue";
    private static final String ARG_MAX_LENGTH = "maxLength";
    private static final String ARG_DATA = "data";
    /**
     * Receives the apply flag, the edited text and the Parcelable from the arguments.
     */
    private FunctionR0I3<Boolean, CharSequence, Parcelable> _resultListener;
    private EditText _editText;


    /**
     * Returns a new instance of a TextInputDialogFragment
     * @param title title of dialog
     * @param initialValue initial text
     *
     * @return new instance
     */
    public static TextInputDialogFragment newInstance(CharSequence title, CharSequence initialValue, int maxLength,
                                                      Parcelable data) {

        TextInputDialogFragment textInputDialogFragment = new TextInputDialogFragment();
        Bundle args = new Bundle();
        args.putCharSequence(ARG_TITLE, title);
        args.putCharSequence(ARG_INITIAL_VALUE, initialValue);
        args.putInt(ARG_MAX_LENGTH, maxLength);
        args.putParcelable(ARG_DATA, data);
        textInputDialogFragment.setArguments(args);
        return textInputDialogFragment;
    }

    /**
     * Reads from the arguments, so it needs a fragment created through newInstance.
     */
    public Parcelable getData() {
        return getArguments().getParcelable(ARG_DATA);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_text_input_dialog, null);

        _editText = view.findViewById(R.id.input);
        _editText.setText(getArguments().getCharSequence(ARG_INITIAL_VALUE));
        // Applies a TextLengthInputFilter built from 0 and the stored maximum length.
        _editText.setFilters(new InputFilter[]{new TextLengthInputFilter(0, getArguments().getInt(ARG_MAX_LENGTH))});
        // Moves the cursor to the end of the initial text.
        _editText.setSelection(_editText.getText().length());

        return new AlertDialog.Builder(getActivity())
                .setView(view)
                .setTitle(getArguments().getCharSequence(ARG_TITLE))
                .setPositiveButton(getString(R.string.LabelApply), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        notifyResultListener(true);
                    }
                })
                .setNegativeButton(getString(R.string.LabelDiscard), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                        notifyResultListener(false);
                    }
                })
                .create();
    }

    /**
     * Sets the result listener that is called when dialog is discarded or accepted
     */
    public void setResultListener(FunctionR0I3<Boolean, CharSequence, Parcelable> resultListener) {

        this._resultListener = resultListener;
    }

    /**
     * Fires the result listener event
     */
    private void notifyResultListener(Boolean result) {

        // A missing listener drops the result silently; _editText is assigned in onCreateDialog,
        // and only that dialog's buttons call this method.
        if (_resultListener != null) {

            _resultListener.invoke(result, _editText.getText(), getData());
        }
    }
}
