/*
 * Runs under Robolectric and drives the app from first start through setup and a password login.
 * It checks the application class, a field of the setup screen, exactly one authentication request
 * to the fake server and that the main activity opens. The text of the screen is printed at each
 * stage to make failures easier to read.
 */
package ch.root.perigonmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.test.core.app.ApplicationProvider;

import ch.root.perigonmobile.testing.AppDriver;
import ch.root.perigonmobile.ui.activities.MainActivity;
import ch.root.perigonmobile.ui.activities.SetupActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's start: initial setup, password login, then the main screen. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void setupThenLoginOpensMainScreen() throws Exception {
        assertTrue(ApplicationProvider.getApplicationContext() instanceof PerigonMobileHiltApplication);
        // try-with-resources closes the driver even when an assertion fails.
        try (AppDriver app = new AppDriver()) {
            SetupActivity setup = app.start();
            System.out.println("SCREEN (start):\n" + AppDriver.screenText(setup));
            assertTrue(setup.findViewById(R.id.textinputlayout_initialsetup_serviceadress) != null);

            app.setUp(setup);
            System.out.println("SCREEN (login):\n" + AppDriver.screenText(setup));

            Activity next = app.logIn(setup, "anna", "anna1234");
            System.out.println("SCREEN (after login):\n" + AppDriver.screenText(next));
            // Exactly one GET to the authenticate path shows the login reached the server once.
            assertEquals(1, app.server.received("GET", "/System/Authenticate").size());
            // The class name as message shows which activity opened when it is not the main one.
            assertTrue(next.getClass().getName(), next instanceof MainActivity);
        }
    }
}
