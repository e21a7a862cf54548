/*
 * Pairs a resource group's ID and name with a flag saying whether the current data grants read
 * access. The fields are public and final, filled either from JSON via the SerializedName names or
 * from a parcel. areAllPropertiesNonNull lets callers reject incomplete entries, such as a payload
 * without a name.
 */
package ch.root.perigonmobile.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import ch.root.perigonmobile.tools.ParcelableT;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;
import java.util.UUID;
import java.util.stream.Stream;

/**
 * A resource group with permission information.
 */
public class ResourceGroupWithPermission implements Parcelable {
    public static final Parcelable.Creator<ResourceGroupWithPermission> CREATOR =
            new Parcelable.Creator<ResourceGroupWithPermission>() {
                @Override
                public ResourceGroupWithPermission createFromParcel(Parcel in) {
                    return new ResourceGroupWithPermission(in);
                }

                @Override
                public ResourceGroupWithPermission[] newArray(int size) {
                    return new ResourceGroupWithPermission[size];
                }
            };

    @SerializedName("ResourceGroupId")
    public final UUID resourceGroupId;
    @SerializedName("Name")
    public final String name;
    @SerializedName("HasReadAccess")
    public final boolean hasReadAccess;

    /**
     * Creates an instance from a parcel.
     */
    ResourceGroupWithPermission(Parcel in) {
        // Reads in the order writeToParcel writes: ID, name, flag.
        this.resourceGroupId = ParcelableT.readUUID(in);
        this.name = ParcelableT.readString(in);
        this.hasReadAccess = ParcelableT.readBoolean(in);
    }

    /**
     * Returns whether all properties of this instance are non null.
     */
    public boolean areAllPropertiesNonNull() {
        // Only the two reference fields are checked, because hasReadAccess is a primitive and
        // cannot be null. The array is typed Serializable because both UUID and String implement
        // it. A missing name gives false.
        return Stream.of(new Serializable[]{resourceGroupId, name})
                .allMatch(Objects::nonNull);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the parcel constructor.
        ParcelableT.writeUUID(dest, resourceGroupId);
        ParcelableT.writeString(dest, name);
        ParcelableT.writeBoolean(dest, hasReadAccess);
    }
}
