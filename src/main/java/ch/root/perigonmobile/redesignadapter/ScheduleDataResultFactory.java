/*
 * Builds ScheduleDataResult values from the application's schedule data, either for a time
 * interval or for bundles already at hand. The interval path walks over the interval one day at a
 * time. It fetches each day's ScheduleDataBundle from the application-wide ScheduleData, skips
 * days without one, and hands the list to the bundle path. The bundle path feeds each bundle's
 * planned times and related entities into a ScheduleDataResultBuilder, whose id-keyed maps absorb
 * repeats. It then derives the represented interval from the dates of the bundles it saw.
 */
package ch.root.perigonmobile.redesignadapter;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.data.entity.CarePlanTaskPlannedTime;
import ch.root.perigonmobile.data.entity.PlannedTime;
import ch.root.perigonmobile.scheduledata.ScheduleData;
import ch.root.perigonmobile.scheduledata.ScheduleDataBundle;
import ch.root.perigonmobile.tools.DateHelper;
import ch.root.perigonmobile.util.ObjectUtils;
import ch.root.perigonmobile.util.aggregate.Aggregate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.joda.time.Interval;
import org.joda.time.LocalDate;

public class ScheduleDataResultFactory
{
    static ScheduleDataResult createScheduleDataResultForInterval(final Interval interval)
    {
        List<ScheduleDataBundle> bundles = new ArrayList<>();

        // Starts at the calendar day of the interval start and moves on one day at a time while
        // that day still overlaps the requested interval. Example: an interval from noon on day 1
        // to noon on day 3 fetches days 1, 2 and 3; day 4 does not overlap, so the loop ends.
        LocalDate date = interval.getStart().toLocalDate();
        while (interval.overlaps(date.toInterval()))
        {
            final ScheduleDataBundle scheduleDataBundle = PerigonMobileApplication.getInstance().getScheduleData().getScheduleDataBundle(date.toDate(), true);
            // Days without a bundle are left out, so they also fall outside the represented
            // interval computed later.
            if (scheduleDataBundle != null)
                bundles.add(scheduleDataBundle);

            date = date.plusDays(1);
        }

        return createScheduleDataResultForBundles(bundles);
    }

    static ScheduleDataResult createScheduleDataResultForBundles(final Iterable<ScheduleDataBundle> bundles)
    {
        ScheduleDataResultBuilder builder = new ScheduleDataResultBuilder();
        // Holds the date of every bundle seen, including bundles without planned times, which add
        // nothing else.
        final Set<Date> represantedBundleDates = new HashSet<>();
        for (ScheduleDataBundle bundle : bundles)
        {
            represantedBundleDates.add(bundle.getDate());
            for (PlannedTime plannedTime : bundle.getPlannedTimesOrdered())
            {
                builder.appendPlannedTime(plannedTime);
                appendPlannedCarePlanTaskIdsFromData(builder, plannedTime.getPlannedTimeId(), PerigonMobileApplication.getInstance().getScheduleData());
                appendCarePlanTaskPlannedTimesFromData(builder, plannedTime.getPlannedTimeId(), PerigonMobileApplication.getInstance().getScheduleData());
                // The bundle-wide resources, products, addresses, tasks and task schedules are
                // appended again for each planned time. The builder keys them by id, so repeats
                // overwrite instead of multiplying. A bundle without planned times adds none of
                // them.
                Aggregate.of(bundle.getPlannedTime_Resources().values()).forEach(builder::appendPlannedTimeResource);
                Aggregate.of(bundle.getResources().values()).forEach(builder::appendResource);
                Aggregate.of(bundle.getPlannedTime_Products().values()).forEach(builder::appendPlannedTimeProduct);
                Aggregate.of(bundle.getProducts().values()).forEach(builder::appendProduct);
                Aggregate.of(bundle.getAddresses().values()).forEach(builder::appendAddress);
                ObjectUtils.tryInvoke(bundle.getCustomer(plannedTime.getPlannedTimeId()), builder::appendCustomer);
                Aggregate.of(bundle.getTasksOrdered()).forEach(builder::appendTask);
                Aggregate.of(bundle.getTaskSchedulesOrdered()).forEach(builder::appendTaskSchedule);
                Aggregate.of(bundle.getDispoSymbols(plannedTime)).forEach(builder::appendDispoSymbols);
            }
        }

        // With no bundles, both ends are DateHelper.DATE_MAX, which gives an empty interval.
        // Otherwise the interval runs from the earliest bundle date to one day after the latest.
        // Example: bundles for day 1 and day 3 give day 1 to day 4, which also covers the missing
        // day 2.
        final Date minDate = represantedBundleDates.isEmpty() ? DateHelper.DATE_MAX : Collections.min(represantedBundleDates);
        final Date maxDate = represantedBundleDates.isEmpty() ? DateHelper.DATE_MAX : DateHelper.addDaysToDate(Collections.max(represantedBundleDates), 1);
        final Interval representedInterval = new Interval(minDate.getTime(), maxDate.getTime());
        builder.setRepresentedInterval(representedInterval);

        return builder.createScheduleDataResult();
    }

    private static void appendCarePlanTaskPlannedTimesFromData(final ScheduleDataResultBuilder builder, final UUID plannedTimeId, final ScheduleData scheduleData)
    {
        // A null list adds nothing for this planned time.
        final ArrayList<CarePlanTaskPlannedTime> plannedTimes = scheduleData.getCarePlanTaskPlannedTimes(plannedTimeId);
        if (plannedTimes != null)
            Aggregate.of(plannedTimes).forEach(builder::appendCarePlanTaskPlannedTime);
    }

    private static void appendPlannedCarePlanTaskIdsFromData(final ScheduleDataResultBuilder builder, final UUID plannedTimeId, final ScheduleData scheduleData)
    {
        // Adds the ids one at a time, and the builder's set for this planned time drops
        // duplicates. A null list leaves the planned time without an entry.
        final List<UUID> carePlanTaskIds = scheduleData.getCarePlanTaskIdsOfPlannedTime(plannedTimeId);
        if (carePlanTaskIds != null)
            for (UUID carePlanTaskId : carePlanTaskIds)
                builder.appendPlannedCarePlanTask(plannedTimeId, carePlanTaskId);
    }
}
