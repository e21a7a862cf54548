package ch.root.perigonmobile.db;

import java.util.Objects;
import java.util.UUID;

/**
 * Address book row: the address with the employee and project that belong to it, if any.
 */
public class AddressBookAddress {
    public final UUID addressId;
    public final Integer addressNumber;
    public final String firstName;
    public final String lastName;
    public final String street;
    public final String postalCode;
    public final String city;
    public final String employeeId;
    public final Integer projectId;

    AddressBookAddress(UUID addressId, Integer addressNumber, String firstName, String lastName,
                       String street, String postalCode, String city, String employeeId, Integer projectId) {
        this.addressId = addressId;
        this.addressNumber = addressNumber;
        this.firstName = firstName;
        this.lastName = lastName;
        this.street = street;
        this.postalCode = postalCode;
        this.city = city;
        this.employeeId = employeeId;
        this.projectId = projectId;
    }

    /**
     * An address with an employee row is a staff member.
     */
    public boolean isEmployee() {
        return employeeId != null;
    }

    /**
     * An address with a project is a customer.
     */
    public boolean isCustomer() {
        return projectId != null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AddressBookAddress)) return false;
        AddressBookAddress other = (AddressBookAddress) o;
        return Objects.equals(addressId, other.addressId) &&
                Objects.equals(addressNumber, other.addressNumber) &&
                Objects.equals(firstName, other.firstName) &&
                Objects.equals(lastName, other.lastName) &&
                Objects.equals(street, other.street) &&
                Objects.equals(postalCode, other.postalCode) &&
                Objects.equals(city, other.city) &&
                Objects.equals(employeeId, other.employeeId) &&
                Objects.equals(projectId, other.projectId);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(addressId);
    }
}
