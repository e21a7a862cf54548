/*
 * Describes a customer keyed by a project number or a resource id, with links to an address,
 * client and work context and a helplessness degree. The only constructor shown reads from a
 * Parcel, and the fields carry Gson annotations that name JSON keys. Project number 0 marks the
 * internal customer. A separate static check compares a project number against the application's
 * default customer.
 */
package ch.root.perigonmobile.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.data.enumeration.DegreeOfHelplessness;
import ch.root.perigonmobile.tools.ParcelableT;

import com.google.gson.annotations.SerializedName;

import java.security.KeyException;
import java.util.Objects;
import java.util.UUID;

public class Customer implements Parcelable {

    public Customer(Parcel in) {
        PrjId = ParcelableT.readInteger(in);
        AddressId = ParcelableT.readUUID(in);
        ResourceId = ParcelableT.readUUID(in);
        ClientId = ParcelableT.readUUID(in);
        WorkContextId = ParcelableT.readUUID(in);
        // A missing degree in the parcel becomes UNKNOWN rather than being passed to fromInt.
        Integer degreeOfHelplessness = ParcelableT.readInteger(in);
        _helplessnessDegree = degreeOfHelplessness == null ? DegreeOfHelplessness.UNKNOWN :
                DegreeOfHelplessness.fromInt(degreeOfHelplessness);
    }

    private final UUID AddressId;
    private final UUID ClientId;
    private final Integer PrjId;
    private UUID ResourceId;
    private final UUID WorkContextId;
    /**
     * Gson maps the JSON key "HelplessnessDegree" onto this field, whose name differs from the
     * key.
     */
    @SerializedName(value = "HelplessnessDegree")
    private final DegreeOfHelplessness _helplessnessDegree;

    public static final int INTERNAL_CUSTOMER_PROJECTID = 0;

    public UUID getAddressId() {
        return AddressId;
    }

    public UUID getClientId() {
        return ClientId;
    }

    public DegreeOfHelplessness getHelplessnessDegree() {
        // Falls back to UNKNOWN, so callers and writeToParcel never see a null degree.
        return _helplessnessDegree == null ? DegreeOfHelplessness.UNKNOWN : _helplessnessDegree;
    }

    /**
     * Prefers the project number: PrjId 42 gives "42". With PrjId null and a ResourceId set, the
     * key is the UUID string. With both null, KeyException is thrown.
     */
    public String getKey() throws KeyException {
        if (PrjId != null)
            return PrjId.toString();
        if (ResourceId != null)
            return ResourceId.toString();
        throw new KeyException();
    }

    public Integer getPrjId() {
        return PrjId;
    }

    public void setResourceId(UUID resourceId) {
        ResourceId = resourceId;
    }

    public UUID getResourceId() {
        return ResourceId;
    }

    public UUID getWorkContextId() {
        return WorkContextId;
    }

    /**
     * Compares the boxed PrjId with 0 through Objects.equals. PrjId 0 gives false, while 5 or null
     * give true.
     */
    public boolean isExternalCustomer() {
        return !(Objects.equals(PrjId, INTERNAL_CUSTOMER_PROJECTID));
    }

    /**
     * Returns false when the application has no default customer. Otherwise compares the given
     * number with the default customer's PrjId, so two nulls also count as a match.
     */
    public static boolean isDefaultCustomer(Integer prjId)
    {
        Customer defaultCustomer = PerigonMobileApplication.getInstance().getCustomerData().getDefaultCustomer();
        return defaultCustomer != null && Objects.equals(prjId, defaultCustomer.getPrjId());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelableT.writeInteger(dest, PrjId);
        ParcelableT.writeUUID(dest, AddressId);
        ParcelableT.writeUUID(dest, ResourceId);
        ParcelableT.writeUUID(dest, ClientId);
        ParcelableT.writeUUID(dest, WorkContextId);
        // Writes the degree as its integer value through the null-safe getter.
        ParcelableT.writeInteger(dest, getHelplessnessDegree().getValue());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<Customer> CREATOR = new Parcelable.Creator<Customer>()
    {
        @Override
        public Customer createFromParcel(Parcel in) {
            return new Customer(in);
        }

        @Override
        public Customer[] newArray(int size) {
            return new Customer[size];
        }
    };
}
