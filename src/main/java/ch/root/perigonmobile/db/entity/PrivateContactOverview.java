/*
 * Immutable view of an address's private phone and mobile main entries with their descriptions,
 * plus a flag for whether more contacts exist. Only the relations list can change after
 * construction.
 */
package ch.root.perigonmobile.db.entity;

import java.util.List;
import java.util.UUID;

public final class PrivateContactOverview {
    public final UUID addressId;

    public final String privatePhoneMainEntry;

    public final String privatePhoneMainEntryDescription;

    public final String privateMobilePhoneMainEntry;

    public final String privateMobilePhoneMainEntryDescription;

    public final boolean moreContactsAvailable;

    /**
     * Not final and not set by the constructor, so it stays null until assigned and readers must
     * handle null.
     */
    public List<RelationWithAddressName> relations;

    public PrivateContactOverview(
            UUID addressId,
            String privatePhoneMainEntry,
            String privatePhoneMainEntryDescription,
            String privateMobilePhoneMainEntry,
            String privateMobilePhoneMainEntryDescription,
            boolean moreContactsAvailable) {
        this.addressId = addressId;
        this.privatePhoneMainEntry = privatePhoneMainEntry;
        this.privatePhoneMainEntryDescription = privatePhoneMainEntryDescription;
        this.privateMobilePhoneMainEntry = privateMobilePhoneMainEntry;
        this.privateMobilePhoneMainEntryDescription = privateMobilePhoneMainEntryDescription;
        this.moreContactsAvailable = moreContactsAvailable;
    }

}
