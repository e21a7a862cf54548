/*
 * Creates background workers in two steps. A supplied constructor function builds the worker from
 * the app context and worker parameters, then a members injector fills its injected fields before
 * the worker is returned.
 */
package ch.root.perigonmobile.di.worker;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import dagger.MembersInjector;

public final class AssistedWorkerFactory<T extends ListenableWorker> implements WorkerFactory {

    private final TypeSafeWorkerFactory<T> creator;
    private final MembersInjector<T> membersInjector;

    public AssistedWorkerFactory(TypeSafeWorkerFactory<T> creator, MembersInjector<T> membersInjector) {
        this.creator = creator;
        this.membersInjector = membersInjector;
    }

    @Override
    public ListenableWorker createWorker(Context appContext, WorkerParameters workerParams) {
        T instance = this.creator.createWorker(appContext, workerParams);
        // Runs after construction, so injected fields are still unset while the worker's
        // constructor executes.
        this.membersInjector.injectMembers(instance);
        return instance;
    }
}
