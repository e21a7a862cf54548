package ch.root.perigonmobile.timetracking.realtime;

import ch.root.perigonmobile.dao.SessionDao;

import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Inject;

/**
 * Keeps track of the time tracking work report items that have been set to variable duration by the
 * user. Every change is saved via the session DAO.
 */
public class TimeTrackingDurationTypeManager {

    private final SessionDao _sessionDao;
    private final TimeTrackingDurationTypeProvider _timeTrackingDurationTypeProvider;
    private static final ExecutorService SAVE_EXECUTOR = Executors.newSingleThreadExecutor();

    @Inject
    TimeTrackingDurationTypeManager(SessionDao sessionDao) {
        _sessionDao = sessionDao;
        // Starts empty; initTimeTrackingDaoProvider merges saved ids into this set rather than
        // replacing it.
        _timeTrackingDurationTypeProvider = new TimeTrackingDurationTypeProvider();
    }

    /**
     * Adds the work report item ids of the specified provider to the tracked items.
     *
     * @param timeTrackingDurationTypeProvider The provider whose items are added, may be null
     */
    void initTimeTrackingDaoProvider(TimeTrackingDurationTypeProvider timeTrackingDurationTypeProvider) {
        if (timeTrackingDurationTypeProvider != null) {
            // Adds to the current ids, so calling this twice keeps the union of both providers.
            // Nothing is saved here.
            _timeTrackingDurationTypeProvider.workReportItemIdsSetVariableByUser.addAll(
                    timeTrackingDurationTypeProvider.workReportItemIdsSetVariableByUser
            );
        }
    }

    /**
     * Determines whether the duration of the specified item was set to variable by the user.
     *
     * @param workReportItemId The work report item id for which its duration type is checked
     * @return true if it was set to variable by the user
     */
    boolean isVariableDurationSetByUser(UUID workReportItemId){
        return _timeTrackingDurationTypeProvider.workReportItemIdsSetVariableByUser.contains(workReportItemId);
    }

    /**
     * Marks the duration of the specified item as set to variable by the user and saves the change.
     *
     * @param workReportItemId The identifier of the work report item
     */
    void setDurationVariableByUser(UUID workReportItemId) {
        add(workReportItemId);
    }

    /**
     * Removes the specified item from the tracked items.
     *
     * @param workReportItemId The work report item id
     */
    void reset(UUID workReportItemId) {
        remove(workReportItemId);
    }

    /**
     * Clears the tracked items and saves the change if there were any.
     */
    void clear() {
        if (!_timeTrackingDurationTypeProvider.workReportItemIdsSetVariableByUser.isEmpty()){
            _timeTrackingDurationTypeProvider.workReportItemIdsSetVariableByUser.clear();
            save();
        }
    }

    private void add(UUID workReportItemId) {
        // Set.add returns false for an id already present, so saving only happens on an actual
        // change; remove works the same way.
        if (_timeTrackingDurationTypeProvider.workReportItemIdsSetVariableByUser.add(workReportItemId))
            save();
    }

    private void remove(UUID workReportItemId) {
        if (_timeTrackingDurationTypeProvider.workReportItemIdsSetVariableByUser.remove(workReportItemId))
            save();
    }

    /**
     * Saves the {@link #_timeTrackingDurationTypeProvider} on a background thread.
     */
    private void save() {
        // Each save passes a copy of the provider and saves run one at a time in the order of the
        // changes.
        final TimeTrackingDurationTypeProvider copy = new TimeTrackingDurationTypeProvider();
        copy.workReportItemIdsSetVariableByUser.addAll(_timeTrackingDurationTypeProvider.workReportItemIdsSetVariableByUser);
        SAVE_EXECUTOR.execute(() -> _sessionDao.saveTimeTrackingDurationTypeProvider(copy));
    }
}
