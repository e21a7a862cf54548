/*
 * Turns a day's work report groups into the flat list of UI rows for a timeline. build() sorts the
 * groups and makes each into a ConsecutiveItems run. A customer group becomes one combined row; an
 * internal-project group becomes several rows, split into alternating travel and non-travel runs.
 * A break row is inserted wherever the previous run ended before the next one started. Each row
 * gets a status and a time text and duration computed against usedDate, which clips spans crossing
 * midnight, while the configuration decides which project is internal and which products count as
 * travel time.
 */
package ch.root.perigonmobile.viewmodel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.data.entity.Product;
import ch.root.perigonmobile.data.entity.WorkReportGroupRowDataComparator;
import ch.root.perigonmobile.data.entity.WorkReportItem;
import ch.root.perigonmobile.data.entity.WorkReportItemComparator;
import ch.root.perigonmobile.repository.validation.workreport.WorkReportValidator;
import ch.root.perigonmobile.tools.DateHelper;
import ch.root.perigonmobile.util.ConfigurationProvider;
import ch.root.perigonmobile.util.ObjectUtils;
import ch.root.perigonmobile.util.aggregate.Aggregate;
import ch.root.perigonmobile.vo.ui.BaseItem;
import ch.root.perigonmobile.workreportdata.WorkReportGroupRowData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public class WorkReportBaseItemBuilder {

    //region Nested types

    private class ConsecutiveItems {
        final List<BaseItem> items;
        final Date start;
        final Date end;

        ConsecutiveItems(@NonNull List<BaseItem> items, Date start, Date end) {
            this.items = items;
            this.start = start;
            this.end = end;
        }
    }

    //endregion

    //region Fields

    @NonNull private final ConfigurationProvider _configurationProvider;

    @NonNull private final ResourceProvider _resourceProvider;

    /**
     * When null, no row is ever marked erroneous.
     */
    @Nullable private final WorkReportValidator _workReportValidator;

    /**
     * Group whose rows get the DOING status; null means no group is running.
     */
    @Nullable private final UUID _runningWorkReportGroupId;

    /**
     * Passed unchanged into every row this builder creates.
     */
    private final boolean _isCareCoachActive;

    //endregion

    //region Constructor

    public WorkReportBaseItemBuilder(@NonNull ConfigurationProvider configurationProvider, @NonNull ResourceProvider resourceProvider, @Nullable WorkReportValidator workReportValidator, @Nullable UUID runningWorkReportGroupId, boolean isCareCoachActive) {
        _configurationProvider = configurationProvider;
        _resourceProvider = resourceProvider;
        _workReportValidator = workReportValidator;
        _runningWorkReportGroupId = runningWorkReportGroupId;
        _isCareCoachActive = isCareCoachActive;
    }

    //endregion

    //region Other

    @NonNull
    public List<BaseItem> build(@NonNull Iterable<WorkReportGroupRowData> workReportItems, @NonNull Iterable<Product> products, Date usedDate) {
        List<BaseItem> result = new ArrayList<>();

        // Run from the previous group; null before the first group, so no break ever precedes the
        // first row.
        ConsecutiveItems lastEndItem = null;

        for (WorkReportGroupRowData workReportGroupRowData : sort(workReportItems)) {
            ConsecutiveItems currentStartItems = isInternalCustomer(workReportGroupRowData.getProjectId()) ?
                createInternalItems(workReportGroupRowData, products, usedDate) :
                createCustomerItems(workReportGroupRowData, products, usedDate);

            // A break is added only for a strict gap. For example, a previous end of 10:00 and a
            // next start of 10:30 give a 10:00–10:30 break, while touching or overlapping runs get
            // none.
            if (lastEndItem != null && lastEndItem.end.before(currentStartItems.start)) {
                // The break takes the status of the following group, not the preceding one.
                ch.root.perigonmobile.vo.ui.WorkReportItem.Status status = getStatus(workReportGroupRowData);
                result.add(createBreakItem(lastEndItem.end, currentStartItems.start, usedDate, status));
            }

            result.addAll(currentStartItems.items);
            // Only the immediately preceding group is compared, so the next gap is measured from
            // this group's end.
            lastEndItem = currentStartItems;
        }

        return result;
    }

    private ConsecutiveItems createInternalItems(WorkReportGroupRowData workReportGroupRowData, Iterable<Product> products, Date usedDate) {
        List<BaseItem> internalWorkReportItems = new ArrayList<>();

        List<WorkReportItem> workReportItems = sort(workReportGroupRowData.getWorkReportItems());
        List<WorkReportItem> consecutiveItems = new ArrayList<>();

        // Split workReportItems into consecutive groups of travel items or non-travel items.
        for (WorkReportItem workReportItem : workReportItems) {
            // The run's last item is what decides whether the current item switches between travel
            // and non-travel.
            WorkReportItem lastConsecutiveItem = consecutiveItems.isEmpty() ? null : consecutiveItems.get(consecutiveItems.size() - 1);

            // Compares the item's position with the list size to detect the final element, so the
            // last run is flushed inside the loop.
            boolean isLastWorkReportItem = workReportItems.indexOf(workReportItem) + 1 == workReportItems.size();

            // For example, items travel, travel, work, travel produce three rows: transit,
            // internal, transit.
            if (lastConsecutiveItem != null && isTravelTimeProduct(workReportItem.getProductId()) != isTravelTimeProduct(lastConsecutiveItem.getProductId())) {
                // The last item was a different item type. Create WorkReportItem from the collected items before adding workReportItem.
                internalWorkReportItems.add(createInternalItem(consecutiveItems, workReportGroupRowData, usedDate, products));
                consecutiveItems.clear();
            }

            consecutiveItems.add(workReportItem);

            if (isLastWorkReportItem) {
                // This is the last item. Create WorkReportItem from the remaining collected items.
                internalWorkReportItems.add(createInternalItem(consecutiveItems, workReportGroupRowData, usedDate, products));
                consecutiveItems.clear();
            }
        }

        // The range spans every item of the group, not a single run, so breaks are only detected
        // between groups, never between runs of one group.
        Pair<Date, Date> timeRange = getTimeRange(workReportItems);
        return new ConsecutiveItems(internalWorkReportItems, timeRange.first, timeRange.second);
    }

    @NonNull
    private BaseItem createInternalItem(List<WorkReportItem> consecutiveItems, WorkReportGroupRowData rowData, Date usedDate, Iterable<Product> products) {
        // The first item decides the row kind and the group id; every item in the run shares its
        // travel flag.
        WorkReportItem item = consecutiveItems.get(0);
        Pair<Date, Date> timeRange = getTimeRange(consecutiveItems);

        // A travel run becomes a transit row without a subtitle. Other runs show only the start
        // time of day when no item is a service, and the start–end range otherwise.
        return isTravelTimeProduct(item.getProductId()) ?
            createTransitItem(item.getWorkReportGroupId(), timeRange.first, timeRange.second, usedDate, getStatus(rowData)) :
            createInternalItem(item.getWorkReportGroupId(), createSubtitle(consecutiveItems, products), timeRange.first, timeRange.second, usedDate, !containsService(consecutiveItems), getStatus(rowData));
    }

    /** If there are multiple work report items for one customer, they are combined to a single view. */
    private ConsecutiveItems createCustomerItems(WorkReportGroupRowData rowData, Iterable<Product> products, Date usedDate) {
        // All items of the group collapse into one row titled with the customer name, spanning the
        // earliest start to the latest end.
        Pair<Date, Date> timeRange = getTimeRange(rowData.getWorkReportItems());
        UUID workReportGroupId = rowData.getWorkReportGroup().getWorkReportGroupId();
        ch.root.perigonmobile.vo.ui.WorkReportItem customerItem = createCustomerItems(workReportGroupId, rowData.getCustomerName(), createSubtitle(rowData.getWorkReportItems(), products), timeRange.first, timeRange.second, usedDate, !containsService(rowData.getWorkReportItems()), getStatus(rowData), rowData.getProjectId());
        return new ConsecutiveItems(Collections.singletonList(customerItem), timeRange.first, timeRange.second);
    }

    /**
     * For example, items 08:00–09:00 and 08:30–10:00 give 08:00–10:00. An empty list gives (null,
     * null).
     */
    private static Pair<Date, Date> getTimeRange(List<WorkReportItem> items) {
        Date timeRangeStart = null;
        Date timeRangeEnd = null;

        for (WorkReportItem item : items) {
            if (timeRangeStart == null || timeRangeStart.after(item.getStartDateTime())) {
                timeRangeStart = item.getStartDateTime();
            }

            if (timeRangeEnd == null || timeRangeEnd.before(item.getEndDateTime())) {
                timeRangeEnd = item.getEndDateTime();
            }
        }

        return Pair.create(timeRangeStart, timeRangeEnd);
    }

    /**
     * Checks in priority order: any approved item wins, then the running group, then a validator
     * failure, and otherwise DEFAULT. An approved group is therefore never shown as running or
     * erroneous.
     */
    private ch.root.perigonmobile.vo.ui.WorkReportItem.Status getStatus(@NonNull WorkReportGroupRowData rowData) {
        ch.root.perigonmobile.vo.ui.WorkReportItem.Status status = ch.root.perigonmobile.vo.ui.WorkReportItem.Status.DEFAULT;

        if (Aggregate.of(rowData.getWorkReportItems()).any(WorkReportItem::isApproved)) {
            status = ch.root.perigonmobile.vo.ui.WorkReportItem.Status.APPROVED;
        } else if (isRunning(rowData.getWorkReportGroup().getWorkReportGroupId())) {
            status = ch.root.perigonmobile.vo.ui.WorkReportItem.Status.DOING;
        } else if (_workReportValidator != null && !_workReportValidator.isValid(rowData)) {
            status = ch.root.perigonmobile.vo.ui.WorkReportItem.Status.ERRONEOUS;
        }
        return status;
    }

    private static boolean containsService(List<WorkReportItem> workReportItems) {
        return Aggregate.of(workReportItems).any(WorkReportItem::isService);
    }

    private boolean isInternalCustomer(@Nullable Integer projectId) {
        // A null project id is never treated as internal.
        return projectId != null && _configurationProvider.getInternalProjectId() == projectId;
    }

    private boolean isRunning(@Nullable UUID workReportGroupId) {
        // Returns false whenever no group is running, including for a null id.
        return _runningWorkReportGroupId != null && _runningWorkReportGroupId.equals(workReportGroupId);
    }

    private boolean isTravelTimeProduct(String productId) {
        return _configurationProvider.isTravelTimeProductId(productId);
    }

    private static List<WorkReportItem> sort(@NonNull List<WorkReportItem> items) {
        // Copies before sorting so the caller's list keeps its order.
        List<WorkReportItem> sortedItems = new ArrayList<>(items);
        sortedItems.sort(new WorkReportItemComparator());
        return sortedItems;
    }

    private static List<WorkReportGroupRowData> sort(@NonNull Iterable<WorkReportGroupRowData> items) {
        List<WorkReportGroupRowData> sortedItems = Aggregate.toList(items);
        sortedItems.sort(new WorkReportGroupRowDataComparator());
        return sortedItems;
    }

    @NonNull
    private String createSubtitle(List<WorkReportItem> executedWorkReportItems, Iterable<Product> products) {
        // For a single item, the subtitle is the product text from
        // CardWorkReportViewModel.getProductText for the product whose art id matches, or empty if
        // none matches.
        if (executedWorkReportItems.size() == 1) {
            WorkReportItem item = executedWorkReportItems.get(0);
            return ObjectUtils.tryGet(Aggregate.of(products).firstOrNull(product -> product.getArtId().equals(item.getProductId())),
                product -> CardWorkReportViewModel.getProductText(item, product), "");
        }

        // Several items get a generic label, and an empty list gets an empty subtitle.
        return executedWorkReportItems.size() > 1 ?
            _resourceProvider.getString(R.string.work_report_several_items) :
            "";
    }

    /**
     * Always shows a start–end range rather than a time of day, with the down-arrow icon and no
     * project id.
     */
    public ch.root.perigonmobile.vo.ui.WorkReportItem createTransitItem(UUID workReportGroupId, Date timeRangeStart, Date timeRangeEnd, Date usedDate, ch.root.perigonmobile.vo.ui.WorkReportItem.Status status) {
        Pair<String, String> timeAndDuration = calculateTimeAndDuration(timeRangeStart, timeRangeEnd, usedDate, false);

        // The constructor takes the duration text before the time text.
        ch.root.perigonmobile.vo.ui.WorkReportItem result = new ch.root.perigonmobile.vo.ui.WorkReportItem(_resourceProvider.getString(R.string.LabelTransit), "", timeAndDuration.second, timeAndDuration.first, false,
            R.drawable.all_arrow_down, null, null, status, null, _isCareCoachActive);
        // The group id lets the row be traced back to its work report group.
        result.setUuid(workReportGroupId);
        return result;
    }

    /**
     * Despite its plural name, this builds one customer row; it is the only row builder that
     * passes a project id.
     */
    public ch.root.perigonmobile.vo.ui.WorkReportItem createCustomerItems(UUID workReportGroupId, String customerName, String serviceDescription, Date timeRangeStart, Date timeRangeEnd, Date usedDate, boolean showTimeOfDay, ch.root.perigonmobile.vo.ui.WorkReportItem.Status status, Integer projectId) {
        Pair<String, String> timeAndDuration = calculateTimeAndDuration(timeRangeStart, timeRangeEnd, usedDate, showTimeOfDay);

        ch.root.perigonmobile.vo.ui.WorkReportItem result = new ch.root.perigonmobile.vo.ui.WorkReportItem(customerName, serviceDescription, timeAndDuration.second, timeAndDuration.first, false,
            R.drawable.all_money, null, null, status, projectId, _isCareCoachActive);
        result.setUuid(workReportGroupId);
        return result;
    }

    /**
     * Titled with the fixed internal-service label rather than a customer name, and shown with the
     * house icon.
     */
    public ch.root.perigonmobile.vo.ui.WorkReportItem createInternalItem(UUID workReportGroupId, String serviceDescription, Date timeRangeStart, Date timeRangeEnd, Date usedDate, boolean showTimeOfDay, ch.root.perigonmobile.vo.ui.WorkReportItem.Status status) {
        Pair<String, String> timeAndDuration = calculateTimeAndDuration(timeRangeStart, timeRangeEnd, usedDate, showTimeOfDay);

        ch.root.perigonmobile.vo.ui.WorkReportItem result = new ch.root.perigonmobile.vo.ui.WorkReportItem(_resourceProvider.getString(R.string.all_internal_service), serviceDescription, timeAndDuration.second, timeAndDuration.first, false,
            R.drawable.all_house, null, null, status, null, _isCareCoachActive);
        result.setUuid(workReportGroupId);
        return result;
    }

    /**
     * Unlike the other rows, this passes true, zero for the icon and the raw start and end dates,
     * and sets no UUID.
     */
    public ch.root.perigonmobile.vo.ui.WorkReportItem createBreakItem(Date timeRangeStart, Date timeRangeEnd, Date usedDate, ch.root.perigonmobile.vo.ui.WorkReportItem.Status status) {
        Pair<String, String> timeAndDuration = calculateTimeAndDuration(timeRangeStart, timeRangeEnd, usedDate, false);
        return new ch.root.perigonmobile.vo.ui.WorkReportItem(_resourceProvider.getString(R.string.all_break), "", timeAndDuration.second, timeAndDuration.first, true, 0, timeRangeStart,
            timeRangeEnd, status, null, _isCareCoachActive);
    }

    private static Pair<String, String> calculateTimeAndDuration(Date workReportStart, Date workReportEnd, Date usedDate, boolean showTimeOfDay) {
        // Returns empty time and duration when either bound is null, such as for a group with no
        // items.
        if (workReportStart == null || workReportEnd == null) {
            return Pair.create("", "");
        }

        Date itemStartTime = new Date(workReportStart.getTime());
        Date itemEndTime = new Date(workReportEnd.getTime());

        // When the span runs into the next day, only the part on usedDate is kept. Both branches
        // cut at DateHelper.getDate of the end time. If usedDate matches neither day, the full
        // span is kept.
        if (DateHelper.isDayAfter(itemStartTime, itemEndTime)) {
            if (DateHelper.isSameDay(itemStartTime, usedDate)) {
                itemEndTime = DateHelper.getDate(itemEndTime);
            } else if (DateHelper.isSameDay(itemEndTime, usedDate)) {
                itemStartTime = DateHelper.getDate(itemEndTime);
            }
        }

        // A time of day shows only the start; otherwise the text is the start–end range.
        String time = showTimeOfDay ? DateHelper.timeFormat.format(itemStartTime) : DateHelper.getTimeRangeString(itemStartTime, itemEndTime);
        // The duration uses the possibly clipped bounds, so it always matches the displayed range.
        String duration = DateHelper.createHourMinuteDurationString(DateHelper.getMinuteDifference(itemStartTime, itemEndTime).intValue());
        return Pair.create(time, duration);
    }

    //endregion
}
