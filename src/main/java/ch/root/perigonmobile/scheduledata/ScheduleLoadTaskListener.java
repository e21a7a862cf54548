/*
 * Receives the outcome of a ScheduleLoadTask: either the day bundles or the exception.
 */
package ch.root.perigonmobile.scheduledata;

import java.util.Date;

interface ScheduleLoadTaskListener
{
    void onBundleLoaded(ScheduleLoadTaskResult result, Date start, Date end, boolean refresh);

    void onBundleLoadError(Exception exception, Date start, Date end);
}
