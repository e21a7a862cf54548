/*
 * Saves note packages and, through the Live view returned by live(), observes the packages linked
 * to a collection of address IDs.
 */
package ch.root.perigonmobile.dao;

import androidx.lifecycle.LiveData;

import ch.root.perigonmobile.data.entity.NotesPackage;

import java.util.Collection;
import java.util.List;
import java.util.UUID;

public interface NoteDao {
    void save(NotesPackage notesPackage);

    Live live();

    interface Live {
        LiveData<List<NotesPackage>> findByAddressIds(Collection<UUID> addressIds);
    }
}
