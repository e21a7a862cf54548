/*
 * Exposes the offline-mode data load as a LiveData stream of OfflineModeStatus values. load either
 * starts a load through the static OfflineModeDataLoader, after registering this adapter for state
 * and progress events, or posts a status for the current state. Progress events post Loading
 * statuses with a percentage and a message. State changes post a mapped status and unregister the
 * adapter once the state is no longer Loading. Every load call returns the same LiveData instance.
 */
package ch.root.perigonmobile.redesignadapter;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.care.publishercareplan.PublisherCarePlanData;
import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.systemdata.IOfflineModeListener;
import ch.root.perigonmobile.systemdata.OfflineModeDataLoader;
import ch.root.perigonmobile.tools.ProgressListener;
import ch.root.perigonmobile.tools.ProgressState;

public class OfflineModeAdapter implements IOfflineModeListener, ProgressListener {
    /**
     * Values are posted, so they reach observers later on the main thread. If several posts arrive
     * before that dispatch, only the last one is delivered.
     */
    private final MutableLiveData<OfflineModeStatus> _status = new MutableLiveData<>();

    private final ResourceProvider _resourceProvider;

    public OfflineModeAdapter(ResourceProvider resourceProvider) {
        _resourceProvider = resourceProvider;
    }

    /**
     * A load starts when it is forced, or when the state is None or LoadedWithoutDocuments. For
     * example, with state Loaded and false passed, no load runs and a status for Loaded is posted.
     */
    public LiveData<OfflineModeStatus> load(boolean reloadEvenIfAlreadyLoaded) {
        //register listeners before starting the load
        if (reloadEvenIfAlreadyLoaded
                || OfflineModeDataLoader.getState() == OfflineModeDataLoader.OfflineDataState.None
                || OfflineModeDataLoader.getState() == OfflineModeDataLoader.OfflineDataState.LoadedWithoutDocuments) {
            // Registering first means a state change raised while the load starts still reaches
            // onStateChanged.
            OfflineModeDataLoader.addOfflineModeListener(this);
            OfflineModeDataLoader.registerProgressListener(this);
            OfflineModeDataLoader.loadOfflineModeData();
        } else {
            // When no load is needed, calling onStateChanged directly posts the status for the
            // current state.
            onStateChanged();
        }
        return _status;
    }

    @Override
    public void onProgress(ProgressState progressState) {
        // The progress is cast to int, dropping any fractional part. The text stays the generic
        // loading label, and the loader's own message goes into subTaskProgressText.
        _status.postValue(new OfflineModeStatus(
                State.Loading,
                _resourceProvider.getString(R.string.LabelLoadingOfflineModeData),
                (int) progressState.getProgress(),
                progressState.getMessage()));
    }

    @Override
    public void onStateChanged() {
        // Reads the state once, so the posted status and the unregister decision are based on the
        // same value.
        OfflineModeDataLoader.OfflineDataState originalState = OfflineModeDataLoader.getState();
        _status.postValue(OfflineModeStatus.from(originalState, _resourceProvider));
        // Any state other than Loading ends this adapter's listening, and a later load call
        // registers it again.
        if (originalState != OfflineModeDataLoader.OfflineDataState.Loading){
            OfflineModeDataLoader.removeOfflineModeListener(this);
            OfflineModeDataLoader.unregisterProgressListener(this);
        }
    }

    public enum State {
        Uninitialized,
        Loading,
        Loaded,
        PartiallyLoaded,
        Error
    }

    public static class OfflineModeStatus {
        public final State state;
        public final String text;
        public final Integer subTaskProgress;
        public final CharSequence subTaskProgressText;

        OfflineModeStatus(State state, String text, Integer subTaskProgress, CharSequence subTaskProgressText) {
            this.state = state;
            this.text = text;
            this.subTaskProgress = subTaskProgress;
            this.subTaskProgressText = subTaskProgressText;
        }

        public static OfflineModeStatus from(OfflineModeDataLoader.OfflineDataState originalState, ResourceProvider resourceProvider) {
            State state;
            String displayString;

            // TryingLater maps to Error but reuses the label that None uses. None and any unlisted
            // state map to Uninitialized.
            switch (originalState) {
                case Loaded:
                    state = State.Loaded;
                    displayString = resourceProvider.getString(R.string.LabelOfflineModeDataLoaded);
                    break;
                case Loading:
                    state = State.Loading;
                    displayString = resourceProvider.getString(R.string.LabelLoadingOfflineModeData);
                    break;
                case TryingLater:
                    state = State.Error;
                    displayString = resourceProvider.getString(R.string.LabelOfflineModeDataNone);
                    break;
                case LoadedWithoutDocuments:
                    state = State.PartiallyLoaded;
                    displayString = resourceProvider.getString(R.string.LabelOfflineModeDataLoadedExceptDocuments) + System.lineSeparator()
                            + resourceProvider.getString(R.string.LabelLoadOfflineDocumentsInWlan);
                    break;
                case None:
                default:
                    state = State.Uninitialized;
                    displayString = resourceProvider.getString(R.string.LabelOfflineModeDataNone);
            }

            // For Loaded or PartiallyLoaded, a classification error line is appended when the
            // publisher care plan catalogs were not loaded because of heap-size limits.
            if (state == State.Loaded || state == State.PartiallyLoaded) {
                if (PublisherCarePlanData.getInstance().wereCatalogsNotLoadedBecauseOfHeapSizeLimitations()) {
                    displayString += System.lineSeparator() + resourceProvider.getString(R.string.ErrorUnableToLoadClassification);
                }
            }

            // Statuses built from a state carry no sub-task progress, so both progress fields are
            // null.
            return new OfflineModeStatus(state, displayString, null, null);
        }

        /**
         * Error counts as done, so observers waiting for completion also stop on failure. Loading
         * and Uninitialized are not done.
         */
        public boolean isDone() {
            return state == State.Loaded || state == State.PartiallyLoaded || state == State.Error;
        }
    }
}
