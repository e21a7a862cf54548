/*
 * Supplies the list from which a planned time is chosen. Calling init with a date triggers a
 * schedule lookup for that date. The result is combined with work reports loaded over the schedule
 * repository's maximum interval into one Resource of UI items. createBaseItems sorts the
 * assignment items and inserts a date header before each new day, remembering the selected day's
 * position as the scroll target. selectPlannedTime publishes the chosen id through getResult.
 * Because _selectedDate starts empty, the schedule branch emits nothing until init has been
 * called.
 */
package ch.root.perigonmobile.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.data.enumeration.CalculationType;
import ch.root.perigonmobile.db.MinimalAddressName;
import ch.root.perigonmobile.db.entity.AddressLocation;
import ch.root.perigonmobile.db.entity.AssignmentItem;
import ch.root.perigonmobile.db.entity.enumeration.ReportState;
import ch.root.perigonmobile.repository.ScheduleRepository;
import ch.root.perigonmobile.repository.implementation.WorkReportRepository;
import ch.root.perigonmobile.ui.BaseItemFactory;
import ch.root.perigonmobile.util.AddressUtil;
import ch.root.perigonmobile.util.SwissDateFormatHelper;
import ch.root.perigonmobile.util.livedata.LiveDataUtils;
import ch.root.perigonmobile.util.vo.ResourceUtils;
import ch.root.perigonmobile.vo.ProcessResult;
import ch.root.perigonmobile.vo.Resource;
import ch.root.perigonmobile.vo.ui.BaseItem;
import ch.root.perigonmobile.vo.ui.CompactTrackedPlannedTimeItem;
import ch.root.perigonmobile.vo.ui.SubHeaderItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import javax.inject.Inject;

import org.joda.time.LocalDate;

public class ChoosePlannedItemViewModel extends ViewModel {

    /**
     * Written only by selectPlannedTime. It uses postValue, so a choice can be reported from any
     * thread.
     */
    private final MutableLiveData<ProcessResult<UUID>> _result = new MutableLiveData<>();
    private final MutableLiveData<LocalDate> _selectedDate = new MutableLiveData<>();
    public final LiveData<Resource<List<BaseItem>>> baseItems;
    private final ResourceProvider _resourceProvider;
    /**
     * Set as a side effect of createBaseItems, so it is meaningful only after baseItems has
     * produced data. It keeps its previous value (0 at first) when the selected day has no items.
     */
    private int _scrollPosition;

    @Inject
    ChoosePlannedItemViewModel(ScheduleRepository scheduleRepository, ResourceProvider resourceProvider, WorkReportRepository workReportRepository) {
        _resourceProvider = resourceProvider;

        // distinctUntilChanged keeps a repeated init with the same date from reloading the
        // schedule. Work reports reload whenever the maximum schedule interval changes,
        // independent of the chosen date.
        var scheduleItems = Transformations.switchMap(Transformations.distinctUntilChanged(_selectedDate), scheduleRepository::getChooseAssignmentItems);
        var workReports = Transformations.switchMap(scheduleRepository.getMaxScheduleInterval(), workReportRepository::loadWorkReports);

        // Items are built from the schedule part (it.first) only. The work-report resource
        // (it.second) is passed to ResourceUtils.merge together with a supplier for the list, and
        // this is rerun on every emission of either source.
        baseItems = Transformations.map(LiveDataUtils.aggregate(scheduleItems, workReports),
                it -> ResourceUtils.merge(() -> createBaseItems(it.first), it.second));
    }

    public LiveData<ProcessResult<UUID>> getResult() {
        return _result;
    }

    public int getScrollPosition() {
        return _scrollPosition;
    }

    private List<BaseItem> createBaseItems(Collection<AssignmentItem> assignmentItems) {
        var baseItems = new ArrayList<BaseItem>();
        var sorted = new ArrayList<>(assignmentItems);
        // Orders by start, then dispo (false before true, by Boolean order), then end, then
        // plannedTimeId, so items with equal start times always come out in the same order.
        sorted.sort(Comparator.comparing((AssignmentItem it) -> it.start).thenComparing(it -> it.dispo).thenComparing(it -> it.end).thenComparing(it -> it.plannedTimeId));

        LocalDate currentDay = null;
        for (var assignmentItem : sorted) {
            var nextDay = assignmentItem.start.toLocalDate();

            // currentDay starts as null, so the first item always opens a day. Since the list is
            // sorted by start, each day forms one contiguous run and gets exactly one header.
            var isFirstTimeOfDay = !Objects.equals(currentDay, nextDay);
            var plannedTimeItem = generatePlannedTimeItem(assignmentItem, isFirstTimeOfDay);

            if (isFirstTimeOfDay) {
                baseItems.add(generateDateItem(nextDay));
                // The index is read after the header is added, so it points at the day's first
                // planned item. Example: header at 0 and items at 1 and 2 for day one; day two's
                // header lands at 3, so size 4 becomes the scroll position.
                if (Objects.equals(_selectedDate.getValue(), nextDay)) {
                    _scrollPosition = baseItems.size();
                }
                currentDay = nextDay;
            }
            baseItems.add(plannedTimeItem);
        }
        return baseItems;
    }

    private SubHeaderItem generateDateItem(LocalDate day) {
        var text = SwissDateFormatHelper.createRelativeDateDisplayString(day, _resourceProvider);
        return new SubHeaderItem(text);
    }

    private CompactTrackedPlannedTimeItem generatePlannedTimeItem(AssignmentItem assignmentItem, boolean withDate) {
        var plannedTimeItem = new CompactTrackedPlannedTimeItem(
                assignmentItem.name,
                assignmentItem.start,
                assignmentItem.end,
                getTitle(assignmentItem),
                getAddress(assignmentItem.dispo ? assignmentItem.location : null),
                assignmentItem.isSpecialLocation(),
                parseReportingStatus(assignmentItem.reportState),
                withDate,
                createScheduleStatusDisplayText(assignmentItem.cancelled, assignmentItem.fixed),
                BaseItemFactory.createScheduleStatusDisplayColor(assignmentItem.cancelled, assignmentItem.fixed)
        );
        plannedTimeItem.setUuid(assignmentItem.plannedTimeId);
        return plannedTimeItem;
    }

    private String createScheduleStatusDisplayText(boolean isCancelled, boolean isFixed) {
        // Cancelled takes precedence over fixed; an item that is neither gets no status text.
        return isCancelled ? _resourceProvider.getString(R.string.planned_time_cancelled) : isFixed ? _resourceProvider.getString(R.string.planned_time_fixed) : null;
    }

    private String getAddress(AddressLocation addressLocation) {
        return addressLocation == null ? null : AddressUtil.getSingleLineLocationText(addressLocation.street, addressLocation.postalCode, addressLocation.city);
    }

    private String getTitle(AssignmentItem assignmentItem) {
        return assignmentItem.dispo ? createCustomerTitle(assignmentItem.customerName) : createAssignmentTitle(assignmentItem.calculationType);
    }

    private String createAssignmentTitle(CalculationType calculationType) {
        return _resourceProvider.getString(calculationType.getTextId());
    }

    private String createCustomerTitle(MinimalAddressName customerName) {
        // A missing customer name falls back to the label for a work report with no customer.
        return customerName == null ? _resourceProvider.getString(R.string.LabelNoCustomerDefinitionForWorkReport) : customerName.getValue();
    }

    /**
     * Only RUNNING and REPORTED map to dedicated statuses; every other report state is shown as
     * OPEN.
     */
    private static CompactTrackedPlannedTimeItem.PlannedTimesItemStatus parseReportingStatus(ReportState reportState) {
        switch (reportState) {
            case RUNNING:
                return CompactTrackedPlannedTimeItem.PlannedTimesItemStatus.RUNNING;
            case REPORTED:
                return CompactTrackedPlannedTimeItem.PlannedTimesItemStatus.DONE;
            default:
                return CompactTrackedPlannedTimeItem.PlannedTimesItemStatus.OPEN;
        }
    }

    public void init(LocalDate day) {
        _selectedDate.setValue(day);
    }

    public void selectPlannedTime(UUID plannedTimeId) {
        _result.postValue(new ProcessResult<>(true, plannedTimeId));
    }
}
