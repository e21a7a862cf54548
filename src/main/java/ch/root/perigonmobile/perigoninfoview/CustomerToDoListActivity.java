package ch.root.perigonmobile.perigoninfoview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.activity.ViewActivity;
import ch.root.perigonmobile.tools.IntentUtilities;
import ch.root.perigonmobile.tools.NavigationUtilities;

import java.util.UUID;

/**
 * Activity for customer to-do messages.
 */
public class CustomerToDoListActivity extends ViewActivity {
    /**
     * A fixed tag lets onAdd find a compose dialog that is already shown or restored, so repeated
     * taps do not stack dialogs.
     */
    private static final String TAG_MESSAGE_COMPOSE_FRAGMENT =
            CustomerToDoListActivity.class.getCanonicalName() + ":messageComposeFragment";

    private UUID _customerId;

    /**
     * Creates an intent to start the {@link CustomerToDoListActivity}.
     *
     * @param context    Current {@link Context}.
     * @param customerId Identifies the customer of which the to-dos should be shown or
     *                   {@code null} to show the to-dos of all customers.
     * @return New {@link Intent}.
     */
    public static Intent createIntent(Context context, UUID customerId) {
        Intent intent = new Intent(context, CustomerToDoListActivity.class);

        if (customerId != null) {
            // The extra is left out for null. Readers check containsKey, and an absent key means
            // all customers.
            intent.putExtra("ch.root.perigonmobile.CUSTOMER_ID", customerId);
        }

        return intent;
    }

    @Override
    protected void onAdd() {
        MessageComposeFragment messageComposeFragment = (MessageComposeFragment)
                getSupportFragmentManager().findFragmentByTag(TAG_MESSAGE_COMPOSE_FRAGMENT);

        if (messageComposeFragment == null) {
            messageComposeFragment = MessageComposeFragment.newInstance(_customerId);

            messageComposeFragment.show(getSupportFragmentManager(), TAG_MESSAGE_COMPOSE_FRAGMENT);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.customer_to_do_list_activity);

        // Without the customer extra, _customerId stays null and the activity lists to-dos of all
        // customers.
        if (super.getIntent() != null &&
                super.getIntent().getExtras() != null &&
                super.getIntent().getExtras().containsKey("ch.root.perigonmobile.CUSTOMER_ID")) {
            _customerId = IntentUtilities.getUUIDExtra(super.getIntent().getExtras(),
                    "ch.root.perigonmobile.CUSTOMER_ID");
        }

        // After recreation the fragment manager restores the list fragment. Adding it again would
        // show two lists.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container,
                            CustomerToDoListFragment.newInstance(_customerId))
                    .commit();

        }

        // New to-dos can only be composed for one specific customer, and only with permission to
        // send them.
        setAddEnabled(_customerId != null && PerigonMobileApplication.getInstance()
                .isAllowedToSendCustomerToDos());
        // The all-customers list takes the label as its title. A single customer's list takes the
        // customer title with the label as subtitle.
        setTitle(_customerId == null ? getString(CustomerToDoListActivity.getTextResId()) :
                NavigationUtilities.createCustomerActivityTitle(_customerId));
        setSubtitle(getString(_customerId == null ?
                R.string.LabelEmpty : CustomerToDoListActivity.getTextResId()));
    }

    /**
     * Gets the image resource id for the customer to-do list.
     */
    public static int getImageResId() {
        return R.drawable.customer_to_do;
    }

    /**
     * Gets the text resource id for the customer to-do list.
     */
    public static int getTextResId() {
        return R.string.LabelCustomerToDos;
    }
}
