package ch.root.perigonmobile.util.workreport.simpledataobjects;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Everything the work report distributor needs to split a total duration over the service items.
 * plannedTimeStartDateTime stays null when the items have no planned time.
 */
public final class WorkReportDistributorDataPackage {
    public Date plannedTimeStartDateTime;
    public List<SimpleProduct> simpleProducts = new ArrayList<>();
    public List<SimplePlannedTimeProduct> simplePlannedTimeProducts = new ArrayList<>();
    public List<SimpleCarePlanTaskPlannedTime> simpleCarePlanTaskPlannedTimes = new ArrayList<>();
    public List<SimpleCarePlanTask> simpleCarePlanTasks = new ArrayList<>();
    public List<SimpleWorkReportItem> simpleWorkReportItems = new ArrayList<>();
    public int totalDuration;

    /**
     * True when at least one planned time product has an amount above zero.
     */
    public boolean hasPlannedTimeProductsWithAmount() {
        if (simplePlannedTimeProducts != null) {
            for (SimplePlannedTimeProduct plannedTimeProduct : simplePlannedTimeProducts) {
                if (plannedTimeProduct.amount > 0) {
                    return true;
                }
            }
        }
        return false;
    }

    @NonNull
    @Override
    public String toString() {
        return "WorkReportDistributorDataPackage{"
                + "plannedTimeStartDateTime=" + plannedTimeStartDateTime
                + ", totalDuration=" + totalDuration
                + ", simpleProducts=" + simpleProducts
                + ", simplePlannedTimeProducts=" + simplePlannedTimeProducts
                + ", simpleCarePlanTaskPlannedTimes=" + simpleCarePlanTaskPlannedTimes
                + ", simpleCarePlanTasks=" + simpleCarePlanTasks
                + ", simpleWorkReportItems=" + simpleWorkReportItems
                + "}";
    }
}
