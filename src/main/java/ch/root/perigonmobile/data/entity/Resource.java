package ch.root.perigonmobile.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import ch.root.perigonmobile.data.enumeration.ResourceType;
import ch.root.perigonmobile.tools.ParcelableT;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Model of a resource.
 */
public final class Resource implements Comparable<Resource>, Parcelable {

    public static final Parcelable.Creator<Resource> CREATOR = new Creator<Resource>() {

        @Override
        public Resource createFromParcel(final Parcel in) {
            return new Resource(in);
        }

        @Override
        public Resource[] newArray(final int size) {
            return new Resource[size];
        }
    };

    @SerializedName("ResourceId")
    private final UUID _resourceId;

    @SerializedName("AddressId")
    private final UUID _addressId;

    @SerializedName("Token")
    private final String _token;

    @SerializedName("EmployeeNote")
    private final String _employeeNote;

    @SerializedName("ResourceType")
    private final ResourceType _resourceType;

    @SerializedName("ResourceGroupAssignments")
    private final List<ResourceGroupAssignment> _resourceGroupAssignments;

    /**
     * Initializes a new instance of the {@link Resource} class from a parcel.
     *
     * @param in the parcel to read the resource from
     */
    private Resource(final Parcel in) {
        // Read order is resource ID, address ID, token, employee note, type as int, then group
        // assignments; writeToParcel must match.
        _resourceId = ParcelableT.readUUID(in);
        _addressId = ParcelableT.readUUID(in);
        _token = in.readString();
        _employeeNote = in.readString();
        // The type travels as its int value. ResourceType.fromInt and getValue must stay inverse
        // for a round trip to keep the type.
        _resourceType = ResourceType.fromInt(in.readInt());
        _resourceGroupAssignments = ParcelableT.readArrayList(in, ResourceGroupAssignment.CREATOR);
    }

    @Override
    public int compareTo(final Resource another) {
        if (_token == null) {
            return another._token == null ? 0 : -1;
        }

        if (another._token == null) {
            return 1;
        }

        return _token.compareTo(another._token);
    }

    /**
     * Gets the address ID.
     *
     * @return the address ID
     */
    public UUID getAddressId() {
        return _addressId;
    }

    /**
     * Gets the employee note.
     *
     * @return the employee note
     */
    public String getEmployeeNote() {
        return _employeeNote;
    }

    /**
     * Gets the resource ID.
     *
     * @return the resource ID
     */
    public UUID getResourceId() {
        return _resourceId;
    }

    /**
     * Gets the resource type.
     *
     * @return the resource type
     */
    public ResourceType getResourceType() {
        return _resourceType;
    }

    /**
     * Gets the token.
     *
     * @return the token
     */
    public String getToken() {
        return _token;
    }

    /**
     * Gets the list of resource group assignments.
     *
     * @return the resource group assignments
     */
    public List<ResourceGroupAssignment> getResourceGroupAssignments() {
        // Never returns null and always returns a new list, so callers may modify it without
        // touching this resource. The assignments inside are shared, not copied.
        return _resourceGroupAssignments == null ? new ArrayList<>() : new ArrayList<>(_resourceGroupAssignments);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        ParcelableT.writeUUID(dest, _resourceId);
        ParcelableT.writeUUID(dest, _addressId);
        dest.writeString(_token);
        dest.writeString(_employeeNote);
        // _resourceType must be non-null here, since its value is written directly.
        dest.writeInt(_resourceType.getValue());
        ParcelableT.writeArrayList(dest, _resourceGroupAssignments);
    }
}
