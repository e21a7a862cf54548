/*
 * Saves planned time details and, through the Live view from BaseDao's live(), observes the
 * details of one planned time by its ID.
 */
package ch.root.perigonmobile.dao;

import androidx.lifecycle.LiveData;

import ch.root.perigonmobile.scheduledata.PlannedTimeDetails;

import java.util.UUID;

public interface PlannedTimeDetailsDao extends BaseDao<PlannedTimeDetailsDao.Live> {
    // Load
    interface Live {
        LiveData<PlannedTimeDetails> find(UUID plannedTimeId);
    }

    // Save
    void save(PlannedTimeDetails plannedTimeDetails);
}
