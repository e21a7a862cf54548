package ch.root.perigonmobile.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.customerdata.CustomerDetails;
import ch.root.perigonmobile.tools.AsyncResultListener;
import ch.root.perigonmobile.ui.activities.SetupActivity;

/** A logged-in session for the classic care screens: setup and login through the app, then screens opened by the app's own intents. */
public final class CareSession {
    private CareSession() {
    }

    /** Sets the app up and logs in; returns once the app has initialised the session and opens its next screen. */
    public static SetupActivity logIn(AppDriver app, String user, String password) {
        SetupActivity setup = app.setUp(app.start());
        AppDriver.waitFor(() -> setup.findViewById(R.id.button_login_login).isEnabled());
        AppDriver.type(setup, R.id.login_username, user);
        AppDriver.type(setup, R.id.login_password, password);
        AppDriver.click(setup, R.id.button_login_login);
        AppDriver.waitFor(() -> PerigonMobileApplication.getInstance().getServiceUser() != null && shadowOf(setup).peekNextStartedActivity() != null);
        return setup;
    }

    /** Loads a customer's details as the classic customer overview does (UglyTmpCustomerOverviewLockingRefreshDataHelper), so the care screens know whom they show. */
    public static void loadCustomer(UUID addressId, UUID clientId) {
        PerigonMobileApplication.getInstance().getCustomerData().loadCustomerDetail(addressId, new AsyncResultListener<CustomerDetails>() {
            @Override
            public void onResponse(CustomerDetails details) {
            }

            @Override
            public void onError(Exception e) {
                throw new AssertionError(e);
            }
        });
        AppDriver.waitFor(() -> PerigonMobileApplication.getInstance().getCustomerData().getCustomerOnBaseOfClientId(clientId) != null);
    }

    /** Creates the activity an intent of the app names. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            T activity = Robolectric.buildActivity(type, intent).setup().get();
            AppDriver.idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits until the screen shows the text; the clock moves on a frame each round, so posted layouts (RecyclerView updates) happen. */
    public static void waitForText(Activity activity, String text) {
        try {
            AppDriver.waitFor(() -> {
                ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
                return AppDriver.screenText(activity).contains(text);
            });
        } catch (AssertionError e) {
            throw new AssertionError("\"" + text + "\" not shown on " + activity.getClass().getSimpleName() + ":\n" + AppDriver.screenText(activity), e);
        }
    }
}
