/*
 * Builds a task item's popup menu by inflating the full menu and hiding each entry whose action is
 * missing from the available set; the caller still has to show the menu. containsAnyAction lets
 * callers skip the menu when none of its seven actions apply. Adding a menu entry means updating
 * both the visibility lines and the set in containsAnyAction.
 */
package ch.root.perigonmobile.ui.fragments;

import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.util.aggregate.Aggregate;
import ch.root.perigonmobile.vo.ui.TaskItemAction;

import java.util.Collection;
import java.util.EnumSet;

public final class TaskItemPopupMenuFactory {
    private TaskItemPopupMenuFactory() {
        // only static members
    }

    public static PopupMenu createPopupMenu(View view, Collection<TaskItemAction> availableActions) {
        // Anchored to the given view with no gravity and the overflow menu style attribute.
        PopupMenu popupMenu = new PopupMenu(view.getContext(), view, Gravity.NO_GRAVITY, R.attr.actionOverflowMenuStyle, 0);
        popupMenu.inflate(R.menu.menu_item_task);
        popupMenu.getMenu().findItem(R.id.action_omit_task).setVisible(availableActions.contains(TaskItemAction.SET_TASK_NOT_DONE));
        popupMenu.getMenu().findItem(R.id.action_capture_task_with_progress_report).setVisible(availableActions.contains(TaskItemAction.SET_TASK_DONE_WITH_PROGRESS_REPORT));
        popupMenu.getMenu().findItem(R.id.action_reset_task).setVisible(availableActions.contains(TaskItemAction.SET_TASK_PENDING));
        popupMenu.getMenu().findItem(R.id.action_capture_extra_measurement).setVisible(availableActions.contains(TaskItemAction.CAPTURE_MEASUREMENT));
        popupMenu.getMenu().findItem(R.id.action_capture_extra_measurement_for_report).setVisible(availableActions.contains(TaskItemAction.CAPTURE_MEASUREMENT_FOR_REPORT));
        popupMenu.getMenu().findItem(R.id.action_wound_documentation).setVisible(availableActions.contains(TaskItemAction.OPEN_WOUND_DOCUMENTATION));
        popupMenu.getMenu().findItem(R.id.action_open_progress_report).setVisible(availableActions.contains(TaskItemAction.OPEN_PROGRESS_REPORT));
        return popupMenu;
    }

    public static boolean containsAnyAction(Iterable<TaskItemAction> availableActions) {
        // A null action list counts as having no actions, so no menu is needed.
        if (availableActions == null) {
            return false;
        }

        EnumSet<TaskItemAction> showPopupMenuActions = EnumSet.of(
                TaskItemAction.SET_TASK_NOT_DONE,
                TaskItemAction.SET_TASK_DONE_WITH_PROGRESS_REPORT,
                TaskItemAction.SET_TASK_PENDING,
                TaskItemAction.CAPTURE_MEASUREMENT,
                TaskItemAction.CAPTURE_MEASUREMENT_FOR_REPORT,
                TaskItemAction.OPEN_WOUND_DOCUMENTATION,
                TaskItemAction.OPEN_PROGRESS_REPORT);

        // Checks whether any available action is one of the seven that have a visible menu entry;
        // actions outside this set do not justify a menu.
        return Aggregate.of(availableActions).any(showPopupMenuActions::contains);
    }
}
