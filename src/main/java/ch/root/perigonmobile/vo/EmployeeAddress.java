package ch.root.perigonmobile.vo;

import java.util.UUID;

/**
 * Address that holds only the id and the name of an employee.
 */
public class EmployeeAddress extends Address {

    public EmployeeAddress(UUID addressId, String firstName, String lastName) {
        // Text fields other than the names are empty strings, not null. birthDate is null.
        super(addressId, firstName, lastName, "", "", "", null, "");
    }

    public static EmployeeAddress from(ch.root.perigonmobile.data.entity.Address address) {
        // A null entity maps to null.
        return address == null ? null : new EmployeeAddress(address.getAddressId(), address.getFirstName(), address.getLastName());
    }
}
