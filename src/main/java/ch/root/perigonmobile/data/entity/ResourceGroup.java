package ch.root.perigonmobile.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import ch.root.perigonmobile.tools.ParcelableT;

import com.google.gson.annotations.SerializedName;

import java.util.UUID;

/**
 * Model representing a resource group.
 */
public class ResourceGroup implements Parcelable {

    public static final Parcelable.Creator<ResourceGroup> CREATOR = new Parcelable.Creator<ResourceGroup>() {

        @Override
        public ResourceGroup createFromParcel(final Parcel source) {
            return new ResourceGroup(source);
        }

        @Override
        public ResourceGroup[] newArray(final int size) {
            return new ResourceGroup[size];
        }
    };

    @SerializedName("ResourceGroupId")
    private final UUID _resourceGroupId;

    @SerializedName("Name")
    private final String _name;

    /**
     * Initializes a new instance of the {@link ResourceGroup} class.
     *
     * @param resourceGroupId the resource group ID
     * @param name            the name of the resource group
     */
    public ResourceGroup(final UUID resourceGroupId, final String name) {
        // Builds a group in code and stores both values as given.
        _resourceGroupId = resourceGroupId;
        _name = name;
    }

    /**
     * Initializes a new instance of the {@link ResourceGroup} class from a parcel.
     *
     * @param in the parcel
     */
    public ResourceGroup(final Parcel in) {
        // Reads the ID and then the name. Other code can call this constructor directly, but it
        // must then supply exactly this parcel layout.
        _resourceGroupId = ParcelableT.readUUID(in);
        _name = ParcelableT.readString(in);
    }

    /**
     * Gets the resource group ID.
     *
     * @return the resource group ID
     */
    public UUID getResourceGroupId() {
        return _resourceGroupId;
    }

    /**
     * Gets the name of the resource group.
     *
     * @return the name of the resource group
     */
    public String getName() {
        return _name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // The order must match the parcel constructor.
        ParcelableT.writeUUID(dest, _resourceGroupId);
        ParcelableT.writeString(dest, _name);
    }
}
