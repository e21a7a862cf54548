/*
 * Builds a yes/no dialog that asks the user to confirm changing a care plan task's execution
 * status, naming the old and new status in localized text. The public factory fills the message
 * through the private label lookup and hands the answer back through the two callbacks.
 */
package ch.root.perigonmobile.care.careplan;

import android.app.AlertDialog;
import android.content.Context;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.api.dto.CarePlanTaskExecutionStatus;

public final class CarePlanTaskExecutionStatusUtilities
{
    private CarePlanTaskExecutionStatusUtilities()
    {
        // Prevent instantiation
    }
    
    /**
     * Returns the dialog without showing it, so the caller must call show(). Yes runs onConfirm,
     * while No and cancelling the dialog both run onCancel. Neither callback is null-checked
     * before it runs.
     */
    public static AlertDialog createConfirmTaskExecutionStatusChangeDialog(CarePlanTaskExecutionStatus oldStatus,
                                                                           CarePlanTaskExecutionStatus newStatus,
                                                                           Runnable onConfirm,
                                                                           Runnable onCancel,
                                                                           Context context)
    {
        return new AlertDialog.Builder(context)
                              .setTitle(R.string.card_task_change_task_status)
                              .setMessage(context.getString(R.string.card_task_change_task_status_intended,
                                                            getExecutionStatusDisplayText(oldStatus, context),
                                                            getExecutionStatusDisplayText(newStatus, context)))
                              .setPositiveButton(R.string.all_yes, (dialog, which) -> onConfirm.run())
                              .setNegativeButton(R.string.all_no, (dialog, which) -> onCancel.run())
                              .setOnCancelListener(dialog -> onCancel.run())
                              .create();
    }
    
    private static String getExecutionStatusDisplayText(CarePlanTaskExecutionStatus executionStatus, Context context)
    {
        // A null status throws here, because switching on a null enum fails before any case is
        // tried.
        switch (executionStatus)
        {
            case PENDING:
                return context.getString(R.string.task_item_no_status);
            case EXECUTED:
                return context.getString(R.string.task_item_done);
            case NOT_EXECUTED:
                return context.getString(R.string.task_item_omitted);
            case NONE:
                // NONE has no label, so the message shows an empty slot for it.
                return "";
        }
        
        // Only enum constants not listed above reach this line.
        return context.getString(R.string.task_item_unknown_status);
    }
}
