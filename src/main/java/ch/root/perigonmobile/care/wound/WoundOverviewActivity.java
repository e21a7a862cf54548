/*
 * Shows a customer's wounds as a list next to an image with labelled marks and, in layouts that
 * have a detail container, the selected wound's details. onCreate reads the customer id from the
 * intent, adds the list and detail fragments if they are missing, and wires the list callbacks: a
 * data change redraws the marks and selects a wound, while picking an item fills the detail pane
 * or opens a separate wound activity, then highlights that wound's mark. Care plan and wound data
 * listeners are active only between onResume and onPause. Adding opens a recording dialog, and
 * activity results can trigger a refresh.
 */
package ch.root.perigonmobile.care.wound;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.activity.ViewActivity;
import ch.root.perigonmobile.care.careplan.CarePlanData;
import ch.root.perigonmobile.data.entity.VerifiedDiagnosis;
import ch.root.perigonmobile.tools.IntentUtilities;
import ch.root.perigonmobile.tools.NavigationUtilities;
import ch.root.perigonmobile.tools.StringT;
import ch.root.perigonmobile.widget.MarkImageView;

import java.util.List;
import java.util.UUID;

public class WoundOverviewActivity extends ViewActivity {
    private static final int ADD_WOUND_RECORD = 1;
    /**
     * Both request codes are 1, so a return from the wound activity is treated like an added
     * record and refreshes on RESULT_OK.
     */
    private static final int SHOW_WOUND_RECORD = ADD_WOUND_RECORD;
    /**
     * Bundle key for saving the customer id as a string across recreation, separate from the
     * intent extra key.
     */
    private static final String KEY_CUSTOMER_ID = "CUSTOMER_ID";

    private UUID _customerId;

    public static Intent createIntent(Context context, UUID customerId) {
        Intent intent = new Intent(context, WoundOverviewActivity.class);

        intent.putExtra("ch.root.perigonmobile.CUSTOMER_ID", customerId);

        return intent;
    }

    private WoundFragment getWoundFragment() {
        return (WoundFragment) getSupportFragmentManager().findFragmentById(R.id.detail_fragment_container);
    }

    private WoundListFragment getWoundListFragment() {
        return (WoundListFragment) getSupportFragmentManager().findFragmentById(R.id.list_fragment_container);
    }

    /**
     * Rebuilds all marks from scratch, adding one mark per labelled wound that has a location.
     * Coordinates are truncated to int, and the diagnosis id is kept so the mark can be
     * highlighted later.
     */
    private void refreshWoundLocationView() {
        List<LabelledWound> labelledWounds = WoundData.getInstance().getLabelledWounds(_customerId);

        MarkImageView woundLocation = findViewById(R.id.wound_location);

        woundLocation.clear();
        for (LabelledWound labelledWound : labelledWounds) {
            // Null entries and wounds without a location are skipped, so the image can hold fewer
            // marks than the list has rows.
            if (labelledWound != null && labelledWound.wound.hasLocation()) {
                woundLocation.addMark(labelledWound.wound.getLocationX().intValue(),
                        labelledWound.wound.getLocationY().intValue(), labelledWound.wound.getVerifiedDiagnosisId(),
                        labelledWound.label);
            }
        }
    }

    /**
     * Has no effect unless both fragments exist, so it does nothing in layouts without a detail
     * container. Otherwise it shows the current selection, or selects the first wound when nothing
     * is selected.
     */
    private void selectWound() {
        WoundFragment woundFragment = getWoundFragment();
        WoundListFragment woundListFragment = getWoundListFragment();

        if ((woundFragment != null) && (woundListFragment != null)) {
            VerifiedDiagnosis wound = woundListFragment.getSelectedWound();
            if (wound == null) {
                woundListFragment.selectFirstWound();
            } else {
                woundFragment.setWound(wound);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int responseCode, Intent intent) {
        if (requestCode == ADD_WOUND_RECORD && responseCode == Activity.RESULT_OK) {
            onRefresh();
        }

        // This check ignores the request code and result: the activity closes whenever the
        // returned intent carries this extra.
        if (IntentUtilities.existsExtra(intent, "ch.root.perigonmobile.EXTRA_REDESIGN_LOCK_BACK_NAVIGATION")) {
            finish();
        }

        super.onActivityResult(requestCode, responseCode, intent);
    }

    @Override
    protected void onAdd() {
        if (_customerId != null) {
            WoundRecordingFragment dialog = WoundRecordingFragment.newInstance(_customerId, null);
            dialog.show(getSupportFragmentManager(), "dialog");
            // The list is reloaded only when the dialog closes without being cancelled.
            dialog.setOnDismissListener((cancelled) -> {
                WoundListFragment woundListFragment = getWoundListFragment();
                if (!cancelled && woundListFragment != null) {
                    woundListFragment.onLoaded(null);
                }
            });
        }
    }

    @Override
    protected void onRefresh() {
        CarePlanData.getInstance().refresh(_customerId);

        refreshWoundLocationView();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // Runs after onCreate, so a saved id replaces the one read from the intent. An empty
        // string becomes null rather than reaching UUID.fromString.
        if (savedInstanceState.containsKey(KEY_CUSTOMER_ID)) {
            String customerIdString = savedInstanceState.getString(KEY_CUSTOMER_ID);
            _customerId = StringT.isNullOrEmpty(customerIdString) ? null : UUID.fromString(customerIdString);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (_customerId != null) {
            outState.putString(KEY_CUSTOMER_ID, _customerId.toString());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The add action is available only if the application allows recording wounds.
        setAddEnabled(PerigonMobileApplication.getInstance().isAllowedToRecordWounds());

        setContentView(R.layout.wound_overview_activity);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        _customerId = IntentUtilities.getUUIDExtra(getIntent().getExtras(), "ch.root.perigonmobile.CUSTOMER_ID");
        setTitle(NavigationUtilities.createCustomerActivityTitle(_customerId));
        setSubtitle(getString(R.string.LabelWounds));

        MarkImageView woundLocation = findViewById(R.id.wound_location);

        // The virtual size from WoundData is set before any mark is added, so stored wound
        // coordinates are read in that space.
        woundLocation.setVirtualDimensions(WoundData.WOUND_PICTURE_VIRTUAL_WIDTH, WoundData.WOUND_PICTURE_VIRTUAL_HEIGHT);

        WoundListFragment  listFragment   = getWoundListFragment();
        WoundFragment      detailFragment = getWoundFragment();

        // A fragment is added only when its container exists in this layout and holds none yet, so
        // recreation reuses restored fragments instead of stacking new ones.
        if (findViewById(R.id.detail_fragment_container) != null && detailFragment == null) {
            // The detail pane starts with a random id rather than a real diagnosis, and gets its
            // actual wound later through setWound.
            detailFragment = WoundFragment.newInstance(UUID.randomUUID(), false);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.detail_fragment_container, detailFragment).commit();
        }

        if (findViewById(R.id.list_fragment_container) != null && listFragment == null) {
            listFragment = WoundListFragment.newInstance(_customerId);

            getSupportFragmentManager().beginTransaction()
                    .add(R.id.list_fragment_container, listFragment).commit();
        }

        // Runs for new and restored list fragments alike, so the callbacks always reference the
        // current activity.
        if (listFragment != null) {
            listFragment.setSwipeToRefreshEnabled(isNormalLandscape());

            listFragment.setOnDataChangedListener(
                    () -> {
                        // Marks are redrawn before a selection is made.
                        refreshWoundLocationView();
                        selectWound();

                    }
            );
            listFragment.setOnItemSelectedListener((wound) -> {
                WoundFragment currentDetailFragment = getWoundFragment();

                // Two-pane layouts show the wound in place. Otherwise a separate activity is
                // started for a result, so that on RESULT_OK onActivityResult refreshes this
                // screen.
                if (findViewById(R.id.detail_fragment_container) != null && currentDetailFragment != null) {
                    currentDetailFragment.setWound(wound);
                } else {
                    Intent intent = WoundActivity.createIntent(this, _customerId, wound.getVerifiedDiagnosisId());
                    startActivityForResult(intent, SHOW_WOUND_RECORD);
                }

                if (wound != null) {
                    // Clearing first keeps only the chosen wound's mark highlighted.
                    woundLocation.clearHighlights();
                    woundLocation.highlight(wound.getVerifiedDiagnosisId());
                }
            });
        }
    }

    /**
     * True only in landscape on a non-large layout, which is the only case where swipe-to-refresh
     * is enabled.
     */
    private boolean isNormalLandscape() {
        return getResources().getBoolean(R.bool.landscape) &&
               !getResources().getBoolean(R.bool.large_layout);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Paired with registration in onResume, so data updates reach this activity only while it
        // is in the foreground.
        CarePlanData.getInstance().removeListener(this);
        WoundData.getInstance().removeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        CarePlanData.getInstance().registerListener(this);
        WoundData.getInstance().registerListener(this);

        // Restores or makes a selection each time the activity comes back into the foreground.
        selectWound();

        WoundListFragment listFragment = getWoundListFragment();
		if (listFragment != null) {
		    listFragment.setSwipeToRefreshEnabled(isNormalLandscape());
        }
    }
}
