/*
 * Bundles a favourite set of addresses and customers into one Parcelable. The two arrays are
 * written and read in the same order, addresses first, using the helper's array methods.
 */
package ch.root.perigonmobile.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import ch.root.perigonmobile.tools.ParcelableT;

@SuppressWarnings({"WeakerAccess", "unused"})
public class CustomerFavourites implements Parcelable {
    public Address[] Adresses;
    public Customer[] Customers;

    // Read order must match writeToParcel: the Adresses array first, then Customers.
    public CustomerFavourites(Parcel in)
    {
        Adresses = ParcelableT.readArray(in, Address.class);
        Customers = ParcelableT.readArray(in, Customer.class);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelableT.writeArray(dest, Adresses);
        ParcelableT.writeArray(dest, Customers);
    }

    public static final Parcelable.Creator<CustomerFavourites> CREATOR = new Parcelable.Creator<CustomerFavourites>()
    {
        @Override
        public CustomerFavourites createFromParcel(Parcel in) {
            return new CustomerFavourites(in);
        }

        @Override
        public CustomerFavourites[] newArray(int size) {
            return new CustomerFavourites[size];
        }
    };
}
