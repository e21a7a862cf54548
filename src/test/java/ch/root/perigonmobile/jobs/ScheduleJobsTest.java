package ch.root.perigonmobile.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;


import androidx.test.core.app.ApplicationProvider;

import java.util.UUID;

import org.joda.time.LocalTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import ch.root.perigonmobile.testing.AppProcessRunner;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.customerview.CustomerDetail;
import ch.root.perigonmobile.schedule.selfplanning.SelfPlanningActivity;
import ch.root.perigonmobile.scheduleview.AddRosterPlannedTimeDialogFragment;
import ch.root.perigonmobile.scheduleview.PlannedTimeDetail;
import ch.root.perigonmobile.scheduleview.RosterActivity;
import ch.root.perigonmobile.testing.ShellDriver;
import ch.root.perigonmobile.tools.DateHelper;
import ch.root.perigonmobile.widget.form.EditDate;
import ch.root.perigonmobile.testing.AppDriver;
import ch.root.perigonmobile.testing.Compose;
import ch.root.perigonmobile.testing.LoggedInApp;
import ch.root.perigonmobile.testing.Session;
import ch.root.perigonmobile.ui.activities.MainActivity;
import ch.root.perigonmobile.ui.fragments.AssignmentOverviewFragment;
import stubs.BackendServer;

/** Day schedule, planned-time detail, assignment overview, roster, self-planning. */
@RunWith(AppProcessRunner.class)
public class ScheduleJobsTest {
    private static final Context CONTEXT = ApplicationProvider.getApplicationContext();

    private static UUID id(String name) {
        return UUID.fromString(BackendServer.id(name));
    }

    /** The schedule tab of the main screen lists today's planned times of the user. */
    @Test
    public void daySchedule() throws Exception {
        try (AppDriver app = new AppDriver()) {
            android.content.Intent next = Session.logIn(app, "anna", "anna1234");
            // the schedule load asks the service only with a Pro licence: the day begins behind that check
            ch.root.perigonmobile.testing.Licences.scheduleBehindProCheck();
            Activity main = Session.open(MainActivity.class, next);
            LoggedInApp.waitForRow(main, "Brunner");
            String screen = LoggedInApp.rows(main.getWindow().getDecorView());
            System.out.println("ROWS (schedule):\n" + screen);
            assertTrue(screen, screen.contains("Zürcher") && screen.contains("Schmid"));
        }
    }

    /** The next planned time in the customer hub opens its details, loaded from the server. */
    @Test
    public void plannedTimeDetail() throws Exception {
        try (AppDriver app = new AppDriver()) {
            MainActivity main = Session.customerHub(app);
            LoggedInApp.waitForRow(main, "08:00 - 08:45");
            LoggedInApp.clickRow(main, "08:00 - 08:45");
            Activity detail = ShellDriver.follow(main, PlannedTimeDetail.class).get();
            LoggedInApp.waitForText(detail, "Brunner Hedwig");
            LoggedInApp.waitForText(detail, "08:00 – 08:45");
            // Brunner's next visit: today's at 08:00 until then, tomorrow's after
            String next = id(new LocalTime().isBefore(new LocalTime(8, 0)) ? "pt-3" : "pt-7").toString();
            assertEquals(1, app.server.received("GET", "/Dispo/PlannedTimes/Details/" + next).size());
        }
    }

    /** A planned time of the day opens its assignment overview with the customer and the assignment. */
    @Test
    public void assignmentOverview() throws Exception {
        try (AppDriver app = new AppDriver()) {
            Intent next = Session.logIn(app, "anna", "anna1234");
            // the schedule load asks the service only with a Pro licence: the day begins behind that check
            ch.root.perigonmobile.testing.Licences.scheduleBehindProCheck();
            MainActivity main = Session.open(MainActivity.class, next);
            LoggedInApp.waitForRow(main, "Zürcher");
            LoggedInApp.clickRow(main, "Zürcher");
            AssignmentOverviewFragment overview = WorkReportJobsTest.find(main, AssignmentOverviewFragment.class);
            LoggedInApp.waitForText(main, "Zürcher Elsa - 70003");
            LoggedInApp.waitForText(main, "Hauswirtschaft");
            // the planned time's reanimation block takes its room
            assertEquals(View.VISIBLE, overview.getView().findViewById(R.id.linearlayout_reanimation).getVisibility());
            assertEquals(1, app.server.received("GET", "/Dispo/PlannedTimes/Details/" + id("pt-5")).size());
        }
    }

    /** The drawer opens the roster; a shift added for tomorrow is posted and shown, then deleted again. */
    @Test
    public void roster() throws Exception {
        try (AppDriver app = new AppDriver()) {
            Activity main = LoggedInApp.logIn(app);
            ShellDriver.drawer(main, R.id.main_roster);
            RosterActivity roster = ShellDriver.follow(main, RosterActivity.class).get();
            AppDriver.waitFor(() -> !LoggedInApp.rows(roster.getWindow().getDecorView()).isEmpty());
            // the user may modify the roster, so its menu offers the employee search
            android.view.Menu menu = new org.robolectric.fakes.RoboMenu(roster);
            roster.onCreateOptionsMenu(menu);
            assertTrue(menu.findItem(R.id.action_search).isVisible());
            AppDriver.click(roster, R.id.add);
            AddRosterPlannedTimeDialogFragment add = (AddRosterPlannedTimeDialogFragment) roster.getSupportFragmentManager().findFragmentByTag("AddRosterPlannedTimeDialogFragment");
            Spinner tasks = add.getView().findViewById(R.id.rosterTaskSpinner);
            AppDriver.waitFor(() -> tasks.getAdapter() != null);
            ((EditDate) add.getView().findViewById(R.id.editDate)).setDate(DateHelper.addDaysToDate(DateHelper.getToday(), 1));
            add.getToolbar().findViewById(R.id.action).performClick(); // "Save" in the dialog's toolbar
            AppDriver.idle();
            LoggedInApp.waitForRow(roster, "Frühdienst");
            String ptId = com.google.gson.JsonParser.parseString(app.server.received("POST", "/Roster/PlannedTimesOfTask").get(0).body)
                    .getAsJsonObject().getAsJsonArray("PlannedTimeIds").get(0).getAsString();
            LoggedInApp.rowView(roster, "Frühdienst").findViewById(R.id.deleteButton).performClick();
            ShellDriver.yes();
            AppDriver.waitFor(() -> app.server.received("DELETE", "/Roster/PlannedTime/" + ptId).size() == 1);
            assertTrue(app.server.rows("PlannedTimes").stream().noneMatch(o -> ptId.equalsIgnoreCase(o.get("PlannedTimeId").getAsString())));
        }
    }

    /** Self-planning from a customer's details lists its open assignments, without the whole-day box; one ticked is taken over at the server. */
    @Test
    public void selfPlanning() throws Exception {
        try (AppDriver app = new AppDriver()) {
            MainActivity main = Session.open(MainActivity.class, Session.logIn(app, "anna", "anna1234"));
            Session.addressSearch(main, "Müller");
            LoggedInApp.waitForRow(main, "Josef");
            LoggedInApp.clickRow(main, "Josef");
            Activity detail = ShellDriver.follow(main, CustomerDetail.class).get();
            ListView groups = detail.findViewById(android.R.id.list);
            AppDriver.waitFor(() -> groups.getCount() > 0);
            groups.setSelection(groups.getCount() - 1); // the person scrolls down to the last row
            LoggedInApp.clickListRow(detail, CONTEXT.getString(R.string.LabelSelfPlanning));
            SelfPlanningActivity activity = ShellDriver.follow(detail, SelfPlanningActivity.class).get();
            View screen = activity.getWindow().getDecorView();
            Compose.shown(screen, "Behandlungspflege");
            // the box that selects a whole day is for employees only
            assertNull(Compose.node(screen, true, n -> Compose.hasText(n, CONTEXT.getString(ch.root.perigonmobile.schedule.R.string.self_planning_all))));
            Compose.tap(screen, "Behandlungspflege", true);
            assertEquals(1, app.server.received("GET", "/v2.0/schedule/" + id("res-mueller") + "/pending").size());
            Compose.tap(screen, CONTEXT.getString(ch.root.perigonmobile.schedule.R.string.self_planning_take_over), false);
            View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            Compose.tap(dialog, CONTEXT.getString(ch.root.perigonmobile.schedule.R.string.self_planning_take), false);
            Compose.shown(dialog, CONTEXT.getString(ch.root.perigonmobile.schedule.R.string.self_planning_take_success_singular));
            assertTrue(app.server.rows("PlannedTimeResources").stream().anyMatch(o -> id("pt-open-1").toString().equalsIgnoreCase(o.get("PlannedTimeId").getAsString())
                    && id("res-anna").toString().equalsIgnoreCase(o.get("ResourceId").getAsString())));
        }
    }
}
