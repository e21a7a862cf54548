package ch.root.perigonmobile.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.UUID;

import com.ralvenex.myco.location.LocationBeacon;
import com.ralvenex.myco.location.LocationList;
import com.ralvenex.myco.location.LocationSubscriptionManager;

import org.joda.time.LocalDate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;

import ch.root.perigonmobile.testing.AppProcessRunner;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.productview.ProductList;
import ch.root.perigonmobile.testing.AppDriver;
import ch.root.perigonmobile.testing.LoggedInApp;
import ch.root.perigonmobile.domain.timetracking.vos.Customer;
import ch.root.perigonmobile.timetracking.realtime.SensorListenerService;
import ch.root.perigonmobile.timetracking.realtime.TimeTrackingFragment;
import ch.root.perigonmobile.ui.activities.MainActivity;
import ch.root.perigonmobile.ui.fragments.ApproveWorkReportFragment;
import ch.root.perigonmobile.ui.fragments.WorkReportFragment;
import ch.root.perigonmobile.ui.fragments.WorkReportGroupFragment;
import ch.root.perigonmobile.viewmodel.CardWorkReportViewModel;
import ch.root.perigonmobile.viewmodel.ApproveWorkReportViewModel;
import ch.root.perigonmobile.viewmodel.WorkReportViewModel;
import stubs.BackendServer;

/** Jobs 22-29: day work report, edit, approve, care tasks, trackers, bin assignment, CareCoach. */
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

    private static MainActivity workReportTab(AppDriver app) {
        MainActivity main = (MainActivity) LoggedInApp.logIn(app);
        main.getFragNavManager().switchToWorkReportTab(true);
        AppDriver.idle();
        return main;
    }

    private static JsonObject row(AppDriver app, String table, String key, String id) {
        for (JsonObject o : app.server.rows(table)) if (id.equalsIgnoreCase(o.get(key).getAsString())) return o;
        return null;
    }



    /** The work report tab's view model, once the day's report has loaded. */
    private static WorkReportViewModel dayReport(MainActivity main) {
        WorkReportViewModel model = new ViewModelProvider(find(main, WorkReportFragment.class)).get(WorkReportViewModel.class);
        AppDriver.waitFor(() -> Boolean.TRUE.equals(model.isAddEnabled.getValue()));
        return model;
    }

    /** Waits for the condition; a time-out names the requests the server got. */
    private static void await(AppDriver app, java.util.function.BooleanSupplier condition) {
        try {
            AppDriver.waitFor(condition);
        } catch (AssertionError e) {
            throw new AssertionError("timed out; requests: " + app.server.received() + "\ndialog: " + ch.root.perigonmobile.testing.Session.dialogText(), e);
        }
    }

    /** Job 22: travel time added to today's report reaches the server and the list; deleting the entry removes it there. */
    @Test
    public void dayWorkReport() throws Exception {
        try (AppDriver app = new AppDriver()) {
            MainActivity main = workReportTab(app);
            WorkReportViewModel model = dayReport(main);
            model.addTravelTime(null, 20);
            await(app, () -> app.server.rows("WorkReportItems").size() == 4 || model.getErrorMessage().getValue() != null);
            assertEquals(null, model.getErrorMessage().getValue());
            JsonObject added = app.server.rows("WorkReportItems").get(3);
            assertEquals("P-WEG", added.get("ProductId").getAsString());
            LoggedInApp.waitForText(main, "Spitex Bern intern");
            model.deleteWorkReport(UUID.fromString(added.get("WorkReportGroupId").getAsString()));
            await(app, () -> app.server.rows("WorkReportItems").size() == 3);
        }
    }

    /** Job 23: a report of yesterday opened from the list; its total duration set on the group card goes to the server. */
    @Test
    public void editReport() throws Exception {
        try (AppDriver app = new AppDriver()) {
            MainActivity main = workReportTab(app);
            new ViewModelProvider(find(main, WorkReportFragment.class)).get(WorkReportViewModel.class).setDate(LocalDate.now().minusDays(1));
            LoggedInApp.waitForRow(main, "Brunner");
            LoggedInApp.clickRow(main, "Brunner");
            WorkReportGroupFragment card = find(main, WorkReportGroupFragment.class);
            LoggedInApp.waitForText(main, "Grundpflege");
            new ViewModelProvider(card.getParentFragment()).get(CardWorkReportViewModel.class).setTotalDurationMinutes(id("wrg-1"), "90");
            await(app, () -> app.server.rows("WorkReportItems").stream().filter(i -> i.get("WorkReportGroupId").getAsString().equals(id("wrg-1").toString()))
                    .mapToDouble(i -> i.get("Quantity").getAsDouble()).sum() == 90);
        }
    }

    /** Job 25: a visit taken into today's report; its care task ticked done in the report's task list reaches the server as executed, a measurement taken from the list too. */
    @Test
    public void careTaskDone() throws Exception {
        try (AppDriver app = new AppDriver()) {
            LoggedInApp.visitNow(app, "pt-3");
            MainActivity main = workReportTab(app);
            WorkReportViewModel model = dayReport(main);
            model.addPlannedTimeEntry(id("pt-3"), null, null, false);
            find(main, ch.root.perigonmobile.ui.fragments.TasksFragment.class);
            LoggedInApp.waitForRow(main, "Ganzkörperwäsche");
            LoggedInApp.inRowOf(LoggedInApp.rowView(main, "Ganzkörperwäsche"), "Ganzkörperwäsche", android.widget.CheckBox.class).performClick();
            // the execution status goes to the server with the (generated) progress report of the task
            await(app, () -> app.server.rows("ProgressReports").stream().anyMatch(r -> r.toString().contains(id("cpt-1").toString())
                    && r.get("CarePlanTaskExecutionStatus").getAsInt() == 1));
            // the measurement icon of the pending blood-pressure task opens its form; the value saved goes to the server
            java.util.function.Supplier<android.view.View> measure = () -> LoggedInApp.rowView(main, "Blutdruck messen").findViewById(R.id.image_view_item_task_capture_measurement);
            await(app, () -> measure.get().getVisibility() == android.view.View.VISIBLE && measure.get().isEnabled());
            measure.get().performClick();
            android.view.View form = find(main, ch.root.perigonmobile.care.assessment.AttributeMeasureFragment.class).getDialog().getWindow().getDecorView();
            ((android.widget.TextView) form.findViewById(R.id.edit_view)).setText("135");
            java.util.ArrayList<android.view.View> save = new java.util.ArrayList<>();
            form.findViewsWithText(save, main.getString(R.string.LabelSave), android.view.View.FIND_VIEWS_WITH_TEXT);
            save.get(0).performClick();
            await(app, () -> app.server.rows("Assessments").stream().anyMatch(a -> a.toString().contains(id("cpt-2").toString()) && a.toString().contains("135")));
        }
    }

    /** Job 26: travel time started from the time tracker becomes a work report item on the server. */
    @Test
    public void timeTracker() throws Exception {
        try (AppDriver app = new AppDriver()) {
            MainActivity main = workReportTab(app);
            dayReport(main); // as a person would: once the day has loaded (the tracker books only into loaded days)
            find(main, TimeTrackingFragment.class).startTravelTimeTracking();
            await(app, () -> app.server.rows("WorkReportItems").size() == 4);
            assertEquals("P-WEG", app.server.rows("WorkReportItems").get(3).get("ProductId").getAsString());
        }
    }

    /** Job 28: a care task assigned to the customer's only report of the day (bin) is booked there with the task's KLV product. */
    @Test
    public void binAssignment() throws Exception {
        try (AppDriver app = new AppDriver()) {
            MainActivity main = workReportTab(app);
            WorkReportViewModel model = dayReport(main);
            model.addPlannedTimeEntry(id("pt-3"), null, null, false);
            await(app, () -> app.server.rows("WorkReportItems").size() == 5);
            ch.root.perigonmobile.cerebral.task.BinAssignmentDialogFragment.Companion.newInstance(id("cli-brunner"), id("cpt-1"), id("pt-3"), true)
                    .show(main.getSupportFragmentManager(), "BinAssignmentDialog");
            await(app, () -> app.server.rows("WorkReportItems").stream().anyMatch(i -> "22007".equals(i.get("ProductId").getAsString())));
        }
    }

    /** Job 24: "send" opens the approval, which posts the approval of the day to the server. */
    @Test
    public void approveWorkReports() throws Exception {
        try (AppDriver app = new AppDriver()) {
            MainActivity main = workReportTab(app);
            WorkReportFragment fragment = find(main, WorkReportFragment.class);
            fragment.onOptionsItemSelected(new RoboMenuItem(R.id.work_report_menu_send));
            ApproveWorkReportFragment approve = find(main, ApproveWorkReportFragment.class);
            new ViewModelProvider(approve).get(ApproveWorkReportViewModel.class).handleApprovedClicked(LocalDate.now(), null);
            AppDriver.waitFor(() -> app.server.received("POST", "/Employees/1001/ApproveWorkReports").size() == 1);
            assertEquals("2000", row(app, "WorkReportItems", "WorkReportItemId", id("wri-1").toString()).get("Status2").getAsString());
        }
    }



    /** Job 27: an IR beacon seen by the device (myco location SDK) is mapped to its customer by the sensor service. */
    @Test
    public void irBeaconNamesCustomer() throws Exception {
        try (AppDriver app = new AppDriver()) {
            Activity main = LoggedInApp.logIn(app);
            Intent start = shadowOf(main).getNextStartedService();
            assertEquals(SensorListenerService.class.getName(), start.getComponent().getClassName());
            AppDriver.waitFor(() -> app.server.received("GET", "/Customers/IRSensors").size() == 1);
            SensorListenerService service = Robolectric.buildService(SensorListenerService.class, start).create().startCommand(0, 1).get();
            Customer[] passed = new Customer[1];
            service.getSensorListener().setCustomerSensorPassedCallback(c -> {
                passed[0] = c;
                return kotlin.Unit.INSTANCE;
            });
            AppDriver.waitFor(() -> {
                LocationSubscriptionManager.deliver(new LocationList(List.of(new LocationBeacon(0x70001, System.currentTimeMillis(), 1))));
                return passed[0] != null && passed[0].getId().getValue() == 70001;
            });
            assertEquals("Hedwig Brunner", passed[0].getName());
        }
    }

    /** Job 29: the CareCoach hand-over sends the external intent with the user and the work report. */
    @Test
    public void careCoachHandOver() throws Exception {
        try (AppDriver app = new AppDriver()) {
            MainActivity main = workReportTab(app);
            WorkReportFragment fragment = find(main, WorkReportFragment.class);
            java.lang.reflect.Field navigator = WorkReportFragment.class.getDeclaredField("navigator");
            navigator.setAccessible(true);
            ((ch.root.perigonmobile.navigation.WorkReportNavigator) navigator.get(fragment)).navigateToCareCoach(70001, id("wrg-1"));
            Intent sent = shadowOf(main).getNextStartedActivity();
            assertEquals("ch.topcare.carecoach.action.TASK_OVERVIEW", sent.getAction());
            assertEquals("anna", sent.getStringExtra("ch.topcare.carecoach.extra.UserName"));
            assertEquals(70001, sent.getIntExtra("ch.topcare.carecoach.extra.CustomerId", 0));
            assertEquals(id("wrg-1"), sent.getSerializableExtra("ch.topcare.carecoach.extra.WorkReportGroupId"));
        }
    }
}
