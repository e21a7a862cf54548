/*
 * Turns the running work report group id into a live time-tracking suggestion. Each change of that
 * id becomes an Argument holding the current time and whether a group is running. switchMap then
 * follows the suggestion provider's LiveData for the latest argument, and refresh re-emits the
 * last argument.
 */
package ch.root.perigonmobile.timetracking.realtime;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Transformations;

import ch.root.perigonmobile.repository.implementation.WorkReportRepository;
import ch.root.perigonmobile.vo.ui.TimeTrackingSuggestion;

import javax.inject.Inject;

import org.joda.time.DateTime;

public final class ComputedTimeTrackingSuggestion {

    private final MediatorLiveData<Argument> _argument = new MediatorLiveData<>();
    private final LiveData<TimeTrackingSuggestion> _result;

    private static final class Argument {
        @NonNull
        private final DateTime _timestamp;
        private final boolean _ongoing;

        Argument(@NonNull final DateTime timestamp, final boolean ongoing) {
            _timestamp = timestamp;
            _ongoing = ongoing;
        }
    }

    @Inject
    ComputedTimeTrackingSuggestion(@NonNull final WorkReportRepository repository,
                                   @NonNull final TimeTrackingSuggestionProvider suggestionProvider) {
        // The timestamp is captured when the group id changes, not when a suggestion is read, so
        // refresh reuses that earlier time.
        final LiveData<Argument> source = Transformations.map(repository.getRunningWorkReportGroupId(),
                                                              groupId -> new Argument(DateTime.now(), groupId != null));

        _argument.addSource(source, _argument::setValue);

        _result = Transformations.switchMap(_argument,
                argument -> suggestionProvider.getTimeTrackingSuggestion(argument._timestamp, argument._ongoing));
    }

    @NonNull
    LiveData<TimeTrackingSuggestion> getAsLiveData() {
        return _result;
    }

    void refresh() {
        // The mediator holds null until the first group id arrives, so there is nothing to
        // recompute before then. postValue works from any thread, and re-posting the same object
        // still makes switchMap call the provider again.
        if (_argument.getValue() != null) {
            _argument.postValue(_argument.getValue());
        }
    }
}
