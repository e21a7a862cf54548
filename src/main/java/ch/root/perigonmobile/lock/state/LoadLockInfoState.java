/*
 * Entry state that works out where the lock flow stands for the context's lock keys. It first lets
 * the SyncManager process pending sync work, then loads lock info tagged with a token from its
 * token provider. When a load with a valid tag completes, the state reads the lock info of each
 * key back from LockData and switches to the matching state. Errors with a valid tag lead to the
 * network error state or a fatal error.
 */
package ch.root.perigonmobile.lock.state;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.communication.SyncManager;
import ch.root.perigonmobile.communication.SyncManagerListener;
import ch.root.perigonmobile.data.entity.LockInfo;
import ch.root.perigonmobile.lock.GetLockInfoParameter;
import ch.root.perigonmobile.lock.LockData;
import ch.root.perigonmobile.util.aggregate.Aggregate;

import java.util.List;
import java.util.UUID;

/**
 * State to handle loading of locks
 */
public final class LoadLockInfoState extends OngoingLockState
{
    private static final String REQUEST_TOKEN_PREFIX = "LoadLockInfoState::requestLockInfo";

    /**
     * The token ties a lock info request to the callbacks; onLoaded and onError ignore tags that
     * fail isTokenValid for the current keys.
     */
    private final TokenProvider _tokenProvider = new TokenProvider(REQUEST_TOKEN_PREFIX);
    private final ResourceProvider _resourceProvider;
    private final SyncManager _syncManager;
    private final LockData _lockData;

    public LoadLockInfoState(final ResourceProvider resourceProvider, final SyncManager syncManager, final LockData lockData)
    {
        _resourceProvider = resourceProvider;
        _syncManager = syncManager;
        _lockData = lockData;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    CharSequence getDisplayText(final LockStateContext context)
    {
        return _resourceProvider.getString(R.string.LabelLoadingData);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onAction(final LockStateContext context)
    {
        // The keys are captured now, so the request built later in the listener uses the keys as
        // they were when the action ran.
        final var lockKeys = context.getLockKeys();
        // The listener is added before processPendingSync is called, so a notification raised
        // during that call still reaches it.
        _syncManager.addListener(new SyncManagerListener()
        {
            @Override
            public void onPendingSyncProcessed(final boolean allTasksSynchronised)
            {
                // The listener removes itself first, so each action yields at most one lock info
                // request. The request is sent whether or not all tasks were synchronised.
                _syncManager.removeListener(this);

                final var requestToken = _tokenProvider.getToken(lockKeys);
                final GetLockInfoParameter requestParameter = new GetLockInfoParameter(lockKeys, requestToken);
                _lockData.load(requestParameter, requestToken);
            }
        });

        _syncManager.processPendingSync(true);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onLoaded(final LockStateContext context, final String tag)
    {
        super.onLoaded(context, tag);

        // Only the response to this state's own request drives a transition.
        if (_tokenProvider.isTokenValid(context.getLockKeys(), tag))
        {
            restoreLatestState(context);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onError(final LockStateContext context, final String tag, final Exception exception)
    {
        super.onError(context, tag, exception);

        if (_tokenProvider.isTokenValid(context.getLockKeys(), tag))
        {
            switchToErrorState(context, exception);
        }
    }

    /**
     * The first check that matches wins, so the order sets the priority. For example, with two
     * keys where neither lock is taken or confirmed and only the first is active, the lock set is
     * not all active but one is active, and the flow goes to the request state.
     */
    private void restoreLatestState(final LockStateContext context)
    {
        final var lockInfos = Aggregate.of(context.getLockKeys())
                .map(lockKey -> _lockData.getLockInfo(lockKey.getToken(), lockKey.getObjectId()))
                .toList();
        if (isAnyLockAlreadyTaken(lockInfos))
        {
            switchToAlreadyLockedState(context);
        } else if (areAllLocksConfirmed(lockInfos))
        {
            switchStateOnContext(context, LockStateFactory::createLockConfirmedState);
        } else if (areAllLocksActive(lockInfos))
        {
            switchStateOnContext(context, LockStateFactory::createRefreshDataState);
        } else if (isAnyLockActive(lockInfos))
        {
            switchStateOnContext(context, LockStateFactory::createRequestLockState);
        } else
        {
            switchStateOnContext(context, LockStateFactory::createLockAvailableState);
        }
    }

    private boolean isAnyLockAlreadyTaken(final Iterable<LockInfo> lockInfos)
    {
        return Aggregate.of(lockInfos)
                .any(lockInfo -> _lockData.isLockLocked(lockInfo.getToken(), lockInfo.getObjectId()));
    }

    private void switchToAlreadyLockedState(final LockStateContext context)
    {
        // Rebuilds the same lock info list from the context instead of taking the caller's list.
        final var lockInfos = Aggregate.of(context.getLockKeys())
                .map(lockKey -> _lockData.getLockInfo(lockKey.getToken(), lockKey.getObjectId()))
                .toList();

        // An active lock routes to the release state before ownership is examined.
        if (isAnyLockActive(lockInfos))
        {
            switchStateOnContext(context, LockStateFactory::createReleaseLockState);
        } else if (isLockedByCurrentUserOnly(lockInfos))
        {
            switchStateOnContext(context, LockStateFactory::createLockedByCurrentUserState);
        } else
        {
            switchToLockedByOtherUserState(context);
        }
    }

    private boolean isLockedByCurrentUserOnly(final List<LockInfo> lockInfos)
    {
        // The current user comes from the application singleton. The comparison uses equals on
        // this id, so a lock with a null creator does not count as the current user's.
        final UUID systemUserId = PerigonMobileApplication.getInstance().getServiceUser().getSystemUserId();

        // Lock info is fetched again through token and object id, and entries without a lock id
        // are skipped. For example, with three keys where one has no lock id and the other two
        // were created by the current user, the result is true.
        return Aggregate.of(lockInfos)
                .map(lockInfo -> _lockData.getLockInfo(lockInfo.getToken(), lockInfo.getObjectId()))
                .where(lockInfo -> lockInfo.getLockId() != null)
                .all(lockInfo -> systemUserId.equals(lockInfo.getCreatedBy()));
    }

    private void switchToLockedByOtherUserState(final LockStateContext context)
    {
        // A custom text from the context, when present, replaces the default locked label.
        final var alreadyLockedText = context.getCustomAlreadyLockedDisplayText();
        final var messageText = alreadyLockedText != null ? alreadyLockedText :
                _resourceProvider.getString(R.string.LabelIsLocked);
        switchStateOnContext(context, stateFactory -> stateFactory.createFatalErrorState(messageText));
    }

    private boolean areAllLocksConfirmed(final Iterable<LockInfo> lockInfos)
    {
        // Unlike the key-based checks in ConfirmLockState, these checks go through the lock id in
        // each LockInfo.
        return Aggregate.of(lockInfos).all(lockInfo -> _lockData.isLockConfirmed(lockInfo.getLockId()));
    }

    private boolean areAllLocksActive(final Iterable<LockInfo> lockInfos)
    {
        return Aggregate.of(lockInfos).map(LockInfo::getLockId).all(_lockData::isLockActive);
    }

    private boolean isAnyLockActive(final Iterable<LockInfo> lockInfos)
    {
        return Aggregate.of(lockInfos).map(LockInfo::getLockId).any(_lockData::isLockActive);
    }

    private void switchToErrorState(final LockStateContext context, final Exception exception)
    {
        // A network failure stays retryable through the network error state; anything else becomes
        // a fatal error with the generic failure text.
        if (isNetworkConnectionFailed(exception))
        {
            switchToNetworkErrorState(context);
        } else
        {
            switchToOperationFailedState(context);
        }
    }

    private void switchToOperationFailedState(final LockStateContext context)
    {
        final var messageText = _resourceProvider.getString(R.string.fragment_lock_state_lock_action_failed);
        switchStateOnContext(context, stateFactory -> stateFactory.createFatalErrorState(messageText));
    }
}
