/*
 * Forwards results delivered to this hidden target fragment to its host activity. It does so only
 * when that activity implements ActivityResultReceiver; otherwise the result is dropped.
 */
package ch.root.perigonmobile.util.ui;

import android.content.Intent;

import androidx.fragment.app.Fragment;

public final class ActivityResultProxyFragment extends Fragment {

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (getActivity() instanceof ActivityResultReceiver) {
            ((ActivityResultReceiver) getActivity()).onActivityResult(requestCode, resultCode, data);
        }
    }
}
