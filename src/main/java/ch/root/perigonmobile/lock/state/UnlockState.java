/*
 * Lock state whose action frees only those locks among the context's keys that were created by the
 * application's current service user, then switches to reloading lock information.
 */
package ch.root.perigonmobile.lock.state;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.data.entity.LockInfo;
import ch.root.perigonmobile.lock.LockData;
import ch.root.perigonmobile.util.aggregate.Aggregate;

import java.util.List;
import java.util.UUID;

final class UnlockState extends OngoingLockState {
    private final ResourceProvider _resourceProvider;
    private final LockData _lockData;

    UnlockState(ResourceProvider resourceProvider,
                LockData lockData) {
        _resourceProvider = resourceProvider;
        _lockData = lockData;
    }

    @Override
    CharSequence getDisplayText(LockStateContext context) {
        return _resourceProvider.getString(R.string.LabelFreeLock);
    }

    @Override
    public void onAction(LockStateContext context) {
        // Each key is mapped to its LockInfo, and entries without a lock id or created by another
        // user are dropped before their ids are collected, so locks held by others are never
        // passed to freeLocks.
        List<UUID> lockIds = Aggregate.of(context.getLockKeys())
                .map(lockKey -> _lockData.getLockInfo(lockKey.getToken(), lockKey.getObjectId()))
                .where(UnlockState::isLockedByCurrentUser)
                .map(LockInfo::getLockId)
                .toList();

        _lockData.freeLocks(lockIds);
        switchStateOnContext(context, LockStateFactory::createLoadLockInfoState);
    }

    /**
     * The service user's system user id is read again on every call. The null lock id check comes
     * first, so a lock without an id is rejected before the creator is compared.
     */
    private static boolean isLockedByCurrentUser(LockInfo lock) {
        UUID serviceUserSystemUserId = PerigonMobileApplication.getInstance().getServiceUser().getSystemUserId();
        return lock.getLockId() != null && serviceUserSystemUserId.equals(lock.getCreatedBy());
    }
}
