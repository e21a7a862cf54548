package ch.root.perigonmobile.redesignadapter;

import ch.root.perigonmobile.data.entity.WorkReportItem;
import ch.root.perigonmobile.data.entity.WorkReportItemComparator;
import ch.root.perigonmobile.util.aggregate.Aggregate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;

public final class WorkReportTimeShifter {
    private WorkReportTimeShifter() {
    }

    /**
     * Returns the items whose quantity or start changed, in sorted order. The list is copied but
     * the items are not, so the passed items are updated in place.
     */
    public static List<WorkReportItem> getShiftedWorkReportItems(
            List<WorkReportItem> workReportItems,
            WorkReportItem workReportItem,
            double newDuration) {
        // Prepare data
        List<WorkReportItem> sortedWorkReportItems = new ArrayList<>(workReportItems);
        // Both following steps rely on this order.
        sortedWorkReportItems.sort(new WorkReportItemComparator());
        UUID changedWorkReportItemId = workReportItem.getWorkReportItemId();

        // Recalculate service quantities
        List<WorkReportItem> reportsWithChangedDuration = redistributeServiceQuantities(
                sortedWorkReportItems,
                changedWorkReportItemId,
                newDuration);

        // Fill set with changed items
        HashSet<WorkReportItem> changedWorkReportItems = new HashSet<>(reportsWithChangedDuration);

        // Recalculate dates and add them to the set
        changedWorkReportItems.addAll(alignStartDatesToGivenQuantities(sortedWorkReportItems));

        // retainAll keeps the sorted order while dropping unchanged items.
        sortedWorkReportItems.retainAll(changedWorkReportItems);
        return sortedWorkReportItems;
    }

    /**
     * Ensures that each work report starts at the end of the previous one.
     * If deviations are discovered, the modified work reports that need to be stored are returned, otherwise the return list is empty.
     *
     * @param reportsInOrder The ordered list of work reports for which the alignment has to be done
     */
    private static ArrayList<WorkReportItem> alignStartDatesToGivenQuantities(List<WorkReportItem> reportsInOrder) {
        ArrayList<WorkReportItem> result = new ArrayList<>();
        // The first item keeps its start. Every later item, service or not, starts at its
        // predecessor's end. For example, if the first item ends at 8:30, the second moves to
        // 8:30.
        for (int i = 1; i < reportsInOrder.size(); i++) {
            WorkReportItem currentWorkReportItem = reportsInOrder.get(i);

            // Only add item to result if start date is different from before. We do not want to update unchanged data.
            Date formerStartDateTime = currentWorkReportItem.getStartDateTime();
            currentWorkReportItem.setStartDateTime(reportsInOrder.get(i - 1).getEndDateTime());

            if (!formerStartDateTime.equals(currentWorkReportItem.getStartDateTime())) {
                result.add(currentWorkReportItem);
            }
        }
        return result;
    }

    /**
     * Sets the new quantity on the changed service work report and passes the difference to the
     * following service work reports (wrapping around to the start of the list).
     * <p>
     * If the user reduces the quantity, the difference is added to the next variable duration report.
     * If the user increases the quantity, the difference is subtracted from the following variable duration
     * reports; a report that would drop below zero is set to zero and the rest is taken from the next one.
     * E.g. if the user increases the first work report quantity by 10 minutes the next one will get reduced by 10 minutes.
     *
     * @param reportsInOrder        the ordered list of work reports; only the service reports are considered
     * @param changedReportId       the work report item id of the changed report
     * @param intermediateQuantity the new quantity of the changed work report
     * @return a list with the work reports whose quantity was updated, or an empty list if the changed report is not a service report
     */
    private static List<WorkReportItem> redistributeServiceQuantities(
            List<WorkReportItem> reportsInOrder,
            UUID changedReportId,
            double intermediateQuantity) {
        List<WorkReportItem> serviceWorkReportItems = Aggregate.of(reportsInOrder).where(WorkReportItem::isService).toList();
        WorkReportItem changedItem = Aggregate.of(serviceWorkReportItems)
                .firstOrNull(x -> x.getWorkReportItemId().equals(changedReportId));

        if (changedItem == null) {
            return Collections.emptyList();
        } else {
            double initialQuantity = changedItem.getQuantity();
            // Positive when the quantity shrank, negative when it grew. For example, 30 raised to
            // 40 leaves -10 to take from the following reports.
            double remainingQuantity = initialQuantity - intermediateQuantity;
            changedItem.setQuantity(intermediateQuantity);
            ArrayList<WorkReportItem> result = new ArrayList<>();
            result.add(changedItem);

            result.addAll(compensateQuantityCredit(
                    serviceWorkReportItems,
                    serviceWorkReportItems.indexOf(changedItem),
                    remainingQuantity));
            return result;
        }
    }

    /**
     * Visits at most size - 1 reports after the changed one, wrapping around, so the changed
     * report is never revisited. A remainder still left after the last report is dropped.
     */
    private static List<WorkReportItem> compensateQuantityCredit(List<WorkReportItem> reportsInOrder, int indexOfChangedReport, double remainingQuantity) {
        ArrayList<WorkReportItem> result = new ArrayList<>();
        // The loop only stops early once the remainder is exactly zero.
        for (int indexOfReport = 1; indexOfReport < reportsInOrder.size() && Double.compare(remainingQuantity, 0.0) != 0; indexOfReport++) {

            // Making sure to start with the next element after changed report and also wrap from list end to list start
            int actualIndex = (indexOfReport + indexOfChangedReport) % reportsInOrder.size();

            WorkReportItem workReportItem = reportsInOrder.get(actualIndex);
            if (workReportItem.getQuantityType() == WorkReportItem.WorkReportItemQuantityType.VariableDuration) {
                double quantityCandidate = workReportItem.getQuantity() + remainingQuantity;

                // If 10 must be taken from a report holding 6, that report becomes 0 and -4
                // carries on to the next variable report.
                if (Double.compare(quantityCandidate, 0.0) < 0) {
                    workReportItem.setQuantity(0.0);
                    remainingQuantity = quantityCandidate;
                } else {
                    workReportItem.setQuantity(quantityCandidate);
                    remainingQuantity = 0;
                }

                // A report already at zero is listed again even though its quantity stays zero.
                result.add(workReportItem);
            }
        }
        return result;
    }
}
