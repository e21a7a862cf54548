/*
 * Static helpers that read the time span, customer address and planned time of a work report group
 * row for display and filtering. Start and sort dates come from the row's start item and the end
 * date from the item picked by getEndWorkReportItem. The overlap checks build a Joda Interval from
 * those two dates.
 */
package ch.root.perigonmobile.redesignadapter;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.data.entity.WorkReportItem;
import ch.root.perigonmobile.util.ConfigurationProvider;
import ch.root.perigonmobile.util.ObjectUtils;
import ch.root.perigonmobile.util.aggregate.Aggregate;
import ch.root.perigonmobile.workreportdata.WorkReportGroupRowData;

import java.util.Date;
import java.util.UUID;

import org.joda.time.Interval;
import org.joda.time.LocalDate;
import org.joda.time.ReadableInterval;

public final class WorkReportGroupRowDataAdapter {

    private WorkReportGroupRowDataAdapter() {
    }

    public static Date getStartDate(WorkReportGroupRowData groupRowData) {
        return ObjectUtils.tryGet(ObjectUtils.tryGet(groupRowData, WorkReportGroupRowData::getStartWorkReportItem), WorkReportItem::getStartDateTime);
    }

    public static Date getSortDate(WorkReportGroupRowData groupRowData) {
        return ObjectUtils.tryGet(ObjectUtils.tryGet(groupRowData, WorkReportGroupRowData::getStartWorkReportItem), WorkReportItem::getSortDateTime);
    }

    public static Date getEndDate(WorkReportGroupRowData groupRowData) {
        return ObjectUtils.tryGet(ObjectUtils.tryGet(groupRowData, WorkReportGroupRowDataAdapter::getEndWorkReportItem), WorkReportItem::getEndDateTime);
    }

    /**
     * Only WorkReportGroup rows with items have an end item. The item at index 0 is taken as the
     * end, so the order of getWorkReportItems decides which time is reported. The row must not be
     * null here.
     */
    public static WorkReportItem getEndWorkReportItem(WorkReportGroupRowData groupRowData) {
        return groupRowData.getGroupRowType() != WorkReportGroupRowData.GroupRowType.WorkReportGroup
                || groupRowData.getWorkReportItems().isEmpty()
                ? null
                : groupRowData.getWorkReportItems().get(0);
    }

    public static boolean overlapsWithDay(WorkReportGroupRowData workReportGroupRowData, Date day) {
        // The day runs from the start of its local date in the default time zone to the start of
        // the next day.
        LocalDate localDate = new LocalDate(day.getTime());
        Interval dayInterval = localDate.toInterval();

        return overlapsWithInterval(workReportGroupRowData, dayInterval);
    }

    public static boolean overlapsWithInterval(WorkReportGroupRowData workReportGroupRowData, ReadableInterval readableInterval) {
        Date startDateTime = getStartDate(workReportGroupRowData);
        Date endDateTime = getEndDate(workReportGroupRowData);

        // A row missing either date never overlaps. Joda's Interval rejects an end before the
        // start, so the two dates must be in order.
        if (startDateTime == null || endDateTime == null) { return false; }

        Interval interval = new Interval(
                startDateTime.getTime(),
                endDateTime.getTime());
        // For a zero length interval the overlapping check may return false.
        // So we also check for 'contains'.
        return readableInterval.overlaps(interval) || readableInterval.contains(interval);
    }

    public static String getCustomerAddressText(WorkReportGroupRowData groupRowData, ResourceProvider resourceProvider, ConfigurationProvider configurationProvider) {
        // A null row, a row without address or a non-group row yields an empty string. Emergency
        // projects show the new-customer label instead of the address.
        if (groupRowData == null || groupRowData.getAddress() == null || groupRowData.getGroupRowType() != WorkReportGroupRowData.GroupRowType.WorkReportGroup) { return ""; }

        return configurationProvider.isEmergencyProjectId(groupRowData.getProjectId())
                ? resourceProvider.getString(R.string.LabelNewCustomer)
                : groupRowData.getAddress().getAddressSingleLine().toString();
    }

    public static UUID getPlannedTimeId(WorkReportGroupRowData groupRowData) {
        if (groupRowData == null || groupRowData.getWorkReportItems() == null) { return null; }

        // Takes the planned time id of the first item in list order that has one and is not
        // deleted, or null when none does.
        return (UUID) Aggregate.of(groupRowData.getWorkReportItems())
                .where(workReportItem -> workReportItem.getPlannedTimeId() != null && workReportItem.getStatus() != WorkReportItem.WorkReportItemStatus.Deleted)
                .map(WorkReportItem::getPlannedTimeId)
                .firstOrNull();
    }
}
