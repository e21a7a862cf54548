/*
 * Binds permission requests and rationale checks to a fragment, so results reach that fragment's
 * own onRequestPermissionsResult.
 */
package ch.root.perigonmobile.util.system.permission;

import androidx.fragment.app.Fragment;

final class FragmentPermissionComponent extends PermissionComponent {

    private final Fragment _fragment;

    FragmentPermissionComponent(Fragment fragment) {
        // The context is captured only once here, and getContext returns null until the fragment
        // is attached.
        super(fragment.getContext());
        _fragment = fragment;
    }

    @Override
    public void requestPermissions(String[] permissions, int requestCode) {
        _fragment.requestPermissions(permissions, requestCode);
    }

    @Override
    public boolean shouldShowRequestPermissionRationale(String permission) {
        return _fragment.shouldShowRequestPermissionRationale(permission);
    }
}
