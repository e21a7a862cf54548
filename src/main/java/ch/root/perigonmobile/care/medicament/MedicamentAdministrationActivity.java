/*
 * Shows a customer's medicament administrations in two tabs that both use
 * MedicamentAdministrationListFragment, the second one created with a true flag under the reserve
 * label. The customer id travels as an intent extra: createIntent sets it, and getClientId reads
 * it back for the title, the subtitle and both fragments.
 */
package ch.root.perigonmobile.care.medicament;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.activity.RFragmentActivity;
import ch.root.perigonmobile.tools.IntentUtilities;
import ch.root.perigonmobile.tools.NavigationUtilities;
import ch.root.perigonmobile.tools.delegate.FunctionR1I0;
import ch.root.perigonmobile.widget.ViewPagerAdapter;

import com.google.android.material.tabs.TabLayout;

import java.util.UUID;

public class MedicamentAdministrationActivity extends RFragmentActivity {

    public static Intent createIntent(final Context context, final UUID customerId) {
        final Intent intent = new Intent(context, MedicamentAdministrationActivity.class);
        // The key must match the one getClientId reads; the UUID is stored as a Serializable
        // extra.
        intent.putExtra("ch.root.perigonmobile.CUSTOMER_ID", customerId);
        return intent;
    }

    private UUID getClientId() {
        return IntentUtilities.getUUIDExtra(getIntent().getExtras(), "ch.root.perigonmobile.CUSTOMER_ID");
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medicament_administration);

        ActionBar actionbar = getSupportActionBar();
        if (null != actionbar) {
            actionbar.setDisplayHomeAsUpEnabled(true);
            // The subtitle combines the customer with this screen's own label from getTextId.
            actionbar.setSubtitle(NavigationUtilities.createCustomerActivitySubtitle(getClientId(), getString(getTextId())));
        }

        ViewPager viewPager = findViewById(R.id.viewpager);
        if (null != viewPager) {
            setupViewPager(viewPager);
            TabLayout tabLayout = findViewById(R.id.tabs);
            if (null != tabLayout) {
                tabLayout.setupWithViewPager(viewPager);
            }
        }
    }

    @Override
    public String getViewTitle() {
        final UUID customerId = getClientId();
        // Without a customer id in the intent, no title is returned.
        if (customerId == null) {
            return null;
        }
        return NavigationUtilities.createCustomerActivityTitle(customerId).toString();
    }

    @Override
    public int getTitleImageResource() {
        return getImageResource();
    }

    private void setupViewPager(final ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        // Registers factories rather than fragments; each invoke builds a new list fragment for
        // the customer id read from the intent at that moment.
        adapter.registerFragment(new FunctionR1I0<Fragment>() {
            @Override
            public Fragment invoke() {
                return MedicamentAdministrationListFragment.newInstance(getClientId());
            }
        }, getText(R.string.LabelMedicamentAdministration));

        adapter.registerFragment(new FunctionR1I0<Fragment>() {
            @Override
            public Fragment invoke() {
                return MedicamentAdministrationListFragment.newInstance(getClientId(), true);
            }
        }, getText(R.string.LabelDosageIntervalReserve));

        viewPager.setAdapter(adapter);
    }

    /**
     * Static, so the icon and label can be looked up without an instance of this activity.
     */
    public static int getImageResource() {
        return R.drawable.clock_antibiotic;
    }

    public static int getTextId() {
        return R.string.LabelMedicamentAdministration;
    }
}
