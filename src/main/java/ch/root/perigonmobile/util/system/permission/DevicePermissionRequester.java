package ch.root.perigonmobile.util.system.permission;

import android.Manifest;
import android.os.Build;

import androidx.fragment.app.DialogFragment;

import ch.root.perigonmobile.util.aggregate.Aggregate;
import ch.root.perigonmobile.util.ui.UIComponent;
import ch.root.perigonmobile.widget.AlertDialogFragment;
import ch.root.perigonmobile.widget.DialogFragmentFactory;

import java.util.Arrays;
import java.util.List;

/**
 * Centralizes the whole process of requesting and handling required android permissions.
 * <p>
 * Activity or Fragment specific behavior is provided through a {@link PermissionComponent}
 * (see {@link PermissionComponentFactory}) and a {@link UIComponent}.
 */
public class DevicePermissionRequester {

    private final PermissionComponent _permissionComponent;
    private final UIComponent _uiComponent;
    private final Listener _listener;

    private final String[] _permissions;
    private final int _permissionRequestCode;
    /**
     * This is a resource id for the rationale text, not the text itself.
     */
    private final int _rationale;
    private final int _rationaleRequestCode;


    /**
     * Creates an instance for requesting and handling single permissions.
     *
     * @param permission          Permission being used.
     * @param permissionRequestCode RequestCode to identify as what the asked permissions should be.
     * @param rationale      Resource id of the rationale shown before the request.
     * @param rationaleRequestCode RequestCode of the rationale dialog.
     * @param permissionComponent     Permission specific component of some owner class.
     * @param uiComponent         UI specific component of some owner class.
     * @param listener        Listener for handling request results.
     */
    public DevicePermissionRequester(String permission,
            int permissionRequestCode, int rationale,
            int rationaleRequestCode, PermissionComponent permissionComponent,
            UIComponent uiComponent, Listener listener) {
        this(new String[] { permission }, permissionRequestCode, rationale, rationaleRequestCode, permissionComponent, uiComponent, listener);
    }

    /**
     * Creates an instance for requesting and handling multiple permissions
     *
     * @param permissions    Permissions to be used.
     * @param permissionRequestCode RequestCode to identify as what the asked permissions should be.
     * @param rationale      Resource id of the rationale shown before the request.
     * @param rationaleRequestCode RequestCode of the rationale dialog.
     * @param permissionComponent     Permission specific component of some owner class.
     * @param uiComponent        UI specific component of some owner class.
     * @param listener       Listener for handling request results.
     */
    public DevicePermissionRequester(String[] permissions,
            int permissionRequestCode, int rationale,
            int rationaleRequestCode, PermissionComponent permissionComponent,
            UIComponent uiComponent, Listener listener) {
        // The array is copied so that the caller cannot change later which permissions are
        // requested.
        _permissions = Arrays.copyOf(permissions, permissions.length);
        _permissionRequestCode = permissionRequestCode;
        _rationale = rationale;
        _rationaleRequestCode = rationaleRequestCode;
        _uiComponent = uiComponent;
        _permissionComponent = permissionComponent;
        _listener = listener;
    }

    /**
     * Checks if the permission is granted.
     *
     * @param permission The permission to check.
     * @return If the permission is granted.
     */
    public boolean isPermissionGranted(String permission) {
        // A permission not handled by this requester always reports false, even when the system
        // has granted it.
        return Arrays.asList(_permissions).contains(permission)
                && _permissionComponent.isPermissionGranted(permission);
    }

    /**
     * Asks the user for the permissions. Shows the rationale dialog first if the rationale is
     * not skipped and should be shown for any of the permissions.
     *
     * @param skipRationale whether the permissions are requested directly without showing the
     *                      rationale.
     */
    public void requestPermission(boolean skipRationale) {
        // The rationale is shown if any single permission asks for one.
        if (!skipRationale && shouldShowRequestPermissionRationale(_permissions)) {
            // Without a context nothing is shown and no request is made, so the call has no
            // effect.
            if (_uiComponent.getContext() != null) {
                AlertDialogFragment alertDialogFragment = DialogFragmentFactory
                        .createPermissionRationaleDialogFragment(_uiComponent.getContext(), _rationale);

                // The answer to the rationale comes back under _rationaleRequestCode, not under
                // the permission request code.
                _uiComponent.showDialogFragmentWithResult(alertDialogFragment, _rationaleRequestCode);
            }
        } else {
            _permissionComponent.requestPermissions(_permissions, _permissionRequestCode);
        }
    }

    /**
     * Handle onRequestPermissionsResult event to proceed reading the result.
     * If permission has been granted the registered Listener is notified. If permission has
     * not been granted and the rationale can't be shown again, a missing permission dialog
     * is displayed.
     *
     * @param permissions  List of permissions.
     * @param grantResults List of permission results.
     */
    public void handleRequestPermissionResult(String[] permissions, int[] grantResults) {

        // Only the permissions of this requester are checked. Other entries in the result arrays
        // are ignored.
        List<String> notGrantedPermissions =
                _permissionComponent.werePermissionsNotGranted(_permissions, permissions, grantResults);

        // The count is compared with the length of the result array. With two requested and one
        // denied, 1 < 2 and the listener fires. An empty result, as from an interrupted request,
        // never counts as granted.
        if (notGrantedPermissions.size() < permissions.length) {
            _listener.onPermissionGranted();

            // From Android R on, MANAGE_EXTERNAL_STORAGE can only be granted in system settings,
            // so a dialog points there even after the listener was notified.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && notGrantedPermissions.contains(Manifest.permission.MANAGE_EXTERNAL_STORAGE) &&
                _uiComponent.getContext() != null) {
                DialogFragment enableInSystemDialog = DialogFragmentFactory.createManageExternalStoragePermissionDialog(_uiComponent.getContext());
                _uiComponent.showDialogFragment(enableInSystemDialog);
            }
        } else if (!shouldShowRequestPermissionRationale(notGrantedPermissions.toArray(new String[0]))
            && _uiComponent.getContext() != null) {
            DialogFragment dialogFragment;
            // The settings dialog is used only when the storage permission is the sole one
            // missing. Any mix gets the generic dialog listing all permissions of this requester.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R &&notGrantedPermissions.size() == 1
                && notGrantedPermissions.contains(Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
                dialogFragment = DialogFragmentFactory.createManageExternalStoragePermissionDialog(_uiComponent.getContext());
            } else {
                dialogFragment = DialogFragmentFactory.createDefaultMissingPermissionDialog(_uiComponent.getContext(), _permissions);
            }
            _uiComponent.showDialogFragment(dialogFragment);
        }
    }

    /**
     * True if at least one permission wants a rationale. False for an empty array.
     */
    private boolean shouldShowRequestPermissionRationale(String[] permissions) {
        return Aggregate.of(Arrays.asList(permissions))
                .any(_permissionComponent::shouldShowRequestPermissionRationale);
    }

    /**
     * The callback to be invoked when the given android permissions have been granted.
     */
    public interface Listener {

        /**
         * Executes for any autonomous logic for that permission.
         */
        void onPermissionGranted();
    }
}
