/*
 * Shows dialog fragments for an activity through its support fragment manager. A dialog that must
 * return a result gets a hidden proxy fragment as its target. The proxy is found by a fixed tag
 * and forwards the result to the activity.
 */
package ch.root.perigonmobile.util.ui;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

final class ActivityComponent implements UIComponent {

    /**
     * Fixed tag used to find an existing proxy fragment, so a new one is not added on every call.
     */
    private static final String FRAGMENT_TAG_PROXY = ActivityComponent.class.getCanonicalName() + "::dialogFragmentProxyTargetFragmentTag";

    private final AppCompatActivity _activity;

    ActivityComponent(AppCompatActivity activity) {
        _activity = activity;
    }

    @Override
    public Context getContext() {
        return _activity;
    }

    @Override
    public void showDialogFragment(DialogFragment dialogFragment) {
        // The tag joins the activity and dialog class names, so every dialog of the same class
        // shown by the same activity shares one tag.
        String fragmentTag = _activity.getClass().getCanonicalName() + "::" + dialogFragment.getClass().getCanonicalName();
        dialogFragment.show(_activity.getSupportFragmentManager(), fragmentTag);
    }

    @Override
    public void showDialogFragmentWithResult(DialogFragment dialogFragment, int requestCode) {
        dialogFragment.setTargetFragment(provideProxyTargetFragment(), requestCode);
        showDialogFragment(dialogFragment);
    }

    private Fragment provideProxyTargetFragment() {
        FragmentManager fm = _activity.getSupportFragmentManager();
        Fragment targetFragment = fm.findFragmentByTag(FRAGMENT_TAG_PROXY);
        if (targetFragment == null) {
            targetFragment = new ActivityResultProxyFragment();
            _activity.getSupportFragmentManager().beginTransaction().add(targetFragment, FRAGMENT_TAG_PROXY).commit();
        }
        return targetFragment;
    }
}
