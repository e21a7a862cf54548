/*
 * Runs an OpenID Connect sign-in from the setup screen to the main screen under Robolectric, with
 * the test doing the browser's work by hand. The test first makes the default HTTPS socket factory
 * accept the backend server's certificate and registers a package that answers browsable http and
 * https views, so AppAuth can launch its sign-in page. It then follows the provider's redirect
 * itself, passes the redirect through AppAuth's receiver back into the management activity, and
 * delivers that activity's result to the setup screen. The finally block undoes the two pieces of
 * process-wide state the test changes: the default socket factory and the stored auth state.
 */
package ch.root.perigonmobile.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyStore;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import net.openid.appauth.AuthorizationManagementActivity;
import net.openid.appauth.RedirectUriReceiverActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.authorization.AuthStateStorageSettings;
import ch.root.perigonmobile.testing.AppDriver;
import ch.root.perigonmobile.testing.ShellDriver;
import ch.root.perigonmobile.ui.activities.MainActivity;
import ch.root.perigonmobile.ui.activities.SetupActivity;
import stubs.BackendServer;

/** Login on the OpenID path: sign-in at the provider (the test plays the browser), code exchange, then the main screen. */
@RunWith(RobolectricTestRunner.class)
public class OidcLoginTest {

    @Test
    public void oidcSignInOpensMainScreen() throws Exception {
        // The default factory is static state that trust replaces, so it is saved here and put
        // back in the finally block for tests that run after this one.
        SSLSocketFactory systemTls = HttpsURLConnection.getDefaultSSLSocketFactory();
        try (AppDriver app = new AppDriver()) {
            // This has to run before the setup screen starts, because that screen fetches the
            // provider's discovery document over HTTPS.
            trust(app.server);
            // If no package answers browsable http and https views, AppAuth has no browser to open
            // the sign-in page in.
            PackageManager pm = installBrowser();
            app.server.setOidcLogin(true);
            SetupActivity setup = app.setUp(app.start());
            View login = setup.findViewById(R.id.button_login_login);
            // The login screen reads the provider's discovery document before it offers the sign-in.
            AppDriver.waitFor(() -> !app.server.received("GET", "/oidc/.well-known").isEmpty() && login.isShown() && login.isEnabled());
            AppDriver.type(setup, R.id.login_username, "anna");
            AppDriver.click(setup, R.id.button_login_login);

            // The login click starts AppAuth's management activity, not the next screen. Its
            // intent is kept because the result is later delivered to the setup screen against
            // this same request.
            Intent manage = shadowOf(setup).getNextStartedActivity();
            assertEquals(AuthorizationManagementActivity.class.getName(), manage.getComponent().getClassName());
            ActivityController<AuthorizationManagementActivity> auth = Robolectric.buildActivity(AuthorizationManagementActivity.class, manage).setup();
            // The browser: the provider signs the hinted user in and redirects to the app with code and state.
            HttpURLConnection page = (HttpURLConnection) new URL(shadowOf(auth.get()).getNextStartedActivity().getData().toString()).openConnection();
            // The activity is paused and stopped, as it would be while a browser is in front.
            // Resuming it later with the redirect intent is what completes the code exchange.
            auth.pause().stop();
            // Redirects are not followed, so the Location header carrying code and state can be
            // read. This must be set before getResponseCode, which sends the request.
            page.setInstanceFollowRedirects(false);
            assertEquals(HttpURLConnection.HTTP_MOVED_TEMP, page.getResponseCode());
            Intent redirect = new Intent(Intent.ACTION_VIEW, Uri.parse(page.getHeaderField("Location"))).addCategory(Intent.CATEGORY_BROWSABLE);
            // Checks that the manifest sends the redirect URI to AppAuth's receiver, as a real
            // browser's redirect would be routed.
            assertEquals(RedirectUriReceiverActivity.class.getName(), pm.resolveActivity(redirect, 0).activityInfo.name);
            Activity receiver = Robolectric.buildActivity(RedirectUriReceiverActivity.class, redirect).create().get();
            // The receiver only forwards the response. Handing its started intent to the
            // management activity as a new intent and restarting it makes AppAuth exchange the
            // code and finish.
            auth.newIntent(shadowOf(receiver).getNextStartedActivity()).restart().start().resume();
            assertTrue(auth.get().isFinishing());
            // Plays the part of onActivityResult for the setup screen, using the management
            // activity's result code and data.
            shadowOf(setup).receiveResult(manage, shadowOf(auth.get()).getResultCode(), shadowOf(auth.get()).getResultIntent());

            Activity next = app.follow(setup);
            assertTrue(next.getClass().getName(), next instanceof MainActivity);
            List<BackendServer.Received> authenticate = app.server.received("GET", "/System/Authenticate");
            // Exactly one authenticate call shows that the service login happened once, after the
            // token exchange.
            assertEquals(1, authenticate.size());
            // The app holds the provider's tokens and signed in to the service with the access token.
            AuthStateStorageSettings authState = AuthStateStorageSettings.getInstance(ApplicationProvider.getApplicationContext());
            assertTrue(authState.isAuthorizedOidc());
            assertEquals("Bearer " + authState.getCurrent().getAccessToken(), authenticate.get(0).authorization);
            assertEquals("anna", PerigonMobileApplication.getInstance().getServiceUser().getLoginName());
            // On the OpenID path, the drawer's "my account" opens the provider's account page in the browser.
            ShellDriver.drawer(next, R.id.main_my_account);
            Intent account = shadowOf(next).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, account.getAction());
            // The delimiter "\\A" matches only at the start of input, so next() returns the whole
            // page body as one token.
            try (java.util.Scanner shown = new java.util.Scanner(new URL(account.getDataString()).openStream()).useDelimiter("\\A")) {
                assertTrue(shown.next().contains("anna"));
            }
        } finally {
            HttpsURLConnection.setDefaultSSLSocketFactory(systemTls);
            AuthStateStorageSettings.getInstance(ApplicationProvider.getApplicationContext()).clearAuthState();
        }
    }

    /** The device trusts the provider's certificate. */
    private static void trust(BackendServer server) throws Exception {
        KeyStore store = KeyStore.getInstance(KeyStore.getDefaultType());
        // Loading with null input creates an empty key store, which then holds the server's
        // certificate as its only entry.
        store.load(null, null);
        store.setCertificateEntry("oidc", server.certificate());
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trust.init(store);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(null, trust.getTrustManagers(), null);
        // This replaces the factory for every HttpsURLConnection in the process, not only those
        // opened by the app.
        HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
    }

    /** A browser on the device, for AppAuth to open the sign-in page in. */
    private static PackageManager installBrowser() throws Exception {
        PackageManager pm = ApplicationProvider.getApplicationContext().getPackageManager();
        PackageInfo browser = new PackageInfo();
        browser.packageName = "org.example.browser";
        browser.signatures = new Signature[]{new Signature("00")};
        shadowOf(pm).installPackage(browser);
        ComponentName activity = new ComponentName(browser.packageName, browser.packageName + ".Browser");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_BROWSABLE);
        filter.addDataScheme("http");
        filter.addDataScheme("https");
        // The activity is registered before the filter is attached to it, so that resolveActivity
        // can find it.
        shadowOf(pm).addActivityIfNotPresent(activity);
        shadowOf(pm).addIntentFilterForActivity(activity, filter);
        return pm;
    }
}
