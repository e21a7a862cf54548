/*
 * Wires application-wide services into the graph: event bus, resource and configuration providers,
 * auth state storage, logging, caches, and the binding of time-tracking, care and report
 * repository interfaces to their classic implementations. Nearly everything that needs the Android
 * application obtains it through providePerigonMobileApplication, which takes the static
 * application instance and verifies that it is initialised before returning it. Singleton-scoped
 * providers run once per component; unscoped ones run on every injection. The included modules
 * supply the data-access, worker and view-model key bindings this module relies on.
 */
package ch.root.perigonmobile.di.module;

import android.content.Context;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.authorization.AuthStateStorageSettings;
import ch.root.perigonmobile.authorization.IAuthStateStorage;
import ch.root.perigonmobile.care.assessment.AssessmentPermissionInfoProvider;
import ch.root.perigonmobile.care.assessment.ClassicAssessmentPermissionRepository;
import ch.root.perigonmobile.care.besa.BesaLogic;
import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.common.SessionInfoProvider;
import ch.root.perigonmobile.common.TmpLogger;
import ch.root.perigonmobile.dao.cache.DataCache;
import ch.root.perigonmobile.di.worker.ApplicationWorkerModule;
import ch.root.perigonmobile.domain.timetracking.WorkReportRepository;
import ch.root.perigonmobile.domain.timetracking.binassignment.BinAssignmentRepository;
import ch.root.perigonmobile.domain.timetracking.realtime.TimeTrackingRepository;
import ch.root.perigonmobile.infrastructure.care.ProgressReportRepository;
import ch.root.perigonmobile.infrastructure.timetracking.ClassicWorkReportRepository;
import ch.root.perigonmobile.infrastructure.timetracking.InterventionRepository;
import ch.root.perigonmobile.infrastructure.timetracking.WorkReportGroupRepository;
import ch.root.perigonmobile.infrastructure.timetracking.WorkReportItemRepository;
import ch.root.perigonmobile.repository.implementation.SettingsProvider;
import ch.root.perigonmobile.shouldbeininfrastructuremodule.ClassicBinAssignmentRepository;
import ch.root.perigonmobile.shouldbeininfrastructuremodule.ClassicInterventionRepository;
import ch.root.perigonmobile.shouldbeininfrastructuremodule.ClassicProgressReportRepository;
import ch.root.perigonmobile.shouldbeininfrastructuremodule.ClassicTimeTrackingConfigurationProvider;
import ch.root.perigonmobile.shouldbeininfrastructuremodule.ClassicTimeTrackingRepository;
import ch.root.perigonmobile.shouldbeininfrastructuremodule.ClassicWorkReportGroupRepository;
import ch.root.perigonmobile.shouldbeininfrastructuremodule.ClassicWorkReportItemRepository;
import ch.root.perigonmobile.tools.log.ILogWriter;
import ch.root.perigonmobile.tools.log.LogT;
import ch.root.perigonmobile.util.ConfigurationProvider;
import ch.root.perigonmobile.util.EmergencyModeCustomerProvider;
import ch.root.perigonmobile.util.LockProvider;
import ch.root.perigonmobile.util.PerigonMobileSessionInfoProvider;
import ch.root.perigonmobile.util.PermissionInfoProvider;
import ch.root.perigonmobile.util.TmpLogToSyncManagerLogger;
import ch.root.perigonmobile.vo.User;

import dagger.Binds;
import dagger.Provides;

import javax.inject.Singleton;

import org.greenrobot.eventbus.EventBus;

/**
 * The included modules are installed together with this one, so their bindings are visible to
 * everything provided here.
 */
@dagger.Module(includes = {
        DaoModule.class,
        ApplicationWorkerModule.class,
        HiltViewModelKeySetModule.class
})
public abstract class AppModule {

    @Provides
    static EventBus provideEventBus() {
        // Although unscoped, this returns EventBus's process-wide default instance, so every
        // injection shares one bus.
        return EventBus.getDefault();
    }

    @Provides
    @Singleton
    static ResourceProvider provideResourceProvider(PerigonMobileApplication perigonMobileApplication) {
        return new ResourceProvider(perigonMobileApplication);
    }

    @Provides
    static SettingsProvider provideSettingsProvider() {
        // Unscoped: each injection gets a new SettingsProvider.
        return new SettingsProvider();
    }

    @Provides
    static User provideUser(PerigonMobileApplication perigonMobileApplication) {
        // Built on each injection from the application's service user at that moment, so a later
        // change of user reaches only objects injected after it.
        return new User(perigonMobileApplication.getServiceUser());
    }

    @Provides
    @Singleton
    static ConfigurationProvider provideConfigurationProvider(PerigonMobileApplication perigonMobileApplication) {
        return new ConfigurationProvider(perigonMobileApplication);
    }

    @Provides
    @Singleton
    static IAuthStateStorage provideAuthStateStorage(PerigonMobileApplication perigonMobileApplication) {
        // Delegates to the storage's own getInstance, so the Singleton scope here and that
        // accessor both govern which instance is shared.
        return AuthStateStorageSettings.getInstance(perigonMobileApplication);
    }

    @Provides
    @Singleton
    static EmergencyModeCustomerProvider provideEmergencyModeCustomerProvider(PerigonMobileApplication perigonMobileApplication) {
        return new EmergencyModeCustomerProvider(perigonMobileApplication);
    }

    @Provides
    @Singleton
    static LockProvider provideLockProvider(PerigonMobileApplication perigonMobileApplication) {
        return new LockProvider(perigonMobileApplication);
    }

    @Provides
    static DataCache provideDataCache() {
        // Unscoped, but getInstance hands out the shared cache, so consumers see common state.
        return DataCache.getInstance();
    }

    @Provides
    @Singleton
    static PerigonMobileApplication providePerigonMobileApplication() {
        // The application is taken from its static accessor instead of being built, and
        // verifyInitialised runs before the object is handed out. Because this provider is a
        // Singleton, the check runs only on the first resolution in a component.
        PerigonMobileApplication perigonMobileApplication = PerigonMobileApplication.getInstance();
        perigonMobileApplication.verifyInitialised();
        return perigonMobileApplication;
    }

    @Provides
    public static ILogWriter provideLogWriter() {
        // Resolved on every injection, so the writer follows whatever LogT currently holds.
        return LogT.getInstance().getLogWriter();
    }

    @Provides
    static BesaLogic provideBesaLogic() {
        return new BesaLogic();
    }

    // Returns the time-tracking ConfigurationProvider from the domain package, a different type
    // from the util ConfigurationProvider used elsewhere in this module; the full name keeps the
    // two apart.
    @Provides
    public static ch.root.perigonmobile.domain.timetracking.ConfigurationProvider provideTimeTrackingConfigurationProvider(
            PermissionInfoProvider permissionInfoProvider
    ) {
        return new ClassicTimeTrackingConfigurationProvider(permissionInfoProvider);
    }

    @Provides
    public static AssessmentPermissionInfoProvider provideAssessmentOperationAvailabilityEvaluator(
            PermissionInfoProvider permissionInfoProvider,
            ConfigurationProvider configurationProvider) {
        // The form permissions are read from the configuration provider when this object is
        // created, and a new ClassicAssessmentPermissionRepository is created for each provision.
        return new AssessmentPermissionInfoProvider(
                permissionInfoProvider,
                configurationProvider.getAssessmentFormPermissions(),
                new ClassicAssessmentPermissionRepository());
    }

    @Provides
    public static TmpLogger provideTmpLogger() {
        return new TmpLogToSyncManagerLogger();
    }

    // Each Binds method maps an interface to a concrete class, which the graph must be able to
    // construct on its own; without a scope annotation, every injection gets a new instance.
    @Binds
    public abstract BinAssignmentRepository bindBinAssignmentRepository(ClassicBinAssignmentRepository binAssignmentRepository);

    @Binds
    public abstract InterventionRepository bindInterventionRepository(ClassicInterventionRepository interventionRepository);

    @Binds
    public abstract ProgressReportRepository bindProgressReportRepository(ClassicProgressReportRepository progressReportRepository);

    // Scoped to Singleton, so all SessionInfoProvider consumers in a component share one
    // PerigonMobileSessionInfoProvider.
    @Binds
    @Singleton
    abstract SessionInfoProvider bindSessionInfoProvider(PerigonMobileSessionInfoProvider perigonMobileSessionInfoProvider);

    @Binds
    public abstract WorkReportGroupRepository bindWorkReportGroupRepository(ClassicWorkReportGroupRepository workReportGroupRepository);

    @Binds
    public abstract WorkReportItemRepository bindWorkReportItemRepository(ClassicWorkReportItemRepository workReportItemRepository);

    @Binds
    public abstract WorkReportRepository bindWorkReportRepository(ClassicWorkReportRepository workReportRepository);

    @Deprecated
    @Provides
    public static Context provideContext(PerigonMobileApplication perigonMobileApplication) {
        // Exposes the application itself as Context, so injected Context values are
        // application-scoped and never an Activity.
        return perigonMobileApplication;
    }

    // Despite its name, this is a Binds method: requests for TimeTrackingRepository receive a
    // ClassicTimeTrackingRepository, and no scope is applied.
    @Binds
    abstract TimeTrackingRepository provideTimeTrackingRepository(
            ClassicTimeTrackingRepository timeTrackingRepository
    );

}
