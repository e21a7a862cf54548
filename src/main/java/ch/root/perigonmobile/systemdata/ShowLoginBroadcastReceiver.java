/*
 * Enforces login for activities: as activity lifecycle callbacks, it checks each resumed activity.
 * Unless that activity may be used without login, it either opens the login screen at once when
 * the user is logged out, or listens for the local SHOW_LOGIN broadcast while the activity is in
 * the foreground. It registers on resume and unregisters on pause, so only the resumed activity's
 * context holds the registration.
 */
package ch.root.perigonmobile.systemdata;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.authorization.LogoutActivity;
import ch.root.perigonmobile.systemview.ProblemDiagnosis;
import ch.root.perigonmobile.ui.activities.SetupActivity;

import net.openid.appauth.AuthorizationManagementActivity;
import net.openid.appauth.RedirectUriReceiverActivity;

public class ShowLoginBroadcastReceiver extends BroadcastReceiver implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent's contents are ignored; any matching broadcast opens the screen built by
        // LogoutActivity.createIntent.
        Intent loginIntent = LogoutActivity.createIntent(context);
        context.startActivity(loginIntent);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Setup, a diagnosis started before login and the authentication activities are exempt, so
        // the login flow itself is never interrupted.
        if (!isAnonymousAccessAllowed(activity)) {
            if (PerigonMobileApplication.getInstance().isLoggedIn()) {
                registerOnActivity(activity);
            } else {
                onReceive(activity, new Intent());
            }
        }
    }

    private static boolean isAnonymousAccessAllowed(Activity activity) {
        return isSetup(activity) || isPreLoginProblemDiagnosis(activity) || isAuthenticationFlow(activity);
    }

    private static boolean isSetup(Activity activity) {
        return activity instanceof SetupActivity;
    }

    private static boolean isPreLoginProblemDiagnosis(Activity activity) {
        return activity instanceof ProblemDiagnosis && ((ProblemDiagnosis) activity).wasStartedBeforeLogin();
    }

    private static boolean isAuthenticationFlow(Activity activity) {
        return activity instanceof AuthorizationManagementActivity
                || activity instanceof RedirectUriReceiverActivity
                || activity instanceof LogoutActivity;
    }

    private void registerOnActivity(Activity activity) {
        LocalBroadcastManager
                .getInstance(activity)
                .registerReceiver(this, new IntentFilter("ch.root.perigonmobile.SHOW_LOGIN"));
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Runs for every paused activity, including exempt ones that never registered.
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(this);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

    @Override
    public void onActivityStarted(Activity activity) {}

    @Override
    public void onActivityStopped(Activity activity) {}

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

    @Override
    public void onActivityDestroyed(Activity activity) {}
}
