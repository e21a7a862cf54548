/*
 * Builds RealTimeTrackerService instances for Dagger injection by holding one Provider per
 * constructor dependency. Each get call asks every provider for a value, in constructor parameter
 * order, and hands them to newInstance, which calls the service constructor directly. The static
 * create method wraps a set of providers in a new factory, while newInstance lets a caller that
 * already holds the six dependencies build the service without providers.
 */
package ch.root.perigonmobile.timetracking.realtime.service;

import ch.root.perigonmobile.common.TmpLogger;
import ch.root.perigonmobile.domain.timetracking.WorkReportRepository;
import ch.root.perigonmobile.domain.timetracking.realtime.RealTimeTracker;
import ch.root.perigonmobile.domain.timetracking.realtime.TimeTrackingRepository;
import ch.root.perigonmobile.timetracking.realtime.ElapsedTimeRefresher;
import ch.root.perigonmobile.timetracking.realtime.SensorListener;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RealTimeTrackerService_Factory implements Factory<RealTimeTrackerService> {
  /**
   * The provider fields are final, set once in the constructor and read only in get.
   */
  private final Provider<RealTimeTracker> _realTimeTrackerProvider;

  private final Provider<ElapsedTimeRefresher> _elapsedTimeRefresherProvider;

  private final Provider<TimeTrackingRepository> _repositoryProvider;

  private final Provider<WorkReportRepository> _workReportRepositoryProvider;

  private final Provider<SensorListener> _sensorListenerProvider;

  private final Provider<TmpLogger> _tmpLoggerProvider;

  /**
   * Only stores the providers without calling them, so no dependency is created until get runs.
   */
  public RealTimeTrackerService_Factory(
      Provider<RealTimeTracker> realTimeTrackerProvider,
      Provider<ElapsedTimeRefresher> elapsedTimeRefresherProvider,
      Provider<TimeTrackingRepository> repositoryProvider,
      Provider<WorkReportRepository> workReportRepositoryProvider,
      Provider<SensorListener> sensorListenerProvider,
      Provider<TmpLogger> tmpLoggerProvider) {
    this._realTimeTrackerProvider = realTimeTrackerProvider;
    this._elapsedTimeRefresherProvider = elapsedTimeRefresherProvider;
    this._repositoryProvider = repositoryProvider;
    this._workReportRepositoryProvider = workReportRepositoryProvider;
    this._sensorListenerProvider = sensorListenerProvider;
    this._tmpLoggerProvider = tmpLoggerProvider;
  }

  @Override
  public RealTimeTrackerService get() {
    // Providers are queried on every call, so whether the service shares a dependency with other
    // objects depends on that provider's own scoping; the arguments must stay in the same order as
    // the newInstance parameters.
    return newInstance(_realTimeTrackerProvider.get(), _elapsedTimeRefresherProvider.get(), _repositoryProvider.get(), _workReportRepositoryProvider.get(), _sensorListenerProvider.get(), _tmpLoggerProvider.get());
  }

  public static RealTimeTrackerService_Factory create(
      Provider<RealTimeTracker> realTimeTrackerProvider,
      Provider<ElapsedTimeRefresher> elapsedTimeRefresherProvider,
      Provider<TimeTrackingRepository> repositoryProvider,
      Provider<WorkReportRepository> workReportRepositoryProvider,
      Provider<SensorListener> sensorListenerProvider,
      Provider<TmpLogger> tmpLoggerProvider) {
    return new RealTimeTrackerService_Factory(
        realTimeTrackerProvider, 
        elapsedTimeRefresherProvider, 
        repositoryProvider, 
        workReportRepositoryProvider, 
        sensorListenerProvider, 
        tmpLoggerProvider);
  }

  /**
   * Caches nothing, so each call constructs a separate RealTimeTrackerService from the given
   * arguments.
   */
  public static RealTimeTrackerService newInstance(
      RealTimeTracker realTimeTracker,
      ElapsedTimeRefresher elapsedTimeRefresher,
      TimeTrackingRepository repository,
      WorkReportRepository workReportRepository,
      SensorListener sensorListener,
      TmpLogger tmpLogger) {
    return new RealTimeTrackerService(realTimeTracker, elapsedTimeRefresher, repository, workReportRepository, sensorListener, tmpLogger);
  }
}
