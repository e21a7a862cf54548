/*
 * Fills the SensorListener field of SensorListenerService. injectMembers asks the provider for a
 * listener on each call and passes it to injectSensorListener, which writes the field directly.
 */
package ch.root.perigonmobile.timetracking.realtime;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SensorListenerService_MembersInjector implements MembersInjector<SensorListenerService> {
  private final Provider<SensorListener> sensorListenerProvider;

  public SensorListenerService_MembersInjector(Provider<SensorListener> sensorListenerProvider) {
    this.sensorListenerProvider = sensorListenerProvider;
  }

  public static MembersInjector<SensorListenerService> create(
      Provider<SensorListener> sensorListenerProvider) {
    return new SensorListenerService_MembersInjector(sensorListenerProvider);
  }

  @Override
  public void injectMembers(SensorListenerService instance) {
    injectSensorListener(instance, sensorListenerProvider.get());
  }

  /**
   * Assigning the field from this class requires it to be non-private. The static form lets a
   * listener be set without going through a provider.
   */
  public static void injectSensorListener(SensorListenerService instance,
      SensorListener sensorListener) {
    instance.sensorListener = sensorListener;
  }
}
