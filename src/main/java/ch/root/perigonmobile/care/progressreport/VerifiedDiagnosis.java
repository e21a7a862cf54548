package ch.root.perigonmobile.care.progressreport;

import ch.root.perigonmobile.data.entity.VerifiedDiagnosisLookup;
import ch.root.perigonmobile.data.type.VerifiedDiagnosisId;

import java.util.Objects;

/**
 * The API model for a {@link VerifiedDiagnosis} - immutable, absolute minimum data set of an existing verified diagnosis.
 */
final class VerifiedDiagnosis {
    private final VerifiedDiagnosisId _verifiedDiagnosisId;
    private final String _name;

    /**
     * Private, so instances come only from the source constructors or from
     * createUnknownVerifiedDiagnosis.
     */
    private VerifiedDiagnosis(VerifiedDiagnosisId verifiedDiagnosisId, String name) {
        _verifiedDiagnosisId = verifiedDiagnosisId;
        _name = name;
    }

    /**
     * Initializes a new instance of the {@link VerifiedDiagnosis} class based on the specified <paramref name="source"/>.
     */
    public VerifiedDiagnosis(ch.root.perigonmobile.data.entity.VerifiedDiagnosis source) {
        // The display name is the source's title string.
        this(VerifiedDiagnosisId.fromUuid(source.getVerifiedDiagnosisId()), source.toTitleString());
    }

    /**
     * Initializes a new instance of the {@link VerifiedDiagnosis} class based on the specified <paramref name="source"/>.
     */
    public VerifiedDiagnosis(VerifiedDiagnosisLookup source) {
        this(VerifiedDiagnosisId.fromUuid(source.getVerifiedDiagnosisId()), source.toTitleString());
    }

    /**
     * Creates a {@link VerifiedDiagnosis} instance representing an unknown verified diagnosis.
     *
     * @param verifiedDiagnosisId Specifies the unique identifier of the unknown verified diagnosis.
     * @return The created {@link VerifiedDiagnosis} instance.
     */
    static VerifiedDiagnosis createUnknownVerifiedDiagnosis(VerifiedDiagnosisId verifiedDiagnosisId) {
        // The ID's string form serves as the name, so an unknown diagnosis can still be listed and
        // sorted by name. A null ID throws here.
        return new VerifiedDiagnosis(verifiedDiagnosisId, verifiedDiagnosisId.toString());
    }

    /**
     * Gets the unique identifier for the verified diagnosis.
     */
    public VerifiedDiagnosisId getVerifiedDiagnosisId() {
        return _verifiedDiagnosisId;
    }

    /**
     * Gets the user-friendly name of the verified diagnosis.
     */
    public String getName() {
        return _name;
    }

    /**
     * Equality considers only the ID, so two instances with the same ID but different names are
     * equal. This must stay consistent with hashCode.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        VerifiedDiagnosis that = (VerifiedDiagnosis) o;
        // A null ID throws here.
        return _verifiedDiagnosisId.equals(that._verifiedDiagnosisId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(_verifiedDiagnosisId);
    }
}
