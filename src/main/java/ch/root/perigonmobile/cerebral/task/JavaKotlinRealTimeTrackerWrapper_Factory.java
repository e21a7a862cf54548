/*
 * Dagger Factory that builds a JavaKotlinRealTimeTrackerWrapper from three providers, one for each
 * constructor argument. create wraps the providers in a factory. Each get call asks every provider
 * for a value and hands the values to newInstance, which calls the constructor. Nothing is cached
 * here, so every get builds a new wrapper.
 */
package ch.root.perigonmobile.cerebral.task;

import ch.root.perigonmobile.domain.timetracking.realtime.TimeTrackingRepository;
import ch.root.perigonmobile.shouldbeininfrastructuremodule.ClassicBinAssignmentRepository;
import ch.root.perigonmobile.timetracking.realtime.service.RealTimeTrackerService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class JavaKotlinRealTimeTrackerWrapper_Factory implements Factory<JavaKotlinRealTimeTrackerWrapper> {
  private final Provider<ClassicBinAssignmentRepository> _classicBinAssignmentRepositoryProvider;

  private final Provider<RealTimeTrackerService> _realTimeTrackerServiceProvider;

  private final Provider<TimeTrackingRepository> _timeTrackingRepositoryProvider;

  public JavaKotlinRealTimeTrackerWrapper_Factory(
      Provider<ClassicBinAssignmentRepository> _classicBinAssignmentRepositoryProvider,
      Provider<RealTimeTrackerService> _realTimeTrackerServiceProvider,
      Provider<TimeTrackingRepository> _timeTrackingRepositoryProvider) {
    this._classicBinAssignmentRepositoryProvider = _classicBinAssignmentRepositoryProvider;
    this._realTimeTrackerServiceProvider = _realTimeTrackerServiceProvider;
    this._timeTrackingRepositoryProvider = _timeTrackingRepositoryProvider;
  }

  @Override
  public JavaKotlinRealTimeTrackerWrapper get() {
    // Provider order must match the constructor: bin assignment repository first, then real-time
    // tracker service, then time-tracking repository.
    return newInstance(_classicBinAssignmentRepositoryProvider.get(), _realTimeTrackerServiceProvider.get(), _timeTrackingRepositoryProvider.get());
  }

  public static JavaKotlinRealTimeTrackerWrapper_Factory create(
      Provider<ClassicBinAssignmentRepository> _classicBinAssignmentRepositoryProvider,
      Provider<RealTimeTrackerService> _realTimeTrackerServiceProvider,
      Provider<TimeTrackingRepository> _timeTrackingRepositoryProvider) {
    return new JavaKotlinRealTimeTrackerWrapper_Factory(_classicBinAssignmentRepositoryProvider, _realTimeTrackerServiceProvider, _timeTrackingRepositoryProvider);
  }

  /**
   * Lets callers that already hold the three dependencies build the wrapper without going through
   * providers.
   */
  public static JavaKotlinRealTimeTrackerWrapper newInstance(
      ClassicBinAssignmentRepository _classicBinAssignmentRepository,
      RealTimeTrackerService _realTimeTrackerService,
      TimeTrackingRepository _timeTrackingRepository) {
    return new JavaKotlinRealTimeTrackerWrapper(_classicBinAssignmentRepository, _realTimeTrackerService, _timeTrackingRepository);
  }
}
