/*
 * Fragment base that hides the soft keyboard when the fragment is destroyed, if some view in its
 * activity still has focus.
 */
package ch.root.perigonmobile.ui.fragments;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import ch.root.perigonmobile.util.ObjectUtils;

public class BaseFragment extends Fragment {

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Guards against a fragment that is already detached, where there is no context to get the
        // input method service from.
        if (getContext() != null) {
            // tryGet is used so that a null activity yields a null view rather than a direct call.
            View currentFocusedView = ObjectUtils.tryGet(getActivity(), FragmentActivity::getCurrentFocus);
            if (currentFocusedView != null) {
                // Flag 0 hides the keyboard with no extra options, using the window token of the
                // focused view.
                ObjectUtils.tryInvoke(getContext().getSystemService(Context.INPUT_METHOD_SERVICE), inputMethodManager -> ((InputMethodManager) inputMethodManager).hideSoftInputFromWindow(currentFocusedView.getWindowToken(), 0));
            }
        }
    }
}
