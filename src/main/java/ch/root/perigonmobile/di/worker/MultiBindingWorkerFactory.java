package ch.root.perigonmobile.di.worker;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import ch.root.perigonmobile.util.aggregate.Aggregate;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * {@link WorkerFactory} that allows to create {@link ListenableWorker} requiring custom parameters.
 */
public final class MultiBindingWorkerFactory extends androidx.work.WorkerFactory {
    /**
     * Keyed by worker class. createWorker matches keys by Class.getName(), which must equal the
     * fully qualified worker class name WorkManager passes in.
     */
    private final Map<Class<? extends ListenableWorker>, WorkerFactory> _factories;

    /**
     * Initializes a new instance of the {@link MultiBindingWorkerFactory} class.
     *
     * @param factories {@link WorkerFactory factories} for each {@link ListenableWorker worker}.
     */
    @Inject
    MultiBindingWorkerFactory(Map<Class<? extends ListenableWorker>, WorkerFactory> factories) {
        // Copied, so later changes to the injected map do not affect lookups.
        _factories = new HashMap<>(factories);
    }

    /**
     * Creates a new {@link ListenableWorker worker} for specified class name.
     *
     * @param appContext      The application {@link Context}.
     * @param workerClassName The class name of the {@link ListenableWorker worker} to create.
     * @param params          {@link androidx.work.WorkerParameters Parameters} to setup the {@link ListenableWorker}.
     * @return A new {@link ListenableWorker worker} or null, if there is no {@link WorkerFactory} registered for specified worker class name.
     */
    @Override
    public ListenableWorker createWorker(Context appContext, String workerClassName, WorkerParameters params) {
        // Scans every entry on each call, comparing class names. No match yields null.
        final WorkerFactory factory = Aggregate.of(_factories.entrySet())
                                               .where(f -> f.getKey().getName().equals(workerClassName))
                                               .map(Map.Entry::getValue)
                                               .firstOrNull();

        // Returning null lets WorkManager fall back to its default reflective creation of the
        // worker.
        return factory == null ? null : factory.createWorker(appContext, params);
    }
}
