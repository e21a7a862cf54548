/*
 * Shows a list dialog with one entry per publisher catalog, so that the user picks which kind of
 * verified diagnosis to create for a client. Picking an entry opens VerifiedDiagnosisEditFragment
 * for that catalog and for the client ID from the arguments, hands on this dialog's target
 * fragment and request code, and then closes this dialog.
 */
package ch.root.perigonmobile.care.careplan;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.care.publishercareplan.PublisherCarePlanData;
import ch.root.perigonmobile.util.BundleUtils;
import ch.root.perigonmobile.util.FragmentUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class VerifiedDiagnosisInitialisationDialogFragment extends DialogFragment {
    /**
     * The class name prefix keeps this key distinct from other keys in the arguments bundle.
     */
    private static final String ARG_CLIENT_ID = VerifiedDiagnosisInitialisationDialogFragment.class.getCanonicalName() + "::" + "clientId";

    public static VerifiedDiagnosisInitialisationDialogFragment newInstance(UUID clientId) {
        Bundle bundle = new BundleUtils.Builder().withUuid(ARG_CLIENT_ID, clientId).getBundle();

        return FragmentUtils.newInstance(VerifiedDiagnosisInitialisationDialogFragment::new, bundle);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        final List<Pair<UUID, String>> options = new ArrayList<>();
        for (Map.Entry<UUID, String> entry : PublisherCarePlanData.getInstance().getCatalogs().entrySet()) {
            // The problem catalog gets a fixed label; every other catalog has its name put into
            // the diagnosis label.
            if (PublisherCarePlanData.CLASSIFICATION_ID_PROBLEM.equals(entry.getKey()))
                options.add(Pair.create(entry.getKey(), getString(R.string.LabelNewProblem)));
            else
                options.add(Pair.create(entry.getKey(), getString(R.string.LabelNewDiagnosis, entry.getValue())));
        }
        // Labels are copied in the same order as options, so the index `which` picks the matching
        // catalog ID.
        String[] optionLabels = new String[options.size()];
        for (int i = 0; i < options.size(); i++)
            optionLabels[i] = options.get(i).second;

        return new AlertDialog.Builder(getContext())
                .setItems(optionLabels, (dialog, which) -> complete(options.get(which).first))
                .create();
    }

    private void complete(UUID selectedId) {
        FragmentManager fragmentManager = getFragmentManager();
        String verifiedDiagnosisEditDF = VerifiedDiagnosisInitialisationDialogFragment.class.getCanonicalName() + "::" + "verifiedDiagnosisEditFragment";
        // The tag check keeps a repeated pick from stacking a second edit dialog while one is
        // already shown.
        if (fragmentManager != null && fragmentManager.findFragmentByTag(verifiedDiagnosisEditDF) == null) {
            VerifiedDiagnosisEditFragment df = VerifiedDiagnosisEditFragment.newInstance(BundleUtils.getUuid(getArguments(), ARG_CLIENT_ID), null, selectedId);

            // Hands on the target, so the edit dialog's result goes to the fragment that started
            // this dialog.
            Fragment targetFragment = getTargetFragment();
            if (targetFragment != null) {
                df.setTargetFragment(targetFragment, getTargetRequestCode());
            }

            df.show(fragmentManager, verifiedDiagnosisEditDF);
        }

        // Dismisses in every case, even when no edit dialog was shown.
        dismiss();
    }
}
