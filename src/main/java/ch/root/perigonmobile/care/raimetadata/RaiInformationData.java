/*
 * Contract for the per-client RAI metadata store: lookup, hooks called after an assessment is
 * completed, deleted, created or updated, asynchronous loading with a per-client loading check,
 * and clearing. It extends IPersistentBusinessObject.
 */
package ch.root.perigonmobile.care.raimetadata;

import ch.root.perigonmobile.data.IPersistentBusinessObject;
import ch.root.perigonmobile.data.entity.Assessment;
import ch.root.perigonmobile.data.enumeration.AssessmentCatalog;

import java.util.Date;
import java.util.Set;
import java.util.UUID;

public interface RaiInformationData extends IPersistentBusinessObject {
    RaiInformation getRaiInformation(UUID customerId);

    void afterCompleteAssessment(UUID clientId, AssessmentCatalog assessmentCatalog, Date assessmentReferenceDate);

    void afterDeleteAssessment(UUID clientId, AssessmentCatalog assessmentCatalog);

    void afterCreateAssessment(Assessment assessment, UUID classificationId, Set<String> expressionValueTokens);

    void afterUpdateAssessment(Assessment assessment, UUID classificationId, Set<String> expressionValueTokens);

    /**
     * Returns before the data arrives; isLoading tells whether the fetch for that id is still
     * pending.
     */
    void loadRaiInformation(UUID customerId);

    boolean isLoading(UUID customerId);

    void setActiveBesa(UUID clientId, boolean hasActiveBesa);

    void clear();
}
