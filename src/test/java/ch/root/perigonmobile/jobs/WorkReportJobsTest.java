package ch.root.perigonmobile.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.compose.ui.semantics.SemanticsActions;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;


import java.util.List;
import java.util.UUID;

import com.ralvenex.myco.location.LocationBeacon;
import com.ralvenex.myco.location.LocationList;
import com.ralvenex.myco.location.LocationSubscriptionManager;

import org.joda.time.LocalDate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.cerebral.task.BinAssignmentDialogFragment;
import ch.root.perigonmobile.testing.AppDriver;
import ch.root.perigonmobile.testing.Compose;
import ch.root.perigonmobile.testing.AppProcessRunner;
import ch.root.perigonmobile.testing.Licences;
import ch.root.perigonmobile.testing.LoggedInApp;
import ch.root.perigonmobile.testing.Session;
import ch.root.perigonmobile.testing.ShellDriver;
import ch.root.perigonmobile.timetracking.realtime.RealTimeTrackerFragment;
import ch.root.perigonmobile.timetracking.realtime.SensorListenerService;
import ch.root.perigonmobile.ui.fragments.ApproveWorkReportFragment;
import ch.root.perigonmobile.ui.fragments.TasksFragment;
import ch.root.perigonmobile.ui.fragments.WorkReportGroupFragment;
import ch.root.perigonmobile.ui.activities.MainActivity;
import stubs.BackendServer;

/** Day work report, edit, approve, care tasks, trackers, bin assignment, CareCoach. */
@RunWith(AppProcessRunner.class)
public class WorkReportJobsTest {
    private static UUID id(String name) {
        return UUID.fromString(BackendServer.id(name));
    }

    /** The first fragment of this type anywhere in the activity's fragment tree. */
    static <T extends Fragment> T find(FragmentActivity activity, Class<T> type) {
        T[] found = (T[]) new Fragment[1];
        AppDriver.waitFor(() -> (found[0] = find(activity.getSupportFragmentManager(), type)) != null);
        return found[0];
    }

    private static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
            T child = f.isAdded() ? find(f.getChildFragmentManager(), type) : null;
            if (child != null) return child;
        }
        return null;
    }

    /** Logs in as anna and opens the work report tab from the bottom bar, once the day's report has loaded (its add button shows). */
    private static MainActivity workReportTab(AppDriver app, boolean plannedTimes) {
        Intent next = Session.logIn(app, "anna", "anna1234");
        // the schedule load asks the service only with a Pro licence: the day's planned times begin behind that check
        if (plannedTimes) Licences.scheduleBehindProCheck();
        MainActivity main = Session.open(MainActivity.class, next);
        AppDriver.click(main, R.id.menu_work_report);
        AppDriver.waitFor(() -> main.findViewById(R.id.fab_work_report_add) != null && main.findViewById(R.id.fab_work_report_add).getVisibility() == View.VISIBLE);
        return main;
    }

    /** The add button's "planned time": the visit picked in the day's visits (the dialog's row showing the text) becomes an entry, whose details open. */
    private static void addPlannedTime(MainActivity main, String visit) {
        AppDriver.click(main, R.id.fab_work_report_add);
        Session.popupItem(main, "Add planned time");
        View[] row = new View[1];
        AppDriver.waitFor(() -> (row[0] = shown(ShadowDialog.getLatestDialog().getWindow().getDecorView(), visit)) != null);
        while (!row[0].isClickable()) row[0] = (View) row[0].getParent();
        row[0].performClick();
        AppDriver.idle();
    }

    /** The shown view whose text (or hint) holds the text. */
    private static View shown(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && (String.valueOf(((TextView) view).getText()) + ((TextView) view).getHint()).contains(text)) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = shown(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** The day before today, picked in the date picker that the toolbar title opens. */
    private static void yesterday(MainActivity main) {
        AppDriver.click(main, R.id.toolbar_title);
        LocalDate day = LocalDate.now().minusDays(1);
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(day.getYear(), day.getMonthOfYear() - 1, day.getDayOfMonth());
        ShellDriver.yes();
    }

    /** Waits for the condition; a time-out names the requests the server got. */
    private static void await(AppDriver app, java.util.function.BooleanSupplier condition) {
        try {
            AppDriver.waitFor(condition);
        } catch (AssertionError e) {
            throw new AssertionError("timed out; requests: " + app.server.received() + "\ndialog: " + Session.dialogText(), e);
        }
    }

    /** Travel time added with the add button reaches the server and the list; deleted from its row's menu, it is gone there. */
    @Test
    public void dayWorkReport() throws Exception {
        try (AppDriver app = new AppDriver()) {
            MainActivity main = workReportTab(app, false);
            AppDriver.click(main, R.id.fab_work_report_add);
            Session.popupItem(main, "Add travel time");
            await(app, () -> app.server.rows("WorkReportItems").size() == 4);
            assertEquals("P-WEG", app.server.rows("WorkReportItems").get(3).get("ProductId").getAsString());
            // its details open; back (the back key) on the day's list, its row
            main.onBackPressed();
            LoggedInApp.waitForRow(main, "Transit");
            LoggedInApp.rowView(main, "Transit").findViewById(R.id.imageView).performClick();
            Session.popupItem(main, "Delete");
            ShellDriver.yes();
            await(app, () -> app.server.rows("WorkReportItems").size() == 3);
        }
    }

    /** Yesterday's report of a customer opened from the list; its total duration typed on the group card goes to the server. */
    @Test
    public void editReport() throws Exception {
        try (AppDriver app = new AppDriver()) {
            MainActivity main = workReportTab(app, false);
            yesterday(main);
            LoggedInApp.waitForRow(main, "Brunner");
            LoggedInApp.clickRow(main, "Brunner");
            find(main, WorkReportGroupFragment.class);
            LoggedInApp.waitForText(main, "Grundpflege");
            TextView total = main.findViewById(R.id.numeric_input_total_minutes).findViewById(R.id.edit_text_numeric_input_value);
            total.requestFocus();
            total.setText("90");
            total.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
            await(app, () -> app.server.rows("WorkReportItems").stream().filter(i -> i.get("WorkReportGroupId").getAsString().equals(id("wrg-1").toString()))
                    .mapToDouble(i -> i.get("Quantity").getAsDouble()).sum() == 90);
        }
    }

    /** A visit taken into today's report; its care task ticked done in the report's task list reaches the server as executed, a measurement taken from the list too. */
    @Test
    public void careTaskDone() throws Exception {
        try (AppDriver app = new AppDriver()) {
            MainActivity main = workReportTab(app, true);
            addPlannedTime(main, "Brunner");
            find(main, TasksFragment.class);
            LoggedInApp.waitForRow(main, "Ganzkörperwäsche");
            LoggedInApp.inRowOf(LoggedInApp.rowView(main, "Ganzkörperwäsche"), "Ganzkörperwäsche", android.widget.CheckBox.class).performClick();
            // the execution status goes to the server with the (generated) progress report of the task
            await(app, () -> app.server.rows("ProgressReports").stream().anyMatch(r -> r.toString().contains(id("cpt-1").toString())
                    && r.get("CarePlanTaskExecutionStatus").getAsInt() == 1));
            // the measurement icon of the pending blood-pressure task opens its form; the value saved goes to the server
            java.util.function.Supplier<View> measure = () -> LoggedInApp.rowView(main, "Blutdruck messen").findViewById(R.id.image_view_item_task_capture_measurement);
            await(app, () -> measure.get().getVisibility() == View.VISIBLE && measure.get().isEnabled());
            measure.get().performClick();
            View form = find(main, ch.root.perigonmobile.care.assessment.AttributeMeasureFragment.class).getDialog().getWindow().getDecorView();
            ((TextView) shown(form, "Blutdruck systolisch")).setText("135");
            shown(form, main.getString(R.string.LabelSave)).performClick();
            await(app, () -> app.server.rows("Assessments").stream().anyMatch(a -> a.toString().contains(id("cpt-2").toString()) && a.toString().contains("135")));
        }
    }

    /** Travel time chosen in the time tracker's menu and started with its button becomes a work report item on the server. */
    @Test
    public void timeTracker() throws Exception {
        try (AppDriver app = new AppDriver()) {
            MainActivity main = workReportTab(app, false); // as a person would: once the day has loaded (the tracker books only into loaded days)
            AppDriver.click(main, R.id.image_button_time_tracking_proposal_menu);
            Session.popupItem(main, "Travel time");
            AppDriver.waitFor(() -> main.findViewById(R.id.floating_action_button_time_tracking).getVisibility() == View.VISIBLE);
            AppDriver.click(main, R.id.floating_action_button_time_tracking);
            await(app, () -> app.server.rows("WorkReportItems").size() == 4);
            assertEquals("P-WEG", app.server.rows("WorkReportItems").get(3).get("ProductId").getAsString());
            // the running item's details, from its row's menu in the tracker, show its start and end
            AppDriver.waitFor(() -> main.findViewById(R.id.image_button_menu_overflow) != null);
            AppDriver.click(main, R.id.image_button_menu_overflow);
            Session.popupItem(main, "Details");
            android.widget.ListView rows = Session.next(main).findViewById(R.id.WorkReportItemDetailList);
            rows.setSelection(rows.getCount() - 1);
            Session.waitForText(() -> Session.rows(rows), main.getString(R.string.LabelEnd));
        }
    }

    /** A care task assigned to the customer's only report of the day (bin) is booked there with the task's KLV product. */
    @Test
    public void binAssignment() throws Exception {
        try (AppDriver app = new AppDriver()) {
            MainActivity main = workReportTab(app, true);
            addPlannedTime(main, "Brunner");
            await(app, () -> app.server.rows("WorkReportItems").size() == 5);
            // Behind ConfigurationProvider.isRealTimeTracking2Enabled, which is off (returns false): with it on, a care
            // task ticked done in the customer's task list opens its bin assignment while tracker 2 doesn't track the
            // customer (CerebralTaskListFragment.assignTaskToWorkReport). The test opens that dialog as it does, for
            // Brunner's task Ganzkörperwäsche of the visit.
            BinAssignmentDialogFragment.Companion.newInstance(id("cli-brunner"), id("cpt-1"), id("pt-3"), true)
                    .show(main.getSupportFragmentManager(), "BinAssignmentDialog");
            await(app, () -> app.server.rows("WorkReportItems").stream().anyMatch(i -> "22007".equals(i.get("ProductId").getAsString())));
        }
    }

    /** "send" in the toolbar opens the approval; its approve button posts the approval of the day to the server. */
    @Test
    public void approveWorkReports() throws Exception {
        try (AppDriver app = new AppDriver()) {
            MainActivity main = workReportTab(app, false);
            android.view.Menu menu = ((androidx.appcompat.widget.Toolbar) main.findViewById(R.id.toolbar_all)).getMenu();
            AppDriver.waitFor(() -> menu.findItem(R.id.work_report_menu_send) != null);
            menu.performIdentifierAction(R.id.work_report_menu_send, 0);
            AppDriver.idle();
            find(main, ApproveWorkReportFragment.class).getDialog().findViewById(R.id.approve).performClick();
            await(app, () -> app.server.received("POST", "/Employees/1001/ApproveWorkReports").size() == 1);
            assertTrue(app.server.rows("WorkReportItems").stream().allMatch(i -> "2000".equals(i.get("Status2").getAsString())));
        }
    }

    /** The IR beacon seen last by the device (myco location SDK) starts the second tracker for its customer; stopped, the work reaches the server. */
    @Test
    public void irBeaconNamesCustomer() throws Exception {
        try (AppDriver app = new AppDriver()) {
            MainActivity main = (MainActivity) LoggedInApp.logIn(app);
            // the system starts the sensor service that the main screen asks for
            Intent start = shadowOf(main).getNextStartedService();
            assertEquals(SensorListenerService.class.getName(), start.getComponent().getClassName());
            AppDriver.waitFor(() -> app.server.received("GET", "/Customers/IRSensors").size() == 1);
            Robolectric.buildService(SensorListenerService.class, start).create().startCommand(0, 1);
            // Behind ConfigurationProvider.isRealTimeTracking2Enabled, which is off (returns false): with it on, the
            // tracker's item "switch to time tracking 2" has MainActivity put the second tracker into the tracker slot
            // (initTimeTracking2). The test puts it there as that does.
            main.getSupportFragmentManager().beginTransaction().replace(R.id.main_time_tracking_control_container, new RealTimeTrackerFragment()).commitNow();
            View tracker = main.findViewById(R.id.main_time_tracking_control_container);
            AppDriver.waitFor(() -> {
                // Müller's beacon was passed a minute ago, Brunner's just now: the one seen last names the customer
                long now = System.currentTimeMillis();
                LocationSubscriptionManager.deliver(new LocationList(List.of(new LocationBeacon(0x70002, now - 60_000, 2), new LocationBeacon(0x70001, now, 1))));
                AppDriver.idle();
                return Compose.node(tracker, false, n -> Compose.hasText(n, "Hedwig Brunner")) != null;
            });
            // its start/stop button (the first control) stops the tracking
            Compose.click(Compose.node(tracker, false, n -> n.getConfig().contains(SemanticsActions.INSTANCE.getOnClick())));
            await(app, () -> app.server.rows("WorkReportItems").stream().anyMatch(i -> i.get("ProjectId").getAsInt() == 70001 && !id("wrg-1").toString().equals(i.get("WorkReportGroupId").getAsString())));
        }
    }

    /** With CareCoach on the device, the item "Open CareCoach" of a report's row menu sends its external intent with the user and the report. */
    @Test
    public void careCoachHandOver() throws Exception {
        try (AppDriver app = new AppDriver()) {
            // CareCoach is installed: an activity of its own answers the hand-over action
            ComponentName careCoach = new ComponentName("ch.topcare.carecoach", "ch.topcare.carecoach.TaskOverview");
            ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
            packages.addActivityIfNotPresent(careCoach);
            IntentFilter filter = new IntentFilter("ch.topcare.carecoach.action.TASK_OVERVIEW");
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            packages.addIntentFilterForActivity(careCoach, filter);
            MainActivity main = workReportTab(app, false);
            yesterday(main);
            LoggedInApp.waitForRow(main, "Brunner");
            LoggedInApp.rowView(main, "Brunner").findViewById(R.id.imageView).performClick();
            Session.popupItem(main, "Open CareCoach");
            Intent sent = shadowOf(main).getNextStartedActivity();
            assertEquals("ch.topcare.carecoach.action.TASK_OVERVIEW", sent.getAction());
            assertEquals("anna", sent.getStringExtra("ch.topcare.carecoach.extra.UserName"));
            assertEquals(70001, sent.getIntExtra("ch.topcare.carecoach.extra.CustomerId", 0));
            assertEquals(id("wrg-1"), sent.getSerializableExtra("ch.topcare.carecoach.extra.WorkReportGroupId"));
        }
    }
}
