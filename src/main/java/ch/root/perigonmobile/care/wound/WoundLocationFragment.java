/*
 * Lets the user pick one wound location on a marked image for a single verified diagnosis, whose
 * id travels as a ParcelUuid argument. A location passed to setLocation is drawn as the only mark
 * as soon as a view exists, or again in onStart if it was set earlier. When the action is
 * confirmed, the first mark on the image is read back into the stored location, and callers fetch
 * it with getLocation.
 */
package ch.root.perigonmobile.care.wound;

import android.graphics.PointF;
import android.os.Bundle;
import android.os.ParcelUuid;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.activity.ActionDialogFragment;
import ch.root.perigonmobile.care.careplan.CarePlanData;
import ch.root.perigonmobile.data.entity.VerifiedDiagnosis;
import ch.root.perigonmobile.tools.IntentUtilities;
import ch.root.perigonmobile.tools.NavigationUtilities;
import ch.root.perigonmobile.widget.MarkImageView;

import java.util.UUID;

public class WoundLocationFragment extends ActionDialogFragment {
    /**
     * Starts null until setLocation is called or the action is confirmed, and is replaced by
     * whatever mark the user left.
     */
    private PointF _newLocation;

    public WoundLocationFragment() {
    }

    public static WoundLocationFragment newInstance(UUID verifiedDiagnosisId) {
        WoundLocationFragment woundLocationFragment = new WoundLocationFragment();

        Bundle arguments = new Bundle();
        arguments.putParcelable("ch.root.perigonmobile.VERIFIED_DIAGNOSIS_ID", new ParcelUuid(verifiedDiagnosisId));
        woundLocationFragment.setArguments(arguments);

        return woundLocationFragment;
    }

    private UUID getVerifiedDiagnosisId() {
        return IntentUtilities.getUUIDExtra(getArguments(), "ch.root.perigonmobile.VERIFIED_DIAGNOSIS_ID");
    }

    /**
     * Draws the stored location as the sole mark, tagged with the diagnosis id. Without a view it
     * does nothing, which is why onStart calls it again.
     */
    private void refreshLocation() {
        if (getView() != null) {
            MarkImageView woundLocation = getView().findViewById(R.id.wound_location);

            woundLocation.clear();
            woundLocation.addMark(_newLocation, getVerifiedDiagnosisId());
        }
    }

    @Nullable
    @Override
    protected View onCreateContentView(LayoutInflater inflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        return inflater.inflate(R.layout.wound_location_fragment, viewGroup, false);
    }

    public PointF getLocation() {
        return _newLocation;
    }

    public void setLocation(PointF location) {
        _newLocation = location;

        refreshLocation();
    }

    @Override
    public boolean onAction() {
        if (getView() != null) {
            MarkImageView woundLocation = getView().findViewById(R.id.wound_location);
            // Reads back the first mark, so a mark the user placed replaces the value given
            // through setLocation.
            _newLocation = woundLocation.getFirstLocation();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        Toolbar toolbar = getToolbar();

        if (toolbar != null) {
            UUID verifiedDiagnosisId = getVerifiedDiagnosisId();
            VerifiedDiagnosis verifiedDiagnosis = CarePlanData.getInstance().getVerifiedDiagnosis(verifiedDiagnosisId);
            // If the diagnosis is not in the care plan data the title is left unchanged, but the
            // subtitle below is still built from the id.
            if (verifiedDiagnosis != null) {
                toolbar.setTitle(NavigationUtilities.createCustomerActivityTitle(verifiedDiagnosis.getClientId()));
            }
            toolbar.setSubtitle(NavigationUtilities.createVerifiedDiagnosisSubtitle(verifiedDiagnosisId));
        }

        setActionTitle(R.string.LabelApply);

        // Covers setLocation calls made before the view existed.
        if (_newLocation != null) {
            refreshLocation();
        }
    }
}
