package ch.root.perigonmobile.di.worker;

import androidx.work.ListenableWorker;

/**
 * Custom {@link TypeSafeWorkerFactory} that can create {@link ListenableWorker workers} with custom parameters.
 */
public interface WorkerFactory extends TypeSafeWorkerFactory<ListenableWorker> {
}
