/*
 * Shows the lock status of a set of lock keys and hands every decision to the current LockState
 * object, which calls back through the LockStateContext methods here to set text, colour,
 * progress, the action button or the next state. The keys and optional string resource IDs travel
 * in the arguments bundle and are read in onCreate. onResume registers with LockData and restarts
 * from the load-lock-info state, and onPause unregisters. Data callbacks, button clicks, dialog
 * results and refresh outcomes are all forwarded to _state, which is first assigned in onResume.
 */
package ch.root.perigonmobile.lock;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.communication.SyncManager;
import ch.root.perigonmobile.data.DataListener;
import ch.root.perigonmobile.databinding.FragmentLockStateBinding;
import ch.root.perigonmobile.lock.state.LockState;
import ch.root.perigonmobile.lock.state.LockStateContext;
import ch.root.perigonmobile.lock.state.LockStateFactory;
import ch.root.perigonmobile.util.ObjectUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Provides a {@link Fragment} that can update its visual appearance according to lock related information.
 */
public class LockStateFragment extends Fragment implements LockStateContext, DataListener {

    /**
     * Argument keys shared by newInstance, which writes them, and onCreate, which reads them back.
     */
    private static final String EXTRA_LOCK_KEYS = "LockStateFragment:lockKeys";
    private static final String EXTRA_RES_ID_LOCK_CLAIMED = "LockStateFragment:extraResIdLockClaimed";
    private static final String EXTRA_RES_ID_LOCK_AVAILABLE = "LockStateFragment:resIdLockAvailable";
    private static final String EXTRA_RES_ID_ALREADY_LOCKED = "LockStateFragment:resIdAlreadyLocked";
    private static final String EXTRA_RES_ID_ALREADY_LOCKED_BY_CURRENT_USER = "LockStateFragment:resIdAlreadyLockedByCurrentUser";

    /**
     * Filled once in onCreate from the arguments and handed to states through getLockKeys.
     */
    private final List<LockKey> _lockKeys = new ArrayList<>();

    private FragmentLockStateBinding _binding;
    private LockStateFragmentInteractionListener _listener;
    private LockStateFactory _lockStateFactory;

    /**
     * String resource IDs for the custom texts; 0 means no custom text, and the matching getter
     * then returns null.
     */
    private int _resIdLockClaimed;
    private int _resIdLockAvailable;
    private int _resIdAlreadyLocked;
    private int _resIdAlreadyLockedByCurrentUser;
    /**
     * The state that every forwarded event goes to; only setState replaces it.
     */
    private LockState _state;

    /**
     * Callback interface that allows to request new data when {@link #_state} raises such a request.
     */
    public interface LockStateFragmentInteractionListener {

        /**
         * Called from refreshDataForLocks; the host reports the outcome back through
         * onRefreshSucceed or onRefreshFailed.
         */
        void onRefreshData(List<String> tokens);

        /**
         * Called by setState after the new state has been initialized.
         */
        void onLockStateChanged(LockState lockState);
    }

    /**
     * Creates a new instance of {@link LockStateFragment}.
     * @param lockKeys A list of {@link LockKey} that the {@link LockStateFragment} shall observe.
     * @return A new instance of {@link LockStateFragment}
     */
    public static LockStateFragment newInstance(List<LockKey> lockKeys) {
        Bundle args = new Bundle();
        // Copied into an ArrayList because putParcelableArrayList takes an ArrayList rather than
        // any List.
        args.putParcelableArrayList(EXTRA_LOCK_KEYS, new ArrayList<>(lockKeys));
        LockStateFragment fragment = new LockStateFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stores the four custom text IDs in the same bundle; passing 0 for one of them makes its
     * getter return null instead of a label.
     */
    public static LockStateFragment newInstance(List<LockKey> lockKeys, int resIdAlreadyLocked,
                                                int resIdAlreadyLockedByCurrentUser, int resIdLockAvailable,
                                                int resIdLockClaimed) {
        LockStateFragment lockStateFragment = newInstance(lockKeys);
        Bundle extras = lockStateFragment.getArguments();

        // newInstance(lockKeys) always sets arguments, so this only guards against a null bundle.
        if (extras == null) {
            extras = new Bundle();
            lockStateFragment.setArguments(extras);
        }

        extras.putInt(EXTRA_RES_ID_ALREADY_LOCKED, resIdAlreadyLocked);
        extras.putInt(EXTRA_RES_ID_LOCK_AVAILABLE, resIdLockAvailable);
        extras.putInt(EXTRA_RES_ID_LOCK_CLAIMED, resIdLockClaimed);
        extras.putInt(EXTRA_RES_ID_ALREADY_LOCKED_BY_CURRENT_USER, resIdAlreadyLockedByCurrentUser);

        return lockStateFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ResourceProvider resourceProvider = new ResourceProvider(getContext());
        // The factory gets the SyncManager and LockData singletons and a ResourceProvider, and
        // states obtain it through getLockStateFactory.
        _lockStateFactory = new LockStateFactory(SyncManager.getInstance(), LockData.getInstance(), resourceProvider);

        if (getArguments() != null) {
            ArrayList<LockKey> lockKeys = getArguments().getParcelableArrayList(EXTRA_LOCK_KEYS);
            if (lockKeys != null) {
                _lockKeys.addAll(lockKeys);
            }

            // The defaults apply only when a key is absent: after newInstance(lockKeys) all four
            // fields get the built-in labels, while an explicit 0 stays 0. With no arguments at
            // all they remain 0.
            _resIdLockClaimed = getArguments().getInt(EXTRA_RES_ID_LOCK_CLAIMED, R.string.LabelLockedByUser);
            _resIdLockAvailable = getArguments().getInt(EXTRA_RES_ID_LOCK_AVAILABLE, R.string.LabelNoLock);
            _resIdAlreadyLocked = getArguments().getInt(EXTRA_RES_ID_ALREADY_LOCKED, R.string.LabelIsLocked);
            _resIdAlreadyLockedByCurrentUser = getArguments().getInt(EXTRA_RES_ID_ALREADY_LOCKED_BY_CURRENT_USER, R.string.LabelIsLockedByCurrentUser);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        _binding = FragmentLockStateBinding.inflate(inflater);
        // Resolves _state at click time, so each click goes to whichever state is current then.
        _binding.buttonAction.setOnClickListener(v -> _state.onAction(this));
        return _binding.getRoot();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the registration in onResume, so LockData callbacks arrive only while the
        // fragment is resumed.
        LockData.getInstance().removeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        LockData.getInstance().registerListener(this);
        // Each resume starts over from the loading state; the state held before the pause is
        // discarded.
        setState(_lockStateFactory.createLoadLockInfoState());
    }

    /**
     * Entry point for the host after it handled onRefreshData; it is forwarded to the current
     * state.
     */
    public void onRefreshFailed() {
        _state.onRefreshDataFailed(this);
    }

    public void onRefreshSucceed() {
        _state.onRefreshDataSucceed(this);
    }

    /**
     * Sets a new listener for callback.
     * @param listener A listener that implements a special interface
     */
    public void setInteractionListener(LockStateFragmentInteractionListener listener) {
        _listener = listener;
    }

    @Override
    public void setBackgroundColor(@ColorRes int colorRes) {
        Context context = getContext();
        // Without an attached context no colour can be resolved, so the call is ignored.
        if (context == null) {
            return;
        }

        int color;
        // A resource ID of 0 clears the background to transparent instead of looking up a colour.
        if (colorRes == 0) {
            color = Color.TRANSPARENT;
        } else {
            color = ContextCompat.getColor(context, colorRes);
        }

        // Needs the view from onCreateView, since _binding is only set there.
        _binding.getRoot().setBackgroundColor(color);
    }

    @Override
    public void setDisplayText(CharSequence displayText) {
        _binding.textViewInfo.setText(displayText);
    }

    @Override
    public void showProgress() {
        _binding.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        _binding.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void showAction(CharSequence actionDisplayText) {
        _binding.buttonAction.setText(actionDisplayText);
        _binding.buttonAction.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideAction() {
        _binding.buttonAction.setVisibility(View.GONE);
    }

    @Override
    public void setState(LockState state) {
        // Assigned before initialize, so any context call made during initialize already sees the
        // new state as current.
        _state = state;
        state.initialize(this);

        if (_listener != null) {
            _listener.onLockStateChanged(state);
        }
    }

    @Override
    public List<LockKey> getLockKeys() {
        // _lockKeys is final and created at construction, so the internal list itself is returned
        // here, not a copy.
        return ObjectUtils.ifNull(_lockKeys, Collections.emptyList());
    }

    @Override
    public CharSequence getCustomLockAvailableDisplayText() {
        // For example, when the arguments were null, _resIdLockAvailable is 0 and this returns
        // null.
        CharSequence text = null;
        if (_resIdLockAvailable != 0) {
            text = getString(_resIdLockAvailable);
        }
        return text;
    }

    @Override
    public CharSequence getCustomLockConfirmedDisplayText() {
        CharSequence text = null;
        if (_resIdLockClaimed != 0) {
            text = getString(_resIdLockClaimed);
        }
        return text;
    }

    @Override
    public CharSequence getCustomAlreadyLockedDisplayText() {
        CharSequence text = null;
        if (_resIdAlreadyLocked != 0) {
            text = getString(_resIdAlreadyLocked);
        }
        return text;
    }

    @Override
    public CharSequence getCustomAlreadyLockedByCurrentUserDisplayText() {
        CharSequence text = null;
        if (_resIdAlreadyLockedByCurrentUser != 0) {
            text = getString(_resIdAlreadyLockedByCurrentUser);
        }
        return text;
    }

    @Override
    public LockStateFactory getLockStateFactory() {
        return _lockStateFactory;
    }

    @Override
    public void refreshDataForLocks(List<String> tokens) {
        // Without a listener nobody can refresh, so the current state is told at once that the
        // refresh failed.
        if (_listener != null) {
            _listener.onRefreshData(tokens);
        } else {
            _state.onRefreshDataFailed(this);
        }
    }

    @Override
    public void showDialog(DialogFragment dialogFragment, int requestCode) {
        // When no manager is available, the dialog is not shown and no result will arrive.
        FragmentManager manager = getFragmentManager();
        if (manager != null) {
            // The target fragment and request code route the dialog's result back to
            // onActivityResult below.
            dialogFragment.setTargetFragment(this, requestCode);
            dialogFragment.show(manager, null);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_CANCELED counts as cancelled; RESULT_OK and any other code is passed as not
        // cancelled.
        _state.onDialogResult(this, requestCode, resultCode == Activity.RESULT_CANCELED);
    }

    /**
     * Intentionally empty; the state reacts to onLoaded and onModified instead.
     */
    @Override
    public void onNewDataAvailable() {
        // Not necessary
    }

    @Override
    public void onLoading(String type) {
        // Not necessary
    }

    @Override
    public void onLoaded(String type) {
        // The load type is passed on so the state can tell which data finished loading.
        _state.onLoaded(this, type);
    }

    @Override
    public void onModified(Action action, Object[] insertedOrUpdatedItems) {
        // The action and the items are dropped; the state is only told that something changed.
        _state.onModified(this);
    }

    @Override
    public void onError(Exception exception, String type) {
        // The type and the exception are passed on together, so the state can tell which load
        // failed.
        _state.onError(this, type, exception);
    }
}
