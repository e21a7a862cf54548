package ch.root.perigonmobile.repository.validation.workreport;

import java.util.List;

/**
 * Represents the request to change the duration of a work report
 */
public class WorkReportGroupDurationChangeRequest {
    /**
     * Package-private; read directly by the validator, which compares newDuration with the sum of
     * the fixed quantities.
     */
    final List<WorkReportQuantity> quantities;
    final double newDuration;

    public WorkReportGroupDurationChangeRequest(List<WorkReportQuantity> quantities, double newDuration) {
        this.quantities = quantities;
        this.newDuration = newDuration;
    }
}
