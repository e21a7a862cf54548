/*
 * Looks up Android runtime permissions: whether the app holds one, its user-visible label and
 * group label from the PackageManager, and whether a request result granted it. Unknown
 * permissions or groups are logged and yield an empty label instead of an exception.
 */
package ch.root.perigonmobile.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.PermissionGroupInfo;
import android.content.pm.PermissionInfo;

import androidx.core.content.ContextCompat;

import ch.root.perigonmobile.tools.log.LogT;

public final class DevicePermissionUtils {
    private static final String LOG_TAG = "DevicePermissions";

    public static final String READ_EXTERNAL_STORAGE_PERMISSION_NAME =
            Manifest.permission.READ_EXTERNAL_STORAGE;

    public static final String MANAGE_EXTERNAL_STORAGE_PERMISSION_NAME =
            Manifest.permission.MANAGE_EXTERNAL_STORAGE;

    private DevicePermissionUtils() { /* hide constructor */ }

    /**
     * Compared with PERMISSION_GRANTED because checkSelfPermission returns an int code, which is
     * PERMISSION_DENIED otherwise.
     */
    private static boolean isPermissionGranted(Context context, String permission) {
        return PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(
                context,
                permission);
    }

    public static CharSequence getPermissionName(Context context, String permissionName) {
        final PermissionInfo permissionInfo = getPermissionInfo(context, permissionName);
        return permissionInfo == null? "": permissionInfo.loadLabel(context.getPackageManager());
    }

    /**
     * Two lookups: the permission's info gives its group name, then the group's info gives the
     * label. The result is an empty string when the permission is unknown, has no group, or its
     * group is not found.
     */
    public static CharSequence getPermissionGroupName(Context context, String permissionName) {
        final PermissionInfo permissionInfo = getPermissionInfo(context, permissionName);
        if (permissionInfo != null && permissionInfo.group != null) {
            try {
                final PermissionGroupInfo permissionGroupInfo = context
                        .getPackageManager()
                        .getPermissionGroupInfo(permissionInfo.group, 0);
                return permissionGroupInfo.loadLabel(context.getPackageManager());
            } catch (PackageManager.NameNotFoundException e) {
                LogT.e(LOG_TAG, "No permission group info found for permission: " + permissionName, e);
            }
        }
        return "";
    }

    /**
     * Returns null after logging when the PackageManager does not know the name, so callers must
     * handle null.
     */
    private static PermissionInfo getPermissionInfo(Context context, String permissionName) {
        PermissionInfo permissionInfo = null;
        try {
            permissionInfo = context
                    .getPackageManager()
                    .getPermissionInfo(permissionName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            LogT.e(LOG_TAG, "No permission info found for permission: " + permissionName, e);
        }
        return permissionInfo;
    }

    /**
     * Scans the parallel arrays from a permission request callback, indexing both with the same i,
     * so grantResults must be at least as long as permissionResult. Returns true if any matching
     * entry was granted.
     */
    public static boolean wasPermissionGranted(String permission, String[] permissionResult, int[] grantResults) {
        for (int i = 0; i < permissionResult.length; i++)
            if (permission.equals(permissionResult[i]) && grantResults[i] == PackageManager.PERMISSION_GRANTED)
                return true;
        return false;
    }

    public static boolean isPermissionToReadPhoneNumbersGranted(Context context) {
        return isPermissionGranted(context, getReadPhoneNumbersPermissionName());
    }

    public static String getReadPhoneNumbersPermissionName() {
        return Manifest.permission.READ_PHONE_NUMBERS;
    }
}
