/*
 * Represents a named group as a list of AddressSearchItem entries, optionally numbered by GroupId
 * and identified by a UUID. All fields are final and set once, either from a Parcel or from a
 * constructor that copies the given collection. Groups sort by their full name, which puts the
 * group id in front of the name when one exists.
 */
package ch.root.perigonmobile.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import ch.root.perigonmobile.tools.ParcelableT;
import ch.root.perigonmobile.tools.StringT;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;

public class EmployeeGroup implements Parcelable, Comparable<EmployeeGroup> {
    private final String Name;
    private final Integer GroupId;
    private final UUID EmployeeGroupId;
    private final List<AddressSearchItem> AddressSearchItems;

    /**
     * Private, so outside code rebuilds groups from a Parcel only through CREATOR.
     */
    private EmployeeGroup(Parcel parcel){
        Name = ParcelableT.readString(parcel);
        GroupId = ParcelableT.readInteger(parcel);
        EmployeeGroupId = ParcelableT.readUUID(parcel);
        AddressSearchItems = ParcelableT.readArrayList(parcel, AddressSearchItem.CREATOR);
    }

    public EmployeeGroup(String name, List<AddressSearchItem> addressSearchItems){
        // Each call gives a group with no GroupId and a fresh random EmployeeGroupId, so two
        // groups built with the same name still have different ids.
        this(name, null, UUID.randomUUID(), addressSearchItems);
    }

    public EmployeeGroup(String name, Integer groupId, UUID employeeGroupId, Collection<AddressSearchItem> addressSearchItems) {
        Name = name;
        GroupId = groupId;
        EmployeeGroupId = employeeGroupId;
        // Copying into a new ArrayList keeps later changes to the caller's collection out of this
        // group; addressSearchItems must not be null.
        AddressSearchItems = new ArrayList<>(addressSearchItems);
    }

    @Override
    public int compareTo(EmployeeGroup another) {
        return StringT.compare(getFullName(), another.getFullName(), true);
    }

    public UUID getEmployeeGroupId() {
        return EmployeeGroupId;
    }

    public Integer getGroupId() {
        return GroupId;
    }

    public String getName() {
        return Name;
    }

    public List<AddressSearchItem> getAddressSearchItems() {
        return AddressSearchItems;
    }

    public String getFullName(){
        // E.g. GroupId 12 and Name "Nurses" give "12 Nurses"; with no GroupId the name alone is
        // returned.
        return GroupId != null ? GroupId + " " + Name : Name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelableT.writeString(dest, Name);
        ParcelableT.writeInteger(dest, GroupId);
        ParcelableT.writeUUID(dest, EmployeeGroupId);
        ParcelableT.writeArrayList(dest, AddressSearchItems);
    }

    public static final Parcelable.Creator<EmployeeGroup> CREATOR = new Parcelable.Creator<EmployeeGroup>() {

        @Override
        public EmployeeGroup createFromParcel(Parcel in) {
            return new EmployeeGroup(in);
        }

        @Override
        public EmployeeGroup[] newArray(int size) {
            return new EmployeeGroup[size];
        }
    };
}
