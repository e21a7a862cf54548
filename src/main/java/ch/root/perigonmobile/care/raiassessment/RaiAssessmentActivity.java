/*
 * Shows one RAI assessment screen at a time in the fragment container: an overview list, a detail
 * view or an edit view. Each fragment gets a tag so it can be found again after the activity is
 * recreated. Subclasses supply the data source, the fragment instances, the assessment parameters
 * and the string resources. The activity links the screens through fragment listeners: an overview
 * click opens detail or edit, the detail edit action opens edit, and a save in edit navigates up.
 * Listeners are attached in onResume, cleared in onPause and reattached after every switch. Each
 * switch runs its transaction at once, then refreshes the action bar icon and the active time.
 */
package ch.root.perigonmobile.care.raiassessment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.widget.NavigationWord;
import ch.root.perigonmobile.activity.RActivity;
import ch.root.perigonmobile.care.assessment.AssessmentParameter;
import ch.root.perigonmobile.customerdata.CustomerData;
import ch.root.perigonmobile.data.entity.Assessment;
import ch.root.perigonmobile.data.entity.Customer;
import ch.root.perigonmobile.tools.IntentUtilities;
import ch.root.perigonmobile.tools.NavigationUtilities;
import ch.root.perigonmobile.tools.StringT;
import ch.root.perigonmobile.ui.dialog.alert.AlertDialogFactory;
import ch.root.perigonmobile.util.ui.ActivityResultReceiver;
import ch.root.perigonmobile.widget.AlertDialogFragment;

import java.util.List;
import java.util.UUID;

public abstract class RaiAssessmentActivity extends AppCompatActivity implements ActivityResultReceiver {

  /**
   * Request code of the discard-changes dialog. onActivityResult matches it to finish the pending
   * back navigation.
   */
  private static final int REQUEST_CODE_DISCARD_CHANGES = 101;

  /**
   * These tags serve two purposes: findFragmentByTag uses them, and the detail and edit tags also
   * name back stack entries checked by checkAddToBackStack.
   */
  private static final String TAG_OVERVIEW_FRAGMENT = "TAG_OVERVIEW_FRAGMENT";
  private static final String TAG_DETAIL_FRAGMENT = "TAG_DETAIL_FRAGMENT";
  private static final String TAG_EDIT_FRAGMENT = "TAG_EDIT_FRAGMENT";

  private UUID _customerId;

  /**
   * Only the overview branch of onCreate sets the overview field. _raiAssessmentFragment holds
   * whatever fragment the next detail or edit switch will place.
   */
  private RaiAssessmentOverviewFragment _raiAssessmentOverviewFragment;
  private RaiAssessmentFragment _raiAssessmentFragment;

  protected abstract RaiAssessmentData getRaiAssessmentData();

  protected abstract RaiAssessmentOverviewFragment getRaiAssessmentOverviewFragmentInstance(UUID customerId);

  protected abstract RaiAssessmentFragment getRaiAssessmentDetailFragmentInstance(AssessmentParameter assessmentParameter, Boolean openLastGroup);

  protected abstract RaiAssessmentFragment getRaiAssessmentEditFragmentInstance(AssessmentParameter assessmentParameter, boolean openLastGroup);

  protected abstract AssessmentParameter createAssessmentParameter(UUID customerId, UUID assessmentId);

  protected abstract AssessmentParameter createNewAssessmentParameter(UUID customerId);

  protected abstract int getAddDialogTitle();

  protected abstract int getCanNotCreateRaiAssessmentText();

  protected abstract int getFormTitle();

  /**
   * Returns false when any back stack entry already has the given name, so switching to that tag
   * again replaces the fragment without stacking a second entry. For example, entries
   * [TAG_DETAIL_FRAGMENT] checked against TAG_EDIT_FRAGMENT give true. Entries with a null name
   * never block.
   */
  private boolean checkAddToBackStack(String newFragmentTag) {

    boolean canAddToBackStack = true;

    //Check if the same fragment is already on the back stack
    int backStackEntryCount = getSupportFragmentManager().getBackStackEntryCount();
    if (backStackEntryCount > 0) {
      for (int i = 0; i < backStackEntryCount; i++) {
        FragmentManager.BackStackEntry backStackEntry = getSupportFragmentManager().getBackStackEntryAt(i);
        if (backStackEntry.getName() != null && backStackEntry.getName().equals(newFragmentTag)) {
          canAddToBackStack = false;
          break;
        }
      }
    }

    return canAddToBackStack;
  }

  private RaiAssessmentFragment getDetailFragment() {
    return (RaiAssessmentFragment) getSupportFragmentManager().findFragmentByTag(TAG_DETAIL_FRAGMENT);
  }

  private RaiAssessmentFragment getEditFragment() {
    return (RaiAssessmentFragment) getSupportFragmentManager().findFragmentByTag(TAG_EDIT_FRAGMENT);
  }

  private RaiAssessmentOverviewFragment getOverviewFragment() {
    return (RaiAssessmentOverviewFragment) getSupportFragmentManager().findFragmentByTag(TAG_OVERVIEW_FRAGMENT);
  }

  /**
   * Runs the framework back handling, which pops the back stack or, when it is empty, finishes the
   * activity. It skips the unsaved-changes check, so it is reached only after that check passed or
   * the user confirmed.
   */
  private void handleOnBackPressed() {

    //Call super class
    super.onBackPressed();

    refreshActionBar();
    restoreActiveTimeOrPerformAutomaticLogout();
  }

  /**
   * The icon must follow the fragment that is present now: a close icon while the edit fragment
   * exists, otherwise a back arrow.
   */
  private void refreshActionBar() {

    if (getSupportActionBar() == null) return;

    //Handle icon for edit fragment
    if (getEditFragment() != null) {
      NavigationWord.set(getSupportActionBar(), R.drawable.ic_close_white_24dp);
    }
    else {
      NavigationWord.set(getSupportActionBar(), R.drawable.ic_arrow_back_white_24dp);
    }
  }

  /**
   * Attaches listeners to whichever tagged fragments the fragment manager currently holds. A
   * fragment placed by a switch starts without listeners, so this method is called again after
   * each switch.
   */
  private void refreshListener() {

    RaiAssessmentOverviewFragment overviewFragment = getOverviewFragment();
    if (overviewFragment != null) {
      overviewFragment.setAssessmentOverviewActionListener(new RaiAssessmentOverviewFragment.OnAssessmentOverviewActionListener() {

        // The fragment always comes from the detail factory. openEditMode decides both its
        // openLastGroup argument and whether it is placed under the edit tag or the detail tag.
        private void openRaiAssessment(AssessmentParameter assessmentParameter, boolean openEditMode) {
          _raiAssessmentFragment = getRaiAssessmentDetailFragmentInstance(assessmentParameter, openEditMode);

          if (openEditMode) {
            switchToEditFragment();
          }
          else {
            switchToDetailFragment();
          }

          refreshListener();
        }

        @Override
        public void onAddClicked(UUID customerId) {

          // A new assessment opens in edit mode only when canCreateAssessment returns no errors.
          // Otherwise a dialog shows the explanatory text, a blank line and the errors as a bullet
          // list.
          Customer customer = CustomerData.getInstance().getCustomerOnBaseOfClientId(customerId);
          List<String> errors = getRaiAssessmentData().canCreateAssessment(customer);
          if (errors.isEmpty()) {
            openRaiAssessment(createNewAssessmentParameter(customerId), true);
          }
          else {
            String dialogTitle = getString(getAddDialogTitle());
            CharSequence dialogMessage = TextUtils.concat(getString(getCanNotCreateRaiAssessmentText()),
              System.lineSeparator(),
              System.lineSeparator(),
              StringT.createBulletListAsCharSequence(errors));

            AlertDialogFragment.newInstance(dialogTitle, dialogMessage).show(getSupportFragmentManager(), "RaiAssessmentCanNotCreate");
          }
        }

        @Override
        public void onAssessmentClicked(Assessment assessment) {
          openRaiAssessment(createAssessmentParameter(assessment.getClientId(), assessment.getAssessmentId()), false);
        }
      });
    }

    RaiAssessmentFragment detailFragment = getDetailFragment();
    if (detailFragment != null) {
      // A position of -1 means there is no group to scroll to. Scrolling comes after
      // switchToEditFragment because the pending transaction has been executed by then, so the new
      // fragment is attached.
      detailFragment.setOnEditListener((assessmentParameter, openLastGroup, position) -> {
        _raiAssessmentFragment = getRaiAssessmentEditFragmentInstance(assessmentParameter, openLastGroup);
        switchToEditFragment();
        refreshListener();

        if (position > -1) _raiAssessmentFragment.scrollToPosition(position);
      });
    }

    RaiAssessmentFragment editFragment = getEditFragment();
    if (editFragment != null) {
      editFragment.setOnSaveListener(this::handleAfterSafe);
    }
  }

  /**
   * The group position must be read before navigating up, because navigating pops the edit
   * fragment. After the pop, the detail fragment is scrolled to the same group so the user stays
   * where they were editing.
   */
  private void handleAfterSafe() {
    int position = getEditFragment().getFirstVisibleGroupPositionBeforeSave();
    onSupportNavigateUp();

    RaiAssessmentFragment detailFragment = getDetailFragment();
    if (detailFragment != null && position > -1) {
      detailFragment.scrollToPosition(position);
    }
  }

  private void switchToDetailFragment() {
    boolean addToBackstack = checkAddToBackStack(TAG_DETAIL_FRAGMENT);

    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    transaction.replace(R.id.fragment_container, _raiAssessmentFragment, TAG_DETAIL_FRAGMENT);
    if (addToBackstack) {
      // Add transaction to the back stack so that the user can navigate back
      transaction.addToBackStack(TAG_DETAIL_FRAGMENT);
    }
    transaction.commit();

    // Executing the transaction immediately makes the replacement visible to the refreshActionBar
    // call below and to the findFragmentByTag calls in refreshListener.
    getSupportFragmentManager().executePendingTransactions();
    refreshActionBar();
    restoreActiveTimeOrPerformAutomaticLogout();
  }

  private void switchToEditFragment() {

    boolean addToBackstack = checkAddToBackStack(TAG_EDIT_FRAGMENT);

    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    transaction.replace(R.id.fragment_container, _raiAssessmentFragment, TAG_EDIT_FRAGMENT);
    if (addToBackstack) {
      // Add transaction to the back stack so that the user can navigate back
      transaction.addToBackStack(TAG_EDIT_FRAGMENT);
    }
    transaction.commit();

    getSupportFragmentManager().executePendingTransactions();
    refreshActionBar();
    restoreActiveTimeOrPerformAutomaticLogout();
  }

  /**
   * The overview is never added to the back stack, so back from it finds an empty stack and
   * finishes the activity.
   */
  private void switchToOverviewFragment() {

    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    transaction.replace(R.id.fragment_container, _raiAssessmentOverviewFragment, TAG_OVERVIEW_FRAGMENT);
    transaction.commit();

    getSupportFragmentManager().executePendingTransactions();
    refreshActionBar();
    restoreActiveTimeOrPerformAutomaticLogout();
  }

  @Override
  protected void onPause() {
    super.onPause();

    // Clears the listeners so the fragments do not call into the activity while it is paused.
    // refreshListener attaches them again in onResume.
    if (_raiAssessmentOverviewFragment != null) {
      _raiAssessmentOverviewFragment.setAssessmentOverviewActionListener(null);
    }

    if (_raiAssessmentFragment != null) {
      _raiAssessmentFragment.setOnEditListener(null);
      _raiAssessmentFragment.setOnSaveListener(null);
    }
  }

  @Override
  protected void onResume() {
    restoreActiveTimeOrPerformAutomaticLogout();
    super.onResume();
    refreshListener();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    // Only a confirmed discard (RESULT_OK) continues the back navigation. Any other result leaves
    // the edit fragment and its changes in place.
    if(requestCode == REQUEST_CODE_DISCARD_CHANGES && resultCode == Activity.RESULT_OK) {
      handleOnBackPressed();
    }

    super.onActivityResult(requestCode, resultCode, intent);
  }

  @Override
  public void onBackPressed() {

    // Leaving the edit fragment with unsaved changes first asks for confirmation. The answer
    // arrives later in onActivityResult, not here.
    if (getEditFragment() != null && getEditFragment().hasChanges()) {
      new AlertDialogFactory(this, REQUEST_CODE_DISCARD_CHANGES)
        .showYesNoDialog(R.string.QuestionDiscardChanges);
    }
    else {
      handleOnBackPressed();
    }
  }

  private void setActionBar() {
    setSupportActionBar(findViewById(R.id.toolbar));

    if (getSupportActionBar() == null) return;

    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    List<String> customerInformation = NavigationUtilities.getCustomerInformation(_customerId);
    // Index 0 is read as the name and index 1 as the birth date. With fewer than two entries or a
    // null item, a placeholder name or an empty birth date is shown instead.
    boolean customerFound = customerInformation.size() >= 2;

    String customerName = customerFound && customerInformation.get(0) != null
      ? customerInformation.get(0)
      : "<UNKNOWN_CUSTOMER";
    String customerBirthDate = customerFound && customerInformation.get(1) != null
      ? customerInformation.get(1)
      : "";

    getSupportActionBar().setTitle(getFormTitle());

    TextView customerNameView = findViewById(R.id.customer_name);
    customerNameView.setText(customerName);

    TextView customerBirthDateView = findViewById(R.id.birth_date);
    customerBirthDateView.setText(customerBirthDate);
  }

  /**
   * Restores the active time or performs the automatic logout.
   */
  protected void restoreActiveTimeOrPerformAutomaticLogout() {
    RActivity.OnResume(this);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {

    // The theme is set before the views are created. It has no action bar, so setActionBar
    // installs the layout toolbar in its place.
    setTheme(R.style.PerigonTheme_Light_NoActionBar);

    super.onCreate(savedInstanceState);

    if (getIntent() != null && getIntent().getExtras() != null) {
      // _customerId stays null when the intent has no extras. It is then passed on to the overview
      // factory and the customer lookup as null.
      _customerId = IntentUtilities.getUUIDExtra(getIntent().getExtras(), "ch.root.perigonmobile.CUSTOMER_ID");
    }

    setContentView(R.layout.activity_rai_assessment);

    setActionBar();

    if (findViewById(R.id.fragment_container) != null) {

      // After recreation the fragment manager still holds the fragments that were shown. The check
      // order is edit, then detail, then overview, so the deepest restored screen is shown again.
      if (getEditFragment() != null) {
        _raiAssessmentFragment = getEditFragment();
        switchToEditFragment();
      }
      else if (getDetailFragment() != null) {
        _raiAssessmentFragment = getDetailFragment();
        switchToDetailFragment();
      }
      else {
        _raiAssessmentOverviewFragment = getOverviewFragment();

        // A new overview is created only when none survived recreation.
        if (_raiAssessmentOverviewFragment == null) {
          _raiAssessmentOverviewFragment = getRaiAssessmentOverviewFragmentInstance(_customerId);
        }

        switchToOverviewFragment();
      }
    }
  }

  /**
   * Up navigation goes through onBackPressed so that the toolbar button gets the same
   * discard-changes check. It always reports the event as handled.
   */
  @Override
  public boolean onSupportNavigateUp() {
    onBackPressed();
    return true;
  }
}
