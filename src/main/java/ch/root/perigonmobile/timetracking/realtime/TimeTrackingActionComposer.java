package ch.root.perigonmobile.timetracking.realtime;

import ch.root.perigonmobile.data.entity.WorkReportItem;
import ch.root.perigonmobile.util.ConfigurationProvider;
import ch.root.perigonmobile.vo.ui.TimeTrackingCategoryItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Determines available actions on a work report item.
 */
final class TimeTrackingActionComposer {

    /**
     * Read once at construction, so later changes to the configuration are not seen by this
     * instance.
     */
    private final boolean _fixDurationToggleEnabled;

    TimeTrackingActionComposer(ConfigurationProvider configurationProvider) { _fixDurationToggleEnabled = configurationProvider.isDurationEditableAndFixableInTimeTracking(); }

    /**
     * Gets all available actions for the specified work report item.
     *
     * @param item                         The item whose actions shall determined
     * @param isLastItem                   A value indicating whether the specified item is the last item in the list of work report items
     * @param anyWorkReportFixed           A value indicating whether at least one work report item is fixed
     * @param existMultipleVariableWorkReportItems A value indicating whether multiple work report items have a variable duration
     * @return The available (not unavailable) actions for the specified work report item.
     */
    List<Integer> getActionForWorkReportItem(
            WorkReportItem item,
            boolean isLastItem,
            boolean anyWorkReportFixed,
            boolean existMultipleVariableWorkReportItems) {
        // Action codes come back in a fixed order: details always first, then delete, fix and
        // unfix only when enabled.
        List<Integer> actions = new ArrayList<>();
        // This action is always available
        actions.add(TimeTrackingCategoryItem.ACTION_DETAILS);

        if (isDeleteEnabled(item, isLastItem, anyWorkReportFixed, existMultipleVariableWorkReportItems)) {
            actions.add(TimeTrackingCategoryItem.ACTION_DELETE);
        }

        // The last item can never be fixed, and neither can any item while it is the only variable
        // one.
        if (isFixDurationEnabled(item, !isLastItem && existMultipleVariableWorkReportItems)) {
            actions.add(TimeTrackingCategoryItem.ACTION_FIX_DURATION);
        }

        if (isUnfixDurationEnabled(item)) {
            actions.add(TimeTrackingCategoryItem.ACTION_UNFIX_DURATION);
        }

        return actions;
    }

    private static boolean isDeleteEnabled(WorkReportItem item, boolean isLastItem, boolean anyWorkReportFixed, boolean existMultipleVariableWorkReportItems) {
        // The last item is never deletable. A variable item is deletable only if another variable
        // item exists or no item is fixed.
        return !isLastItem && (!item.isVariableDuration() || existMultipleVariableWorkReportItems || !anyWorkReportFixed);
    }

    private boolean isFixDurationEnabled(WorkReportItem item, boolean exitsMoreVariableReports) {
        return _fixDurationToggleEnabled && item.isVariableDuration() && exitsMoreVariableReports;
    }

    private boolean isUnfixDurationEnabled(WorkReportItem item) {
        return _fixDurationToggleEnabled && item.isFixedDuration();
    }
}
