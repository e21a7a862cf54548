package ch.root.perigonmobile.testing;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Date;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.communication.HttpTransceiver;
import ch.root.perigonmobile.communication.UrlManager;
import ch.root.perigonmobile.data.entity.Schedule;
import ch.root.perigonmobile.data.serialisation.JsonHelper;
import ch.root.perigonmobile.scheduledata.ScheduleData;
import ch.root.perigonmobile.scheduledata.ScheduleLoadTask;
import ch.root.perigonmobile.scheduledata.ScheduleLoadTaskResult;
import ch.root.perigonmobile.tools.DateHelper;

/**
 * The stand-in grants no licence, and the app's checks stay in force: tests of what a check guards begin right
 * behind it. Nothing here changes a check or its answer.
 */
public final class Licences {
    private Licences() {
    }

    /**
     * ScheduleLoadTask asks the service for the schedule only with a Pro licence. This runs what lies behind that check
     * for today, as the task does: the request, the task's parsing into day bundles, and the hand-over to ScheduleData's
     * load listener, which stores the days and tells the screens.
     */
    public static void scheduleBehindProCheck() {
        PerigonMobileApplication app = PerigonMobileApplication.getInstance();
        UUID resourceId = app.getServiceUser().getResourceId();
        int loadFlags = (app.isAllowedToReadRoster() ? 1 : 0) + (app.isAllowedToReadSchedule() ? 2 : 0);
        Date day = DateHelper.getToday();
        CompletableFuture<Object> result = CompletableFuture.supplyAsync(() -> {
            try {
                Schedule schedule = JsonHelper.getGsonInstance().fromJson(HttpTransceiver.getInstance().get(UrlManager.getSchedule(resourceId, day, day, loadFlags)), Schedule.class);
                Method parse = ScheduleLoadTask.class.getDeclaredMethod("parseResult", Date.class, Date.class, Schedule.class);
                parse.setAccessible(true);
                return parse.invoke(null, day, day, schedule);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        AppDriver.waitFor(result::isDone);
        try {
            Field field = ScheduleData.class.getDeclaredField("scheduleLoadTaskListener");
            field.setAccessible(true);
            Object listener = field.get(app.getScheduleData());
            Method loaded = Class.forName("ch.root.perigonmobile.scheduledata.ScheduleLoadTaskListener")
                    .getDeclaredMethod("onBundleLoaded", ScheduleLoadTaskResult.class, Date.class, Date.class, boolean.class);
            loaded.setAccessible(true);
            loaded.invoke(listener, result.get(), day, day, true);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        AppDriver.idle();
    }
}
