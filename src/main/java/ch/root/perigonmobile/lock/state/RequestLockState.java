/*
 * Lock state that requests locks for the context's keys once pending synchronisation is processed,
 * then picks the next state from the reply. onAction registers a one-shot sync listener and starts
 * the sync; the listener then sends the request, tagged with a token built from the keys captured
 * at action time. onLoaded and onError act only when that token still matches the keys the context
 * holds. A load where every lock is active leads to refreshing data, a load where only some are
 * active leads to a fatal error, and a load where none are active leads back to loading lock info.
 */
package ch.root.perigonmobile.lock.state;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.communication.SyncManager;
import ch.root.perigonmobile.communication.SyncManagerListener;
import ch.root.perigonmobile.lock.LockData;
import ch.root.perigonmobile.lock.LockKey;
import ch.root.perigonmobile.lock.RequestLockParameter;
import ch.root.perigonmobile.util.aggregate.Aggregate;

import java.util.List;

final class RequestLockState extends OngoingLockState {
    /**
     * Prefix placed before every token this state builds, so its tokens differ from tokens built
     * with another prefix for the same keys.
     */
    private static final String REQUEST_TOKEN_PREFIX = "RequestLockState::requestLockInfo";

    private final TokenProvider _tokenProvider = new TokenProvider(REQUEST_TOKEN_PREFIX);
    private final SyncManager _syncManager;
    private final ResourceProvider _resourceProvider;
    private final LockData _lockData;

    RequestLockState(ResourceProvider resourceProvider,
                     LockData lockData,
                     SyncManager syncManager) {
        _syncManager = syncManager;
        _resourceProvider = resourceProvider;
        _lockData = lockData;
    }

    @Override
    CharSequence getDisplayText(LockStateContext context) {
        return _resourceProvider.getString(R.string.LabelRequestLock);
    }

    @Override
    public void onAction(LockStateContext context) {
        List<LockKey> lockKeys = context.getLockKeys();
        // The listener is registered before processPendingSync is called, so a callback raised
        // during that call still reaches it; the request is sent whether or not all tasks were
        // synchronised.
        _syncManager.addListener(new SyncManagerListener() {
            @Override
            public void onPendingSyncProcessed(boolean allTasksSynchronised) {
                // The listener removes itself first, so one action sends one lock request even if
                // later syncs complete.
                _syncManager.removeListener(this);

                // lockKeys holds the keys from when the action started; the token encodes exactly
                // those keys in that order, so the replies can be matched against them later.
                String token = _tokenProvider.getToken(lockKeys);
                RequestLockParameter parameter = new RequestLockParameter(lockKeys, token);
                _lockData.load(parameter, token);
            }
        });
        _syncManager.processPendingSync();
    }

    @Override
    public void onLoaded(LockStateContext context, String token) {
        super.onLoaded(context, token);
        List<LockKey> currentLockKeys = context.getLockKeys();

        // A null token, or one built from keys other than the current ones, marks the reply as not
        // belonging to the current keys, so it is ignored.
        if (!_tokenProvider.isTokenValid(currentLockKeys, token)) {
            return;
        }

        // The all-active check must come first, because the any-active check would also be true
        // when every lock is active.
        if (areAllLocksRequested(currentLockKeys)) {
            switchStateOnContext(context, LockStateFactory::createRefreshDataState);
        }
        else if (isAnyLockActive(currentLockKeys)) {
            // Some locks were granted and others were not, which is treated as an inconsistent
            // lock and ends in a fatal error.
            switchToPartialLockState(context);
        }
        else {
            // No requested lock is active, so the state returns to loading lock info.
            switchStateOnContext(context, LockStateFactory::createLoadLockInfoState);
        }
    }

    private void switchToPartialLockState(LockStateContext context) {
        String errorMessage = _resourceProvider.getString(R.string.lock_state_inconsistent_lock);
        switchStateOnContext(context, lockStateFactory -> lockStateFactory.createFatalErrorState(errorMessage));
    }

    private boolean areAllLocksRequested(List<LockKey> lockKeys) {
        return Aggregate.of(lockKeys)
                .all(lockKey -> _lockData.isLockActive(lockKey.getToken(), lockKey.getObjectId()));
    }

    private boolean isAnyLockActive(List<LockKey> lockKeys) {
        return Aggregate.of(lockKeys)
                .any(lockKey -> _lockData.isLockActive(lockKey.getToken(), lockKey.getObjectId()));
    }

    @Override
    public void onError(LockStateContext context, String token, Exception exception) {
        super.onError(context, token, exception);

        // Errors pass the same token filter as loads, so a failure whose token does not match the
        // current keys changes nothing.
        if (!_tokenProvider.isTokenValid(context.getLockKeys(), token)) {
            return;
        }
        switchToErrorState(context, exception);
    }

    private void switchToErrorState(LockStateContext context,
                                    Exception exception) {
        // Failures that the inherited check classes as network failures go to the network error
        // state; all other failures go to a fatal error with the lock-action-failed message.
        if (isNetworkConnectionFailed(exception)) {
            switchToNetworkErrorState(context);
        }
        else {
            switchToRequestLockFailedState(context);
        }
    }

    private void switchToRequestLockFailedState(LockStateContext context) {
        String message = _resourceProvider.getString(R.string.fragment_lock_state_lock_action_failed);
        switchStateOnContext(context, lockStateFactory -> lockStateFactory.createFatalErrorState(message));
    }
}
