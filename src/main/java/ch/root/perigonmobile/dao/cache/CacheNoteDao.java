/*
 * Stores note packages in the DataCache singleton keyed by address id. The Live reader filters the
 * whole notes collection by a set of address ids. It re-runs that filter each time the collection
 * emits, so observers see updates.
 */
package ch.root.perigonmobile.dao.cache;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import ch.root.perigonmobile.dao.NoteDao;
import ch.root.perigonmobile.data.entity.NotesPackage;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;

import javax.inject.Inject;

public final class CacheNoteDao implements NoteDao {

    private final Live _live = new Live();

    @Inject
    CacheNoteDao() {
    }

    @Override
    public void save(final NotesPackage notes) {
        DataCache.getInstance().notes.put(notes.getAddressId(), notes);
    }

    @Override
    public NoteDao.Live live() {
        return _live;
    }

    private static class Live implements NoteDao.Live {

        private final DataCache _cache;

        Live() {
            _cache = DataCache.getInstance();
        }

        @Override
        public LiveData<List<NotesPackage>> findByAddressIds(final Collection<UUID> addressIds) {
            // The lambda holds addressIds by reference, so later changes to that collection affect
            // subsequent emissions.
            return Transformations.map(new LiveDataAdapter<>(_cache.notes).values(), notes -> filterNotesPackagesByAddressIds(notes, addressIds));
        }

        /**
         * Linear scan that keeps cache iteration order; an empty addressIds yields an empty list.
         */
        private List<NotesPackage> filterNotesPackagesByAddressIds(final Collection<NotesPackage> notesPackages, final Collection<UUID> addressIds) {
            List<NotesPackage> resultList = new ArrayList<>();
            for (NotesPackage notesPackage : notesPackages) {
                if (addressIds.contains(notesPackage.getAddressId())) {
                    resultList.add(notesPackage);
                }
            }
            return resultList;
        }
    }
}
