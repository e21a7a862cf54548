/*
 * Carries the identifiers that select one assessment to open, create or copy: the assessment
 * itself, its customer, form definition, wound diagnosis, care plan task, work report item and
 * catalog. Static factories fill only the fields that matter for each kind of entry and leave the
 * rest null. The package-private predicates read those nulls back to classify the parameter. All
 * fields are final, so a parameter is fixed once built. It is Parcelable, and writeToParcel and
 * the Parcel constructor must keep the same field order for a round trip to restore it.
 */
package ch.root.perigonmobile.care.assessment;

import android.os.Parcel;
import android.os.Parcelable;

import ch.root.perigonmobile.care.cmh.CmhData;
import ch.root.perigonmobile.care.domesticeconomy.DomesticEconomyData;
import ch.root.perigonmobile.care.hc.HcData;
import ch.root.perigonmobile.care.sda.SdaData;
import ch.root.perigonmobile.data.entity.Assessment;
import ch.root.perigonmobile.data.enumeration.AssessmentCatalog;
import ch.root.perigonmobile.tools.ParcelableT;

import java.util.UUID;

/**
 * Parameter object for an assessment.
 */
public class AssessmentParameter implements Parcelable {

    /**
     * Null when the parameter describes an assessment that does not exist yet; isNew relies on
     * this.
     */
    public final UUID assessmentId;
    public final UUID carePlanTaskId;
    public final UUID customerId;
    public final UUID formDefinitionId;
    /**
     * For wound entries this holds the wound's id, as set by createWoundParameter.
     */
    public final UUID verifiedDiagnosisId;
    public final UUID workReportItemId;
    public final AssessmentCatalog catalog;

    /**
     * Argument order differs from field order: assessment, customer, form definition, verified
     * diagnosis, care plan task, work report item, catalog. Swapping two UUID arguments still
     * compiles, so callers must follow this order.
     */
    AssessmentParameter(UUID assessmentId, UUID customerId, UUID formDefinitionId, UUID verifiedDiagnosisId,
                               UUID carePlanTaskId, UUID workReportItemId, AssessmentCatalog catalog) {
        this.assessmentId = assessmentId;
        this.carePlanTaskId = carePlanTaskId;
        this.catalog = catalog;
        this.customerId = customerId;
        this.formDefinitionId = formDefinitionId;
        this.verifiedDiagnosisId = verifiedDiagnosisId;
        this.workReportItemId = workReportItemId;
    }

    /**
     * Builds a new vital signs entry tied to a care plan task and a work report item; assessmentId
     * stays null, so isNew is true.
     */
    public static AssessmentParameter createVitalSignsParameter(UUID customerId, UUID carePlanTaskId,
                                                                UUID workReportItemId, UUID formDefinitionId) {
        return new AssessmentParameter(null, customerId, formDefinitionId, null, carePlanTaskId, workReportItemId,
                AssessmentCatalog.VITAL_SIGNS);
    }

    /**
     * Produces the same field values as createAssessmentParameter: a new entry with only customer,
     * form definition and catalog set.
     */
    public static AssessmentParameter createLoadAssessmentParameter(UUID customerId, UUID formDefinitionId,
                                                                    AssessmentCatalog catalog) {
        return new AssessmentParameter(null, customerId, formDefinitionId, null, null, null, catalog);
    }

    public static AssessmentParameter createAssessmentRequiredByInterventionParameter(UUID customerId, UUID carePlanTaskId,
                                                                                      UUID workReportItemId,
                                                                                      UUID formDefinitionId,
                                                                                      AssessmentCatalog catalog) {
        return new AssessmentParameter(null, customerId, formDefinitionId, null, carePlanTaskId, workReportItemId, catalog);
    }

    public static AssessmentParameter createAssessmentParameter(UUID customerId, UUID formDefinitionId,
                                                                AssessmentCatalog catalog) {
        return new AssessmentParameter(null, customerId, formDefinitionId, null, null, null, catalog);
    }

    /**
     * Stores the wound id in verifiedDiagnosisId; together with the WOUND catalog this makes
     * isWoundAssessment true and, in turn, isCarePlanTaskAssessment false.
     */
    static AssessmentParameter createWoundParameter(UUID customerId, UUID woundId, UUID formDefinitionId) {
        return new AssessmentParameter(null, customerId, formDefinitionId, woundId, null, null, AssessmentCatalog.WOUND);
    }

    /**
     * Keeps only the source's customer, form definition and catalog, so the copy is new and
     * detached from any task, work report item or wound.
     */
    static AssessmentParameter createAssessmentCopyParameter(AssessmentParameter assessmentParameter) {
        return new AssessmentParameter(null, assessmentParameter.customerId, assessmentParameter.formDefinitionId,
                                       null, null, null, assessmentParameter.catalog);
    }

    /**
     * Returns null for a null assessment instead of throwing; the entity's client id becomes
     * customerId.
     */
    public static AssessmentParameter create(Assessment assessment) {
        return assessment != null ? new AssessmentParameter(assessment.getAssessmentId(), assessment.getClientId(),
                assessment.getFormDefinitionId(), assessment.getVerifiedDiagnosisId(),
                assessment.getCarePlanTaskId(), assessment.getWorkReportItemId(), assessment.getCatalog()) : null;
    }

    public static AssessmentParameter createDomesticEconomyParameter(UUID customerId) {
        return new AssessmentParameter(null, customerId, DomesticEconomyData.DOMESTIC_ECONOMY_FORM_DEF_ID,
                null, null, null, AssessmentCatalog.DOMESTIC_ECONOMY);
    }

    /**
     * The form definition is fixed by the catalog; a null assessmentId, as passed by
     * createNewCmhParameter, yields a new entry.
     */
    public static AssessmentParameter createCmhParameter(UUID customerId, UUID assessmentId) {
        return new AssessmentParameter(assessmentId, customerId, CmhData.CMH_FORM_DEF_ID,
                                       null, null, null, AssessmentCatalog.CMH);
    }

    public static AssessmentParameter createHcParameter(UUID customerId, UUID assessmentId) {
        return new AssessmentParameter(assessmentId, customerId, HcData.HC_FORM_DEF_ID,
                null, null, null, AssessmentCatalog.HC);
    }

    public static AssessmentParameter createSdaParameter(UUID customerId, UUID assessmentId) {
        return new AssessmentParameter(assessmentId, customerId, SdaData.SDA_FORM_DEF_ID,
                null, null, null, AssessmentCatalog.SDA);
    }

    public static AssessmentParameter createNewCmhParameter(UUID customerId) {
        return createCmhParameter(customerId, null);
    }
    public static AssessmentParameter createNewHcParameter(UUID customerId) {
        return createHcParameter(customerId, null);
    }
    public static AssessmentParameter createNewSdaParameter(UUID customerId) {
        return createSdaParameter(customerId, null);
    }

    /**
     * A wound entry never counts as a care plan task entry, even when a carePlanTaskId is set;
     * otherwise any non-null task id qualifies.
     */
    boolean isCarePlanTaskAssessment() {
        return !isWoundAssessment() && carePlanTaskId != null;
    }

    /**
     * Needs both a wound id and the WOUND catalog; either one alone is not enough.
     */
    boolean isWoundAssessment() {
        return verifiedDiagnosisId != null && catalog == AssessmentCatalog.WOUND;
    }

    boolean isFormAssessment() {
        return catalog == AssessmentCatalog.FORM;
    }

    public boolean isNew() {
        return assessmentId == null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        ParcelableT.writeUUID(out, assessmentId);
        ParcelableT.writeUUID(out, carePlanTaskId);
        // The catalog is written as its nullable integer value so a null catalog survives the
        // round trip; the reader maps it back with fromInt.
        ParcelableT.writeInteger(out, catalog == null ? null : catalog.getValue());
        ParcelableT.writeUUID(out, customerId);
        ParcelableT.writeUUID(out, formDefinitionId);
        ParcelableT.writeUUID(out, verifiedDiagnosisId);
        ParcelableT.writeUUID(out, workReportItemId);
    }

    public static final Parcelable.Creator<AssessmentParameter> CREATOR = new Parcelable.Creator<AssessmentParameter>() {
        public AssessmentParameter createFromParcel(Parcel in) {
            return new AssessmentParameter(in);
        }

        public AssessmentParameter[] newArray(int size) {
            return new AssessmentParameter[size];
        }
    };

    /**
     * Reads fields in exactly the order writeToParcel wrote them; reordering either side would
     * assign UUIDs to the wrong fields.
     */
    private AssessmentParameter(Parcel in) {
        this.assessmentId = ParcelableT.readUUID(in);
        this.carePlanTaskId = ParcelableT.readUUID(in);
        Integer catalog = ParcelableT.readInteger(in);
        this.catalog = catalog != null ? AssessmentCatalog.fromInt(catalog) : null;
        this.customerId = ParcelableT.readUUID(in);
        this.formDefinitionId = ParcelableT.readUUID(in);
        this.verifiedDiagnosisId = ParcelableT.readUUID(in);
        this.workReportItemId = ParcelableT.readUUID(in);
    }
}
