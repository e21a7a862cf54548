/*
 * Tracks Resource LiveData sources that are loading and exposes their combined progress text, plus
 * one-shot error and info events. registerPendingProcess adds a source both to a tracking set and
 * to the pending-process mediator. Each emission recomputes the text in refreshPendingProcess.
 * Once a source stops loading it is dropped from both, and its message goes to recentInfo on
 * success if it is not blank, or to recentError on error.
 */
package ch.root.perigonmobile.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.ViewModel;

import ch.root.perigonmobile.tools.StringT;
import ch.root.perigonmobile.util.aggregate.Aggregate;
import ch.root.perigonmobile.util.livedata.LiveEvent;
import ch.root.perigonmobile.util.vo.ResourceUtils;
import ch.root.perigonmobile.vo.Resource;

import java.util.HashSet;
import java.util.Set;

public abstract class BaseViewModel extends ViewModel {

    /** see {@link #getPendingProcess()} */
    private final MediatorLiveData<String> _pendingProcess;

    protected final LiveEvent<String> recentError;
    protected final LiveEvent<String> recentInfo;
    /**
     * Sources currently observed; guards against double registration and is the input that
     * refreshPendingProcess scans.
     */
    private final Set<LiveData<? extends Resource>> _trackedResources;

    protected BaseViewModel() {
        _pendingProcess = new MediatorLiveData<>();
        recentError = new LiveEvent<>();
        recentInfo = new LiveEvent<>();
        _trackedResources = new HashSet<>();

        // This no-op source ties _pendingProcess to recentError. A MediatorLiveData listens to its
        // sources only while it is active, so an observer of recentError keeps the tracked
        // resources delivering errors even when nobody observes getPendingProcess().
        recentError.addSource(_pendingProcess, text -> { });
    }

    /**
     * {@code null} if there are no process pending. message may be empty if there is a
     * pending process, but no message is set yet. messages are separated by a const linefeed (via
     * {@link System#lineSeparator()}).
     */
    public LiveData<String> getPendingProcess() {
        return _pendingProcess;
    }

    public LiveData<String> getRecentError() {
        return recentError;
    }

    public LiveData<String> getRecentInfo() {
        return recentInfo;
    }

    protected void registerPendingProcess(LiveData<? extends Resource> source) {

        // register once
        if (!_trackedResources.add(source)) {
            return;
        }

        _pendingProcess.addSource(source, resource -> {

            boolean isLoading = ResourceUtils.isLoading(resource);
            if (!isLoading) {
                // remove from list of progress messages
                _trackedResources.remove(source);
                _pendingProcess.removeSource(source);

                if (ResourceUtils.isSuccess(resource)) {
                    if (!StringT.isNullOrWhiteSpace(resource.message)) {
                        recentInfo.setValue(resource.message);
                    }
                } else if (ResourceUtils.isError(resource)) {
                    recentError.setValue(resource.message);
                }
            }

            // Runs on every emission, including the one that removed the source, so a finished
            // source disappears from the text at once.
            refreshPendingProcess();
        });
    }

    private void refreshPendingProcess() {

        // current progress messages
        String result = null;
        // Reads each tracked source's current value and keeps only those still loading; if none
        // remain, result stays null, meaning no process is pending.
        Aggregate<LiveData<? extends Resource>, ?> sources = Aggregate.of(_trackedResources);
        Aggregate<Resource, ?> resources = sources.map(source -> source.getValue());
        Iterable<Resource> loadingResources = resources.where(resource -> ResourceUtils.isLoading(resource));
        if (loadingResources.iterator().hasNext()) {
            // Blank messages are dropped, so two loading sources with "Saving" and no message
            // yield just "Saving", and loading sources with no messages at all yield "".
            Iterable<String> messages = Aggregate.of(loadingResources)
                    .map(resource -> resource.message)
                    .where(message -> !StringT.isNullOrWhiteSpace(message));

            String delimiter = System.lineSeparator();
            result = joinString(delimiter, messages);
        }

        // postValue delivers on the main thread later, and several posts before delivery collapse
        // into the last one.
        _pendingProcess.postValue(result);
    }

    /**
     * Appends the delimiter after every item and trims the last one, so ["a", "b"] with "\n"
     * becomes "a\nb\n" and then "a\nb"; an empty source gives "".
     */
    private static String joinString(String delimiter, Iterable<String> source) {
        StringBuilder sb = new StringBuilder();
        for (String s : source) {
            sb.append(s).append(delimiter);
        }

        if (sb.length() > 0) {
            sb.setLength(sb.length() - delimiter.length());
        }

        return sb.toString();
    }
}
