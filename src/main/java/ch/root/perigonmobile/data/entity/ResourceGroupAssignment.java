package ch.root.perigonmobile.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import ch.root.perigonmobile.tools.ParcelableT;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.UUID;

/**
 * Model of an assigned resource group.
 */
public final class ResourceGroupAssignment implements Parcelable {

    public static final Creator<ResourceGroupAssignment> CREATOR = new Creator<ResourceGroupAssignment>() {
        @Override
        public ResourceGroupAssignment createFromParcel(final Parcel in) {
            return new ResourceGroupAssignment(in);
        }

        @Override
        public ResourceGroupAssignment[] newArray(final int size) {
            return new ResourceGroupAssignment[size];
        }
    };

    @SerializedName("ResourceGroupId")
    private final UUID _resourceGroupId;

    @SerializedName("StartsOn")
    private final Date _startsOn;

    @SerializedName("ExpiresOn")
    private final Date _expiresOn;

    /**
     * Reads ID, StartsOn and ExpiresOn in the order writeToParcel writes them. The class is final,
     * so protected here only widens access to the package.
     */
    protected ResourceGroupAssignment(final Parcel in) {
        _resourceGroupId = ParcelableT.readUUID(in);
        _startsOn = ParcelableT.readDate(in);
        _expiresOn = ParcelableT.readDate(in);
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {

        ParcelableT.writeUUID(dest, _resourceGroupId);
        ParcelableT.writeDate(dest, _startsOn);
        ParcelableT.writeDate(dest, _expiresOn);
    }

    /**
     * Gets the ResourceGroupId.
     *
     * @return the ResourceGroupId
     */
    public UUID getResourceGroupId() {
        return _resourceGroupId;
    }

    /**
     * Gets the date the resource group assignment starts on.
     *
     * @return the date the resource group assignment starts on
     */
    public Date getStartsOn() {
        // Copies the date so callers cannot change the stored one. A missing start date is
        // returned as null.
        return _startsOn == null ? null : (Date) _startsOn.clone();
    }

    /**
     * Gets the date the resource group assignment expires on.
     *
     * @return the date the resource group assignment expires on
     */
    public Date getExpiresOn() {
        // Follows the same copy rule as getStartsOn; null passes through unchanged.
        return _expiresOn == null ? null : (Date) _expiresOn.clone();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
