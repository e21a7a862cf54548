/*
 * Holds an address together with its contacts and carries both through an Android Parcel. Each of
 * the two fields is written as a null indicator followed, only when present, by its value, and the
 * constructor reads them back in the same order. writeToParcel and the Parcel constructor must
 * therefore change together. An absent field stays null when read back.
 */
package ch.root.perigonmobile.addressdata;

import android.os.Parcel;
import android.os.Parcelable;

import ch.root.perigonmobile.data.entity.Address;
import ch.root.perigonmobile.data.entity.AddressContact;
import ch.root.perigonmobile.tools.ParcelableT;

import java.util.ArrayList;

public class AddressDetails implements Parcelable {

    private Address Address;
    protected AddressContact[] Contacts;

    public AddressDetails() {
    }

    public AddressDetails(final Parcel in) {
        if (ParcelableT.readIndicator(in))
            Address = in.readParcelable(Address.class.getClassLoader());

        // The contacts come back as a list and are then copied into an array; the initial capacity
        // of 8 only sizes that list.
        if (ParcelableT.readIndicator(in)) {
            final ArrayList<AddressContact> contacts = new ArrayList<>(8);
            in.readTypedList(contacts, AddressContact.CREATOR);
            Contacts = contacts.toArray(new AddressContact[contacts.size()]);
        }
    }

    public Address getAddress() {
        return Address;
    }

    public AddressContact[] getContacts() {
        return Contacts;
    }

    public boolean hasContacts() {
        // An empty array counts as having no contacts, the same as null.
        return Contacts != null && Contacts.length > 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        if (ParcelableT.writeNullIndicator(dest, Address))
            dest.writeParcelable(Address, flags);

        // written typed so that readTypedList in the constructor can read it back
        if (ParcelableT.writeNullIndicator(dest, Contacts))
            dest.writeTypedArray(Contacts, flags);
    }

    public static final Parcelable.Creator<AddressDetails> CREATOR = new Parcelable.Creator<AddressDetails>() {
        public AddressDetails createFromParcel(Parcel in) {
            return new AddressDetails(in);
        }

        public AddressDetails[] newArray(int size) {
            return new AddressDetails[size];
        }
    };
}
