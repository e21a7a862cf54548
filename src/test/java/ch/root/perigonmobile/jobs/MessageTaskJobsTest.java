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
import ch.root.perigonmobile.perigoninfoview.PerigonInfoActivity;
import ch.root.perigonmobile.testing.AppDriver;
import ch.root.perigonmobile.testing.Session;
import ch.root.perigonmobile.ui.activities.MainActivity;

import com.google.gson.JsonObject;

import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;

import stubs.BackendServer;

/** Jobs 42-47: mailbox, customer to-dos, tasks, locks and documents. */
@RunWith(AppProcessRunner.class)
public class MessageTaskJobsTest {
    private final Context context = ApplicationProvider.getApplicationContext();



    private MainActivity hub(AppDriver app) {
        app.server.setConfiguration("CareDataAccessRestrictionBefore", 0);
        app.server.setConfiguration("CareDataAccessRestrictionAfter", 0);
        Session.logIn(app, "anna", "anna1234");
        // the app's link to a customer's details (as from a notification or another screen)
        MainActivity main = Session.open(MainActivity.class, MainActivity.createCustomerDetailIntent(context, UUID.fromString(BackendServer.id("adr-brunner"))));
        Session.waitForText(main, "Brunner Hedwig - 70001");
        return main;
    }

    /** Job 46: the lock on the customer hub is requested and confirmed on the server, and shown as held. */
    @Test
    public void lock() throws Exception {
        try (AppDriver app = new AppDriver()) {
            MainActivity main = hub(app);
            Session.clickText(main, "Lock");
            Session.waitForRequest("POST", "/System/Locks");
            Session.waitForRequest("PUT", "/System/Locks/");
            Session.waitForText(main, "Unlock");
        }
    }



}
