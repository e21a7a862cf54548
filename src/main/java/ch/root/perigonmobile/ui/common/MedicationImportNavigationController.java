/*
 * Swaps fragments in the medication import screen's content frame. The fragment manager is taken
 * from the activity once, when the controller is built, and each navigation method replaces
 * whatever fragment the frame holds with the QR code reader or with the medication overview for a
 * given code, without adding a back-stack entry.
 */
package ch.root.perigonmobile.ui.common;

import androidx.fragment.app.FragmentManager;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.ui.activities.MedicationImportActivity;
import ch.root.perigonmobile.ui.fragments.MedicationImportFragment;
import ch.root.perigonmobile.ui.fragments.QrCodeReaderFragment;

import javax.inject.Inject;

public class MedicationImportNavigationController {

    private final int _containerId = R.id.frame_layout_medication_content_placeholder;

    private final FragmentManager _fragmentManager;

    @Inject
    public MedicationImportNavigationController(MedicationImportActivity activity) {
        _fragmentManager = activity.getSupportFragmentManager();
    }

    public void navigateToQrCodeReader() {
        QrCodeReaderFragment qrCodeReaderFragment = QrCodeReaderFragment.newInstance();

        _fragmentManager.beginTransaction()
                .replace(_containerId, qrCodeReaderFragment)
                .commit();
    }

    /**
     * Uses commit(), which throws an IllegalStateException if the activity has already saved its
     * state.
     */
    public void navigateToMedicationOverview(String medicationCode) {
        MedicationImportFragment medicationImportFragment = MedicationImportFragment.newInstance(medicationCode);

        _fragmentManager.beginTransaction()
                .replace(_containerId, medicationImportFragment)
                .commit();
    }
}
