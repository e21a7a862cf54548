/*
 * Shows one client medication inside a fragment container, with the client as the title and the
 * medication label as the subtitle. createIntent packs the client id and the client medication id
 * as UUID extras under fixed keys. onCreate reads the client id for the title, and initFragment
 * passes the medication id on to ClientMedicamentFragment, so whoever starts the activity must set
 * both extras.
 */
package ch.root.perigonmobile.care.medicament;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.activity.ViewActivity;
import ch.root.perigonmobile.tools.IntentUtilities;
import ch.root.perigonmobile.tools.NavigationUtilities;

import java.util.UUID;

public class ClientMedicamentActivity extends ViewActivity {

    /**
     * Label resource that onCreate uses as the subtitle; it is static so callers can read it
     * without an instance.
     */
    public static int getTextId() {
        return R.string.LabelClientMedicament;
    }

    public static int getImageResource() {
        return R.drawable.client_medicament;
    }

    private static final String EXTRA_CUSTOMER_ID = "ch.root.perigonmobile.CUSTOMER_ID";
    private static final String EXTRA_CLIENT_MEDICAMENT_ID = "ch.root.perigonmobile.CLIENT_MEDICAMENT_ID";

    /**
     * getClientId and getClientMedicamentId read the extras back under the same keys, so the key
     * constants must not diverge.
     */
    public static Intent createIntent(Context context, UUID clientId, UUID clientMedicamentId) {
        Intent intent = new Intent(context, ClientMedicamentActivity.class);

        intent.putExtra(EXTRA_CUSTOMER_ID, clientId);
        intent.putExtra(EXTRA_CLIENT_MEDICAMENT_ID, clientMedicamentId);

        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_client_medicament);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The title is built from the client id extra, which is read again from the intent on each
        // call rather than cached.
        setTitle(NavigationUtilities.createCustomerActivityTitle(getClientId()));
        setSubtitle(getString(getTextId()));

        initFragment();
    }

    private UUID getClientId() {
        Bundle extras = getIntent().getExtras();
        return IntentUtilities.getUUIDExtra(extras, EXTRA_CUSTOMER_ID);
    }

    private UUID getClientMedicamentId() {
        Bundle extras = getIntent().getExtras();
        return IntentUtilities.getUUIDExtra(extras, EXTRA_CLIENT_MEDICAMENT_ID);
    }

    private void initFragment() {
        // Skips when the layout has no container, or when a fragment is already attached, as after
        // recreation when the fragment manager has restored it; adding again would stack a second
        // fragment in the same container.
        if (findViewById(R.id.fragment_container) == null || getClientMedicamentFragment() != null) {
            return;
        }

        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, ClientMedicamentFragment.newInstance(getClientMedicamentId())).commit();
    }

    private ClientMedicamentFragment getClientMedicamentFragment() {
        return (ClientMedicamentFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }
}
