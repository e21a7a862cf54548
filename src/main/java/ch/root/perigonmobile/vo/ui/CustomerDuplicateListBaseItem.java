/*
 * Flattens an address duplicate result into display values for a list row: salutation, street,
 * "postal code city", formatted birth date, match percentage and the client and address-group
 * flags. Every value is computed once in the constructor.
 */
package ch.root.perigonmobile.vo.ui;

import ch.root.perigonmobile.api.dto.AddressDuplicate;
import ch.root.perigonmobile.data.entity.Address;
import ch.root.perigonmobile.data.entity.AddressContact;
import ch.root.perigonmobile.tools.DateHelper;

import java.util.Date;
import java.util.List;

/**
 * View object for a single customer duplicate entry (in e.g. a list).
 */
public class CustomerDuplicateListBaseItem extends BaseItem {
    public final Address address;
    public final List<AddressContact> contacts;
    public final String clientSalutation;
    public final String clientStreet;
    public final String clientCity;
    public final String birthDate;
    public final Integer matches;
    public final String matchesWithPercent;
    public final String ssn;
    public final boolean hasClient;
    public final boolean hasCustomerAddressGroup;

    public CustomerDuplicateListBaseItem(AddressDuplicate addressDuplicate) {

        address = addressDuplicate.getAddress();
        contacts = addressDuplicate.getContacts();
        clientSalutation = address.getTitlePrefixFullNameId();
        clientStreet = address.getStreet();
        // Joined with a space, so a null postal code or city shows up as "null" in the text.
        clientCity = address.getPostalCode() + " " + address.getCity();
        Date birthDate = address.getBirthdateDotNetUtcCorrected();
        // A missing birth date gives an empty string rather than null.
        this.birthDate = birthDate != null ? DateHelper.dateFormat.format(birthDate) : "";
        matches = addressDuplicate.getPercentageOfDuplicateMatch();
        // A match of 85 gives "85%". A null percentage throws here.
        matchesWithPercent = matches.toString() + "%";
        ssn = address.getSSN();
        hasClient = addressDuplicate.hasClient();
        hasCustomerAddressGroup = addressDuplicate.hasCustomerAddressGroup();
    }
}
