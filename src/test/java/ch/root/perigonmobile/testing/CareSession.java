package ch.root.perigonmobile.testing;

import static org.robolectric.Shadows.shadowOf;


import java.util.UUID;


import ch.root.perigonmobile.PerigonMobileApplication;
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
        AppDriver.submitLogIn(setup, user, password);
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
}
