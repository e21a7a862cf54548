/*
 * Shows one wound record (a verified diagnosis) in a form built from a named form definition, with
 * custom rows for the body location, the diagnosis text and the recurrence flag. The wound is
 * loaded from WoundData by the id in the arguments, or handed in through setWound, and
 * updateContent pushes it into the form whenever a view exists. Every menu action first checks the
 * client's care plan lock; if it is not confirmed, a lock dialog can finish the host activity.
 * Editing opens a recording dialog and reloads the wound when it closes, while completing opens a
 * care plan info dialog whose dismiss listener links the wound to the chosen info. The dialog tag
 * survives recreation through saved state, and onStart reattaches listeners to dialogs the
 * fragment manager restored.
 */
package ch.root.perigonmobile.care.wound;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.ParcelUuid;
import android.os.Parcelable;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.activity.BaseDialogFragment;
import ch.root.perigonmobile.activity.EntityFormFragment;
import ch.root.perigonmobile.care.careplan.CarePlanData;
import ch.root.perigonmobile.care.careplan.CarePlanInfoEditFragment;
import ch.root.perigonmobile.data.entity.Diagnosis;
import ch.root.perigonmobile.data.entity.FormDefinitionElement;
import ch.root.perigonmobile.data.entity.VerifiedDiagnosis;
import ch.root.perigonmobile.lock.LockData;
import ch.root.perigonmobile.tools.DateHelper;
import ch.root.perigonmobile.tools.IntentUtilities;
import ch.root.perigonmobile.tools.NavigationUtilities;
import ch.root.perigonmobile.widget.ConfirmationDialogFragment;
import ch.root.perigonmobile.widget.DialogFragmentFactory;
import ch.root.perigonmobile.widget.ViewFactory;
import ch.root.perigonmobile.widget.form.EditBoolean;
import ch.root.perigonmobile.widget.form.EditDate;
import ch.root.perigonmobile.widget.form.EditMarkImageView;
import ch.root.perigonmobile.widget.form.EditText;
import ch.root.perigonmobile.widget.form.FormFactory;

import java.util.Date;
import java.util.UUID;

public class WoundFragment extends EntityFormFragment<VerifiedDiagnosis> {

    // ——————————————————————————————————————————————————————————————————
    // 		Constants
    // ——————————————————————————————————————————————————————————————————

    private static final String CARE_PLAN_INFO_EDIT_DIALOG = "perigonMobile:carePlanInfoEditDialog";
    /**
     * Argument key for the location flag; when it is missing, isLocationVisible treats the
     * location as shown.
     */
    private static final String EXTRA_SHOW_LOCATION        = "ch.root.perigonmobile.extra.showLocation";
    /**
     * The same tag is used to show the lock dialog and to find it again in onStart after
     * recreation.
     */
    private static final String TAG_CUSTOMER_LOCK          = "TAG_CUSTOMER_LOCK";

    // ——————————————————————————————————————————————————————————————————
    // 		Fields
    // ——————————————————————————————————————————————————————————————————

    private String                  _carePlanInfoEditDialogTag;
    /**
     * Built in createCustomViews and returned for the "Location" form element; updateContent
     * clears and re-marks it on each refresh.
     */
    private EditMarkImageView       _locationView;
    /**
     * Stays null until updateContent finds it by the argument id or setWound sets it; once set,
     * updateContent does not reload it from WoundData.
     */
    private VerifiedDiagnosis       _wound;

    /**
     * Runs when the care plan info dialog closes, and acts only if it was not canceled, a wound is
     * loaded, the client's care plan lock is confirmed, and the dialog found under the stored tag
     * reports a care plan info id.
     */
    private final BaseDialogFragment.OnDismissListener  _carePlanInfoEditDismissListener             = canceled ->
    {
        if (!canceled && _wound != null) 
        {
        	UUID lockId = LockData.getInstance().getLockId("CarePlan", _wound.getClientId());
            
        	if (LockData.getInstance().isLockConfirmed(lockId)) {
        		Fragment fragment = getChildFragmentManager().findFragmentByTag(_carePlanInfoEditDialogTag);
        		if (fragment instanceof CarePlanInfoEditFragment && ((CarePlanInfoEditFragment)fragment).getCarePlanInfoId() != null) 
        		{
        			try {
	        			// The end date is read before linking and compared afterwards; if the link
	        			// changed it, the toast shows the new date, otherwise a completion message
	        			// appears.
	        			Date validThrough = _wound.getValidThrough();
	    	            CarePlanData.getInstance().linkVerifiedDiagnosisToCarePlanInfo(_wound.getClientId(), _wound.getVerifiedDiagnosisId(), ((CarePlanInfoEditFragment)fragment).getCarePlanInfoId(), lockId);
	    	            if (DateHelper.compare(_wound.getValidThrough(), validThrough) != 0) {
	    	                Toast toast = Toast.makeText(getContext(), getString(R.string.LabelValidThruChangedWound, DateHelper.longDateTimeFormat.format(_wound.getValidThrough())), Toast.LENGTH_LONG);
	    	                toast.show();
	    	            } else {
	    	                Toast.makeText(getActivity(), R.string.LabelWoundCompleted, Toast.LENGTH_LONG).show();
	    	            }
        			} catch (Exception e){
        				// A failed link goes to handleException, so neither toast is shown.
        				handleException(e);
        			}
                }
        	}
        }
    };

    /**
     * Listener for the customer lock dialog; confirming returns RESULT_OK with the back-navigation
     * extra and finishes the host activity, so the caller handles the lock, while cancel does
     * nothing.
     */
    private final ConfirmationDialogFragment.OnResultListener _lockConfirmResultListener            = new ConfirmationDialogFragment.OnResultListener() {
        @Override
        public void onCancel() {}

        @Override
        public void onConfirm(String token, Parcelable customerId) {
            Intent intent = new Intent();
            intent.putExtra("ch.root.perigonmobile.EXTRA_REDESIGN_LOCK_BACK_NAVIGATION", true);
            requireActivity().setResult(Activity.RESULT_OK, intent);
            requireActivity().finish();
        }
    };

    // ——————————————————————————————————————————————————————————————————
    // 		Static methods
    // ——————————————————————————————————————————————————————————————————

    public static WoundFragment newInstance(UUID verifiedDiagnosisId, boolean showLocation) 
    {
        WoundFragment fragment = new WoundFragment();
        // Arguments are only attached for a non-null id, so a fragment made with null has no
        // arguments and isLocationVisible falls back to true.
        if (verifiedDiagnosisId != null) {
	        Bundle arguments = new Bundle();
	        arguments.putParcelable("ch.root.perigonmobile.VERIFIED_DIAGNOSIS_ID", new ParcelUuid(verifiedDiagnosisId));
	        arguments.putBoolean(EXTRA_SHOW_LOCATION, showLocation);
	        fragment.setArguments(arguments);
        }
        return fragment;
    }
   
    // ——————————————————————————————————————————————————————————————————
    // 		Private methods
    // ——————————————————————————————————————————————————————————————————
    
    private UUID getVerifiedDiagnosisId(){
    	return IntentUtilities.getUUIDExtra(getArguments(), "ch.root.perigonmobile.VERIFIED_DIAGNOSIS_ID");
    }
    
    private boolean isLocationVisible(){
    	Bundle arguments = getArguments();
    	// Defaults to visible both when there are no arguments and when the flag was never put.
    	return arguments == null || arguments.getBoolean(EXTRA_SHOW_LOCATION, true);
    }

    private void refreshOptionsMenu() 
    {
        // Makes the activity call onCreateOptionsMenu again, so the inflated actions follow the
        // current wound's close date and final evaluation.
        getActivity().invalidateOptionsMenu();
    }

    private void updateContent() 
    {
        View view = getView();
        // Before the view exists there is nothing to fill; onStart calls this again once it does.
        if (view == null) return;

        UUID woundId = getVerifiedDiagnosisId();
        // The lookup happens only while no wound is cached, so later calls reuse the same entity
        // and fresh data must come through setWound.
        if (_wound == null && woundId != null)
        	_wound = WoundData.getInstance().getWound(woundId);
        if (_wound == null) return;
        
        setValues(_wound);

        // Clearing first keeps repeated refreshes from stacking marks; a mark is added only when
        // both coordinates exist, cut to int, and keyed by the wound id.
        _locationView.getMarkImageView().clear();
        if (_wound.getLocationX() != null && _wound.getLocationY() != null) 
            _locationView.getMarkImageView().addMark(_wound.getLocationX().intValue(), _wound.getLocationY().intValue(), _wound.getVerifiedDiagnosisId());

        // These rows are the custom views from onCreateFormElementView, found by their
        // element-name tags; the diagnosis row gets the wound type's title and the checkbox the
        // recurrence flag.
        EditText diagnosisText = (EditText) view.findViewWithTag("DiagnosisId");
        Diagnosis wound = WoundData.getInstance().getWoundType(_wound.getDiagnosisId());
        if (diagnosisText != null && wound != null)
            diagnosisText.setText(wound.getTitle());

        EditBoolean recurrentCheckbox = (EditBoolean) view.findViewWithTag("Occurrence");
        if (recurrentCheckbox != null)
            recurrentCheckbox.setValue(_wound.isRecurrent());
    }

    // ——————————————————————————————————————————————————————————————————
    // 		Overridden methods
    // ——————————————————————————————————————————————————————————————————
    
    @Override
	protected void createCustomViews() {
    	_locationView = ViewFactory.createWoundLocationView(getContext(), true);
    	// GONE hides the location row while the form still contains it.
    	_locationView.setVisibility(isLocationVisible() ? View.VISIBLE : View.GONE);
	}

    @Override
    protected Class<VerifiedDiagnosis> getEntityClass() 
    {
        return VerifiedDiagnosis.class;
    }
    
    @Override
    protected String getForm() 
    {
        return "Root.CaragonData.CarePlanWoundDialog";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Reusing the saved tag lets findFragmentByTag locate the care plan dialog restored after
        // recreation; a fresh fragment gets a random tag.
        _carePlanInfoEditDialogTag = savedInstanceState != null && savedInstanceState.containsKey(CARE_PLAN_INFO_EDIT_DIALOG) ? savedInstanceState.getString(CARE_PLAN_INFO_EDIT_DIALOG) : UUID.randomUUID().toString();
    }

    @Override
    public View onCreateFormElementView(View viewFirstCreated, FormDefinitionElement element, Context context, int id) 
    {
        View view_custom = viewFirstCreated;
        // Element names are matched ignoring case; any other element keeps the view the form
        // created first.
        if ("Location".equalsIgnoreCase(element.getElementName())) {
            view_custom = _locationView;
        } else if ("DiagnosisId".equalsIgnoreCase(element.getElementName())) {
            view_custom = FormFactory.createTextRow(element, context, false, 0, 200, true, getChildFragmentManager(), true, true);
            view_custom.setId(id);
            
            // Prefilled with the type name of the wound loaded by the argument id; updateContent
            // later replaces it with the wound type's title.
            VerifiedDiagnosis wound = WoundData.getInstance().getWound(getVerifiedDiagnosisId());
            if (wound != null)
                ((EditText)view_custom).setText(wound.getDiagnosisTypeName());
        } else if ("Occurrence".equalsIgnoreCase(element.getElementName())) {
            view_custom = FormFactory.createBooleanRow(element, context, true);
            view_custom.setId(id);
        }
        
        return view_custom;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) 
    {
        // The edit and complete actions are only inflated for a loaded wound that has no close
        // date and when the user may modify wound records.
        if (_wound != null && _wound.getCloseDateTime() == null && PerigonMobileApplication.getInstance().isAllowedToModifyWoundRecords())
            inflater.inflate(R.menu.wound_actions, menu);
        
        // The complete action is hidden once a final evaluation is linked to the wound.
        NavigationUtilities.setMenuItemVisible(menu, R.id.action_complete, _wound != null && !_wound.hasLinkedFinalEvaluation());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) 
    {
    	// Every selected item, including those handled by the base class, passes this check;
    	// without a confirmed care plan lock the lock dialog is shown and the selection counts as
    	// handled.
    	if (!PerigonMobileApplication.getInstance().getLockData().isLockConfirmed("CarePlan", _wound.getClientId())){
    		ConfirmationDialogFragment dialog = DialogFragmentFactory.createCustomerLockedDialogFragment(getContext());
            dialog.setOnResultListener(_lockConfirmResultListener);
            dialog.show(getFragmentManager(), TAG_CUSTOMER_LOCK);
            return true;
    	}
        if (item.getItemId() == R.id.action_edit) 
        {
            WoundRecordingFragment woundRecordingFragment = WoundRecordingFragment.newInstance(_wound.getClientId(), _wound.getVerifiedDiagnosisId());
            woundRecordingFragment.show(getFragmentManager(), "dialog");
            // On a non-canceled close the wound is fetched again from WoundData and passed to
            // setWound, which refills the form and the menu.
            woundRecordingFragment.setOnDismissListener(canceled -> 
            {
                if (!canceled) 
                	setWound(WoundData.getInstance().getWound(_wound.getVerifiedDiagnosisId()));
            });
            return true;
        } 
        else if (item.getItemId() == R.id.action_complete ) 
        {
            CarePlanInfoEditFragment carePlanInfoEditFragment = CarePlanInfoEditFragment.newInstance(null, _wound.getClientId());
            carePlanInfoEditFragment.setOnDismissListener(_carePlanInfoEditDismissListener);
            // Shown in the child fragment manager under the stored tag, which is where the dismiss
            // listener and onStart look it up.
            carePlanInfoEditFragment.show(getChildFragmentManager(), _carePlanInfoEditDialogTag);
            
            return true;
        }
        
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) 
    {
        super.onSaveInstanceState(outState);
        // Saves the dialog tag so onCreate can restore it.
        outState.putString(CARE_PLAN_INFO_EDIT_DIALOG, _carePlanInfoEditDialogTag);
    }

    @Override
    public void onStart() 
    {
        super.onStart();
        updateContent();

        // A lock dialog restored by the fragment manager has lost its listener, so it is set again
        // here.
        ConfirmationDialogFragment customerLockedDialogFragment = (ConfirmationDialogFragment) getFragmentManager().findFragmentByTag(TAG_CUSTOMER_LOCK);
        if (customerLockedDialogFragment != null)
            customerLockedDialogFragment.setOnResultListener(_lockConfirmResultListener);
        
        View view = getView();
        if (view != null) 
        {
            // The date rows show the time as well; an empty ValidThru reads as the unlimited label
            // and an empty CloseDateTime as "-".
            View elementView = view.findViewWithTag("ValidFrom");
            if (elementView != null && elementView instanceof EditDate) 
            	((EditDate)elementView).setShowTime(true);

            elementView = view.findViewWithTag("ValidThru");
            if (elementView != null && elementView instanceof EditDate) 
            {
            	EditDate editDate = (EditDate)elementView;
            	editDate.setShowTime(true);
            	editDate.setNullDisplayText(getString(R.string.LabelUnlimited));
            }

            elementView = view.findViewWithTag("CloseDateTime");
            if (elementView != null && elementView instanceof EditDate) 
            {
            	EditDate editDate = (EditDate)elementView;
            	editDate.setShowTime(true);
            	editDate.setNullDisplayText("-");
            }
        }

        // Same reattachment for a care plan info dialog restored after recreation.
        Fragment fragment = getChildFragmentManager().findFragmentByTag(_carePlanInfoEditDialogTag);
        if (fragment instanceof CarePlanInfoEditFragment) 
            ((CarePlanInfoEditFragment)fragment).setOnDismissListener(_carePlanInfoEditDismissListener);
    }

    /**
     * Replaces the cached wound, then refills the form and rebuilds the options menu.
     */
    public void setWound(VerifiedDiagnosis wound) {
    	_wound = wound;
        updateContent();
        refreshOptionsMenu();
    }
}
