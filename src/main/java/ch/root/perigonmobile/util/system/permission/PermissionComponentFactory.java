/*
 * Picks the permission component for the owner type, so callers work with the abstract
 * PermissionComponent while the activity and fragment variants stay package-private.
 */
package ch.root.perigonmobile.util.system.permission;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

public final class PermissionComponentFactory {

    private PermissionComponentFactory() { /* Utility class */ }

    public static PermissionComponent fromActivity(AppCompatActivity activity) {
        return new ActivityPermissionComponent(activity);
    }

    public static PermissionComponent fromFragment(Fragment fragment) {
        return new FragmentPermissionComponent(fragment);
    }
}
