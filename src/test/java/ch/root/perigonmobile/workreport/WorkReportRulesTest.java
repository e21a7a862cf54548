/*
 * Builds one day of booked rows (08:00-09:00, 09:00-10:00, 11:00-12:00, leaving 10:00-11:00 free)
 * and runs the work report validators, the bin candidate converter, the schedule load check and
 * the time shifter directly against plain entities, with no Android runtime. Every message is
 * produced by the overridden ResourceProvider below, so an expected message is written as a
 * resource id plus text. The row and item helpers fix every start on the same date, so only hours
 * and minutes vary between cases. JUnit builds a new instance for each test, so `day` is never
 * shared between tests.
 */
package ch.root.perigonmobile.workreport;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.data.entity.WorkReportGroup;
import ch.root.perigonmobile.data.entity.WorkReportItem;
import ch.root.perigonmobile.data.entity.WorkReportItem.WorkReportItemQuantityType;
import ch.root.perigonmobile.redesignadapter.ScheduleDataAdapter;
import ch.root.perigonmobile.redesignadapter.WorkReportTimeShifter;
import ch.root.perigonmobile.repository.validation.ValidationResult;
import ch.root.perigonmobile.repository.validation.workreport.WorkReportGroupDurationChangeRequest;
import ch.root.perigonmobile.repository.validation.workreport.WorkReportGroupDurationChangeValidator;
import ch.root.perigonmobile.repository.validation.workreport.WorkReportItemQuantityValidator;
import ch.root.perigonmobile.repository.validation.workreport.WorkReportTimeOverlapValidator;
import ch.root.perigonmobile.repository.validation.workreport.WorkReportTimeOverlapValidator.ValidationDateTime;
import ch.root.perigonmobile.repository.validation.workreport.WorkReportTimeOverlapValidator.ValidationParameter;
import ch.root.perigonmobile.scheduledata.ScheduleData;
import ch.root.perigonmobile.domain.common.WorkReportGroupId;
import ch.root.perigonmobile.domain.timetracking.vos.BinAssignmentWorkReportCandidate;
import ch.root.perigonmobile.timetracking.binassignment.WorkReportToBinAssignmentConverter;
import ch.root.perigonmobile.timetracking.binassignment.dto.WorkReportToBinAssignmentDto;
import ch.root.perigonmobile.util.ConfigurationProvider;
import ch.root.perigonmobile.workreportdata.WorkReportGroupRowData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.joda.time.DateTime;
import org.joda.time.Interval;
import org.junit.Test;

import static ch.root.perigonmobile.data.entity.WorkReportItem.WorkReportItemQuantityType.FixedDuration;
import static ch.root.perigonmobile.data.entity.WorkReportItem.WorkReportItemQuantityType.Quantity;
import static ch.root.perigonmobile.data.entity.WorkReportItem.WorkReportItemQuantityType.VariableDuration;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Rules the day work report and its edit rest on: overlapping entries refused with a free time
 * suggested, quantity changes shifting the following items, and duration limits.
 */
public class WorkReportRulesTest {

    /** Answers a string as its id followed by its arguments, so messages can be compared. */
    private final ResourceProvider resources = new ResourceProvider(null) {
        // With no arguments the message is just the id as text, so a test expects the bare id.
        @Override
        public String getString(int resourceId) {
            return String.valueOf(resourceId);
        }

        @Override
        public String getString(int resourceId, Object... args) {
            // Arrays.toString brackets the arguments: the max-value message for 1440 becomes the
            // id followed by "[1440]".
            return resourceId + Arrays.toString(args);
        }
    };

    /**
     * Arrays.asList gives a fixed-size list, which is why each caller copies it into an ArrayList
     * before adding the edited row.
     */
    private final List<WorkReportGroupRowData> day = Arrays.asList(
            row(8, 0, 60), row(9, 0, 60), row(11, 0, 60));

    private static Date at(int hour, int minute) {
        // The DateTime is built in the default time zone, so the times compared below are the
        // local wall-clock times.
        return new DateTime(2026, 3, 2, hour, minute).toDate();
    }

    /**
     * Start and sort time are set equal; a test that needs two items with the same start in a set
     * order moves only the sort time.
     */
    private static WorkReportItem item(WorkReportItemQuantityType type, int hour, int minute, double quantity) {
        WorkReportItem item = new WorkReportItem();
        item.setWorkReportItemId(UUID.randomUUID());
        item.setQuantityType(type);
        item.setStartDateTime(at(hour, minute));
        item.setSortDateTime(at(hour, minute));
        item.setQuantity(quantity);
        return item;
    }

    /**
     * Each row holds a single VariableDuration item whose quantity is its length in minutes, so
     * row(8, 0, 60) covers 08:00-09:00; the random group id keeps rows with equal times distinct.
     */
    private static WorkReportGroupRowData row(int hour, int minute, double minutes) {
        WorkReportGroup group = new WorkReportGroup();
        group.setWorkReportGroupId(UUID.randomUUID());
        return new WorkReportGroupRowData(null, group,
                new ArrayList<>(Collections.singletonList(item(VariableDuration, hour, minute, minutes))),
                1, null, null, null);
    }

    private ValidationResult overlap(WorkReportGroupRowData edited, ValidationDateTime edge) {
        List<WorkReportGroupRowData> rows = new ArrayList<>(day);
        rows.add(edited); // the edited row itself is in the day's list and must be skipped
        // The validator receives the edited row, the edge being checked and the whole day, edited
        // row included.
        return new WorkReportTimeOverlapValidator(resources).validate(new ValidationParameter(edited, edge, rows));
    }

    @Test
    public void startInsideBookedTimeIsRefusedAndSuggestsEndOfBackToBackBlock() {
        // 08:30 lies in 08:00-09:00, which runs on without gap into 09:00-10:00: first free time 10:00.
        ValidationResult result = overlap(row(8, 30, 15), ValidationDateTime.START_DATE);

        assertFalse(result.isValid);
        // The suggestion is appended after a colon; 10:00 is the end of the 08:00-10:00 block, not
        // the end of the single row that contains 08:30.
        assertEquals(R.string.card_work_report_error_overlap + ": 10:00", result.message);
    }

    @Test
    public void endInsideNextEntryIsRefusedAndSuggestsItsStart() {
        // 10:30 plus 60 minutes ends at 11:30, inside the 11:00-12:00 row, so the suggested time
        // is that row's start.
        ValidationResult result = overlap(row(10, 30, 60), ValidationDateTime.END_DATE);

        assertFalse(result.isValid);
        assertEquals(R.string.card_work_report_error_overlap + ": 11:00", result.message);
        // An entry enclosing others is refused although both its edges lie in free time.
        assertFalse(overlap(row(7, 0, 360), ValidationDateTime.START_DATE).isValid);
    }

    @Test
    public void entryFillingTheGapBackToBackIsAccepted() {
        // 10:00-11:00 touches the 09:00 row's end and the 11:00 row's start exactly, so a shared
        // edge must not count as an overlap on either side.
        WorkReportGroupRowData gap = row(10, 0, 60);

        assertTrue(overlap(gap, ValidationDateTime.START_DATE).isValid);
        assertTrue(overlap(gap, ValidationDateTime.END_DATE).isValid);
    }

    @Test
    public void endInsideEntryAfterSecondGapSuggestsThatEntrysStart() {
        // 12:30-13:30 ends in 13:00-14:00; the earlier gap 10:00-11:00 is not where its end belongs.
        WorkReportGroupRowData edited = row(12, 30, 60);
        // This case needs a fourth booked row at 13:00, so it builds its own list instead of going
        // through overlap().
        List<WorkReportGroupRowData> rows = new ArrayList<>(day);
        rows.add(row(13, 0, 60));
        rows.add(edited);

        ValidationResult result = new WorkReportTimeOverlapValidator(resources)
                .validate(new ValidationParameter(edited, ValidationDateTime.END_DATE, rows));

        assertFalse(result.isValid);
        assertEquals(R.string.card_work_report_error_overlap + ": 13:00", result.message);
    }

    @Test
    public void reportOverlappingALongerOneJoinsItsBinCandidate() {
        // 09:00-10:00 lies inside 08:00-12:00, and 11:00-13:00 starts before that one ends: one candidate 08:00-13:00.
        List<WorkReportToBinAssignmentDto> reports = new ArrayList<>();
        // Each pair is a start and an end hour on the same day.
        for (int[] hours : new int[][]{{8, 12}, {9, 10}, {11, 13}})
            reports.add(new WorkReportToBinAssignmentDto(new WorkReportGroupId(UUID.randomUUID()),
                    new Interval(new DateTime(2026, 3, 2, hours[0], 0), new DateTime(2026, 3, 2, hours[1], 0))));

        // The converter is a Kotlin companion object method, hence the Companion access.
        List<BinAssignmentWorkReportCandidate> candidates = WorkReportToBinAssignmentConverter.Companion.convert(reports);

        assertEquals(1, candidates.size());
        // All three ids end up in the single candidate, including the 09:00-10:00 report that lies
        // wholly inside 08:00-12:00.
        assertEquals(3, candidates.get(0).getIds().size());
        assertEquals(new DateTime(2026, 3, 2, 13, 0), candidates.get(0).getEnd());
    }

    @Test
    public void dayNotLoadedNeedsLoadingEvenForAnHour() {
        // Nothing is cached, so 08:00-09:30 of one day cannot be answered from the schedule cache.
        assertTrue(ScheduleDataAdapter.isLoadNecessary(new ScheduleData(),
                new Interval(new DateTime(2026, 3, 2, 8, 0), new DateTime(2026, 3, 2, 9, 30))));
    }

    @Test
    public void raisingServiceTakesMinutesFromFollowingVariableServicesAndShiftsLaterItems() {
        // Before the change the items run 08:00-08:30 (first), 08:30-08:45 (fixed), 08:45-09:05
        // (third) and 09:05-09:15 (last); the material's quantity is a count, not minutes.
        WorkReportItem first = item(VariableDuration, 8, 0, 30);
        WorkReportItem material = item(Quantity, 8, 30, 2);
        WorkReportItem fixed = item(FixedDuration, 8, 30, 15);
        // Material and fixed start together; the later sort time puts fixed after material in the
        // expected order.
        fixed.setSortDateTime(at(8, 31));
        WorkReportItem third = item(VariableDuration, 8, 45, 20);
        WorkReportItem last = item(VariableDuration, 9, 5, 10);

        // The input is given out of order on purpose; the result must come back ordered, and first
        // is raised from 30 to 55 minutes.
        List<WorkReportItem> changed = WorkReportTimeShifter.getShiftedWorkReportItems(
                Arrays.asList(last, material, first, third, fixed), first, 55);

        assertEquals(Arrays.asList(first, material, fixed, third, last), changed);
        // +25: the fixed service keeps 15, the next variable one drops to 0 and the rest (5) comes from the last.
        assertEquals(55, first.getQuantity(), 0);
        assertEquals(15, fixed.getQuantity(), 0);
        assertEquals(0, third.getQuantity(), 0);
        assertEquals(5, last.getQuantity(), 0);
        assertEquals(2, material.getQuantity(), 0);
        // Each item starts where its predecessor ends; the group still ends at 09:15.
        assertEquals(at(8, 55), material.getStartDateTime());
        // A material item adds no minutes, so fixed starts where first now ends, at 08:55, and
        // runs its 15 minutes to 09:10.
        assertEquals(at(8, 55), fixed.getStartDateTime());
        assertEquals(at(9, 10), third.getStartDateTime());
        // The third item keeps 0 minutes, so last starts at 09:10 as well and its 5 minutes end at
        // 09:15, the group's old end.
        assertEquals(at(9, 10), last.getStartDateTime());
        assertEquals(at(9, 15), last.getEndDateTime());
    }

    @Test
    public void shrinkingLastServiceGivesMinutesToFirstVariableService() {
        // Before the change: 08:00-08:30, 08:30-08:45, 08:45-09:05.
        WorkReportItem first = item(VariableDuration, 8, 0, 30);
        WorkReportItem fixed = item(FixedDuration, 8, 30, 15);
        WorkReportItem last = item(VariableDuration, 8, 45, 20);

        // Last shrinks from 20 to 5, freeing 15 minutes that go to first, 30 + 15 = 45, so the
        // group still ends at 09:05.
        List<WorkReportItem> changed = WorkReportTimeShifter.getShiftedWorkReportItems(
                Arrays.asList(first, fixed, last), last, 5);

        assertEquals(Arrays.asList(first, fixed, last), changed);
        assertEquals(45, first.getQuantity(), 0);
        assertEquals(15, fixed.getQuantity(), 0);
        // First now ends at 08:45, so fixed moves from 08:30 to 08:45 and ends at 09:00, where
        // last begins.
        assertEquals(at(8, 45), fixed.getStartDateTime());
        assertEquals(at(9, 0), last.getStartDateTime());
        assertEquals(at(9, 5), last.getEndDateTime());
    }

    @Test
    public void totalDurationMayOnlyGrowWhereVariableTimeExists() {
        WorkReportGroupDurationChangeValidator validator = new WorkReportGroupDurationChangeValidator(resources);
        // 30 fixed plus 15 variable minutes make 45; only the 15 variable minutes can be stretched
        // or shrunk.
        List<WorkReportItem> mixed = Arrays.asList(item(FixedDuration, 8, 0, 30), item(VariableDuration, 8, 30, 15));
        List<WorkReportItem> fixedOnly = Collections.singletonList(item(FixedDuration, 8, 0, 30));

        assertTrue(validate(validator, mixed, 30));
        // 30 and 50 pass because the fixed 30 minutes still fit and the variable item takes up the
        // difference.
        assertTrue(validate(validator, mixed, 50));
        // 20 is below the 30 fixed minutes, which cannot shrink.
        assertFalse(validate(validator, mixed, 20));
        assertTrue(validate(validator, fixedOnly, 30));
        // Without a variable item the only total accepted here is the fixed 30 minutes; 50 has
        // nowhere to go.
        assertFalse(validate(validator, fixedOnly, 50));
    }

    private static boolean validate(WorkReportGroupDurationChangeValidator validator, List<WorkReportItem> items, double duration) {
        // createQuantities turns the items into the per-item quantities the request carries next
        // to the new total.
        return validator.validate(new WorkReportGroupDurationChangeRequest(
                WorkReportGroupDurationChangeValidator.createQuantities(items), duration)).isValid;
    }

    @Test
    public void serviceQuantityMustLieBetweenOneMinuteAndOneDay() {
        // The configuration and the last argument are null, so the limits checked here are the
        // ones the validator applies with no configuration behind it.
        WorkReportItemQuantityValidator validator = new WorkReportItemQuantityValidator(
                new ConfigurationProvider(null), resources, null);

        // 1441 is one minute over a day of 24 × 60 = 1440 minutes.
        ValidationResult tooLong = validator.validate(item(VariableDuration, 8, 0, 1441));
        // A zero quantity is refused even for a fixed duration; the message carries the lower
        // limit, 1.
        ValidationResult empty = validator.validate(item(FixedDuration, 8, 0, 0));

        assertFalse(tooLong.isValid);
        assertEquals(R.string.all_validation_max_value + "[1440]", tooLong.message);
        assertFalse(empty.isValid);
        assertEquals(R.string.card_work_report_error_zero_quantity + "[1]", empty.message);
        // 1440 itself is accepted, so the upper limit is inclusive.
        assertTrue(validator.validate(item(VariableDuration, 8, 0, 1440)).isValid);
    }
}
