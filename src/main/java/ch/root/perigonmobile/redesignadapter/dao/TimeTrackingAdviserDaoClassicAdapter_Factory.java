/*
 * Dagger Factory that creates TimeTrackingAdviserDaoClassicAdapter from the application object
 * supplied by its Provider.
 */
package ch.root.perigonmobile.redesignadapter.dao;

import ch.root.perigonmobile.PerigonMobileApplication;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class TimeTrackingAdviserDaoClassicAdapter_Factory implements Factory<TimeTrackingAdviserDaoClassicAdapter> {
  // Queried on every get, so each adapter reads the application's data holders when it is built.
  private final Provider<PerigonMobileApplication> applicationProvider;

  public TimeTrackingAdviserDaoClassicAdapter_Factory(
      Provider<PerigonMobileApplication> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public TimeTrackingAdviserDaoClassicAdapter get() {
    // Returns a new adapter on each call. No instance is cached here.
    return newInstance(applicationProvider.get());
  }

  public static TimeTrackingAdviserDaoClassicAdapter_Factory create(
      Provider<PerigonMobileApplication> applicationProvider) {
    return new TimeTrackingAdviserDaoClassicAdapter_Factory(applicationProvider);
  }

  // Lets callers build the adapter directly from an application instance they already hold.
  public static TimeTrackingAdviserDaoClassicAdapter newInstance(
      PerigonMobileApplication application) {
    return new TimeTrackingAdviserDaoClassicAdapter(application);
  }
}
