package ch.root.perigonmobile.jobs;

import static ch.root.perigonmobile.testing.AppDriver.screenText;
import static ch.root.perigonmobile.testing.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.test.core.app.ApplicationProvider;
import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.communication.SyncManager;
import ch.root.perigonmobile.db.SensitiveDataDb;
import ch.root.perigonmobile.systemview.ProblemDiagnosis;
import ch.root.perigonmobile.testing.AppDriver;
import ch.root.perigonmobile.testing.AppProcessRunner;
import ch.root.perigonmobile.testing.ShellDriver;
import ch.root.perigonmobile.testing.Workers;
import ch.root.perigonmobile.ui.activities.SetupActivity;
import ch.root.perigonmobile.viewmodel.EmergencyModeViewModel;
import ch.root.perigonmobile.widget.form.EditText;

/** Jobs of the shell and the system screens (4-7, 48-51), from the app's start. */
@RunWith(AppProcessRunner.class)
public class ShellJobsTest {

    private static String text(int id) {
        return ApplicationProvider.getApplicationContext().getString(id);
    }

    /** Job 4: drawer "log out" -> LogoutActivity -> logOff (POST System/Logout) -> login screen. */
    @Test
    public void job04_logoutFromDrawerShowsLogin() throws Exception {
        try (AppDriver app = new AppDriver()) {
            Activity main = ShellDriver.logIn(app);
            ShellDriver.drawer(main, R.id.main_logout);
            Activity login = app.follow(app.follow(main));
            assertTrue(login.getClass().getName(), login instanceof SetupActivity);
            waitFor(() -> !app.server.received("POST", "/System/Logout").isEmpty());
            assertFalse(PerigonMobileApplication.getInstance().isLoggedIn());
        }
    }

    /** Job 5: without interaction for the configured minutes, LogoutWorker logs off and the login shows. */
    @Test
    public void job05_inactivityLogsOff() throws Exception {
        try (AppDriver app = new AppDriver()) {
            Activity main = ShellDriver.logIn(app);
            List<WorkInfo> logout = Workers.enqueued(WorkManager.getInstance(main).getWorkInfosForUniqueWork("logout_worker_singleton"));
            assertEquals(480 * 60000L, logout.get(0).getInitialDelayMillis());
            assertEquals(ListenableWorker.Result.success(), Workers.run(logout.get(0)).get());
            Activity login = app.follow(app.follow(main));
            assertTrue(login.getClass().getName(), login instanceof SetupActivity);
            assertFalse(PerigonMobileApplication.getInstance().isLoggedIn());
        }
    }

    /** Job 6: drawer "change password" -> dialog -> POST v2.0/identity/me/password (old password as credentials); the server keeps the new one. */
    @Test
    public void job06_changePassword() throws Exception {
        try (AppDriver app = new AppDriver()) {
            Activity main = ShellDriver.logIn(app);
            ShellDriver.drawer(main, R.id.main_change_password);
            android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            ((android.widget.TextView) dialog.findViewById(R.id.change_password_old)).setText("anna1234");
            ((android.widget.TextView) dialog.findViewById(R.id.change_password_new)).setText("anna5678");
            ((android.widget.TextView) dialog.findViewById(R.id.change_password_new_confirm)).setText("anna5678");
            dialog.findViewById(R.id.change_password_button_accept).performClick();
            waitFor(() -> !dialog.isShowing());
            assertEquals(1, app.server.received("POST", "/v2.0/identity/me/password").size());
            assertTrue(app.server.rows("Employees").stream().anyMatch(e -> "anna".equals(e.get("LoginName").getAsString()) && "anna5678".equals(e.get("Password").getAsString())));
        }
    }

    /** Job 7: MainActivity loads the emergency data (offline package, contacts) into Room. */
    @Test
    public void job07_emergencyDataLoaded() throws Exception {
        try (AppDriver app = new AppDriver()) {
            Activity main = ShellDriver.logIn(app);
            EmergencyModeViewModel model = new ViewModelProvider((ViewModelStoreOwner) main).get(EmergencyModeViewModel.class);
            waitFor(() -> Boolean.TRUE.equals(model.isLoaded.getValue()));
            assertTrue(app.server.received("GET", "/Employees/").stream().anyMatch(r -> r.path.endsWith("/OfflinePackage/Contacts")));
            try (android.database.Cursor c = SensitiveDataDb.INSTANCE.getOpenHelper().getReadableDatabase().query("SELECT COUNT(*) FROM contact")) {
                assertTrue(c.moveToFirst() && c.getInt(0) > 0);
            }
        }
    }




}
