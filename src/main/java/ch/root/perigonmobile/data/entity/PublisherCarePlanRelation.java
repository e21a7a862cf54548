/*
 * Links two care plan items by UUID, ChildId under ParentId, forming the parent-child edges that
 * accompany the items in a package. Instances are only created from a parcel, and both IDs are
 * read and written in the order child, then parent.
 */
package ch.root.perigonmobile.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import ch.root.perigonmobile.tools.ParcelableT;

import java.util.UUID;

/**
 * Relation of a publisher care plan item.
 */
public class PublisherCarePlanRelation implements Parcelable {
    public static final Parcelable.Creator<PublisherCarePlanRelation> CREATOR =
            new Parcelable.Creator<PublisherCarePlanRelation>() {

                public PublisherCarePlanRelation createFromParcel(Parcel in) {
                    return new PublisherCarePlanRelation(in);
                }

                public PublisherCarePlanRelation[] newArray(int size) {
                    return new PublisherCarePlanRelation[size];
                }
            };

    public final UUID ChildId;
    public final UUID ParentId;

    /**
     * Reads ChildId before ParentId; writeToParcel must keep the same order, or parent and child
     * would silently swap.
     */
    private PublisherCarePlanRelation(Parcel in) {
        ChildId = ParcelableT.readUUID(in);
        ParentId = ParcelableT.readUUID(in);
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        ParcelableT.writeUUID(dest, ChildId);
        ParcelableT.writeUUID(dest, ParentId);
    }
}
