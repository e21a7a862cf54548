/*
 * Shows one verified diagnosis as a form and lets the user link care plan information items and
 * care plan tasks to it, create new ones, edit the diagnosis, or complete it with a final
 * evaluation. onCreate loads the diagnosis by the id given to newInstance. onCreateContentView
 * then builds the form, the location marker view and the two assignment lists. The refresh methods
 * fill those lists from CarePlanData, and onModified repeats this while the fragment is registered
 * as a listener between onResume and onPause. Every link change checks the "CarePlan" lock of the
 * diagnosis's client first; when it is not confirmed, a customer-locked dialog is shown instead.
 * Child dialogs are found again through random tags that are kept in the saved state, and onStart
 * and onResume hand the listener fields back to dialogs the fragment manager recreated.
 */
package ch.root.perigonmobile.care.careplan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.ParcelUuid;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.activity.BaseDialogFragment;
import ch.root.perigonmobile.activity.EntityFormFragment;
import ch.root.perigonmobile.care.wound.WoundRecordingFragment;
import ch.root.perigonmobile.care.wound.WoundTaskEditFragment;
import ch.root.perigonmobile.data.DataListener;
import ch.root.perigonmobile.data.entity.CarePlan;
import ch.root.perigonmobile.data.entity.CarePlanInfo;
import ch.root.perigonmobile.data.entity.CarePlanTask;
import ch.root.perigonmobile.data.entity.FormDefinitionElement;
import ch.root.perigonmobile.data.entity.VerifiedDiagnosis;
import ch.root.perigonmobile.data.enumeration.CareServiceType;
import ch.root.perigonmobile.data.enumeration.VerifiedDiagnosisType;
import ch.root.perigonmobile.lock.LockData;
import ch.root.perigonmobile.tools.DateHelper;
import ch.root.perigonmobile.tools.IntentUtilities;
import ch.root.perigonmobile.tools.NavigationUtilities;
import ch.root.perigonmobile.tools.inputfilter.TextLengthInputFilter;
import ch.root.perigonmobile.ui.dialog.alert.AlertDialogFactory;
import ch.root.perigonmobile.ui.dialog.alert.AlertDialogResultHelper;
import ch.root.perigonmobile.util.BundleUtils;
import ch.root.perigonmobile.widget.AssignmentListView;
import ch.root.perigonmobile.widget.ConfirmationDialogFragment;
import ch.root.perigonmobile.widget.DialogFragmentFactory;
import ch.root.perigonmobile.widget.ViewFactory;
import ch.root.perigonmobile.widget.form.EditBoolean;
import ch.root.perigonmobile.widget.form.EditDate;
import ch.root.perigonmobile.widget.form.EditMarkImageView;
import ch.root.perigonmobile.widget.form.EditText;
import ch.root.perigonmobile.widget.form.FormFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * Acts as DataListener to react to care plan changes, as the list-fragment listener to open
 * clicked items, and as the assignment-list listener to start editing the links of the diagnosis.
 */
public class VerifiedDiagnosisFragment extends EntityFormFragment<VerifiedDiagnosis> implements DataListener, CarePlanItemListFragment.OnListFragmentInteractionListener, AssignmentListView.OnChangeAssignmentListener
{
    /**
     * Argument key for the diagnosis id, stored as a ParcelUuid; newInstance leaves it out of the
     * bundle when it gets a null id.
     */
    private static final String ARG_VERIFIED_DIAGNOSIS_ID = "ch.root.perigonmobile.VERIFIED_DIAGNOSIS_ID";
    /**
     * Argument key for read-only mode; when true, the options menu is not inflated and both
     * assignment lists stay unmodifiable, whatever the user's permissions.
     */
    private static final String ARG_READ_ONLlY = "perigonMobile:carePlanReadOnly";

    /**
     * Saved-state keys under which the random child-dialog tags are kept, so findFragmentByTag
     * still finds dialogs opened before the fragment was recreated.
     */
    private static final String CUSTOMER_LOCK_DIALOG = "perigonMobile:customerLockDialog";
    private static final String CARE_PLAN_INFO_DIALOG = "perigonMobile:carePlanInfoDialog";
    private static final String CARE_PLAN_INFO_EDIT_DIALOG = "perigonMobile:carePlanInfoEditDialog";
    private static final String CARE_PLAN_TASKS_DIALOG = "perigonMobile:carePlanTasksDialog";
    private static final String CARE_PLAN_TASK_EDIT_DIALOG = "perigonMobile:carePlanTaskEditDialog";

    /**
     * Request code handed to AlertDialogFactory in onAdd; onActivityResult only acts on results
     * that carry it.
     */
    private static final int REQUEST_CODE_CARE_PlAN_INFO_FRAGMENT_SELECTION = 531;

    /**
     * Entity shown by the fragment, loaded in onCreate; updateContent, onCreateOptionsMenu,
     * onStart's toolbar code and the lock listener skip their work while it is null.
     */
    private VerifiedDiagnosis _verifiedDiagnosis;
    /**
     * Created in onCreateContentView before createForm, because onCreateFormElementView hands this
     * same instance out for the "Location" element.
     */
    private EditMarkImageView _locationView;
    /**
     * Kept from onStart so the info assignment listener can show a validity end date that linking
     * changed, without rebuilding the form.
     */
    private EditDate _validThruView;
    /**
     * Adapters and lists stay null when the client has no care plan, and the refresh methods check
     * the adapters before using them.
     */
    private CarePlanTaskRecyclerViewAdapter _taskAdapter;
    private CarePlanInfoRecyclerViewAdapter _infoAdapter;
    private AssignmentListView _carePlanTaskList;
    private AssignmentListView _carePlanInfoList;
    /**
     * Menu kept from onCreateOptionsMenu so the completion dismiss listener can hide the complete
     * action once a final evaluation is linked.
     */
    private Menu _optionsMenu;
    private final PerigonMobileApplication app = PerigonMobileApplication.getInstance();
    /**
     * Child-dialog tags: a fresh random UUID string for a new fragment, or the value restored from
     * saved state after recreation.
     */
    private String _customerLockDialogTag;
    private String _carePlanInfoDialogTag;
    private String _carePlanInfoEditDialogTag;
    private String _carePlanTasksDialogTag;
    private String _carePlanTaskEditDialogTag;

    /**
     * Editable by default; delegates with readOnly false.
     */
    public static VerifiedDiagnosisFragment newInstance(UUID verifiedDiagnosisId)
    {
        return newInstance(verifiedDiagnosisId, false);
    }

    public static VerifiedDiagnosisFragment newInstance(UUID verifiedDiagnosisId, boolean readOnly)
    {
        VerifiedDiagnosisFragment fragment = new VerifiedDiagnosisFragment();

        Bundle bundle = new Bundle();

        if (verifiedDiagnosisId != null)
        {
            bundle.putParcelable(ARG_VERIFIED_DIAGNOSIS_ID, new ParcelUuid(verifiedDiagnosisId));
        }

        // Read-only flag is always written, so isReadOnly finds it even when no id was given.
        bundle.putBoolean(ARG_READ_ONLlY, readOnly);
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Collects the tasks shown for the diagnosis: first the tasks linked to it directly, then the
     * tasks of every care plan info that is itself linked to the diagnosis, added only if not
     * already in the list. For example, direct task T1 and a linked info holding T1 and T2 give
     * [T1, T2]. It also recomputes whether the task list may be edited.
     */
    private void refreshAssignedCarePlanTasks()
    {
        CarePlan carePlan = CarePlanData.getInstance().getCarePlan(_verifiedDiagnosis.getClientId());
        if (carePlan != null)
        {
            //Assigned Tasks
            List<CarePlanTask> tasks = new ArrayList<>();
            List<CarePlanTask> carePlanTasks = carePlan.getCarePlanTasksOfVerifiedDiagnosis(_verifiedDiagnosis.getVerifiedDiagnosisId());
            if (carePlanTasks != null)
            {
                tasks.addAll(carePlanTasks);
            }
            if(_carePlanTaskList != null)
            {
                // The task list is editable only when the user may modify the care plan and the
                // fragment is not read-only. It also needs either the configuration to allow
                // diagnosis-task links, or the diagnosis to already have a directly linked task;
                // with such a task the list stays editable even when configuration forbids new
                // links.
                _carePlanTaskList.setModifiable(PerigonMobileApplication.getInstance().isAllowedToModifyCaragonCarePlan() &&
                        (app.getAuthenticationResult().getConfiguration().getAllowVerifiedDiagnosisCarePlanTaskConnection() || (carePlanTasks != null && !carePlanTasks.isEmpty())) &&
                        !isReadOnly());
            }


            //related tasks all
            if (_taskAdapter != null)
            {
                // Indirect tasks are gathered only when the adapter exists; the modifiable flag
                // above was computed from the direct tasks alone, before carePlanTasks is reused
                // below.
                List<CarePlanInfo> carePlanInfos = carePlan.getCarePlanInfoItemsOfVerifiedDiagnosis(_verifiedDiagnosis.getVerifiedDiagnosisId());
                if (carePlanInfos != null)
                {
                    for (CarePlanInfo carePlanInfo : carePlanInfos)
                    {
                        carePlanTasks = carePlan.getCarePlanTasksOfCarePlanInfo(carePlanInfo.getCarePlanInfoId());
                        if (carePlanTasks != null)
                        {
                            for (CarePlanTask carePlanTask : carePlanTasks)
                            {
                                // Duplicate check relies on List.contains, so on CarePlanTask
                                // equality; a task reached through two infos appears once.
                                if (!tasks.contains(carePlanTask))
                                {
                                    tasks.add(carePlanTask);
                                }
                            }
                        }
                    }
                }

                // The adapter receives direct and indirect tasks in one list, direct ones first.
                _taskAdapter.setItems(tasks);
                _taskAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Replaces the info items with those linked to the diagnosis; does nothing before the view is
     * built, without a diagnosis, or when the client has no care plan.
     */
    private void refreshAssignedCarePlanInfoItems()
    {
        if (_infoAdapter == null || _verifiedDiagnosis == null) return;

        CarePlan carePlan = CarePlanData.getInstance().getCarePlan(_verifiedDiagnosis.getClientId());
        if (carePlan != null)
        {
            _infoAdapter.setItems(carePlan.getCarePlanInfoItemsOfVerifiedDiagnosis(_verifiedDiagnosis.getVerifiedDiagnosisId()));
            _infoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Called from onCreate before a view exists, so updateContent returns early there and onStart
     * fills the form later.
     */
    private void setVerifiedDiagnosis(VerifiedDiagnosis verifiedDiagnosis)
    {
        _verifiedDiagnosis = verifiedDiagnosis;
        updateContent();
    }

    /**
     * Missing arguments or a missing flag count as editable.
     */
    private boolean isReadOnly()
    {
        if (getArguments() != null)
        {
            return getArguments().getBoolean(ARG_READ_ONLlY, false);
        }
        else
        {
            return false;
        }
    }

    /**
     * Copies the entity into the form with setValues, then sets the fields this fragment builds
     * itself: the location mark, the diagnosis title row and the occurrence switch. Runs from
     * onStart and on every onModified, so it must be repeatable.
     */
    private void updateContent()
    {
        View view = getView();
        if (view == null || _verifiedDiagnosis == null)
        {
            return;
        }

        setValues(_verifiedDiagnosis);

        // Clearing first keeps repeated calls from stacking marks; one mark at most is added,
        // keyed by the diagnosis id.
        _locationView.getMarkImageView().clear();
        if (_verifiedDiagnosis.hasLocation())
        {
            // Coordinates are truncated by intValue, so a location of 12.7 by 40.2 is marked at 12
            // by 40.
            _locationView.getMarkImageView().addMark(
                    _verifiedDiagnosis.getLocationX().intValue(),
                    _verifiedDiagnosis.getLocationY().intValue(),
                    _verifiedDiagnosis.getVerifiedDiagnosisId());
        }

        // The DiagnosisId row shows the diagnosis title; onCreateFormElementView returns no view
        // for it on a problem diagnosis, hence the null check.
        EditText diagnosisId = view.findViewWithTag("DiagnosisId");
        if (diagnosisId != null)
        {
            diagnosisId.setText(_verifiedDiagnosis.getTitle());
        }

        // Occurrence is a boolean row filled from isRecurrent.
        EditBoolean occurrence = view.findViewWithTag("Occurrence");
        if (occurrence != null)
        {
            occurrence.setValue(_verifiedDiagnosis.isRecurrent());
        }
    }

    @Override
    protected Class<VerifiedDiagnosis> getEntityClass()
    {
        return VerifiedDiagnosis.class;
    }

    @Override
    protected String getForm()
    {
        // Picks the form definition by type: wound diagnoses use the wound dialog definition,
        // every other type the general diagnosis one.
        return _verifiedDiagnosis.getType() == VerifiedDiagnosisType.WOUND
                ? "Root.CaragonData.CarePlanWoundDialog"
                : "Root.CaragonData.CarePlanDiagnosisDialog";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // The info selection is handled first, and the result is still passed to super so the base
        // class sees every result.
        handleCarePlanInfoSelectionDialog(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Handles the info-type choice from the dialog opened by the info listener's onAdd and opens
     * the edit dialog for that kind of info. Results with another request code, not OK, without
     * data, without a selection, or for a diagnosis without client are ignored.
     */
    private void handleCarePlanInfoSelectionDialog(int requestCode, int resultCode, Intent data)
    {
        if (requestCode != REQUEST_CODE_CARE_PlAN_INFO_FRAGMENT_SELECTION || resultCode != Activity.RESULT_OK || data == null) return;

        Bundle callbackData = data.getBundleExtra("GeneralDialogFragment:callbackData");
        Integer selection = BundleUtils.getInteger(callbackData, "GeneralDialogFragment:callbackSelection");

        if (selection == null || _verifiedDiagnosis.getClientId() == null) return;

        // The helper maps the selection to an edit fragment and may return null, in which case
        // nothing is shown.
        CarePlanInfoEditFragment carePlanInfoEditFragment = AlertDialogResultHelper.getCarePlanInfoEditFragment(selection, _verifiedDiagnosis.getClientId(), _verifiedDiagnosis.getDiagnosisId());
        if (carePlanInfoEditFragment != null)
        {
            // Uses the assignment-dialog dismiss listener, so a saved info is selected in the open
            // assignment dialog rather than linked here.
            carePlanInfoEditFragment.setOnDismissListener(_carePlanInfoCarePlanInfoEditDismissListener);
            carePlanInfoEditFragment.show(getChildFragmentManager(), _carePlanInfoEditDialogTag);
        }
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_verified_diagnosis, container);

        // Must precede createForm, since form building asks onCreateFormElementView for the
        // "Location" view.
        _locationView = ViewFactory.createWoundLocationView(getContext(), true);

        FrameLayout form = view.findViewById(R.id.form);
        form.addView(createForm());

        // Both assignment lists are set up only when the client has a care plan; otherwise their
        // fields stay null.
        CarePlan carePlan = CarePlanData.getInstance().getCarePlan(_verifiedDiagnosis.getClientId());

        if(carePlan != null)
        {
            // The same configuration flag is passed to both adapters.
            boolean enableLinkedCarePlanGoalsView = PerigonMobileApplication.getConfiguration().isIbbClarificationSummaryActive();

            _carePlanTaskList = view.findViewById(R.id.care_plan_task_list);
            _carePlanTaskList.setTitle(getString(R.string.LabelCarePlanTaskPlural));
            _taskAdapter = new CarePlanTaskRecyclerViewAdapter(null, this, enableLinkedCarePlanGoalsView);
            // Called before setAdapter, so the adapter, created with null items, already holds the
            // task list when attached, and the list has its modifiable flag.
            refreshAssignedCarePlanTasks();
            _carePlanTaskList.setAdapter(_taskAdapter);
            _carePlanTaskList.setOnChangeAssignmentListener(this);

            _carePlanInfoList = view.findViewById(R.id.care_plan_info_list);
            _carePlanInfoList.setTitle(getString(R.string.LabelCarePlanInformation));
            // Unlike the task list, info list editing does not depend on the task-link
            // configuration.
            _carePlanInfoList.setModifiable(PerigonMobileApplication.getInstance().isAllowedToModifyCaragonCarePlan() && !isReadOnly());
            _infoAdapter = new CarePlanInfoRecyclerViewAdapter(Collections.emptyList(), this, enableLinkedCarePlanGoalsView);
            _carePlanInfoList.setAdapter(_infoAdapter);
            refreshAssignedCarePlanInfoItems();
            _carePlanInfoList.setOnChangeAssignmentListener(this);
        }
        return view;
    }

    @Override
    public void onChangeAssignment(AssignmentListView sender)
    {
        UUID customerId = _verifiedDiagnosis.getClientId();

        if(!PerigonMobileApplication.getInstance().getLockData().isLockConfirmed("CarePlan", customerId))
        {
            ConfirmationDialogFragment customerLockedDialog = DialogFragmentFactory.createCustomerLockedDialogFragment(requireContext());
            customerLockedDialog.setOnResultListener(_lockConfirmResultListener);
            customerLockedDialog.show(getChildFragmentManager(), _customerLockDialogTag);

            return;
        }

        // The sender is compared with the two list fields; a sender that is neither opens nothing.
        if (_carePlanInfoList.equals(sender))
        {
            ItemAssignmentDialogFragment dialogFragment = CarePlanAssignmentDialogFragment.newInstance(CarePlanItemListFragment.CarePlanItemType.Info, CarePlanItemListFragment.CarePlanItemType.Diagnosis, _verifiedDiagnosis.getVerifiedDiagnosisId());
            dialogFragment.setInteractionListener(_carePlanInfoListener);
            dialogFragment.show(getChildFragmentManager(), _carePlanInfoDialogTag);
        }
        else if (_carePlanTaskList.equals(sender))
        {
            ItemAssignmentDialogFragment dialogFragment = CarePlanAssignmentDialogFragment.newInstance(CarePlanItemListFragment.CarePlanItemType.Task, CarePlanItemListFragment.CarePlanItemType.Diagnosis, _verifiedDiagnosis.getVerifiedDiagnosisId());
            dialogFragment.setInteractionListener(_carePlanTaskListener);
            dialogFragment.show(getChildFragmentManager(), _carePlanTasksDialogTag);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Needed so onCreateOptionsMenu is called for this fragment.
        setHasOptionsMenu(true);

        UUID verifiedDiagnosisId = IntentUtilities.getUUIDExtra(getArguments(), ARG_VERIFIED_DIAGNOSIS_ID);
        // No view exists yet, so this only stores the entity.
        setVerifiedDiagnosis(PerigonMobileApplication.getInstance().getCarePlanData().getVerifiedDiagnosis(verifiedDiagnosisId));

        // Each tag comes from saved state when present, otherwise from a new random UUID, so
        // dialogs of a previous instance are found under the same tag.
        _customerLockDialogTag = savedInstanceState != null && savedInstanceState.containsKey(CUSTOMER_LOCK_DIALOG) ? savedInstanceState.getString(CUSTOMER_LOCK_DIALOG) : UUID.randomUUID().toString();
        _carePlanInfoDialogTag = savedInstanceState != null && savedInstanceState.containsKey(CARE_PLAN_INFO_DIALOG) ? savedInstanceState.getString(CARE_PLAN_INFO_DIALOG) : UUID.randomUUID().toString();
        _carePlanInfoEditDialogTag = savedInstanceState != null && savedInstanceState.containsKey(CARE_PLAN_INFO_EDIT_DIALOG) ? savedInstanceState.getString(CARE_PLAN_INFO_EDIT_DIALOG) : UUID.randomUUID().toString();
        _carePlanTasksDialogTag = savedInstanceState != null && savedInstanceState.containsKey(CARE_PLAN_TASKS_DIALOG) ? savedInstanceState.getString(CARE_PLAN_TASKS_DIALOG) : UUID.randomUUID().toString();
        _carePlanTaskEditDialogTag = savedInstanceState != null && savedInstanceState.containsKey(CARE_PLAN_TASK_EDIT_DIALOG) ? savedInstanceState.getString(CARE_PLAN_TASK_EDIT_DIALOG) : UUID.randomUUID().toString();
    }

    @Override
    public View onCreateFormElementView(View viewFirstCreated, FormDefinitionElement element, Context context, int id)
    {
        View view = viewFirstCreated;
        // A diagnosis counts as a problem when its diagnosis id equals
        // CarePlanData.PROBLEM_DIAGNOSIS_ID.
        boolean isNotProblem = !CarePlanData.PROBLEM_DIAGNOSIS_ID.equals(_verifiedDiagnosis.getDiagnosisId());

        if ("Location".equalsIgnoreCase(element.getElementName()))
        {
            view = _locationView;
        }
        else if ("DiagnosisId".equalsIgnoreCase(element.getElementName()))
        {
            if (isNotProblem)
            {
                // The text row is given the id the form assigned to the element and shows the
                // diagnosis title instead of a raw id.
                view = FormFactory.createTextRow(element, context, false, 0, 200, true, getChildFragmentManager(), true, true);
                view.setId(id);

                if (_verifiedDiagnosis != null)
                {
                    ((EditText) view).setText(_verifiedDiagnosis.getTitle());
                }
            }
            else
            {
                view = null;
            }
        }
        else if ("Occurrence".equalsIgnoreCase(element.getElementName()))
        {
            // Value is set later by updateContent from isRecurrent.
            view = FormFactory.createBooleanRow(element, context, true);
            view.setId(id);
        }
        else if ("Title".equalsIgnoreCase(element.getElementName()) && !isNotProblem)
        {
            view = null;
        }
        else if ("Definition".equalsIgnoreCase(element.getElementName()) && !isNotProblem)
        {
            view = null;
        }
        else if ("Token".equalsIgnoreCase(element.getElementName()) && !isNotProblem)
        {
            view = null;
        }
        else if ("Specification".equalsIgnoreCase(element.getElementName()) && view instanceof EditText)
        {
            ((EditText) view).setFilter(new TextLengthInputFilter(100000));
        }

        // Elements not matched above, including Specification text rows whose length filter was
        // raised to 100000 characters, keep the view the form created first.
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        super.onCreateOptionsMenu(menu, inflater);

        if (_verifiedDiagnosis != null)
        {
            if (PerigonMobileApplication.getInstance().isAllowedToModifyCaragonCarePlan() && !isReadOnly())
            {
                inflater.inflate(R.menu.menu_care_plan_item, menu);
            }

            NavigationUtilities.setMenuItemVisible(menu, R.id.action_complete, !_verifiedDiagnosis.hasLinkedFinalEvaluation());
        }

        // Stored even when nothing was inflated, for later visibility changes.
        _optionsMenu = menu;
    }

    @Override
    public void onError(Exception ex, String token)
    {
        handleException(ex);
    }

    @Override
    public void onItemClicked(UUID itemId, CarePlanItemListFragment.CarePlanItemType type)
    {
        switch (type)
        {
            case Info:
                CarePlanInfoFragment.newInstance(itemId, isReadOnly()).show(getChildFragmentManager(), "CarePlanInfoFragment");
                break;
            case Task:
                CarePlanTaskFragment.newInstance(itemId, isReadOnly()).show(getChildFragmentManager(), "CarePlanTaskFragment");
                break;
        }
    }

    /**
     * Loading progress and new-data notices need no reaction here; only onModified refreshes the
     * view.
     */
    @Override
    public void onLoading(String token)
    {

    }

    @Override
    public void onLoaded(String token)
    {

    }

    @Override
    public void onNewDataAvailable()
    {
    }

    @Override
    public void onModified(Action action, Object[] identifiers)
    {
        updateContent();

        refreshAssignedCarePlanTasks();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if(PerigonMobileApplication.getInstance().getLockData().isLockConfirmed("CarePlan", _verifiedDiagnosis.getClientId()))
        {
            if (item.getItemId() == R.id.action_edit)
            {
                if (VerifiedDiagnosisType.WOUND == _verifiedDiagnosis.getType())
                {
                    WoundRecordingFragment dialog = WoundRecordingFragment.newInstance(_verifiedDiagnosis.getClientId(), _verifiedDiagnosis.getVerifiedDiagnosisId());
                    dialog.show(getChildFragmentManager(), "WoundDiagnosisEditDialog");
                }
                else
                {
                    VerifiedDiagnosisEditFragment editDialog = VerifiedDiagnosisEditFragment.newInstance(_verifiedDiagnosis.getClientId(), _verifiedDiagnosis.getVerifiedDiagnosisId(), null, _verifiedDiagnosis.getDiagnosisId());
                    editDialog.show(getChildFragmentManager(), "VerifiedDiagnosisEditDialog");
                }
                return true;
            }

            if (item.getItemId() == R.id.action_complete)
            {
                CarePlanInfoEditFragment diagnosisCompletionEditFragment = CarePlanInfoEditFragment.newInstance(null, _verifiedDiagnosis.getClientId(), CarePlanInfo.CarePlanInfoType.Final, _verifiedDiagnosis.getDiagnosisId());
                // The completion listener links the saved info to this diagnosis and updates the
                // menu.
                diagnosisCompletionEditFragment.setOnDismissListener(_carePlanInfoEditDismissListener);
                diagnosisCompletionEditFragment.show(getChildFragmentManager(), _carePlanInfoEditDialogTag);
                return true;
            }
        }
        else
        {
            ConfirmationDialogFragment customerLockedDialog = DialogFragmentFactory.createCustomerLockedDialogFragment(requireContext());
            customerLockedDialog.setOnResultListener(_lockConfirmResultListener);
            customerLockedDialog.show(getChildFragmentManager(), _customerLockDialogTag);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause()
    {
        super.onPause();

        CarePlanData.getInstance().removeListener(this);
    }

    @Override
    public void onResume()
    {
        super.onResume();

        CarePlanData.getInstance().registerListener(this);

        // Reconnects the info assignment dialog; only when no fragment is found under the info tag
        // does it look for the task assignment dialog.
        Fragment alertDialog = getChildFragmentManager().findFragmentByTag(_carePlanInfoDialogTag);
        if(alertDialog instanceof CarePlanAssignmentDialogFragment)
        {
            ((CarePlanAssignmentDialogFragment)alertDialog).setInteractionListener(_carePlanInfoListener);
        }
        if(alertDialog == null)
        {
            alertDialog = getChildFragmentManager().findFragmentByTag(_carePlanTasksDialogTag);
            if(alertDialog instanceof CarePlanAssignmentDialogFragment)
            {
                ((CarePlanAssignmentDialogFragment)alertDialog).setInteractionListener(_carePlanTaskListener);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putString(CUSTOMER_LOCK_DIALOG, _customerLockDialogTag);
        outState.putString(CARE_PLAN_INFO_DIALOG, _carePlanInfoDialogTag);
        outState.putString(CARE_PLAN_INFO_EDIT_DIALOG, _carePlanInfoEditDialogTag);
        outState.putString(CARE_PLAN_TASKS_DIALOG, _carePlanTasksDialogTag);
        outState.putString(CARE_PLAN_TASK_EDIT_DIALOG, _carePlanTaskEditDialogTag);
    }

    @Override
    public void onStart()
    {
        super.onStart();
        updateContent();

        View view = getView();
        if (view != null)
        {
            View validFrom = view.findViewWithTag("ValidFrom");
            if (validFrom instanceof EditDate)
            {
                ((EditDate) validFrom).setShowTime(true);
            }

            View validThru = view.findViewWithTag("ValidThru");
            if (validThru instanceof EditDate)
            {
                _validThruView = (EditDate) validThru;
                _validThruView.setShowTime(true);
                // An empty validity end is shown with the unlimited label; the field is kept for
                // the info assignment listener.
                _validThruView.setNullDisplayText(getString(R.string.LabelUnlimited));
            }

            View closeDateTime = view.findViewWithTag("CloseDateTime");
            if (closeDateTime instanceof EditDate)
            {
                ((EditDate) closeDateTime).setShowTime(true);
                ((EditDate) closeDateTime).setNullDisplayText("-");
            }
        }

        Toolbar toolbar = getToolbar();
        if (toolbar != null && _verifiedDiagnosis != null)
        {
            // Title names the customer, subtitle the diagnosis.
            toolbar.setTitle(NavigationUtilities.createCustomerActivityTitle(_verifiedDiagnosis.getClientId()));
            toolbar.setSubtitle(_verifiedDiagnosis.getTitle());
        }

        // A recreated locked dialog gets the listener that closes the screen on confirm.
        Fragment customerLockedDialog = getChildFragmentManager().findFragmentByTag(_customerLockDialogTag);
        if(customerLockedDialog instanceof ConfirmationDialogFragment)
        {
            ((ConfirmationDialogFragment) customerLockedDialog).setOnResultListener(_lockConfirmResultListener);
        }

        Fragment alertDialog = getChildFragmentManager().findFragmentByTag(_carePlanInfoDialogTag);
        if(alertDialog instanceof CarePlanAssignmentDialogFragment)
        {
            ((CarePlanAssignmentDialogFragment)alertDialog).setInteractionListener(_carePlanInfoListener);

            Fragment carePlanInfoEditFragment = getChildFragmentManager().findFragmentByTag(_carePlanInfoEditDialogTag);
            if (carePlanInfoEditFragment instanceof CarePlanInfoEditFragment)
            {
                // the edit dialog was opened from the assignment dialog, so its result selects the new item there
                ((CarePlanInfoEditFragment) carePlanInfoEditFragment).setOnDismissListener(_carePlanInfoCarePlanInfoEditDismissListener);
            }
        }
        else
        {
            // Without an info assignment dialog, an info edit dialog under this tag belongs to the
            // complete action, so its result is linked to the diagnosis.
            Fragment carePlanInfoEditFragment = getChildFragmentManager().findFragmentByTag(_carePlanInfoEditDialogTag);
            if(carePlanInfoEditFragment instanceof CarePlanInfoEditFragment)
            {
                ((CarePlanInfoEditFragment)carePlanInfoEditFragment).setOnDismissListener(_carePlanInfoEditDismissListener);
            }
        }


        // The task edit dialog is reconnected only while the task assignment dialog is present,
        // and only when it is a CarePlanTaskEditFragment.
        alertDialog = getChildFragmentManager().findFragmentByTag(_carePlanTasksDialogTag);
        if(alertDialog instanceof CarePlanAssignmentDialogFragment)
        {
            ((CarePlanAssignmentDialogFragment)alertDialog).setInteractionListener(_carePlanTaskListener);

            Fragment carePlanTaskEditFragment = getChildFragmentManager().findFragmentByTag(_carePlanTaskEditDialogTag);
            if(carePlanTaskEditFragment instanceof CarePlanTaskEditFragment)
            {
                ((CarePlanTaskEditFragment)carePlanTaskEditFragment).setOnDismissListener(_carePlanTaskEditDismissListener);
            }
        }
    }

    /**
     * Dismiss listener for info edit dialogs opened from the info assignment dialog; it does not
     * link anything itself.
     */
    private final BaseDialogFragment.OnDismissListener _carePlanInfoCarePlanInfoEditDismissListener = new BaseDialogFragment.OnDismissListener() {

        @Override
        public void onDismiss(boolean cancelled)
        {
            if(!cancelled)
            {
                // selects the created or edited care plan info in the open assignment dialog
                Fragment vdiagFragment = getChildFragmentManager().findFragmentByTag(_carePlanInfoDialogTag);
                Fragment carePlanInfoEditFragment = getChildFragmentManager().findFragmentByTag(_carePlanInfoEditDialogTag);

                // Both dialogs must still exist; if the assignment dialog is gone, the saved info
                // is not selected anywhere.
                if(vdiagFragment instanceof CarePlanAssignmentDialogFragment && carePlanInfoEditFragment instanceof CarePlanInfoEditFragment)
                {
                    CarePlanInfoEditFragment carePlanInfoEditFrag = (CarePlanInfoEditFragment) carePlanInfoEditFragment;

                    ((CarePlanAssignmentDialogFragment)vdiagFragment).select(carePlanInfoEditFrag.getCarePlanInfoId());
                }
            }
        }
    };

    /**
     * Selects a saved task in the open task assignment dialog, whether the edit dialog was the
     * plain or the wound variant; both expose getCarePlanTaskId.
     */
    private final BaseDialogFragment.OnDismissListener _carePlanTaskEditDismissListener = new BaseDialogFragment.OnDismissListener()
    {

        @Override
        public void onDismiss(boolean cancelled)
        {
            if(!cancelled)
            {
                Fragment alertDialog = getChildFragmentManager().findFragmentByTag(_carePlanTasksDialogTag);
                Fragment carePlanTaskEditFragment = getChildFragmentManager().findFragmentByTag(_carePlanTaskEditDialogTag);

                if(alertDialog instanceof CarePlanAssignmentDialogFragment)
                {
                    if(carePlanTaskEditFragment instanceof CarePlanTaskEditFragment)
                    {
                        CarePlanTaskEditFragment carePlanTaskEditFrag = (CarePlanTaskEditFragment) carePlanTaskEditFragment;

                        ((CarePlanAssignmentDialogFragment)alertDialog).select(carePlanTaskEditFrag.getCarePlanTaskId());
                    }
                    else if(carePlanTaskEditFragment instanceof WoundTaskEditFragment)
                    {
                        WoundTaskEditFragment woundTaskEditFrag = (WoundTaskEditFragment) carePlanTaskEditFragment;

                        ((CarePlanAssignmentDialogFragment)alertDialog).select(woundTaskEditFrag.getCarePlanTaskId());
                    }
                }
            }
        }
    };

    /**
     * Completion listener: if the dialog was not cancelled and the lock is confirmed, links the
     * info from the edit dialog to the diagnosis, refreshes the info list, shows a message and
     * updates the complete action.
     */
    private final BaseDialogFragment.OnDismissListener _carePlanInfoEditDismissListener = new BaseDialogFragment.OnDismissListener()
    {
        @Override
        public void onDismiss(boolean cancelled)
        {
            if(!cancelled)
            {
                UUID customerId = _verifiedDiagnosis.getClientId();
                UUID lockId = LockData.getInstance().getLockId("CarePlan", customerId);

                if(LockData.getInstance().isLockConfirmed(lockId))
                {
                    Fragment carePlanInfoEditFragment = getChildFragmentManager().findFragmentByTag(_carePlanInfoEditDialogTag);
                    if(carePlanInfoEditFragment instanceof CarePlanInfoEditFragment)
                    {
                        CarePlanInfoEditFragment carePlanInfoEditFrag = (CarePlanInfoEditFragment) carePlanInfoEditFragment;

                        try
                        {
                            // Remembered before linking, so the comparison after the call can tell
                            // whether linking moved the end date of this entity.
                            Date riskHiddenValidThru = _verifiedDiagnosis.getValidThrough();

                            CarePlanData.getInstance().linkVerifiedDiagnosisToCarePlanInfo(
                                    _verifiedDiagnosis.getClientId(),
                                    _verifiedDiagnosis.getVerifiedDiagnosisId(),
                                    carePlanInfoEditFrag.getCarePlanInfoId(),
                                    lockId);

                            refreshAssignedCarePlanInfoItems();

                            Toast toast;
                            // A changed end date shows the changed-date message with the new date
                            // in long format; otherwise the plain completion message is shown.
                            if(DateHelper.compare(_verifiedDiagnosis.getValidThrough(), riskHiddenValidThru) != 0)
                            {
                               toast = Toast.makeText(getActivity(), getString(R.string.LabelValidThruChangedVerifiedDiagnosis, DateHelper.longDateTimeFormat.format(_verifiedDiagnosis.getValidThrough())), Toast.LENGTH_LONG);

                               toast.show();
                            }
                            else
                            {
                                toast = Toast.makeText(getActivity(), R.string.LabelVerifiedDiagnosisCompleted, Toast.LENGTH_LONG);

                                toast.show();
                            }

                            // The menu may not have been created yet.
                            if (_optionsMenu != null)
                            {
                                NavigationUtilities.setMenuItemVisible(_optionsMenu, R.id.action_complete, !_verifiedDiagnosis.hasLinkedFinalEvaluation());
                            }
                        }
                        catch (Exception e)
                        {
                            // On any exception the list, message and menu updates above are
                            // skipped.
                            handleException(e);
                        }
                    }
                }
            }
        }
    };

    /**
     * Makes the diagnosis's info links match the chosen set: ids not yet linked are linked, linked
     * infos missing from the set are unlinked. For example, linked {A, B} and chosen {B, C} link C
     * and unlink A. A null set changes nothing, and without a confirmed lock nothing happens at
     * all.
     */
    private final ItemAssignmentDialogFragment.OnFragmentInteractionListener _carePlanInfoListener = new ItemAssignmentDialogFragment.OnFragmentInteractionListener()
    {
        @Override
        public void onAssign(Set<UUID> carePlanInfoIds)
        {
            UUID customerId = _verifiedDiagnosis.getClientId();
            CarePlanData carePlanData = CarePlanData.getInstance();
            UUID lockId = LockData.getInstance().getLockId("CarePlan", customerId);

            if(LockData.getInstance().isLockConfirmed(lockId))
            {
                try
                {
                    // Snapshot of the links as they were before this call.
                    List<CarePlanInfo> linkedInfos = carePlanData.getCarePlan(customerId).getCarePlanInfoItemsOfVerifiedDiagnosis(_verifiedDiagnosis.getVerifiedDiagnosisId());

                    if (carePlanInfoIds != null)
                    {
                        List<CarePlanInfo> unlinkInfos;
                        if (linkedInfos == null)
                        {
                            unlinkInfos = new ArrayList<>();
                        }
                        else
                        {
                            // A copy, so the loops below compare against the links as they were,
                            // not against those added during the loop.
                            unlinkInfos = new ArrayList<>(linkedInfos);
                        }

                        for (UUID carePlanInfoId : carePlanInfoIds)
                        {
                            boolean linked = false;
                            for (CarePlanInfo linkedInfo : unlinkInfos)
                            {
                                if (carePlanInfoId.equals(linkedInfo.getCarePlanInfoId()))
                                {
                                    linked = true;
                                    break;
                                }
                            }

                            if (!linked)
                            {
                                // Each new link can move the diagnosis's end date; the form field
                                // is updated and a message shown every time it does.
                                Date riskHiddenValidThru = _verifiedDiagnosis.getValidThrough();

                                carePlanData.linkVerifiedDiagnosisToCarePlanInfo(customerId, _verifiedDiagnosis.getVerifiedDiagnosisId(), carePlanInfoId, lockId);

                                if (DateHelper.compare(_verifiedDiagnosis.getValidThrough(), riskHiddenValidThru) != 0)
                                {
                                    _validThruView.setDate(_verifiedDiagnosis.getValidThrough());

                                    Toast toast = Toast.makeText(getActivity(), getString(R.string.LabelValidThruChangedVerifiedDiagnosis, DateHelper.longDateTimeFormat.format(_verifiedDiagnosis.getValidThrough())), Toast.LENGTH_LONG);

                                    toast.show();
                                }
                            }
                        }

                        // The second pass removes links whose info is not in the chosen set.
                        for (CarePlanInfo carePlanInfo : unlinkInfos)
                        {
                            boolean selected = false;
                            for (UUID carePlanInfoId : carePlanInfoIds)
                            {
                                if (carePlanInfo.getCarePlanInfoId().equals(carePlanInfoId))
                                {
                                    selected = true;
                                    break;
                                }
                            }

                            if (!selected)
                            {
                                carePlanData.unlinkVerifiedDiagnosisFromCarePlanInfo(customerId, _verifiedDiagnosis.getVerifiedDiagnosisId(), carePlanInfo.getCarePlanInfoId(), lockId);
                            }
                        }
                    }
                }
                catch (Exception e)
                {
                    handleException(e);
                }

                // Runs after the catch too, so the list shows whatever links were changed before a
                // failure.
                refreshAssignedCarePlanInfoItems();
            }
        }

        @Override
        public void onAdd()
        {
                // Opens the info-type choice tied to this fragment; the answer comes back through
                // onActivityResult.
                AlertDialogFactory alertDialogFactory = new AlertDialogFactory(VerifiedDiagnosisFragment.this, REQUEST_CODE_CARE_PlAN_INFO_FRAGMENT_SELECTION);
                alertDialogFactory.showCarePlanInfoDialog();
        }
    };

    /**
     * On confirm in the locked dialog, dismisses this fragment and finishes the hosting activity,
     * but only while a diagnosis is loaded.
     */
    private final ConfirmationDialogFragment.OnResultListener _lockConfirmResultListener = new ConfirmationDialogFragment.OnResultListener()
    {
        @Override
        public void onConfirm(String reason, Parcelable data)
        {
            if (_verifiedDiagnosis != null)
            {
                dismiss();
                requireActivity().finish();
            }
        }

        @Override
        public void onCancel()
        {
            // nothing to do
        }
    };

    /**
     * Same link-and-unlink pass as the info listener, for tasks and without end-date handling:
     * linked {T1, T2} with chosen {T2, T3} links T3 and unlinks T1.
     */
    private final ItemAssignmentDialogFragment.OnFragmentInteractionListener _carePlanTaskListener = new ItemAssignmentDialogFragment.OnFragmentInteractionListener()
    {
        @Override
        public void onAssign(Set<UUID> carePlanTaskIds)
        {
            UUID customerId = _verifiedDiagnosis.getClientId();
            CarePlanData carePlanData = CarePlanData.getInstance();
            UUID lockId = LockData.getInstance().getLockId("CarePlan", customerId);

            if (LockData.getInstance().isLockConfirmed(lockId))
            {
                try
                {
                    List<CarePlanTask> linkedTasks = carePlanData.getCarePlan(customerId).getCarePlanTasksOfVerifiedDiagnosis(_verifiedDiagnosis.getVerifiedDiagnosisId());

                    if (carePlanTaskIds != null)
                    {
                        List<CarePlanTask> unlinkInfos;
                        if (linkedTasks == null)
                        {
                            unlinkInfos = new ArrayList<>();
                        }
                        else
                        {
                            unlinkInfos = new ArrayList<>(linkedTasks);
                        }

                        boolean linked;
                        for (UUID carePlanTaskId : carePlanTaskIds)
                        {
                            linked = false;

                            for (CarePlanTask unlinkedTask : unlinkInfos)
                            {
                                if (carePlanTaskId.equals(unlinkedTask.getCarePlanTaskId()))
                                {
                                    linked = true;
                                    break;
                                }
                            }

                            if (!linked)
                            {
                                carePlanData.linkVerifiedDiagnosisToCarePlanTask(customerId, _verifiedDiagnosis.getVerifiedDiagnosisId(), carePlanTaskId, lockId);
                            }
                        }

                        boolean selected;
                        for (CarePlanTask carePlanTask : unlinkInfos)
                        {
                            selected = false;

                            for (UUID carePlanTaskId : carePlanTaskIds)
                            {
                                if (carePlanTask.getCarePlanTaskId().equals(carePlanTaskId))
                                {
                                    selected = true;
                                    break;
                                }
                            }

                            if (!selected)
                            {
                                carePlanData.unlinkVerifiedDiagnosisFromCarePlanTask(customerId, _verifiedDiagnosis.getVerifiedDiagnosisId(), carePlanTask.getCarePlanTaskId(), lockId);
                            }
                        }
                    }
                }
                catch (Exception e)
                {
                    handleException(e);
                }

                // Refreshing also recomputes whether the task list may be edited, since it depends
                // on direct links.
                refreshAssignedCarePlanTasks();
            }
        }

        @Override
        public void onAdd()
        {
            // Wound diagnoses get a wound task dialog; other types get a task dialog with service
            // type RAI for this diagnosis id. Both share the edit tag and the listener that
            // selects the saved task.
            if (_verifiedDiagnosis.getType() == VerifiedDiagnosisType.WOUND)
            {
                WoundTaskEditFragment editDialog = WoundTaskEditFragment.newInstance(_verifiedDiagnosis.getClientId(), _verifiedDiagnosis.getVerifiedDiagnosisId(), null);
                editDialog.setOnDismissListener(_carePlanTaskEditDismissListener);
                editDialog.show(getChildFragmentManager(), _carePlanTaskEditDialogTag);
            }
            else
            {
                CarePlanTaskEditFragment editDialog = CarePlanTaskEditFragment.newInstance(null, _verifiedDiagnosis.getClientId(), CareServiceType.RAI, _verifiedDiagnosis.getDiagnosisId());
                editDialog.setOnDismissListener(_carePlanTaskEditDismissListener);
                editDialog.show(getChildFragmentManager(), _carePlanTaskEditDialogTag);
            }
        }
    };
}
