/*
 * Builds a cancelable alert dialog with one text field for a customer name, once per instance, and
 * forwards the outcome to an optional listener. The caller shows the dialog obtained from
 * getDialog. OK passes the field's text to onTextSet, and Cancel calls onCancel.
 */
package ch.root.perigonmobile.workreportview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.tools.inputfilter.Windows1252InputFilter;

public class CustomerNameDialog
{
    public interface CustomerNameDialogListener
    {
        void onTextSet(CharSequence text);
        void onCancel();
    }

    private final AlertDialog alertDialog;

    public CustomerNameDialog(Context context, final CustomerNameDialogListener callbackListener)
    {
        LayoutInflater factory = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View customerNameDialog = factory.inflate(R.layout.customernamedialog, null);

        final EditText customerNameEditText = customerNameDialog.findViewById(R.id.customerNameEditText);
        // The shared Windows1252InputFilter instance restricts the input, and setFilters replaces
        // any filters declared in the layout.
        customerNameEditText.setFilters(new InputFilter[]{ Windows1252InputFilter.getInstance() });

        // The dialog is cancelable, but only the negative button calls onCancel. Dismissing it
        // with the back key notifies no one, because no cancel listener is set.
        AlertDialog.Builder builder =
                new AlertDialog.Builder(context)
                    .setTitle(context.getText(R.string.LabelCustomerName))
                    .setCancelable(true)
                    .setView(customerNameDialog)
                    .setIcon(context.getResources().getDrawable(R.drawable.user))
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int id)
                        {
                            if (callbackListener != null)
                            {
                                // Passes the field's live Editable rather than a String copy, so a
                                // listener that keeps it will see later edits.
                                callbackListener.onTextSet(customerNameEditText.getText());
                            }
                        }
                    })
                    .setNegativeButton(R.string.LabelCancel, new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int id)
                        {
                            if (callbackListener != null)
                            {
                                callbackListener.onCancel();
                            }
                        }
                    });

        // The dialog is built once here, and getDialog returns this same instance on every call.
        alertDialog = builder.create();
    }

    public AlertDialog getDialog()
    {
        return alertDialog;
    }
}
