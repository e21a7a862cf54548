/*
 * Starts creating a new verified diagnosis for a client from a UI component by choosing which
 * dialog to show. With a lock request code, it first checks whether the care plan lock for the
 * client is confirmed and shows the customer-locked dialog if not; without one, it never checks.
 * Next the set of usable catalogs decides: several lead to a choice dialog, one goes straight to
 * the edit dialog, and none shows an information dialog. Result dialogs carry the request codes
 * given at construction, so the component can match their results.
 */
package ch.root.perigonmobile.care.careplan;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.care.publishercareplan.PublisherCarePlanData;
import ch.root.perigonmobile.util.ObjectUtils;
import ch.root.perigonmobile.util.ui.UIComponent;
import ch.root.perigonmobile.widget.AlertDialogFragment;
import ch.root.perigonmobile.widget.ConfirmationDialogFragment;
import ch.root.perigonmobile.widget.DialogFragmentFactory;

import java.util.Collections;
import java.util.Set;
import java.util.UUID;

class VerifiedDiagnosisInitiator {
    private final UIComponent _uiComponent;
    /**
     * Null marks the lock-free constructor; shouldShowCustomerLockDialog skips the lock check in
     * that case.
     */
    private final Integer _lockRequestCode;
    private final int _verifiedDiagnosisRequestCode;

    /**
     * Initializes a new instance of a VerifiedDiagnosisInitiator.
     * This constructor is for cases when locking is not required.
     *
     * @param verifiedDiagnosisRequestCode The VerifiedDiagnosis request code.
     */
    VerifiedDiagnosisInitiator(UIComponent uiComponent, int verifiedDiagnosisRequestCode) {
        _uiComponent = uiComponent;
        _verifiedDiagnosisRequestCode = verifiedDiagnosisRequestCode;
        _lockRequestCode = null;
    }

    /**
     * Initializes a new instance of a VerifiedDiagnosisInitiator.
     *
     * @param lockRequestCode              The Lock request code.
     * @param verifiedDiagnosisRequestCode The VerifiedDiagnosis request code.
     */
    VerifiedDiagnosisInitiator(UIComponent uiComponent, int lockRequestCode, int verifiedDiagnosisRequestCode) {
        _uiComponent = uiComponent;
        _lockRequestCode = lockRequestCode;
        _verifiedDiagnosisRequestCode = verifiedDiagnosisRequestCode;
    }

    void setupNewVerifiedDiagnosis(UUID clientId) {
        if (shouldShowCustomerLockDialog(clientId)) {
            showCustomerLockedDialogFragment();
        } else {
            initializeNewVerifiedDiagnosis(clientId);
        }
    }

    private void initializeNewVerifiedDiagnosis(UUID clientId) {
        Set<UUID> consideredCatalogIds = getCatalogIds();

        // offer the alternatives for new verified diagnosis
        if (consideredCatalogIds.size() > 1) {
            showVerifiedDiagnosisInitialisationDialogFragment(clientId);
        } else if (consideredCatalogIds.size() == 1) {
            showVerifiedDiagnosisEditFragment(clientId, consideredCatalogIds.iterator().next());
        } else {
            showNoClassificationDialog();
        }
    }

    /**
     * Third-party permission yields every catalog ID. Otherwise, publisher permission plus an
     * existing problem catalog yields that one ID, and anything else yields an empty set. More
     * than one ID arises only in the first case, where the set matches the catalogs the choice
     * dialog lists.
     */
    private static Set<UUID> getCatalogIds() {
        return PerigonMobileApplication.getInstance().isAllowedToReadThirdPartyPublisherCarePlanData() ?
                PublisherCarePlanData.getInstance().getCatalogs().keySet() :
                (PerigonMobileApplication.getInstance().isAllowedToReadPublisherCarePlanData() && PublisherCarePlanData.getInstance().getCatalogs().containsKey(PublisherCarePlanData.CLASSIFICATION_ID_PROBLEM)) ?
                        Collections.singleton(PublisherCarePlanData.CLASSIFICATION_ID_PROBLEM) : Collections.emptySet();
    }

    private void showNoClassificationDialog() {
        AlertDialogFragment df = DialogFragmentFactory.createInformationDialogFragment(_uiComponent.getContext().getString(R.string.LabelNoClassification), _uiComponent.getContext().getString(R.string.LabelNoClassificationToChoose));
        _uiComponent.showDialogFragment(df);
    }

    private void showVerifiedDiagnosisInitialisationDialogFragment(UUID clientId) {
        VerifiedDiagnosisInitialisationDialogFragment df = VerifiedDiagnosisInitialisationDialogFragment.newInstance(clientId);
        _uiComponent.showDialogFragmentWithResult(df, _verifiedDiagnosisRequestCode);
    }

    private void showCustomerLockedDialogFragment() {
        ConfirmationDialogFragment df = DialogFragmentFactory.createCustomerLockedDialogFragment(_uiComponent.getContext());
        // Reached only when _lockRequestCode is non-null, so the fallback of 0 does not apply on
        // this path.
        _uiComponent.showDialogFragmentWithResult(df, ObjectUtils.ifNull(_lockRequestCode, 0));
    }

    private void showVerifiedDiagnosisEditFragment(UUID clientId, UUID selectedId) {
        VerifiedDiagnosisEditFragment df = VerifiedDiagnosisEditFragment.newInstance(clientId, null, selectedId);
        _uiComponent.showDialogFragmentWithResult(df, _verifiedDiagnosisRequestCode);
    }

    private boolean shouldShowCustomerLockDialog(UUID clientId) {
        // Checks the lock under the key "CarePlan" for this client; a confirmed lock lets creation
        // go ahead.
        return _lockRequestCode != null && !PerigonMobileApplication.getInstance().getLockData().isLockConfirmed("CarePlan", clientId);
    }
}
