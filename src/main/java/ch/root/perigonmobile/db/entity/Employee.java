/*
 * Immutable pair of employee id and address id, read from the JSON keys ResId and AddressId. Both
 * factories skip sources without an employee id, and equals and hashCode use both fields.
 */
package ch.root.perigonmobile.db.entity;

import ch.root.perigonmobile.data.entity.AddressSearchItem;
import ch.root.perigonmobile.data.entity.ServiceUser;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

public class Employee {
    static final String COLUMN_ADDRESS_ID = "address_id";

    @SerializedName("ResId")
    public final String employeeId;

    @SerializedName("AddressId")
    public final UUID addressId;

    public Employee(String employeeId, UUID addressId) {
        this.employeeId = employeeId;
        this.addressId = addressId;
    }

    public static Employee fromServiceUser(ServiceUser serviceUser) {
        // Callers get null rather than an Employee when the service user has no employee id, so
        // they must check the result.
        if (serviceUser.getEmployeeId() == null) {
            return null;
        }

        return new Employee(serviceUser.getEmployeeId(), serviceUser.getAddressId());
    }

    /**
     * Items without a ResId are skipped, so the array can be shorter than the list; an empty list
     * yields an empty array.
     */
    public static Employee[] fromAddressSearchItem(List<AddressSearchItem> addressSearchItems) {
        var employeeId = new ArrayList<Employee>();

        for (var item : addressSearchItems) {
            if (item.getResId() == null) {
                continue;
            }

            employeeId.add(new Employee(item.getResId(), item.getAddressId()));
        }

        return employeeId.toArray(new Employee[0]);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        var that = (Employee) o;
        // employeeId is dereferenced directly and must be non-null on this instance, while
        // addressId may be null on either side.
        return this.employeeId.equals(that.employeeId) && Objects.equals(this.addressId, that.addressId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.employeeId, this.addressId);
    }
}
