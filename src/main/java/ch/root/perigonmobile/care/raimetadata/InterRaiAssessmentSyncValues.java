/*
 * Holds the sync values of one assessment catalog as a list of VerifiedAttributeValue. The object
 * is filled either by Gson through the SerializedName keys or from a Parcel. The parcel layout is
 * the catalog's int value followed by the value list, and the private Parcel constructor reads
 * them back in that order.
 */
package ch.root.perigonmobile.care.raimetadata;

import android.os.Parcel;
import android.os.Parcelable;

import ch.root.perigonmobile.data.entity.VerifiedAttributeValue;
import ch.root.perigonmobile.data.enumeration.AssessmentCatalog;
import ch.root.perigonmobile.tools.ParcelableT;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class InterRaiAssessmentSyncValues implements Parcelable {
    @SerializedName("AssessmentCatalog")
    private AssessmentCatalog _assessmentCatalog;
    @SerializedName("SyncValues")
    private List<VerifiedAttributeValue> _syncValues;

    InterRaiAssessmentSyncValues() {
    }

    private InterRaiAssessmentSyncValues(Parcel source) {
        // A null catalog int is mapped to a null catalog instead of being passed to fromInt.
        Integer assessmentCatalog = ParcelableT.readInteger(source);
        _assessmentCatalog = assessmentCatalog != null ? AssessmentCatalog.fromInt(assessmentCatalog) : null;
        _syncValues = ParcelableT.readArrayList(source, VerifiedAttributeValue.CREATOR);
    }

    public AssessmentCatalog getAssessmentCatalog() {
        return _assessmentCatalog;
    }

    public List<VerifiedAttributeValue> getSyncValues() {
        // Returns a copy, so callers cannot change the stored list; setSyncValues likewise copies
        // its input.
        return new ArrayList<>(_syncValues);
    }

    void setAssessmentCatalog(AssessmentCatalog assessmentCatalog) {
        _assessmentCatalog = assessmentCatalog;
    }

    void setSyncValues(List<VerifiedAttributeValue> syncValues) {
        _syncValues = new ArrayList<>(syncValues);
    }

    public static final Parcelable.Creator<InterRaiAssessmentSyncValues> CREATOR = new Parcelable.Creator<InterRaiAssessmentSyncValues>() {
        @Override
        public InterRaiAssessmentSyncValues createFromParcel(Parcel source) {
            return new InterRaiAssessmentSyncValues(source);
        }

        @Override
        public InterRaiAssessmentSyncValues[] newArray(int size) {
            return new InterRaiAssessmentSyncValues[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The writes must stay in the same order as the reads in the Parcel constructor.
        ParcelableT.writeInteger(dest, _assessmentCatalog.getValue());
        ParcelableT.writeArrayList(dest, _syncValues);
    }
}
