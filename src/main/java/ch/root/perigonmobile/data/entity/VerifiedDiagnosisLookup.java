/*
 * Holds a compact, immutable, parcelable view of a verified diagnosis: its ids, problem number,
 * title, description and type. Instances come from a VerifiedDiagnosis, from explicit values, or
 * from a Parcel through CREATOR. writeToParcel writes the fields in exactly the order the private
 * Parcel constructor reads them. The display title is built by
 * VerifiedDiagnosis.createTitleString, and equals and hashCode rest on VerifiedDiagnosisId alone.
 */
package ch.root.perigonmobile.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import ch.root.perigonmobile.data.enumeration.VerifiedDiagnosisType;
import ch.root.perigonmobile.tools.ParcelableT;

import java.util.Objects;
import java.util.UUID;

/**
 * The {@link VerifiedDiagnosisLookup} entity.
 */
public class VerifiedDiagnosisLookup implements Parcelable {
    private final String Description;
    private final UUID DiagnosisId;
    private final Integer ProblemNumber;
    private final String Title;
    private final VerifiedDiagnosisType Type;
    private final UUID VerifiedDiagnosisId;

    /**
     * Creates a {@link Parcelable} instance of {@link VerifiedDiagnosisLookup}.
     */
    @SuppressWarnings("unused")
    public static final Parcelable.Creator<VerifiedDiagnosisLookup> CREATOR = new Parcelable.Creator<VerifiedDiagnosisLookup>() {
        public VerifiedDiagnosisLookup createFromParcel(Parcel in) {
            return new VerifiedDiagnosisLookup(in);
        }

        @Override
        public VerifiedDiagnosisLookup[] newArray(int size) {
            return new VerifiedDiagnosisLookup[size];
        }
    };

    /**
     * Reads fields in the same order writeToParcel writes them: description, diagnosis id, problem
     * number, title, type, verified diagnosis id. Changing either side alone misaligns every field
     * that follows.
     */
    private VerifiedDiagnosisLookup(Parcel in) {
        Description = in.readString();
        DiagnosisId = ParcelableT.readUUID(in);
        ProblemNumber = ParcelableT.readInteger(in);
        Title = in.readString();
        // The type travels as a nullable integer code, so a missing type comes back as null
        // instead of being passed to fromInt.
        Integer type = ParcelableT.readInteger(in);
        Type = type == null ? null : VerifiedDiagnosisType.fromInt(type);
        VerifiedDiagnosisId = ParcelableT.readUUID(in);
    }

    /**
     * Public constructor.
     */
    public VerifiedDiagnosisLookup(VerifiedDiagnosis source) {
        // A null source yields a lookup whose fields are all null instead of failing.
        Description = source == null ? null : source.getDescription();
        DiagnosisId = source == null ? null : source.getDiagnosisId();
        Title = source == null ? null : source.getTitle();
        Type = source == null ? null : source.getType();
        VerifiedDiagnosisId = source == null ? null : source.getVerifiedDiagnosisId();
        ProblemNumber = source == null ? null : source.getProblemNumber();
    }

    /**
     * Public constructor.
     */
    public VerifiedDiagnosisLookup(UUID verifiedDiagnosisId, Integer problemNumber, String description, String title, UUID diagnosisId, VerifiedDiagnosisType type) {
        Description = description;
        DiagnosisId = diagnosisId;
        ProblemNumber = problemNumber;
        Title = title;
        Type = type;
        VerifiedDiagnosisId = verifiedDiagnosisId;
    }

    /**
     * Gets the type.
     */
    public VerifiedDiagnosisType getType() {
        return Type;
    }

    /**
     * Gets the verifiedDiagnosis id.
     */
    public UUID getVerifiedDiagnosisId() {
        return VerifiedDiagnosisId;
    }

    /**
     * Creates a description for this object.
     */
    public String toTitleString() {
        return VerifiedDiagnosis.createTitleString(ProblemNumber, Title, Description, DiagnosisId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Description);
        ParcelableT.writeUUID(dest, DiagnosisId);
        ParcelableT.writeInteger(dest, ProblemNumber);
        dest.writeString(Title);
        // Writes the enum's integer value, or null when there is no type, matching the read in the
        // Parcel constructor.
        ParcelableT.writeInteger(dest, Type == null ? null : Type.getValue());
        ParcelableT.writeUUID(dest, VerifiedDiagnosisId);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        final VerifiedDiagnosisLookup that = (VerifiedDiagnosisLookup) o;
        // Only VerifiedDiagnosisId takes part, so two lookups with the same id but different
        // titles are equal, and two lookups whose ids are both null are equal too.
        return Objects.equals(VerifiedDiagnosisId, that.VerifiedDiagnosisId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(VerifiedDiagnosisId);
    }
}
