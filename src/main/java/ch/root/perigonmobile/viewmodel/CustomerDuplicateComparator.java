/*
 * Decides whether the data entered for a new customer differs from a chosen duplicate. The public
 * check compares three groups of address fields and then the contact lists, and any mismatch
 * counts as different. Field checks go one way only. A null or empty value in the initial entry
 * matches anything on the duplicate. Extra data on the duplicate never causes a difference.
 */
package ch.root.perigonmobile.viewmodel;

import ch.root.perigonmobile.api.dto.CustomerInitialEntry;
import ch.root.perigonmobile.data.entity.Address;
import ch.root.perigonmobile.data.entity.AddressContact;
import ch.root.perigonmobile.vo.ui.CustomerDuplicateListBaseItem;

import java.util.List;

/**
 * Comparison of the initial-entry-data of a customer with one of the customer-duplicates.
 * <p>
 * Not all properties of the address are compared (e.g. remarks are ignored).
 * </p>
 */
public final class CustomerDuplicateComparator {
    /**
     * Holds static helpers only, so instances are never created.
     */
    private CustomerDuplicateComparator() { }

    public static boolean isInitialEntryOfCustomerDifferentFromCustomerDuplicate(CustomerDuplicateListBaseItem selectedCustomerDuplicate, CustomerInitialEntry customerInitialEntry) {
        // Address fields are checked first and short-circuit, so contacts are compared only when
        // every compared address field matches.
        return !compareRelevantDataOfAddress(selectedCustomerDuplicate.address, customerInitialEntry.getAddress()) ||
               !compareRelevantDataOfAddressContacts(selectedCustomerDuplicate.contacts, customerInitialEntry.getContacts());
    }

    private static boolean compareRelevantDataOfAddress(Address addressDuplicate, Address addressOfCustomerInitialEntry) {
        return compareRelevantDataOfAddressPersonalAddress(addressDuplicate, addressOfCustomerInitialEntry) &&
               compareRelevantDataOfAddressPersonalNameAndType(addressDuplicate, addressOfCustomerInitialEntry) &&
               compareRelevantDataOfAddressPersonalAdditionalData(addressDuplicate, addressOfCustomerInitialEntry);
    }

    private static boolean compareRelevantDataOfAddressPersonalAddress(Address addressDuplicate, Address addressOfCustomerInitialEntry) {
        // The initial-entry value is always passed first, so blanks in the entry act as wildcards
        // and blanks on the duplicate do not.
        return isEquals(addressOfCustomerInitialEntry.getStreet(), addressDuplicate.getStreet()) &&
               isEquals(addressOfCustomerInitialEntry.getPostalCode(), addressDuplicate.getPostalCode()) &&
               isEquals(addressOfCustomerInitialEntry.getCity(), addressDuplicate.getCity());
    }

    private static boolean compareRelevantDataOfAddressPersonalNameAndType(Address addressDuplicate, Address addressOfCustomerInitialEntry) {
        return isEquals(addressOfCustomerInitialEntry.getLastName(), addressDuplicate.getLastName()) &&
               isEquals(addressOfCustomerInitialEntry.getFirstName(), addressDuplicate.getFirstName()) &&
               isEquals(addressOfCustomerInitialEntry.getAddressType(), addressDuplicate.getAddressType());
    }

    private static boolean compareRelevantDataOfAddressPersonalAdditionalData(Address addressDuplicate, Address addressOfCustomerInitialEntry) {
        return isEquals(addressOfCustomerInitialEntry.getTitle(), addressDuplicate.getTitle()) &&
               isEquals(addressOfCustomerInitialEntry.getBirthdateDotNetUtcCorrected(),
                        addressDuplicate.getBirthdateDotNetUtcCorrected()) &&
               isEquals(addressOfCustomerInitialEntry.getSSN(), addressDuplicate.getSSN());
    }

    /**
     * @param inputValue     Input value; if it is {@code null} or an {@code empty string},
     *                       {@code true} is always returned (treated as a wildcard).
     * @param referenceValue Comparison value
     */
    private static <T> boolean isEquals(T inputValue, T referenceValue) {
        // Example: input "" with reference "abc" gives true, and input "abc" with reference null
        // gives false. The "" test works for any T because String.equals returns false for
        // non-strings.
        return inputValue == null || "".equals(inputValue) || inputValue.equals(referenceValue);
    }

    private static boolean compareRelevantDataOfAddressContacts(List<AddressContact> addressContactOfDuplicate, List<AddressContact> addressContactsOfCustomerInitialEntry) {
        // The entry may not have more contacts than the duplicate. For example, three entered
        // contacts against two on the duplicate is a mismatch at once.
        boolean allAddressContactsOfInitialEntryAreLessOrEqualAsDuplicate = addressContactsOfCustomerInitialEntry.size() <= addressContactOfDuplicate.size();
        if (!allAddressContactsOfInitialEntryAreLessOrEqualAsDuplicate)
            return false;

        boolean isAddressDataEqual = true;
        boolean isFoundAddressTypeEqual;
        for (AddressContact addressContactOfCustomerInitialEntry : addressContactsOfCustomerInitialEntry) {
            isFoundAddressTypeEqual = false;
            for (AddressContact contactOfDuplicate : addressContactOfDuplicate) {
                // Every duplicate contact of the same type is compared, not just the first one. So
                // two duplicate contacts of one type with different values make any entered
                // contact of that type unequal.
                if (contactOfDuplicate.getType() == addressContactOfCustomerInitialEntry.getType()) {
                    isFoundAddressTypeEqual = true;
                    isAddressDataEqual = isAddressDataEqual && contactOfDuplicate.getContact().equals(addressContactOfCustomerInitialEntry.getContact());
                }
            }

            // Each entered contact type must appear on the duplicate, and returning here skips the
            // remaining entries.
            if (!isFoundAddressTypeEqual) {
                return false;
            }
        }

        // Example: entered [type X value A, type X value C] against duplicate [type X value A,
        // type Y value B] passes the size and type checks. C differs from A, so false is returned.
        return isAddressDataEqual;
    }
}
