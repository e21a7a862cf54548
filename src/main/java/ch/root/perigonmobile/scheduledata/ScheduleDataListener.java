package ch.root.perigonmobile.scheduledata;

import java.util.Date;

/**
 * Interface for the callbacks for events in the schedule data caching tool.
 */
public interface ScheduleDataListener {
    /**
     * Called when schedule data bundles were added.
     */
    void onBundlesAdded(ScheduleDataBundle[] scheduleDataBundles);

    /**
     * Called when schedule data bundles were removed.
     */
    void onScheduleBundlesRemoved();

    /**
     * Called when the schedule data changed.
     */
    void onScheduleDataChanged();

    /**
     * Called when the schedule data of the given date range was invalidated.
     */
    void onScheduleDataInvalidated(Date startDate, Date endDate);

    /**
     * Called when an exception occurred during schedule download.
     */
    void onScheduleLoadException(Exception exception, Date reschedule);
}
