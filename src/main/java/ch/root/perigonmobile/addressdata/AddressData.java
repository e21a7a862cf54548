package ch.root.perigonmobile.addressdata;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.controller.ISearchTaskFactory;
import ch.root.perigonmobile.controller.SearchController;
import ch.root.perigonmobile.data.ExpiringCache;
import ch.root.perigonmobile.data.IPersistentBusinessObject;
import ch.root.perigonmobile.data.entity.Address;
import ch.root.perigonmobile.data.entity.AddressSearchItem;
import ch.root.perigonmobile.db.AddressInsertionTask;
import ch.root.perigonmobile.db.SensitiveDataDb;
import ch.root.perigonmobile.tools.AsyncResultListener;
import ch.root.perigonmobile.tools.ParcelableT;
import ch.root.perigonmobile.tools.StringT;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.UUID;

/**
 * Repository of addresses keyed by their id, kept in insertion order, that also holds the detail
 * caches and builds the search tasks. Only the address map goes into the parcel: after restoring,
 * both caches start empty and the changed flag is true again.
 */
public class AddressData implements ISearchTaskFactory<AddressSearchItem>, IPersistentBusinessObject {

    /**
     * Uses the same lifetime as employeeDetailCache. Neither cache is parcelled.
     */
    private final ExpiringCache<UUID, AddressDetails> addressDetailCache = new ExpiringCache<>(PerigonMobileApplication.CACHE_DURATION_SHORT_MILLISECOND);
    /**
     * Starts as true, so a new or restored instance counts as changed until resetChangedState is
     * called.
     */
    private boolean dataChanged = true;
    private final ExpiringCache<UUID, EmployeeDetails> employeeDetailCache = new ExpiringCache<>(PerigonMobileApplication.CACHE_DURATION_SHORT_MILLISECOND);
    private final SearchController<AddressSearchItem> searchController = new SearchController<>(this);

    private LinkedHashMap<UUID, Address> _addresses = new LinkedHashMap<>();

    public AddressData() {
    }

    /**
     * Deserialization constructor.
     */
    public AddressData(final Parcel in) {
        this();
        // If reading fails, the exception is only printed and _addresses keeps the empty map from
        // the field initializer. The object stays usable but holds no addresses.
        try {
            _addresses = ParcelableT.readLinkedHashMap(in, new TypeToken<LinkedHashMap<UUID, Address>>() {
            });
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    /**
     * Adds the specified {@link Address} to the repository.<br>
     * If the repository already contains an {@link Address} having the same {@link Address#getAddressId()} it will not get added and instead ignored.
     *
     * @param address The {@link Address} to add.
     */
    public void addAddress(final Address address) {
        // Null is ignored. For an id already present the first Address is kept, even if the new
        // one carries different values, and no database insertion is started.
        if (address != null && !_addresses.containsKey(address.getAddressId())) {
            // In redesign mode the address is also passed to a background insertion task. The
            // in-memory map is updated right away without waiting for that task.
            if (PerigonMobileApplication.isRedesign()) {
                new AddressInsertionTask(SensitiveDataDb.INSTANCE.addressDao()).execute(ch.root.perigonmobile.db.entity.Address.fromAddress(address));
            }

            _addresses.put(address.getAddressId(), address);
            // Set only when something was actually added, so re-adding known ids leaves the flag
            // unchanged.
            dataChanged = true;
        }
    }

    /**
     * Adds the specified {@link Address} objects to the repository.<br>
     * If the repository already contains an {@link Address} having the same {@link Address#getAddressId()} it will not get added and instead ignored.
     *
     * @param addresses The {@link Address} objects to add.
     */
    public void addAddresses(final Iterable<Address> addresses) {
        // A null iterable does nothing. Null elements are skipped by addAddress.
        if (addresses == null)
            return;

        for (final Address address : addresses)
            addAddress(address);
    }

    /**
     * Checks if a {@link Address} having the specified {@link Address#getAddressId()} exists in the repository.
     *
     * @param addressId The {@link Address#getAddressId()} of the {@link Address} to search.
     * @return If an {@link Address} having the specified {@link Address#getAddressId()} exists: <c>true</c>, else: <c>false</c>.
     */
    public boolean existsAddress(final UUID addressId) {
        return _addresses.containsKey(addressId);
    }

    /**
     * Returns the {@link Address} from the repository having the specified {@link Address#getAddressId()}.
     *
     * @return If an {@link Address} having the specified {@link Address#getAddressId()} exists: the {@link Address}, else: null.
     */
    public Address getAddress(final UUID addressId) {
        return _addresses.get(addressId);
    }

    public ExpiringCache<UUID, AddressDetails> getAddressDetailCache() {
        return addressDetailCache;
    }

    @Override
    public boolean getDataChanged() {
        return dataChanged;
    }

    public ExpiringCache<UUID, EmployeeDetails> getEmployeeDetailCache() {
        return employeeDetailCache;
    }

    @Override
    public AsyncTask<String, Void, ArrayList<AddressSearchItem>> getExecutableSearchTask(final AsyncResultListener<ArrayList<AddressSearchItem>> listener, final int offset, final int limit) {
        // A new task is returned on every call, because an AsyncTask can be executed only once.
        return new AddressSearchTask(listener, offset, limit);
    }

    public SearchController<AddressSearchItem> getSearchController() {
        return searchController;
    }


    /**
     * Layout: location name, location line, an empty line, the light-coloured label, patient name,
     * patient line. All three arguments must be non-null.
     */
    public static CharSequence getAddressAndPlaceOfActionAddressLine(final Address pAdressLocation, final Address pAddressPatient, final Context pContext) {
        final SpannableStringBuilder lAddresses = new SpannableStringBuilder();
        final SpannableString lLabelDispoLocation = new SpannableString(pContext.getText(R.string.LabelDispoLocation));

        final int lLightColor = pContext.getResources().getColor(R.color.TextColorLight);
        // The span covers only the label. The exclusive flags keep the newline and patient text
        // appended after it from taking the light colour.
        lLabelDispoLocation.setSpan(new ForegroundColorSpan(lLightColor), 0, lLabelDispoLocation.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        lAddresses.append(pAdressLocation.getTitlePrefixFullName());
        lAddresses.append(StringT.NL);
        lAddresses.append(pAdressLocation.getAddressSingleLine());
        lAddresses.append(StringT.NL);
        lAddresses.append(StringT.NL);
        lAddresses.append(lLabelDispoLocation);
        lAddresses.append(StringT.NL);
        lAddresses.append(pAddressPatient.getTitlePrefixFullName());
        lAddresses.append(StringT.NL);
        lAddresses.append(pAddressPatient.getAddressSingleLine());

        return lAddresses;
    }

    @Override
    public void resetChangedState() {

        this.dataChanged = false;
    }

    @Override
    public void writeToParcel(final Parcel dest, int flags) {
        // Must stay in step with the read in the Parcel constructor.
        ParcelableT.writeLinkedHashMap(dest, _addresses);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<AddressData> CREATOR = new Parcelable.Creator<AddressData>() {
        public AddressData createFromParcel(final Parcel in) {
            return new AddressData(in);
        }

        public AddressData[] newArray(final int size) {
            return new AddressData[size];
        }
    };
}
