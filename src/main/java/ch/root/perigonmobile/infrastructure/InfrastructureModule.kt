/*
 * Dagger module that supplies the persisters for real-time tracker state and for time tracker
 * type, each built from an injected Android Context.
 */
package ch.root.perigonmobile.infrastructure

import android.content.Context
import ch.root.perigonmobile.infrastructure.common.SharedPreferenceKeyValuePersister
import ch.root.perigonmobile.infrastructure.timetracking.TimeTrackerTypePersister
import ch.root.perigonmobile.infrastructure.timetracking.realtime.RealTimeTrackerStatePersister
import dagger.Module
import dagger.Provides

@Module
object InfrastructureModule {

    @Provides
    fun provideRealTimeTrackerPersister(context: Context): RealTimeTrackerStatePersister {
        // The state persister stores through a new shared-preference key-value persister, created
        // on each call because this method has no scope annotation.
        return RealTimeTrackerStatePersister(
            SharedPreferenceKeyValuePersister(
                context
            )
        )
    }

    @Provides
    fun provideTimeTrackerTypePersister(context: Context): TimeTrackerTypePersister {
        return TimeTrackerTypePersister(context)
    }
}
