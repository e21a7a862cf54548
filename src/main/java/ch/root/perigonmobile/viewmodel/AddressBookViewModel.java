/*
 * Backs an address book screen. A trimmed search string drives a repository query through
 * switchMap, and three mediator lists turn each address result into contact items: one list is
 * unfiltered and two are filtered by contact type. A shared more-rows flag is reset on each new
 * search. It is refreshed from the repository after a successful non-blank search or after loading
 * more, and each change rebuilds all three lists so the load-more item appears or disappears.
 * Empty flags are derived from the lists, and load-more errors are sent out as a message.
 */
package ch.root.perigonmobile.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.common.ui.NavigationItem;
import ch.root.perigonmobile.db.AddressBookAddress;
import ch.root.perigonmobile.events.EventNavigationItem;
import ch.root.perigonmobile.repository.AddressRepository;
import ch.root.perigonmobile.tools.StringT;
import ch.root.perigonmobile.ui.BaseItemFactory;
import ch.root.perigonmobile.util.ConfigurationProvider;
import ch.root.perigonmobile.vo.Resource;
import ch.root.perigonmobile.vo.Status;
import ch.root.perigonmobile.vo.ui.BaseItem;
import ch.root.perigonmobile.vo.ui.ContactItem;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

/**
 * Address book: searches addresses by a pattern (stored addresses first, then the service) and
 * splits the result into all contacts, clients and staff. When the service holds more rows, each
 * list ends with a "load more" item.
 */
public class AddressBookViewModel extends ViewModel {
    /**
     * Type set on the appended load-more item, which is built from a label only and has no address
     * behind it.
     */
    private static final String TYPE_LOAD_MORE = "perigonMobile:tagLoadMoreAddresses";

    private final AddressRepository _addressRepository;
    private final ConfigurationProvider _configurationProvider;
    private final ResourceProvider _resourceProvider;
    private final EventBus _eventBus;

    private final MutableLiveData<String> _searchString = new MutableLiveData<>("");
    /**
     * Shared by all three lists; true adds a load-more item at the end of each of them.
     */
    private final MediatorLiveData<Boolean> _moreRowsAvailable = new MediatorLiveData<>();
    private final MediatorLiveData<String> _showMessageToUser = new MediatorLiveData<>();
    private final LiveData<Resource<List<AddressBookAddress>>> _addresses;

    public final LiveData<Resource<List<BaseItem>>> allContactItems;
    public final LiveData<Resource<List<BaseItem>>> allClientContactItems;
    public final LiveData<Resource<List<BaseItem>>> allStaffContactItems;
    public final LiveData<Boolean> allContactItemsEmpty;
    public final LiveData<Boolean> allClientContactItemsEmpty;
    public final LiveData<Boolean> allStaffContactItemsEmpty;

    @Inject
    AddressBookViewModel(AddressRepository addressRepository, ConfigurationProvider configurationProvider,
                         ResourceProvider resourceProvider, EventBus eventBus) {
        _addressRepository = addressRepository;
        _configurationProvider = configurationProvider;
        _resourceProvider = resourceProvider;
        _eventBus = eventBus;
        // Starts false so that no load-more item shows before the first search result.
        _moreRowsAvailable.setValue(false);

        _addresses = Transformations.switchMap(_searchString, searchString -> {
            // Resetting here removes the previous search's load-more item before the new result
            // arrives.
            _moreRowsAvailable.setValue(false);
            return _addressRepository.getFilteredAddressBookAddresses(searchString);
        });

        // A null type set means no filter, so this list keeps every address.
        allContactItems = createContactItems(null);
        // CLIENT_AND_STAFF is in both filtered sets, so such an address appears in the client list
        // and in the staff list.
        allClientContactItems = createContactItems(EnumSet.of(ContactItem.ContactType.CLIENT, ContactItem.ContactType.CLIENT_AND_STAFF));
        allStaffContactItems = createContactItems(EnumSet.of(ContactItem.ContactType.STAFF, ContactItem.ContactType.CLIENT_AND_STAFF));
        allContactItemsEmpty = Transformations.map(allContactItems, AddressBookViewModel::isEmpty);
        allClientContactItemsEmpty = Transformations.map(allClientContactItems, AddressBookViewModel::isEmpty);
        allStaffContactItemsEmpty = Transformations.map(allStaffContactItems, AddressBookViewModel::isEmpty);
    }

    public String getSearchString() {
        return _searchString.getValue();
    }

    public void setSearchString(String searchString) {
        // Null becomes "" and surrounding whitespace is trimmed. An equal value is not set again,
        // so " Meier " after "Meier" does not restart the query.
        String value = searchString == null ? "" : searchString.trim();
        if (!value.equals(_searchString.getValue())) {
            _searchString.setValue(value);
        }
    }

    public LiveData<String> getShowMessageToUser() {
        return _showMessageToUser;
    }

    /**
     * Asks the service for the next rows of the current search; they arrive through the stored
     * addresses.
     */
    public void loadMoreAddresses() {
        LiveData<Resource<Boolean>> result = _addressRepository.loadMoreAddresses();
        // The source is removed once a non-loading result arrives, so each call handles exactly
        // one outcome. An error shows its message; a success sets the flag from the data, and null
        // data counts as false.
        _showMessageToUser.addSource(result, resource -> {
            if (resource == null || resource.status == Status.LOADING) {
                return;
            }
            _showMessageToUser.removeSource(result);
            if (resource.status == Status.ERROR) {
                _showMessageToUser.setValue(resource.message);
            } else {
                _moreRowsAvailable.setValue(Boolean.TRUE.equals(resource.data));
            }
        });
    }

    public void updateNavigationItem(NavigationItem navigationItem) {
        _eventBus.post(new EventNavigationItem(navigationItem));
    }

    private LiveData<Resource<List<BaseItem>>> createContactItems(Set<ContactItem.ContactType> contactTypes) {
        MediatorLiveData<Resource<List<BaseItem>>> items = new MediatorLiveData<>();
        items.addSource(_addresses, resource -> {
            items.setValue(toContactItems(resource, contactTypes));
            // A blank search skips the check, so the flag keeps the false it was reset to, unless
            // loading more has set it since.
            if (resource != null && resource.status == Status.SUCCESS && !StringT.isNullOrWhiteSpace(getSearchString())) {
                updateMoreRowsAvailable();
            }
        });
        // Rebuilds from the latest address result when the flag changes, so the load-more item
        // follows the flag without a new query.
        items.addSource(_moreRowsAvailable, moreRowsAvailable -> items.setValue(toContactItems(_addresses.getValue(), contactTypes)));
        return items;
    }

    private void updateMoreRowsAvailable() {
        LiveData<Boolean> moreRowsAvailable = _addressRepository.getAreMoreRowsAvailableForCurrentSearch();
        // Removing first avoids adding the same LiveData twice, which MediatorLiveData rejects
        // with an exception when the observer differs.
        _moreRowsAvailable.removeSource(moreRowsAvailable);
        _moreRowsAvailable.addSource(moreRowsAvailable, value -> {
            if (value != null) {
                // One non-null value is enough, so the source is dropped and later changes no
                // longer reach the flag. Setting only on a change avoids rebuilding all three
                // lists for nothing.
                _moreRowsAvailable.removeSource(moreRowsAvailable);
                if (!value.equals(_moreRowsAvailable.getValue())) {
                    _moreRowsAvailable.setValue(value);
                }
            }
        });
    }

    private Resource<List<BaseItem>> toContactItems(Resource<List<AddressBookAddress>> resource, Set<ContactItem.ContactType> contactTypes) {
        if (resource == null) {
            // A null resource passes through as null, so views get no value instead of an empty
            // result.
            return null;
        }

        List<BaseItem> items = new ArrayList<>();
        if (resource.data != null) {
            for (AddressBookAddress address : resource.data) {
                ContactItem item = BaseItemFactory.createContactItem(address, _configurationProvider);
                if (contactTypes == null || contactTypes.contains(item.contactType)) {
                    items.add(item);
                }
            }
        }
        // Added after filtering, so the load-more item also appears in a filtered list that has no
        // matching contacts.
        if (Boolean.TRUE.equals(_moreRowsAvailable.getValue())) {
            items.add(new ContactItem.Builder()
                    .withType(TYPE_LOAD_MORE)
                    .withFirstName(_resourceProvider.getString(R.string.address_book_load_more_addresses))
                    .withLastName("")
                    .build());
        }

        // Status and message are kept, so a loading or error result still carries the contacts
        // converted so far.
        return new Resource<>(resource.status, resource.message, items);
    }

    private static Boolean isEmpty(Resource<List<BaseItem>> resource) {
        // A loading resource never counts as empty, and neither does a null resource. Example:
        // SUCCESS with [] gives true, and ERROR with null data gives true.
        return resource != null && resource.status != Status.LOADING && (resource.data == null || resource.data.isEmpty());
    }
}
