/*
 * Loads the data the app needs offline by passing a fixed set of subscribers to an AsyncTask and
 * tracking when each one finishes. loadOfflineModeData chooses the subscribers from licences and
 * configuration, sets the shared static state to Loading and starts a new task. doInBackground
 * starts every subscriber that does not report progress at once, and starts progress-reporting
 * ones from a queue, one at a time, once only those remain. Each subscriber reports back through
 * one shared listener that removes it from a wait list; the last response sets the final state,
 * saves application state and cleans up. Errors go to handleError, which allows one retry after
 * five seconds before falling back to None; state, retry count, listeners and last progress are
 * static, so they outlive each task instance.
 */
package ch.root.perigonmobile.systemdata;

import android.os.AsyncTask;
import android.os.SystemClock;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.care.besa.BesaKeyAspectData;
import ch.root.perigonmobile.care.careplan.CarePlanData;
import ch.root.perigonmobile.care.careplan.ShipCareDescriptionData;
import ch.root.perigonmobile.care.careservice.CareServiceData;
import ch.root.perigonmobile.care.publishercareplan.PublisherCarePlanData;
import ch.root.perigonmobile.care.wound.WoundData;
import ch.root.perigonmobile.communication.UrlManager;
import ch.root.perigonmobile.customerdata.CustomerData;
import ch.root.perigonmobile.customerdata.CustomerOfflineData;
import ch.root.perigonmobile.data.IOfflineDataSubscriber;
import ch.root.perigonmobile.data.entity.Customer;
import ch.root.perigonmobile.data.entity.PlannedTime_Resource;
import ch.root.perigonmobile.document.DocumentData;
import ch.root.perigonmobile.perigoninfodata.PerigonInfoData;
import ch.root.perigonmobile.scheduledata.ScheduleData;
import ch.root.perigonmobile.scheduledata.ScheduleDataBundle;
import ch.root.perigonmobile.tools.AsyncResultListener;
import ch.root.perigonmobile.tools.DateHelper;
import ch.root.perigonmobile.tools.ProgressListener;
import ch.root.perigonmobile.tools.ProgressState;
import ch.root.perigonmobile.tools.Stopwatch;
import ch.root.perigonmobile.tools.StringT;
import ch.root.perigonmobile.tools.log.LogT;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Queue;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public final class OfflineModeDataLoader extends AsyncTask<IOfflineDataSubscriber, Void, Void> {

    /**
     * Shared load state returned by getState; TryingLater marks a scheduled retry, and
     * LoadedWithoutDocuments marks a finish where the last subscriber to respond reports progress
     * and says its WLAN-restricted data is not loaded.
     */
    public enum OfflineDataState {Loaded, LoadedWithoutDocuments, Loading, None, TryingLater}

    /**
     * Static so listeners persist across task instances; copy-on-write lists let the notify loops
     * iterate while listeners register or unregister from other threads.
     */
    private static CopyOnWriteArrayList<ProgressListener> _progressListeners = new CopyOnWriteArrayList<>();
    private static CopyOnWriteArrayList<IOfflineModeListener> offlineModeListeners = new CopyOnWriteArrayList<>();
    /**
     * Number of retries allowed after a failed load; with 1, the first error schedules a retry and
     * the second error gives up.
     */
    private static final int RETRIES_DEFAULT = 1;

    /**
     * Decremented only by handleError under the class lock and restored only by resetState.
     */
    private static volatile int retries = RETRIES_DEFAULT;
    private static volatile OfflineDataState state = OfflineDataState.None;
    /**
     * Most recent progress, replayed to listeners that register while a load is running; cleared
     * in cleanUpOfflineModeLoad.
     */
    private static ProgressState _lastProgressState;
    /**
     * Debug-only count of finished non-progress subscribers; each debug thread waits until it
     * equals that thread's own index, so the subscribers run one after another and can be timed
     * separately.
     */
    private volatile AtomicInteger _currentExecutionNumberForDebug;
    private Stopwatch _watch;
    /**
     * Progress-reporting subscribers not yet started; set to null on cleanup, so a late call to
     * loadNextOfflineDataSubscriberWithProgress does nothing.
     */
    private Queue<IOfflineDataSubscriberWithProgress> _withProgressQueue = null;

    /**
     * Private constructor prevents any other class from instantiating.
     */
    private OfflineModeDataLoader() {

    }

    private static void notifyProgressListener(ProgressState progressState) {

        for (ProgressListener progressListener : _progressListeners) {
            progressListener.onProgress(progressState);
        }
    }

    public static void addOfflineModeListener(IOfflineModeListener offlineModeListener) {
        offlineModeListeners.add(offlineModeListener);
    }

    public static OfflineDataState getState() {
        return state;
    }

    /**
     * Does nothing unless the user is logged in; it sets Loading and notifies listeners before the
     * task starts, so observers see the change at once. Each call creates a new task, because an
     * AsyncTask instance can only be executed once.
     */
    public static void loadOfflineModeData() {

        PerigonMobileApplication app = PerigonMobileApplication.getInstance();

        if (!app.isLoggedIn()) {
            return;
        }

        state = OfflineDataState.Loading;

        for (IOfflineModeListener listener : offlineModeListeners) {

            if (listener != null) {
                listener.onStateChanged();
            }
        }

        PerigonMobileApplication perigonMobileApplication = PerigonMobileApplication.getInstance();
        // The order of additions is the order in which subscribers are started and, for progress
        // subscribers, the order of the progress queue.
        ArrayList<IOfflineDataSubscriber> dataSubscribers = new ArrayList<>();
        dataSubscribers.add(new CustomerOfflineData());
        dataSubscribers.add(perigonMobileApplication.getWorkReportData());
        dataSubscribers.add(perigonMobileApplication.getScheduleData());
        dataSubscribers.add(perigonMobileApplication.getProductData());
        dataSubscribers.add(FormDefinitionData.getInstance());
        dataSubscribers.add(WoundData.getInstance());
        dataSubscribers.add(perigonMobileApplication.getMedicamentData());
        dataSubscribers.add(perigonMobileApplication.getTraineeData());
        dataSubscribers.add(CareServiceData.getInstance());
        dataSubscribers.add(PerigonInfoData.getInstance().getPlannedCustomerToDoFolder());
        dataSubscribers.add(PublisherCarePlanData.getInstance());

        // DocumentData is only added when allowed, but cleanUpOfflineModeLoad releases its
        // instance in every case.
        if (perigonMobileApplication.isAllowedToLoadOfflinePerigonDocs()) {
            dataSubscribers.add(DocumentData.getInstance());
        }

        boolean isBesaLicenced = perigonMobileApplication.isBesaLicensed();
        // Besa data needs a licence plus a non-blank service address and a non-blank API key; a
        // licence without both only logs an error and Besa is skipped.
        boolean isBesaCorrectlyConfigured = !StringT.isNullOrWhiteSpace(UrlManager.getBesaServiceAddress()) && !StringT.isNullOrWhiteSpace(PerigonMobileApplication.getConfiguration().getBesaApiKey());

        if (isBesaLicenced && !isBesaCorrectlyConfigured) {
            LogT.e("Besa", "Besa is licensed but not configured.");
        }

        if( isBesaLicenced && isBesaCorrectlyConfigured) {
            dataSubscribers.add(BesaKeyAspectData.getInstance());
        }

        if (perigonMobileApplication.isShipLicensed()) {
            dataSubscribers.add(ShipCareDescriptionData.getInstance());
        }

        IOfflineDataSubscriber[] dataLoader = new IOfflineDataSubscriber[dataSubscribers.size()];
        dataLoader = dataSubscribers.toArray(dataLoader);

        // Load offline data
        OfflineModeDataLoader offlineModeDataLoader = new OfflineModeDataLoader();
        offlineModeDataLoader.execute(dataLoader);
    }

    /**
     * Adds the listener and, if a load is in progress, sends it the last known progress at once,
     * so it does not have to wait for the next update.
     */
    public static void registerProgressListener(ProgressListener progressListener) {

        _progressListeners.add(progressListener);

        ProgressState lastProgress = _lastProgressState;

        if(lastProgress != null && OfflineModeDataLoader.getState().equals(OfflineDataState.Loading)) {
            progressListener.onProgress(lastProgress);
        }
    }

    public static void removeOfflineModeListener(IOfflineModeListener offlineModeListener) {
        offlineModeListeners.remove(offlineModeListener);
    }

    /**
     * Returns to None and restores the retry budget, so a later failed load may retry again.
     */
    public static void resetState() {
        state = OfflineDataState.None;
        retries = RETRIES_DEFAULT;
    }

    public static void unregisterProgressListener(ProgressListener progressListener) {
        _progressListeners.remove(progressListener);
    }

    /**
     * Runs when a load finishes, on final failure and before each retry; clearing
     * _lastProgressState stops old progress from being replayed to new listeners.
     */
    private void cleanUpOfflineModeLoad() {

        DocumentData.releaseInstance();

        _withProgressQueue = null;

        if (LogT.D) {
            Stopwatch watch = _watch;
            if (watch != null) {
                watch.PrintToLogcat();
            }
        }

        _lastProgressState = null;
    }

    /**
     * Acts only while state is Loading, so when a load hits several errors only the first one
     * decides between retry and failure; later errors just notify listeners and log. Example with
     * retries at 1: the first error tests 1 > 0, leaves retries at 0 and schedules a reload in
     * 5000 ms under TryingLater; the next error tests 0 > 0, sets None and cleans up.
     */
    private void handleError(Exception e) {

        // On first error, try again in 5 seconds, so the decision which state we need
        // is only taken once.
        synchronized (OfflineModeDataLoader.class) {

            if (state == OfflineDataState.Loading) {

                if (retries-- > 0) {
                    state = OfflineDataState.TryingLater;
                    final Timer timer = new Timer();
                    TimerTask timerTask = new TimerTask() {
                        @Override
                        public void run() {
                            // Cancelling releases the timer's thread; the task then clears this
                            // load and starts a fresh one, which sets Loading again only if the
                            // user is still logged in.
                            timer.cancel();
                            cleanUpOfflineModeLoad();
                            loadOfflineModeData();
                        }
                    };
                    timer.schedule(timerTask, 5000);
                } else {
                    state = OfflineDataState.None;
                    cleanUpOfflineModeLoad();
                }
            }
        }

        // Listeners are notified even when state was not Loading and nothing changed.
        for (IOfflineModeListener offlineModeListener : offlineModeListeners) {
            offlineModeListener.onStateChanged();
        }

        LogT.e("OfflineLoader", e);
    }

    /**
     * Starts the next queued progress subscriber, if there is one; the shared listener calls this
     * again after each response, so these subscribers run strictly one after another.
     */
    private void loadNextOfflineDataSubscriberWithProgress(final AsyncResultListener<IOfflineDataSubscriber> listener) {

        Queue<IOfflineDataSubscriberWithProgress> withProgressQueue = _withProgressQueue;
        if (withProgressQueue == null) {
            return;
        }

        IOfflineDataSubscriberWithProgress dataLoader = withProgressQueue.poll();
        if (dataLoader == null) {
            return;
        }

        try {
            // Each subscriber gets a new progress listener, which stores the progress for replay
            // and forwards it to every registered listener.
            dataLoader.registerProgressListener(new ProgressListener() {
                @Override
                public void onProgress(ProgressState progressState) {
                    _lastProgressState = progressState;
                    notifyProgressListener(progressState);
                }
            });

            if (LogT.D) {
                _watch.Start(dataLoader.getClass().toString());
            }

            // Completion arrives through the shared listener from doInBackground, which removes
            // this subscriber from the wait list and may start the next one.
            dataLoader.loadOfflineModeData(listener);
        } catch (Exception e) {
            handleError(e);
        }
    }

    /**
     * Debug check that logs a warning for each planned customer whose care plan is not loaded.
     */
    private void verifyOfflineDataConsistency() {

        if (!PerigonMobileApplication.IsDebug) {
            return;
        }

        PerigonMobileApplication perigonMobileApplication = PerigonMobileApplication.getInstance();
        ScheduleData scheduleOfflineData = perigonMobileApplication.getScheduleData();
        CustomerData customerOfflineData = perigonMobileApplication.getCustomerData();
        CarePlanData carePlanOfflineData = CarePlanData.getInstance();

        Date today = DateHelper.getToday();

        // Check today and tomorrow
        for (int dateIndex = 0; dateIndex < 2; dateIndex++) {

            Date dateToSync = DateHelper.addDaysToDate(today, dateIndex);
            ScheduleDataBundle scheduleDataBundle = scheduleOfflineData.getScheduleDataBundle(dateToSync, false);

            // All ResourceIds of this date
            HashSet<UUID> resourceIds = new HashSet<>();
            // The set drops duplicate resource ids, which occur when a resource has several
            // planned times on the same day.
            for (PlannedTime_Resource plannedTime_resource : scheduleDataBundle.getPlannedTime_Resources().values()) {
                resourceIds.add(plannedTime_resource.getResourceId());
            }

            // All Customers of this date
            ArrayList<Customer> customers = new ArrayList<>();
            for (UUID resourceId : resourceIds) {
                // Resources with no matching customer are skipped.
                Customer customer = customerOfflineData.getCustomerOnBaseOfResourceId(resourceId);
                if (customer != null) {
                    customers.add(customer);
                }
            }

            // Log warning if care plan is missing
            for (Customer customer : customers) {
                UUID clientId = customer.getClientId();
                // Customers without a client id are not checked.
                if (clientId != null && carePlanOfflineData.getCarePlan(clientId) == null) {
                    LogT.w("VerifyOfflineData", "Care plan should be loaded! ClientId:" + clientId.toString());
                }
            }
        }
    }

    /**
     * Returns at once for null or empty input, without changing state. It only starts the loads
     * and returns before they finish; completion is signalled entirely through the listener
     * callbacks.
     */
    @Override
    protected Void doInBackground(IOfflineDataSubscriber... listOfflineSubscribers) {

        if (listOfflineSubscribers == null || listOfflineSubscribers.length == 0) {
            return null;
        }

        if (LogT.D) {
            _watch = new Stopwatch("OfflineModeDataLoader Execution Times");
        }

        // Subscribers that have not yet responded; the load counts as complete only when this list
        // becomes empty.
        final ArrayList<IOfflineDataSubscriber> waitList = new ArrayList<IOfflineDataSubscriber>(listOfflineSubscribers.length);
        AsyncResultListener<IOfflineDataSubscriber> listener = new AsyncResultListener<IOfflineDataSubscriber>() {
            @Override
            public void onResponse(IOfflineDataSubscriber offlineDataSubscriber) {

                // Removal uses equals, so each subscriber entry is removed once per response.
                waitList.remove(offlineDataSubscriber);
                if (LogT.D) {
                    OfflineModeDataLoader.this._watch.Stop(offlineDataSubscriber.getClass().toString());
                    _currentExecutionNumberForDebug.incrementAndGet();
                }

                if (LogT.I) {
                    LogT.i("OffResponse", offlineDataSubscriber.getClass().getName());
                }

                // Example with 13 subscribers: the thirteenth response empties the list and
                // finishes the load.
                if (waitList.size() == 0) {

                    OfflineDataState finalState = OfflineDataState.Loaded;

                    // Only the subscriber that responded last is checked for WLAN-restricted data.
                    if (offlineDataSubscriber instanceof IOfflineDataSubscriberWithProgress && !((IOfflineDataSubscriberWithProgress) offlineDataSubscriber).isWlanRestrictedOfflineDataLoaded()) {
                        finalState = OfflineDataState.LoadedWithoutDocuments;
                    }

                    state = finalState;

                    for (IOfflineModeListener offlineModeListener : offlineModeListeners) {
                        offlineModeListener.onStateChanged();
                    }
                    PerigonMobileApplication.getInstance().saveApplicationState();
                    if (PerigonMobileApplication.IsDebug) {
                        verifyOfflineDataConsistency();
                    }

                    cleanUpOfflineModeLoad();
                } else {
                    // After a progress subscriber responds, the next one starts directly. After a
                    // non-progress one responds, the queue starts only if every remaining
                    // subscriber reports progress, so progress loading begins once all others have
                    // finished.
                    boolean areLeftOnesWithProgress = (offlineDataSubscriber instanceof IOfflineDataSubscriberWithProgress);

                    if (!areLeftOnesWithProgress) {
                        areLeftOnesWithProgress = true;

                        // Continue with the progress subscribers only when no other subscriber is left
                        for (IOfflineDataSubscriber subscriber : waitList) {
                            if (!(subscriber instanceof IOfflineDataSubscriberWithProgress)) {
                                areLeftOnesWithProgress = false;
                                break;
                            }
                        }
                    }

                    // load
                    if (areLeftOnesWithProgress) {
                        loadNextOfflineDataSubscriberWithProgress(this);
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                if (LogT.D) {
                    _currentExecutionNumberForDebug.incrementAndGet();
                }
                handleError(e);
            }
        };

        // Only subscribers that implement the progress
        // interface will be notified on progress.
        _withProgressQueue = new LinkedList<>();
        for (IOfflineDataSubscriber subscriber : listOfflineSubscribers) {
            if (subscriber instanceof IOfflineDataSubscriberWithProgress) {
                IOfflineDataSubscriberWithProgress subscriberWithProgress = (IOfflineDataSubscriberWithProgress) subscriber;
                _withProgressQueue.add(subscriberWithProgress);
            }
        }

        // Every subscriber stays in the wait list until it has responded
        Collections.addAll(waitList, listOfflineSubscribers);

        // Reset before the start loop, so debug thread 0 can begin at once.
        _currentExecutionNumberForDebug = new AtomicInteger(0);
        int executionNumber = 0;

        boolean wasAtLeastOneLoaded = false;
        for (IOfflineDataSubscriber subscriber : listOfflineSubscribers) {

            // Only subscribers that don't use the progress interface.
            // This will load all non-progress at the same time!
            if (!(subscriber instanceof IOfflineDataSubscriberWithProgress)) {

                try {
                    // In debug builds each non-progress subscriber runs on its own thread and
                    // polls every 500 ms until the counter reaches its index; for example, the
                    // third subscriber waits for two responses or errors. Otherwise all of them
                    // are started directly in this loop.
                    if (LogT.D) {

                        final int executionNumberForDebugCopy = executionNumber;
                        @SuppressWarnings("rawtypes") final AsyncResultListener finalListener = listener;
                        executionNumber++;

                        final IOfflineDataSubscriber s = subscriber;
                        Thread t = new Thread() {
                            @SuppressWarnings("unchecked")
                            @Override
                            public void run() {

                                while (_currentExecutionNumberForDebug.get() != executionNumberForDebugCopy) {
                                    SystemClock.sleep(500);
                                }

                                OfflineModeDataLoader.this._watch.Start(s.getClass().toString());
                                s.loadOfflineModeData(finalListener);
                            }
                        };

                        t.start();
                    } else {
                        subscriber.loadOfflineModeData(listener);
                    }
                } catch (Exception e) {
                    // A synchronous failure stops the loop, so the remaining subscribers are never
                    // started.
                    handleError(e);
                    return null;
                }

                wasAtLeastOneLoaded = true;
            }
        }

        // If none without progress, start with the next one
        if (!wasAtLeastOneLoaded) {
            // When every subscriber reports progress, no response would arrive to start the queue,
            // so the first queued subscriber is started here.
            loadNextOfflineDataSubscriberWithProgress(listener);
        }

        return null;
    }
}
