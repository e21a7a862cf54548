/*
 * Hosts dialogs in the fragment's child FragmentManager, identified by the fragment's canonical
 * class name and id joined with a colon, such as a.B:7.
 */
package ch.root.perigonmobile.ui.dialog;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public final class NestedFragmentHost implements FragmentHost {

    private final Fragment _fragment;

    public NestedFragmentHost(Fragment fragment) {
        _fragment = fragment;
    }

    @Override
    public String getIdentifier() {
        return _fragment.getClass().getCanonicalName() + ":" + _fragment.getId();
    }

    @Override
    public FragmentManager getFragmentManager() {
        return _fragment.getChildFragmentManager();
    }
}
