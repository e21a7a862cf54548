package ch.root.perigonmobile.testing;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import androidx.test.core.app.ApplicationProvider;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.ui.activities.SetupActivity;
import stubs.BackendServer;

/** Drives the app from its start as a person would, against the stubs/ backend on loopback. */
public final class AppDriver implements AutoCloseable {
    static {
        // As on a device: Retrofit then delivers its callbacks on the main thread, as the app expects.
        System.setProperty("java.vm.name", "Dalvik");
    }

    public final BackendServer server;

    public AppDriver() throws Exception {
        server = new BackendServer().start();
        // The person using the app grants what it asks for.
        Application application = ApplicationProvider.getApplicationContext();
        PackageInfo info = application.getPackageManager().getPackageInfo(application.getPackageName(), PackageManager.GET_PERMISSIONS);
        shadowOf(application).grantPermissions(info.requestedPermissions);
    }

    /** The launcher activity, as the app starts. */
    public SetupActivity start() {
        SetupActivity activity = Robolectric.buildActivity(SetupActivity.class).setup().get();
        idle();
        return activity;
    }

    /** Initial setup through the settings screen: phone number and the service address of the stub server. */
    public SetupActivity setUp(SetupActivity activity) {
        type(activity, R.id.textinputedittext_initial_setup_phone_number, "+41791234567");
        type(activity, R.id.textinputedittext_initial_setup_service_address, server.baseUrl());
        click(activity, R.id.button_settings_save);
        waitFor(() -> activity.findViewById(R.id.login_username) != null);
        return activity;
    }

    /** Logs in with the password form and follows the app to the activity it opens next. */
    public Activity logIn(SetupActivity activity, String user, String password) {
        submitLogIn(activity, user, password);
        return follow(activity);
    }

    /** Fills the password form and sends it. */
    public static void submitLogIn(SetupActivity activity, String user, String password) {
        waitFor(() -> activity.findViewById(R.id.button_login_login).isEnabled());
        type(activity, R.id.login_username, user);
        type(activity, R.id.login_password, password);
        click(activity, R.id.button_login_login);
    }

    /** Waits until the activity starts another one, then creates that one. */
    public Activity follow(Activity from) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertNotNull("no activity named in " + next[0] + " on " + screenText(from), next[0].getComponent());
        return create(next[0]);
    }

    /** Creates the activity an intent of the app names. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T create(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            T activity = Robolectric.buildActivity(type, intent).setup().get();
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    public static void type(Activity activity, int id, String text) {
        TextView view = activity.findViewById(id);
        assertNotNull("view " + activity.getResources().getResourceEntryName(id), view);
        view.setText(text);
        idle();
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull("view " + activity.getResources().getResourceEntryName(id), view);
        view.performClick();
        idle();
    }

    public static void idle() {
        ShadowLooper.idleMainLooper();
    }

    /** Runs the main looper while background work (HTTP, database) goes on, until the condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 60_000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The visible text of a screen, one line a view, hints in brackets. */
    public static String screenText(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    public static String screenText(Activity activity) {
        return screenText(activity.getWindow().getDecorView());
    }

    private static void collect(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (text != null && text.length() > 0) sb.append(text).append('\n');
            else if (hint != null && hint.length() > 0) sb.append('[').append(hint).append("]\n");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), sb);
        }
    }

    @Override
    public void close() {
        server.stop();
    }
}
