/*
 * Static builders for platform AlertDialogs that are created and shown at once and report back
 * only through callbacks. They cover a single-choice list, a two-button decision mapped onto
 * DecisionHandlerYesNo, a confirmation using the inflated information layout, and information
 * dialogs with OK or with a solution action. The decision and confirmation methods form overload
 * chains: the shorter forms fill in string resources or a no-op listener and delegate to the
 * fullest variant. The class is marked deprecated.
 */
package ch.root.perigonmobile.tools;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;

import androidx.core.content.res.ResourcesCompat;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.databinding.DialogInformationBinding;

@Deprecated
public class DialogHelper {
    /**
     * Receives the outcome of getDecision: yes for the positive button, no for the negative one.
     */
    public interface DecisionHandlerYesNo {
        void yes();

        void no();
    }

    /**
     * Shows the dialog and returns nothing; the choice and any cancellation reach only the given
     * listeners.
     */
    public static void getSelectDialog(Context context, CharSequence title, String[] optionsDataSource, DialogInterface.OnClickListener onOptionClickListener, DialogInterface.OnCancelListener onCancelListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder
                .setTitle(title)
                .setSingleChoiceItems(optionsDataSource, -1, onOptionClickListener)
                .setOnCancelListener(onCancelListener);
        AlertDialog alert = builder.create();

        alert.show();
    }

    public static void getYesNoDecision(Context context, CharSequence question, final DecisionHandlerYesNo decisionHandler) {
        // Labels the buttons Yes and No from string resources.
        getDecision(context, question, context.getText(R.string.LabelYes), context.getText(R.string.LabelNo), decisionHandler);
    }

    public static void getDiscardDecision(Context context, CharSequence question, final DecisionHandlerYesNo decisionHandler) {
        // Labels the buttons Discard (positive, reported as yes) and Cancel (negative, reported as
        // no).
        getDecision(context, question, context.getText(R.string.LabelDiscard), context.getText(R.string.LabelCancel), decisionHandler);
    }

    /**
     * Not cancelable, so back or an outside tap cannot dismiss it and one of the two buttons must
     * be chosen. decisionHandler may be null, in which case both buttons only close the dialog.
     */
    public static void getDecision(Context context, CharSequence question, CharSequence positiveButtonText, CharSequence negativeButtonText, final DecisionHandlerYesNo decisionHandler) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);

        dialogBuilder
                .setMessage(question)
                .setCancelable(false)
                .setIcon(ResourcesCompat.getDrawable(context.getResources(), R.drawable.help, null))
                .setPositiveButton(positiveButtonText, (dialog, id) -> {
                    if (decisionHandler != null)
                        decisionHandler.yes();
                })
                .setNegativeButton(negativeButtonText, (dialog, id) -> {
                    if (decisionHandler != null)
                        decisionHandler.no();
                });

        AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();
    }

    public static void showConfirmationDialog(
            Context context,
            CharSequence title,
            CharSequence message,
            DialogInterface.OnClickListener confirmListener) {
        // Defaults the buttons to Cancel (negative) and Ok (positive); in the delegated parameter
        // list the negative label comes first.
        showConfirmationDialog(
                context,
                title,
                message,
                context.getString(R.string.LabelCancel),
                context.getString(R.string.LabelOk),
                confirmListener);
    }

    public static void showConfirmationDialog(
            Context context,
            CharSequence title,
            CharSequence message,
            CharSequence negativeButtonText,
            CharSequence positiveButtonText,
            DialogInterface.OnClickListener confirmListener) {
        // Passes an empty negative-button listener, so Cancel just closes the dialog.
        showConfirmationDialog(context, title, message, negativeButtonText, positiveButtonText, confirmListener, (dialog, which) -> {
        });
    }

    public static void showConfirmationDialog(
            Context context,
            CharSequence title,
            CharSequence message,
            CharSequence negativeButtonText,
            CharSequence positiveButtonText,
            DialogInterface.OnClickListener confirmListener,
            DialogInterface.OnClickListener dismissListener) {
        // The message goes through toString() into the binding, so it must not be null; the
        // inflated layout replaces the builder's plain message.
        DialogInformationBinding dialogBinding =
                DialogInformationBinding.inflate(LayoutInflater.from(context));
        dialogBinding.setText(message.toString());

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setTitle(title);
        dialogBuilder.setView(dialogBinding.getRoot());
        // Both buttons close the dialog after running their listener, as AlertDialog buttons do by
        // default.
        dialogBuilder.setNegativeButton(negativeButtonText, dismissListener);
        dialogBuilder.setPositiveButton(positiveButtonText, confirmListener);

        dialogBuilder.create().show();
    }

    /**
     * Not cancelable; the OK button with a null listener is the only way to close it.
     */
    public static void showInformationDialog(Context context, CharSequence text) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder
                .setMessage(text)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, null)
                .setIcon(ResourcesCompat.getDrawable(context.getResources(), R.drawable.info, null));

        AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Cancelable. The positive button, labelled by solution.getText(), runs the menu item's action
     * with this context, while OK just closes the dialog.
     */
    public static void showInformationWithSolutionDialog(final Context context, CharSequence text, final MenuItem solution) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder
                .setMessage(text)
                .setCancelable(true)
                .setPositiveButton(solution.getText(), (dialog, id) -> {
                    solution.invokeMenuItemAction(context);
                })
                .setNegativeButton(android.R.string.ok, null)
                .setIcon(ResourcesCompat.getDrawable(context.getResources(), R.drawable.info, null));

        AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();
    }
}
