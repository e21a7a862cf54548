/*
 * Shows a customer's medicament deliveries. createIntent packs the customer id into the launching
 * intent, and onCreate reads it back to build the list fragment and the action bar title and
 * subtitle. The list sits in the shared fragment container layout, and the static image and text
 * ids let other screens describe this one.
 */
package ch.root.perigonmobile.care.medicamentdelivery;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.activity.RActivity;
import ch.root.perigonmobile.tools.IntentUtilities;
import ch.root.perigonmobile.tools.NavigationUtilities;

import java.util.UUID;

public class ClientMedicamentDeliveryActivity extends RActivity {
    public static Intent createIntent(Context context, UUID customerId) {
        Intent result = new Intent(context, ClientMedicamentDeliveryActivity.class);
        // The key string must match the one getCustomerId reads; the UUID is stored as a
        // Serializable extra.
        result.putExtra("ch.root.perigonmobile.CUSTOMER_ID", customerId);

        return result;
    }

    private UUID getCustomerId() {
        return IntentUtilities.getUUIDExtra(getIntent().getExtras(), "ch.root.perigonmobile.CUSTOMER_ID");
    }

    private ClientMedicamentDeliveryListFragment getListFragment() {
        return (ClientMedicamentDeliveryListFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    @Override
    public String getViewTitle() {
        return getString(getTextId());
    }

    @Override
    public int getTitleImageResource() {
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fragment_container);

        UUID customerId = getCustomerId();

        // After a configuration change the fragment manager restores the earlier fragment into the
        // container, so adding one only when none is found keeps a single list. The container
        // check covers a layout that lacks it.
        if (findViewById(R.id.fragment_container) != null && getListFragment() == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, ClientMedicamentDeliveryListFragment.newInstance(customerId)).commit();
        }

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(NavigationUtilities.createCustomerActivityTitle(customerId));
            // The subtitle joins the customer with this screen's label, the same text getViewTitle
            // returns.
            actionBar.setSubtitle(NavigationUtilities.createCustomerActivitySubtitle(customerId, getString(getTextId())));
        }
    }

    public static int getImageResource() {
        return R.drawable.client_medicament_delivery;
    }

    public static int getTextId() {
        return R.string.LabelClientMedicamentDelivery;
    }
}
