package ch.root.perigonmobile.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import ch.root.perigonmobile.testing.AppProcessRunner;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.perigoninfoview.CustomerToDoListActivity;
import ch.root.perigonmobile.perigoninfoview.MessageActivity;
import ch.root.perigonmobile.perigoninfoview.MessageComposeFragment;
import ch.root.perigonmobile.perigoninfoview.PerigonInfoActivity;
import ch.root.perigonmobile.testing.AppDriver;
import ch.root.perigonmobile.testing.LoggedInApp;
import ch.root.perigonmobile.testing.Session;
import ch.root.perigonmobile.ui.activities.MainActivity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;

import stubs.BackendServer;

/** Jobs 42-47: mailbox, customer to-dos, tasks, locks and documents. */
@RunWith(AppProcessRunner.class)
public class MessageTaskJobsTest {
    private final Context context = ApplicationProvider.getApplicationContext();




    /** Job 46: the lock on the customer hub is requested and confirmed on the server, and shown as held. */
    @Test
    public void lock() throws Exception {
        try (AppDriver app = new AppDriver()) {
            MainActivity main = Session.customerHub(app);
            Session.clickText(main, "Lock");
            Session.waitForRequest("POST", "/System/Locks");
            Session.waitForRequest("PUT", "/System/Locks/");
            Session.waitForText(main, "Unlock");
        }
    }

    /** Job 42: the inbox lists the messages; one opened is marked read and deleted on the server; a new one is sent to a recipient the server finds. */
    @Test
    public void mailbox() throws Exception {
        try (AppDriver app = new AppDriver()) {
            Session.logIn(app, "anna", "anna1234");
            Activity info = Session.open(PerigonInfoActivity.class, new Intent(context, PerigonInfoActivity.class));
            Session.waitForText(info, "Dienstplan nächste Woche");
            Session.clickText(info, "Dienstplan nächste Woche");
            Activity message = Session.next(info);
            assertTrue(message instanceof MessageActivity);
            Session.waitForText(message, "Kannst du am Samstag den Frühdienst übernehmen?");
            Session.waitForRequest("PUT", "/Messages/" + BackendServer.id("msg-1") + "/Read");
            shadowOf(message).clickMenuItem(R.id.action_delete_message);
            Session.confirmDialog();
            Session.waitForRequest("DELETE", "/Messages/Inbox/" + BackendServer.id("msg-1"));
            assertTrue(message.isFinishing());
            // a new message to Beat Keller, picked from the recipients the server finds
            ((PerigonInfoActivity) info).getFab().performClick();
            AppDriver.idle();
            android.view.View form = Session.fragment((PerigonInfoActivity) info, MessageComposeFragment.class).getView();
            com.android.ex.chips.RecipientEditTextView to = form.findViewById(R.id.chips_to);
            to.setText("Ke");
            to.setSelection(2);
            to.append("l"); // as typed: the suggestions are filtered by the name before the cursor
            AppDriver.waitFor(() -> to.getAdapter().getCount() > 0);
            to.showDropDown();
            to.onCommitCompletion(new android.view.inputmethod.CompletionInfo(0, 0, null));
            ((ch.root.perigonmobile.widget.form.EditText) form.findViewById(R.id.subject)).setText("Samstag");
            ((ch.root.perigonmobile.widget.form.EditText) form.findViewById(R.id.text)).setText("Ja, gerne.");
            Session.fragment((PerigonInfoActivity) info, MessageComposeFragment.class).onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(R.id.action));
            Session.waitForRequest("POST", "/Messages");
            // the server records a request before it handles it
            AppDriver.waitFor(() -> app.server.rows("Messages").stream().anyMatch(m -> m.get("Subject").getAsString().equals("Samstag") && m.toString().contains(BackendServer.id("user-beat"))));
        }
    }

    /** Job 43: the customer's to-dos list the open one; assumed, it is accepted for the user on the server. */
    @Test
    public void customerToDos() throws Exception {
        try (AppDriver app = new AppDriver()) {
            Session.logIn(app, "anna", "anna1234");
            Activity list = Session.open(CustomerToDoListActivity.class, CustomerToDoListActivity.createIntent(context, UUID.fromString(BackendServer.id("cli-brunner"))));
            Session.waitForText(list, "Arztbericht anfordern");
            Session.clickText(list, "Arztbericht anfordern");
            Activity todo = Session.next(list);
            Session.waitForText(todo, "Bitte Arztbericht bei Dr. Frei anfordern.");
            shadowOf(todo).clickMenuItem(R.id.action_assume_task);
            Session.waitForRequest("PUT", "/Messages/" + BackendServer.id("msg-4") + "/ToDo/Assume");
            // accepted for anna once the server has handled the request
            AppDriver.waitFor(() -> app.server.rows("Messages").stream().filter(m -> m.get("MessageId").getAsString().equals(BackendServer.id("msg-4")))
                    .flatMap(m -> m.getAsJsonObject("ToDo").getAsJsonArray("Listeners").asList().stream()).map(JsonElement::getAsJsonObject)
                    .anyMatch(l -> l.get("SystemUserId").getAsString().equals(BackendServer.id("user-anna")) && l.get("Accepted").isJsonPrimitive()));
        }
    }

    /** Job 47: the documents tile lists the customer's folders; a document opened is fetched and handed to a viewer. */
    @Test
    public void documents() throws Exception {
        try (AppDriver app = new AppDriver()) {
            // text documents may be downloaded (the white list holds the types the app may fetch)
            app.server.setConfiguration("DocumentWhiteList", "pdf;jpg;png;txt");
            MainActivity main = Session.customerHub(app);
            Session.clickText(main, "Documents");
            Activity documents = Session.next(main);
            LoggedInApp.waitForRow(documents, "Arztberichte");
            LoggedInApp.clickRow(documents, "Arztberichte");
            LoggedInApp.waitForRow(documents, "Arztbericht.txt");
            LoggedInApp.clickRow(documents, "Arztbericht.txt");
            Intent[] view = new Intent[1];
            AppDriver.waitFor(() -> (view[0] = shadowOf(documents).getNextStartedActivity()) != null);
            assertEquals(Intent.ACTION_VIEW, view[0].getAction());
            Session.waitForRequest("GET", "/DocumentBlobs/" + BackendServer.id("doc-1"));
        }
    }

    /** Job 44: in a nursing home the customers tab lists the residents; one opened shows the day's tasks of its schedule, a task ticked shows done and goes to the server. */
    @Test
    public void nursingHomeTasks() throws Exception {
        try (AppDriver app = new AppDriver()) {
            // carla works in a nursing home (her configuration in the seed)
            MainActivity main = Session.open(MainActivity.class, Session.logIn(app, "carla", "carla1234"));
            AppDriver.click(main, R.id.menu_customer_tasks);
            LoggedInApp.waitForRow(main, "Brunner");
            LoggedInApp.clickRow(main, "Brunner");
            Session.waitForRequest("GET", "/v2.0/schedule/" + BackendServer.id("res-brunner"));
            LoggedInApp.waitForRow(main, "Blutdruck messen");
            // all statuses shown (the pending-only filter ticked off)
            Session.fragment(main, ch.root.perigonmobile.cerebral.task.CerebralTaskListFragment.class).onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(R.id.filter_pending).setChecked(true));
            java.util.function.Supplier<android.widget.CheckBox> done = () -> LoggedInApp.inRowOf(LoggedInApp.rowView(main, "Ganzkörperwäsche"), "Ganzkörperwäsche", android.widget.CheckBox.class);
            done.get().performClick();
            Session.waitForRequest("POST", "/ProgressReports");
            AppDriver.waitFor(() -> done.get().isChecked());
            // ticked off again, once confirmed
            done.get().performClick();
            ch.root.perigonmobile.testing.ShellDriver.yes();
            Session.waitForRequest("PUT", "/ProgressReports/");
        }
    }

    /** Job 45: the team's task list, filtered to a recipient in the filter dialog, shows that recipient's tasks. */
    @Test
    public void awAaTasks() throws Exception {
        try (AppDriver app = new AppDriver()) {
            // beat works with team tasks (his configuration in the seed) and chooses the variant at login
            ch.root.perigonmobile.ui.activities.SetupActivity setup = app.setUp(app.start());
            AppDriver.submitLogIn(setup, "beat", "beat1234");
            AppDriver.waitFor(() -> setup.findViewById(R.id.button_redesign) != null);
            AppDriver.click(setup, R.id.button_redesign);
            MainActivity main = (MainActivity) app.follow(setup);
            AppDriver.click(main, R.id.menu_tasks);
            Session.fragment(main, ch.root.perigonmobile.task.all.TaskListFragment.class).onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(R.id.action_set_filter));
            AppDriver.idle();
            android.view.View filter = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
            Session.waitForText(() -> LoggedInApp.rows(filter), "Stockwerk 1");
            LoggedInApp.inRowOf(filter, "Stockwerk 1", android.widget.Switch.class).performClick();
            Session.confirmDialog();
            LoggedInApp.waitForRow(main, "Zimmerdienst");
        }
    }

}
