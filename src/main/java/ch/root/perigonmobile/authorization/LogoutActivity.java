package ch.root.perigonmobile.authorization;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.activity.IntentHelper;

/**
 * Logs the user off (if still logged in), waits until the logout has finished and then shows the
 * login. Returns RESULT_OK to the caller.
 */
public class LogoutActivity extends AppCompatActivity {

    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, LogoutActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A recreated instance starts no logout of its own; it waits for the running one, or shows
        // the login at once when that has finished.
        PerigonMobileApplication application = PerigonMobileApplication.getInstance();
        if (savedInstanceState == null && application.isLoggedIn()) {
            application.logOff(true);
        }

        if (!application.registerLogoutFinishedHandler(this::showLogin)) {
            showLogin();
        }
    }

    private void showLogin() {
        startActivity(IntentHelper.getLoginIntent(this));
        setResult(RESULT_OK);
        finish();
    }
}
