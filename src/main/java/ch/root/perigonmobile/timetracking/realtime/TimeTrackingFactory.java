/*
 * Turns work report group rows into TimeTrackingItem view objects and rebuilds those items when
 * time is redistributed. Both creation paths read start and end dates through
 * WorkReportGroupRowDataAdapter, derive the duration from them, and build one
 * TimeTrackingCategoryItem per non-null work report item. They differ only in where the title
 * comes from and in the id and type placed in the optional assignment overview link. Products come
 * from WorkReportRepository and display texts from DisplayTextFactoryProvider.
 * ConfigurationProvider decides the internal project, the fixed-duration label and which service
 * quantities stay read-only, and the distribution helpers copy existing items, replacing only end,
 * duration, quantity or categories.
 */
package ch.root.perigonmobile.timetracking.realtime;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.data.entity.Product;
import ch.root.perigonmobile.data.entity.WorkReportItem;
import ch.root.perigonmobile.redesignadapter.WorkReportGroupRowDataAdapter;
import ch.root.perigonmobile.repository.implementation.WorkReportRepository;
import ch.root.perigonmobile.tools.DateHelper;
import ch.root.perigonmobile.util.ConfigurationProvider;
import ch.root.perigonmobile.util.ObjectUtils;
import ch.root.perigonmobile.util.aggregate.Aggregate;
import ch.root.perigonmobile.util.workreport.DisplayTextFactory;
import ch.root.perigonmobile.util.workreport.DisplayTextFactoryProvider;
import ch.root.perigonmobile.vo.AssignmentOverviewLink;
import ch.root.perigonmobile.vo.ui.TimeTrackingCategoryItem;
import ch.root.perigonmobile.vo.ui.TimeTrackingItem;
import ch.root.perigonmobile.workreportdata.WorkReportGroupRowData;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import javax.inject.Inject;

public final class TimeTrackingFactory {

    private final ConfigurationProvider _configurationProvider;
    private final ResourceProvider _resourceProvider;
    private final WorkReportRepository _workReportRepository;
    private final DisplayTextFactoryProvider _workReportDisplayTextFactoryProvider;

    /**
     * The four collaborators are kept for the factory's lifetime and used by every build call.
     */
    @Inject
    public TimeTrackingFactory(ConfigurationProvider configurationProvider,
                               ResourceProvider resourceProvider,
                               WorkReportRepository workReportRepository,
                               DisplayTextFactoryProvider workReportDisplayTextFactoryProvider) {
        _configurationProvider = configurationProvider;
        _resourceProvider = resourceProvider;
        _workReportRepository = workReportRepository;
        _workReportDisplayTextFactoryProvider = workReportDisplayTextFactoryProvider;
    }

    /**
     * The work report group id is both the item UUID and, when assignmentOverviewAvailable is
     * true, the WORK_REPORT_GROUP link parameter; without an overview the link stays unset.
     */
    public TimeTrackingItem createSimpleTimeTrackingItem(WorkReportGroupRowData workReportGroupRowData,
                                                         boolean assignmentOverviewAvailable) {
        // Start and end come from the adapter rather than the row itself, and both feed
        // DateHelper.getMinuteDifference below, so the item's range and duration are derived from
        // the same two dates.
        Date startDate = WorkReportGroupRowDataAdapter.getStartDate(workReportGroupRowData);
        Date endDate = WorkReportGroupRowDataAdapter.getEndDate(workReportGroupRowData);
        TimeTrackingItem.Builder timeTrackingItemBuilder = new TimeTrackingItem.Builder()
                .withUuid(workReportGroupRowData.getWorkReportGroup().getWorkReportGroupId())
                .withPrjId(workReportGroupRowData.getProjectId())
                .withTitle(createTimeTrackingItemTitle(workReportGroupRowData.getWorkReportItems()))
                .withSubTitle(createTimeTrackingItemSubTitle(workReportGroupRowData))
                .withStartDate(startDate)
                .withEndDate(endDate)
                .withDuration(DateHelper.getMinuteDifference(startDate, endDate))
                .withCategories(getTimeTrackingCategoryItems(workReportGroupRowData));

        if (assignmentOverviewAvailable) {
            timeTrackingItemBuilder.withAssignmentOverviewLink(new AssignmentOverviewLink(workReportGroupRowData.getWorkReportGroup().getWorkReportGroupId(), AssignmentOverviewLink.ParameterType.WORK_REPORT_GROUP));
        }

        return timeTrackingItemBuilder.build();
    }

    /**
     * Returns null for a null or empty list. With exactly one item it uses that item's product
     * display text; with two or more it uses the fixed several-items string, so three items give
     * that string whatever their products are.
     */
    private String createTimeTrackingItemTitle(List<WorkReportItem> items) {
        String title = null;
        if (items != null && !items.isEmpty()) {
            if (items.size() == 1) {
                // The product is fetched first because the display text factory is obtained from
                // both the item and its product.
                Product product = _workReportRepository.getProductOld(items.get(0).getProductId());
                title = _workReportDisplayTextFactoryProvider.get(items.get(0), product).getProduct();
            } else {
                title = _resourceProvider.getString(R.string.work_report_several_items);
            }
        }
        return title;
    }

    /**
     * Works like createSimpleTimeTrackingItem except that the caller supplies the title, and an
     * available overview link points at plannedTimeId with the PLANNED_TIME type; the item UUID is
     * still the work report group id.
     */
    public TimeTrackingItem createTimeTrackingItemPlannedTime(WorkReportGroupRowData workReportGroupRowData,
                                                              String title,
                                                              boolean assignmentOverviewAvailable,
                                                              UUID plannedTimeId) {
        Date startDate = WorkReportGroupRowDataAdapter.getStartDate(workReportGroupRowData);
        Date endDate = WorkReportGroupRowDataAdapter.getEndDate(workReportGroupRowData);

        TimeTrackingItem.Builder timeTrackingItemBuilder = new TimeTrackingItem.Builder()
                .withUuid(workReportGroupRowData.getWorkReportGroup().getWorkReportGroupId())
                .withPrjId(workReportGroupRowData.getProjectId())
                .withTitle(title)
                .withSubTitle(createTimeTrackingItemSubTitle(workReportGroupRowData))
                .withStartDate(startDate)
                .withEndDate(endDate)
                .withDuration(DateHelper.getMinuteDifference(startDate, endDate))
                .withCategories(getTimeTrackingCategoryItems(workReportGroupRowData));

        if (assignmentOverviewAvailable) {
            timeTrackingItemBuilder.withAssignmentOverviewLink(new AssignmentOverviewLink(plannedTimeId, AssignmentOverviewLink.ParameterType.PLANNED_TIME));
        }

        return timeTrackingItemBuilder.build();
    }

    /**
     * Keeps the old item's UUID, title, subtitle, start date, link and project id and replaces
     * only end time, duration and categories. Nothing is recomputed here, so the caller must pass
     * a newDuration that fits newEndTime and the unchanged start.
     */
    public TimeTrackingItem createTimeTrackingItemForTimeDistribution(TimeTrackingItem oldTimeTrackingItem, Date newEndTime, int newDuration, List<TimeTrackingCategoryItem> categories) {
        return new TimeTrackingItem.Builder()
                .withUuid(oldTimeTrackingItem.getUUID())
                .withTitle(oldTimeTrackingItem.title)
                .withSubTitle(oldTimeTrackingItem.subTitle)
                .withStartDate(oldTimeTrackingItem.startDate)
                .withEndDate(newEndTime)
                .withDuration(newDuration)
                .withAssignmentOverviewLink(oldTimeTrackingItem.assignmentOverviewLink)
                .withCategories(categories)
                .withPrjId(oldTimeTrackingItem.prjId)
                .build();
    }

    /**
     * Rebuilds one category item with every field kept except the quantity, which becomes the
     * given string.
     */
    public TimeTrackingCategoryItem createTimeTrackingCategoryItemForTimeDistribution(String newQuantity, TimeTrackingCategoryItem oldTimeTrackingCategoryItem) {
        return new TimeTrackingCategoryItem(oldTimeTrackingCategoryItem.getUUID(), oldTimeTrackingCategoryItem.label,
                oldTimeTrackingCategoryItem.subTitle, oldTimeTrackingCategoryItem.unit, newQuantity,
                oldTimeTrackingCategoryItem.decimalDigits, oldTimeTrackingCategoryItem.isReadOnly, oldTimeTrackingCategoryItem.isService, oldTimeTrackingCategoryItem.actions);
    }

    /**
     * Produces a new list holding one new TimeTrackingCategoryItem per old item, field for field,
     * including its current quantity.
     */
    public List<TimeTrackingCategoryItem> createTimeTrackingCategoryItemFromOldItems(List<TimeTrackingCategoryItem> oldItems) {
        return Aggregate.of(oldItems).map(item -> new TimeTrackingCategoryItem(item.getUUID(), item.label,
                item.subTitle, item.unit, item.quantity, item.decimalDigits, item.isReadOnly, item.isService, item.actions)).toList();
    }

    /**
     * A null project id gives a null subtitle. A project that is the configured internal project
     * gives the internal-service text, and any other project gives the row's customer name.
     */
    private String createTimeTrackingItemSubTitle(WorkReportGroupRowData workReportGroupRowData) {
        return (workReportGroupRowData.getProjectId() != null)

                ? (_configurationProvider.getInternalProjectId() == workReportGroupRowData.getProjectId())

                ? _resourceProvider.getString(R.string.all_internal_service)

                : workReportGroupRowData.getCustomerName()

                : null;
    }

    /**
     * The three flags are computed over the whole list before the loop, so each item's actions and
     * read-only state depend on its siblings. For example, items [fixed, variable, variable] give
     * single=false, fixed present=true and multiple variable=true. A null list yields an empty
     * list, and null entries are skipped in the loop but still count toward the size behind the
     * single-item flag.
     */
    private List<TimeTrackingCategoryItem> getTimeTrackingCategoryItems(WorkReportGroupRowData workReportGroupRowData) {
        List<TimeTrackingCategoryItem> items = new ArrayList<>();

        if (workReportGroupRowData.getWorkReportItems() != null) {
            boolean singleWorkReportItem = workReportGroupRowData.getWorkReportItems().size() < 2;
            boolean isAFixedItemInWorkReport = Aggregate.of(workReportGroupRowData.getWorkReportItems()).any(WorkReportItem::isFixedDuration);
            boolean multipleVariableDurationWorkReportItems = Aggregate.of(workReportGroupRowData.getWorkReportItems()).where(WorkReportItem::isVariableDuration).size() > 1;

            TimeTrackingActionComposer actionComposer = new TimeTrackingActionComposer(_configurationProvider);

            for (WorkReportItem item : Aggregate.of(workReportGroupRowData.getWorkReportItems()).where(Objects::nonNull)) {
                List<Integer> actions = actionComposer.getActionForWorkReportItem(item, singleWorkReportItem,
                        isAFixedItemInWorkReport, multipleVariableDurationWorkReportItems);
                boolean isWorkReportItemReadOnly = isWorkReportItemReadOnly(item, multipleVariableDurationWorkReportItems);
                items.add(createCategoryItem(item, actions, isWorkReportItemReadOnly));
            }
        }

        return items;
    }

    /**
     * Label, quantity and short unit come from the display text factory for this item and its
     * product. Decimal digits come from the product's decimal format, with 0 as the fallback
     * handed to ObjectUtils.tryGet, and the work report item id becomes the category UUID.
     */
    private TimeTrackingCategoryItem createCategoryItem(WorkReportItem workReportItem, List<Integer> actions, boolean isReadOnly) {
        Product product = _workReportRepository.getProductOld(workReportItem.getProductId());
        boolean isService = workReportItem.isService();
        int decimalDigits = ObjectUtils.tryGet(product, p -> p.getDecimalFormat().getNumberOfDecimalDigits(), 0);
        DisplayTextFactory displayTextFactory = _workReportDisplayTextFactoryProvider.get(workReportItem, product);

        String label = displayTextFactory.getProduct();
        String quantity = displayTextFactory.getQuantity();
        String unit = displayTextFactory.getShortQuantityUnit();
        String subTitle = createSubTitle(workReportItem.getQuantityType());

        return new TimeTrackingCategoryItem(workReportItem.getWorkReportItemId(), label, subTitle, unit, quantity, decimalDigits, isReadOnly, isService, actions);
    }

    /**
     * Only a FixedDuration quantity gets a subtitle, and only while durations are editable and
     * fixable in time tracking; every other case yields null.
     */
    private String createSubTitle(WorkReportItem.WorkReportItemQuantityType quantityType) {
        return quantityType == WorkReportItem.WorkReportItemQuantityType.FixedDuration && _configurationProvider.isDurationEditableAndFixableInTimeTracking()

                ? _resourceProvider.getString(R.string.work_report_detail_fixed_duration)

                : null;
    }

    /**
     * Method to determine if a {@link WorkReportItem}'s quantity is read-only.
     */
    private boolean isWorkReportItemReadOnly(WorkReportItem workReportItem, boolean hasMultipleVariableDurationWorkReportItems) {
        // Non-service items are never read-only here. A service is read-only when duration editing
        // is off, when it is not variable duration, or when it is the only variable-duration item.
        // Example: a variable service with editing on and two variable items is editable, but the
        // same service as the sole variable item is read-only.
        return workReportItem.isService()

                && (!_configurationProvider.isDurationEditableAndFixableInTimeTracking()

                || !workReportItem.isVariableDuration()

                || !hasMultipleVariableDurationWorkReportItems);
    }
}
