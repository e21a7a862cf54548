/*
 * Shows a client's medicaments as tabs of `ClientMedicamentListFragment` (regular, reserve, and a
 * preparation tab when blister medication is enabled), all for the client id carried in the
 * launching intent. Add opens the insert dialog only while the client's medicament lock is
 * confirmed; otherwise a locked-customer dialog appears, and confirming it closes the activity.
 * The lock dialog's tag is a random id kept across recreation, so `onStart` can find a restored
 * dialog and reattach this instance's result listener.
 */
package ch.root.perigonmobile.care.medicament;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.activity.ViewActivity;
import ch.root.perigonmobile.tools.IntentUtilities;
import ch.root.perigonmobile.tools.NavigationUtilities;
import ch.root.perigonmobile.util.ObjectUtils;
import ch.root.perigonmobile.widget.ConfirmationDialogFragment;
import ch.root.perigonmobile.widget.DialogFragmentFactory;
import ch.root.perigonmobile.widget.ViewPagerAdapter;

import com.google.android.material.tabs.TabLayout;

import java.util.UUID;

public final class ClientMedicamentsActivity extends ViewActivity
{
    //region Fields
    private static final String KEY_LOCK_DIALOG_TAG = "perigonMobile:lockDialog";
    /**
     * Used to look up an open edit dialog so a second one is not shown.
     */
    private static final String EDIT_CLIENT_MEDICAMENT_DIALOG_TAG = "perigonMobile:clientClientMedicamentEditFragment";

    /**
     * Random per activity, restored from saved state so the same dialog can be found again after
     * recreation.
     */
    private String _lockDialogTag;

    /**
     * Cancelling leaves the activity open; confirming closes it.
     */
    private final ConfirmationDialogFragment.OnResultListener _lockConfirmResultListener = new ConfirmationDialogFragment.OnResultListener()
    {
        @Override
        public void onCancel()
        {
            //nothing to do here
        }

        @Override
        public void onConfirm(String reason, Parcelable data)
        {
            finish();
        }
    };
    //endregion

    //region Methods
    public static Intent createIntent(Context context, UUID customerId)
    {
        Intent intent = new Intent(context, ClientMedicamentsActivity.class);
        // The key must match the one `getClientId` reads.
        intent.putExtra("ch.root.perigonmobile.CUSTOMER_ID", customerId);
        return intent;
    }

    private UUID getClientId()
    {
        return IntentUtilities.getUUIDExtra(getIntent().getExtras(), "ch.root.perigonmobile.CUSTOMER_ID");
    }

    @Override
    protected void onAdd()
    {
        // The lock is checked per entity type and client id each time add is pressed.
        if (PerigonMobileApplication.getInstance().getLockData().isLockConfirmed("ClientMedicament", getClientId()))
        {
            // Skips showing when an edit dialog already exists, for example after a quick double
            // tap.
            if (getSupportFragmentManager().findFragmentByTag(EDIT_CLIENT_MEDICAMENT_DIALOG_TAG) == null)
            {
                ClientMedicamentEditFragment fragment = ClientMedicamentEditFragment.newInstanceForInsert(getClientId());
                fragment.show(getSupportFragmentManager(), EDIT_CLIENT_MEDICAMENT_DIALOG_TAG);
            }
        }
        else
        {
            ConfirmationDialogFragment dialogFragment = DialogFragmentFactory.createCustomerLockedDialogFragment(this);
            dialogFragment.setOnResultListener(_lockConfirmResultListener);
            dialogFragment.show(getSupportFragmentManager(), _lockDialogTag);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_client_medicaments);

        ActionBar actionBar = getSupportActionBar();
        ObjectUtils.tryInvoke(actionBar, a -> a.setDisplayHomeAsUpEnabled(true));
        setTitle(NavigationUtilities.createCustomerActivityTitle(getClientId()));
        // The subtitle combines the customer with this screen's label from `getTextId`.
        setSubtitle(NavigationUtilities.createCustomerActivitySubtitle(getClientId(), getString(ClientMedicamentsActivity.getTextId())));

        ViewPager viewPager = findViewById(R.id.viewpager);

        ObjectUtils.tryInvoke(viewPager, v1 ->
        {
            initializeViewPager(v1);

            TabLayout tabs = findViewById(R.id.tabs);
            ObjectUtils.tryInvoke(tabs, v2 -> v2.setupWithViewPager(v1));
        });

        // The add action depends on the user's permission to create client medicaments.
        setAddEnabled(PerigonMobileApplication.getInstance().isAllowedToCreateClientMedicament());

        // Reuses the saved tag when present; otherwise, or when the key is missing, a new random
        // one is created.
        _lockDialogTag = (savedInstanceState != null)
                ? savedInstanceState.getString(KEY_LOCK_DIALOG_TAG, UUID.randomUUID().toString())
                : UUID.randomUUID().toString() ;
    }

    private void initializeViewPager(ViewPager viewPager)
    {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        // Fragments are given as factories; registration order sets the tab order: regular,
        // reserve, then preparation.
        adapter.registerFragment(() -> ClientMedicamentListFragment.createInstance(getClientId(), ClientMedicamentListFragment.ViewMode.REGULAR_MEDICATIONS), getText(R.string.LabelRegular));
        adapter.registerFragment(() -> ClientMedicamentListFragment.createInstance(getClientId(), ClientMedicamentListFragment.ViewMode.RESERVE_MEDICATIONS), getText(R.string.LabelDosageIntervalReserve));
        // The preparation tab exists only when the authenticated configuration enables medication
        // blisters.
        if (PerigonMobileApplication.getInstance().getAuthenticationResult().getConfiguration().isMedicationBlisterEnabled())
            adapter.registerFragment(() -> ClientMedicamentListFragment.createInstance(getClientId(), ClientMedicamentListFragment.ViewMode.PREPARATION), getText(R.string.medication_to_prepare));
        viewPager.setAdapter(adapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Any returned intent carrying this extra closes the activity, whatever the request or
        // result code; `super` is still called.
        boolean mustReturnToTileView = IntentUtilities.existsExtra(data, "ch.root.perigonmobile.EXTRA_REDESIGN_LOCK_BACK_NAVIGATION");

        if (mustReturnToTileView)
            finish();

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);

        // Keeps the tag so `onCreate` can restore it and `onStart` can locate the dialog.
        outState.putString(KEY_LOCK_DIALOG_TAG, _lockDialogTag);
    }

    @Override
    public void onStart()
    {
        super.onStart();

        // After recreation a dialog restored under the saved tag gets this instance's listener, so
        // confirming it still closes the activity.
        Fragment dialogFragment = getSupportFragmentManager().findFragmentByTag(_lockDialogTag);
        if (dialogFragment instanceof ConfirmationDialogFragment)
            ((ConfirmationDialogFragment)dialogFragment).setOnResultListener(_lockConfirmResultListener);
    }

    //endregion

    //region Static
    public static int getImageResource()
    {
        return R.drawable.client_medicament;
    }

    public static int getTextId()
    {
        return R.string.LabelClientMedicaments;
    }//endregion
}
