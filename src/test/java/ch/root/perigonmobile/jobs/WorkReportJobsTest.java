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
