/*
 * Registers one WorkerFactory per background worker class in a map keyed by that class, so code
 * holding the map can look up how to build a worker from its class. Each of the six methods pairs
 * a constructor reference taking (Context, WorkerParameters) with a members injector for the same
 * class. AssistedWorkerFactory then constructs the worker and fills its injected members. Adding a
 * worker means one more @IntoMap method with its own @WorkerKey.
 */
package ch.root.perigonmobile.di.worker;

import ch.root.perigonmobile.care.progressreport.RefreshProgressReportsWorker;
import ch.root.perigonmobile.perigoninfodata.folder.PlannedCustomerToDoOfflineModeWorker;
import ch.root.perigonmobile.perigoninfodata.folder.UpdateCustomerToDoNotificationsWorker;
import ch.root.perigonmobile.scheduledata.UpdateScheduleWorker;
import ch.root.perigonmobile.systemdata.LogoutWorker;
import ch.root.perigonmobile.systemdata.UpdateNotificationsWorker;

import dagger.MembersInjector;
import dagger.Provides;
import dagger.multibindings.IntoMap;

@dagger.Module
public interface ApplicationWorkerModule {

    @Provides
    @IntoMap
    @WorkerKey(UpdateNotificationsWorker.class)
    static WorkerFactory provideUpdateNotificationsWorkerFactory(MembersInjector<UpdateNotificationsWorker> membersInjector) {
        // The constructor reference fixes the parameter list that every worker here must offer: a
        // Context followed by WorkerParameters.
        return new AssistedWorkerFactory<>(UpdateNotificationsWorker::new, membersInjector);
    }

    @Provides
    @IntoMap
    @WorkerKey(RefreshProgressReportsWorker.class)
    static WorkerFactory provideRefreshProgressReportsWorkerFactory(MembersInjector<RefreshProgressReportsWorker> membersInjector) {
        return new AssistedWorkerFactory<>(RefreshProgressReportsWorker::new, membersInjector);
    }

    @Provides
    @IntoMap
    @WorkerKey(PlannedCustomerToDoOfflineModeWorker.class)
    static WorkerFactory providePlannedCustomerToDoOfflineModeWorkerFactory(MembersInjector<PlannedCustomerToDoOfflineModeWorker> membersInjector) {
        return new AssistedWorkerFactory<>(PlannedCustomerToDoOfflineModeWorker::new, membersInjector);
    }

    @Provides
    @IntoMap
    @WorkerKey(UpdateScheduleWorker.class)
    static WorkerFactory provideUpdateScheduleWorkerFactory(MembersInjector<UpdateScheduleWorker> membersInjector) {
        return new AssistedWorkerFactory<>(UpdateScheduleWorker::new, membersInjector);
    }

    /**
     * The map key, not the method name, decides which worker this factory serves: it is keyed on
     * UpdateCustomerToDoNotificationsWorker.
     */
    @Provides
    @IntoMap
    @WorkerKey(UpdateCustomerToDoNotificationsWorker.class)
    static WorkerFactory provideUpdateLocalNotificationsWorkerFactory(MembersInjector<UpdateCustomerToDoNotificationsWorker> membersInjector) {
        return new AssistedWorkerFactory<>(UpdateCustomerToDoNotificationsWorker::new, membersInjector);
    }

    @Provides
    @IntoMap
    @WorkerKey(LogoutWorker.class)
    static WorkerFactory provideLogoutWorkerFactory(MembersInjector<LogoutWorker> membersInjector) {
        return new AssistedWorkerFactory<>(LogoutWorker::new, membersInjector);
    }
}
