/*
 * Turns a day's planned times into a flat list of display items. build sorts a copy of the input
 * and walks it once. Dispo entries become numbered schedule items, each preceded by a travel-time
 * item when there is a gap since the previous dispo. Roster entries become roster items, each
 * preceded by a break item when there is a gap since the previous roster, and a roster entry
 * resets the dispo end time. Symbols, statuses, important flags and cancellations are looked up
 * per entry by planned-time id.
 */
package ch.root.perigonmobile.viewmodel;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.data.entity.DispoSymbol;
import ch.root.perigonmobile.data.entity.PlannedTime;
import ch.root.perigonmobile.tools.DateHelper;
import ch.root.perigonmobile.tools.image.ImageT;
import ch.root.perigonmobile.tools.log.LogT;
import ch.root.perigonmobile.ui.BaseItemFactory;
import ch.root.perigonmobile.util.ObjectUtils;
import ch.root.perigonmobile.util.aggregate.Aggregate;
import ch.root.perigonmobile.vo.ui.AssignmentStatus;
import ch.root.perigonmobile.vo.ui.BaseItem;
import ch.root.perigonmobile.vo.ui.BreakItem;
import ch.root.perigonmobile.vo.ui.TravelTimeItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.joda.time.LocalDate;

public class PlannedTimeBaseItemBuilder {

    private static final String TAG = PlannedTimeBaseItemBuilder.class.getName();
    
    private final ResourceProvider _resourceProvider;

    PlannedTimeBaseItemBuilder(final ResourceProvider resourceProvider) {
        _resourceProvider = resourceProvider;
    }

    public List<BaseItem> build(List<PlannedTime> sourceItems, Map<UUID, AssignmentStatus> scheduleItemStatus, Map<UUID, Boolean> importantInformation, List<UUID> cancelledAssignments, List<DispoSymbol> dispoSymbols, LocalDate selectedDate) {
        List<BaseItem> baseItems = new ArrayList<>();
        // Sorting a copy leaves the caller's list unchanged.
        List<PlannedTime> copyList = new ArrayList<>(sourceItems);

        // Order is PlannedTime's natural order, then non-dispo before dispo, then earlier end
        // time, then id, so ties are settled the same way on every run.
        Comparator<PlannedTime> comparator = ((Comparator<PlannedTime>) PlannedTime::compareTo)
                .thenComparing(PlannedTime::getIsDispo)
                .thenComparing(PlannedTime::getEndDateTime)
                .thenComparing(PlannedTime::getPlannedTimeId);

        copyList.sort(comparator);

        Date lastRosterEndTime = null;
        Date lastDispoEndTime = null;
        int dispoCount = 0;

        for (PlannedTime item : copyList) {
            List<DispoSymbol> relevantDispoSymbols = getRelevantDispoSymbols(item, dispoSymbols);

            if (item.getIsDispo()) {
                addTravelItem(baseItems, lastDispoEndTime, item.getStartDateTime());

                // The count is incremented before use, so the first dispo is numbered 1 and roster
                // entries do not advance it.
                dispoCount++;

                UUID plannedTimeId = item.getPlannedTimeId();

                // Each lookup tolerates a null map or list; a missing status becomes UNKNOWN in
                // addScheduleItem.
                AssignmentStatus status = scheduleItemStatus == null ? null : scheduleItemStatus.get(plannedTimeId);
                boolean important = importantInformation != null && Boolean.TRUE.equals(importantInformation.get(plannedTimeId));
                boolean assignmentCanceled = cancelledAssignments != null && cancelledAssignments.contains(plannedTimeId);

                addScheduleItem(baseItems, item, dispoCount, status, important, assignmentCanceled, relevantDispoSymbols, selectedDate);

                // Keeps the latest end seen, so an entry nested in a longer one does not create a
                // false gap. After 08:00–10:00 and 08:30–09:00, a dispo at 10:30 gets 30 minutes
                // of travel, not 90.
                lastDispoEndTime = DateHelper.Max(lastDispoEndTime, item.getEndDateTime());
            } else if (item.getIsRoster()) {
                addBreakItem(baseItems, lastRosterEndTime, item.getStartDateTime());

                // Only the first matching symbol is used for a roster entry.
                DispoSymbol dispoSymbol = Aggregate.of(relevantDispoSymbols).firstOrNull();
                addRosterItem(baseItems, dispoSymbol, item, selectedDate);

                lastRosterEndTime = DateHelper.Max(lastRosterEndTime, item.getEndDateTime());
                // Clearing the dispo end means a dispo after a roster entry does not measure its
                // travel from dispos before that roster entry.
                lastDispoEndTime = null;
            } else {
                // Entries of neither kind produce no item and leave both running end times
                // untouched.
                LogT.i(TAG, "unknown planned time type, neither dispo nor roster.");
            }
        }

        return baseItems;
    }

    /**
     * Returns an empty list when either the symbols or the entry's symbol ids are null; otherwise
     * keeps, in input order, the symbols whose id is in the entry's list.
     */
    private static List<DispoSymbol> getRelevantDispoSymbols(PlannedTime plannedTime, Iterable<DispoSymbol> dispoSymbols){
        return (dispoSymbols != null && plannedTime.getDispoSymbolIds() != null)
                ? Aggregate.of(dispoSymbols).where(e -> plannedTime.getDispoSymbolIds().contains(e.getDispoSymbolId())).toList()
                : Collections.emptyList();
    }

    private void addRosterItem(List<BaseItem> baseItems, DispoSymbol dispoSymbol, PlannedTime plannedTime, LocalDate selectedDate) {
        // With no symbol the roster item gets no bitmap; otherwise the bitmap is made from the
        // symbol and the entry's back color.
        baseItems.add(BaseItemFactory.createRosterItem(plannedTime,
                dispoSymbol != null ? ImageT.getBitmapFromDispoSymbol(dispoSymbol, plannedTime.getBackColor()) : null,
                _resourceProvider, selectedDate));
    }

    private void addBreakItem(List<BaseItem> baseItems, Date lastEndTime, Date currentStartTime) {
        int difference = DateHelper.getMinuteDifference(lastEndTime, currentStartTime);
        // Only a positive minute gap adds an item, so touching or overlapping entries add nothing.
        if (difference > 0) {
            // The label is the formatted duration, a space, then the localized break text.
            String breakItemName = DateHelper.createHourMinuteDurationString(difference) + ' ' + _resourceProvider.getString(R.string.planned_time_item_break);
            BreakItem breakItem = new BreakItem(breakItemName);
            baseItems.add(breakItem);
        }
    }

    private void addScheduleItem(List<BaseItem> baseItems, PlannedTime plannedTime, int number, AssignmentStatus status, boolean importantInformationAvailable, boolean assignmentCanceled, List<DispoSymbol> dispoSymbols, LocalDate selectedDate) {
        baseItems.add(BaseItemFactory.createScheduleItem(plannedTime, number, ObjectUtils.ifNull(status, AssignmentStatus.UNKNOWN), assignmentCanceled, _resourceProvider, importantInformationAvailable, dispoSymbols, selectedDate));
    }

    private static void addTravelItem(List<BaseItem> baseItems, Date lastEndTime, Date currentStartTime) {
        int difference = DateHelper.getMinuteDifference(lastEndTime, currentStartTime);
        if (difference > 0) {
            // The travel item keeps the gap in minutes; for example, a dispo ending at 09:00
            // followed by one starting at 09:20 yields 20.
            TravelTimeItem containerItem = new TravelTimeItem(difference);
            baseItems.add(containerItem);
        }
    }
}
