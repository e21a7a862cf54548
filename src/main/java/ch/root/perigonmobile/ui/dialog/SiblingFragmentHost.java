/*
 * Hosts dialogs beside the fragment in its own FragmentManager, identified by its canonical class
 * name and id joined with a colon.
 */
package ch.root.perigonmobile.ui.dialog;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public final class SiblingFragmentHost implements FragmentHost {

    private final Fragment _fragment;

    public SiblingFragmentHost(Fragment fragment) {
        _fragment = fragment;
    }

    @Override
    public String getIdentifier() {
        return _fragment.getClass().getCanonicalName() + ":" + _fragment.getId();
    }

    @Override
    public FragmentManager getFragmentManager() {
        return _fragment.getFragmentManager();
    }
}
