/*
 * Supplies a Clock by calling TimeTrackingModule.INSTANCE.provideClock and rejecting a null
 * result. Every get() asks the module again.
 */
package ch.root.perigonmobile;

import ch.root.perigonmobile.domain.common.Clock;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TimeTrackingModule_ProvideClockFactory implements Factory<Clock> {
  @Override
  public Clock get() {
    return provideClock();
  }

  public static TimeTrackingModule_ProvideClockFactory create() {
    // Every caller receives the same factory object.
    return InstanceHolder.INSTANCE;
  }

  public static Clock provideClock() {
    return Preconditions.checkNotNullFromProvides(TimeTrackingModule.INSTANCE.provideClock());
  }

  // The holder class creates the shared instance only when create() first reads it. The JVM's
  // class initialization makes that creation thread-safe.
  private static final class InstanceHolder {
    private static final TimeTrackingModule_ProvideClockFactory INSTANCE = new TimeTrackingModule_ProvideClockFactory();
  }
}
