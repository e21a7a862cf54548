package ch.root.perigonmobile.ui.clickhandler;

import android.view.View;
import android.widget.CheckBox;

import ch.root.perigonmobile.vo.ui.TaskItem;

/**
 * Handles click events for a task item
 */
public interface TaskClickHandler {
    /**
     * Event that user clicked on more information
     */
    void onItemAdditionalInfoClicked(TaskItem taskItem);

    /**
     * Receives the view as well, unlike the measurement callback which gets only the item.
     */
    void handleUnmetRequirementSymbolClicked(View view, TaskItem taskItem);

    void handleActionsClicked(View view, TaskItem taskItem);

    void handleCaptureMeasurementClicked(TaskItem taskItem);

    /**
     * The CheckBox itself is passed, giving the handler access to its checked state.
     */
    void handleCheckboxClicked(CheckBox checkBox, TaskItem taskItem);
}
