package ch.root.perigonmobile;

import static ch.root.perigonmobile.testing.AppDriver.click;
import static ch.root.perigonmobile.testing.AppDriver.type;
import static ch.root.perigonmobile.testing.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.database.DatabaseUtils;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.google.android.material.textfield.TextInputLayout;

import java.util.Arrays;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import ch.root.perigonmobile.communication.SyncManager;
import ch.root.perigonmobile.communication.UrlManager;
import ch.root.perigonmobile.data.Database;
import ch.root.perigonmobile.data.entity.TransceiverTask;
import ch.root.perigonmobile.systemview.UpdateApplication;
import ch.root.perigonmobile.testing.AppDriver;
import ch.root.perigonmobile.testing.AppProcessRunner;
import ch.root.perigonmobile.testing.LoggedInApp;
import ch.root.perigonmobile.testing.ShellDriver;
import ch.root.perigonmobile.ui.activities.SetupActivity;

/** Error paths and branches of setup, login, app initialisation and the sync queue, from the app's start. */
@RunWith(AppProcessRunner.class)
public class StartRulesTest {

    private static String text(int id, Object... args) {
        return ApplicationProvider.getApplicationContext().getString(id, args);
    }

    /** Waits until the view tree shows the text (frames run meanwhile); fails with what it shows. */
    private static void shows(View root, String text) {
        try {
            waitFor(() -> {
                ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
                return AppDriver.screenText(root).contains(text);
            });
        } catch (AssertionError e) {
            throw new AssertionError("no '" + text + "' on:\n" + AppDriver.screenText(root));
        }
    }

    private static CharSequence error(Activity activity, int layoutId) {
        return ((TextInputLayout) activity.findViewById(layoutId)).getError();
    }

    /** Setup checks both fields at once and stays until they pass; an empty phone number is accepted. */
    @Test
    public void setupRefusesInvalidAddressAndPhoneNumber() throws Exception {
        try (AppDriver app = new AppDriver()) {
            SetupActivity setup = app.start();
            type(setup, R.id.textinputedittext_initial_setup_phone_number, "12");
            type(setup, R.id.textinputedittext_initial_setup_service_address, "not an address");
            click(setup, R.id.button_settings_save);
            assertEquals(text(R.string.settings_invalid_phone_number), String.valueOf(error(setup, R.id.textinputlayout_initialsetup_phonenumber)));
            assertEquals(text(R.string.settings_invalid_url), String.valueOf(error(setup, R.id.textinputlayout_initialsetup_serviceadress)));

            type(setup, R.id.textinputedittext_initial_setup_phone_number, "079/123 45 67");
            type(setup, R.id.textinputedittext_initial_setup_service_address, app.server.baseUrl());
            click(setup, R.id.button_settings_save);
            assertEquals(text(R.string.settings_invalid_character_phone_number, "\"/\""), String.valueOf(error(setup, R.id.textinputlayout_initialsetup_phonenumber)));
            assertNull(error(setup, R.id.textinputlayout_initialsetup_serviceadress));
            assertNull(setup.findViewById(R.id.login_username));

            type(setup, R.id.textinputedittext_initial_setup_phone_number, "");
            click(setup, R.id.button_settings_save);
            waitFor(() -> setup.findViewById(R.id.login_username) != null);
            // the login screen asks the saved service address for its login method
            waitFor(() -> !app.server.received("GET", "/System/AuthorizationMethod").isEmpty());
        }
    }

    /** The MDM configuration file that setup reads for its service address, saved in a legacy encoding (Latin-1 "ü"), is passed over: setup opens with the field empty and goes on. */
    @Test
    public void setupPassesOverAConfigFileInALegacyEncoding() throws Exception {
        // where setup looks (storage/emulated/0/Contents, relative to the working directory as on the device to "/")
        java.nio.file.Path dir = java.nio.file.Paths.get("storage", "emulated", "0", "Contents");
        java.nio.file.Files.createDirectories(dir);
        java.nio.file.Path file = dir.resolve("PerigonMobileConfig.txt");
        java.nio.file.Files.write(file, "# Zürich\nflavour=blue;url=https://perigon.example.org\n".getBytes(java.nio.charset.StandardCharsets.ISO_8859_1));
        try (AppDriver app = new AppDriver()) {
            SetupActivity setup = app.start();
            assertEquals("", ((TextView) setup.findViewById(R.id.textinputedittext_initial_setup_service_address)).getText().toString());
            app.setUp(setup);
        } finally {
            java.nio.file.Files.delete(file);
            for (java.nio.file.Path p = dir; p != null; p = p.getParent()) java.nio.file.Files.delete(p);
        }
    }

    /** An empty password is refused without a request; a wrong one is refused by the server: the message shows, the password is cleared, the screen stays. */
    @Test
    public void loginRefusalsStayOnLoginScreen() throws Exception {
        try (AppDriver app = new AppDriver()) {
            SetupActivity setup = app.setUp(app.start());
            waitFor(() -> setup.findViewById(R.id.button_login_login).isEnabled());
            type(setup, R.id.login_username, "anna");
            click(setup, R.id.button_login_login);
            shows(setup.getWindow().getDecorView(), text(R.string.login_password_empty));
            assertTrue(app.server.received("GET", "/System/Authenticate").isEmpty());

            type(setup, R.id.login_password, "anna9999");
            click(setup, R.id.button_login_login);
            shows(setup.getWindow().getDecorView(), text(R.string.ErrorUnauthorized));
            assertEquals(1, app.server.received("GET", "/System/Authenticate").size());
            assertEquals("", ((TextView) setup.findViewById(R.id.login_password)).getText().toString());
            assertEquals("anna", ((TextView) setup.findViewById(R.id.login_username)).getText().toString());
            assertNull(shadowOf(setup).getNextStartedActivity());
            assertFalse(setup.isFinishing());
            assertFalse(PerigonMobileApplication.getInstance().isLoggedIn());
        }
    }

    /** A login name with an accented letter (here one whose Basic credentials hold a '/' in standard Base64) signs in. */
    @Test
    public void loginNameWithAnAccentSignsIn() throws Exception {
        try (AppDriver app = new AppDriver()) {
            app.server.rows("Employees").stream().filter(e -> "anna".equals(e.get("LoginName").getAsString())).findFirst().get().addProperty("LoginName", "zoë");
            SetupActivity setup = app.setUp(app.start());
            AppDriver.submitLogIn(setup, "zoë", "anna1234");
            waitFor(() -> shadowOf(setup).peekNextStartedActivity() != null || AppDriver.screenText(setup).contains(text(R.string.ErrorUnauthorized)));
            assertFalse(AppDriver.screenText(setup), AppDriver.screenText(setup).contains(text(R.string.ErrorUnauthorized)));
            assertTrue(PerigonMobileApplication.getInstance().isLoggedIn());
        }
    }

    /** When the server marks the held update mandatory for the app's version, initialisation opens the update screen, not the main screen. */
    @Test
    public void mandatoryUpdateOpensUpdateScreen() throws Exception {
        try (AppDriver app = new AppDriver()) {
            app.server.doc("/System/UpdateInfo").getAsJsonObject().addProperty("Mandatory", true);
            SetupActivity setup = app.setUp(app.start());
            Activity next = app.logIn(setup, "anna", "anna1234");
            assertTrue(next.getClass().getName(), next instanceof UpdateApplication);
            assertTrue(setup.isFinishing());
            waitFor(() -> !app.server.received("GET", "/System/UpdateInfo").isEmpty());
        }
    }

    /** Change password: a wrong old password is refused on the device (no request); a new one the server's policy refuses shows its message and the dialog stays. */
    @Test
    public void changePasswordRefusals() throws Exception {
        try (AppDriver app = new AppDriver()) {
            Activity main = LoggedInApp.logIn(app);
            ShellDriver.drawer(main, R.id.main_change_password);
            Dialog dialog = ShadowDialog.getLatestDialog();
            fill(dialog, "anna0000", "abc");
            shows(dialog.getWindow().getDecorView(), text(R.string.change_password_error_old_password_not_matching));
            assertTrue(app.server.received("POST", "/v2.0/identity/me/password").isEmpty());

            fill(dialog, "anna1234", "abc");
            shows(dialog.getWindow().getDecorView(), "The password is too short.");
            // the service's localised message, not its raw error body
            assertFalse(AppDriver.screenText(dialog.getWindow().getDecorView()).contains("PasswordDoesNotMeetPolicy"));
            assertEquals(1, app.server.received("POST", "/v2.0/identity/me/password").size());
            assertTrue(dialog.isShowing());
            assertTrue(app.server.rows("Employees").stream().anyMatch(e -> "anna".equals(e.get("LoginName").getAsString()) && "anna1234".equals(e.get("Password").getAsString())));
        }
    }

    private static void fill(Dialog dialog, String old, String next) {
        ((TextView) dialog.findViewById(R.id.change_password_old)).setText(old);
        ((TextView) dialog.findViewById(R.id.change_password_new)).setText(next);
        ((TextView) dialog.findViewById(R.id.change_password_new_confirm)).setText(next);
        dialog.findViewById(R.id.change_password_button_accept).performClick();
        AppDriver.idle();
    }

    /** A write the server refuses (HTTP 500) stays at the head of the queue and in the database, and the writes behind it wait; the error banner's "send report" opens the error report. */
    @Test
    public void syncQueueKeepsRefusedWrite() throws Exception {
        try (AppDriver app = new AppDriver()) {
            Activity main = LoggedInApp.logIn(app);
            SyncManager sync = SyncManager.getInstance();
            String url = UrlManager.getSupportRequest();
            TransceiverTask refused = new TransceiverTask(url, "{", TransceiverTask.HttpAction.POST, UUID.randomUUID(), true);
            sync.addTask(Arrays.asList(refused, new TransceiverTask(url, "\"behind\"", TransceiverTask.HttpAction.POST, UUID.randomUUID(), true)));
            waitFor(() -> sync.getInvalidTransceiverTask() != null);
            assertSame(refused, sync.getInvalidTransceiverTask());
            assertEquals(2, sync.getTasksInQueueCount());
            assertEquals(1, app.server.received("POST", "/System/SupportRequest").size());
            assertEquals(2, DatabaseUtils.queryNumEntries(Database.getInstance().getReadableDatabase(), "TransceiverTask"));
            waitFor(() -> main.findViewById(R.id.button_banner_approve).isShown());
            click(main, R.id.button_banner_approve);
            ShellDriver.yes();
            Activity report = app.follow(main);
            assertTrue(((ch.root.perigonmobile.widget.form.EditText) report.findViewById(R.id.editTextMessage)).getText().toString().contains(url));
        }
    }
}
