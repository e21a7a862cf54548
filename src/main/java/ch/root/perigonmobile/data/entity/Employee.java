/*
 * Identifies an employee through an address id, a nullable numeric AdrId, a string ResId, a
 * resource id and an employee id, and carries them through an Android Parcel. All values are set
 * once, in either constructor, and only read afterwards through getters.
 */
package ch.root.perigonmobile.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import ch.root.perigonmobile.tools.ParcelableT;

import java.util.UUID;

public class Employee implements Parcelable {

    private UUID AddressId;
    /**
     * Boxed Integer so the id can be absent; a caller unboxing it into an int would throw when it
     * is null.
     */
    private Integer AdrId;
    private String ResId;
    private UUID ResourceId;
    private UUID EmployeeId;

    public Employee(Parcel parcel) {
        AddressId = ParcelableT.readUUID(parcel);
        // AdrId is preceded by a presence flag, so a null AdrId stays null after a parcel round trip.
        AdrId = ParcelableT.readInteger(parcel);
        // ResId uses Parcel's own string read, which must line up with the writeString in
        // writeToParcel.
        ResId = parcel.readString();
        ResourceId = ParcelableT.readUUID(parcel);
        EmployeeId = ParcelableT.readUUID(parcel);
    }

    public Employee(UUID addressId, Integer adrId, String resId, UUID resourceId, UUID employeeId) {
        AddressId = addressId;
        AdrId = adrId;
        ResId = resId;
        ResourceId = resourceId;
        EmployeeId = employeeId;
    }

    public UUID getAddressId() {
        return AddressId;
    }

    public Integer getAdrId() {
        return AdrId;
    }

    public String getResId() {
        return ResId;
    }

    public UUID getResourceId() {
        return ResourceId;
    }

    public UUID getEmployeeId() {
        return EmployeeId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the five values in the Parcel constructor's order: address id, AdrId, ResId, resource
     * id, employee id.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelableT.writeUUID(dest, AddressId);
        ParcelableT.writeInteger(dest, AdrId);
        dest.writeString(ResId);
        ParcelableT.writeUUID(dest, ResourceId);
        ParcelableT.writeUUID(dest, EmployeeId);
    }

    public static final Creator<Employee> CREATOR = new Creator<Employee>() {

        @Override
        public Employee createFromParcel(Parcel parcel) {
            return new Employee(parcel);
        }

        @Override
        public Employee[] newArray(int size) {
            return new Employee[size];
        }
    };
}
