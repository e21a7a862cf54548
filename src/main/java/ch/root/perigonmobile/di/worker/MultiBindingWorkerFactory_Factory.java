/*
 * Dagger factory that builds a MultiBindingWorkerFactory from the worker-factory map supplied by a
 * Provider. The Provider is read on each get(), so every call yields a new instance wrapping
 * whatever map the Provider returns at that moment. newInstance lets callers pass a map directly.
 */
package ch.root.perigonmobile.di.worker;

import androidx.work.ListenableWorker;

import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

@SuppressWarnings("rawtypes")
public final class MultiBindingWorkerFactory_Factory implements Factory<MultiBindingWorkerFactory> {
    /**
     * Queried lazily, once per get(), not when this factory is constructed.
     */
    private final Provider<Map<Class<? extends ListenableWorker>, WorkerFactory>> factoriesProvider;

    public MultiBindingWorkerFactory_Factory(Provider<Map<Class<? extends ListenableWorker>, WorkerFactory>> factoriesProvider) {
        this.factoriesProvider = factoriesProvider;
    }

    @SuppressWarnings("rawtypes")
    @Override
    public MultiBindingWorkerFactory get() {
        return newInstance(factoriesProvider.get());
    }

    public static MultiBindingWorkerFactory_Factory create(Provider<Map<Class<? extends ListenableWorker>, WorkerFactory>> factoriesProvider) {
        return new MultiBindingWorkerFactory_Factory(factoriesProvider);
    }

    public static MultiBindingWorkerFactory newInstance(
            Map<Class<? extends ListenableWorker>, WorkerFactory> factories) {
        return new MultiBindingWorkerFactory(factories);
    }
}
