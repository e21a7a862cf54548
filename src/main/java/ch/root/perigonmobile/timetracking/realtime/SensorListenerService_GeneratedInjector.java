/*
 * Hilt injection entry point in the service component, through which SensorListenerService
 * receives its fields.
 */
package ch.root.perigonmobile.timetracking.realtime;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ServiceComponent;

@InstallIn(ServiceComponent.class)
public interface SensorListenerService_GeneratedInjector {
  void injectSensorListenerService(SensorListenerService sensorListenerService);
}
