/*
 * Links one numeric key aspect to the ids of the care services that belong to it, and carries the
 * pair as a Parcelable.
 */
package ch.root.perigonmobile.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import ch.root.perigonmobile.tools.ParcelableT;

import java.util.UUID;

public class BesaKeyAspectToCareServiceItem implements Parcelable {
    private int keyAspect;

    public int getKeyAspect() {
        return keyAspect;
    }

    private UUID[] careServiceIds;

    public UUID[] getCareServiceIds() {
        return careServiceIds;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Private, so outside code cannot create an item with new except from a Parcel.
     */
    private BesaKeyAspectToCareServiceItem() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The int is boxed to fit the Integer helper and unboxed again when the constructor reads
        // it.
        ParcelableT.writeInteger(dest, keyAspect);
        // The id array is written after the key aspect, matching the order in which the
        // constructor reads.
        ParcelableT.writeUUIDArray(dest, careServiceIds);
    }

    public BesaKeyAspectToCareServiceItem(Parcel in) {
        this.keyAspect = ParcelableT.readInteger(in);
        this.careServiceIds = ParcelableT.readUUIDArray(in);
    }

    public static final Parcelable.Creator<BesaKeyAspectToCareServiceItem> CREATOR = new Parcelable.Creator<BesaKeyAspectToCareServiceItem>() {
        @Override
        public BesaKeyAspectToCareServiceItem createFromParcel(Parcel in) {
            return new BesaKeyAspectToCareServiceItem(in);
        }

        @Override
        public BesaKeyAspectToCareServiceItem[] newArray(int size) {
            return new BesaKeyAspectToCareServiceItem[size];
        }
    };
}
