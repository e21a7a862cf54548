/*
 * Collects one line of text in an AlertDialog built from the dialog_input_text layout. The
 * constructor builds the dialog with a placeholder title, an icon and buttons that do nothing. The
 * static setContent then fills any dialog that holds the same view ids, setting the text, caption,
 * title and icon, and rewiring both buttons to a StringDialogListener. setContent uses the
 * EditText and TextView without null checks, so that layout must already be installed in the
 * dialog it is given.
 */
package ch.root.perigonmobile.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.tools.inputfilter.Windows1252InputFilter;

public class StringDialog {

    private final AlertDialog alertDialog;

    public StringDialog(Context context) {
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService (Context.LAYOUT_INFLATER_SERVICE);

        final View view = inflater.inflate (R.layout.dialog_input_text, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        // Title, icon and both button listeners here are placeholders: setContent overwrites each
        // of them, replacing the buttons by their fixed positive and negative slots.
        builder.setTitle (" ")
                .setCancelable (true)
                .setView(view)
                .setIcon (context.getResources ().getDrawable (R.drawable.ok))
                .setPositiveButton (android.R.string.ok, (dialog, id) -> {
                    //do nothing
                })
                .setNegativeButton (R.string.LabelCancel, (dialog, id) -> {
                    // do nothing
                });

        alertDialog = builder.create();
    }

    /**
     * Callbacks fire only from the two buttons that setContent installs; dismissing by back or
     * outside touch (the dialog is cancelable) calls neither.
     */
    public interface StringDialogListener {
        void onTextSet (CharSequence text);
        void onCancel ();
    }

    /**
     * Works on the passed AlertDialog rather than the field, so it can also fill a dialog taken
     * from getDialog or built elsewhere with the same layout ids.
     */
    public static void setContent (Context context, AlertDialog alertDialog,
                                   CharSequence title, CharSequence caption, CharSequence text,
                                   int iconId, StringDialogListener stringDialogListener) {
        final EditText editText = alertDialog.findViewById (R.id.edit_text);
        // Replaces any earlier filter array; it is set before setText so the initial text also
        // passes through the Windows-1252 filter.
        editText.setFilters (new InputFilter[] { Windows1252InputFilter.getInstance () });
        editText.setText (text);

        final TextView textView = alertDialog.findViewById (R.id.text_view);
        // Only null hides the caption; an empty caption keeps an empty TextView visible.
        if (caption != null) {
            textView.setText (caption);
        } else {
            textView.setVisibility (View.GONE);
        }

        alertDialog.setTitle (title);
        alertDialog.setIcon (context.getResources ().getDrawable (iconId));
        alertDialog.setButton (AlertDialog.BUTTON_POSITIVE, context.getString (android.R.string.ok), (dialog, id) -> {
            if (stringDialogListener != null) {
                // Passes the EditText's own Editable, not a copy, so the listener sees the
                // filtered text as it stands at the click.
                stringDialogListener.onTextSet (editText.getText ());
            }
        });

        alertDialog.setButton (AlertDialog.BUTTON_NEGATIVE, context.getString(R.string.LabelCancel), (dialog, id) -> {
            if (stringDialogListener != null) {
                stringDialogListener.onCancel ();
            }
        });
    }

    public AlertDialog getDialog () {
        return alertDialog;
    }
}
