/*
 * Shows dialog fragments for a fragment, tagging each one with the host and dialog class names. A
 * dialog that needs a result targets the fragment itself, which then receives the result.
 */
package ch.root.perigonmobile.util.ui;

import android.content.Context;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

final class FragmentComponent implements UIComponent {

    private final Fragment _fragment;

    FragmentComponent(Fragment fragment) {
        _fragment = fragment;
    }

    @Override
    public Context getContext() {
        return _fragment.getContext();
    }

    @Override
    public void showDialogFragment(DialogFragment dialogFragment) {
        String fragmentTag = createFragmentTag(dialogFragment);
        dialogFragment.show(_fragment.getChildFragmentManager(), fragmentTag);
    }

    @Override
    public void showDialogFragmentWithResult(DialogFragment dialogFragment, int requestCode) {
        // Uses the host's own manager rather than the child manager, since the target fragment
        // must sit in the same manager. When the fragment is detached the manager is null and
        // nothing is shown.
        FragmentManager fragmentManager = _fragment.getFragmentManager();

        if (fragmentManager != null) {
            dialogFragment.setTargetFragment(_fragment, requestCode);
            dialogFragment.show(fragmentManager, createFragmentTag(dialogFragment));
        }
    }

    private String createFragmentTag(Object child) {
        return _fragment.getClass().getCanonicalName() + "::" + child.getClass().getCanonicalName();
    }
}
