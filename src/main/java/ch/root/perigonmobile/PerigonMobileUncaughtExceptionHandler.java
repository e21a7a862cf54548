/*
 * Handles a thread's uncaught throwable in several steps. It starts the login screen in a new task
 * and deletes persisted state for every LifeCycle value. It then runs a database cleanup and logs
 * the throwable. Finally it passes the throwable to the handler that was the default when this
 * object was built.
 */
package ch.root.perigonmobile;

import android.content.Context;
import android.content.Intent;

import ch.root.perigonmobile.activity.IntentHelper;
import ch.root.perigonmobile.data.PersistentAppStateHelper;
import ch.root.perigonmobile.data.enumeration.LifeCycle;
import ch.root.perigonmobile.db.CleanupDbTask;
import ch.root.perigonmobile.tools.log.LogT;

import java.util.EnumSet;

/**
 * Handles all uncaught exceptions.
 */
public class PerigonMobileUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {

    private final Thread.UncaughtExceptionHandler defaultHandler;

    public PerigonMobileUncaughtExceptionHandler() {
        // This is captured once at construction. Whichever handler was default at that moment
        // receives each crash after this handler's own steps.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {

        try {
            Context applicationContext = PerigonMobileApplication.getInstance();
            if (applicationContext != null) {
                Intent intent = IntentHelper.getLoginIntent(applicationContext);
                // NEW_TASK is required because the activity is started from an application
                // context, not from an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                applicationContext.startActivity(intent);
            }

            if (applicationContext != null)
                PersistentAppStateHelper.deletePersistentApplicationState(EnumSet.allOf(LifeCycle.class));
            new CleanupDbTask(null).execute();
        }
        catch (Exception ex) {
            try {
                LogT.e("Uncaught", ex);
            }
            catch (Exception ignored) {
                // If logging the recovery failure also throws, the original throwable goes
                // straight to the default handler. The remaining steps are skipped, so the default
                // handler still runs exactly once.
                defaultHandler.uncaughtException(thread, throwable);
                return;
            }

        }

        try {
            LogT.e(throwable);
        }
        catch (Exception ignored) {
        }

        defaultHandler.uncaughtException(thread, throwable);
    }
}
