/*
 * Fetches one resource's roster for a date range on a background thread and parses the JSON into a
 * Schedule. It hands that Schedule, or the caught exception, to the listener on the main thread. A
 * successful result always has a non-null PlannedTimes list, so callers need no null check there.
 */
package ch.root.perigonmobile.scheduledata;

import android.os.AsyncTask;

import ch.root.perigonmobile.communication.HttpTransceiver;
import ch.root.perigonmobile.communication.UrlManager;
import ch.root.perigonmobile.data.entity.Schedule;
import ch.root.perigonmobile.data.serialisation.JsonHelper;
import ch.root.perigonmobile.tools.AsyncResultListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.UUID;

/**
 * Loads the roster (schedule module "Roster") of one resource for a date range.
 */
public class RosterLoadTask extends AsyncTask<Void, Void, Schedule> {

    /** Scheduling module flag of UrlManager.getSchedule: 1 = roster. */
    private static final int ROSTER_FILTER = 1;

    private final Date start;
    private final Date end;
    private final UUID resourceId;
    private final AsyncResultListener<Schedule> listener;
    /**
     * Written on the background thread and read in onPostExecute. When it is set, the listener
     * gets onError and the null result is not passed on.
     */
    private Exception exception;

    public RosterLoadTask(Date start, Date end, UUID resourceId, AsyncResultListener<Schedule> listener) {
        this.start = start;
        this.end = end;
        this.resourceId = resourceId;
        this.listener = listener;
    }

    @Override
    protected Schedule doInBackground(Void... voids) {
        try {
            String responseText = HttpTransceiver.getInstance().get(UrlManager.getSchedule(resourceId, start, end, ROSTER_FILTER));
            Schedule schedule = null;
            // A null or empty body skips parsing and falls through to an empty Schedule.
            if (responseText != null && responseText.length() != 0) {
                schedule = JsonHelper.getGsonInstance().fromJson(responseText, Schedule.class);
            }
            // An empty answer is a roster without planned times.
            if (schedule == null) {
                schedule = new Schedule();
            }
            if (schedule.PlannedTimes == null) {
                schedule.PlannedTimes = new ArrayList<>();
            }
            return schedule;
        } catch (Exception e) {
            // Network and parse failures both end here; doInBackground then returns null.
            exception = e;
        }
        return null;
    }

    @Override
    protected void onPostExecute(Schedule schedule) {
        // With no listener, both the result and any error are dropped.
        if (listener == null) {
            return;
        }

        if (exception != null) {
            listener.onError(exception);
        } else {
            listener.onResponse(schedule);
        }
    }
}
