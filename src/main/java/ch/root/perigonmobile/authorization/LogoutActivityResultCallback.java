package ch.root.perigonmobile.authorization;

import android.app.Activity;

import androidx.activity.result.ActivityResultCallback;

/**
 * After a finished logout, closes the given activity (the login is shown by then). With no
 * activity, the caller stays open.
 */
public class LogoutActivityResultCallback implements ActivityResultCallback<Boolean> {
    private final Activity _activity;

    public LogoutActivityResultCallback(Activity activity) {
        _activity = activity;
    }

    @Override
    public void onActivityResult(Boolean loggedOut) {
        if (_activity != null && Boolean.TRUE.equals(loggedOut)) {
            _activity.finish();
        }
    }
}
