/*
 * Keeps planned-time details in the DataCache singleton keyed by the id of the contained planned
 * time. Live.find exposes one entry as LiveData. getInstance returns a lazily built shared
 * instance, while injection builds others.
 */
package ch.root.perigonmobile.dao.cache;

import androidx.lifecycle.LiveData;

import ch.root.perigonmobile.dao.PlannedTimeDetailsDao;
import ch.root.perigonmobile.scheduledata.PlannedTimeDetails;

import java.util.UUID;

import javax.inject.Inject;

public final class CachePlannedTimeDetailsDao implements PlannedTimeDetailsDao {

    private final Live _live = new Live();

    @Inject
    CachePlannedTimeDetailsDao() {
    }

    @Override
    public CachePlannedTimeDetailsDao.Live live() {
        return _live;
    }

    @Override
    public void save(final PlannedTimeDetails plannedTimeDetails) {
        // The key comes from the nested planned time, so getPlannedTime must be non-null. It is
        // the same id Live.find is called with.
        DataCache.getInstance().plannedTimeDetails.put(plannedTimeDetails.getPlannedTime().getPlannedTimeId(), plannedTimeDetails);
    }

    public static CachePlannedTimeDetailsDao getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static class InstanceHolder {
        private static final CachePlannedTimeDetailsDao INSTANCE = new CachePlannedTimeDetailsDao();
    }

    private static class Live implements PlannedTimeDetailsDao.Live {
        @Override
        public LiveData<PlannedTimeDetails> find(final UUID plannedTimeId) {
            // Looks up the DataCache singleton on every call rather than holding a reference.
            return LiveDataAdapter.of(DataCache.getInstance().plannedTimeDetails).getValue(plannedTimeId);
        }
    }
}
