/*
 * Supplies the dependency graph with objects that need custom construction, and maps several
 * interfaces to their concrete classes. The four static @Provides methods build or fetch an
 * instance from their parameters, which Dagger resolves from other bindings. The abstract @Binds
 * methods have no body to run: they declare that a request for the return type is met by the
 * parameter's class. Including HiltViewModelMapModule adds its bindings to any component that
 * installs this module.
 */
package ch.root.perigonmobile.di.module;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.api.ApiUtils;
import ch.root.perigonmobile.cerebral.task.CerebralDataService;
import ch.root.perigonmobile.common.AppExecutors;
import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.db.ScheduleUpdateWatcher;
import ch.root.perigonmobile.domain.task.TaskRepository;
import ch.root.perigonmobile.infrastructure.task.RoomTaskRepository;
import ch.root.perigonmobile.infrastructure.task.api.TaskService;
import ch.root.perigonmobile.infrastructure.task.db.TaskDao;
import ch.root.perigonmobile.redesignadapter.ClassicScheduleUpdateWatcher;
import ch.root.perigonmobile.redesignadapter.dao.TimeTrackingAdviserDaoClassicAdapter;
import ch.root.perigonmobile.redesignadapter.ratelimiter.ClassicProgressReportRateLimiter;
import ch.root.perigonmobile.repository.ProgressReportRateLimiter;
import ch.root.perigonmobile.repository.SettingsRepository;
import ch.root.perigonmobile.repository.WorkReportDetailsRepository;
import ch.root.perigonmobile.repository.implementation.WorkReportDetailsRepositoryImpl;
import ch.root.perigonmobile.scheduledata.ScheduleData;
import ch.root.perigonmobile.timetracking.advice.TimeTrackingAdviserStrategyPool;
import ch.root.perigonmobile.timetracking.advice.TimeTrackingAdviserStrategyProvider;
import ch.root.perigonmobile.timetracking.advice.db.TimeTrackingAdviserDao;

import dagger.Binds;
import dagger.Provides;

import okhttp3.OkHttpClient;

/**
 * A Dagger module which provides and binds repositories, services and other dependencies.
 */
@dagger.Module(includes = HiltViewModelMapModule.class)
public abstract class ViewModelModule {

    /**
     * Delegates to the strategy provider's get(). There is no scope annotation, so every injection
     * of the pool calls get() again.
     */
    @Provides
    static TimeTrackingAdviserStrategyPool provideTimeTrackingAdviserStrategyPool(TimeTrackingAdviserStrategyProvider strategyPoolFactory) {
        return strategyPoolFactory.get();
    }

    @Provides
    static ScheduleData provideScheduleData(PerigonMobileApplication application) {
        return application.getScheduleData();
    }

    /**
     * Unscoped, so each injection site receives a new RoomTaskRepository built around the DAO, the
     * remote service and the executors.
     */
    @Provides
    static TaskRepository provideTaskRepository(TaskDao taskDao, TaskService taskService, AppExecutors appExecutors) {
        return new RoomTaskRepository(taskDao, taskService, appExecutors);
    }

    /**
     * Builds a remote endpoint for CerebralDataService on the shared HTTP client. The service
     * address is read from settings when the binding is resolved, so a later settings change only
     * affects endpoints created afterward.
     */
    @Provides
    static CerebralDataService provideDataService(OkHttpClient client,
                                                  SettingsRepository settingsRepository,
                                                  ResourceProvider resourceProvider) {
        return ApiUtils.createEndpoint(CerebralDataService.class, client, settingsRepository.getServiceAddress(), resourceProvider);
    }

    // region Interface implementations

    @Binds
    abstract TimeTrackingAdviserDao provideTimeTrackingAdviserDao(TimeTrackingAdviserDaoClassicAdapter adapter);

    @Binds
    abstract ProgressReportRateLimiter bindProgressReportRateLimiter(ClassicProgressReportRateLimiter limiter);

    @Binds
    abstract WorkReportDetailsRepository bindWorkReportDetailsRepository(WorkReportDetailsRepositoryImpl repositoryImpl);

    /**
     * Injection goes by type, so this binding serves ScheduleUpdateWatcher regardless of the
     * method name.
     */
    @Binds
    abstract ScheduleUpdateWatcher bindScheduleChangeTracker(ClassicScheduleUpdateWatcher tracker);

    // endregion
}
