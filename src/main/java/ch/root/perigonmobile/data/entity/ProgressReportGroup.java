/*
 * Describes a progress report group received from JSON or a parcel. All fields are final, so an
 * instance cannot change once it is built. Three fixed ids mark the care system groups: the static
 * isCareSystemGroup checks membership by id, while isCarePlanSystemType decides from the group's
 * type instead. When parcelled, a missing type is written and read back as TEXT_ONLY.
 */
package ch.root.perigonmobile.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import ch.root.perigonmobile.data.enumeration.ProgressReportGroupType;
import ch.root.perigonmobile.data.type.ProgressReportGroupId;
import ch.root.perigonmobile.tools.ParcelableT;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public final class ProgressReportGroup implements Parcelable {
    public static final Parcelable.Creator<ProgressReportGroup> CREATOR = new Parcelable.Creator<ProgressReportGroup>() {
        @Override
        public ProgressReportGroup createFromParcel(Parcel source) {
            return new ProgressReportGroup(source);
        }

        @Override
        public ProgressReportGroup[] newArray(int size) {
            return new ProgressReportGroup[size];
        }
    };

    public static final UUID GROUP_ID_CARE = UUID.fromString("3CAEF07C-B811-498B-AA89-F4A46559786E");
    public static final UUID GROUP_ID_WOUND = UUID.fromString("1D9632A8-CAA4-4DEE-A5AB-9855E4AABD9E");
    public static final UUID GROUP_ID_ASSISTANCE = UUID.fromString("E06215B4-490B-4234-849B-BB00BEAAA56E");

    /**
     * Filled once in the static block below; the isCareSystemGroup checks read it and
     * getSystemGroupIds copies it.
     */
    private static final Set<UUID> SYSTEM_GROUP_IDS = new HashSet<>();

    static {
        SYSTEM_GROUP_IDS.add(GROUP_ID_CARE);
        SYSTEM_GROUP_IDS.add(GROUP_ID_ASSISTANCE);
        SYSTEM_GROUP_IDS.add(GROUP_ID_WOUND);
    }

    @SerializedName("GroupId")
    private final UUID _groupId;

    @SerializedName("DisplayText")
    private final String _displayText;

    @SerializedName("Active")
    private final Boolean _active;

    @SerializedName("Type")
    private final ProgressReportGroupType _type;


    /**
     * A null type code in the parcel becomes TEXT_ONLY, which matches writeToParcel writing
     * TEXT_ONLY for a null type, so a group without a type reads back as TEXT_ONLY. TEXT_ONLY here
     * serves only as the receiver of the fromValue call.
     */
    public ProgressReportGroup(Parcel parcel) {
        this._groupId = ParcelableT.readUUID(parcel);
        this._displayText = ParcelableT.readString(parcel);
        this._active = ParcelableT.readBoolean(parcel);
        Integer typeValue = ParcelableT.readInteger(parcel);
        this._type = typeValue == null
                ? ProgressReportGroupType.TEXT_ONLY
                : ProgressReportGroupType.TEXT_ONLY.fromValue(typeValue);
    }

    /**
     * Tests if the given group id is one of the care system group ids.
     *
     * @param groupId The group id to check.
     * @return True if the given group id is a care system group id.
     */
    public static boolean isCareSystemGroup(UUID groupId) {
        // HashSet.contains accepts null, so a null id gives false.
        return SYSTEM_GROUP_IDS.contains(groupId);
    }

    public static boolean isCareSystemGroup(ProgressReportGroupId groupId) {
        // Overload for the typed id; a null id gives false without being unwrapped.
        return groupId != null && ProgressReportGroup.isCareSystemGroup(groupId.asUuid());
    }

    public boolean isCareSystemGroup() {
        return ProgressReportGroup.isCareSystemGroup(_groupId);
    }

    /**
     * Decides by type, not by id, so a group whose id is outside the system set can still count if
     * its type is CARE, ASSISTANCE or WOUND_DOCUMENTATION. A null type gives false.
     */
    public boolean isCarePlanSystemType() {
        if (_type == null) {
            return false;
        }
        switch (_type) {
            case CARE:
            case ASSISTANCE:
            case WOUND_DOCUMENTATION:
                return true;

            default:
                return false;
        }
    }

    public static List<UUID> getSystemGroupIds() {
        // Returns a new list on each call, so callers may change it without affecting the set. Its
        // order follows HashSet iteration and is not fixed.
        return new ArrayList<>(SYSTEM_GROUP_IDS);
    }

    public UUID getGroupId() {
        return _groupId;
    }

    public String getDisplayText() {
        return _displayText;
    }

    public Boolean isActive() {
        return _active;
    }

    public ProgressReportGroupType getType() {
        return _type;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        ParcelableT.writeUUID(dest, _groupId);
        ParcelableT.writeString(dest, _displayText);
        ParcelableT.writeBoolean(dest, _active);
        ProgressReportGroupType type = _type;
        if (_type == null) {
            type = ProgressReportGroupType.TEXT_ONLY;
        }
        ParcelableT.writeInteger(dest, type.getValue());
    }
}
