/*
 * Holds an immutable quantity value together with its quantity type, and offers package-private
 * checks for the fixed and variable duration types. Only code in this package can create
 * instances.
 */
package ch.root.perigonmobile.repository.validation.workreport;

import ch.root.perigonmobile.data.entity.WorkReportItem;

public class WorkReportQuantity {
    public final double value;
    public final WorkReportItem.WorkReportItemQuantityType type;

    WorkReportQuantity(double value, WorkReportItem.WorkReportItemQuantityType type) {
        this.value = value;
        this.type = type;
    }

    boolean isFixedDuration() {
        return type == WorkReportItem.WorkReportItemQuantityType.FixedDuration;
    }

    boolean isVariableDuration() {
        return type == WorkReportItem.WorkReportItemQuantityType.VariableDuration;
    }
}
