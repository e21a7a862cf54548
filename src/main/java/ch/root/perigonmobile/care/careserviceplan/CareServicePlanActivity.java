/*
 * Opens the care service plan screen for one client by hosting a single CareServicePlanFragment in
 * a generic fragment container. createIntent stores the client UUID under a customer-id extra, and
 * onCreate reads it back both to build the fragment and to derive the title.
 */
package ch.root.perigonmobile.care.careserviceplan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.activity.ViewActivity;
import ch.root.perigonmobile.tools.IntentUtilities;
import ch.root.perigonmobile.tools.NavigationUtilities;

import java.util.UUID;

public class CareServicePlanActivity extends ViewActivity {
    public static Intent createIntent(final Context context, final UUID clientId) {
        Intent intent = new Intent(context, CareServicePlanActivity.class);
        // The same key is read back by getClientId here and by the fragment's own arguments, so
        // the three places must stay in step.
        intent.putExtra("ch.root.perigonmobile.CUSTOMER_ID", clientId);
        return intent;
    }

    public static int getImageResId() {
        return R.drawable.report_task_alarm;
    }

    public static int getTitleResId() {
        return R.string.LabelCareServicePlan;
    }

    private UUID getClientId() {
        return IntentUtilities.getUUIDExtra(getIntent().getExtras(), "ch.root.perigonmobile.CUSTOMER_ID");
    }

    private CareServicePlanFragment getFragment() {
        return (CareServicePlanFragment) getFragmentManager().findFragmentById(R.id.fragment_container);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fragment_container);

        if (findViewById(R.id.fragment_container) != null) {
            // After a configuration change the framework restores the fragment itself, so adding
            // another one here would stack a duplicate on top.
            if (getFragment() == null) {
                getFragmentManager().beginTransaction().add(R.id.fragment_container, CareServicePlanFragment.newInstance(getClientId())).commit();
            }
        }
        // The title names the client and the subtitle shows the screen label from getTitleResId,
        // the same label exposed to callers for navigation.
        setTitle(NavigationUtilities.createCustomerActivityTitle(getClientId()));
        setSubtitle(getText(getTitleResId()));
    }

}
