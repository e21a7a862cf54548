/*
 * Links a diagnosis to a form definition for a validity period, and can be passed between
 * components as a Parcelable. All fields are read-only through getters. In this class they are
 * filled only from a Parcel. Diagnosis uses isValid to choose its active form definition.
 */
package ch.root.perigonmobile.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import ch.root.perigonmobile.tools.DateHelper;
import ch.root.perigonmobile.tools.ParcelableT;

import java.util.Date;
import java.util.UUID;

public class DiagnosisAssessmentFormDefinition implements Parcelable {
    private UUID DiagnosisId;
    private UUID FormDefinitionId;
    private Date ValidFrom;
    private Date ValidThru;

    public UUID getDiagnosisId() {
        return DiagnosisId;
    }

    public UUID getFormDefinitionId() {
        return FormDefinitionId;
    }

    public Date getValidFrom() {
        return ValidFrom;
    }

    public Date getValidThru() {
        return ValidThru;
    }

    /**
     * Returns true when the current moment, treated as a zero-length range, overlaps
     * ValidFrom..ValidThru according to DateHelper.
     */
    public boolean isValid()
    {
        Date now = DateHelper.getNow();
        return DateHelper.isOverlapping(ValidFrom, ValidThru, now, now);
    }

    /**
     * Reads the four fields in the order writeToParcel writes them. Any change in order on one
     * side must be made on the other.
     */
    public DiagnosisAssessmentFormDefinition(Parcel in) {
        DiagnosisId = ParcelableT.readUUID(in);
        FormDefinitionId = ParcelableT.readUUID(in);
        ValidFrom = ParcelableT.readDate(in);
        ValidThru = ParcelableT.readDate(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelableT.writeUUID(dest, DiagnosisId);
        ParcelableT.writeUUID(dest, FormDefinitionId);
        ParcelableT.writeDate(dest, ValidFrom);
        ParcelableT.writeDate(dest, ValidThru);
    }

    public static final Parcelable.Creator<DiagnosisAssessmentFormDefinition> CREATOR = new Parcelable.Creator<DiagnosisAssessmentFormDefinition>()
    {
        @Override
        public DiagnosisAssessmentFormDefinition createFromParcel(Parcel source) {
            return new DiagnosisAssessmentFormDefinition(source);
        }

        @Override
        public DiagnosisAssessmentFormDefinition[] newArray(int size) {
            return new DiagnosisAssessmentFormDefinition[size];
        }
    };
}
