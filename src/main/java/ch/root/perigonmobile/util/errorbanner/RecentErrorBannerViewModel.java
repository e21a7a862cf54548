/*
 * Shows the most recent sync error as a banner: the exception held by the shared SyncManager
 * becomes a message text and a visibility flag, both derived from one LiveData. Every live
 * instance registers in a static set, and SyncManager's single invalid-task listener pushes the
 * newly read exception into all of them. The UI can ask for an ErrorDetail chosen by exception
 * type, hide the error by resetting SyncManager's cache, or request a text error report delivered
 * once through an Event.
 */
package ch.root.perigonmobile.util.errorbanner;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.communication.InvalidTransceiverTaskException;
import ch.root.perigonmobile.communication.SyncManager;
import ch.root.perigonmobile.communication.TransceiverException;
import ch.root.perigonmobile.data.entity.TransceiverTask;
import ch.root.perigonmobile.util.event.Event;
import ch.root.perigonmobile.util.livedata.LiveEvent;

import java.util.Arrays;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.inject.Inject;

public class RecentErrorBannerViewModel extends ViewModel {
    private static final String NEW_LINE = System.lineSeparator();
    /**
     * Instances that receive updates; the copy-on-write set lets notifyActiveViewModels iterate
     * without the lock while constructors and onCleared add or remove entries.
     */
    private static final Set<RecentErrorBannerViewModel> ACTIVE_VIEW_MODELS = new CopyOnWriteArraySet<>();

    private final ResourceProvider _resourceProvider;

    private final MutableLiveData<Exception> _recentException;
    private final LiveData<CharSequence> _message;
    private final LiveData<Boolean> _visible;
    private final LiveEvent<Event<String>> _showErrorReportRequest = new LiveEvent<>();

    @Inject
    RecentErrorBannerViewModel(ResourceProvider resourceProvider) {
        _resourceProvider = resourceProvider;

        // Starts from SyncManager's current state, so a banner created after a failure shows it at
        // once instead of waiting for the next notification.
        _recentException = new MutableLiveData<>(getRecentInvalidTransceiverTaskException());
        // Adding and registering under the same lock as onCleared's remove-and-clear keeps a new
        // instance from being left without a listener when the last old one is cleared at the same
        // moment.
        synchronized (ACTIVE_VIEW_MODELS) {
            ACTIVE_VIEW_MODELS.add(this);
            // The listener is the static notifier, not this instance, so setting it again on every
            // construction is harmless.
            SyncManager.getInstance().setInvalidTransceiverTaskListener(
                    RecentErrorBannerViewModel::notifyActiveViewModels);
        }

        _message = Transformations.map(_recentException, this::mapMessage);
        // Visible exactly when an exception is present; a null from SyncManager hides the banner.
        _visible = Transformations.map(_recentException, Objects::nonNull);
    }

    private static void notifyActiveViewModels() {
        var exception = getRecentInvalidTransceiverTaskException();
        for (var viewModel : ACTIVE_VIEW_MODELS) {
            // postValue lets SyncManager invoke the listener from any thread; observers see the
            // value later on the main thread.
            viewModel._recentException.postValue(exception);
        }
    }

    private CharSequence mapMessage(Exception exception) {
        if (exception == null) {
            return null;
        }

        if (isSyncFailed(exception)) {
            return _resourceProvider.getString(R.string.recent_error_banner_sync_failed);
        }

        return _resourceProvider.getString(R.string.LabelAnErrorOccurred);
    }

    private static boolean isSyncFailed(Exception exception) {
        return exception instanceof TransceiverException || exception instanceof InvalidTransceiverTaskException;
    }

    @Override
    protected void onCleared() {
        // This view model is removed from the notified set so that SyncManager no longer calls into
        // it after it is cleared; the listener slot is cleared once no view model remains.
        synchronized (ACTIVE_VIEW_MODELS) {
            ACTIVE_VIEW_MODELS.remove(this);
            if (ACTIVE_VIEW_MODELS.isEmpty()) {
                SyncManager.getInstance().setInvalidTransceiverTaskListener(null);
            }
        }
        super.onCleared();
    }

    /**
     * Null when SyncManager holds no invalid task, even if it still has a first exception;
     * otherwise that first exception, which may itself be null.
     */
    private static Exception getRecentInvalidTransceiverTaskException() {
        return SyncManager.getInstance().getInvalidTransceiverTask() == null ? null :
                SyncManager.getInstance().getFirstException();
    }

    public LiveData<CharSequence> getMessage() {
        return _message;
    }

    public LiveData<Boolean> getVisible() {
        return _visible;
    }

    LiveData<Event<String>> getShowErrorReportRequest() {
        return _showErrorReportRequest;
    }

    ErrorDetail getErrorDetail() {
        var exception = _recentException.getValue();
        if (exception == null) {
            return null;
        }
        // This test comes first, so an InvalidTransceiverTaskException always takes this branch;
        // only other types reach the TransceiverException check, and any remaining type gets the
        // unspecified detail.
        if (exception instanceof InvalidTransceiverTaskException) {
            var errorDetailFactory = new InvalidTransceiverTaskExceptionErrorDetailFactory(_resourceProvider);
            return errorDetailFactory.createErrorDetail((InvalidTransceiverTaskException) exception);
        } else {
            if (exception instanceof TransceiverException) {
                var errorDetailFactory = new TransceiverExceptionErrorDetailFactory(_resourceProvider);
                return errorDetailFactory.createErrorDetail((TransceiverException) exception);
            } else {
                var errorDetailFactory = new ErrorDetailFactory(_resourceProvider);
                return errorDetailFactory.createUnspecifiedErrorDetail();
            }
        }
    }

    void hideError() {
        // Does not touch _recentException; in this class the banner changes only when SyncManager
        // calls the listener.
        SyncManager.getInstance().resetInvalidTaskCache();
    }

    void sendErrorReport() {
        // Reads the last value delivered on the main thread, so a value still pending from
        // postValue is not seen yet.
        var exception = _recentException.getValue();
        if (exception != null) {
            var recentErrorReport = createErrorReport(exception);
            _showErrorReportRequest.setValue(new Event<>(recentErrorReport));
        }
        // The error is hidden even when there was nothing to report.
        hideError();
    }

    private String createErrorReport(Exception exception) {
        var errorReport = new StringBuilder();
        // Report layout: notes label and a blank line, the stack trace, an optional status code,
        // the message, then the invalid task's HTTP action, URL and body.
        errorReport.append(_resourceProvider.getString(R.string.LabelNotes)).append(":").append(NEW_LINE).append(NEW_LINE);
        errorReport.append("Exception:").append(NEW_LINE);
        if (exception != null) {
            errorReport.append(Arrays.toString(exception.getStackTrace())).append(NEW_LINE);
            if (exception instanceof InvalidTransceiverTaskException) {
                errorReport.append(_resourceProvider.getString(R.string.recent_error_banner_status_code))
                        .append(((InvalidTransceiverTaskException) exception).getStatusCode().toString());
            }
            errorReport.append(exception.getMessage()).append(NEW_LINE).append(NEW_LINE);
        }
        // The task is read again from SyncManager at report time rather than taken from the
        // exception.
        TransceiverTask invalidTransceiverTask = SyncManager.getInstance().getInvalidTransceiverTask();
        if (invalidTransceiverTask != null) {
            errorReport.append(_resourceProvider.getString(R.string.recent_error_banner_http_action))
                    .append(invalidTransceiverTask.getHttpAction()).append(NEW_LINE);
            errorReport.append(invalidTransceiverTask.getUrl()).append(NEW_LINE)
                    .append(NEW_LINE);
            errorReport.append(invalidTransceiverTask.getContent());
        }
        return errorReport.toString();
    }
}
