/*
 * Abstract session-state store: a private String key is declared for each kind of value it keeps,
 * and each value has an abstract save method and a matching get method. Some getters return
 * LiveData for observation (running work report group, duration type provider, new-schedule flag,
 * unread message count), the others return the value directly. deleteAll takes no key.
 */
package ch.root.perigonmobile.dao;

import androidx.lifecycle.LiveData;

import ch.root.perigonmobile.timetracking.realtime.TimeTrackingDurationTypeProvider;

import com.google.android.gms.maps.model.CameraPosition;

import java.util.UUID;

import org.joda.time.DateTime;

public abstract class SessionDao {
    // Natural keys
    private static final String ID_CAMERA_POSITION = "camera_position";
    private static final String ID_IS_NEW_SCHEDULE_AVAILABLE = "is_new_schedule_available";
    private static final String ID_LAST_INTERACTION_FROM_USER_TIMESTAMP =
            "last_interaction_from_user_timestamp";
    private static final String ID_RUNNING_WORK_REPORT_GROUP_ID = "running_work_report_group_id";
    private static final String ID_TIME_TRACKING_DURATION_TYPE_PROVIDER =
            "time_tracking_duration_type_provider";
    private static final String ID_SERVER_NOTIFICATION_LAST_REQUEST =
            "server_notification_last_request";
    private static final String ID_SERVER_NOTIFICATION_LAST_RESPONSE =
            "server_notification_last_response";
    private static final String ID_SERVER_NOTIFICATION_LAST_RESPONSE_TIMESTAMP =
            "server_notification_last_response_timestamp";
    private static final String ID_UNREAD_MESSAGE_COUNT = "unread_message_count";

    /**
     * The map camera position is a Google Maps CameraPosition and is read back directly, not
     * through LiveData.
     */
    public abstract void saveCameraPosition(CameraPosition cameraPosition);

    public abstract CameraPosition getCameraPosition();

    public abstract LiveData<UUID> getRunningWorkReportGroupId();

    public abstract void saveRunningWorkReportGroupId(UUID runningWorkReportGroupId);

    public abstract LiveData<TimeTrackingDurationTypeProvider> getTimeTrackingDurationTypeProvider();

    public abstract void saveTimeTrackingDurationTypeProvider(TimeTrackingDurationTypeProvider provider);

    /**
     * The last user interaction is a Joda DateTime, saved and read back directly.
     */
    public abstract void saveLastUserInteractionTimestamp(DateTime lastInteractionFromUserTimestamp);

    public abstract DateTime getLastUserInteractionTimestamp();

    public abstract void deleteAll();

    public abstract void saveNewScheduleAvailable(boolean isNewScheduleAvailable);

    public abstract LiveData<Boolean> getIsNewScheduleAvailable();

    /**
     * The request time, response time and response timestamp of server notifications are three
     * separate DateTime values, each with its own save and get method.
     */
    public abstract void saveLastServerNotificationRequestedOn(DateTime requestedOn);

    public abstract DateTime getLastServerNotificationRequestedOn();

    public abstract void saveLastServerNotificationRespondedOn(DateTime respondedOn);

    public abstract DateTime getLastServerNotificationRespondedOn();

    public abstract void saveLastServerNotificationResponseTimestamp(DateTime responseTimestamp);

    public abstract DateTime getLastServerNotificationResponseTimestamp();

    /**
     * Takes a boxed Integer, matching the LiveData<Integer> returned by getUnreadMessageCount.
     */
    public abstract void saveUnreadMessageCount(Integer unreadMessageCount);

    public abstract LiveData<Integer> getUnreadMessageCount();
}
