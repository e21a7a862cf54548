/*
 * Lock state whose action frees the still-active locks behind the context's lock keys and then
 * hands the context to the state that reloads lock information.
 */
package ch.root.perigonmobile.lock.state;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.lock.LockData;
import ch.root.perigonmobile.util.aggregate.Aggregate;

import java.util.List;
import java.util.UUID;

final class ReleaseLockState extends OngoingLockState {
    private final ResourceProvider _resourceProvider;
    private final LockData _lockData;

    ReleaseLockState(ResourceProvider resourceProvider,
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
        // Each key is turned into a lock id, and only ids that the lock data reports as active are
        // kept, so keys whose lock is no longer active are skipped; freeLocks still runs when the
        // list ends up empty.
        List<UUID> lockIds = Aggregate.of(context.getLockKeys())
                .map(lockKey -> _lockData.getLockId(lockKey.getToken(), lockKey.getObjectId()))
                .where(_lockData::isLockActive)
                .toList();

        _lockData.freeLocks(lockIds);
        switchStateOnContext(context, LockStateFactory::createLoadLockInfoState);
    }
}
