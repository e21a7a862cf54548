/*
 * Parcelable group reference made of an id and a name. Gson fills the underscore-prefixed fields
 * from the JSON keys "GroupId" and "Name" through @SerializedName. In the Parcel form the id comes
 * first, then the name.
 */
package ch.root.perigonmobile.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import ch.root.perigonmobile.tools.ParcelableT;

import com.google.gson.annotations.SerializedName;

import java.util.UUID;

public class AddressGroup implements Parcelable {
    public static final Creator<AddressGroup> CREATOR = new Creator<AddressGroup>() {
        @Override
        public AddressGroup createFromParcel(Parcel source) {
            return new AddressGroup(source);
        }

        @Override
        public AddressGroup[] newArray(int size) {
            return new AddressGroup[size];
        }
    };

    @SerializedName("GroupId")
    private UUID _groupId;
    @SerializedName("Name")
    private String _name;

    /**
     * Reads with the ParcelableT helpers that match the ones writeToParcel uses, in the same
     * order.
     */
    public AddressGroup(Parcel in) {
        _groupId = ParcelableT.readUUID(in);
        _name = ParcelableT.readString(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelableT.writeUUID(dest, _groupId);
        ParcelableT.writeString(dest, _name);
    }

    public UUID getGroupId() {
        return _groupId;
    }

    public String getName() {
        return _name;
    }
}
