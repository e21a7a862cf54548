/*
 * Describes one contact entry of an address (phone, fax, mobile, e-mail or web) and supplies the
 * rules the UI applies to it. These are phone-number validation, detection of the app's own mobile
 * number by its description, a sort order, and localized labels and icons per type. ContactType
 * maps the numeric type codes used in the Parcel form to enum constants and back. The Parcel
 * constructor reads fields in the same order writeToParcel writes them.
 */
package ch.root.perigonmobile.data.entity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.tools.ParcelableT;
import ch.root.perigonmobile.tools.StringT;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class AddressContact implements Parcelable, Comparable<AddressContact> {
    public static final Creator<AddressContact> CREATOR = new Creator<AddressContact>() {
        @Override
        public AddressContact createFromParcel(Parcel in) {
            return new AddressContact(in);
        }

        @Override
        public AddressContact[] newArray(int size) {
            return new AddressContact[size];
        }
    };

    private UUID AddressId;
    private String Contact;
    private String Description;
    private boolean MainEntry;
    /**
     * Starts at Null so that writeToParcel can call getValue on it.
     */
    private ContactType Type = ContactType.Null;
    private boolean IsBusiness;

    public AddressContact() {
    }

    public AddressContact(Parcel in) {
        AddressId = ParcelableT.readUUID(in);
        Contact = in.readString();
        Description = in.readString();
        MainEntry = ParcelableT.readBoolean(in);
        Type = ContactType.fromInt(in.readInt());
        IsBusiness = ParcelableT.readBoolean(in);
    }

    /**
     * Collects each character that is neither dialable per PhoneNumberUtils.isReallyDialable
     * (digits, '+', '*', '#') nor whitespace, wrapped in quotes and joined with ", ". The HashSet
     * drops repeats and gives no fixed order. Example: "044-12a-3" gives "-" and "a", each quoted,
     * in either order. Blank input gives "".
     */
    public static String getInvalidCharactersOfPhoneNumber(String phoneNumber) {

        if (StringT.isNullOrWhiteSpace(phoneNumber)) {
            return "";
        }
        Set<String> invalidCharacters = new HashSet<>();
        for (int i = 0; i < phoneNumber.length(); i++) {
            Character character = phoneNumber.charAt(i);
            if (!PhoneNumberUtils.isReallyDialable(character) && !Character.isWhitespace(character)) {
                invalidCharacters.add("\"" + character + "\"");
            }
        }

        return StringT.join(", ", invalidCharacters.toArray());
    }

    /**
     * A number is valid when it is not blank, contains only dialable characters or whitespace, and
     * has at least three digits. Example: "+41 44" has four digits and passes, "12" fails, and
     * "044/123" fails on '/'.
     */
    public static boolean isPhoneNumberValid(String phoneNumber) {
        if (StringT.isNullOrWhiteSpace(phoneNumber)) {
            return false;
        }

        int countDigits = 0;
        for (int i = 0; i < phoneNumber.length(); i++) {
            Character character = phoneNumber.charAt(i);
            if (Character.isDigit(character)) {
                countDigits += 1;
            }
            if (!PhoneNumberUtils.isReallyDialable(character) && !Character.isWhitespace(character)) {
                return false;
            }
        }
        return countDigits >= 3;
    }

    @Override
    public int compareTo(AddressContact another) {
        if (another == null) {
            return -1;
        }

        boolean thisIsMobile = this.isPerigonMobileNumber();
        boolean anotherIsMobile = another.isPerigonMobileNumber();
        if (thisIsMobile) {
            if (!anotherIsMobile)
                return -1;
        } else {
            if (anotherIsMobile)
                return 1;
        }

        if (this.MainEntry) {
            if (!another.MainEntry)
                return -1;
        } else if (another.MainEntry) {
            return 1;
        }

        // Type values lie between -1 and 4, so the difference cannot overflow.
        int typeDelta = this.Type.getValue() - another.Type.getValue();
        if (typeDelta != 0) {
            return typeDelta;
        }

        return 0;
    }

    public UUID getAddressId() {
        return AddressId;
    }

    public String getContact() {
        return Contact;
    }

    public void setContact(String value) {
        Contact = value;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getDescription() {
        return Description;
    }

    /**
     * Shows the localized label instead of the stored description when the entry is the app's own
     * mobile number.
     */
    public String getDescriptionAdjusted(Context context) {
        if (isPerigonMobileNumber()) {
            return context.getString(R.string.LabelContactPerigonMobile);
        }
        return Description;
    }

    public boolean getMainEntry() {
        return MainEntry;
    }

    public ContactType getType() {
        return Type;
    }

    public void setType(ContactType value) {
        Type = value;
    }

    public boolean isBusiness() {
        return IsBusiness;
    }

    public boolean isPerigonMobileNumber() {
        // Detected only by the case-sensitive substring "Perigon Mobile" in the description; the
        // type field is not consulted.
        return Description != null && Description.contains("Perigon Mobile");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelableT.writeUUID(dest, AddressId);
        dest.writeString(Contact);
        dest.writeString(Description);
        ParcelableT.writeBoolean(dest, MainEntry);
        dest.writeInt(Type.getValue());
        ParcelableT.writeBoolean(dest, IsBusiness);
    }

    public enum ContactType {
        /**
         * Declaration order differs from the numeric values, so sorting and the Parcel form rely
         * on getValue, not ordinal.
         */
        Email(3), Fax(1), Mobile(2), Null(-1), Phone(0), Web(4);

        private int value;

        ContactType(int value) {
            this.value = value;
        }

        /**
         * Unknown codes, including -1, fall back to Null.
         */
        public static ContactType fromInt(int value) {
            switch (value) {
                case 0:
                    return Phone;
                case 1:
                    return Fax;
                case 2:
                    return Mobile;
                case 3:
                    return Email;
                case 4:
                    return Web;
                default:
                    return Null;
            }
        }

        /**
         * -1 means no icon. Phone and Mobile get the call icon only when isPhoneNumberValid
         * accepts the stored contact; Fax and Null get none.
         */
        public static int getContactTypeImageResourceId(Context context, AddressContact contact) {
            if (contact == null) {
                return -1;
            }
            switch (contact.getType()) {
                case Phone:
                case Mobile:
                    if (AddressContact.isPhoneNumberValid(contact.getContact()))
                        return android.R.drawable.sym_action_call;
                    else
                        return -1;
                case Email:
                    return R.drawable.mail;
                case Web:
                    return R.drawable.internet;
                default:
                    return -1;
            }
        }

        /**
         * Each label gets a business or private suffix, except the app's own mobile number, which
         * shows its label alone; Null yields an empty string.
         */
        public static CharSequence getContactTypeRepresentation(Context context, AddressContact contact) {
            switch (contact.getType()) {
                case Phone:
                    return ConcatenateTextAndBusiness(context, context.getText(R.string.LabelContactTypePhone), contact.IsBusiness);
                case Fax:
                    return ConcatenateTextAndBusiness(context, context.getText(R.string.LabelContactTypeFax), contact.IsBusiness);
                case Mobile:
                    if (contact.isPerigonMobileNumber())
                        return context.getText(R.string.LabelContactPerigonMobile);
                    return ConcatenateTextAndBusiness(context, context.getText(R.string.LabelContactTypeMobile), contact.IsBusiness);
                case Email:
                    return ConcatenateTextAndBusiness(context, context.getText(R.string.LabelContactTypeEmail), contact.IsBusiness);
                case Web:
                    return ConcatenateTextAndBusiness(context, context.getText(R.string.LabelContactTypeWeb), contact.IsBusiness);
                default:
                    return "";
            }
        }

        private static CharSequence ConcatenateTextAndBusiness(Context context, CharSequence text, boolean isBusiness) {
            // TextUtils.concat keeps spans of the CharSequence returned by getText, so styled
            // labels stay styled.
            String business = isBusiness ? context.getString(R.string.LabelBusiness) : context.getString(R.string.LabelPrivate);
            return TextUtils.concat(text, " ", business);
        }

        public int getValue() {
            return value;
        }
    }
}
