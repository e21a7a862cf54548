/*
 * Builds a SensorListener from a Context, a TimeTrackingRepository and a TmpLogger. get() draws
 * one value from each of the three providers and passes them to
 * TimeTrackingModule.INSTANCE.provideSensorListener. A null result is rejected. Nothing is cached
 * here, so each get() asks the module for a listener again.
 */
package ch.root.perigonmobile;

import android.content.Context;

import ch.root.perigonmobile.common.TmpLogger;
import ch.root.perigonmobile.domain.timetracking.realtime.TimeTrackingRepository;
import ch.root.perigonmobile.timetracking.realtime.SensorListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TimeTrackingModule_ProvideSensorListenerFactory implements Factory<SensorListener> {
  private final Provider<Context> contextProvider;

  private final Provider<TimeTrackingRepository> repositoryProvider;

  private final Provider<TmpLogger> loggerProvider;

  // The constructor only stores the providers. No dependency is resolved until get() runs.
  public TimeTrackingModule_ProvideSensorListenerFactory(Provider<Context> contextProvider,
      Provider<TimeTrackingRepository> repositoryProvider, Provider<TmpLogger> loggerProvider) {
    this.contextProvider = contextProvider;
    this.repositoryProvider = repositoryProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public SensorListener get() {
    // The providers are read in parameter order: context, then repository, then logger. Depending
    // on how each is scoped, a call may receive new dependency objects.
    return provideSensorListener(contextProvider.get(), repositoryProvider.get(), loggerProvider.get());
  }

  public static TimeTrackingModule_ProvideSensorListenerFactory create(
      Provider<Context> contextProvider, Provider<TimeTrackingRepository> repositoryProvider,
      Provider<TmpLogger> loggerProvider) {
    return new TimeTrackingModule_ProvideSensorListenerFactory(contextProvider, repositoryProvider, loggerProvider);
  }

  // This static entry point lets callers that already hold all three dependencies bypass the
  // providers. It throws instead of returning null if the module yields null.
  public static SensorListener provideSensorListener(Context context,
      TimeTrackingRepository repository, TmpLogger logger) {
    return Preconditions.checkNotNullFromProvides(TimeTrackingModule.INSTANCE.provideSensorListener(context, repository, logger));
  }
}
