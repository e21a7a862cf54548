/*
 * Dagger Factory that creates DataProxyToDoDao. It pulls an EmergencyModeCustomerProvider from its
 * Provider on each get call.
 */
package ch.root.perigonmobile.redesignadapter.dao;

import ch.root.perigonmobile.util.EmergencyModeCustomerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DataProxyToDoDao_Factory implements Factory<DataProxyToDoDao> {
  // Queried anew on every get, so each instance receives whatever the provider returns at that
  // moment.
  private final Provider<EmergencyModeCustomerProvider> emergencyModeCustomerProvider;

  public DataProxyToDoDao_Factory(
      Provider<EmergencyModeCustomerProvider> emergencyModeCustomerProvider) {
    this.emergencyModeCustomerProvider = emergencyModeCustomerProvider;
  }

  @Override
  public DataProxyToDoDao get() {
    // Returns a new DataProxyToDoDao on every call. No instance is cached here.
    return newInstance(emergencyModeCustomerProvider.get());
  }

  public static DataProxyToDoDao_Factory create(
      Provider<EmergencyModeCustomerProvider> emergencyModeCustomerProvider) {
    return new DataProxyToDoDao_Factory(emergencyModeCustomerProvider);
  }

  // Lets callers build the dao directly from an already-resolved provider.
  public static DataProxyToDoDao newInstance(
      EmergencyModeCustomerProvider emergencyModeCustomerProvider) {
    return new DataProxyToDoDao(emergencyModeCustomerProvider);
  }
}
