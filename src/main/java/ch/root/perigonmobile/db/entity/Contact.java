/*
 * Holds one contact record of an address as immutable public fields. It covers phone, fax, mobile,
 * email and web values in business and private variants, each with its own description, plus a
 * general description and a main-entry flag. Gson fills the fields from JSON through the
 * @SerializedName keys, so renaming a Java field is harmless but changing an annotation value
 * breaks parsing. The single constructor copies each argument unchecked into the field of the same
 * name. Without an equals or hashCode override, two instances holding identical values are still
 * unequal.
 */
package ch.root.perigonmobile.db.entity;

import com.google.gson.annotations.SerializedName;

import java.util.UUID;

public class Contact {
    /**
     * Package-private column names, usable only inside this package. They cover just the address
     * id and the private phone and mobile values with their descriptions, not every field.
     */
    static final String COLUMN_ADDRESS_ID = "address_id";
    static final String COLUMN_PHONE_PRIVATE_DESCRIPTION = "phone_private_description";
    static final String COLUMN_MOBILE_PHONE_PRIVATE_DESCRIPTION = "mobile_phone_private_description";
    static final String COLUMN_PHONE_PRIVATE = "phone_private";
    static final String COLUMN_MOBILE_PHONE_PRIVATE = "mobile_phone_private";

    @SerializedName("ContactId")
    public final UUID contactId;

    @SerializedName("AddressId")
    public final UUID addressId;

    @SerializedName("Description")
    public final String description;

    @SerializedName("PerigonMobile")
    public final String perigonMobile;

    @SerializedName("PhoneBusiness")
    public final String phoneBusiness;

    @SerializedName("PhoneBusinessDescription")
    public final String phoneBusinessDescription;

    @SerializedName("PhonePrivate")
    public final String phonePrivate;

    @SerializedName("PhonePrivateDescription")
    public final String phonePrivateDescription;

    @SerializedName("FaxBusiness")
    public final String faxBusiness;

    @SerializedName("FaxBusinessDescription")
    public final String faxBusinessDescription;

    @SerializedName("FaxPrivate")
    public final String faxPrivate;

    @SerializedName("FaxPrivateDescription")
    public final String faxPrivateDescription;

    @SerializedName("MobilePhoneBusiness")
    public final String mobilePhoneBusiness;

    @SerializedName("MobilePhoneBusinessDescription")
    public final String mobilePhoneBusinessDescription;

    @SerializedName("MobilePhonePrivate")
    public final String mobilePhonePrivate;

    @SerializedName("MobilePhonePrivateDescription")
    public final String mobilePhonePrivateDescription;

    @SerializedName("EmailBusiness")
    public final String emailBusiness;

    @SerializedName("EmailBusinessDescription")
    public final String emailBusinessDescription;

    @SerializedName("EmailPrivate")
    public final String emailPrivate;

    @SerializedName("EmailPrivateDescription")
    public final String emailPrivateDescription;

    @SerializedName("WebBusiness")
    public final String webBusiness;

    @SerializedName("WebBusinessDescription")
    public final String webBusinessDescription;

    @SerializedName("WebPrivate")
    public final String webPrivate;

    @SerializedName("WebPrivateDescription")
    public final String webPrivateDescription;

    /**
     * A primitive, so it can never be null; when Gson builds an object from JSON that lacks
     * MainEntry, the field stays false.
     */
    @SerializedName("MainEntry")
    public final boolean mainEntry;

    /**
     * Twenty-five positional parameters in field order. All but the two UUIDs and the final
     * boolean are Strings, so swapping two neighbouring String arguments, such as a number and its
     * description, still compiles. The values then land silently in the wrong fields.
     */
    public Contact(
            UUID contactId,
            UUID addressId,
            String description,
            String perigonMobile,
            String phoneBusiness,
            String phoneBusinessDescription,
            String phonePrivate,
            String phonePrivateDescription,
            String faxBusiness,
            String faxBusinessDescription,
            String faxPrivate,
            String faxPrivateDescription,
            String mobilePhoneBusiness,
            String mobilePhoneBusinessDescription,
            String mobilePhonePrivate,
            String mobilePhonePrivateDescription,
            String emailBusiness,
            String emailBusinessDescription,
            String emailPrivate,
            String emailPrivateDescription,
            String webBusiness,
            String webBusinessDescription,
            String webPrivate,
            String webPrivateDescription,
            boolean mainEntry) {
        this.contactId = contactId;
        this.addressId = addressId;
        this.description = description;
        this.perigonMobile = perigonMobile;
        this.phoneBusiness = phoneBusiness;
        this.phoneBusinessDescription = phoneBusinessDescription;
        this.phonePrivate = phonePrivate;
        this.phonePrivateDescription = phonePrivateDescription;
        this.faxBusiness = faxBusiness;
        this.faxBusinessDescription = faxBusinessDescription;
        this.faxPrivate = faxPrivate;
        this.faxPrivateDescription = faxPrivateDescription;
        this.mobilePhoneBusiness = mobilePhoneBusiness;
        this.mobilePhoneBusinessDescription = mobilePhoneBusinessDescription;
        this.mobilePhonePrivate = mobilePhonePrivate;
        this.mobilePhonePrivateDescription = mobilePhonePrivateDescription;
        this.emailBusiness = emailBusiness;
        this.emailBusinessDescription = emailBusinessDescription;
        this.emailPrivate = emailPrivate;
        this.emailPrivateDescription = emailPrivateDescription;
        this.webBusiness = webBusiness;
        this.webBusinessDescription = webBusinessDescription;
        this.webPrivate = webPrivate;
        this.webPrivateDescription = webPrivateDescription;
        this.mainEntry = mainEntry;
    }
}
