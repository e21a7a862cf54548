/*
 * An address tied to another party through a named relation type, carrying a comment, a sort rank
 * and an employee flag. Instances come only from parcels, and lists of them sort by relation type
 * name, then by rank. The nested Address is written inline through its own writeToParcel and read
 * back through its CREATOR, so both sides stay in step with the Address parcel layout.
 */
package ch.root.perigonmobile.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import ch.root.perigonmobile.tools.ParcelableT;

import java.util.UUID;

/**
 * Related address.
 */
public class RelatedAddress implements Comparable<RelatedAddress>, Parcelable {
    public static final Parcelable.Creator<RelatedAddress> CREATOR =
            new Parcelable.Creator<RelatedAddress>() {

                public RelatedAddress createFromParcel(Parcel in) {
                    return new RelatedAddress(in);
                }

                public RelatedAddress[] newArray(int size) {
                    return new RelatedAddress[size];
                }
            };
    private Address Address;
    private boolean IsEmployee;
    private int OrderByType;
    private String Comment;
    private String RelationTypeName;
    private UUID RelationTypeId;

    private RelatedAddress(Parcel dest) {
        // Read back directly with Address.CREATOR to match the inline write in writeToParcel,
        // before any of the other fields.
        Address = Address.CREATOR.createFromParcel(dest);
        RelationTypeId = ParcelableT.readUUID(dest);
        RelationTypeName = ParcelableT.readString(dest);
        OrderByType = dest.readInt();
        Comment = ParcelableT.readString(dest);
        IsEmployee = ParcelableT.readBoolean(dest);
    }

    /**
     * RelationTypeName is compared with String.compareTo, which is case-sensitive and not
     * locale-aware; ties fall back to OrderByType. For example, two "Family" entries ranked 3 and
     * 1 give 3 - 1 = 2, so the rank-1 entry sorts first.
     */
    public int compareTo(RelatedAddress another) {
        int result = RelationTypeName.compareTo(another.RelationTypeName);
        return result == 0 ? OrderByType - another.OrderByType : result;
    }

    public Address getAddress() {
        return Address;
    }

    public boolean isEmployee() {
        return IsEmployee;
    }

    public int getOrderByType() {
        return OrderByType;
    }

    public String getComment() {
        return Comment;
    }

    public String getRelationTypeName() {
        return RelationTypeName;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the parcel constructor, starting with the nested Address.
        Address.writeToParcel(dest, flags);
        ParcelableT.writeUUID(dest, RelationTypeId);
        ParcelableT.writeString(dest, RelationTypeName);
        dest.writeInt(OrderByType);
        ParcelableT.writeString(dest, Comment);
        ParcelableT.writeBoolean(dest, IsEmployee);
    }
}
