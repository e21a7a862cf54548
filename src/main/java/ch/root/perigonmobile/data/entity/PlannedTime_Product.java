/*
 * PlannedTime_Product links a product to a planned time, with an amount and a sort position, and
 * orders entries by that sort position. It is made from a Parcel: writeToParcel and the Parcel
 * constructor share one field order (amount, link id, planned time id, product id, sort position),
 * and the getters expose the fields read-only.
 */
package ch.root.perigonmobile.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import ch.root.perigonmobile.tools.ParcelableT;

import java.util.UUID;

public class PlannedTime_Product implements Comparable<PlannedTime_Product>, Parcelable {
    private Double Amount;
    private UUID PlannedTimeProductId;
    private UUID PlannedTimeId;
    private UUID ProductId;
    /**
     * -1 is only the starting value; the Parcel constructor replaces it with the value read.
     */
    private Integer SortPosition = -1;

    //region Parcelable
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelableT.writeDouble(dest, Amount);
        ParcelableT.writeUUID(dest, PlannedTimeProductId);
        ParcelableT.writeUUID(dest, PlannedTimeId);
        ParcelableT.writeUUID(dest, ProductId);
        // SortPosition goes through the Integer helper, not writeInt, because it is a boxed
        // Integer field; readInteger below must stay its counterpart at the same position.
        ParcelableT.writeInteger(dest, SortPosition);
    }

    public static final Parcelable.Creator<PlannedTime_Product> CREATOR = new Parcelable.Creator<PlannedTime_Product>() {
        @Override
        public PlannedTime_Product createFromParcel(Parcel parcel) {
            return new PlannedTime_Product(parcel);
        }

        @Override
        public PlannedTime_Product[] newArray(int i) {
            return new PlannedTime_Product[i];
        }
    };

    /**
     * Reads the five fields in writeToParcel's order; adding a field means adding it at the same
     * position in both places.
     */
    public PlannedTime_Product(Parcel parcel) {
        Amount = ParcelableT.readDouble(parcel);
        PlannedTimeProductId = ParcelableT.readUUID(parcel);
        PlannedTimeId = ParcelableT.readUUID(parcel);
        ProductId = ParcelableT.readUUID(parcel);
        SortPosition = ParcelableT.readInteger(parcel);
    }
    //endregion

    //region Getters / Setters

    @Override
    public int compareTo(PlannedTime_Product other) {
        // Sorts ascending by SortPosition, e.g. positions 1 and 3 give a negative result, so the
        // entry at 1 comes first.
        return SortPosition.compareTo(other.SortPosition);
    }

    public Double getAmount() { return  Amount;}

    public UUID getPlannedTimeId() {
        return PlannedTimeId;
    }

    public UUID getPlannedTime_ProductId() {
        return PlannedTimeProductId;
    }

    public UUID getProductId() {
        return ProductId;
    }

    public Integer getSortPosition() {
        return SortPosition;
    }

    //endregion
}
