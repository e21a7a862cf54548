/*
 * Checks whether a work report group row's time span overlaps the spans of other rows and, on
 * overlap, puts a suggested free time into the error message. The public validate builds Joda
 * intervals for the other groups in the compare list and tests the row's own interval against them
 * with overlaps. Only on overlap does getSuggestionDate run, picking by the edited edge either the
 * end of the busy run around the start or the start of the busy run around the end. A null
 * suggestion counts as valid, so editing the start of [09:00–11:00] against [10:00–12:00] passes,
 * because the start lies in no other interval and neither interval strictly contains the other.
 */
package ch.root.perigonmobile.repository.validation.workreport;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.redesignadapter.WorkReportGroupRowDataAdapter;
import ch.root.perigonmobile.repository.validation.ValidationResult;
import ch.root.perigonmobile.repository.validation.Validator;
import ch.root.perigonmobile.tools.IntervalStartAscendingComparator;
import ch.root.perigonmobile.util.ObjectUtils;
import ch.root.perigonmobile.util.SwissDateFormatHelper;
import ch.root.perigonmobile.util.aggregate.Aggregate;
import ch.root.perigonmobile.workreportdata.WorkReportGroupRowData;

import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import org.joda.time.DateTime;
import org.joda.time.Interval;

public class WorkReportTimeOverlapValidator extends Validator<WorkReportTimeOverlapValidator.ValidationParameter> {

    /**
     * Dagger builds instances through WorkReportTimeOverlapValidator_Factory using this
     * constructor.
     */
    @Inject
    public WorkReportTimeOverlapValidator(ResourceProvider resourceProvider) {
        super(resourceProvider);
    }

    /**
     * True when one interval lies strictly inside the other in either direction, sharing neither
     * start nor end. This catches edits whose edge lies outside every busy interval, e.g. a start
     * of 08:00 for [08:00–12:00] against [09:00–10:00].
     */
    private static boolean containsExclusive(Interval outerInterval, Interval innerInterval) {
        if (outerInterval == null || innerInterval == null) {
            return false;
        }

        return (outerInterval.getStart().isBefore(innerInterval.getStart()) && outerInterval.getEnd().isAfter(innerInterval.getEnd()))
                || (innerInterval.getStart().isBefore(outerInterval.getStart()) && innerInterval.getEnd().isAfter(outerInterval.getEnd()));
    }

    /**
     * The caller uses only the null check on this value: a missing date for the edited edge ends
     * validation as valid before any interval is built.
     */
    private static DateTime getDateTimeToValidate(WorkReportGroupRowData workReportGroupRowData, ValidationDateTime validationDateTime) {
        switch (validationDateTime) {
            case START_DATE:
                return ObjectUtils.tryGet(WorkReportGroupRowDataAdapter.getStartDate(workReportGroupRowData),
                        date -> new DateTime(date));
            case END_DATE:
                return ObjectUtils.tryGet(WorkReportGroupRowDataAdapter.getEndDate(workReportGroupRowData),
                        date -> new DateTime(date));
            default:
                return null;
        }
    }

    /**
     * Joda intervals exclude their end instant, so the last instant inside the interval is one
     * millisecond earlier. A zero-length interval has no such instant, and null makes the caller
     * fall back to the end itself.
     */
    private static DateTime getInclusiveEndDateTime(Interval interval) {
        if (interval.toDurationMillis() > 0) {
            return interval.getEnd().minusMillis(1);
        }
        return null;
    }

    /**
     * Null when either date is missing or the end lies before the start, which Joda's Interval
     * rejects by throwing.
     */
    private static Interval getIntervalFromGroup(WorkReportGroupRowData workReportGroupRowData) {
        Date startDate = WorkReportGroupRowDataAdapter.getStartDate(workReportGroupRowData);
        Date endDate = WorkReportGroupRowDataAdapter.getEndDate(workReportGroupRowData);
        if (startDate == null || endDate == null || endDate.before(startDate)) {
            return null;
        }

        return new Interval(startDate.getTime(), endDate.getTime());
    }

    /**
     * Returns the end of the busy run that the start falls into. Intervals ending before startTime
     * are dropped, the rest are walked in start order, and the first gap between neighbours ends
     * the run. Example: [08:00–09:00], [09:00–10:00], [11:00–12:00] with start 08:30 gives 10:00,
     * because abutting intervals have no gap. On the caller's path the list is not empty, since
     * the matched interval ends after the start.
     */
    private static DateTime getNextFreeEndDateTime(Iterable<Interval> existingIntervals, DateTime startTime) {
        List<Interval> filteredIntervals = Aggregate.of(existingIntervals)
                .where(i -> i.getEnd().compareTo(startTime) >= 0)
                .toList();
        filteredIntervals.sort(new IntervalStartAscendingComparator());

        Interval previousInterval = null;
        for (Interval interval : filteredIntervals) {
            if (previousInterval != null && previousInterval.gap(interval) != null) {
                return previousInterval.getEnd();
            }

            previousInterval = interval;
        }

        return filteredIntervals.get(filteredIntervals.size() - 1).getEnd();
    }

    /**
     * Example: [08:00–09:00], [10:00–11:00], [11:00–12:00] with end 11:30 gives 10:00, the start
     * of the block containing the end. The caller only calls this when some interval starts before endTime, so
     * get(0) always has an element.
     */
    private static DateTime getNextFreeStartDateTime(Iterable<Interval> existingIntervals, DateTime endTime) {
        List<Interval> filteredIntervals = Aggregate.of(existingIntervals)
                .where(i -> i.getStart().compareTo(endTime) <= 0)
                .toList();
        filteredIntervals.sort(new IntervalStartAscendingComparator());

        DateTime blockStart = filteredIntervals.get(0).getStart();
        Interval previousInterval = null;
        for (Interval interval : filteredIntervals) {
            if (previousInterval != null && previousInterval.gap(interval) != null) {
                blockStart = interval.getStart();
            }

            previousInterval = interval;
        }

        return blockStart;
    }

    /**
     * START_DATE tests the interval's start and END_DATE its last included instant, and either
     * also triggers on strict containment. An overlap that matches neither test returns null,
     * which the caller treats as valid.
     */
    private static DateTime getSuggestionDate(
            ValidationDateTime validationDateTime,
            Iterable<Interval> existingIntervals,
            Interval intervalToCheck) {
        switch (validationDateTime) {
            case START_DATE:
                if (Aggregate.of(existingIntervals)
                        .any(i -> i.contains(intervalToCheck.getStart()) || containsExclusive(i, intervalToCheck))) {
                    return getNextFreeEndDateTime(existingIntervals, intervalToCheck.getStart());
                }

                break;
            case END_DATE:
                // Testing end minus one millisecond matters because the end is excluded from an
                // existing interval that ends at the same time. For [10:30–11:00] against
                // [10:00–11:00], contains(11:00) is false but contains(10:59:59.999) is true.
                if (Aggregate.of(existingIntervals)
                        .any(i -> i.contains(ObjectUtils.ifNull(getInclusiveEndDateTime(intervalToCheck), intervalToCheck.getEnd()))
                                || containsExclusive(i, intervalToCheck))) {
                    return getNextFreeStartDateTime(existingIntervals, intervalToCheck.getEnd());
                }

                break;
            default:
                break;
        }

        return null;
    }

    /**
     * A missing row or group counts as different, so such rows are not excluded as the row itself;
     * otherwise group ids are compared with equals.
     */
    private static boolean isSameWorkReportGroup(WorkReportGroupRowData row1, WorkReportGroupRowData row2) {
        return row1 != null
                && row2 != null
                && row1.getWorkReportGroup() != null
                && row2.getWorkReportGroup() != null
                && row1
                .getWorkReportGroup()
                .getWorkReportGroupId()
                .equals(row2.getWorkReportGroup()
                        .getWorkReportGroupId());
    }

    /**
     * Null yields a valid result with an empty message. Otherwise the localized overlap text is
     * followed by ": " and the suggested time formatted by SwissDateFormatHelper.
     */
    private ValidationResult validate(DateTime suggestedNearestDate) {
        boolean isValid = suggestedNearestDate == null;
        String error = !isValid
                ? resourceProvider.getString(R.string.card_work_report_error_overlap)
                + ": "
                + SwissDateFormatHelper.createTimeString(suggestedNearestDate)
                : "";

        return new ValidationResult(isValid, error);
    }

    /**
     * Validates whether the given {@link WorkReportGroupRowData} to validate does overlap with other {@link WorkReportGroupRowData} in a list of {@link WorkReportGroupRowData}.
     *
     * @param validationParameter           The parameter to validate.
     * @return the validation result, with a suggested free time in the error message on overlap
     */
    @Override
    public ValidationResult validate(ValidationParameter validationParameter) {
        WorkReportGroupRowData workReportGroupRowDataToValidate = validationParameter._workReportGroupRowDataToValidate;
        DateTime suggestedNearestDate = null;

        DateTime dateTimeToValidate = getDateTimeToValidate(workReportGroupRowDataToValidate, validationParameter._validationDateTime);
        if (dateTimeToValidate != null) {
            // Drops rows without a group and rows of the same group as the one being checked, so
            // the row never collides with itself. Rows with missing or reversed dates map to null
            // and are filtered out.
            List<Interval> existingIntervals = Aggregate.of(validationParameter._listOfWorkReportGroupRowDataToCompare)
                    .where(row ->
                            row.getWorkReportGroup() != null
                                    && !isSameWorkReportGroup(row, workReportGroupRowDataToValidate))
                    .map(WorkReportTimeOverlapValidator::getIntervalFromGroup)
                    .where(interval -> interval != null)
                    .toList();

            Interval intervalToValidate = getIntervalFromGroup(workReportGroupRowDataToValidate);
            // A null interval for the row itself means no overlap. Joda's overlaps treats touching
            // intervals as not overlapping, so [09:00–10:00] next to [10:00–11:00] passes.
            boolean hasOverlap = intervalToValidate != null && Aggregate.of(existingIntervals)
                    .any(intervalToValidate::overlaps);

            if (hasOverlap) {
                suggestedNearestDate = getSuggestionDate(
                        validationParameter._validationDateTime,
                        existingIntervals,
                        intervalToValidate);
            }
        }

        return validate(suggestedNearestDate);
    }

    /**
     * Immutable input bundle whose fields the outer class reads directly. The compare list may
     * include the row being validated, because validate filters it out by group id.
     */
    public static final class ValidationParameter {
        private final ValidationDateTime _validationDateTime;
        private final WorkReportGroupRowData _workReportGroupRowDataToValidate;
        private final Iterable<WorkReportGroupRowData> _listOfWorkReportGroupRowDataToCompare;

        public ValidationParameter(
                WorkReportGroupRowData workReportGroupRowDataToValidate,
                ValidationDateTime validationDateTime,
                Iterable<WorkReportGroupRowData> listOfWorkReportGroupRowDataToCompare) {
            _workReportGroupRowDataToValidate = workReportGroupRowDataToValidate;
            _validationDateTime = validationDateTime;
            _listOfWorkReportGroupRowDataToCompare = listOfWorkReportGroupRowDataToCompare;
        }
    }

    /**
     * Decides both which date must be present for the check to run and which kind of suggestion is
     * produced.
     */
    public enum ValidationDateTime {
        START_DATE,
        END_DATE
    }
}
