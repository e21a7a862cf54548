/*
 * Holds one care service group (ID, name, active flag and type) as an immutable value that Gson
 * fills from the JSON keys in the SerializedName annotations and that can travel through an
 * Android Parcel. writeToParcel and the private Parcel constructor must handle the four fields in
 * the same order: the UUID, the name, the flag, then the type as a nullable integer code. A null
 * type is written as a null code and comes back as CareServiceType.NONE, not as null.
 */
package ch.root.perigonmobile.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import ch.root.perigonmobile.data.enumeration.CareServiceType;
import ch.root.perigonmobile.tools.ParcelableT;

import com.google.gson.annotations.SerializedName;

import java.util.UUID;

/**
 * Perigon: CareServiceGroup
 */
public final class CareServiceGroup implements Parcelable {
    @SerializedName("CareServiceGroupId")
    private final UUID _careServiceGroupId;
    @SerializedName("Name")
    private final String _name;
    @SerializedName("IsActive")
    private final boolean _active;
    @SerializedName("Type")
    private final CareServiceType _type;

    // region Parcelable
    /**
     * Initializes a new instance.
     */
    private CareServiceGroup(Parcel in) {
        // Reads must follow writeToParcel's order exactly, because a Parcel has no field names and
        // reordering either side shifts every later value.
        _careServiceGroupId = ParcelableT.readUUID(in);
        _name = in.readString();

        _active = ParcelableT.readBoolean(in);

        Integer typeValue = ParcelableT.readInteger(in);
        _type = (typeValue == null) ? CareServiceType.NONE : CareServiceType.fromInt(typeValue);
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances from a Parcel and to
     * allocate typed arrays of them.
     */
    public static final Parcelable.Creator<CareServiceGroup> CREATOR = new Parcelable.Creator<CareServiceGroup>() {
        public CareServiceGroup createFromParcel(Parcel in) {
            return new CareServiceGroup(in);
        }

        public CareServiceGroup[] newArray(int size) {
            return new CareServiceGroup[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelableT.writeUUID(dest, _careServiceGroupId);
        dest.writeString(_name);
        ParcelableT.writeBoolean(dest, _active);
        ParcelableT.writeInteger(dest, _type == null ? null : _type.getValue());
    }
    // endregion

    // region Properties
    public CareServiceGroup(UUID careServiceGroupId, String name, boolean active, CareServiceType type) {
        // No value is checked here. The type is stored as given, and writeToParcel later calls
        // getValue() on it when it is not null.
        _careServiceGroupId = careServiceGroupId;
        _name = name;
        _active = active;
        _type = type;
    }

    public UUID getCareServiceGroupId() {
        return _careServiceGroupId;
    }

    public String getName() {
        return _name;
    }

    public CareServiceType getType() {
        return _type;
    }

    public boolean isActive() {
        return _active;
    }
    // endregion

    // region Object methods
    @Override
    public String toString() {
        return "CareServiceGroup{" +
                "_careServiceGroupId=" + _careServiceGroupId +
                ", _name='" + _name + '\'' +
                ", _active=" + _active +
                ", _type=" + _type +
                '}';
    }
    // endregion
}
