/*
 * Builds DataProxyProgressReportDao instances for Dagger from a single provider. Every call to get
 * asks the provider for a value and creates a new DAO.
 */
package ch.root.perigonmobile.redesignadapter.dao;

import ch.root.perigonmobile.util.EmergencyModeCustomerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DataProxyProgressReportDao_Factory implements Factory<DataProxyProgressReportDao> {
  private final Provider<EmergencyModeCustomerProvider> emergencyModeCustomerProvider;

  public DataProxyProgressReportDao_Factory(
      Provider<EmergencyModeCustomerProvider> emergencyModeCustomerProvider) {
    this.emergencyModeCustomerProvider = emergencyModeCustomerProvider;
  }

  /**
   * No instance is cached; each call returns a new DAO.
   */
  @Override
  public DataProxyProgressReportDao get() {
    return newInstance(emergencyModeCustomerProvider.get());
  }

  public static DataProxyProgressReportDao_Factory create(
      Provider<EmergencyModeCustomerProvider> emergencyModeCustomerProvider) {
    return new DataProxyProgressReportDao_Factory(emergencyModeCustomerProvider);
  }

  /**
   * Lets code outside the package call the package-private constructor.
   */
  public static DataProxyProgressReportDao newInstance(
      EmergencyModeCustomerProvider emergencyModeCustomerProvider) {
    return new DataProxyProgressReportDao(emergencyModeCustomerProvider);
  }
}
