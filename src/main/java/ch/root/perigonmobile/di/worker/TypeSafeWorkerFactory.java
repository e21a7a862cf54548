package ch.root.perigonmobile.di.worker;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

/**
 * Type safe counterpart of {@link WorkerFactory}.
 *
 * @param <T> The type of the {@link ListenableWorker} to retrieve.
 */
public interface TypeSafeWorkerFactory<T extends ListenableWorker> {

    /**
     * Creates a new instance of the {@link ListenableWorker} with specified type.
     *
     * @param appContext The application {@link Context}.
     * @param params     {@link WorkerParameters} to setup the {@link ListenableWorker}.
     * @return A new instance of the {@link ListenableWorker} with specified type.
     */
    T createWorker(Context appContext, final WorkerParameters params);
}
