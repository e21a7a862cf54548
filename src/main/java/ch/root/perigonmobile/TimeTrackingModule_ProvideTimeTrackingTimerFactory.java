/*
 * Builds an ElapsedTimeRefresher from a Clock. get() resolves the clock provider and passes its
 * value to TimeTrackingModule.INSTANCE.provideTimeTrackingTimer, with a null result rejected. Each
 * call asks the module again.
 */
package ch.root.perigonmobile;

import ch.root.perigonmobile.domain.common.Clock;
import ch.root.perigonmobile.timetracking.realtime.ElapsedTimeRefresher;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TimeTrackingModule_ProvideTimeTrackingTimerFactory implements Factory<ElapsedTimeRefresher> {
  private final Provider<Clock> clockProvider;

  public TimeTrackingModule_ProvideTimeTrackingTimerFactory(Provider<Clock> clockProvider) {
    this.clockProvider = clockProvider;
  }

  @Override
  public ElapsedTimeRefresher get() {
    // The clock provider is queried on every call, so the refresher receives whatever clock the
    // provider yields at that moment.
    return provideTimeTrackingTimer(clockProvider.get());
  }

  public static TimeTrackingModule_ProvideTimeTrackingTimerFactory create(
      Provider<Clock> clockProvider) {
    return new TimeTrackingModule_ProvideTimeTrackingTimerFactory(clockProvider);
  }

  // This static form takes a clock directly and throws if the module returns null.
  public static ElapsedTimeRefresher provideTimeTrackingTimer(Clock clock) {
    return Preconditions.checkNotNullFromProvides(TimeTrackingModule.INSTANCE.provideTimeTrackingTimer(clock));
  }
}
