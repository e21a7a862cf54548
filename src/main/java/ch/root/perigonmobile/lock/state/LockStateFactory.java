/*
 * Builds each lock state from three shared dependencies: the SyncManager, the LockData and the
 * ResourceProvider. Every call creates a new instance, so per-state fields such as token providers
 * start fresh on each transition. States reach the factory through the context in
 * switchStateOnContext. Only the lock info loading state can be created from outside the package.
 */
package ch.root.perigonmobile.lock.state;

import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.communication.SyncManager;
import ch.root.perigonmobile.lock.LockData;

/**
 * Provides initialized LockState instances
 */
public final class LockStateFactory
{
    private final SyncManager _syncManager;
    private final LockData _lockData;
    private final ResourceProvider _resourceProvider;

    public LockStateFactory(final SyncManager syncManager,
                            final LockData lockData,
                            final ResourceProvider resourceProvider)
    {
        _syncManager = syncManager;
        _lockData = lockData;
        _resourceProvider = resourceProvider;
    }

    /**
     * This is the only public creator; it gives callers outside the package the entry state of the
     * lock flow.
     */
    public LoadLockInfoState createLoadLockInfoState()
    {
        return new LoadLockInfoState(_resourceProvider, _syncManager, _lockData);
    }

    LockAvailableState createLockAvailableState()
    {
        return new LockAvailableState(_resourceProvider);
    }

    RequestLockState createRequestLockState()
    {
        return new RequestLockState(_resourceProvider, _lockData, _syncManager);
    }

    RefreshDataState createRefreshDataState()
    {
        return new RefreshDataState(_resourceProvider);
    }

    ConfirmLockState createConfirmLockState()
    {
        return new ConfirmLockState(_resourceProvider, _lockData);
    }

    LockConfirmedState createLockConfirmedState()
    {
        return new LockConfirmedState(_resourceProvider, _lockData);
    }

    ReleaseLockState createReleaseLockState()
    {
        return new ReleaseLockState(_resourceProvider, _lockData);
    }

    /**
     * The message is passed per call, so each fatal error can show its own text while sharing the
     * same dependencies.
     */
    FatalErrorState createFatalErrorState(final CharSequence displayText)
    {
        return new FatalErrorState(_resourceProvider, _lockData, displayText);
    }

    NetworkErrorState createNetworkErrorState()
    {
        return new NetworkErrorState(_resourceProvider);
    }

    LockedByCurrentUserState createLockedByCurrentUserState()
    {
        return new LockedByCurrentUserState(_resourceProvider);
    }

    UnlockState createUnlockState()
    {
        return new UnlockState(_resourceProvider, _lockData);
    }
}
