/*
 * Decides whether a work report is missing for a set of care-plan tasks, using two report flags, a
 * map from task id to an optional flag and a map from task id to planned-time status.
 * isWorkReportMissing returns false unless a work report exists and no associated one does. In
 * that case it checks one of two sets. If every task is optional, it looks only for an optional
 * task that is done. Otherwise it looks for any task that is pending or done. A task with no entry
 * in the status map counts as pending when the explicit check is active, and as done when it is
 * not.
 */
package ch.root.perigonmobile.viewmodel;

import ch.root.perigonmobile.data.entity.CarePlanTaskPlannedTimeStatus;
import ch.root.perigonmobile.util.aggregate.Aggregate;

import java.util.Collection;
import java.util.Map;
import java.util.UUID;

final class MissingWorkReportFinder {

  private final boolean _hasWorkReport;
  private final boolean _hasAssociatedWorkReport;
  private final boolean _isCarePlanTaskExplicitCheckActive;
  private final Map<UUID, Boolean> _carePlanTaskIdToIsOptional;
  private final Map<UUID, CarePlanTaskPlannedTimeStatus> _carePlanTaskIdToStatus;

  MissingWorkReportFinder(boolean hasWorkReport,
                          boolean hasAssociatedWorkReport,
                          boolean isCarePlanTaskExplicitCheckActive,
                          Map<UUID, Boolean> carePlanTaskIdToIsOptional,
                          Map<UUID, CarePlanTaskPlannedTimeStatus> carePlanTaskIdToStatus) {
    _hasWorkReport = hasWorkReport;
    _hasAssociatedWorkReport = hasAssociatedWorkReport;
    _isCarePlanTaskExplicitCheckActive = isCarePlanTaskExplicitCheckActive;
    _carePlanTaskIdToIsOptional = carePlanTaskIdToIsOptional;
    _carePlanTaskIdToStatus = carePlanTaskIdToStatus;
  }

  boolean isWorkReportMissing() {
    if (_hasWorkReport && !_hasAssociatedWorkReport) {
      // An empty task map also takes this branch, because 0 optional entries equals 0 entries, and
      // it yields false since the loop finds nothing.
      if (areAllOptionalTasks()) {
        return isAnyOptionalTaskDone();
      } else {
        return isAnyTaskPendingOrDone();
      }
    } else {
      return false;
    }
  }

  /**
   * Both optional and mandatory tasks are checked. A task missing from the status map always
   * returns true here: it is pending when the explicit check is on and done when it is off.
   */
  private boolean isAnyTaskPendingOrDone() {
    for (final Map.Entry<UUID, Boolean> carePlanTaskIdToIsOptional : _carePlanTaskIdToIsOptional.entrySet()) {
      final CarePlanTaskPlannedTimeStatus status = _carePlanTaskIdToStatus.get(carePlanTaskIdToIsOptional.getKey());

      if (isPending(status)) {
        return true;
      } else if (isDone(status)) {
        return true;
      }
    }
    return false;
  }

  private boolean isAnyOptionalTaskDone() {
    for (final Map.Entry<UUID, Boolean> entry : getAllOptionalTasks()) {
      final CarePlanTaskPlannedTimeStatus status = _carePlanTaskIdToStatus.get(entry.getKey());

      if (isDone(status)) {
        return true;
      }
    }
    return false;
  }

  /**
   * With the explicit check off, a null status is treated as done. For example, optional task T
   * with no status entry makes isAnyOptionalTaskDone return true.
   */
  private boolean isDone(CarePlanTaskPlannedTimeStatus status) {
    return status == CarePlanTaskPlannedTimeStatus.DONE || (!_isCarePlanTaskExplicitCheckActive && status == null);
  }

  /**
   * With the explicit check on, a null status is treated as pending instead, so isDone and
   * isPending never both match a null status.
   */
  private boolean isPending(CarePlanTaskPlannedTimeStatus status) {
    return status == CarePlanTaskPlannedTimeStatus.PENDING || (_isCarePlanTaskExplicitCheckActive && status == null);
  }

  /**
   * Each call builds a fresh filtered list, so isWorkReportMissing may filter the map twice per
   * evaluation.
   */
  private boolean areAllOptionalTasks() {
    return getAllOptionalTasks().size() == _carePlanTaskIdToIsOptional.size();
  }

  /**
   * Keeps entries whose Boolean value is true, that is, the tasks flagged optional.
   */
  private Collection<Map.Entry<UUID, Boolean>> getAllOptionalTasks() {
    return Aggregate.of(_carePlanTaskIdToIsOptional.entrySet())
        .where(Map.Entry::getValue)
        .toList();
  }

}
