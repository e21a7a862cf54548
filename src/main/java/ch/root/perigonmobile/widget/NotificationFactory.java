/*
 * Builds Android notifications for schedule changes, new messages and background polling state,
 * and registers the channels they are posted to. Every display path goes through
 * createNotificationBuilder and then notify, which posts via the system NotificationManager under
 * a tag and id pair. Each kind of notification uses one fixed id, so posting again with the same
 * tag replaces the earlier entry instead of adding one. createNotificationChannels should run
 * before anything is posted, because on Android 8 and later the channel IDs used here must already
 * exist.
 */
package ch.root.perigonmobile.widget;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableString;
import android.text.style.BulletSpan;

import androidx.core.app.NotificationCompat;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.activity.Home;
import ch.root.perigonmobile.data.BaseData;
import ch.root.perigonmobile.data.entity.ChangeTrackNotification;
import ch.root.perigonmobile.data.entity.RootMessageNotification;
import ch.root.perigonmobile.perigoninfodata.PerigonInfoData;
import ch.root.perigonmobile.perigoninfoview.CustomerToDoListActivity;
import ch.root.perigonmobile.perigoninfoview.PerigonInfoActivity;
import ch.root.perigonmobile.scheduleview.ScheduleList;
import ch.root.perigonmobile.tools.DateHelper;
import ch.root.perigonmobile.ui.activities.MainActivity;

import java.util.Date;
import java.util.Set;

/**
 * Factory for Notifications.
 */
public final class NotificationFactory {

    public static final int NEW_MESSAGE_NOTIFICATION_ID = 221;
    public static final String NOTIFICATION_CHANNEL_SILENT_ID = "10002";

    private static final int SCHEDULE_CHANGED_NOTIFICATION_ID = 156;
    private static final int SERVICE_RUNNING_NOTIFICATION_ID = 666;
    private static final String SCHEDULE_NOTIFICATION_CHANNEL_ID = "perigonMobile:changeTrackingNotificationChannel";
    private static final String PERIGON_INFO_NOTIFICATION_CHANNEL_ID = "perigonMobile:perigonInfoNotificationChannel";

    private NotificationFactory() {
    }

    /**
     * Builds the shared part of every notification. The group is set to the channel ID, so
     * notifications from one channel are bundled together. Auto-cancel removes the notification
     * when it is tapped. notificationId is reused as the PendingIntent request code, which keeps
     * the intents of different notification kinds from resolving to the same PendingIntent.
     */
    private static NotificationCompat.Builder createNotificationBuilder(Context context, int iconResourceId, String title, String text, int number, Intent notificationIntent, int notificationId, String channelId) {

        Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.root);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, channelId)
                .setLargeIcon(largeIcon)
                .setSmallIcon(iconResourceId)
                .setContentTitle(title)
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL)
                .setGroup(channelId);


        notificationBuilder.setContentText(text);
        // A count of 0 or 1 adds no number, so a single item shows no count.
        if (number > 1) {
            notificationBuilder.setNumber(number);
        }

        if (notificationIntent != null) {
            // This changes the caller's intent object. Repeating what a caller already set does no
            // harm, because categories are kept as a set.
            notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            notificationIntent.setAction(Intent.ACTION_MAIN);

            // Recent Android versions require an explicit mutability flag; immutable is enough
            // here because nothing fills in the intent later.
            PendingIntent intent = PendingIntent.getActivity(
                    context,
                    notificationId,
                    notificationIntent,
                    PendingIntent.FLAG_IMMUTABLE);
            notificationBuilder.setContentIntent(intent);
        }

        notificationBuilder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
        return notificationBuilder;
    }

    private static Notification createPollingStateNotification(Context context, Date pollLastRequest, Date pollLastResult) {
        // The tap target depends on which UI variant the application runs.
        Intent intent = new Intent(context, PerigonMobileApplication.isRedesign() ? MainActivity.class : Home.class);


        // A count of 0 and the silent channel keep this status entry from drawing attention.
        NotificationCompat.Builder builder =
                createNotificationBuilder(context, R.drawable.root_logo_new_white,
                        context.getString(R.string.LabelTitleCheckForNotifications),
                        context.getString(R.string.LabelCheckForNotifications),
                        0,
                        intent,
                        SERVICE_RUNNING_NOTIFICATION_ID,
                        NOTIFICATION_CHANNEL_SILENT_ID);


        builder.setStyle(getInboxStyle(context, pollLastRequest, pollLastResult));
        // Secret visibility keeps the entry off the lock screen.
        builder.setVisibility(NotificationCompat.VISIBILITY_SECRET);

        Notification statusNotification = builder.build();
        // The builder applied DEFAULT_ALL, so vibration and sound are cleared from the built
        // object. NO_CLEAR and ONGOING then stop the user from swiping it away or removing it with
        // clear-all.
        statusNotification.defaults &= ~Notification.DEFAULT_VIBRATE;
        statusNotification.defaults &= ~Notification.DEFAULT_SOUND;
        statusNotification.flags |= Notification.FLAG_NO_CLEAR | Notification.FLAG_ONGOING_EVENT;

        return statusNotification;
    }

    /**
     * Builds the expanded view as an inbox: a title, a description line, then two bulleted lines
     * with the last request and last result times. Each time is formatted as hour, minute and
     * second, or replaced by the "never" label when it is null. Each bullet span covers the whole
     * line with a 20 pixel gap.
     */
    private static NotificationCompat.Style getInboxStyle(Context context, Date pollLastRequest, Date pollLastResult) {
        NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();

        inboxStyle.setBigContentTitle(context.getString(R.string.LabelTitleCheckForNotifications));
        inboxStyle.addLine(context.getString(R.string.LabelCheckForNotifications));

        SpannableString lastRequestSpan = new SpannableString(context.getString(R.string.LabelLastCheck, pollLastRequest == null ? context.getString(R.string.LabelNever) : DateHelper.formatToHourMinuteSecond(pollLastRequest)));
        lastRequestSpan.setSpan(new BulletSpan(20), 0, lastRequestSpan.length(), 0);
        inboxStyle.addLine(lastRequestSpan);

        SpannableString lastResultSpan = new SpannableString(context.getString(R.string.LabelLastResponse, pollLastResult == null ? context.getString(R.string.LabelNever) : DateHelper.formatToHourMinuteSecond(pollLastResult)));
        lastResultSpan.setSpan(new BulletSpan(20), 0, lastResultSpan.length(), 0);
        inboxStyle.addLine(lastResultSpan);
        return inboxStyle;
    }

    private static void displayNotification(Context context, String tag, int notificationId, int iconResourceId, String title, String text, int number, Intent notificationIntent, String channelId) {

        NotificationCompat.Builder notificationBuilder =
                createNotificationBuilder(context, iconResourceId, title, text, number, notificationIntent, notificationId, channelId);

        Notification notification = notificationBuilder.build();

        // The tag and id pair decides whether this replaces an existing notification or adds a new
        // one.
        notify(context, tag, notificationId, notification);
    }

    private static void notify(Context context, String tag, int notificationId, Notification notification) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // If the system service is unavailable, the notification is silently dropped.
        if (notificationManager != null) {
            notificationManager.notify(tag, notificationId, notification);
        }
    }

    /**
     * Creating a channel that already exists does not reset its importance or vibration settings,
     * so this can be called on every start.
     */
    public static void createNotificationChannels(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (notificationManager != null) {
            //Channel for schedule changes (vibration, no lights)
            createNotificationChannel(notificationManager, SCHEDULE_NOTIFICATION_CHANNEL_ID, context.getString(R.string.notification_channel_schedule));

            //Channel for perigon info (vibration, no lights)
            createNotificationChannel(notificationManager, PERIGON_INFO_NOTIFICATION_CHANNEL_ID, context.getString(R.string.notification_channel_perigon_info));

            //Channel for background operations (no vibration, sound and blinking light)
            NotificationChannel silentNotificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_SILENT_ID,
                    context.getString(R.string.notification_channel_silent),
                    NotificationManager.IMPORTANCE_MIN);
            // The silent channel uses minimum importance with lights, vibration and badge turned
            // off, for the polling status entry.
            silentNotificationChannel.enableLights(false);
            silentNotificationChannel.enableVibration(false);
            silentNotificationChannel.setShowBadge(false);

            notificationManager.createNotificationChannel(silentNotificationChannel);


            //Remove old notification channel
            String oldNotificationChannelId = "10001";
            // This deletes a channel registered under an earlier ID so it no longer appears in the
            // system settings.
            notificationManager.deleteNotificationChannel(oldNotificationChannelId);

        }
    }

    private static void createNotificationChannel(NotificationManager notificationManager, String channelId, String channelName) {
        NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
        notificationChannel.enableLights(false);
        notificationChannel.enableVibration(true);
        // The pattern starts at once, vibrates for 250 ms, pauses for 250 ms, then vibrates for
        // 250 ms again.
        notificationChannel.setVibrationPattern(new long[]{0, 250, 250, 250});
        notificationChannel.setShowBadge(true);

        notificationManager.createNotificationChannel(notificationChannel);
    }


    /**
     * Only the date parts of start and end are compared. For example, a change from 08:00 to 17:00
     * on the same day produces the single-day message. A change ending on a later day produces the
     * range message with both dates.
     */
    public static void displayNotification(Context context, ChangeTrackNotification changeTrackNotification) {
        String message;
        Date affectedStart = changeTrackNotification.AffectedStart;
        Date affectedEnd = changeTrackNotification.AffectedEnd;
        if (DateHelper.getDate(affectedStart).equals(DateHelper.getDate(affectedEnd))) {
            message = String.format(context.getString(R.string.LabelScheduleofDayChanged), DateHelper.shortWeekDayDateFormat.format(affectedStart));
        } else {
            message = String.format(context.getString(R.string.LabelScheduleofDateRangeChanged), DateHelper.shortWeekDayDateFormat.format(affectedStart), DateHelper.shortWeekDayDateFormat.format(affectedEnd));
        }

        Intent notificationIntent = PerigonMobileApplication.isRedesign() ? MainActivity.createScheduleIntent(context) : new Intent(context, ScheduleList.class);

        notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        notificationIntent.setAction(Intent.ACTION_MAIN);

        // The change's NotificationId is the tag, so each distinct change gets its own entry under
        // the shared id. A repeated NotificationId replaces its earlier entry.
        displayNotification(context, changeTrackNotification.NotificationId.toString(), SCHEDULE_CHANGED_NOTIFICATION_ID, R.drawable.scheduledata_notification,
                context.getString(R.string.LabelSchedule), message, 0, notificationIntent, SCHEDULE_NOTIFICATION_CHANNEL_ID);
    }

    public static void cancelAll() {

        // The application instance is used so callers need no context of their own.
        Context context = PerigonMobileApplication.getInstance();
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (notificationManager != null) {
            notificationManager.cancelAll();
        }
    }


    public static void displayNotification(Context context, RootMessageNotification rootMessageNotification) {
        // The message is handed to the data layer before the checks below, so its data is updated
        // even when no notification is shown. Nothing is posted unless show() is true and the
        // handling reported new data.
        Set<BaseData.DataMessage> dataMessages = PerigonInfoData.getInstance().handleNotification(rootMessageNotification);
        if (!rootMessageNotification.show() || dataMessages == null ||
                !dataMessages.contains(BaseData.DataMessage.NewDataAvailable)) {
            //No new data available -> don't show notification
            return;
        }

        // These counts are read after handling, so they already include this message.
        int mailNotifications = PerigonInfoData.getInstance().getNotificationCount();
        int visitsChanged = PerigonInfoData.getInstance().getPlannedCustomerNotificationCount();

        //Texts
        String title;
        String message;

        String sender = rootMessageNotification.Sender;
        String subject = rootMessageNotification.Subject;

        //Only display sender and subject if there is only one new message.
        title = sender;
        message = subject;

        int numberOfNotifications = mailNotifications + visitsChanged;
        if (numberOfNotifications > 1) {
            title = context.getString(R.string.LabelNewMessages);
            message = context.getString(R.string.LabelNewMessagesInfo);
        }

        Class<?> target = Home.class;
        Intent notificationIntent;

        // Changed visits open the schedule view in the redesign. In the legacy UI they open the
        // to-do list only when there is no mail, and Home when mail is also waiting. Without
        // changed visits, the mailbox or info screen opens.
        if (visitsChanged > 0) {

            if (mailNotifications <= 0) {
                target = CustomerToDoListActivity.class;
            }

            notificationIntent = PerigonMobileApplication.isRedesign() ? MainActivity.createScheduleIntent(context) : new Intent(context, target);
        } else {
            notificationIntent = PerigonMobileApplication.isRedesign() ? MainActivity.createMailBoxIntent(context) : new Intent(context, PerigonInfoActivity.class);
        }

        // A null tag with a fixed id means each new message notification replaces the previous
        // one. The total is shown as a number when it is above 1.
        displayNotification(context, null, NEW_MESSAGE_NOTIFICATION_ID, R.drawable.email_notification, title, message, numberOfNotifications, notificationIntent, PERIGON_INFO_NOTIFICATION_CHANNEL_ID);
    }


    /**
     * Posting again under the same id updates the ongoing status entry in place rather than
     * stacking a new one.
     */
    public static void updatePollingStateNotification(Context context, Date pollLastRequest, Date pollLastResult) {
        Notification statusNotification = createPollingStateNotification(context, pollLastRequest, pollLastResult);
        notify(context, null, SERVICE_RUNNING_NOTIFICATION_ID, statusNotification);
    }

}
