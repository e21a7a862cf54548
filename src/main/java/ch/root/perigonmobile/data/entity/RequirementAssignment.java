/*
 * Records that a requirement, referenced by ID, applies for a window starting at ValidFrom and
 * ending at ValidThrough. The SerializedName tags map the JSON field names onto the private
 * fields. Instances are built from a parcel in the order ID, start, end. The date getters return
 * copies, so callers cannot change the stored dates.
 */
package ch.root.perigonmobile.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import ch.root.perigonmobile.tools.ParcelableT;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.UUID;

/**
 * Model of an assigned requirement.
 */
public class RequirementAssignment implements Parcelable {

    public static final Parcelable.Creator<RequirementAssignment> CREATOR = new Creator<RequirementAssignment>() {

        @Override
        public RequirementAssignment createFromParcel(final Parcel source) {
            return new RequirementAssignment(source);
        }

        @Override
        public RequirementAssignment[] newArray(final int size) {
            return new RequirementAssignment[size];
        }
    };

    @SerializedName("RequirementId")
    private final UUID _requirementId;

    @SerializedName("ValidFrom")
    private final Date _validFrom;

    @SerializedName("ValidThrough")
    private final Date _validThrough;

    /**
     * Reads in the order writeToParcel writes.
     */
    public RequirementAssignment(final Parcel in) {
        _requirementId = ParcelableT.readUUID(in);
        _validFrom = ParcelableT.readDate(in);
        _validThrough = ParcelableT.readDate(in);
    }

    /**
     * Gets the requirement ID.
     *
     * @return the requirement ID
     */
    public UUID getRequirementId() {
        return _requirementId;
    }

    /**
     * Gets the ValidFrom.
     *
     * @return the ValidFrom
     */
    public Date getValidFrom() {
        // Returns a copy; unlike getValidThrough there is no null check, so ValidFrom must be set.
        return (Date) _validFrom.clone();
    }

    /**
     * Gets the ValidThrough.
     *
     * @return the ValidThrough
     */
    public Date getValidThrough() {
        // A null ValidThrough is returned as null; otherwise the caller gets a copy.
        return _validThrough == null ? null : (Date) _validThrough.clone();
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {

        // Order must match the parcel constructor.
        ParcelableT.writeUUID(dest, _requirementId);
        ParcelableT.writeDate(dest, _validFrom);
        ParcelableT.writeDate(dest, _validThrough);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
