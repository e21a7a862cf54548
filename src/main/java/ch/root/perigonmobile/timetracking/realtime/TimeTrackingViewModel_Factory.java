/*
 * Builds TimeTrackingViewModel instances from seventeen injected dependencies. The constructor and
 * the static create method only store one javax.inject.Provider per dependency, and nothing is
 * resolved at that point. Each call to get() asks every provider for a value and passes the
 * values, in a fixed positional order, to newInstance. newInstance then calls the view model
 * constructor directly, so it can also be called with plain objects and no providers.
 */
package ch.root.perigonmobile.timetracking.realtime;

import ch.root.perigonmobile.cerebral.task.JavaKotlinRealTimeTrackerWrapper;
import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.db.ScheduleUpdateWatcher;
import ch.root.perigonmobile.infrastructure.timetracking.realtime.RealTimeTrackerStatePersister;
import ch.root.perigonmobile.repository.ScheduleRepository;
import ch.root.perigonmobile.repository.implementation.WorkReportDetailsRepositoryImpl;
import ch.root.perigonmobile.repository.implementation.WorkReportRepository;
import ch.root.perigonmobile.repository.validation.timetrackingsuggestion.TimeTrackingSuggestionValidator;
import ch.root.perigonmobile.repository.validation.workreport.WorkReportItemAssessmentLinkValidator;
import ch.root.perigonmobile.util.ConfigurationProvider;
import ch.root.perigonmobile.util.workreport.WorkReportDistributor;
import ch.root.perigonmobile.util.workreport.WorkReportLoader;
import ch.root.perigonmobile.util.workreport.async.WorkReportItemTaskFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Implements Dagger's Factory so the object graph can call get() whenever a TimeTrackingViewModel
 * is needed. The only state is the provider references, set once in the constructor.
 */
public final class TimeTrackingViewModel_Factory implements Factory<TimeTrackingViewModel> {
  /**
   * Every field holds a provider rather than a resolved object. Each dependency is therefore
   * looked up only when get() runs, and whether it is shared or created fresh is decided by
   * whoever supplied the provider.
   */
  private final Provider<WorkReportRepository> workReportRepositoryProvider;

  private final Provider<ScheduleRepository> scheduleRepositoryProvider;

  private final Provider<ResourceProvider> resourceProvider;

  private final Provider<ConfigurationProvider> configurationProvider;

  private final Provider<WorkReportDistributor> workReportDistributorProvider;

  private final Provider<WorkReportLoader> workReportLoaderProvider;

  private final Provider<WorkReportItemAssessmentLinkValidator.Live> workReportItemAssessmentLinkValidatorProvider;

  private final Provider<TimeTrackingSuggestionValidator> timeTrackingSuggestionValidatorProvider;

  private final Provider<WorkReportDetailsRepositoryImpl> workReportDetailsRepositoryProvider;

  private final Provider<WorkReportItemTaskFactory> workReportItemTaskFactoryProvider;

  private final Provider<TimeTrackingSuggestionProvider> timeTrackingSuggestionProvider;

  private final Provider<ComputedTimeTrackingSuggestion> computedTimeTrackingSuggestionProvider;

  private final Provider<ScheduleUpdateWatcher> scheduleUpdateWatcherProvider;

  private final Provider<TimeTrackingFactory> timeTrackingFactoryProvider;

  private final Provider<TimeTrackingDurationTypeManager> timeTrackingDurationTypeManagerProvider;

  /**
   * The field holds the wrapper type while the matching newInstance parameter is named
   * realTimeTracker. Only the type decides what gets injected.
   */
  private final Provider<JavaKotlinRealTimeTrackerWrapper> realTimeTrackerProvider;

  private final Provider<RealTimeTrackerStatePersister> realTimeTrackerStatePersisterProvider;

  /**
   * Stores the providers without calling them and without null checks. A null provider therefore
   * surfaces only later, as a NullPointerException inside get().
   */
  public TimeTrackingViewModel_Factory(
      Provider<WorkReportRepository> workReportRepositoryProvider,
      Provider<ScheduleRepository> scheduleRepositoryProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<ConfigurationProvider> configurationProvider,
      Provider<WorkReportDistributor> workReportDistributorProvider,
      Provider<WorkReportLoader> workReportLoaderProvider,
      Provider<WorkReportItemAssessmentLinkValidator.Live> workReportItemAssessmentLinkValidatorProvider,
      Provider<TimeTrackingSuggestionValidator> timeTrackingSuggestionValidatorProvider,
      Provider<WorkReportDetailsRepositoryImpl> workReportDetailsRepositoryProvider,
      Provider<WorkReportItemTaskFactory> workReportItemTaskFactoryProvider,
      Provider<TimeTrackingSuggestionProvider> timeTrackingSuggestionProvider,
      Provider<ComputedTimeTrackingSuggestion> computedTimeTrackingSuggestionProvider,
      Provider<ScheduleUpdateWatcher> scheduleUpdateWatcherProvider,
      Provider<TimeTrackingFactory> timeTrackingFactoryProvider,
      Provider<TimeTrackingDurationTypeManager> timeTrackingDurationTypeManagerProvider,
      Provider<JavaKotlinRealTimeTrackerWrapper> realTimeTrackerProvider,
      Provider<RealTimeTrackerStatePersister> realTimeTrackerStatePersisterProvider) {
    this.workReportRepositoryProvider = workReportRepositoryProvider;
    this.scheduleRepositoryProvider = scheduleRepositoryProvider;
    this.resourceProvider = resourceProvider;
    this.configurationProvider = configurationProvider;
    this.workReportDistributorProvider = workReportDistributorProvider;
    this.workReportLoaderProvider = workReportLoaderProvider;
    this.workReportItemAssessmentLinkValidatorProvider = workReportItemAssessmentLinkValidatorProvider;
    this.timeTrackingSuggestionValidatorProvider = timeTrackingSuggestionValidatorProvider;
    this.workReportDetailsRepositoryProvider = workReportDetailsRepositoryProvider;
    this.workReportItemTaskFactoryProvider = workReportItemTaskFactoryProvider;
    this.timeTrackingSuggestionProvider = timeTrackingSuggestionProvider;
    this.computedTimeTrackingSuggestionProvider = computedTimeTrackingSuggestionProvider;
    this.scheduleUpdateWatcherProvider = scheduleUpdateWatcherProvider;
    this.timeTrackingFactoryProvider = timeTrackingFactoryProvider;
    this.timeTrackingDurationTypeManagerProvider = timeTrackingDurationTypeManagerProvider;
    this.realTimeTrackerProvider = realTimeTrackerProvider;
    this.realTimeTrackerStatePersisterProvider = realTimeTrackerStatePersisterProvider;
  }

  @Override
  public TimeTrackingViewModel get() {
    // Each call resolves all seventeen providers in argument order and builds a new view model.
    // Nothing is cached here, so two calls give two distinct view models, though they may share
    // dependencies if the providers are scoped.
    return newInstance(workReportRepositoryProvider.get(), scheduleRepositoryProvider.get(), resourceProvider.get(), configurationProvider.get(), workReportDistributorProvider.get(), workReportLoaderProvider.get(), workReportItemAssessmentLinkValidatorProvider.get(), timeTrackingSuggestionValidatorProvider.get(), workReportDetailsRepositoryProvider.get(), workReportItemTaskFactoryProvider.get(), timeTrackingSuggestionProvider.get(), computedTimeTrackingSuggestionProvider.get(), scheduleUpdateWatcherProvider.get(), timeTrackingFactoryProvider.get(), timeTrackingDurationTypeManagerProvider.get(), realTimeTrackerProvider.get(), realTimeTrackerStatePersisterProvider.get());
  }

  /**
   * Equivalent to calling the constructor, with no caching or validation added. The parameter list
   * must stay in the same order as the constructor's.
   */
  public static TimeTrackingViewModel_Factory create(
      Provider<WorkReportRepository> workReportRepositoryProvider,
      Provider<ScheduleRepository> scheduleRepositoryProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<ConfigurationProvider> configurationProvider,
      Provider<WorkReportDistributor> workReportDistributorProvider,
      Provider<WorkReportLoader> workReportLoaderProvider,
      Provider<WorkReportItemAssessmentLinkValidator.Live> workReportItemAssessmentLinkValidatorProvider,
      Provider<TimeTrackingSuggestionValidator> timeTrackingSuggestionValidatorProvider,
      Provider<WorkReportDetailsRepositoryImpl> workReportDetailsRepositoryProvider,
      Provider<WorkReportItemTaskFactory> workReportItemTaskFactoryProvider,
      Provider<TimeTrackingSuggestionProvider> timeTrackingSuggestionProvider,
      Provider<ComputedTimeTrackingSuggestion> computedTimeTrackingSuggestionProvider,
      Provider<ScheduleUpdateWatcher> scheduleUpdateWatcherProvider,
      Provider<TimeTrackingFactory> timeTrackingFactoryProvider,
      Provider<TimeTrackingDurationTypeManager> timeTrackingDurationTypeManagerProvider,
      Provider<JavaKotlinRealTimeTrackerWrapper> realTimeTrackerProvider,
      Provider<RealTimeTrackerStatePersister> realTimeTrackerStatePersisterProvider) {
    return new TimeTrackingViewModel_Factory(workReportRepositoryProvider, scheduleRepositoryProvider, resourceProvider, configurationProvider, workReportDistributorProvider, workReportLoaderProvider, workReportItemAssessmentLinkValidatorProvider, timeTrackingSuggestionValidatorProvider, workReportDetailsRepositoryProvider, workReportItemTaskFactoryProvider, timeTrackingSuggestionProvider, computedTimeTrackingSuggestionProvider, scheduleUpdateWatcherProvider, timeTrackingFactoryProvider, timeTrackingDurationTypeManagerProvider, realTimeTrackerProvider, realTimeTrackerStatePersisterProvider);
  }

  /**
   * Three parameters (the suggestion provider, the computed suggestion and the duration type
   * manager) are typed as Object and cast back in the body. An argument of the wrong type in one
   * of those positions still compiles, but it throws ClassCastException when this method runs.
   */
  public static TimeTrackingViewModel newInstance(WorkReportRepository workReportRepository,
      ScheduleRepository scheduleRepository, ResourceProvider resourceProvider,
      ConfigurationProvider configurationProvider, WorkReportDistributor workReportDistributor,
      WorkReportLoader workReportLoader,
      WorkReportItemAssessmentLinkValidator.Live workReportItemAssessmentLinkValidator,
      TimeTrackingSuggestionValidator timeTrackingSuggestionValidator,
      WorkReportDetailsRepositoryImpl workReportDetailsRepository,
      WorkReportItemTaskFactory workReportItemTaskFactory,
      Object timeTrackingSuggestionProvider,
      Object computedTimeTrackingSuggestion,
      ScheduleUpdateWatcher scheduleUpdateWatcher, TimeTrackingFactory timeTrackingFactory,
      Object timeTrackingDurationTypeManager,
      JavaKotlinRealTimeTrackerWrapper realTimeTracker,
      RealTimeTrackerStatePersister realTimeTrackerStatePersister) {
    // A null argument passes each cast unchanged and reaches the view model constructor as null.
    // Swapping two of the Object-typed arguments is caught only at runtime by the casts.
    return new TimeTrackingViewModel(workReportRepository, scheduleRepository, resourceProvider, configurationProvider, workReportDistributor, workReportLoader, workReportItemAssessmentLinkValidator, timeTrackingSuggestionValidator, workReportDetailsRepository, workReportItemTaskFactory, (TimeTrackingSuggestionProvider) timeTrackingSuggestionProvider, (ComputedTimeTrackingSuggestion) computedTimeTrackingSuggestion, scheduleUpdateWatcher, timeTrackingFactory, (TimeTrackingDurationTypeManager) timeTrackingDurationTypeManager, realTimeTracker, realTimeTrackerStatePersister);
  }
}
