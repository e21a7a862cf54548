/*
 * Runs deletion of the persisted real-time tracker state in GlobalScope and returns it as a
 * CompletableFuture, so callers outside coroutines can wait on it.
 */
package ch.root.perigonmobile.timetracking.realtime

import ch.root.perigonmobile.infrastructure.timetracking.realtime.RealTimeTrackerStatePersister
import java.util.concurrent.CompletableFuture
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.future.future

fun deleteRealTimeTrackerPersistedState(statePersister: RealTimeTrackerStatePersister): CompletableFuture<Unit> =
    GlobalScope.future {
        statePersister.delete()
    }
