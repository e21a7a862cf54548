package ch.root.perigonmobile.care.besa;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.ParcelUuid;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.widget.NavigationWord;
import ch.root.perigonmobile.tools.DialogHelper;
import ch.root.perigonmobile.tools.IntentUtilities;
import ch.root.perigonmobile.tools.NavigationUtilities;
import ch.root.perigonmobile.vo.ui.BesaAssessmentItem;
import dagger.hilt.android.AndroidEntryPoint;

import java.util.List;
import java.util.UUID;

/**
 * Hosts the BESA screens for one customer in a single container: the assessment list, one
 * assessment, and the net graphic. The action bar title and Up icon follow whichever of them is
 * visible.
 */
@AndroidEntryPoint
public class BesaActivity extends Hilt_BesaActivity implements IBesaAssessmentListListener, IBesaAssessmentListener {

    // region Intent Extra Keys

    /**
     * Intent extra key that contains the ID of the customer.
     */
    private static final String CUSTOMER_ID_KEY = "ch.root.perigonmobile.CUSTOMER_ID";

    // endregion

    // region Fragment Tags

    private static final String BESA_LIST_FRAGMENT_TAG = "TAG_BESA_LIST_FRAGMENT";
    private static final String BESA_NET_GRAPHIC_FRAGMENT_TAG = "TAG_BESA_NET_GRAPHIC_FRAGMENT";
    private static final String BESA_FRAGMENT_TAG = "TAG_BESA_FRAGMENT";

    // endregion

    // region Private Fields

    private UUID _customerId;

    // endregion

    // region Intent Creation

    /**
     * Creates Intent to display this activity.
     */
    public static Intent createIntent(Context context, UUID customerId) {

        Intent intent = new Intent(context, BesaActivity.class);

        // The UUID is wrapped in a ParcelUuid to fit in the extras. onCreate reads it back under
        // the same key.
        intent.putExtra(CUSTOMER_ID_KEY, new ParcelUuid(customerId));

        return intent;
    }

    // endregion

    // region Fragments

    /**
     * Tries to get the BESA assessment fragment.
     *
     * @param isVisibleOnly {true} if the fragment must be visible; otherwise {false}.
     * @return BESA assessment fragment; otherwise null.
     */
    private BesaAssessmentFragment getAssessmentFragment(boolean isVisibleOnly) {

        // The container's current fragment is the visible one. A tag lookup can also return a
        // fragment that is only held on the back stack.
        if (isVisibleOnly) {
            Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            return currentFragment instanceof BesaAssessmentFragment ? (BesaAssessmentFragment) currentFragment : null;
        }

        return (BesaAssessmentFragment) getSupportFragmentManager().findFragmentByTag(BESA_FRAGMENT_TAG);
    }

    /**
     * Tries to get the BESA assessment list fragment.
     *
     * @param isVisibleOnly {true} if the fragment must be visible; otherwise {false}.
     * @return BESA assessment list fragment; otherwise null.
     */
    private BesaAssessmentListFragment getListFragment(boolean isVisibleOnly) {

        if (isVisibleOnly) {
            Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            return currentFragment instanceof BesaAssessmentListFragment ? (BesaAssessmentListFragment) currentFragment : null;
        }

        return (BesaAssessmentListFragment) getSupportFragmentManager().findFragmentByTag(BESA_LIST_FRAGMENT_TAG);
    }

    /**
     * Tries to get the BESA Net Graphic fragment.
     *
     * @param isVisibleOnly {true} if the fragment must be visible; otherwise {false}.
     * @return BESA Net Graphic fragment; otherwise null.
     */
    private BesaNetGraphicFragment getBesaNetGraphicFragment(boolean isVisibleOnly) {

        if (isVisibleOnly) {
            Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            return currentFragment instanceof BesaNetGraphicFragment ? (BesaNetGraphicFragment) currentFragment : null;
        }

        return (BesaNetGraphicFragment) getSupportFragmentManager().findFragmentByTag(BESA_NET_GRAPHIC_FRAGMENT_TAG);
    }

    // endregion

    // region Activity Events

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The theme must be set before super.onCreate and view inflation, or it does not apply to
        // the layout.
        setTheme(R.style.PerigonTheme_Light_NoActionBar);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_besa_assessment);

        // The customer ID must be read before setActionBar, which uses it for the header, and
        // before the list fragment is created.
        if (getIntent() != null && getIntent().getExtras() != null) {
            _customerId = IntentUtilities.getUUIDExtra(getIntent().getExtras(), CUSTOMER_ID_KEY);
        }
        setActionBar();

        // Only on first creation. After recreation the FragmentManager restores its fragments
        // itself, and adding the list again would create a second one.
        if (savedInstanceState == null) {
            switchToBesaAssessmentListFragment();
        }

        // Refreshes the title and icon whenever a fragment starts, which covers restored fragments
        // and back stack pops. False means only this manager's fragments are observed, not child
        // fragments.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {

            @Override
            public void onFragmentStarted(@NonNull FragmentManager fragmentManager, @NonNull Fragment fragment) {
                super.onFragmentStarted(fragmentManager, fragment);
                BesaActivity.this.refreshActionBar();
            }
        }, false);
    }

    // endregion

    // region Action Bar

    /**
     * Sets custom action bar.
     */
    private void setActionBar() {

        Toolbar toolbar = findViewById(R.id.toolbar);

        // Specify a different theme for the overflow menu.
        toolbar.setPopupTheme(R.style.AppTheme);

        // Setup toolbar as action bar.
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {

            // Enable icon as Up (Back) button in action bar.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);

            // Index 0 is expected to hold the name and index 1 the birth date. A null entry falls
            // back to a placeholder or to empty text.
            List<String> customerInformation = NavigationUtilities.getCustomerInformation(_customerId);

            String customerName = customerInformation.get(0) != null
                    ? customerInformation.get(0)
                    : "<UNKNOWN_CUSTOMER>";

            String birthDate = customerInformation.get(1) != null
                    ? customerInformation.get(1)
                    : "";

            ((TextView) findViewById(R.id.customer_name)).setText(customerName);
            ((TextView) findViewById(R.id.birth_date)).setText(birthDate);

            refreshActionBar();
        }
    }

    /**
     * Refreshes the action bar.
     */
    private void refreshActionBar() {

        if (getSupportActionBar() != null) {

            // If both lookups matched, the assessment would win. Its close icon signals that
            // leaving drops the form.
            BesaAssessmentFragment besaAssessmentFragment = getAssessmentFragment(true);
            BesaNetGraphicFragment besaNetGraphicFragment = getBesaNetGraphicFragment(true);

            if (besaAssessmentFragment != null) {
                getSupportActionBar().setTitle(R.string.LabelBesaAssessment);
                NavigationWord.set(getSupportActionBar(), R.drawable.ic_close_white_24dp);
            }
            else if (besaNetGraphicFragment != null) {
                getSupportActionBar().setTitle(R.string.LabelBesaNetGraphic);
                NavigationWord.set(getSupportActionBar(), R.drawable.ic_arrow_back_white_24dp);
            }
            else {
                getSupportActionBar().setTitle(R.string.LabelBesa);
                NavigationWord.set(getSupportActionBar(), R.drawable.ic_arrow_back_white_24dp);
            }
        }
    }

    // endregion

    // region Navigation

    /**
     * Returns true, if adding to back stack is allowed.
     *
     * @param tag Tag of fragment that is added to back stack.
     * @return true, if adding to back stack is allowed.
     */
    private boolean checkAddToBackStack(String tag) {

        // Returns false when any back stack entry already carries this tag, so each tag appears at
        // most once. An empty stack, or entries without names, always allows adding.
        int count = getSupportFragmentManager().getBackStackEntryCount();
        if (count > 0) {

            for (int i = 0; i < count; i++) {

                FragmentManager.BackStackEntry backStackEntry = getSupportFragmentManager().getBackStackEntryAt(i);

                if (backStackEntry.getName() != null && backStackEntry.getName().equals(tag)) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Calls onBackPressed, but dialog for discard changes is not shown.
     */
    private void handleOnBackPressed() {

        // Calls the superclass directly so this activity's onBackPressed override, and its discard
        // prompt, is not re-entered.
        super.onBackPressed();
        refreshActionBar();
    }

    @Override
    public void onBackPressed() {

        BesaAssessmentFragment besaAssessmentFragment = getAssessmentFragment(true);

        // The discard prompt is shown only when the visible fragment is an assessment in edit
        // mode. Every other case goes back at once.
        if (besaAssessmentFragment != null && besaAssessmentFragment.isInEditMode()) {

            DialogHelper.getDiscardDecision(this, getString(R.string.QuestionDiscardChanges), new DialogHelper.DecisionHandlerYesNo() {

                /**
                 * Do discard. -> Call onBackPressed() and set back to list fragment
                 */
                @Override
                public void yes() {
                    // Both branches end on the list fragment, whatever the back stack popped to.
                    BesaActivity.this.handleOnBackPressed();
                    switchToBesaAssessmentListFragment();
                }

                /**
                 * Do not discard. -> Nothing to do.
                 */
                @Override
                public void no() {
                    // Nothing to do;
                }
            });
        }
        else {
            handleOnBackPressed();
            switchToBesaAssessmentListFragment();
        }
    }

    // endregion

    // region IBesaAssessmentListListener Events

    @Override
    public void onNewBesaAssessment() {
        // A null ID makes the assessment fragment start a new assessment.
        switchToBesaAssessmentFragment(null);
    }

    @Override
    public void onOpenBesaAssessment(BesaAssessmentItem besaAssessmentItem) {
        // besaAssessmentItem must not be null.
        switchToBesaAssessmentFragment(besaAssessmentItem.getAssessmentId());
    }

    @Override
    public void onOpenNetGraphic(UUID assessmentId, boolean addToBackstack) {
        switchToBesaNetGraphicFragment(assessmentId, addToBackstack);
    }

    // endregion

    // region Fragment Switching

    /**
     * Switches to fragment to edit a BESA assessment.
     *
     * @param assessmentId ID of the BESA assessment.
     */
    private void switchToBesaAssessmentFragment(UUID assessmentId) {

        BesaAssessmentFragment besaFragment = assessmentId == null
                ? BesaAssessmentFragment.newInstance(_customerId)
                : BesaAssessmentFragment.newInstance(assessmentId, _customerId, false);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        transaction.replace(R.id.fragment_container, besaFragment, BESA_FRAGMENT_TAG);

        // Reopening an assessment while one is already on the back stack replaces the view without
        // stacking a second entry.
        if (checkAddToBackStack(BESA_FRAGMENT_TAG)) {
            transaction.addToBackStack(BESA_FRAGMENT_TAG);
        }
        transaction.commit();

        // Runs the commit now, so visibility lookups and refreshActionBar see the new fragment
        // straight away.
        getSupportFragmentManager().executePendingTransactions();
    }

    /**
     * Open BESA assessment list fragment.
     */
    private void switchToBesaAssessmentListFragment() {

        // Reuses the list instance the manager still holds under its tag, and creates one only if
        // none exists.
        BesaAssessmentListFragment listFragment = getListFragment(false);

        if (listFragment == null) {
            listFragment = BesaAssessmentListFragment.newInstance(_customerId);
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        // The list is the root screen and is never put on the back stack.
        transaction.replace(R.id.fragment_container, listFragment, BESA_LIST_FRAGMENT_TAG);
        transaction.commit();

        getSupportFragmentManager().executePendingTransactions();
    }

    /**
     * Open net graphic fragment.
     *
     * @param assessmentId Assessment ID.
     * @param addToBackstack true, if fragment should be added to backstack.
     */
    private void switchToBesaNetGraphicFragment(UUID assessmentId, boolean addToBackstack) {

        BesaNetGraphicFragment fragment = BesaNetGraphicFragment.newInstance(assessmentId);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        transaction.replace(R.id.fragment_container, fragment, BESA_NET_GRAPHIC_FRAGMENT_TAG);

        // Added only when the caller asks for it and the tag is not on the stack yet.
        if (addToBackstack && checkAddToBackStack(BESA_NET_GRAPHIC_FRAGMENT_TAG)) {
            transaction.addToBackStack(BESA_NET_GRAPHIC_FRAGMENT_TAG);
        }

        transaction.commit();

        getSupportFragmentManager().executePendingTransactions();
    }

    // endregion

    // region SupportNavigateUp

    @Override
    public boolean onSupportNavigateUp() {

        // Up behaves exactly like Back, including the discard prompt.
        onBackPressed();
        return true;
    }

    // endregion

    // region IBesaAssessmentListener Events

    @Override
    public void onDeleteBesaAssessment() {
        // Deleting an assessment closes the whole activity, not just the fragment.
        finish();
    }

    // endregion
}
