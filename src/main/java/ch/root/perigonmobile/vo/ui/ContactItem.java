/*
 * Data for a contact list row: the names, address number, mail, phone, address, online flag and
 * display switches, plus a contact type shown as a label. An item can be created through the long
 * constructor or through the nested Builder. The Builder constructor passes the builder to the
 * base class and copies its fields. Only the Builder supplies UNASSIGNED as the default type,
 * while the direct constructor takes whatever type is passed.
 */
package ch.root.perigonmobile.vo.ui;

import android.text.SpannableString;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.util.AddressUtil;

/**
 * View object for a single contact entry (in e.g. a list).
 */
public class ContactItem extends BaseItem {

    public enum ContactType {
        UNASSIGNED,
        CLIENT,
        CLIENT_AND_STAFF,
        STAFF
    }

    /**
     * The only non-final field, so it can still be reassigned after construction.
     */
    public String firstName;
    public final String lastName;
    public final Integer addressNumber;
    public final String mailAddress;
    public final String phoneNumber;
    public final String address;
    public final boolean isOnline;
    public final boolean showLeadingLetter;
    public final ContactType contactType;
    public final boolean showContactActions;
    public final boolean showSeparatorLine;


    //region Construction

    public ContactItem(
            String firstName,
            String lastName,
            Integer addressNumber,
            String mailAddress,
            String phoneNumber,
            String address,
            boolean isOnline,
            boolean showLeadingLetter,
            ContactType contactType,
            boolean showContactActions,
            boolean showSeparatorLine) {

        this.firstName = firstName;
        this.lastName = lastName;
        this.addressNumber = addressNumber;
        this.mailAddress = mailAddress;
        this.phoneNumber = phoneNumber;
        this.address = address;
        this.isOnline = isOnline;
        this.showLeadingLetter = showLeadingLetter;
        this.contactType = contactType;
        this.showContactActions = showContactActions;
        this.showSeparatorLine = showSeparatorLine;
    }

    //endregion

    //region Methods

    public int getContactTypeResourceID() {
        // A null contactType throws on the switch. UNASSIGNED falls through to the default, which
        // gives the unassigned label.
        switch (contactType) {
            case CLIENT:
                return R.string.all_client;
            case STAFF:
                return R.string.all_staff;
            case CLIENT_AND_STAFF:
                return R.string.all_client_and_staff;
            default:
                return R.string.all_unassigned;
        }
    }

    public SpannableString getAddressWithSpannable() {
        // Combines first name, last name and address number into one styled text through
        // AddressUtil.
        return AddressUtil.getSimpleFormalNameAsSpannable(firstName, lastName, addressNumber);
    }

    //endregion

    //region Builder

    public static final class Builder extends BaseItem.Builder<ContactItem.Builder> {

        private String _firstName;
        private String _lastName;
        private Integer _addressNumber;
        private String _mailAddress;
        private String _phoneNumber;
        private String _address;
        private boolean _isOnline;
        private boolean _showLeadingLetter;
        /**
         * Default, so a contact built without withContactType shows the unassigned label.
         */
        private ContactType _contactType = ContactType.UNASSIGNED;
        private boolean _showContactActions;
        private boolean _showSeparatorLine;

        public Builder() {
            // Hands its own class to the base builder.
            super(ContactItem.Builder.class);
        }

        public ContactItem build() {
            // Delegates to the builder-taking constructor, which copies every field set so far.
            return new ContactItem(this);
        }

        public ContactItem.Builder withFirstName(final String firstName) {
            _firstName = firstName;
            return this;
        }

        public ContactItem.Builder withLastName(final String lastName) {
            _lastName = lastName;
            return this;
        }

        public ContactItem.Builder withAddressNumber(final Integer addressNumber) {
            _addressNumber = addressNumber;
            return this;
        }

        public ContactItem.Builder withMailAddress(final String mailAddress) {
            _mailAddress = mailAddress;
            return this;
        }

        public ContactItem.Builder withPhoneNumber(final String phoneNumber) {
            _phoneNumber = phoneNumber;
            return this;
        }

        public ContactItem.Builder withAddress(final String address) {
            _address = address;
            return this;
        }

        public ContactItem.Builder withIsOnline(final boolean isOnline) {
            _isOnline = isOnline;
            return this;
        }

        public ContactItem.Builder withShowLeadingLetter(final boolean showLeadingLetter) {
            _showLeadingLetter = showLeadingLetter;
            return this;
        }

        public ContactItem.Builder withContactType(final ContactType contactType) {
            _contactType = contactType;
            return this;
        }

        public ContactItem.Builder withShowContactActions(final boolean showContactActions) {
            _showContactActions = showContactActions;
            return this;
        }

        public ContactItem.Builder withShowSeparatorLine(final boolean showSeparatorLine) {
            _showSeparatorLine = showSeparatorLine;
            return this;
        }
    }

    public ContactItem(ContactItem.Builder builder) {
        // The base class reads its part of the builder first, then the fields of this class are
        // copied.
        super(builder);

        firstName = builder._firstName;
        lastName = builder._lastName;
        addressNumber = builder._addressNumber;
        mailAddress = builder._mailAddress;
        phoneNumber = builder._phoneNumber;
        address = builder._address;
        isOnline = builder._isOnline;
        showLeadingLetter = builder._showLeadingLetter;
        contactType = builder._contactType;
        showContactActions = builder._showContactActions;
        showSeparatorLine = builder._showSeparatorLine;
    }

    //endregion
}
