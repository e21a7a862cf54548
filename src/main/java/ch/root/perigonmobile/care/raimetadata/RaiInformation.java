/*
 * Read-only view of one client's RAI metadata, as returned by
 * RaiInformationData.getRaiInformation: active flags per catalog, caps and lock state, case
 * numbers and dates, and the stored sync values for a given catalog.
 */
package ch.root.perigonmobile.care.raimetadata;

import ch.root.perigonmobile.data.enumeration.AssessmentCatalog;

import java.util.Date;

public interface RaiInformation {
    boolean hasActiveCmh();

    boolean hasActiveHc();

    boolean hasActiveBesa();

    boolean hasActiveDomesticEconomy();

    boolean hasLatestCmhCaps();

    boolean hasLatestHcCaps();

    Date getLastAssessmentReferenceDate();

    boolean canLockCmh();

    boolean canLockHc();

    String getActiveCaseNumber();

    String getNewCaseNumber();

    Date getCaseOpeningDate();

    boolean existsAssessmentsForSda();

    boolean isActiveCaseOpenedBySda();

    InterRaiAssessmentSyncValues getCorrespondingSyncValues(AssessmentCatalog assessmentCatalog);
}
