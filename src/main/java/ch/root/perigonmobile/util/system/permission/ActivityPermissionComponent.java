/*
 * Binds permission requests and rationale checks to an activity. The activity is also the context
 * the base class uses for grant checks, and results arrive through the activity's
 * onRequestPermissionsResult.
 */
package ch.root.perigonmobile.util.system.permission;

import androidx.appcompat.app.AppCompatActivity;

final class ActivityPermissionComponent extends PermissionComponent {

    private final AppCompatActivity _activity;

    ActivityPermissionComponent(AppCompatActivity activity) {
        super(activity);
        _activity = activity;
    }

    @Override
    public void requestPermissions(String[] permissions, int requestCode) {
        _activity.requestPermissions(permissions, requestCode);
    }

    @Override
    public boolean shouldShowRequestPermissionRationale(String permission) {
        return _activity.shouldShowRequestPermissionRationale(permission);
    }
}
