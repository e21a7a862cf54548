/*
 * Answers time-tracking adviser queries from the work report, schedule and customer data held by
 * the application. Work report items become TimeTrackingRecord values. Schedule items come from
 * planned times in schedule bundles, filtered by PlannedTimeFilterService to the Dispo, Roster and
 * SerialRoster modules and to the given resource group filter. Each schedule item is marked
 * cancelled or not for the service user's resource id, which is captured once at construction.
 */
package ch.root.perigonmobile.redesignadapter.dao;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.customerdata.CustomerData;
import ch.root.perigonmobile.data.entity.Address;
import ch.root.perigonmobile.data.entity.Customer;
import ch.root.perigonmobile.data.entity.DispoModule;
import ch.root.perigonmobile.data.entity.PlannedTime;
import ch.root.perigonmobile.data.entity.WorkReportItem;
import ch.root.perigonmobile.redesignadapter.ScheduleDataAdapter;
import ch.root.perigonmobile.scheduledata.ScheduleData;
import ch.root.perigonmobile.scheduledata.ScheduleDataBundle;
import ch.root.perigonmobile.timetracking.advice.db.ScheduleItem;
import ch.root.perigonmobile.timetracking.advice.db.TimeTrackingAdviserDao;
import ch.root.perigonmobile.timetracking.advice.db.TimeTrackingRecord;
import ch.root.perigonmobile.util.AddressUtil;
import ch.root.perigonmobile.util.vo.PlannedTimeUtils;
import ch.root.perigonmobile.vo.ValueFilter;
import ch.root.perigonmobile.workreportdata.WorkReportData;
import ch.root.perigonmobile.workreportdata.WorkReportGroupRowData;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Optional;
import java.util.UUID;
import java.util.stream.Collectors;

import javax.inject.Inject;

import org.joda.time.DateTime;
import org.joda.time.Interval;

/**
 * Implementation for all work report related specifications.
 */
public final class TimeTrackingAdviserDaoClassicAdapter implements TimeTrackingAdviserDao {
    private final UUID _serviceUserResourceId;
    private final WorkReportData _workReportData;
    private final ScheduleData _scheduleData;
    private final CustomerData _customerData;

    @Inject
    TimeTrackingAdviserDaoClassicAdapter(PerigonMobileApplication application) {
        _workReportData = application.getWorkReportData();
        _scheduleData = application.getScheduleData();
        _customerData = application.getCustomerData();
        // Read once. With no service user it stays null, and null is then passed to every
        // isCancelled lookup.
        _serviceUserResourceId =
                application.getServiceUser() == null ? null : application.getServiceUser().getResourceId();
    }

    @Override
    public UUID findRecentTimeTrackingGroupId(DateTime referenceDateTime) {
        // Returns the group id of the first item that starts at or before the reference time, in
        // the order that rows and items are returned. No sorting happens here. Returns null when
        // no item qualifies.
        return _workReportData.getWorkReportGroupRows()
                .stream()
                .flatMap(e -> e.getWorkReportItems().stream())
                .filter(i -> !i.getStartDateTime().after(referenceDateTime.toDate()))
                .map(WorkReportItem::getWorkReportGroupId)
                .findFirst()
                .orElse(null);
    }

    @Override
    public boolean existsRecordForProduct(String productId, UUID workReportGroupId) {
        // Returns false when the product id is null, or when the group row or its item list is
        // missing.
        if (productId != null) {
            WorkReportGroupRowData workReportGroupRowData = _workReportData.getWorkReportGroupRow(workReportGroupId);
            if (workReportGroupRowData != null && workReportGroupRowData.getWorkReportItems() != null) {
                return workReportGroupRowData.getWorkReportItems()
                        .stream()
                        .anyMatch(i -> productId.equals(i.getProductId()));
            }
        }

        return false;
    }

    @Override
    public List<TimeTrackingRecord> findAllTimeTrackingRecords() {
        // One record per work report item across all group rows.
        return _workReportData.getWorkReportGroupRows()
                .stream()
                .flatMap(e -> e.getWorkReportItems().stream())
                .map(TimeTrackingAdviserDaoClassicAdapter::createTimeTrackingRecord)
                .collect(Collectors.toList());
    }

    /**
     * The sort time is stored as epoch milliseconds, while the start time becomes a DateTime.
     */
    private static TimeTrackingRecord createTimeTrackingRecord(WorkReportItem workReportItem) {
        return new TimeTrackingRecord(
                workReportItem.getWorkReportItemId(),
                workReportItem.getWorkReportGroupId(),
                workReportItem.getProductId(),
                workReportItem.getPlannedTimeId(),
                new DateTime(workReportItem.getStartDateTime()),
                workReportItem.getSortDateTime().getTime());
    }

    @Override
    public List<ScheduleItem> findScheduleItemsNearTo(
            UUID nearToScheduleItemId,
            int daysBack,
            int daysForth,
            ValueFilter<UUID> resourceGroupFilter) {
        // A null id returns a new empty mutable list without loading any bundles.
        if (nearToScheduleItemId == null) {
            return new ArrayList<>();
        }

        return getScheduleItems(
                ScheduleDataAdapter.getBundles(nearToScheduleItemId, daysBack, daysForth),
                resourceGroupFilter);
    }

    @Override
    public List<ScheduleItem> findScheduleItems(Interval executionTimeRange, ValueFilter<UUID> resourceGroupFilter) {
        return getScheduleItems(ScheduleDataAdapter.getBundles(executionTimeRange), resourceGroupFilter);
    }

    private List<ScheduleItem> getScheduleItems(List<ScheduleDataBundle> bundles, ValueFilter<UUID> resourceGroupFilter) {
        PlannedTimeFilterService plannedTimeService = new PlannedTimeFilterService(bundles);
        plannedTimeService.setModules(EnumSet.of(
                DispoModule.Dispo,
                DispoModule.Roster,
                DispoModule.SerialRoster));
        // Optional.of throws on a null filter, so callers must pass a filter, for example
        // ValueFilter.all().
        Optional.of(resourceGroupFilter).ifPresent(plannedTimeService::setResourceGroupFilter);

        return plannedTimeService.getPlannedTimes()
                .stream()
                .map(e -> createScheduleItem(e, _scheduleData.isCancelled(e.getPlannedTimeId(), _serviceUserResourceId)))
                .collect(Collectors.toList());
    }

    @Override
    public String findCustomerName(UUID plannedTimeId) {
        // Yields a name only if both the customer and its address are found; otherwise returns
        // null.
        Customer customer = _scheduleData.getCustomerOfPlannedTimeId(plannedTimeId);
        if (customer != null) {
            Address customerAddress = _customerData.getCustomerAddress(customer);
            if (customerAddress != null) {
                return AddressUtil.getSimpleFormalName(customerAddress.getFirstName(), customerAddress.getLastName());
            }
        }

        return null;
    }

    private static ScheduleItem createScheduleItem(PlannedTime plannedTime, boolean isCancelled) {
        // Start and end become DateTime values. The assignment flag uses the same PlannedTimeUtils
        // check that the filter service uses.
        return new ScheduleItem(
                plannedTime.getPlannedTimeId(),
                new DateTime(plannedTime.getStartDateTime()),
                new DateTime(plannedTime.getEndDateTime()),
                plannedTime.getIsRoster(),
                PlannedTimeUtils.isAssignment(plannedTime),
                isCancelled);
    }
}
