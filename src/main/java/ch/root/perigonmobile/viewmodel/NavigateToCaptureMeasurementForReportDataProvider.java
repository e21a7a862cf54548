/*
 * Immutable carrier of a care-plan task id, a work report item id, a planned time id and a
 * progress-report flag, used for navigating to measurement capture. Only code in this package can
 * build one, because the constructor is package-private; other code reads the values through the
 * public getters.
 */
package ch.root.perigonmobile.viewmodel;

import java.util.UUID;

public final class NavigateToCaptureMeasurementForReportDataProvider {
  private final UUID _carePlanTaskId;
  private final UUID _workReportItemId;
  private final UUID _plannedTimeId;
  private final boolean _isProgressReportRequired;

  /**
   * Stores the arguments as given; null ids are not rejected.
   */
  NavigateToCaptureMeasurementForReportDataProvider(UUID carePlanTaskId, UUID workReportItemId, UUID plannedTimeId, boolean isProgressReportRequired) {
    _carePlanTaskId = carePlanTaskId;
    _workReportItemId = workReportItemId;
    _plannedTimeId = plannedTimeId;
    _isProgressReportRequired = isProgressReportRequired;
  }

  public UUID getCarePlanTaskId() {
    return _carePlanTaskId;
  }

  public UUID getWorkReportItemId() {
    return _workReportItemId;
  }

  public UUID getPlannedTimeId() {
    return _plannedTimeId;
  }

  public boolean isProgressReportRequired() {
    return _isProgressReportRequired;
  }
}
