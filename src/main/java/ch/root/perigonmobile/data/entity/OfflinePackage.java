/*
 * OfflinePackage bundles the care plans, assessments, customer favourites, notes and progress
 * reports that are held for offline use, and exposes each part through a getter. It moves through
 * an Android Parcel: writeToParcel writes the five parts in a fixed order, and CREATOR hands the
 * Parcel to the constructor, which reads them back in that same order. Neither path changes the
 * data; it is carried as it came in.
 */
package ch.root.perigonmobile.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import ch.root.perigonmobile.tools.ParcelableT;

import com.google.gson.annotations.SerializedName;

public class OfflinePackage implements Parcelable {

    /**
     * Gson fills this field from the JSON key "ProgressReportsPackage", so renaming the field does
     * not change the mapping; the other fields map by their own names.
     */
    @SerializedName("ProgressReportsPackage")
    private ProgressReportPackage _progressReportPackage;
    private CarePlan[] CarePlans;
    private Assessment[] Assessments;
    private CustomerFavourites CustomerFavourites;
    private NotesPackage NotesPackage;

    public Assessment[] getAssessments() {
        return Assessments;
    }

    public CarePlan[] getCarePlans() {
        return CarePlans;
    }

    public CustomerFavourites getCustomerFavourites() {
        return CustomerFavourites;
    }

    public NotesPackage getNotesPackage() {
        return NotesPackage;
    }

    public ProgressReportPackage getProgressReportPackage() {
        return _progressReportPackage;
    }

    @Override
    public int describeContents() {

        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The write order here (favourites, care plans, assessments, notes, progress reports) must
        // match the read order in the Parcel constructor exactly, or each part would be read from
        // the wrong slot.
        ParcelableT.writeParcelable(parcel, CustomerFavourites, flags);
        ParcelableT.writeArray(parcel, CarePlans);
        ParcelableT.writeArray(parcel, Assessments);
        ParcelableT.writeParcelable(parcel, NotesPackage, flags);
        ParcelableT.writeParcelable(parcel, _progressReportPackage, flags);
    }

    public static final Parcelable.Creator<OfflinePackage> CREATOR = new Parcelable.Creator<OfflinePackage>() {

        @Override
        public OfflinePackage createFromParcel(Parcel parcel) {
            return new OfflinePackage(parcel);
        }

        @Override
        public OfflinePackage[] newArray(int size) {
            return new OfflinePackage[size];
        }
    };

    public OfflinePackage(Parcel parcel) {
        // Each nested Parcelable is read with its own class loader so that the Parcel can rebuild
        // the concrete type.
        CustomerFavourites = ParcelableT.readParcelable(parcel, CustomerFavourites.class.getClassLoader());
        CarePlans = ParcelableT.readArray(parcel, CarePlan.class);
        Assessments = ParcelableT.readArray(parcel, Assessment.class);
        NotesPackage = ParcelableT.readParcelable(parcel, NotesPackage.class.getClassLoader());
        _progressReportPackage = ParcelableT.readParcelable(parcel, ProgressReportPackage.class.getClassLoader());
    }
}
