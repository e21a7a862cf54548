package ch.root.perigonmobile.jobs;

import static ch.root.perigonmobile.testing.AppDriver.screenText;
import static ch.root.perigonmobile.testing.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import androidx.test.core.app.ApplicationProvider;
import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.authorization.LogoutActivity;
import ch.root.perigonmobile.communication.SyncManager;
import ch.root.perigonmobile.communication.UrlManager;
import ch.root.perigonmobile.data.entity.TransceiverTask;
import ch.root.perigonmobile.db.SensitiveDataDb;
import ch.root.perigonmobile.systemview.ProblemDiagnosis;
import ch.root.perigonmobile.testing.AppDriver;
import ch.root.perigonmobile.testing.AppProcessRunner;
import ch.root.perigonmobile.testing.Licences;
import ch.root.perigonmobile.testing.LoggedInApp;
import ch.root.perigonmobile.testing.Session;
import ch.root.perigonmobile.testing.ShellDriver;
import ch.root.perigonmobile.testing.Workers;
import ch.root.perigonmobile.tools.log.LogT;
import ch.root.perigonmobile.ui.activities.MainActivity;
import ch.root.perigonmobile.ui.activities.SetupActivity;
import ch.root.perigonmobile.widget.form.EditText;

/** The shell and the system screens (log-out, password, emergency data, help, service area, notifications, sync queue), from the app's start. */
@RunWith(AppProcessRunner.class)
public class ShellJobsTest {

    private static String text(int id) {
        return ApplicationProvider.getApplicationContext().getString(id);
    }

    /** Drawer "log out" -> LogoutActivity -> logOff (POST System/Logout) -> login screen. */
    @Test
    public void logoutFromDrawerShowsLogin() throws Exception {
        try (AppDriver app = new AppDriver()) {
            Activity main = LoggedInApp.logIn(app);
            ShellDriver.drawer(main, R.id.main_logout);
            Activity login = app.follow(app.follow(main));
            assertTrue(login.getClass().getName(), login instanceof SetupActivity);
            waitFor(() -> login.findViewById(R.id.login_username) != null);
            waitFor(() -> !app.server.received("POST", "/System/Logout").isEmpty());
        }
    }

    /** The log-out screen made again (a rotation) while the logout runs still shows the login and closes itself. */
    @Test
    public void logoutScreenMadeAgainShowsLogin() throws Exception {
        try (AppDriver app = new AppDriver()) {
            Activity main = LoggedInApp.logIn(app);
            ShellDriver.drawer(main, R.id.main_logout);
            Intent[] logout = new Intent[1];
            waitFor(() -> (logout[0] = shadowOf(main).getNextStartedActivity()) != null);
            LogoutActivity again = Robolectric.buildActivity(LogoutActivity.class, logout[0]).setup().recreate().get();
            waitFor(again::isFinishing);
            assertEquals(Activity.RESULT_OK, shadowOf(again).getResultCode());
            assertTrue(app.follow(again) instanceof SetupActivity);
        }
    }

    /** Without interaction for the configured minutes, LogoutWorker logs off and the login shows. */
    @Test
    public void inactivityLogsOff() throws Exception {
        try (AppDriver app = new AppDriver()) {
            Activity main = LoggedInApp.logIn(app);
            // WorkManager's scheduler does not run under Robolectric (the host's limit): the enqueued worker runs through testing/Workers
            List<WorkInfo> logout = Workers.enqueued(WorkManager.getInstance(main).getWorkInfosForUniqueWork("logout_worker_singleton"));
            assertEquals(480 * 60000L, logout.get(0).getInitialDelayMillis());
            assertEquals(ListenableWorker.Result.success(), Workers.run(logout.get(0)).get());
            Activity login = app.follow(app.follow(main));
            assertTrue(login.getClass().getName(), login instanceof SetupActivity);
            waitFor(() -> login.findViewById(R.id.login_username) != null);
        }
    }

    /** Drawer "change password" -> dialog -> POST v2.0/identity/me/password (old password as credentials); the server keeps the new one. */
    @Test
    public void changePassword() throws Exception {
        try (AppDriver app = new AppDriver()) {
            Activity main = LoggedInApp.logIn(app);
            ShellDriver.drawer(main, R.id.main_change_password);
            android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            ((android.widget.TextView) dialog.findViewById(R.id.change_password_old)).setText("anna1234");
            ((android.widget.TextView) dialog.findViewById(R.id.change_password_new)).setText("anna5678");
            ((android.widget.TextView) dialog.findViewById(R.id.change_password_new_confirm)).setText("anna5678");
            dialog.findViewById(R.id.change_password_button_accept).performClick();
            waitFor(() -> !dialog.isShowing());
            assertTrue(org.robolectric.shadows.ShadowToast.showedToast(text(R.string.change_password_success)));
            assertEquals(1, app.server.received("POST", "/v2.0/identity/me/password").size());
            assertTrue(app.server.rows("Employees").stream().anyMatch(e -> "anna".equals(e.get("LoginName").getAsString()) && "anna5678".equals(e.get("Password").getAsString())));
        }
    }

    /** MainActivity loads the emergency data (offline package, contacts) into Room, the drawer item shows it loaded; the item loads it anew from the server, after sending a queued write. */
    @Test
    public void emergencyDataLoaded() throws Exception {
        try (AppDriver app = new AppDriver()) {
            Activity main = LoggedInApp.logIn(app);
            drawerShows(main, text(R.string.LabelOfflineModeDataLoaded));
            assertTrue(app.server.received("GET", "/Employees/").stream().anyMatch(r -> r.path.endsWith("/OfflinePackage/Contacts")));
            app.server.rows("Contacts").get(0).addProperty("PhonePrivate", "031 999 00 00"); // changed at the office meanwhile
            String[] paths = {"/OfflinePackage/Contacts", "/1001/Products", "/Customers/IRSensors"};
            long[] asked = java.util.Arrays.stream(paths).mapToLong(p -> app.server.received("GET", "/").stream().filter(r -> r.path.endsWith(p)).count()).toArray();
            queueWrite(main); // the reload sends it first
            ShellDriver.drawer(main, R.id.main_emergency_mode);
            // the reload must be answered: Back leaves the confirmation open
            android.app.Dialog confirm = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            confirm.onBackPressed();
            AppDriver.idle();
            assertTrue(confirm.isShowing());
            // frames only as time passes: the progress dialog's endless animation would keep the looper busy
            org.robolectric.shadows.ShadowChoreographer.setPaused(true);
            ShellDriver.yes();
            Activity again = app.follow(main);
            // waits with the clock running, so the dialog's frames pass
            drawerShows(again, text(R.string.LabelOfflineModeDataLoaded));
            for (int i = 0; i < paths.length; i++) {
                String p = paths[i];
                assertEquals(p, asked[i] + 1, app.server.received("GET", "/").stream().filter(r -> r.path.endsWith(p)).count());
            }
            try (android.database.Cursor c = SensitiveDataDb.INSTANCE.getOpenHelper().getReadableDatabase().query("SELECT COUNT(*) FROM contact WHERE phone_private = '031 999 00 00'")) {
                assertTrue(c.moveToFirst() && c.getInt(0) == 1);
            }
            assertEquals(1, app.server.received("POST", "/System/SupportRequest").size());
        }
    }

    /** A write that waits in the sync queue: made offline, still there once the queue's own retry (its timer, 3 s on) has found no connection. */
    private static void queueWrite(Activity main) throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        boolean[] retried = {false};
        SyncManager.getInstance().addListener(empty -> retried[0] |= Thread.currentThread().getName().startsWith("Timer"));
        SyncManager.getInstance().addTask(new TransceiverTask(UrlManager.getSupportRequest(), "{\"Message\":\"queued\"}", TransceiverTask.HttpAction.POST, java.util.UUID.randomUUID(), false));
        waitFor(() -> retried[0]);
        shadowOf(connectivity).setActiveNetworkInfo(online);
    }

    /** Opens the main screen's drawer as a person does and waits until it shows the text. */
    private static void drawerShows(Activity main, String text) {
        ((androidx.drawerlayout.widget.DrawerLayout) main.findViewById(R.id.drawerlayout_main)).openDrawer(androidx.core.view.GravityCompat.START, false);
        LoggedInApp.waitForText(main, text);
    }

    /** Drawer "help and support" -> Information (service version) and Support -> support request (POST System/SupportRequest). */
    @Test
    public void helpAndSupport() throws Exception {
        try (AppDriver app = new AppDriver()) {
            Activity main = LoggedInApp.logIn(app);
            ShellDriver.drawer(main, R.id.main_help_and_support);
            Activity help = app.follow(main);
            // the device speaks English, which the help does not offer: it opens in German
            LoggedInApp.clickListRow(help, text(R.string.LabelHelp));
            String helpAddress = String.valueOf(shadowOf(help).getNextStartedActivity().getData());
            assertTrue(helpAddress, helpAddress.contains("/de/"));
            LoggedInApp.clickListRow(help, text(R.string.LabelAboutThisProgram));
            Activity info = app.follow(help);
            ShellDriver.row(info, 1);
            waitFor(() -> screenText(info).contains("6.3.1"));
            LoggedInApp.clickListRow(help, text(R.string.LabelSupport));
            Activity support = app.follow(help);
            LoggedInApp.clickListRow(support, text(R.string.LabelSuportRequest));
            Activity request = app.follow(support);
            ((EditText) request.findViewById(R.id.editTextMessage)).setText("The printer does not print.");
            shadowOf(request).clickMenuItem(R.id.action_send);
            ShellDriver.yes();
            waitFor(() -> !app.server.received("POST", "/System/SupportRequest").isEmpty());
            assertTrue(app.server.received("POST", "/System/SupportRequest").get(0).body.contains("The printer does not print."));
            assertTrue(request.isFinishing());
        }
    }

    /** Problem diagnosis from the setup screen (live log, no sync before login); after login the service area finds the newer version, downloads the APK and opens an installer session; emptying the cache sends a queued write first. */
    @Test
    public void serviceArea() throws Exception {
        try (AppDriver app = new AppDriver()) {
            SetupActivity setup = app.start();
            AppDriver.click(setup, R.id.button_problem_diagnosis);
            ActivityController<ProblemDiagnosis> diagnosis = ShellDriver.follow(setup, ProblemDiagnosis.class);
            assertFalse(shadowOf(diagnosis.get()).getOptionsMenu().findItem(R.id.action_start_sync).isVisible());
            // recording starts on the empty log; a message logged then shows live
            ((android.widget.ToggleButton) diagnosis.get().findViewById(R.id.RecordLogToggleButton)).setChecked(true);
            LogT.e("ShellJobsTest", "live log line");
            assertTrue(screenText(diagnosis.get()).contains("live log line"));
            diagnosis.get().onBackPressed(); // back to the setup screen
            assertTrue(diagnosis.get().isFinishing());
            diagnosis.pause();
            Activity main = app.logIn(app.setUp(setup), "anna", "anna1234");
            ShellDriver.drawer(main, R.id.main_help_and_support);
            Activity help = app.follow(main);
            LoggedInApp.clickListRow(help, text(R.string.LabelServiceArea));
            Activity area = app.follow(help);
            LoggedInApp.clickListRow(area, text(R.string.LabelUpdateMobile));
            waitFor(() -> String.valueOf(Session.dialogText()).contains("2026.2"));
            ShellDriver.yes();
            Activity update = app.follow(area);
            // the downloaded APK carries no signature: the app asks before installing it
            waitFor(() -> String.valueOf(Session.dialogText()).contains(text(R.string.QuestionWrongApkSignature)));
            assertEquals(2, app.server.received("GET", "/System/UpdateInfo").size());
            assertEquals(1, app.server.received("GET", "/Downloads/perigonmobile.apk").size());
            ShellDriver.yes();
            assertEquals(1, update.getPackageManager().getPackageInstaller().getMySessions().size());
            // problem diagnosis: emptying the cache sends the queued write, then empties
            queueWrite(main);
            LoggedInApp.clickListRow(area, text(R.string.LabelProblemDiagnosis));
            Activity emptying = app.follow(area);
            shadowOf(emptying).clickMenuItem(R.id.action_empty_cache);
            ShellDriver.yes();
            waitFor(() -> org.robolectric.shadows.ShadowToast.showedToast(text(R.string.LabelEmptiedCache)));
            assertEquals(1, app.server.received("POST", "/System/SupportRequest").size());
        }
    }

    /** UpdateNotificationsWorker polls the notifications, shows a new message, starts the refresh of a new progress report and of a changed visit, and enqueues the next poll. */
    @Test
    public void notificationWorker() throws Exception {
        try (AppDriver app = new AppDriver()) {
            Activity main = LoggedInApp.logIn(app);
            waitFor(() -> !app.server.received("GET", "/Customers/IRSensors").isEmpty()); // the start has loaded its offline data
            // news at the server after the login: a colleague's progress report, the dispatcher's change of a visit, a message that reaches anna
            String now = "/Date(" + (System.currentTimeMillis() + 1000) + ")/";
            set(app, "ProgressReports", "ProgressReportId", "pr-1", "CreateDateTime", now);
            set(app, "PlannedTimes", "PlannedTimeId", "pt-3", "Modified", now);
            for (com.google.gson.JsonObject m : app.server.rows("Messages"))
                if (m.get("MessageId").getAsString().equals(stubs.BackendServer.id("msg-1"))) m.getAsJsonArray("Listeners").get(1).getAsJsonObject().addProperty("Sent", now);
            WorkManager work = WorkManager.getInstance(main);
            // WorkManager's scheduler does not run under Robolectric (the host's limit): the enqueued poll runs through testing/Workers
            List<WorkInfo> polls = Workers.enqueued(work.getWorkInfosByTag("ch.root.perigonmobile.update_notifications"));
            ListenableFuture<ListenableWorker.Result> result = Workers.run(polls.get(0));
            waitFor(result::isDone);
            assertEquals(ListenableWorker.Result.success(), result.get());
            assertTrue(app.server.received("GET", "/Employees/").stream().anyMatch(r -> r.path.endsWith("/Notifications")));
            for (Class<?> worker : new Class<?>[]{ch.root.perigonmobile.care.progressreport.RefreshProgressReportsWorker.class,
                    ch.root.perigonmobile.perigoninfodata.folder.PlannedCustomerToDoOfflineModeWorker.class, ch.root.perigonmobile.scheduledata.UpdateScheduleWorker.class})
                assertEquals(worker.getSimpleName(), 1, Workers.enqueued(work.getWorkInfosByTag(worker.getName())).size());
            assertTrue(Workers.enqueued(work.getWorkInfosByTag("ch.root.perigonmobile.update_notifications")).stream().anyMatch(w -> w.getState() == WorkInfo.State.ENQUEUED && w.getInitialDelayMillis() == 300000L));
            String shown = notifications(main);
            assertTrue(shown, shown.contains("Dienstplan") && shown.contains(text(R.string.LabelSchedule) + ":"));
        }
    }

    /**
     * UpdateCustomerToDoNotificationsWorker shows a customer's open to-do once one of her visits starts within
     * the configured lead (60 minutes). The seed's visits of Brunner start at 08:00, so this rule test moves today's to at most 30 minutes from now.
     */
    @Test
    public void customerToDoNotifiedBeforeVisit() throws Exception {
        try (AppDriver app = new AppDriver()) {
            // within the next 30 minutes and still today (the schedule loads today's visits)
            long now = System.currentTimeMillis(), midnight = java.time.LocalDate.now().plusDays(1).atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
            long soon = now + Math.min(30 * 60_000, (midnight - now) / 2);
            set(app, "PlannedTimes", "PlannedTimeId", "pt-3", "StartDateTime", "/Date(" + soon + ")/");
            set(app, "PlannedTimes", "PlannedTimeId", "pt-3", "EndDateTime", "/Date(" + (soon + 2_700_000) + ")/");
            Intent next = Session.logIn(app, "anna", "anna1234");
            // the schedule load asks the service only with a Pro licence: the day's visits begin behind that check (ScheduleLoadTask)
            Licences.scheduleBehindProCheck();
            Activity main = Session.open(MainActivity.class, next);
            waitFor(() -> !ch.root.perigonmobile.perigoninfodata.PerigonInfoData.getInstance().getPlannedCustomerToDoFolder().getMessages().isEmpty());
            // WorkManager's scheduler does not run under Robolectric (the host's limit): the enqueued work runs through testing/Workers
            ListenableFuture<ListenableWorker.Result> result = Workers.run(Workers.enqueued(WorkManager.getInstance(main).getWorkInfosByTag("ch.root.perigonmobile.update_customer_todo_notifications")).get(0));
            waitFor(result::isDone);
            assertTrue(notifications(main), notifications(main).contains("Brunner Hedwig: Arztbericht anfordern"));
        }
    }

    /**
     * The customer to-do poll stays one chain. The next run that a run enqueues carries the poll's tag, so
     * a new start of the poll (a login after the app was restarted) replaces it instead of running a second chain beside it.
     */
    @Test
    public void customerToDoPollStaysOneChain() throws Exception {
        try (AppDriver app = new AppDriver()) {
            Activity main = LoggedInApp.logIn(app);
            WorkManager work = WorkManager.getInstance(main);
            String tag = "ch.root.perigonmobile.update_customer_todo_notifications";
            waitFor(() -> !Workers.enqueued(work.getWorkInfosByTag(tag)).isEmpty());
            WorkInfo first = Workers.enqueued(work.getWorkInfosByTag(tag)).get(0);
            // WorkManager's scheduler does not run under Robolectric (the host's limit): the enqueued work runs through testing/Workers
            ListenableFuture<ListenableWorker.Result> result = Workers.run(first);
            waitFor(result::isDone);
            assertEquals(ListenableWorker.Result.success(), result.get());
            ch.root.perigonmobile.perigoninfodata.folder.UpdateCustomerToDoNotificationsWorker.initializeRecurringWork(ch.root.perigonmobile.PerigonMobileApplication.getInstance());
            waitFor(() -> Workers.enqueued(work.getWorkInfosByTag(tag)).stream().anyMatch(w -> w.getId().equals(first.getId()) && w.getState() == WorkInfo.State.CANCELLED));
            List<WorkInfo> all = Workers.enqueued(work.getWorkInfosByTag(ch.root.perigonmobile.perigoninfodata.folder.UpdateCustomerToDoNotificationsWorker.class.getName()));
            // the next run that the first chain enqueued (after the poll interval) is gone with it
            assertTrue(all.toString(), all.stream().noneMatch(w -> w.getState() == WorkInfo.State.ENQUEUED && w.getInitialDelayMillis() > 0));
        }
    }

    /** The notifications the device shows, "title: text" a line. */
    private static String notifications(Activity activity) {
        return shadowOf((android.app.NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().stream()
                .map(n -> n.extras.getCharSequence(android.app.Notification.EXTRA_TITLE) + ": " + n.extras.getCharSequence(android.app.Notification.EXTRA_TEXT)).collect(java.util.stream.Collectors.joining("\n"));
    }

    /** Sets a field of a seeded row held by the stub server (the "#name" of the seed). */
    private static void set(AppDriver app, String table, String key, String name, String field, String value) {
        app.server.rows(table).stream().filter(o -> o.get(key).getAsString().equals(stubs.BackendServer.id(name))).forEach(o -> o.addProperty(field, value));
    }

    /** Support requests sent offline wait in the queue; dropping the queue's head (problem diagnosis) sends it to POST System/WriteToLog, emptying the cache waits for the queue, the manual sync replays the rest once online. */
    @Test
    public void syncQueue() throws Exception {
        try (AppDriver app = new AppDriver()) {
            Activity main = LoggedInApp.logIn(app);
            ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
            android.net.NetworkInfo online = connectivity.getActiveNetworkInfo();
            shadowOf(connectivity).setActiveNetworkInfo(null);
            ShellDriver.drawer(main, R.id.main_help_and_support);
            Activity help = app.follow(main);
            LoggedInApp.clickListRow(help, text(R.string.LabelSupport));
            Activity support = app.follow(help);
            for (String message : new String[]{"first", "second"}) {
                LoggedInApp.clickListRow(support, text(R.string.LabelSuportRequest));
                Activity request = app.follow(support);
                ((EditText) request.findViewById(R.id.editTextMessage)).setText(message);
                shadowOf(request).clickMenuItem(R.id.action_send);
                ShellDriver.yes();
            }
            LoggedInApp.clickListRow(help, text(R.string.LabelServiceArea));
            Activity area = app.follow(help);
            LoggedInApp.clickListRow(area, text(R.string.LabelProblemDiagnosis));
            Activity diagnosis = app.follow(area);
            waitFor(() -> screenText(diagnosis).contains("pending 2"));
            diagnosis.findViewById(R.id.SyncQueueLabel).performLongClick();
            AppDriver.idle();
            ShellDriver.yes();
            // emptying the cache (as in serviceArea) sends the queued write first; offline that stays incomplete and nothing is emptied
            shadowOf(diagnosis).clickMenuItem(R.id.action_empty_cache);
            ShellDriver.yes();
            waitFor(() -> String.valueOf(Session.dialogText()).contains(text(R.string.LabelSynchronisationNotComplete)));
            assertTrue(org.robolectric.shadows.ShadowToast.showedToast(text(R.string.LabelSynchronizingData)));
            shadowOf(connectivity).setActiveNetworkInfo(online);
            shadowOf(diagnosis).clickMenuItem(R.id.action_start_sync);
            waitFor(() -> !app.server.received("POST", "/System/SupportRequest").isEmpty() && !app.server.received("POST", "/System/WriteToLog").isEmpty());
            List<stubs.BackendServer.Received> requests = app.server.received("POST", "/System/SupportRequest");
            assertEquals(1, requests.size());
            assertTrue(requests.get(0).body.contains("second"));
            assertTrue(app.server.received("POST", "/System/WriteToLog").get(0).body.contains("first"));
        }
    }

    /** The progress dialog of the emergency-data reload comes back when the main screen is made again from its saved state. */
    @Test
    public void reloadProgressKeptWhenScreenIsMadeAgain() throws Exception {
        try (AppDriver app = new AppDriver()) {
            Intent next = Session.logIn(app, "anna", "anna1234");
            ActivityController<MainActivity> screen = org.robolectric.Robolectric.buildActivity(MainActivity.class, next).setup();
            AppDriver.idle();
            // frames only as time passes: the progress dialog's endless animation would keep the looper busy
            org.robolectric.shadows.ShadowChoreographer.setPaused(true);
            // as MainActivity.reloadEmergencyMode shows it while the reload runs
            ch.root.perigonmobile.util.ui.UIComponentFactory.fromActivity(screen.get()).showDialogFragment(
                    new ch.root.perigonmobile.common.ui.ComposeContentFragment(ch.root.perigonmobile.common.ui.ComposeContentFragment.progressIndicationDialog));
            AppDriver.idle();
            android.os.Bundle state = new android.os.Bundle();
            screen.pause().stop().saveInstanceState(state);
            MainActivity again = org.robolectric.Robolectric.buildActivity(MainActivity.class, next).create(state).start().get();
            AppDriver.idle();
            assertTrue(Session.fragment(again, ch.root.perigonmobile.common.ui.ComposeContentFragment.class) != null);
        }
    }
}
