/*
 * Keeps an ordered queue of HTTP tasks in memory, mirrors it in the "TransceiverTask" table, and
 * sends the tasks through HttpTransceiver one head at a time. recoverPendingTransceiverTasks must
 * run first: it reloads the user's rows, deletes unreferenced sync files and switches to
 * INITIALISED, and only then does addTask accept tasks. Each add stores its task, drops queued
 * tasks the new one replaces, and schedules processPendingSync 3000 ms later. A pass runs
 * syncTasks behind the processing flag, deletes handled rows, records the first failing task for
 * the invalid-task listener, and then tells every SyncManagerListener whether the queue is empty.
 */
package ch.root.perigonmobile.communication;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import androidx.core.util.Pair;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.data.Database;
import ch.root.perigonmobile.data.IDeleteStatement;
import ch.root.perigonmobile.data.IInsertStatement;
import ch.root.perigonmobile.data.entity.TransceiverTask;
import ch.root.perigonmobile.data.serialisation.JsonHelper;
import ch.root.perigonmobile.tools.ExceptionHelper;
import ch.root.perigonmobile.tools.StringT;
import ch.root.perigonmobile.tools.log.LogLevel;
import ch.root.perigonmobile.tools.log.LogT;
import ch.root.perigonmobile.util.ObjectUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Process-wide singleton; the queue, the failure record and the state are shared by every caller
 * and by the background sync threads.
 */
public class SyncManager {

    /**
     * Milliseconds used as both delay and period of the timer in addTask; the timer task cancels
     * itself after its first run, so in practice it is a one-shot 3 s delay.
     */
    private static final int SYNCHRONISATION_INTERVAL_SHORT = 3000;

    private static final String LOG_SYNC_START = "Sync start";
    private static final String LOG_TASK_SYNC_ERROR = "Error task sync";
    private static SyncManager instance;
    private static final Object lockObjectStatic = new Object();
    /**
     * Guards only the check-and-set of processing in processPendingSync, so two callers cannot
     * both start a pass.
     */
    private final Object lockObject = new Object();
    /**
     * FIFO of tasks not yet confirmed by the server; the head is always the next task to send and
     * stays queued until its request succeeds or it is discarded.
     */
    private final ConcurrentLinkedQueue<TransceiverTask> pendingTransceiverTasks = new ConcurrentLinkedQueue<>();
    /**
     * Copy-on-write so notifyPendingSyncProcessed can iterate while listeners are added or
     * removed.
     */
    private final CopyOnWriteArrayList<SyncManagerListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * First task that failed with a non-retryable error since the last resetInvalidTaskCache; it
     * is set only while null, so later failures are just logged.
     */
    private TransceiverTask invalidTransceiverTask;
    /**
     * Exception of that task, or of an UNAUTHORIZED response when no invalid task is recorded.
     */
    private Exception exception;
    private InvalidTransceiverTaskListener _invalidTransceiverTaskListener;

    /**
     * RECOVER_PENDING_TASKS lasts until the stored rows are reloaded; addTask throws in any state
     * other than INITIALISED.
     */
    public enum SyncManagerState {
        INITIALISED, RECOVER_PENDING_TASKS
    }

    /**
     * Read and written inside blocks synchronized on the current enum constant.
     */
    private SyncManagerState state;

    /**
     * Volatile because syncTasks clears it in its finally block, often on an AsyncTask thread, and
     * the next processPendingSync must see that.
     */
    private volatile boolean processing = false;

    /**
     * Double-checked lazy creation under lockObjectStatic, so at most one instance is built even
     * when threads race.
     */
    public static SyncManager getInstance() {
        if (instance == null) {
            synchronized (lockObjectStatic) {
                if (instance == null) {
                    instance = new SyncManager();
                }
            }
        }

        return instance;
    }

    /**
     * Starts before recovery, so no task can be added until recoverPendingTransceiverTasks has
     * loaded the stored queue.
     */
    private SyncManager() {
        state = SyncManagerState.RECOVER_PENDING_TASKS;
    }

    /**
     * Reports whether the queue is empty at the moment of the call; it runs after each pass and
     * also when a pass is skipped for lack of connection or login.
     */
    private synchronized void notifyPendingSyncProcessed() {
        for (SyncManagerListener listener : listeners) {
            listener.onPendingSyncProcessed(getTasksInQueueCount() == 0);
        }
    }

    /**
     * Returns null for an order-dependent task or when nothing matches. Otherwise it returns only
     * the queued tasks that isReplacableWith matched and this call actually removed, deleting
     * their rows when updateDatabase is true. Example: with queue A, B, C, where B and C match and
     * syncTasks polls B between the scan and the removal, the result is [C].
     */
    private ArrayList<TransceiverTask> removeSimilarNotOrderDependentTask(TransceiverTask newTask, boolean updateDatabase) throws Exception {
        if (newTask.isOrderDependendent()) {
            return null;
        }
        ArrayList<TransceiverTask> removedTasks = null;
        for (TransceiverTask pendingTask : pendingTransceiverTasks) {
            if (pendingTask.isReplacableWith(newTask)) {
                if (removedTasks == null) {
                    removedTasks = new ArrayList<>();
                }
                removedTasks.add(pendingTask);
            }
        }

        if (removedTasks != null) {
            // objects to be removed must also be removed from queue, check if that was successful
            synchronized (pendingTransceiverTasks) {
                for (int i = 0; i < removedTasks.size(); i++) {
                    TransceiverTask removedTask = removedTasks.get(i);
                    // A failed remove means another thread already took the task; dropping it and
                    // stepping i back keeps the element that shifts into slot i from being
                    // skipped.
                    if (!pendingTransceiverTasks.remove(removedTask)) {
                        removedTasks.remove(i);
                        i--;
                    } else {
                        // False lets the batch variant gather all deletes into one database call.
                        if (updateDatabase) {
                            Database db = Database.getInstance();
                            db.executeDeleteStatement(new IDeleteStatement[]{new TransceiverTaskDeleteStatement(removedTask)});
                        }
                        if (LogT.I) {
                            LogT.i("Removed task", removedTask.toString());
                        }
                    }
                }
            }
        }
        return removedTasks;
    }

    /**
     * Batch variant: each incoming task is compared only with tasks already queued, not with the
     * rest of currentList, because the list is enqueued afterwards; all collected deletes go to
     * the database in a single call.
     */
    private void removeSimilarNotOrderDependentTask(List<TransceiverTask> currentList) throws Exception {
        ArrayList<IDeleteStatement> deleteStatements = null;
        for (TransceiverTask currentTask : currentList) {
            ArrayList<TransceiverTask> removedTasks = removeSimilarNotOrderDependentTask(currentTask, false);
            if (removedTasks != null) {
                if (deleteStatements == null) {
                    // Capacity is only a size hint; the list grows if more tasks are removed.
                    deleteStatements = new ArrayList<>(currentList.size());
                }
                for (TransceiverTask removedTask : removedTasks) {
                    deleteStatements.add(new TransceiverTaskDeleteStatement(removedTask));
                }
            }
        }
        if (deleteStatements != null) {
            Database db = Database.getInstance();
            db.executeDeleteStatement(deleteStatements.toArray(new IDeleteStatement[deleteStatements.size()]));
        }
    }

    /**
     * The contains check makes a repeated registration a no-op.
     */
    public synchronized void addListener(SyncManagerListener listener) {
        if (!this.listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void setInvalidTransceiverTaskListener(InvalidTransceiverTaskListener listener) {
        this._invalidTransceiverTaskListener = listener;
    }

    /**
     * Runs whenever invalidTransceiverTask is set or reset, so the listener can refresh what it
     * shows.
     */
    private void notifyInvalidTransceiverTaskListener() {
        ObjectUtils.tryInvoke(_invalidTransceiverTaskListener,
                InvalidTransceiverTaskListener::onInvalidTransceiverTaskChanged);
    }

    /**
     * A null or empty list returns before the state check. Otherwise replaced tasks go first, the
     * new tasks are queued in list order and inserted in one statement, and a sync is scheduled.
     */
    public void addTask(List<TransceiverTask> taskList) throws Exception {
        if (taskList == null || taskList.isEmpty()) {
            return;
        }

        if (getState() != SyncManagerState.INITIALISED) {
            throw new Exception("add not allowed while in the current state.");
        }
        removeSimilarNotOrderDependentTask(taskList);

        // Holds the last filled slot; starting at -1 makes the first queued task land in slot 0.
        int index = -1;
        TransceiverTaskInsertStatement[] insertStatements = new TransceiverTaskInsertStatement[taskList.size()];
        for (TransceiverTask task : taskList) {
            if (pendingTransceiverTasks.offer(task)) {
                index += 1;
                insertStatements[index] = new TransceiverTaskInsertStatement(task);
                if (LogT.I) {
                    LogT.i("Enqueued task", task.toString());
                }
            }
        }
        Database db = Database.getInstance();
        db.executeInsertStatement(insertStatements);

        // Each call creates its own Timer, whose thread ends once the task cancels it. Several
        // quick adds start several timers; the processing flag makes the later ones return while a
        // pass is running.
        Timer timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                processPendingSync();
                this.cancel();
                timer.cancel();
            }
        };
        timer.schedule(timerTask, SYNCHRONISATION_INTERVAL_SHORT, SYNCHRONISATION_INTERVAL_SHORT);
    }

    /**
     * Single-task variant: replaced rows are deleted right away rather than batched.
     */
    public void addTask(TransceiverTask task) throws Exception {
        if (task == null) {
            return;
        }

        if (getState() != SyncManagerState.INITIALISED) {
            throw new Exception("add not allowed while in the current state.");
        }
        // Runs before offer, so the new task is never among the candidates it removes.
        removeSimilarNotOrderDependentTask(task, true);
        pendingTransceiverTasks.offer(task);

        Database db = Database.getInstance();
        db.executeInsertStatement(new TransceiverTaskInsertStatement[]{new TransceiverTaskInsertStatement(task)});
        if (LogT.I) {
            LogT.i("Enqueued task", task.toString());
        }

        Timer timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                processPendingSync();
                this.cancel();
                timer.cancel();
            }
        };
        timer.schedule(timerTask, SYNCHRONISATION_INTERVAL_SHORT, SYNCHRONISATION_INTERVAL_SHORT);
    }

    public Exception getFirstException() {
        return exception;
    }

    public TransceiverTask getInvalidTransceiverTask() {
        return invalidTransceiverTask;
    }

    /**
     * Skips entries whose user name equals the current user's system user id as a string, and
     * formats the rest as "name (display name)".
     */
    public Set<String> getNamesOfOtherUsersWithNotYetSynchronizedDataOnThisDevice() {
        HashSet<String> userNames = new HashSet<>();
        String currentlyLoggedInUserId = PerigonMobileApplication.getInstance().getServiceUser().getSystemUserId().toString();
        for (Pair<String, String> userData : getUsersWithNotYetSynchronizedData()) {
            if (currentlyLoggedInUserId.equals(userData.first)) {
                continue;
            }
            userNames.add(userData.first + " (" + userData.second + ")");
        }
        return userNames;
    }

    /**
     * Grouping by UserName yields one row per user; in SQLite, DisplayName then comes from one row
     * of that group.
     */
    private Set<Pair<String, String>> getUsersWithNotYetSynchronizedData() {
        String[] columnNames = {"UserName", "DisplayName"};
        Set<Pair<String, String>> users = new HashSet<>();
        // Synchronizes on the Database instance, the same lock recovery holds while it reads the
        // table.
        synchronized (Database.getInstance()) {
            Database db = Database.getInstance();
            // try-with-resources closes both the cursor and the database handle, even if the query
            // throws.
            try (SQLiteDatabase readableDatabase = db.getReadableDatabase();
                 Cursor c = readableDatabase.query("TransceiverTask",
                         columnNames,
                         null,
                         null,
                         "UserName",
                         null,
                         null)) {
                if (c.moveToFirst()) {
                    do {
                        users.add(Pair.create(c.getString(0), c.getString(1)));
                    } while (c.moveToNext());
                }
            }
        }
        return users;
    }

    /**
     * Header with the count, then one task's toString per line, all taken under the queue lock so
     * synchronized removals cannot interleave with the dump.
     */
    public CharSequence getPendingTransceiverTaskLog() {
        StringBuilder log = new StringBuilder();

        synchronized (pendingTransceiverTasks) {
            log.append(String.format("Synchronisation state - pending %s", pendingTransceiverTasks.size()));
            log.append(System.lineSeparator());

            for (TransceiverTask task : pendingTransceiverTasks) {
                log.append(task.toString());
                log.append(System.lineSeparator());
            }
        }

        return log;
    }

    public SyncManagerState getState() {
        synchronized (state) {
            return state;
        }
    }

    /**
     * ConcurrentLinkedQueue.size walks the whole queue, so the count costs time proportional to
     * its length.
     */
    public int getTasksInQueueCount() {
        return pendingTransceiverTasks.size();
    }

    /**
     * Matches the task's object id, not its task id; a null id, or a null task in the queue, never
     * matches.
     */
    public boolean isTaskPending(UUID controlId) {
        if (controlId != null) {
            for (TransceiverTask task : pendingTransceiverTasks) {
                if (task != null && controlId.equals(task.getObjectId())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Defaults to running the pass on an AsyncTask.
     */
    public void processPendingSync() {
        processPendingSync(true);
    }

    /**
     * When there is no transceiver, connection, login or authentication, the pass is skipped but
     * listeners are still notified. A caller arriving while a pass runs returns without notifying.
     * A null usePerigonThread fails when the Boolean is unboxed.
     */
    public void processPendingSync(Boolean usePerigonThread) {
        if (HttpTransceiver.getInstance() == null
                || !HttpTransceiver.isConnected()
                || !PerigonMobileApplication.getInstance().isLoggedIn()
                || !HttpTransceiver.getInstance().isAuthenticated()) {
            notifyPendingSyncProcessed();
            return;
        }

        synchronized (lockObject) {
            if (processing) {
                return;
            }
            processing = true;
            if (LogT.I) {
                LogT.i("processing main", Boolean.toString(processing));
            }
        }

        if (LogT.I) {
            LogT.i(LOG_SYNC_START, LOG_SYNC_START);
        }

        // With AsyncTask, syncTasks runs in doInBackground and listeners hear from onPostExecute
        // on the main thread; otherwise both run on the caller's thread.
        if (usePerigonThread) {
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... voids) {
                    syncTasks();
                    return null;
                }

                @Override
                protected void onPostExecute(Void voids) {
                    notifyPendingSyncProcessed();
                    super.onPostExecute(voids);
                }
            }.execute();
        } else {
            syncTasks();
            notifyPendingSyncProcessed();
        }
    }

    /**
     * Sends tasks head by head, peeking so a task leaves the queue only after it is handled. Sent
     * or discarded tasks are collected and their rows deleted in one batch at the end. The loop
     * stops at the first failure that is not discarded, leaving that task at the head for the next
     * pass. The finally block clears processing even if something throws.
     */
    private void syncTasks() {

        List<TransceiverTask> syncedTransceiverTasks = new ArrayList<>(pendingTransceiverTasks.size());
        try {
            while (!pendingTransceiverTasks.isEmpty()) {
                TransceiverTask task = pendingTransceiverTasks.peek();
                if (task == null) {
                    break;
                }

                if (LogT.I) {
                    LogT.i("Sync task", task.toString());
                }
                FileInputStream fileInputStream = null;
                try {
                    // POST may carry a stream opened from the task's file; a missing file raises
                    // InvalidTransceiverTaskException, which discards the task. Non-empty byte
                    // content takes precedence over string content.
                    switch (task.getHttpAction()) {
                        case POST:
                            if(!StringT.isNullOrEmpty(task.getFilePath())) {
                                File file = new File(task.getFilePath());
                                if (!file.exists()) {
                                    throw new InvalidTransceiverTaskException(ServiceResult.StatusCodeType.ObjectNotFound, "The file associated with the transceiver task does not exist.");
                                }
                                fileInputStream = new FileInputStream(file);

                            }
                            if (task.getByteContent() == null || task.getByteContent().length <= 0) {
                                HttpTransceiver.getInstance().post(task.getUrl(), task.getContent(), fileInputStream, task.getLockId());
                                break;
                            } else {
                                HttpTransceiver.getInstance().post(task.getUrl(), task.getByteContent(), fileInputStream, task.getLockId());
                                break;
                            }
                        case PUT:
                            HttpTransceiver.getInstance().put(task.getUrl(), task.getContent(), task.getLockId());
                            break;
                        case DELETE:
                            HttpTransceiver.getInstance().delete(task.getUrl(), task.getLockId());
                            break;
                    }
                    // Polls only if the head still has this task's id, because removeHeadOfQueue
                    // or setInitialState may have changed the queue while the request was running.
                    synchronized (pendingTransceiverTasks) {
                        TransceiverTask pendingTask = pendingTransceiverTasks.peek();
                        if (pendingTask != null && pendingTask.getTransceiverTaskId().equals(task.getTransceiverTaskId())) {
                            task.freeResources();
                            pendingTransceiverTasks.poll();
                        }
                    }
                    // Recorded even if the head had changed, so the row for this task is still
                    // deleted.
                    syncedTransceiverTasks.add(task);
                } catch (TransceiverException e) {
                    // The status code decides whether the task is discarded, recorded as invalid
                    // or kept for retry; in every case the loop ends after this switch.
                    switch (e.getStatusCode()) {
                        case OK:
                            break;
                        // With a lock id the task is discarded. Without one it stays at the head
                        // and is recorded if it is the first failure, so later tasks wait until it
                        // is removed.
                        case FORBIDDEN:
                            if (task.getLockId() != null) { //if you have a lock
                                LogException(LogLevel.Warning, task, e);

                                //throw away
                                task.freeResources();
                                pendingTransceiverTasks.poll();
                                syncedTransceiverTasks.add(task);
                            } else {
                                if (invalidTransceiverTask == null) {
                                    LogException(LogLevel.Error, task, e);

                                    //only report the first task which generated the exception
                                    invalidTransceiverTask = task;
                                    exception = e;
                                    notifyInvalidTransceiverTaskListener();
                                } else {
                                    LogException(LogLevel.Warning, task, e);
                                }
                            }
                            break;
                        // The task is discarded and the pass still stops here; the remaining tasks
                        // wait for the next pass.
                        case NOT_FOUND: //entity was deleted on server so remove task
                            LogException(LogLevel.Error, task, e);

                            //throw away
                            task.freeResources();
                            pendingTransceiverTasks.poll();
                            syncedTransceiverTasks.add(task);
                            break;
                        // The task is kept. Only the exception is recorded, and
                        // invalidTransceiverTask stays null, so the invalid-task listener is not
                        // called.
                        case UNAUTHORIZED:
                            LogException(LogLevel.Debug, task, e);

                            if (invalidTransceiverTask == null) {
                                //only report the first task which generated the exception
                                exception = e;
                            }
                            break;
                        // Network-level failures are logged at debug and the task stays at the
                        // head for the next pass.
                        case SERVICE_UNAVAILABLE:
                        case REQUEST_TIMEOUT:
                        case NO_NETWORK_PRESENT:
                        case UNKNOWN_HOST:
                        case CONNECTION_REFUSED:
                        case CONNECTION_ABORT:
                        case SSL_ERROR:
                            LogException(LogLevel.Debug, task, e);
                            break;
                        // Any other status is handled like a forbidden task without a lock:
                        // recorded if it is the first failure, then kept.
                        default:
                            if (invalidTransceiverTask == null) {
                                LogException(LogLevel.Error, task, e);

                                //only report the first task which generated the exception
                                invalidTransceiverTask = task;
                                exception = e;
                                notifyInvalidTransceiverTaskListener();
                            } else {
                                LogException(LogLevel.Warning, task, e);
                            }
                            break;
                    }
                    // stop processing the queue
                    break;
                } catch (InvalidTransceiverTaskException e) {
                    // Unlike the other failures, the loop continues with the next task after
                    // discarding this one.
                    LogException(LogLevel.Warning, task, e);
                    task.freeResources();
                    pendingTransceiverTasks.poll();
                    syncedTransceiverTasks.add(task);
                } catch (Exception e) {
                    // Any other failure is recorded if it is the first, the task stays at the
                    // head, and the pass stops.
                    if (invalidTransceiverTask == null) {
                        LogException(LogLevel.Error, task, e);

                        //only report the first task which generated the exception
                        invalidTransceiverTask = task;
                        exception = e;
                        notifyInvalidTransceiverTaskListener();
                    } else {
                        LogException(LogLevel.Warning, task, e);
                    }
                    // stop processing the queue
                    break;
                } finally {
                    // Closes the file stream on every path, including after a break; a close
                    // failure is only logged.
                    if (fileInputStream != null) {
                        try {
                            fileInputStream.close();
                        } catch (IOException e) {
                            LogT.e(e);
                        }
                    }
                }
            }

            // Reached only when the loop exits without throwing; otherwise the tasks sent in this
            // pass keep their rows.
            deleteTasksFromDatabase(syncedTransceiverTasks);
        } finally {
            processing = false;
        }
    }

    /**
     * Builds one delete statement per task, keyed by TransceiverTaskId, and sends them together.
     * On failure it retries once and then only logs, so those rows could come back on a later
     * recovery. An empty list does nothing.
     */
    private void deleteTasksFromDatabase(List<TransceiverTask> syncedTransceiverTasks) {
        if (!syncedTransceiverTasks.isEmpty()) {
            IDeleteStatement[] deleteStatements = new IDeleteStatement[syncedTransceiverTasks.size()];
            for (int i = 0; i < syncedTransceiverTasks.size(); i++) {
                deleteStatements[i] = new TransceiverTaskDeleteStatement(syncedTransceiverTasks.get(i));
            }
            if (LogT.I) {
                LogT.i("Task processed", Integer.toString(syncedTransceiverTasks.size()));
            }

            try {
                Database db = Database.getInstance();
                db.executeDeleteStatement(deleteStatements);
            } catch (Exception e) { //if delete fails try again one more time otherwise log it
                try {
                    Database db = Database.getInstance();
                    db.executeDeleteStatement(deleteStatements);
                } catch (Exception e1) {
                    LogT.e(null, e1);
                }
            }
        }
    }

    /**
     * Logs two entries, the task and then the exception details. Debug and any level without its
     * own case fall to the default branch, which logs at debug.
     */
    private static void LogException(LogLevel level, TransceiverTask task, Exception e) {
        switch (level) {
            default:
                LogT.d(LOG_TASK_SYNC_ERROR, task.toString());
                LogT.d(LOG_TASK_SYNC_ERROR, ExceptionHelper.getExceptionInfo(e));
                break;
            case Warning:
                LogT.w(LOG_TASK_SYNC_ERROR, task.toString());
                LogT.w(LOG_TASK_SYNC_ERROR, ExceptionHelper.getExceptionInfo(e));
                break;
            case Error:
                LogT.e(LOG_TASK_SYNC_ERROR, task.toString());
                LogT.e(LOG_TASK_SYNC_ERROR, ExceptionHelper.getExceptionInfo(e));
                break;
            case Information:
                LogT.i(LOG_TASK_SYNC_ERROR, task.toString());
                LogT.i(LOG_TASK_SYNC_ERROR, ExceptionHelper.getExceptionInfo(e));
                break;
        }
    }

    /**
     * Captures the task's ContentValues when constructed; later changes to the task are not
     * reflected in the insert.
     */
    private class TransceiverTaskInsertStatement implements IInsertStatement {
        private final ContentValues contentValues;

        private TransceiverTaskInsertStatement(TransceiverTask task) {
            contentValues = task.getContentValues();
        }

        @Override
        public ContentValues getContentValues() {
            return contentValues;
        }

        @Override
        public String getTableName() {
            return "TransceiverTask";
        }
    }

    /**
     * Deletes the row by TransceiverTaskId, which is passed as a bound argument rather than
     * concatenated.
     */
    private class TransceiverTaskDeleteStatement implements IDeleteStatement {
        private final String whereString;
        private final String[] args;

        private TransceiverTaskDeleteStatement(TransceiverTask task) {
            whereString = "TransceiverTaskId = ?";
            args = new String[]{task.getTransceiverTaskId().toString()};
        }

        @Override
        public String getWhereClause() {
            return whereString;
        }

        @Override
        public String[] getWhereArgs() {
            return args;
        }

        @Override
        public String getTableName() {
            return "TransceiverTask";
        }
    }

    public boolean hasPendingTransceiverTasks() {
        synchronized (pendingTransceiverTasks) {
            return !pendingTransceiverTasks.isEmpty();
        }
    }

    /**
     * Precondition: the queue is empty, otherwise it throws. It loads the user's rows in ascending
     * ProcessOrder, deletes sync files no recovered task uses, switches to INITIALISED and starts
     * a pass when tasks exist and the user is logged in.
     */
    public void recoverPendingTransceiverTasks(UUID systemUserId, boolean usePerigonThread) {
        if (!pendingTransceiverTasks.isEmpty()) {
            throw new UnsupportedOperationException("pending transceiver task list already contains items");
        }
        Database db = Database.getInstance();
        synchronized (db) {
            String[] columnNames = TransceiverTask.getColumnNames();
            try (SQLiteDatabase readableDatabase = db.getReadableDatabase();
                 Cursor c = readableDatabase.query("TransceiverTask",
                         columnNames,
                         "UserId = '" + systemUserId + "'",
                         null,
                         null,
                         null,
                         "ProcessOrder ASC")) {
                if (c.moveToFirst()) {
                    do {
                        TransceiverTask task = new TransceiverTask(c);
                        pendingTransceiverTasks.offer(task);
                        if (LogT.I) {
                            LogT.i("DB Recovered TT", task.toString());
                        }
                    } while (c.moveToNext());
                }
            }
        }

        //remove files on disk which are not required so these does not consume storage space
        {
            // A file is kept only if its absolute path equals some task's stored path exactly.
            HashSet<String> filePathes = new HashSet<>();
            for (TransceiverTask task : pendingTransceiverTasks) {
                if (!StringT.isNullOrWhiteSpace(task.getFilePath())) {
                    filePathes.add(task.getFilePath());
                }
            }

            File syncDir = TransceiverTask.getSyncDirectory();
            for (File file : syncDir.listFiles()) {
                if (!filePathes.contains(file.getAbsolutePath())) {
                    file.delete();
                }
            }
        }

        // Set after loading and cleanup, so addTask stays rejected until the queue holds the
        // stored tasks.
        synchronized (state) {
            state = SyncManagerState.INITIALISED;
        }

        if (LogT.I) {
            LogT.i("Sync", "Initialised");
        }

        if (!pendingTransceiverTasks.isEmpty() && PerigonMobileApplication.getInstance().isLoggedIn()) {
            processPendingSync(usePerigonThread);
        }
    }

    /**
     * Drops the task blocking the queue under the queue lock and deletes its row. It then enqueues
     * a POST to the log URL naming the user (or "UNKNOWN") and the removed task as JSON. If
     * addTask throws, for example outside INITIALISED, the failure is only logged.
     */
    public void removeHeadOfQueue() {
        synchronized (pendingTransceiverTasks) {
            List<TransceiverTask> poppedTransceiverTasks = new ArrayList<>(1);
            TransceiverTask poppedTransceiverTask = pendingTransceiverTasks.poll();
            if (poppedTransceiverTask != null) {
                poppedTransceiverTask.freeResources();
                poppedTransceiverTasks.add(poppedTransceiverTask);
                deleteTasksFromDatabase(poppedTransceiverTasks);

                //log that the head of the queue was removed
                try {
                    PerigonMobileApplication application = PerigonMobileApplication.getInstance();
                    String message = application.getString(R.string.problem_diagnosis_head_of_sync_queue_was_removed,
                            application.getServiceUser() == null ? "UNKNOWN" : application.getServiceUser().getLoginName(),
                            JsonHelper.getGsonInstance().toJson(poppedTransceiverTask));
                    addTask(new TransceiverTask(UrlManager.getWriteToLogUrl(), JsonHelper.getGsonInstance().toJson(message), TransceiverTask.HttpAction.POST, UUID.randomUUID(), true));
                } catch (Exception e) {
                    LogT.e(null, "Failed to add log task to sync queue after user removed head of queue.", e);
                }
            }
        }
    }

    public synchronized void removeListener(SyncManagerListener listener) {
        listeners.remove(listener);
    }

    /**
     * Clears the recorded failure so the next failing task can be recorded, and notifies the
     * listener.
     */
    public void resetInvalidTaskCache() {
        invalidTransceiverTask = null;
        exception = null;
        notifyInvalidTransceiverTaskListener();
    }

    /**
     * Returns to the pre-recovery state: the in-memory queue is emptied but the table rows stay,
     * so a later recovery reloads them; addTask throws until then.
     */
    public void setInitialState() {
        synchronized (state) {
            state = SyncManagerState.RECOVER_PENDING_TASKS;
            pendingTransceiverTasks.clear();
            resetInvalidTaskCache();
        }
    }
}
