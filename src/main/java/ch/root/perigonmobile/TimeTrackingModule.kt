/*
 * Binds the time-tracking services for Dagger, each as a singleton. One AndroidClock instance is
 * the app's Clock, and that same instance is injected into both the ElapsedTimeRefresher and the
 * RealTimeTracker, so they read one time source. The SensorListener is the Ascom implementation,
 * built from the application context, the time-tracking repository and the logger.
 */
package ch.root.perigonmobile

import android.content.Context
import ch.root.perigonmobile.common.TmpLogger
import ch.root.perigonmobile.domain.common.Clock
import ch.root.perigonmobile.domain.timetracking.ConfigurationProvider
import ch.root.perigonmobile.domain.timetracking.realtime.RealTimeTracker
import ch.root.perigonmobile.domain.timetracking.realtime.TimeTrackingRepository
import ch.root.perigonmobile.timetracking.realtime.ElapsedTimeRefresher
import ch.root.perigonmobile.timetracking.realtime.SensorListener
import ch.root.perigonmobile.timetracking.realtime.SensorListenerService
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
object TimeTrackingModule {
    @Provides
    @Singleton
    fun provideClock(): Clock {
        return AndroidClock()
    }

    @Provides
    @Singleton
    fun provideTimeTrackingTimer(
        clock: Clock
    ): ElapsedTimeRefresher {
        return ElapsedTimeRefresher(clock)
    }

    /**
     * ConfigurationProvider is not provided in this module, so the component must get it from
     * another binding or the graph will not build.
     */
    @Provides
    @Singleton
    fun provideTimeTrackingAppService(
        clock: Clock, configuration: ConfigurationProvider
    ): RealTimeTracker {
        return RealTimeTracker(clock, configuration)
    }

    @Provides
    @Singleton
    fun provideSensorListener(
        context: Context,
        repository: TimeTrackingRepository,
        logger: TmpLogger
    ): SensorListener {
        // Callers asking for SensorListener receive this nested AscomSensorListener instance.
        return SensorListenerService.AscomSensorListener(
            context,
            repository,
            logger
        )
    }
}
