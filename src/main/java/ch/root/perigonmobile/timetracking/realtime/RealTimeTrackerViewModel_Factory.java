package ch.root.perigonmobile.timetracking.realtime;

import ch.root.perigonmobile.domain.timetracking.ConfigurationProvider;
import ch.root.perigonmobile.timetracking.realtime.service.RealTimeTrackerService;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that builds a RealTimeTrackerViewModel from a RealTimeTrackerService and a
 * ConfigurationProvider. get pulls one of each from its provider on every call, in that order, and
 * forwards them to newInstance, which calls the constructor.
 */
public final class RealTimeTrackerViewModel_Factory implements Factory<RealTimeTrackerViewModel> {
  private final Provider<RealTimeTrackerService> _realTimeTrackerServiceProvider;

  private final Provider<ConfigurationProvider> _configurationProvider;

  public RealTimeTrackerViewModel_Factory(
      Provider<RealTimeTrackerService> _realTimeTrackerServiceProvider,
      Provider<ConfigurationProvider> _configurationProvider) {
    this._realTimeTrackerServiceProvider = _realTimeTrackerServiceProvider;
    this._configurationProvider = _configurationProvider;
  }

  @Override
  public RealTimeTrackerViewModel get() {
    return newInstance(_realTimeTrackerServiceProvider.get(), _configurationProvider.get());
  }

  /**
   * Only wraps the two providers. No dependency is requested until get runs.
   */
  public static RealTimeTrackerViewModel_Factory create(
      Provider<RealTimeTrackerService> _realTimeTrackerServiceProvider,
      Provider<ConfigurationProvider> _configurationProvider) {
    return new RealTimeTrackerViewModel_Factory(_realTimeTrackerServiceProvider, _configurationProvider);
  }

  /**
   * Lets callers build the view model directly from dependencies they already hold, bypassing the
   * providers. The argument order matches the constructor.
   */
  public static RealTimeTrackerViewModel newInstance(
      RealTimeTrackerService _realTimeTrackerService, ConfigurationProvider _configurationProvider) {
    return new RealTimeTrackerViewModel(_realTimeTrackerService, _configurationProvider);
  }
}
