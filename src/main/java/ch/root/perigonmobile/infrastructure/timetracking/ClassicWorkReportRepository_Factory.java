/*
 * Builds ClassicWorkReportRepository instances for Dagger dependency injection from six providers:
 * two work report repositories, progress reports, interventions, session info and the event bus.
 * The constructor or create() stores the providers. Each get() call pulls one value from every
 * provider and passes them to newInstance, which calls the repository constructor. Whether
 * instances share a dependency depends on how the matching provider scopes its values, not on this
 * factory.
 */
package ch.root.perigonmobile.infrastructure.timetracking;

import ch.root.perigonmobile.common.SessionInfoProvider;
import ch.root.perigonmobile.infrastructure.care.ProgressReportRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class ClassicWorkReportRepository_Factory
    implements Factory<ClassicWorkReportRepository> {
  private final Provider<WorkReportGroupRepository> _workReportGroupsProvider;

  private final Provider<WorkReportItemRepository> _workReportItemsProvider;

  private final Provider<ProgressReportRepository> _progressReportsProvider;

  private final Provider<InterventionRepository> _interventionsProvider;

  private final Provider<SessionInfoProvider> _sessionProvider;

  private final Provider<EventBus> _eventBusProvider;

  public ClassicWorkReportRepository_Factory(
      Provider<WorkReportGroupRepository> _workReportGroupsProvider,
      Provider<WorkReportItemRepository> _workReportItemsProvider,
      Provider<ProgressReportRepository> _progressReportsProvider,
      Provider<InterventionRepository> _interventionsProvider,
      Provider<SessionInfoProvider> _sessionProvider,
      Provider<EventBus> _eventBusProvider) {
    this._workReportGroupsProvider = _workReportGroupsProvider;
    this._workReportItemsProvider = _workReportItemsProvider;
    this._progressReportsProvider = _progressReportsProvider;
    this._interventionsProvider = _interventionsProvider;
    this._sessionProvider = _sessionProvider;
    this._eventBusProvider = _eventBusProvider;
  }

  @Override
  public ClassicWorkReportRepository get() {
    // Calls get() on every provider once per invocation, in the constructor's argument order, so
    // each call builds a new repository; the factory keeps no instance of its own.
    return newInstance(_workReportGroupsProvider.get(), _workReportItemsProvider.get(), _progressReportsProvider.get(), _interventionsProvider.get(), _sessionProvider.get(), _eventBusProvider.get());
  }

  /**
   * Static entry point that does the same as the constructor, so callers can obtain the factory
   * without naming the constructor.
   */
  public static ClassicWorkReportRepository_Factory create(
      Provider<WorkReportGroupRepository> _workReportGroupsProvider,
      Provider<WorkReportItemRepository> _workReportItemsProvider,
      Provider<ProgressReportRepository> _progressReportsProvider,
      Provider<InterventionRepository> _interventionsProvider,
      Provider<SessionInfoProvider> _sessionProvider,
      Provider<EventBus> _eventBusProvider) {
    return new ClassicWorkReportRepository_Factory(_workReportGroupsProvider, _workReportItemsProvider, _progressReportsProvider, _interventionsProvider, _sessionProvider, _eventBusProvider);
  }

  /**
   * Lets callers that already hold every dependency build the repository directly, without going
   * through the providers.
   */
  public static ClassicWorkReportRepository newInstance(
      WorkReportGroupRepository _workReportGroups,
      WorkReportItemRepository _workReportItems,
      ProgressReportRepository _progressReports, InterventionRepository _interventions,
      SessionInfoProvider _session, EventBus _eventBus) {
    return new ClassicWorkReportRepository(_workReportGroups, _workReportItems, _progressReports, _interventions, _session, _eventBus);
  }
}
