package ch.root.perigonmobile.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubs.BackendServer.id;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.perigoninfoview.MessageComposeFragment;
import ch.root.perigonmobile.testing.AppDriver;
import ch.root.perigonmobile.testing.AppProcessRunner;
import ch.root.perigonmobile.testing.LoggedInApp;
import ch.root.perigonmobile.testing.Session;
import ch.root.perigonmobile.testing.ShellDriver;
import ch.root.perigonmobile.ui.activities.MainActivity;
import ch.root.perigonmobile.ui.activities.SetupActivity;

import com.google.gson.JsonElement;

import java.lang.reflect.Field;
import java.util.UUID;
import java.util.function.IntPredicate;
import java.util.function.Supplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

/** Mailbox, customer to-dos, tasks, locks and documents, each from the app's start. */
@RunWith(AppProcessRunner.class)
public class MessageTaskJobsTest {

    /** Taps a shown item of the screen's or dialog's toolbar menu, as a person does; returns the toolbar. */
    private static Toolbar menu(View root, int item) {
        Toolbar toolbar = root.findViewById(R.id.toolbar_all) != null ? root.findViewById(R.id.toolbar_all) : root.findViewById(R.id.toolbar);
        AppDriver.waitFor(() -> toolbar.getMenu().findItem(item) != null && toolbar.getMenu().findItem(item).isVisible());
        toolbar.getMenu().performIdentifierAction(item, 0);
        AppDriver.idle();
        return toolbar;
    }

    /** The lock on the customer hub is requested and confirmed on the server, and shown as held. */
    @Test
    public void lock() throws Exception {
        try (AppDriver app = new AppDriver()) {
            MainActivity main = Session.customerHub(app);
            Session.clickText(main, "Lock");
            Session.waitForRequest("PUT", "/System/Locks/");
            Session.waitForText(main, main.getString(R.string.LabelCustomerLockClaimed) + "\nUnlock");
            // held for the domestic economy (the care-plan lock needs a Pro licence: isAllowedToModifyCaragonCarePlan)
            assertEquals(id("user-anna"), app.server.lockHolder("DomesticEconomy", id("cli-brunner")));
        }
    }

    /** The mailbox tab lists the inbox; a message opened is marked read and deleted on the server; a new one, composed from the tab's button, goes to a recipient the server finds. */
    @Test
    public void mailbox() throws Exception {
        try (AppDriver app = new AppDriver()) {
            MainActivity main = Session.open(MainActivity.class, Session.logIn(app, "anna", "anna1234"));
            AppDriver.click(main, R.id.menu_mail);
            LoggedInApp.waitForRow(main, "Dienstplan nächste Woche");
            // the unread row shows its sender in the subject's colour
            View row = LoggedInApp.rowView(main, "Dienstplan nächste Woche");
            TextView person = row.findViewById(R.id.person);
            assertEquals("Keller Beat", person.getText().toString());
            assertEquals(((TextView) row.findViewById(R.id.subject)).getCurrentTextColor(), person.getCurrentTextColor());
            LoggedInApp.clickRow(main, "Dienstplan nächste Woche");
            Activity message = Session.next(main);
            Session.waitForText(message, "Kannst du am Samstag den Frühdienst übernehmen?");
            Session.waitForRequest("PUT", "/Messages/" + id("msg-1") + "/Read");
            shadowOf(message).clickMenuItem(R.id.action_delete_message);
            Session.confirmDialog();
            Session.waitForRequest("DELETE", "/Messages/Inbox/" + id("msg-1"));
            assertTrue(message.isFinishing());
            // a new message to Beat Keller, picked from the recipients the server finds
            AppDriver.waitFor(() -> !LoggedInApp.rows(main.getWindow().getDecorView()).contains("Dienstplan nächste Woche"));
            AppDriver.click(main, R.id.floating_action_button_new_message);
            View form = Session.fragment(main, MessageComposeFragment.class).getView();
            com.android.ex.chips.RecipientEditTextView to = form.findViewById(R.id.chips_to);
            to.setText("Ke");
            to.setSelection(2);
            to.append("l"); // as typed: the suggestions are filtered by the name before the cursor
            AppDriver.waitFor(() -> to.getAdapter().getCount() > 0);
            to.showDropDown();
            to.onCommitCompletion(new android.view.inputmethod.CompletionInfo(0, 0, null));
            ((ch.root.perigonmobile.widget.form.EditText) form.findViewById(R.id.subject)).setText("Samstag");
            ((ch.root.perigonmobile.widget.form.EditText) form.findViewById(R.id.text)).setText("Ja, gerne.");
            menu(form, R.id.action);
            // the server records a request before it handles it
            AppDriver.waitFor(() -> app.server.rows("Messages").stream().anyMatch(m -> m.get("Subject").getAsString().equals("Samstag") && m.toString().contains(id("user-beat"))));
            LoggedInApp.waitForRow(main, "Samstag\nJa, gerne.");
        }
    }

    /** The hub's to-do tile lists the customer's open to-do; assumed, it is accepted for the user on the server; a new one posted shows when and to whom it was sent, and completed by its sender it leaves the open list. */
    @Test
    public void customerToDos() throws Exception {
        try (AppDriver app = new AppDriver()) {
            MainActivity main = Session.customerHub(app);
            LoggedInApp.clickRow(main, main.getString(R.string.LabelCustomerToDos));
            Activity list = Session.next(main);
            LoggedInApp.waitForRow(list, "Arztbericht anfordern");
            LoggedInApp.clickRow(list, "Arztbericht anfordern");
            Activity todo = Session.next(list);
            Session.waitForText(todo, "Bitte Arztbericht bei Dr. Frei anfordern.");
            shadowOf(todo).clickMenuItem(R.id.action_assume_task);
            Session.waitForRequest("PUT", "/Messages/" + id("msg-4") + "/ToDo/Assume");
            // accepted for anna once the server has handled the request
            AppDriver.waitFor(() -> app.server.rows("Messages").stream().filter(m -> m.get("MessageId").getAsString().equals(id("msg-4")))
                    .flatMap(m -> m.getAsJsonObject("ToDo").getAsJsonArray("Listeners").asList().stream()).map(JsonElement::getAsJsonObject)
                    .anyMatch(l -> l.get("SystemUserId").getAsString().equals(id("user-anna")) && l.get("Accepted").isJsonPrimitive()));
            Session.waitForText(todo, todo.getString(R.string.LabelTaskAssumed));
            // A new to-do for the customer, from the list's add: sent, and the list pulled to refresh, it shows when it was
            // sent and to whom (the customer's team).
            todo.finish();
            shadowOf(list).clickMenuItem(Menu.FIRST + 100);
            AppDriver.idle();
            View form = Session.fragment((FragmentActivity) list, MessageComposeFragment.class).getView();
            ((ch.root.perigonmobile.widget.form.EditText) form.findViewById(R.id.subject)).setText("Rollator prüfen");
            ((ch.root.perigonmobile.widget.form.EditText) form.findViewById(R.id.text)).setText("Bremsen einstellen lassen.");
            LoggedInApp.inRowOf(form, "Choose date and time", android.widget.EditText.class).performClick();
            AppDriver.idle();
            ShellDriver.yes();
            ShellDriver.yes();
            menu(form, R.id.action);
            SwipeRefreshLayout pull = list.findViewById(R.id.swipe_refresh_layout);
            Field onPull = SwipeRefreshLayout.class.getDeclaredField("mListener");
            onPull.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) onPull.get(pull)).onRefresh();
            LoggedInApp.waitForRow(list, "Rollator prüfen");
            LoggedInApp.clickRow(list, "Rollator prüfen");
            Activity sent = Session.next(list);
            Session.waitForText(sent, "to Team Bern Mitte");
            assertEquals(View.VISIBLE, sent.findViewById(R.id.date).getVisibility());
            // assumed and completed by its sender, a member of that team, it leaves the open list after a refresh
            shadowOf(sent).clickMenuItem(R.id.action_assume_task);
            Session.waitForText(sent, sent.getString(R.string.LabelTaskAssumed));
            shadowOf(sent).clickMenuItem(R.id.action_complete_task);
            AppDriver.idle();
            ShellDriver.yes();
            AppDriver.waitFor(() -> app.server.received().stream().anyMatch(q -> q.path.endsWith("/ToDo/Complete")));
            sent.finish();
            int asked = app.server.received().size();
            ((SwipeRefreshLayout.OnRefreshListener) onPull.get(pull)).onRefresh();
            AppDriver.waitFor(() -> app.server.received().size() > asked);
            AppDriver.waitFor(() -> {
                AppDriver.idle();
                String rows = LoggedInApp.rows(list.getWindow().getDecorView());
                return rows.contains("Arztbericht anfordern") && !rows.contains("Rollator prüfen");
            });
        }
    }

    /** The customer's document folders list; a folder opened lists its document, which opened is fetched and handed to a viewer. */
    @Test
    public void documents() throws Exception {
        try (AppDriver app = new AppDriver()) {
            MainActivity main = Session.customerHub(app);
            assertFalse(AppDriver.screenText(main).contains(main.getString(R.string.LabelDocuments)));
            // Begins behind the licence check isAllowedToReadPerigonDocs (the stand-in grants no document licence, so the
            // hub has no Documents tile): the tile calls the navigator's navigateToPerigonDocs with the hub's address id.
            main.getNavigator().navigateToPerigonDocs(UUID.fromString(id("adr-brunner")));
            Activity documents = Session.next(main);
            LoggedInApp.waitForRow(documents, "Arztberichte");
            LoggedInApp.clickRow(documents, "Arztberichte");
            LoggedInApp.waitForRow(documents, "Arztbericht.txt");
            LoggedInApp.clickRow(documents, "Arztbericht.txt");
            Intent[] view = new Intent[1];
            AppDriver.waitFor(() -> (view[0] = shadowOf(documents).getNextStartedActivity()) != null);
            assertEquals(Intent.ACTION_VIEW, view[0].getAction());
            Session.waitForRequest("GET", "/DocumentBlobs/" + id("doc-1"));
        }
    }

    /** Carla, in a nursing home, has the residents in her tab; one opened shows the day's tasks of its schedule, a task ticked shows done and goes to the server. */
    @Test
    public void nursingHomeTasks() throws Exception {
        try (AppDriver app = new AppDriver()) {
            MainActivity main = Session.open(MainActivity.class, Session.logIn(app, "carla", "carla1234"));
            // the main screen reloads the offline data, progress reports included, as it starts: the drawer shows when it is done
            View offline = ((com.google.android.material.navigation.NavigationView) main.findViewById(R.id.navigationview_main)).getMenu().findItem(R.id.main_emergency_mode).getActionView();
            Session.waitForText(() -> AppDriver.screenText(offline), "Offline data loaded");
            AppDriver.click(main, R.id.menu_customer_tasks);
            LoggedInApp.waitForRow(main, "Brunner");
            LoggedInApp.clickRow(main, "Brunner");
            Session.waitForRequest("GET", "/v2.0/schedule/" + id("res-brunner"));
            LoggedInApp.waitForRow(main, "Blutdruck messen");
            // all statuses shown (the pending-only filter ticked off)
            menu(main.getWindow().getDecorView(), R.id.filter_pending);
            Supplier<CheckBox> done = () -> LoggedInApp.inRowOf(LoggedInApp.rowView(main, "Ganzkörperwäsche"), "Ganzkörperwäsche", CheckBox.class);
            IntPredicate atServer = status -> app.server.rows("ProgressReports").stream().anyMatch(r -> r.toString().contains("Ganzkörperwäsche") && r.get("CarePlanTaskExecutionStatus").getAsInt() == status);
            done.get().performClick();
            AppDriver.waitFor(() -> done.get().isChecked() && atServer.test(1));
            // ticked off again, once confirmed
            done.get().performClick();
            ShellDriver.yes();
            Session.waitForRequest("PUT", "/ProgressReports/");
            AppDriver.waitFor(() -> !done.get().isChecked() && atServer.test(0));
        }
    }

    /** Carla's pending-only item, ticked off to show all statuses, shows unticked when the screen's menu is built again. */
    @Test
    public void nursingHomeTasksPendingOnlyItemFollowsTheFilter() throws Exception {
        try (AppDriver app = new AppDriver()) {
            MainActivity main = Session.open(MainActivity.class, Session.logIn(app, "carla", "carla1234"));
            AppDriver.click(main, R.id.menu_customer_tasks);
            LoggedInApp.waitForRow(main, "Brunner");
            LoggedInApp.clickRow(main, "Brunner");
            LoggedInApp.waitForRow(main, "Blutdruck messen");
            Toolbar toolbar = menu(main.getWindow().getDecorView(), R.id.filter_pending);
            assertFalse(toolbar.getMenu().findItem(R.id.filter_pending).isChecked());
            // the menu built again, as when the person comes back to the screen
            main.invalidateOptionsMenu();
            AppDriver.idle();
            AppDriver.waitFor(() -> toolbar.getMenu().findItem(R.id.filter_pending) != null);
            assertFalse(toolbar.getMenu().findItem(R.id.filter_pending).isChecked());
        }
    }

    /** Beat's team tasks, filtered to a floor and to untaken tasks in the filter dialog, show its task; taken in its detail, it is among his tasks. */
    @Test
    public void awAaTasks() throws Exception {
        try (AppDriver app = new AppDriver()) {
            // beat works with team tasks (his configuration in the seed) and chooses the variant at login
            SetupActivity setup = app.setUp(app.start());
            AppDriver.submitLogIn(setup, "beat", "beat1234");
            AppDriver.waitFor(() -> setup.findViewById(R.id.button_redesign) != null);
            AppDriver.click(setup, R.id.button_redesign);
            MainActivity main = (MainActivity) app.follow(setup);
            AppDriver.click(main, R.id.menu_tasks);
            menu(main.getWindow().getDecorView(), R.id.action_set_filter);
            View filter = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            Session.waitForText(() -> LoggedInApp.rows(filter), "Stockwerk 1");
            LoggedInApp.inRowOf(filter, "Stockwerk 1", android.widget.Switch.class).performClick();
            // with "Übernommen" switched off, the task nobody has taken is still listed
            switchNamed(filter, "Übernommen").performClick();
            Session.confirmDialog();
            LoggedInApp.waitForRow(main, "Zimmerdienst");
            LoggedInApp.clickRow(main, "Zimmerdienst");
            Dialog detail = ShadowDialog.getLatestDialog();
            Session.waitForText(() -> AppDriver.screenText(detail.getWindow().getDecorView()), "Zimmerdienst");
            Toolbar actions = menu(detail.getWindow().getDecorView(), R.id.action_take_task);
            AppDriver.waitFor(() -> actions.getMenu().findItem(R.id.action_complete_task).isVisible());
            detail.onBackPressed();
            AppDriver.click(main, R.id.menu_my_tasks);
            LoggedInApp.waitForRow(main, "Zimmerdienst");
        }
    }

    /** The filter dialog's option rows are switches that carry their text. */
    private static android.widget.Switch switchNamed(View view, String text) {
        if (view instanceof android.widget.Switch && text.contentEquals(((android.widget.Switch) view).getText()))
            return (android.widget.Switch) view;
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            android.widget.Switch inner = switchNamed(((android.view.ViewGroup) view).getChildAt(i), text);
            if (inner != null) return inner;
        }
        return null;
    }

    /** The tab beat has chosen stays when the main screen is made again (the device turned), not moved back to the team tasks. */
    @Test
    public void awAaTabKeptWhenScreenIsMadeAgain() throws Exception {
        try (AppDriver app = new AppDriver()) {
            SetupActivity setup = app.setUp(app.start());
            AppDriver.submitLogIn(setup, "beat", "beat1234");
            AppDriver.waitFor(() -> setup.findViewById(R.id.button_redesign) != null);
            AppDriver.click(setup, R.id.button_redesign);
            Intent[] next = new Intent[1];
            AppDriver.waitFor(() -> (next[0] = shadowOf(setup).getNextStartedActivity()) != null);
            org.robolectric.android.controller.ActivityController<MainActivity> screen = org.robolectric.Robolectric.buildActivity(MainActivity.class, next[0]).setup();
            AppDriver.idle();
            AppDriver.click(screen.get(), R.id.menu_my_tasks);
            screen.recreate();
            AppDriver.idle();
            assertTrue(screen.get().getSupportFragmentManager().findFragmentById(R.id.framelayout_main_content_placeholder)
                    instanceof ch.root.perigonmobile.task.my.MyTaskListFragment);
        }
    }

    /** Beat's main screen, logged in with the redesign variant. */
    private static MainActivity beat(AppDriver app) {
        SetupActivity setup = app.setUp(app.start());
        AppDriver.submitLogIn(setup, "beat", "beat1234");
        AppDriver.waitFor(() -> setup.findViewById(R.id.button_redesign) != null);
        AppDriver.click(setup, R.id.button_redesign);
        return (MainActivity) app.follow(setup);
    }

    /** A new task's custom recurrence, weekly with every weekday ticked off, is taken over as every week. */
    @Test
    public void customRecurrenceWeeklyWithoutWeekdays() throws Exception {
        try (AppDriver app = new AppDriver()) {
            MainActivity main = beat(app);
            AppDriver.click(main, R.id.menu_my_tasks);
            AppDriver.click(main, R.id.fab);
            View form = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            LoggedInApp.inRowOf(form, "Einmalig", android.widget.LinearLayout.class).performClick();
            AppDriver.idle();
            shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(5); // "Benutzerdefiniert"
            AppDriver.idle();
            View custom = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            ((android.widget.Spinner) custom.findViewById(R.id.spinner_frequency)).setSelection(1); // weeks
            AppDriver.idle();
            for (int day : new int[]{R.id.check_box_monday, R.id.check_box_tuesday, R.id.check_box_wednesday, R.id.check_box_thursday,
                    R.id.check_box_friday, R.id.check_box_saturday, R.id.check_box_sunday})
                if (((CheckBox) custom.findViewById(day)).isChecked()) custom.findViewById(day).performClick();
            ShellDriver.yes();
            Session.waitForText(() -> AppDriver.screenText(form), "Every week");
        }
    }

    /** Beat's done task, in the "Erledigt" group he has opened, is still shown there when his list is refreshed. */
    @Test
    public void myTasksOpenedGroupStaysOpen() throws Exception {
        try (AppDriver app = new AppDriver()) {
            MainActivity main = beat(app);
            AppDriver.click(main, R.id.menu_tasks);
            menu(main.getWindow().getDecorView(), R.id.action_set_filter);
            View filter = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            Session.waitForText(() -> LoggedInApp.rows(filter), "Stockwerk 1");
            LoggedInApp.inRowOf(filter, "Stockwerk 1", android.widget.Switch.class).performClick();
            Session.confirmDialog();
            LoggedInApp.waitForRow(main, "Zimmerdienst");
            LoggedInApp.rowView(main, "Zimmerdienst").findViewById(R.id.takeTask).performClick();
            AppDriver.click(main, R.id.menu_my_tasks);
            LoggedInApp.waitForRow(main, "Zimmerdienst");
            Supplier<String> rows = () -> LoggedInApp.rows(main.getWindow().getDecorView());
            Runnable done = () -> LoggedInApp.rowView(main, "Zimmerdienst").findViewById(R.id.completeTask).performClick();
            done.run(); // done: into the closed "Erledigt" group
            AppDriver.waitFor(() -> rows.get().contains("Erledigt") && !rows.get().contains("Zimmerdienst"));
            LoggedInApp.clickRow(main, "Erledigt");
            LoggedInApp.waitForRow(main, "Zimmerdienst");
            done.run(); // undone, then done again: the list is refreshed twice
            AppDriver.waitFor(() -> !rows.get().contains("Erledigt"));
            done.run();
            LoggedInApp.waitForRow(main, "Erledigt");
            AppDriver.idle();
            assertTrue(rows.get(), rows.get().contains("Zimmerdienst"));
        }
    }
}
