/*
 * Package-private mutating side of RaiInformation. CustomerRaiInformationData uses it to apply
 * assessment events, while outside callers see only the read-only interface; the
 * CustomerRaiInformation records in its map implement both.
 */
package ch.root.perigonmobile.care.raimetadata;

import ch.root.perigonmobile.data.entity.Assessment;

import java.beans.PropertyChangeListener;
import java.util.Date;
import java.util.Set;
import java.util.UUID;

interface EditableRaiInformation extends RaiInformation {
    /**
     * CustomerRaiInformationData passes its listener here when storing a record, so later changes
     * mark its data dirty.
     */
    void setChangeListener(PropertyChangeListener changeListener);

    void setActiveCmh(boolean hasActiveCmh);

    void setActiveHc(boolean hasActiveHc);

    void setActiveDomesticEconomy(boolean hasActiveDomesticEconomy);

    void setLastAssessmentReferenceDate(Date lastAssessmentReferenceDate);

    void allowLockCmh();

    void allowLockHc();

    void setIsActiveCaseOpenedBySda(boolean isActiveCaseOpenedBySda);

    void resetLatestCmhHasCaps();

    void resetLatestHcHasCaps();

    void addAssessmentSyncValues(Assessment assessment, UUID classificationId, Set<String> expressionValueTokens);

    void removeCmhAndHcSyncValues();

    void removeSdaSyncValues();

    void clearAllSyncValues();

    void activateCaseNumber();

    void deactivateCaseNumber();

    void setExistsAssessmentForSda(boolean existsAssessmentForSda);

    void setActiveBesa(boolean hasActiveBesa);
}
