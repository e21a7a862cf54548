package ch.root.perigonmobile.testing;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;
import androidx.work.Configuration;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.WorkerParameters;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Runs work the app has enqueued through the app's own worker factory (WorkManager's scheduler waits
 * for wall-clock delays and network callbacks that Robolectric does not give).
 */
public final class Workers {
    private Workers() {
    }

    /** The work enqueued under this tag or unique name, the newest last. */
    public static List<WorkInfo> enqueued(ListenableFuture<List<WorkInfo>> infos) {
        try {
            return infos.get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Creates the enqueued work's worker with its input through the app's factory and starts it. */
    public static ListenableFuture<ListenableWorker.Result> run(WorkInfo work) {
        Context app = ApplicationProvider.getApplicationContext();
        Configuration configuration = ((Configuration.Provider) app).getWorkManagerConfiguration();
        String type = work.getTags().stream().filter(Workers::isWorker).findFirst().orElseThrow();
        Executor direct = Runnable::run;
        Data input;
        try { // Room refuses the main thread
            input = Executors.newSingleThreadExecutor().submit(() -> WorkManagerImpl.getInstance(app).getWorkDatabase().workSpecDao().getWorkSpec(work.getId().toString()).input).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        WorkerParameters parameters = new WorkerParameters(work.getId(), input,
                work.getTags(), new WorkerParameters.RuntimeExtras(), 0, 0, direct, new WorkManagerTaskExecutor(direct),
                configuration.getWorkerFactory(), (c, id, data) -> Futures.immediateFuture(null), (c, id, info) -> Futures.immediateFuture(null));
        ListenableWorker worker = configuration.getWorkerFactory().createWorkerWithDefaultFallback(app, type, parameters);
        return worker.startWork();
    }

    /** WorkManager tags each request with its worker's class name. */
    private static boolean isWorker(String tag) {
        try {
            return ListenableWorker.class.isAssignableFrom(Class.forName(tag));
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
