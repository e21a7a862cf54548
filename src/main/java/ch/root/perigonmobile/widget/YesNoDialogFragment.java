/*
 * Asks a yes/no question in a non-cancelable AlertDialog and reports the answer to a DialogHelper
 * handler. newInstance stores the title, question and a Parcelable in the fragment arguments, and
 * onCreateDialog reads the title and question back. The handler is held only in a field, so after
 * the system recreates the fragment it is null and both buttons just close the dialog.
 */
package ch.root.perigonmobile.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.DialogFragment;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.tools.DialogHelper;

public class YesNoDialogFragment extends DialogFragment {

    private static final String ARG_TITLE = "title";
    private static final String ARG_QUESTION = "question";
    private static final String ARG_DATA = "data";

    private DialogHelper.DecisionHandlerYesNo handler;

    public static YesNoDialogFragment newInstance (CharSequence title, CharSequence question, Parcelable data, DialogHelper.DecisionHandlerYesNo handler) {
        YesNoDialogFragment fragment = new YesNoDialogFragment ();
        // Set directly on the new fragment rather than in the arguments, since a handler object
        // cannot go into the Bundle.
        fragment.handler = handler;

        Bundle args = new Bundle ();
        args.putCharSequence (ARG_TITLE, title);
        args.putCharSequence (ARG_QUESTION, question);
        args.putParcelable (ARG_DATA, data);
        fragment.setArguments (args);

        return fragment;
    }

    @Override
    public Dialog onCreateDialog (Bundle savedInstanceState) {
        CharSequence title = getArguments ().getCharSequence (ARG_TITLE);
        CharSequence question = getArguments ().getCharSequence (ARG_QUESTION);

        // The fragment-level flag is what blocks back and outside-touch dismissal; the builder
        // flag below sets the same on the dialog itself.
        setCancelable (false);
        return new AlertDialog.Builder (getActivity ())
                .setMessage (question)
                .setCancelable (false)
                .setIcon (getActivity ().getResources ().getDrawable (R.drawable.help))
                .setTitle (title)
                .setPositiveButton (R.string.LabelYes,
                        new DialogInterface.OnClickListener () {
                            // A null handler means the click only closes the dialog.
                            public void onClick (DialogInterface dialog, int id) {
                                if (handler != null) {
                                    handler.yes ();
                                }
                            }
                        })
                .setNegativeButton (R.string.LabelNo,
                        new DialogInterface.OnClickListener () {
                            public void onClick (DialogInterface dialog, int id) {
                                if (handler != null) {
                                    handler.no ();
                                }
                            }
                        })
                .create ();
    }

}
