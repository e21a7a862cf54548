/*
 * Describes a diagnosis with a title, a definition text, a token, a validity period and its
 * assessment form definitions, and can be passed between components as a Parcelable. isValid tests
 * whether the current moment lies in the diagnosis's period. Getting the active form picks the
 * first form definition whose own period holds now. Parcel read and write handle seven fields in
 * matching order.
 */
package ch.root.perigonmobile.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import ch.root.perigonmobile.tools.DateHelper;
import ch.root.perigonmobile.tools.ParcelableT;

import java.util.Date;
import java.util.UUID;

public class Diagnosis implements Parcelable {

    private UUID DiagnosisId;
    private String Title;
    private Date ValidFrom;
    private Date ValidThru;
    private DiagnosisAssessmentFormDefinition[] DiagnosisAssessmentFormDefinitions;
    public String Definition;
    public String Token;

    /**
     * The no-argument constructor leaves every field null.
     */
    public Diagnosis() {}

    public Diagnosis(UUID diagnosisId, String title)
    {
        DiagnosisId = diagnosisId;
        Title = title;
    }

    /**
     * Walks the array in stored order and returns the first entry that is valid now, so order
     * decides which one wins when several overlap. Returns null when the array is null, empty or
     * has no valid entry.
     */
    public DiagnosisAssessmentFormDefinition getActiveDiagnosisAssessmentFormDefinition(){
        DiagnosisAssessmentFormDefinition[] formDefinitions = getDiagnosisAssessmentFormDefinitions();
        if (formDefinitions != null) {
            for (DiagnosisAssessmentFormDefinition diagnosisAssessmentFormDefinition : formDefinitions) {
                if (diagnosisAssessmentFormDefinition.isValid()) {
                    return diagnosisAssessmentFormDefinition;
                }
            }
        }
        return null;
    }

    public String getDefinition() {
        return Definition;
    }

    public DiagnosisAssessmentFormDefinition[] getDiagnosisAssessmentFormDefinitions() {
        return DiagnosisAssessmentFormDefinitions;
    }

    public UUID getDiagnosisId() {
        return DiagnosisId;
    }

    public String getTitle() {
        return Title;
    }

    public String getToken() {
        return Token;
    }

    public Date getValidFrom() {
        return ValidFrom;
    }

    public Date getValidThru() {
        return ValidThru;
    }

    /**
     * Treats the current instant as a zero-length range and asks DateHelper.isOverlapping whether
     * it meets ValidFrom..ValidThru.
     */
    public boolean isValid()
    {
        Date now = DateHelper.getNow();
        return DateHelper.isOverlapping(ValidFrom, ValidThru, now, now);
    }

    /**
     * Read order must match writeToParcel: id, title, both dates, the nested form definitions,
     * then definition and token.
     */
    public Diagnosis(Parcel in) {
        DiagnosisId = ParcelableT.readUUID(in);
        Title = in.readString();
        ValidFrom = ParcelableT.readDate(in);
        ValidThru = ParcelableT.readDate(in);
        DiagnosisAssessmentFormDefinitions = ParcelableT.readArray(in, DiagnosisAssessmentFormDefinition.class);
        Definition = in.readString();
        Token = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelableT.writeUUID(dest, DiagnosisId);
        dest.writeString(Title);
        ParcelableT.writeDate(dest, ValidFrom);
        ParcelableT.writeDate(dest, ValidThru);
        ParcelableT.writeArray(dest, DiagnosisAssessmentFormDefinitions);
        dest.writeString(Definition);
        dest.writeString(Token);
    }

    public static final Parcelable.Creator<Diagnosis> CREATOR = new Parcelable.Creator<Diagnosis>()
    {
        @Override
        public Diagnosis createFromParcel(Parcel source) {
            return new Diagnosis(source);
        }

        @Override
        public Diagnosis[] newArray(int size) {
            return new Diagnosis[size];
        }
    };

}
