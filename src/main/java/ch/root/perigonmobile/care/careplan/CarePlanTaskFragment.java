/*
 * Displays one care plan task as a form and lists the verified diagnoses and care plan info items
 * assigned to it. It also offers menu actions to edit the task, complete it, or continue it
 * modified. The task is loaded lazily from CarePlanData using the id in the fragment arguments and
 * is cached in _carePlanTask, and onStart pushes it into the form. Every change is made through
 * child dialogs and needs a confirmed "CarePlan" lock for the task's customer. The dialog tags are
 * random UUIDs kept in the saved state, so onStart can find restored child dialogs again and
 * reattach the listeners they lost. Assignment dialogs send back a set of selected ids, which is
 * diffed against the current links to decide what to link and what to unlink.
 */
package ch.root.perigonmobile.care.careplan;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.activity.BaseDialogFragment;
import ch.root.perigonmobile.activity.EntityFormFragment;
import ch.root.perigonmobile.care.careservice.CareServiceData;
import ch.root.perigonmobile.care.wound.WoundData;
import ch.root.perigonmobile.care.wound.WoundRecordingFragment;
import ch.root.perigonmobile.care.wound.WoundTaskEditFragment;
import ch.root.perigonmobile.data.entity.CarePlan;
import ch.root.perigonmobile.data.entity.CarePlanInfo;
import ch.root.perigonmobile.data.entity.CarePlanTask;
import ch.root.perigonmobile.data.entity.CareService;
import ch.root.perigonmobile.data.entity.FormDefinitionElement;
import ch.root.perigonmobile.data.entity.VerifiedDiagnosis;
import ch.root.perigonmobile.data.enumeration.CareServiceType;
import ch.root.perigonmobile.lock.LockData;
import ch.root.perigonmobile.navigation.Navigator;
import ch.root.perigonmobile.navigation.main.MainNavigator;
import ch.root.perigonmobile.tools.DateHelper;
import ch.root.perigonmobile.tools.DateTimePickerDialog;
import ch.root.perigonmobile.tools.IntentUtilities;
import ch.root.perigonmobile.tools.NavigationUtilities;
import ch.root.perigonmobile.tools.inputfilter.TextLengthInputFilter;
import ch.root.perigonmobile.ui.activities.MainActivity;
import ch.root.perigonmobile.ui.dialog.alert.AlertDialogFactory;
import ch.root.perigonmobile.ui.dialog.alert.AlertDialogResultHelper;
import ch.root.perigonmobile.util.BundleUtils;
import ch.root.perigonmobile.util.ui.UIComponent;
import ch.root.perigonmobile.util.ui.UIComponentFactory;
import ch.root.perigonmobile.widget.AssignmentListView;
import ch.root.perigonmobile.widget.ConfirmationDialogFragment;
import ch.root.perigonmobile.widget.DialogFragmentFactory;
import ch.root.perigonmobile.widget.form.EditDate;
import ch.root.perigonmobile.widget.form.EditLookup;
import ch.root.perigonmobile.widget.form.EditText;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

/**
 * Shows a specific care plan task
 */
public class CarePlanTaskFragment extends EntityFormFragment<CarePlanTask> implements CarePlanItemListFragment.OnListFragmentInteractionListener,
        AssignmentListView.OnChangeAssignmentListener {
    /**
     * Bundle keys under which the child dialog tags are saved in onSaveInstanceState and read back
     * in onCreate.
     */
    private static final String CUSTOMER_LOCK_DIALOG = "perigonMobile:customerLockDialog";
    private static final String CARE_PLAN_TASK_EDIT_DIALOG = "perigonMobile:carePlanTaskEditDialog";
    private static final String VERIFIED_DIAGNOSES_DIALOG = "perigonMobile:verifiedDiagnosesDialog";
    private static final String WOUND_RECORDING_DIALOG = "perigonMobile:woundRecordingDialog";
    private static final String CARE_PLAN_INFO_DIALOG = "perigonMobile:carePlanInfoDialog";
    private static final String CARE_PLAN_INFO_EDIT_DIALOG = "perigonMobile:carePlanInfoEditDialog";
    /**
     * Request codes that onActivityResult compares to tell a newly created verified diagnosis
     * apart from a choice made in the care plan info type dialog.
     */
    private static final int REQUEST_CODE_VERIFIED_DIAGNOSIS = 591;
    private static final int REQUEST_CODE_CARE_PlAN_INFO_FRAGMENT_SELECTION = 531;
    /**
     * Application singleton, used for permission checks, configuration, lock data and care plan
     * data.
     */
    private final PerigonMobileApplication app = PerigonMobileApplication.getInstance();
    private VerifiedDiagnosisRecyclerViewAdapter _diagnosisAdapter;
    private CarePlanInfoRecyclerViewAdapter _carePlanInfoAdapter;
    private AssignmentListView _diagnosisList;
    private AssignmentListView _carePlanInfoList;
    /**
     * Cached task. It stays null until getCarePlanTask finds it, and the edit dismiss listener
     * replaces it with a fresh copy after each confirmed edit.
     */
    private CarePlanTask _carePlanTask;
    /**
     * Set by both show...EditFragment methods to their continueModified argument. The edit dismiss
     * listener reads it to close this fragment after a confirmed continue-modified edit.
     */
    private boolean _dismissFragment;
    /**
     * Set in onStart when the view tagged "ValidThru" is an EditDate. The info assignment listener
     * and the date listener write new dates into it.
     */
    private EditDate _validThruView;
    private EditLookup _careServiceLookup;
    /**
     * Tags for the child dialogs. Each is either restored from saved state or newly generated in
     * onCreate, so it stays the same across recreation.
     */
    private String _customerLockDialogTag;
    private String _carePlanTaskEditDialogTag;
    private String _verifiedDiagnosesDialogTag;
    private String _woundRecordFragmentTag;
    private String _carePlanInfoDialogTag;
    private String _carePlanInfoEditDialogTag;
    /**
     * Dismiss listener for a care plan info edit dialog opened from the info assignment dialog's
     * add flow. On confirm it selects the new info inside that assignment dialog instead of
     * linking it directly.
     */
    private final BaseDialogFragment.OnDismissListener _carePlanInfoCarePlanInfoEditDismissListener = new BaseDialogFragment.OnDismissListener() {
        @Override
        public void onDismiss(boolean cancel) {
            if (!cancel) {
                Fragment carePlanInfoEditDialog = getChildFragmentManager().findFragmentByTag(_carePlanInfoEditDialogTag);
                Fragment carePlanInfoListDialog = getChildFragmentManager().findFragmentByTag(_carePlanInfoDialogTag);

                // The new id is passed on only while both the edit dialog and the assignment
                // dialog are still attached under their tags; otherwise it is dropped.
                if (carePlanInfoEditDialog instanceof CarePlanInfoEditFragment && carePlanInfoListDialog instanceof CarePlanAssignmentDialogFragment) {
                    ((CarePlanAssignmentDialogFragment) carePlanInfoListDialog).select(((CarePlanInfoEditFragment) carePlanInfoEditDialog).getCarePlanInfoId());
                }
            }
        }
    };
    /**
     * Attached to the customer-locked dialog. Confirming finishes the host activity, and
     * cancelling does nothing.
     */
    private final ConfirmationDialogFragment.OnResultListener _lockConfirmResultListener = new ConfirmationDialogFragment.OnResultListener() {
        @Override
        public void onConfirm(String reason, Parcelable parcel) {
            if (getActivity() != null) {
                getActivity().finish();
            }
        }

        @Override
        public void onCancel() {
        }
    };
    /**
     * Dismiss listener for the "complete" flow started by showCarePlanInfoEditFragment. On confirm
     * it links the newly created final info directly to this task.
     */
    private final BaseDialogFragment.OnDismissListener _carePlanInfoEditDismissListener = new BaseDialogFragment.OnDismissListener() {
        @Override
        public void onDismiss(boolean cancel) {
            if (!cancel && getCarePlanTask() != null) {
                // The lock id is looked up per customer. If that lock is not confirmed, the
                // created info is not linked and nothing on screen changes.
                UUID lockId = LockData.getInstance().getLockId("CarePlan", getCarePlanTask().getClientId());
                if (LockData.getInstance().isLockConfirmed(lockId)) {
                    Fragment carePlanInfoEditDialog = getChildFragmentManager().findFragmentByTag(_carePlanInfoEditDialogTag);
                    if (carePlanInfoEditDialog instanceof CarePlanInfoEditFragment && ((CarePlanInfoEditFragment) carePlanInfoEditDialog).getCarePlanInfoId() != null) {
                        try {
                            // validThru is captured before linking and compared afterwards,
                            // because linking can change the task's valid-thru date. Both reads go
                            // through the same cached task, so a change shows only if the link
                            // updates that object. Example: null before and a date after, and
                            // DateHelper.compare reports a difference, so the toast shows the new
                            // date.
                            Date validThru = getCarePlanTask().getValidThru();
                            CarePlanData.getInstance().linkCarePlanTaskToCarePlanInfo(getCarePlanTask().getClientId(),
                                    getCarePlanTask().getCarePlanTaskId(), ((CarePlanInfoEditFragment) carePlanInfoEditDialog).getCarePlanInfoId(), lockId);
                            if (DateHelper.compare(getCarePlanTask().getValidThru(), validThru) != 0) {
                                Toast.makeText(getActivity(), getString(R.string.LabelValidThruChangedCarePlanTask,
                                        DateHelper.longDateTimeFormat.format(getCarePlanTask().getValidThru())), Toast.LENGTH_LONG).show();
                            }
                            // The assigned info list and the form are refreshed so the new link
                            // and any changed date are visible.
                            refreshAssignedCarePlanInfoItems();
                            updateContent();
                            Toast.makeText(getActivity(), R.string.LabelCarePlanTaskCompleted, Toast.LENGTH_LONG).show();
                        } catch (Exception e) {
                            handleException(e);
                        }
                    }
                }
            }
        }
    };
    /**
     * Date picker whose state is saved and restored with this fragment. onStart reconnects it to
     * _onDateResultListener.
     */
    private final DateTimePickerDialog _dateTimePickerDialog = new DateTimePickerDialog();
    /**
     * Shared by the care plan task edit dialog and the wound task edit dialog, which are both
     * shown under _carePlanTaskEditDialogTag.
     */
    private final BaseDialogFragment.OnDismissListener _carePlanTaskEditDismissListener = new BaseDialogFragment.OnDismissListener() {
        @Override
        public void onDismiss(boolean cancel) {
            if (!cancel) {
                // For a continue-modified edit this fragment is dismissed, but the reload below
                // still runs.
                if (_dismissFragment) {
                    dismiss();
                }

                // Replaces the cached task with the one CarePlanData now holds for this id, so the
                // form shows the edited values.
                _carePlanTask = CarePlanData.getInstance().getCarePlanTask(getCarePlanTaskId());
                updateContent();
            }
        }
    };

    /**
     * Listener for the care plan info assignment dialog opened from onChangeAssignment. onStart
     * reattaches it after recreation.
     */
    private final ItemAssignmentDialogFragment.OnFragmentInteractionListener _carePlanInfoAssignmentInteractionListener
            = new ItemAssignmentDialogFragment.OnFragmentInteractionListener() {
        // Opens the care plan info type selection dialog. The chosen type comes back through
        // onActivityResult with the selection request code and is handled in
        // handleCarePlanInfoSelectionDialog.
        @Override
        public void onAdd() {
            if (getCarePlanTask() != null) {
                AlertDialogFactory alertDialogFactory = new AlertDialogFactory(CarePlanTaskFragment.this, REQUEST_CODE_CARE_PlAN_INFO_FRAGMENT_SELECTION);
                alertDialogFactory.showCarePlanInfoDialog();
            }
        }

        // Reconciles the task's info links with the ids the user left selected. Example: assigned
        // {A, B} and selected {B, C} links C, unlinks A and leaves B unchanged.
        @Override
        public void onAssign(Set<UUID> selectedIds) {
            if (getCarePlanTask() == null) {
                return;
            }

            final UUID customerId = getCarePlanTask().getClientId();
            final CarePlanData carePlanData = CarePlanData.getInstance();
            final UUID lockId = LockData.getInstance().getLockId("CarePlan", customerId);

            // Without a confirmed lock nothing is linked or unlinked, and the list is not
            // refreshed.
            if (LockData.getInstance().isLockConfirmed(lockId)) {
                try {
                    CarePlan carePlan = carePlanData.getCarePlan(customerId);
                    List<CarePlanInfo> carePlanInfoList = carePlan.getCarePlanInfoItemsOfCarePlanTask(getCarePlanTaskId());

                    // A null selection leaves every link as it is.
                    if (selectedIds != null) {
                        // A snapshot of the assignments taken before any link or unlink, so both
                        // passes compare against the state as it was when the dialog returned.
                        List<CarePlanInfo> newAssignedCarePlanInfoList = carePlanInfoList == null
                                ? new ArrayList<CarePlanInfo>() : new ArrayList<>(carePlanInfoList);
                        // First pass: each selected id that is not already assigned gets linked.
                        // The inner loop is a linear search of the snapshot by info id.
                        for (UUID selectedId : selectedIds) {

                            boolean found = false;
                            for (CarePlanInfo carePlanInfo : newAssignedCarePlanInfoList) {
                                if (selectedId.equals(carePlanInfo.getCarePlanInfoId())) {
                                    found = true;
                                    break;
                                }
                            }

                            if (!found) {
                                // Each link can change the task's valid-thru date, so the date is
                                // compared around every link call. When it changes, the date view
                                // is updated and a toast shows the new value.
                                Date validThru = _carePlanTask.getValidThru();
                                carePlanData.linkCarePlanTaskToCarePlanInfo(customerId, getCarePlanTaskId(), selectedId, lockId);
                                if (DateHelper.compare(_carePlanTask.getValidThru(), validThru) != 0) {
                                    _validThruView.setDate(_carePlanTask.getValidThru());
                                    Toast.makeText(getActivity(), getString(R.string.LabelValidThruChangedCarePlanTask,
                                            DateHelper.longDateTimeFormat.format(_carePlanTask.getValidThru())), Toast.LENGTH_LONG).show();
                                }
                            }
                        }

                        // Second pass: each previously assigned info that is missing from the
                        // selection gets unlinked. Infos linked in the first pass are not in the
                        // snapshot and are never visited here.
                        for (CarePlanInfo carePlanInfo : newAssignedCarePlanInfoList) {
                            boolean found = false;
                            for (UUID selectedId : selectedIds) {
                                if (selectedId.equals(carePlanInfo.getCarePlanInfoId())) {
                                    found = true;
                                    break;
                                }
                            }

                            if (!found) {
                                carePlanData.unlinkCarePlanTaskFromCarePlanInfo(customerId, getCarePlanTaskId(), carePlanInfo.getCarePlanInfoId(), lockId);
                            }
                        }
                    }
                } catch (Exception e) {
                    handleException(e);
                }
                refreshAssignedCarePlanInfoItems();
            }
        }
    };

    /**
     * Opens the task editable; the overload below takes a read-only flag.
     */
    public static CarePlanTaskFragment newInstance(final UUID carePlanTaskId) {
        return newInstance(carePlanTaskId, false);
    }

    /**
     * Stores the task id as a ParcelUuid and the read-only flag in the arguments. A null id leaves
     * the id key out of the bundle.
     */
    public static CarePlanTaskFragment newInstance(final UUID carePlanTaskId, boolean readonly) {
        CarePlanTaskFragment fragment = new CarePlanTaskFragment();
        Bundle args = new Bundle();
        if (carePlanTaskId != null) {
            args.putParcelable("ch.root.perigonmobile.EXTRA_CARE_PLAN_TASK_ID", new ParcelUuid(carePlanTaskId));
        }
        args.putBoolean("perigonMobile:carePlanReadOnly", readonly);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Loads the task on first use and caches it. If CarePlanData has no task for the id, the field
     * stays null and the lookup is tried again on the next call.
     */
    private CarePlanTask getCarePlanTask() {
        if (_carePlanTask == null) {
            _carePlanTask = app.getCarePlanData().getCarePlanTask(getCarePlanTaskId());
        }

        return _carePlanTask;
    }

    /**
     * The id is read from the arguments on every call rather than cached.
     */
    private UUID getCarePlanTaskId() {
        return IntentUtilities.getUUIDExtra(getArguments(), "ch.root.perigonmobile.EXTRA_CARE_PLAN_TASK_ID");
    }

    /**
     * With no arguments the fragment counts as editable.
     */
    private boolean isReadOnly() {
        if (getArguments() != null) {
            return getArguments().getBoolean("perigonMobile:carePlanReadOnly", false);
        }

        return false;
    }

    /** Update recycler view */
    @SuppressWarnings("ConstantConditions")
    private void refreshAssignedVerifiedDiagnoses() {
        // Reads the field rather than getCarePlanTask, so it does nothing until the task has
        // already been loaded. onCreateContentView loads it first through isCarePlanTaskHidden.
        if (_carePlanTask == null) {
            return;
        }

        CarePlan carePlan = CarePlanData.getInstance().getCarePlan(_carePlanTask.getClientId());
        if (carePlan == null) {
            return;
        }

        // Starts from the diagnoses linked directly to the task. Indirectly linked ones are added
        // below.
        List<VerifiedDiagnosis> verifiedDiagnoses = new ArrayList<>();
        List<VerifiedDiagnosis> assignedVerifiedDiagnoses = carePlan.getVerifiedDiagnosesOfCarePlanTask(_carePlanTask.getCarePlanTaskId());
        if (assignedVerifiedDiagnoses != null) {
            verifiedDiagnoses.addAll(assignedVerifiedDiagnoses);
        }

        // Set modifiable
        if (_diagnosisList != null) {
            // The list is editable only when the user may modify care plans, the fragment is not
            // read-only, and either the configuration allows connecting diagnoses or at least one
            // is already directly linked. Example: with the configuration flag off and none
            // linked, the list stays read-only. Indirect links do not count toward this rule.
            _diagnosisList.setModifiable(app.isAllowedToModifyCaragonCarePlan()
                    // Allow edit only if allow connection is set or at least one is connected
                    && (app.getAuthenticationResult().getConfiguration().getAllowVerifiedDiagnosisCarePlanTaskConnection()
                    || (assignedVerifiedDiagnoses != null && !assignedVerifiedDiagnoses.isEmpty()))
                    && !isReadOnly());
        }

        // Show indirect linked diagnoses
        if (_diagnosisAdapter != null) {
            // Each indirectly linked diagnosis is added only if it is not already in the list, so
            // a diagnosis linked both ways appears once. The merged list is then sorted by
            // VerifiedDiagnosis's natural order.
            Set<VerifiedDiagnosis> indirectLinkedDiagnoses = carePlan.getIndirectlyLinkedVerifiedDiagnosesOfCarePlanTask(_carePlanTask.getCarePlanTaskId());
            for (VerifiedDiagnosis verifiedDiagnosis : indirectLinkedDiagnoses) {
                if (!verifiedDiagnoses.contains(verifiedDiagnosis)) {
                    verifiedDiagnoses.add(verifiedDiagnosis);
                }
            }

            Collections.sort(verifiedDiagnoses);
            _diagnosisAdapter.setItems(verifiedDiagnoses);
            _diagnosisAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Needs both the adapter, which exists only after the view was built with a care plan, and the
     * loaded task.
     */
    private void refreshAssignedCarePlanInfoItems() {
        if (_carePlanInfoAdapter == null || _carePlanTask == null) {
            return;
        }

        CarePlan carePlan = CarePlanData.getInstance().getCarePlan(_carePlanTask.getClientId());
        if (carePlan == null) {
            return;
        }

        // Replaces the adapter's items with the info items the care plan currently links to this
        // task.
        _carePlanInfoAdapter.setItems(carePlan.getCarePlanInfoItemsOfCarePlanTask(getCarePlanTaskId()));
        _carePlanInfoAdapter.notifyDataSetChanged();
    }

    /**
     * "Complete" action: opens an editor for a new final-type care plan info for the task's
     * customer. Its dismiss listener links the result to this task.
     */
    private void showCarePlanInfoEditFragment() {
        CarePlanInfoEditFragment dialogFragment = CarePlanInfoEditFragment.newInstance(null, getCarePlanTask().getClientId(), CarePlanInfo.CarePlanInfoType.Final,
                null);
        dialogFragment.setOnDismissListener(_carePlanInfoEditDismissListener);
        dialogFragment.show(getChildFragmentManager(), _carePlanInfoEditDialogTag);
    }

    /**
     * The flag is stored before the care service check, so it is set even when no dialog opens.
     */
    private void showCarePlanTaskEditFragment(boolean continueModified) {
        _dismissFragment = continueModified;

        CareService careService = CareServiceData.getInstance().getCareService(getCarePlanTask().getCareServiceId());
        if (careService == null) {
            return;
        }

        // The service group's type is passed to the edit dialog.
        CareServiceType type = CareServiceData.getInstance().getCareServiceGroup(careService.getCareServiceGroupId()).getType();

        CarePlanTaskEditFragment dialogFragment;
        if (continueModified) {
            dialogFragment = CarePlanTaskEditFragment.newInstanceForContinueModified(getCarePlanTask().getCarePlanTaskId(), getCarePlanTask().getClientId(), type);
        } else {
            dialogFragment = CarePlanTaskEditFragment.newInstance(getCarePlanTask().getCarePlanTaskId(), getCarePlanTask().getClientId(), type);
        }
        dialogFragment.setOnDismissListener(_carePlanTaskEditDismissListener);
        dialogFragment.show(getChildFragmentManager(), _carePlanTaskEditDialogTag);
    }

    /**
     * Wound variant of the edit flow. It uses the same dismiss listener and tag as the care plan
     * task edit dialog.
     */
    private void showWoundTaskEditFragment(boolean continueModified) {
        _dismissFragment = continueModified;

        WoundTaskEditFragment dialogFragment;
        if (continueModified) {
            dialogFragment = WoundTaskEditFragment.newInstanceForContinueModified(getCarePlanTask().getCarePlanTaskId(), getCarePlanTask().getClientId());
        } else {
            dialogFragment = WoundTaskEditFragment.newInstance(getCarePlanTask().getClientId(), null, getCarePlanTaskId());
        }
        dialogFragment.setOnDismissListener(_carePlanTaskEditDismissListener);
        dialogFragment.show(getChildFragmentManager(), _carePlanTaskEditDialogTag);
    }

    /**
     * setValues fills the form from the task. The care service lookup is set separately because it
     * is a custom view that replaces the form's own element.
     */
    private void updateContent() {
        CarePlanTask careTask = getCarePlanTask();
        setValues(careTask);
        if (_careServiceLookup != null) {
            _careServiceLookup.setValue(careTask == null ? null : careTask.getCareServiceId());
        }
    }

    @Override
    protected Class<CarePlanTask> getEntityClass() {
        return CarePlanTask.class;
    }

    /**
     * Picks the wound task form definition or the general care plan task form definition by the
     * task's kind.
     */
    @Override
    protected String getForm() {
        return CarePlanData.isWoundTask(getCarePlanTask())
                ? "Root.CaragonForms.CarePlanWoundTaskDialog"
                : "Root.CaragonForms.CarePlanTaskDialog";
    }

    private boolean isCarePlanTaskHidden() {
        return getCarePlanTask() != null && getCarePlanTask().isHidden();
    }

    /**
     * A hidden task shows only the hidden notice, with no form and no lists. The adapters then
     * stay null and both refresh methods return early.
     */
    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container,
                                       Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_care_plan_task, container, false);

        if (isCarePlanTaskHidden()) {
            view.findViewById(R.id.care_plan_task_is_hidden).setVisibility(View.VISIBLE);
            view.findViewById(R.id.linear_layout_content).setVisibility(View.GONE);
            return view;
        }

        view.findViewById(R.id.care_plan_task_is_hidden).setVisibility(View.GONE);
        view.findViewById(R.id.linear_layout_content).setVisibility(View.VISIBLE);

        FrameLayout contentFrame = view.findViewById(R.id.form);
        View form = createForm();
        contentFrame.addView(form);

        // The diagnosis and info lists are wired up only when the customer has a care plan.
        CarePlan carePlan = CarePlanData.getInstance().getCarePlan(getCarePlanTask().getClientId());
        if (carePlan != null) {
            // This configuration flag is passed to both adapters to switch how they present their
            // items.
            boolean showAsClarificationSummaryOnly = PerigonMobileApplication.getConfiguration().isIbbClarificationSummaryActive();

            _diagnosisList = view.findViewById(R.id.verified_diagnosis_list);
            _diagnosisList.setTitle(getString(R.string.LabelCarePlanDiagnosis));
            _diagnosisAdapter = new VerifiedDiagnosisRecyclerViewAdapter(null,
                    this, showAsClarificationSummaryOnly);
            // The diagnosis adapter is created empty, filled by the refresh, then attached. The
            // refresh also sets whether the list is modifiable.
            refreshAssignedVerifiedDiagnoses();
            _diagnosisList.setAdapter(_diagnosisAdapter);
            _diagnosisList.setOnChangeAssignmentListener(this);

            _carePlanInfoList = view.findViewById(R.id.care_plan_info_list);
            _carePlanInfoList.setTitle(getString(R.string.LabelCarePlanInformation));
            // Info list editability depends only on the permission and the read-only flag, unlike
            // the diagnosis list's rule.
            _carePlanInfoList.setModifiable(app.isAllowedToModifyCaragonCarePlan() && !isReadOnly());
            _carePlanInfoAdapter = new CarePlanInfoRecyclerViewAdapter(Collections.emptyList(), this, showAsClarificationSummaryOnly);
            _carePlanInfoList.setAdapter(_carePlanInfoAdapter);
            refreshAssignedCarePlanInfoItems();
            _carePlanInfoList.setOnChangeAssignmentListener(this);
        }

        return view;
    }

    /**
     * On change care plan task assignment
     */
    @Override
    public void onChangeAssignment(AssignmentListView sender) {
        // No task or no confirmed lock shows the customer-locked dialog instead. No result
        // listener is set here, but onStart attaches one if the dialog is still present after
        // recreation.
        if (getCarePlanTask() == null
                || !app.getLockData().isLockConfirmed("CarePlan", getCarePlanTask().getClientId())) {
            ConfirmationDialogFragment customerLockedDialog = DialogFragmentFactory.createCustomerLockedDialogFragment(requireContext());
            customerLockedDialog.show(getChildFragmentManager(), _customerLockDialogTag);
            return;
        }

        // The sender is compared to each list to pick which assignment dialog opens. Each dialog
        // has its own tag so onStart can reattach the matching listener.
        if (_diagnosisList.equals(sender)) {
            // Show dialog with all available verified diagnoses
            CarePlanAssignmentDialogFragment dialogFragment = CarePlanAssignmentDialogFragment.newInstance(
                    CarePlanItemListFragment.CarePlanItemType.Diagnosis,
                    CarePlanItemListFragment.CarePlanItemType.Task,
                    getCarePlanTaskId());
            dialogFragment.setInteractionListener(_diagnosisAssignmentInteractionListener);
            dialogFragment.show(getChildFragmentManager(), _verifiedDiagnosesDialogTag);
        } else if (_carePlanInfoList.equals(sender)) {
            CarePlanAssignmentDialogFragment dialogFragment = CarePlanAssignmentDialogFragment.newInstance(
                    CarePlanItemListFragment.CarePlanItemType.Info,
                    CarePlanItemListFragment.CarePlanItemType.Task,
                    getCarePlanTaskId());
            dialogFragment.setInteractionListener(_carePlanInfoAssignmentInteractionListener);
            dialogFragment.show(getChildFragmentManager(), _carePlanInfoDialogTag);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);

        // Each tag is restored when saved, otherwise a new random UUID is used. Stable tags let
        // findFragmentByTag locate dialogs that the FragmentManager recreates.
        _customerLockDialogTag = savedInstanceState != null && savedInstanceState.containsKey(CUSTOMER_LOCK_DIALOG)
                ? savedInstanceState.getString(CUSTOMER_LOCK_DIALOG) : UUID.randomUUID().toString();
        _carePlanTaskEditDialogTag = savedInstanceState != null && savedInstanceState.containsKey(CARE_PLAN_TASK_EDIT_DIALOG)
                ? savedInstanceState.getString(CARE_PLAN_TASK_EDIT_DIALOG) : UUID.randomUUID().toString();
        _verifiedDiagnosesDialogTag = savedInstanceState != null && savedInstanceState.containsKey(VERIFIED_DIAGNOSES_DIALOG)
                ? savedInstanceState.getString(VERIFIED_DIAGNOSES_DIALOG) : UUID.randomUUID().toString();
        _woundRecordFragmentTag = savedInstanceState != null && savedInstanceState.containsKey(WOUND_RECORDING_DIALOG)
                ? savedInstanceState.getString(WOUND_RECORDING_DIALOG) : UUID.randomUUID().toString();
        _carePlanInfoDialogTag = savedInstanceState != null && savedInstanceState.containsKey(CARE_PLAN_INFO_DIALOG)
                ? savedInstanceState.getString(CARE_PLAN_INFO_DIALOG) : UUID.randomUUID().toString();
        _carePlanInfoEditDialogTag = savedInstanceState != null && savedInstanceState.containsKey(CARE_PLAN_INFO_EDIT_DIALOG)
                ? savedInstanceState.getString(CARE_PLAN_INFO_EDIT_DIALOG) : UUID.randomUUID().toString();

        // Restores the date picker's own saved state, if any.
        _dateTimePickerDialog.restoreInstanceState(savedInstanceState);
    }

    /**
     * View for the form is returned by this method
     */
    @SuppressWarnings("ConstantConditions")
    @Override
    public View onCreateFormElementView(View view, FormDefinitionElement formDefinitionElement, Context context, int viewId) {
        // Description is limited to 2000 characters. CareServiceId is replaced by a read-only
        // lookup. MinMeasurements and FormDefinitionId get null instead of a view. Every other
        // element keeps the view it was given.
        if (isElement("Description", formDefinitionElement) && view instanceof EditText) {
            ((EditText) view).setFilter(new TextLengthInputFilter(2000));
        } else if ("CareServiceId".equals(formDefinitionElement.getElementName())) {
            // Use EditLookup instead of EditText
            _careServiceLookup = new EditLookup(context);
            _careServiceLookup.setId(viewId);
            _careServiceLookup.setReadonly(true);
            _careServiceLookup.setInteractionListener(new EditLookup.EditLookupInteractionListener() {
                @Override
                public String onGetDisplayText(EditLookup sender, UUID value) {
                    CareService careService = CareServiceData.getInstance().getCareService(value);
                    if (careService == null) {
                        return "-";
                    }
                    return String.format(Locale.getDefault(), "%s, %s",
                            careService.getShownNumber(), careService.getName());
                }

                @Override
                public void onSearch(EditLookup sender) {
                }
            });
            return _careServiceLookup;
        } else if ("MinMeasurements".equals(formDefinitionElement.getElementName()) || "FormDefinitionId".equals(formDefinitionElement.getElementName())) {
            return null;
        }
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu is added only for a loaded, unclosed, visible task when the user may modify
        // care plans and the fragment is not read-only. Within it, CarePlanData decides whether
        // edit and continue-modified are visible.
        if (getCarePlanTask() != null
                && getCarePlanTask().getCloseDateTime() == null
                && PerigonMobileApplication.getInstance().isAllowedToModifyCaragonCarePlan()
                && !isReadOnly()
                && !isCarePlanTaskHidden()) {
            inflater.inflate(R.menu.menu_care_plan_task, menu);
            NavigationUtilities.setMenuItemVisible(menu, R.id.action_edit, CarePlanData.getInstance().canEditCarePlanTask(getCarePlanTaskId()));
            NavigationUtilities.setMenuItemVisible(menu, R.id.action_continue_modified, CarePlanData.getInstance().canContinueModifiedCarePlanTask(getCarePlanTaskId()));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without read permission, an error text replaces the whole form.
        if (PerigonMobileApplication.getInstance().isAllowedToReadCaragonCarePlan()) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }

        TextView view = (TextView) inflater.inflate(R.layout.errortextview, container, false);
        view.setText(getString(R.string.ErrorNoCarePlanReadPermission));
        return view;
    }

    @Override
    public void onItemClicked(UUID itemUuid, CarePlanItemListFragment.CarePlanItemType carePlanItemType) {
        // Opens a detail dialog for a clicked diagnosis or info and passes on the read-only flag.
        // Other item types are ignored.
        switch (carePlanItemType) {
            case Diagnosis:
                VerifiedDiagnosisFragment.newInstance(itemUuid, isReadOnly()).show(getChildFragmentManager(), "DiagnosisFragment");
                break;
            case Info:
                CarePlanInfoFragment.newInstance(itemUuid, isReadOnly()).show(getChildFragmentManager(), "CarePlanInfoFragment");
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Without a task, selection goes to the default handling.
        if (getCarePlanTask() == null) {
            return super.onOptionsItemSelected(item);
        }

        // The lock is checked before any item is handled. Here the locked dialog finishes the
        // activity on confirm.
        if (!LockData.getInstance().isLockConfirmed("CarePlan", getCarePlanTask().getClientId())) {
            ConfirmationDialogFragment customerLockedDialog = DialogFragmentFactory.createCustomerLockedDialogFragment(requireActivity());
            customerLockedDialog.setOnResultListener(_lockConfirmResultListener);
            customerLockedDialog.show(getChildFragmentManager(), _customerLockDialogTag);
            return true;
        }

        // Edit and continue-modified each open the wound editor or the care plan task editor
        // depending on the task's kind. Continue-modified also closes this fragment after a
        // confirmed save.
        if (item.getItemId() == R.id.action_edit) {
            if (CarePlanData.isWoundTask(getCarePlanTask())) {
                showWoundTaskEditFragment(false);
            } else {
                showCarePlanTaskEditFragment(false);
            }

            return true;
        } else if (item.getItemId() == R.id.action_complete) {
            showCarePlanInfoEditFragment();
            return true;
        } else if (item.getItemId() == R.id.action_continue_modified) {
            if (CarePlanData.isWoundTask(getCarePlanTask())) {
                showWoundTaskEditFragment(true);
            } else {
                showCarePlanTaskEditFragment(true);
            }
        }
        // Any other item is also reported as handled.
        return true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saves every dialog tag so onCreate can restore it, along with the date picker's state.
        outState.putString(CUSTOMER_LOCK_DIALOG, _customerLockDialogTag);
        outState.putString(CARE_PLAN_TASK_EDIT_DIALOG, _carePlanTaskEditDialogTag);
        outState.putString(VERIFIED_DIAGNOSES_DIALOG, _verifiedDiagnosesDialogTag);
        outState.putString(WOUND_RECORDING_DIALOG, _woundRecordFragmentTag);
        outState.putString(CARE_PLAN_INFO_DIALOG, _carePlanInfoDialogTag);
        outState.putString(CARE_PLAN_INFO_EDIT_DIALOG, _carePlanInfoEditDialogTag);
        _dateTimePickerDialog.saveInstanceState(outState);
    }

    /**
     * Refreshes the content, sets up the date fields, sets the toolbar and reconnects listeners.
     * Listeners are plain fields and are not saved with the recreated child dialogs.
     */
    @Override
    public void onStart() {
        super.onStart();

        setHasOptionsMenu(true);

        updateContent();
        View view = getView();
        if (view != null) {
            // The form's date views are found by tag. ValidFrom shows the time of day.
            View validFromView = view.findViewWithTag("ValidFrom");
            if (validFromView instanceof EditDate) {
                EditDate validFrom = (EditDate) validFromView;
                validFrom.setShowTime(true);
            }

            // ValidThru shows the time, shows an "unlimited" label when empty, and is kept for
            // later updates.
            View validThruView = view.findViewWithTag("ValidThru");
            if (validThruView instanceof EditDate) {
                _validThruView = (EditDate) validThruView;
                _validThruView.setShowTime(true);
                _validThruView.setNullDisplayText(getString(R.string.LabelUnlimited));
            }

            // CloseDateTime shows the time and "-" when empty.
            View closeDateTimeView = view.findViewWithTag("CloseDateTime");
            if (closeDateTimeView instanceof EditDate) {
                EditDate closeDateTime = (EditDate) closeDateTimeView;
                closeDateTime.setShowTime(true);
                closeDateTime.setNullDisplayText("-");
            }
        }

        Toolbar toolbar = getToolbar();
        // Title is the customer's activity title, and the subtitle names the task kind.
        if (toolbar != null && getCarePlanTask() != null) {
            toolbar.setTitle(NavigationUtilities.createCustomerActivityTitle(getCarePlanTask().getClientId()));
            toolbar.setSubtitle(CarePlanData.isWoundTask(getCarePlanTask())
                    ? getString(R.string.LabelWoundIntervention)
                    : getString(R.string.LabelCarePlanTask));
        }

        // Listeners for the child dialogs still attached under their tags are restored below.
        Fragment customerLockDialog = getChildFragmentManager().findFragmentByTag(_customerLockDialogTag);
        if (customerLockDialog instanceof ConfirmationDialogFragment) {
            ((ConfirmationDialogFragment) customerLockDialog).setOnResultListener(_lockConfirmResultListener);
        }

        Fragment carePlanTaskEdit = getChildFragmentManager().findFragmentByTag(_carePlanTaskEditDialogTag);
        if (carePlanTaskEdit instanceof CarePlanTaskEditFragment) {
            ((CarePlanTaskEditFragment) carePlanTaskEdit).setOnDismissListener(_carePlanTaskEditDismissListener);
        }

        Fragment verifiedDiagnosesDialog = getChildFragmentManager().findFragmentByTag(_verifiedDiagnosesDialogTag);
        if (verifiedDiagnosesDialog instanceof CarePlanAssignmentDialogFragment) {
            ((CarePlanAssignmentDialogFragment) verifiedDiagnosesDialog).setInteractionListener(_diagnosisAssignmentInteractionListener);
        }

        // When the info assignment dialog is open, an info edit dialog under the edit tag came
        // from its add flow and gets the select-in-dialog listener. Otherwise it came from
        // "complete" and gets the linking listener.
        Fragment carePlanInfoDialogFragment = getChildFragmentManager().findFragmentByTag(_carePlanInfoDialogTag);
        if (carePlanInfoDialogFragment instanceof CarePlanAssignmentDialogFragment) {
            ((CarePlanAssignmentDialogFragment) carePlanInfoDialogFragment).setInteractionListener(_carePlanInfoAssignmentInteractionListener);

            carePlanInfoDialogFragment = getChildFragmentManager().findFragmentByTag(_carePlanInfoEditDialogTag);
            if (carePlanInfoDialogFragment instanceof CarePlanInfoEditFragment) {
                ((CarePlanInfoEditFragment) carePlanInfoDialogFragment).setOnDismissListener(_carePlanInfoCarePlanInfoEditDismissListener);
            }
        } else {
            Fragment carePlanInfoFragment = getChildFragmentManager().findFragmentByTag(_carePlanInfoEditDialogTag);
            if (carePlanInfoFragment instanceof CarePlanInfoEditFragment) {
                ((CarePlanInfoEditFragment) carePlanInfoFragment).setOnDismissListener(_carePlanInfoEditDismissListener);
            }
        }

        // Reconnects the date picker to the fragment manager and its result listener.
        _dateTimePickerDialog.restart(getChildFragmentManager(), _onDateResultListener);
    }

    /**
     * When hosted by MainActivity with a MainNavigator, dismissing also asks the navigator to
     * finish this fragment.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // Leave the details view (MainNavigator only)
        FragmentActivity activity = getActivity();
        if (activity instanceof MainActivity) {
            Navigator navigator = ((MainActivity) activity).getNavigator();
            if (navigator instanceof MainNavigator) {
                navigator.finish(this);
            }
        }
    }

    /**
     * Handles the results of the verified diagnosis creation and the care plan info selection dialog
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A newly created diagnosis is selected in the diagnosis assignment dialog. Every other
        // result is passed on as a possible info type selection.
        if (wasVerifiedDiagnosisCreated(requestCode, resultCode, data)) {
            tryLinkVerifiedDiagnosis(getUuidOrNullFromIntent(data));
        } else {
            handleCarePlanInfoSelectionDialog(requestCode, data);
        }
    }

    /**
     * Returns null when there is no intent or it carries no data URI.
     */
    private UUID getUuidOrNullFromIntent(Intent data) {
        return data != null && data.getData() != null
                ? IntentUtilities.parseUuidFromUri(data.getData())
                : null;
    }

    /**
     * Selects the new diagnosis only when an id was parsed and the diagnosis assignment dialog is
     * still attached.
     */
    private void tryLinkVerifiedDiagnosis(UUID verifiedDiagnosisId) {
        Fragment dialog = getChildFragmentManager().findFragmentByTag(_verifiedDiagnosesDialogTag);
        if (verifiedDiagnosisId != null && dialog instanceof CarePlanAssignmentDialogFragment) {
            CarePlanAssignmentDialogFragment assignmentDialogFragment = (CarePlanAssignmentDialogFragment) dialog;
            assignmentDialogFragment.select(verifiedDiagnosisId);
        }
    }

    /**
     * Only handles the info selection request code. The result code is not checked on this path.
     */
    private void handleCarePlanInfoSelectionDialog(int requestCode, Intent data) {
        if (requestCode == REQUEST_CODE_CARE_PlAN_INFO_FRAGMENT_SELECTION && data != null) {
            final Bundle callbackBundle = data.getBundleExtra("GeneralDialogFragment:callbackData");
            // The chosen index from the dialog's callback bundle is turned into an info edit
            // dialog by AlertDialogResultHelper. A null index or a null fragment means nothing
            // opens.
            Integer selection = BundleUtils.getInteger(callbackBundle, "GeneralDialogFragment:callbackSelection");
            if (selection != null && getCarePlanTask().getClientId() != null) {
                CarePlanInfoEditFragment carePlanInfoEditFragment = AlertDialogResultHelper
                        .getCarePlanInfoEditFragment(selection, getCarePlanTask().getClientId(), null);
                if (carePlanInfoEditFragment != null) {
                    // Uses the select-in-dialog listener because this flow starts from the info
                    // assignment dialog's add action.
                    carePlanInfoEditFragment.setOnDismissListener(_carePlanInfoCarePlanInfoEditDismissListener);
                    carePlanInfoEditFragment.show(getChildFragmentManager(), _carePlanInfoEditDialogTag);
                }
            }
        }
    }

    /**
     * Returns whether the started activity created a new verified diagnosis.
     */
    private boolean wasVerifiedDiagnosisCreated(int requestCode, int resultCode, Intent data) {
        // All four must hold: the matching request code, RESULT_OK, an intent, and the insert
        // action.
        return requestCode == REQUEST_CODE_VERIFIED_DIAGNOSIS
                && resultCode == Activity.RESULT_OK
                && data != null
                && Intent.ACTION_INSERT.equals(data.getAction());
    }

    /**
     * Diagnosis counterpart of the info assignment listener. It reads the _carePlanTask field
     * directly, and its link calls have no valid-thru handling.
     */
    private final ItemAssignmentDialogFragment.OnFragmentInteractionListener _diagnosisAssignmentInteractionListener
            = new ItemAssignmentDialogFragment.OnFragmentInteractionListener() {
        @Override
        public void onAssign(Set<UUID> selectedIds) {
            final UUID customerId = _carePlanTask.getClientId();
            final CarePlanData carePlanData = CarePlanData.getInstance();
            final UUID lockId = LockData.getInstance().getLockId("CarePlan", customerId);

            // Without a confirmed lock nothing changes, and the list is not refreshed.
            if (LockData.getInstance().isLockConfirmed(lockId)) {
                try {
                    CarePlan carePlan = carePlanData.getCarePlan(customerId);
                    List<VerifiedDiagnosis> diagnoses = carePlan.getVerifiedDiagnosesOfCarePlanTask(_carePlanTask.getCarePlanTaskId());
                    if (selectedIds != null) {
                        // A snapshot of the current direct links. Selected ids that are missing
                        // are linked; snapshot entries that are not selected are unlinked.
                        List<VerifiedDiagnosis> newAssignedDiagnoses = diagnoses == null ? new ArrayList<VerifiedDiagnosis>() : new ArrayList<>(diagnoses);
                        for (UUID selectedId : selectedIds) {

                            boolean found = false;
                            for (VerifiedDiagnosis verifiedDiagnosis : newAssignedDiagnoses) {
                                if (selectedId.equals(verifiedDiagnosis.getVerifiedDiagnosisId())) {
                                    found = true;
                                    break;
                                }
                            }

                            if (!found) {
                                carePlanData.linkVerifiedDiagnosisToCarePlanTask(customerId, selectedId, _carePlanTask.getCarePlanTaskId(), lockId);
                            }
                        }

                        // Diagnoses just linked are not in the snapshot, so this pass never
                        // unlinks them.
                        for (VerifiedDiagnosis verifiedDiagnosis : newAssignedDiagnoses) {
                            boolean found = false;
                            for (UUID selectedId : selectedIds) {
                                if (selectedId.equals(verifiedDiagnosis.getVerifiedDiagnosisId())) {
                                    found = true;
                                    break;
                                }
                            }

                            if (!found) {
                                carePlanData.unlinkVerifiedDiagnosisFromCarePlanTask(customerId, verifiedDiagnosis.getVerifiedDiagnosisId(),
                                        _carePlanTask.getCarePlanTaskId(), lockId);
                            }
                        }
                    }
                } catch (Exception e) {
                    handleException(e);
                }
                // Runs even after an exception, so the list shows whatever links were applied.
                refreshAssignedVerifiedDiagnoses();
            }
        }

        @Override
        public void onAdd() {
            if (CarePlanData.isWoundTask(getCarePlanTask())) {
                WoundRecordingFragment woundRecordFragment = WoundRecordingFragment.newInstance(_carePlanTask.getClientId(), null);
                woundRecordFragment.setOnDismissListener(_woundRecordDismissListener);
                woundRecordFragment.show(getChildFragmentManager(), _woundRecordFragmentTag);
            } else {
                // Show selection dialog to create new verified diagnosis
                UIComponent uiComponent = UIComponentFactory.fromFragment(CarePlanTaskFragment.this);

                VerifiedDiagnosisInitiator initiator = new VerifiedDiagnosisInitiator(uiComponent, REQUEST_CODE_VERIFIED_DIAGNOSIS);
                initiator.setupNewVerifiedDiagnosis(_carePlanTask.getClientId());
            }
        }
    };

    /**
     * Selects the diagnosis produced by a confirmed wound recording in the diagnosis assignment
     * dialog, but only when both dialogs are still attached. onStart does not reattach this
     * listener.
     */
    private final BaseDialogFragment.OnDismissListener _woundRecordDismissListener = new BaseDialogFragment.OnDismissListener() {
        @Override
        public void onDismiss(boolean cancel) {
            if (!cancel) {
                Fragment verifiedDiagnosisAssignmentFragment = getChildFragmentManager().findFragmentByTag(_verifiedDiagnosesDialogTag);
                Fragment woundRecordingFragment = getChildFragmentManager().findFragmentByTag(_woundRecordFragmentTag);

                if (verifiedDiagnosisAssignmentFragment instanceof CarePlanAssignmentDialogFragment
                        && woundRecordingFragment instanceof WoundRecordingFragment) {
                    ((CarePlanAssignmentDialogFragment) verifiedDiagnosisAssignmentFragment)
                            .select(((WoundRecordingFragment) woundRecordingFragment).getVerifiedDiagnosisId());
                }
            }
        }
    };
    /**
     * Writes the picked date into the cached task and the valid-thru view first, then saves
     * through WoundData or CarePlanData under the customer's lock id. If the save throws,
     * handleException runs and the task and view already hold the new date.
     */
    private final DateTimePickerDialog.DateResultListener _onDateResultListener = new DateTimePickerDialog.DateResultListener() {
        @Override
        public void onDateSet(Date date) {
            _carePlanTask.setValidThru(date);
            _validThruView.setDate(date);

            UUID lockId = LockData.getInstance().getLockId("CarePlan", _carePlanTask.getClientId());
            try {
                if (CarePlanData.isWoundTask(_carePlanTask)) {
                    WoundData.getInstance().updateWoundCarePlanTask(_carePlanTask, lockId);
                } else {
                    CarePlanData.getInstance().updateCarePlanTask(_carePlanTask, lockId);
                }
            } catch (Exception e) {
                handleException(e);
            }
        }
    };
}
