/*
 * Hosts the medication import flow. It builds its layout through data binding and attaches a
 * MedicationImportViewModel. On a fresh start it passes the optional client id from the launch
 * intent to that view model and opens the QR code reader through the injected navigation
 * controller. Callers start it with the intent from createIntent, and the action bar's home button
 * closes the screen.
 */
package ch.root.perigonmobile.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.lifecycle.ViewModelProvider;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.widget.NavigationWord;
import ch.root.perigonmobile.databinding.ActivityMedicationImportBinding;
import ch.root.perigonmobile.tools.IntentUtilities;
import ch.root.perigonmobile.ui.common.MedicationImportNavigationController;
import ch.root.perigonmobile.util.ObjectUtils;
import ch.root.perigonmobile.viewmodel.MedicationImportViewModel;

import dagger.hilt.android.AndroidEntryPoint;

import java.util.UUID;

import javax.inject.Inject;

@AndroidEntryPoint
public class MedicationImportActivity extends Hilt_MedicationImportActivity {

    /**
     * Both createIntent and onCreate use this key, so the client id only arrives if the two
     * strings match.
     */
    private static final String EXTRA_CLIENT_ID = "perigonMobile:medicationClientId";

    @Inject
    MedicationImportNavigationController _navigationController;

    public static Intent createIntent(Context context, UUID clientId) {
        Intent intent = new Intent(context, MedicationImportActivity.class);

        ObjectUtils.tryInvoke(clientId, client -> intent.putExtra(EXTRA_CLIENT_ID, client));

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Scoped to this activity, so the same view model and the client id set on it survive
        // configuration changes.
        MedicationImportViewModel viewModel = new ViewModelProvider(this).get(MedicationImportViewModel.class);

        ActivityMedicationImportBinding binding = ActivityMedicationImportBinding.inflate(LayoutInflater.from(this));
        // Without a lifecycle owner, LiveData bound in the layout would not update the views.
        binding.setLifecycleOwner(this);
        binding.setViewModel(viewModel);
        setContentView(binding.getRoot());

        setActionBar(binding);

        // After recreation savedInstanceState is non-null, so the client id is not set again and
        // the QR reader is not opened a second time.
        if (savedInstanceState == null && getIntent() != null) {
            Bundle extras = getIntent().getExtras();

            ObjectUtils.tryInvoke(IntentUtilities.getUUIDExtra(extras, EXTRA_CLIENT_ID), viewModel::setClientId);

            _navigationController.navigateToQrCodeReader();
        }
    }

    private void setActionBar(ActivityMedicationImportBinding binding) {
        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            // The up arrow is replaced by a close icon, which fits the home button finishing the
            // screen below.
            NavigationWord.set(actionBar, R.drawable.ic_close_white_24dp);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home finishes this activity instead of navigating up to a parent screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
