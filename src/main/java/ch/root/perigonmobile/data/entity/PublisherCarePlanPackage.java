/*
 * Bundles a flat list of care plan items with the parent-child relations that link them by UUID.
 * Instances are only built from a parcel here, reading items before relations. The getters hand
 * out the stored lists themselves, not copies, so callers share and can change them. isEmpty
 * reports the package as unusable when either list is missing or has no entries.
 */
package ch.root.perigonmobile.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import ch.root.perigonmobile.tools.ParcelableT;

import java.util.List;

/**
 * Package containing publisher care plan data.
 */
public class PublisherCarePlanPackage implements Parcelable {
    public static final Parcelable.Creator<PublisherCarePlanPackage> CREATOR =
            new Parcelable.Creator<PublisherCarePlanPackage>() {

                public PublisherCarePlanPackage createFromParcel(Parcel in) {
                    return new PublisherCarePlanPackage(in);
                }

                public PublisherCarePlanPackage[] newArray(int size) {
                    return new PublisherCarePlanPackage[size];
                }
            };
    private List<PublisherCarePlanItem> PublisherCarePlanItems;
    private List<PublisherCarePlanRelation> PublisherCarePlanRelations;

    /**
     * Items are read before relations to match writeToParcel; swapping either side would feed
     * relation data to the item creator.
     */
    private PublisherCarePlanPackage(Parcel in) {
        PublisherCarePlanItems = ParcelableT.readArrayList(in, PublisherCarePlanItem.CREATOR);
        PublisherCarePlanRelations = ParcelableT.readArrayList(in, PublisherCarePlanRelation.CREATOR);
    }

    public List<PublisherCarePlanItem> getPublisherCarePlanItems() {
        return PublisherCarePlanItems;
    }

    public List<PublisherCarePlanRelation> getPublisherCarePlanRelations() {
        return PublisherCarePlanRelations;
    }

    /**
     * Gets whether the object is empty.
     */

    public boolean isEmpty() {
        // True if either list is null or empty. For example, 5 items with 0 relations counts as
        // empty. The null checks come first so size() is only called on lists that exist.
        return (PublisherCarePlanItems == null ||
                PublisherCarePlanRelations == null ||
                PublisherCarePlanItems.size() == 0 ||
                PublisherCarePlanRelations.size() == 0);
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        ParcelableT.writeArrayList(dest, PublisherCarePlanItems);
        ParcelableT.writeArrayList(dest, PublisherCarePlanRelations);
    }
}
