/*
 * Hosts three tabs listing a customer's allergies, medicament intolerances and substance
 * intolerances, each a ClientIntoleranceItemListFragment for the same customer. The customer id
 * comes from the intent made by createIntent. The floating action button opens the insert dialog
 * that matches the visible tab's item type, and it is shown only when the user may insert
 * intolerances.
 */
package ch.root.perigonmobile.care.intolerance;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.activity.TabActivity;
import ch.root.perigonmobile.data.enumeration.IntoleranceItemType;
import ch.root.perigonmobile.tools.IntentUtilities;
import ch.root.perigonmobile.tools.NavigationUtilities;
import ch.root.perigonmobile.tools.delegate.FunctionR1I0;

import java.util.UUID;

public class ClientIntoleranceActivity extends TabActivity {

    /**
     * One fixed tag per dialog type lets onFabClick detect a dialog that is already open, also
     * after recreation.
     */
    private static final String EDIT_ALLERGY_DIALOG_TAG = "perigonMobile:clientAllergyEditFragment";
    private static final String EDIT_MEDICAMENT_INTOLERANCE_DIALOG_TAG = "perigonMobile:clientMedicamentIntoleranceEditFragment";
    private static final String EDIT_SUBSTANCE_INTOLERANCE_DIALOG_TAG = "perigonMobile:clientSubstanceIntoleranceEditFragment";

    private UUID _customerId;

    public static Intent createIntent(Context context, UUID customerId) {
        Intent intent = new Intent(context, ClientIntoleranceActivity.class);
        // The UUID is stored as a Serializable extra under the same key that onCreate reads.
        intent.putExtra("ch.root.perigonmobile.CUSTOMER_ID", customerId);

        return intent;
    }

    @Override
    protected void addFragments() {
        // Tabs are registered as factories with their titles, so each fragment is built only when
        // the adapter invokes it and reads _customerId at that time.
        getViewPagerAdapter().registerFragment(new FunctionR1I0<Fragment>() {
            @Override
            public Fragment invoke() {
                return ClientIntoleranceItemListFragment.newInstance(_customerId, IntoleranceItemType.Allergy);
            }
        }, getString(R.string.LabelAllergies));

        getViewPagerAdapter().registerFragment(new FunctionR1I0<Fragment>() {
            @Override
            public Fragment invoke() {
                return ClientIntoleranceItemListFragment.newInstance(_customerId, IntoleranceItemType.Medicament);
            }
        }, getResources().getQuantityString(R.plurals.medicament, 10));

        getViewPagerAdapter().registerFragment(new FunctionR1I0<Fragment>() {
            @Override
            public Fragment invoke() {
                return ClientIntoleranceItemListFragment.newInstance(_customerId, IntoleranceItemType.Substance);
            }
        }, getString(R.string.LabelSubstances));
    }

    @Override
    protected void onFabClick() {

        // Does nothing unless the current tab is an intolerance list; the switch then opens only
        // the dialog for that list's item type.
        if (getCurrentFragment() instanceof ClientIntoleranceItemListFragment) {

            ClientIntoleranceItemListFragment fragment = (ClientIntoleranceItemListFragment) getCurrentFragment();

            switch (fragment.getItemType()) {
                case Allergy:
                    // Each case first checks its tag, so a second tap while the dialog is open
                    // does not open another one.
                    if(getSupportFragmentManager().findFragmentByTag(EDIT_ALLERGY_DIALOG_TAG) == null) {
                        ClientAllergyEditFragment.newInstanceForInsert(_customerId)
                                .show(getSupportFragmentManager(), EDIT_ALLERGY_DIALOG_TAG);
                    }
                    break;

                case Medicament:
                    if(getSupportFragmentManager().findFragmentByTag(EDIT_MEDICAMENT_INTOLERANCE_DIALOG_TAG) == null) {
                        ClientMedicamentIntoleranceEditFragment.newInstanceForInsert(_customerId)
                                .show(getSupportFragmentManager(), EDIT_MEDICAMENT_INTOLERANCE_DIALOG_TAG);
                    }
                    break;

                case Substance:
                    if(getSupportFragmentManager().findFragmentByTag(EDIT_SUBSTANCE_INTOLERANCE_DIALOG_TAG) == null) {
                        ClientSubstanceIntoleranceEditFragment.newInstanceForInsert(_customerId)
                                .show(getSupportFragmentManager(), EDIT_SUBSTANCE_INTOLERANCE_DIALOG_TAG);
                    }
                    break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Read before super.onCreate so the field is already set while the base class is being
        // created.
        _customerId = IntentUtilities.getUUIDExtra(getIntent().getExtras(), "ch.root.perigonmobile.CUSTOMER_ID");

        super.onCreate(savedInstanceState);

        if(getSupportActionBar() != null) {
            getSupportActionBar().setTitle(NavigationUtilities.createCustomerActivityTitle(_customerId));
            getSupportActionBar().setSubtitle(NavigationUtilities.createCustomerActivitySubtitle(_customerId, getString(R.string.LabelIntolerances)));
        }

        // Hides the add button entirely for users without insert permission.
        getFab().setVisibility(PerigonMobileApplication.getInstance().isAllowedToInsertIntolerancesOfCustomer() ? View.VISIBLE : View.GONE);
    }
}
