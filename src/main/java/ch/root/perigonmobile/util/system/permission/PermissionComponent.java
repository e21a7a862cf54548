/*
 * Holds the context used for grant checks and turns a permission result callback into the list of
 * requested permissions that were not granted. Subclasses supply how an activity or fragment
 * requests permissions and decides on a rationale.
 */
package ch.root.perigonmobile.util.system.permission;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import ch.root.perigonmobile.util.DevicePermissionUtils;
import ch.root.perigonmobile.util.aggregate.Aggregate;

import java.util.Arrays;
import java.util.List;

public abstract class PermissionComponent {

    private final Context _context;

    PermissionComponent(Context context) {
        _context = context;
    }

    boolean isPermissionGranted(String permission) {
        return ContextCompat.checkSelfPermission(_context, permission)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Keeps requestedPermissions, in their order, that DevicePermissionUtils does not report as
     * granted in the permissions/grantResults pair. For example, requesting A and B when only A is
     * granted yields [B].
     */
    List<String> werePermissionsNotGranted(String[] requestedPermissions, String[] permissions, int[] grantResults) {
        return Aggregate.of(Arrays.asList(requestedPermissions))
                .where(p -> !wasPermissionGranted(p, permissions, grantResults))
                .toList();
    }

    private static boolean wasPermissionGranted(String permission, String[] permissions, int[] grantResults) {
        return DevicePermissionUtils.wasPermissionGranted(permission, permissions, grantResults);
    }

    abstract void requestPermissions(String[] permissions, int requestCode);

    abstract boolean shouldShowRequestPermissionRationale(String permission);
}
