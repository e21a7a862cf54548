/*
 * Query contract for the time-tracking adviser. It returns schedule items within an interval or
 * around a given item, every time-tracking record, the recent group id before an instant, a
 * customer's name, and whether a record exists for a product and customer. Both schedule queries
 * narrow results by a customer id filter, and the annotated results are declared non-null.
 */
package ch.root.perigonmobile.timetracking.advice.db;

import androidx.annotation.NonNull;

import ch.root.perigonmobile.vo.ValueFilter;

import java.util.List;
import java.util.UUID;

import org.joda.time.DateTime;
import org.joda.time.Interval;

public interface TimeTrackingAdviserDao {

    @NonNull
    List<ScheduleItem> findScheduleItems(@NonNull final Interval interval,
                                         @NonNull final ValueFilter<UUID> customerIdFilter);

    @NonNull
    List<ScheduleItem> findScheduleItemsNearTo(@NonNull final UUID scheduleItemId,
                                               final int minutesBefore,
                                               final int minutesAfter,
                                               @NonNull final ValueFilter<UUID> customerIdFilter);

    @NonNull
    List<TimeTrackingRecord> findAllTimeTrackingRecords();

    @NonNull
    UUID findRecentTimeTrackingGroupId(@NonNull final DateTime before);

    @NonNull
    String findCustomerName(@NonNull final UUID customerId);

    boolean existsRecordForProduct(@NonNull String productId, @NonNull UUID customerId);

}
