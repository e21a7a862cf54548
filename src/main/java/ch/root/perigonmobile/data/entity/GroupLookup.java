/*
 * Pairs a group id with a display text. Values arrive from JSON through the GroupId and
 * DisplayText keys, or from a Parcel. Equality and hash code use only the group id, so two lookups
 * with the same id but different texts count as the same entry in sets and maps.
 */
package ch.root.perigonmobile.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import ch.root.perigonmobile.tools.ParcelableT;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;
import java.util.UUID;

public class GroupLookup implements Parcelable {
    public static final Creator<GroupLookup> CREATOR = new Creator<GroupLookup>() {
        @Override
        public GroupLookup createFromParcel(Parcel in) {
            return new GroupLookup(in);
        }

        @Override
        public GroupLookup[] newArray(int size) {
            return new GroupLookup[size];
        }
    };

    @SerializedName("GroupId")
    private final UUID _groupId;
    @SerializedName("DisplayText")
    private final String _displayText;

    public GroupLookup(UUID groupId, String displayText) {
        _groupId = groupId;
        _displayText = displayText;
    }

    /**
     * Reads the id, then the text, which is the order writeToParcel writes them.
     */
    protected GroupLookup(Parcel in) {
        _groupId = ParcelableT.readUUID(in);
        _displayText = in.readString();
    }

    public UUID getGroupId() {
        return _groupId;
    }

    public String getDisplayText() {
        return _displayText;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelableT.writeUUID(dest, _groupId);
        dest.writeString(_displayText);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        GroupLookup that = (GroupLookup) o;
        // The display text plays no part, which keeps equals consistent with hashCode.
        return _groupId.equals(that._groupId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(_groupId);
    }
}
