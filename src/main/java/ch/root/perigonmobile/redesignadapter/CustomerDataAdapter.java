package ch.root.perigonmobile.redesignadapter;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import ch.root.perigonmobile.customerdata.CustomerData;
import ch.root.perigonmobile.data.entity.Customer;
import ch.root.perigonmobile.data.entity.Group;
import ch.root.perigonmobile.data.entity.Note;
import ch.root.perigonmobile.data.entity.NotesPackage;
import ch.root.perigonmobile.redesignadapter.executors.CustomerDataLoadExecutor;
import ch.root.perigonmobile.redesignadapter.executors.NotesLoadExecutor;
import ch.root.perigonmobile.util.ObjectUtils;
import ch.root.perigonmobile.util.aggregate.Aggregate;
import ch.root.perigonmobile.vo.ApiResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

/**
 * This class provides an Adapter-Interface to the {@link CustomerData} to fetch and discover data.
 * It provides an observable fetching process.
 */
public class CustomerDataAdapter {

    /**
     * Cache and load entry point, from the process-wide CustomerData instance.
     */
    private final CustomerData _data;

    /**
     * Default Constructor to incorporate all dependencies.
     */
    public CustomerDataAdapter() {
        _data = CustomerData.getInstance();
    }

    /**
     * Gets the {@link Customer} with the given projectId.
     *
     * @param projectId The ProjectId of the customer.
     * @return The {@link Customer} with the given projectId.
     */
    public Customer getCustomer(int projectId) {
        // Cache lookup only, with no load. The result may be null if the customer is not in
        // memory.
        return _data.getCustomer(projectId);
    }

    /**
     * Loads the {@link Customer} with the given addressId.
     *
     * @param addressId The addressId of the customer to load.
     * @return The {@link Customer} with the given addressId.
     */
    public LiveData<ApiResponse<Customer>> loadCustomer(UUID addressId) {
        Customer customer = _data.getCustomerOnBaseOfAddressId(addressId);
        // A cached customer is delivered by postValue, so it arrives asynchronously on the main
        // thread and is not yet set when this returns.
        return customer == null
                ? CustomerDataLoadExecutor.forAddress(addressId).execute() //load from server
                : ObjectUtils.init(MutableLiveData::new, t -> t.postValue(ApiResponse.createSuccess(customer))); //load from cache
    }

    public LiveData<ApiResponse<Customer>> loadDefaultCustomer() {
        // Decided by the loaded flag rather than by a null check on the default customer.
        boolean loaded = _data.isDefaultCustomerLoaded();
        return !loaded
                ? CustomerDataLoadExecutor.forDefaultCustomer().execute() //load from server
                : ObjectUtils.init(MutableLiveData::new, t -> t.postValue(ApiResponse.createSuccess(_data.getDefaultCustomer()))); //load from cache
    }

    public LiveData<List<Group>> getNoteGroups() {
        MutableLiveData<List<Group>> rv = new MutableLiveData<>();
        // A single snapshot of the current groups. Later changes in CustomerData are not pushed to
        // this LiveData.
        rv.postValue(_data.getGroups());
        return rv;
    }

    /**
     * Example: with IDs a, b and c, where only b has cached notes, b's package is collected and a
     * and c are loaded. An empty set yields a success with an empty list and no load.
     */
    public LiveData<ApiResponse<List<NotesPackage>>> loadNotes(Set<UUID> addressIds) {
        List<NotesPackage> fetchedNotesPackages = new ArrayList<>();
        List<UUID> missingNoteAddressIds = new ArrayList<>();
        for (UUID addressId : addressIds) {
            NotesPackage notesPackage = _data.getNotes(addressId);
            if (notesPackage != null) {
                fetchedNotesPackages.add(notesPackage);
            } else {
                missingNoteAddressIds.add(addressId);
            }
        }
        return missingNoteAddressIds.isEmpty()
                ? ObjectUtils.init(MutableLiveData::new, t -> t.postValue(ApiResponse.createSuccess(fetchedNotesPackages))) // load from cache
                : NotesLoadExecutor.forAddressList(missingNoteAddressIds, fetchedNotesPackages).execute(); // load from server
    }

    public ArrayList<NotesPackage> getNotes(Set<UUID> addressIds) {
        // Cache only, with no load. Addresses without cached notes are silently dropped, so the
        // result may be shorter than the input.
        return Aggregate.of(addressIds).map(_data::getNotes).where(Objects::nonNull).toList();
    }

    public LiveData<Note> getNote(UUID noteId) {
        MutableLiveData<Note> rv = new MutableLiveData<>();
        // A single snapshot that may hold null if the note is not cached.
        rv.postValue(_data.getNote(noteId));
        return rv;
    }

    public NotesPackage createNote(Note note) throws Exception {
        return _data.createNote(note);
    }

    public NotesPackage updateNote(Note note) throws Exception {
        return _data.updateNote(note);
    }

    public NotesPackage deleteNote(Note note) throws Exception {
        return _data.deleteNote(note);
    }

    public void addNoteToCache(NotesPackage notesPackage) {
        // Only fills a gap. An existing package for the same address is kept and the new one is
        // ignored.
        if (_data.getNotes(notesPackage.getAddressId()) == null) {
            _data.setNotes(notesPackage);
        }
    }
}
