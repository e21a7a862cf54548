/*
 * Shows one care plan info entry as a form, together with the verified diagnoses and care plan
 * tasks linked to it, and lets the user edit the entry, complete it by choosing an end date, and
 * change those links. The entry is loaded by the id in the fragment arguments during onCreate,
 * before the view exists, so getForm and onCreateContentView can use it. Every change first needs
 * a confirmed "CarePlan" lock for the client, and that lock id is passed to each CarePlanData
 * call. Child dialogs are shown under random tags that are kept in the saved state. After the
 * fragment is recreated, onStart finds the open dialogs by those tags and attaches the listeners
 * again. Adding a task goes through these steps: choose the task type, possibly through a dialog
 * whose answer comes back in onActivityResult, then open an editor, then select the saved task in
 * the open assignment dialog, and finally link or unlink it in onAssign.
 */
package ch.root.perigonmobile.care.careplan;

import android.app.Activity;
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

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.activity.BaseDialogFragment;
import ch.root.perigonmobile.activity.EntityFormFragment;
import ch.root.perigonmobile.care.wound.WoundTaskEditFragment;
import ch.root.perigonmobile.data.entity.CarePlan;
import ch.root.perigonmobile.data.entity.CarePlanInfo;
import ch.root.perigonmobile.data.entity.CarePlanTask;
import ch.root.perigonmobile.data.entity.VerifiedDiagnosis;
import ch.root.perigonmobile.data.enumeration.CarePlanTaskSelectionDialogType;
import ch.root.perigonmobile.data.enumeration.CareServiceType;
import ch.root.perigonmobile.lock.LockData;
import ch.root.perigonmobile.tools.DateHelper;
import ch.root.perigonmobile.tools.DateTimePickerDialog;
import ch.root.perigonmobile.tools.IntentUtilities;
import ch.root.perigonmobile.tools.NavigationUtilities;
import ch.root.perigonmobile.tools.log.LogT;
import ch.root.perigonmobile.ui.dialog.alert.AlertDialogFactory;
import ch.root.perigonmobile.ui.dialog.alert.AlertDialogResultHelper;
import ch.root.perigonmobile.util.BundleUtils;
import ch.root.perigonmobile.util.ui.UIComponent;
import ch.root.perigonmobile.util.ui.UIComponentFactory;
import ch.root.perigonmobile.widget.AssignmentListView;
import ch.root.perigonmobile.widget.CarePlanTaskTypeSelectionListener;
import ch.root.perigonmobile.widget.ConfirmationDialogFragment;
import ch.root.perigonmobile.widget.DialogFragmentFactory;
import ch.root.perigonmobile.widget.form.EditDate;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

/**
 * Receives item clicks from the diagnosis and task adapters through
 * OnListFragmentInteractionListener. Receives requests to change assignments from both
 * AssignmentListViews through OnChangeAssignmentListener.
 */
public class CarePlanInfoFragment extends EntityFormFragment<CarePlanInfo> implements
        CarePlanItemListFragment.OnListFragmentInteractionListener, AssignmentListView.OnChangeAssignmentListener {
    /**
     * These keys name the saved-state entries for the dialog tags. The tags themselves are random
     * UUID strings, not these constants.
     */
    private static final String CUSTOMER_LOCK_DIALOG = "perigonMobile:customerLockDialog";
    private static final String CARE_PLAN_INFO_EDIT_DIALOG = "perigonMobile:carePlanInfoEditDialog";
    private static final String VERIFIED_DIAGNOSES_DIALOG = "perigonMobile:verifiedDiagnosesDialog";
    private static final String CARE_PLAN_TASKS_DIALOG = "perigonMobile:carePlanTasksDialog";
    private static final String CARE_PLAN_TASK_EDIT_DIALOG = "perigonMobile:carePlanTaskEditDialog";
    private static final String WOUND_TASK_EDIT_DIALOG = "perigonMobile:woundTaskEditDialog";
    /**
     * The two request codes let onActivityResult tell a task-type choice apart from a newly
     * created verified diagnosis.
     */
    private static final int REQUEST_CODE_CARE_PLAN_TASK_SELECTION_DIALOG = 133;
    private static final int REQUEST_CODE_VERIFIED_DIAGNOSIS = 181;
    /**
     * These keys carry the option mapping and the linked diagnosis ids inside the callback bundle
     * of the task-type selection dialog. The values have to travel through that bundle, because
     * the choice comes back in a separate onActivityResult call.
     */
    private static final String ARG_MAP_OPTIONS_MAPPING = "::linkedMapOptionsMapping";
    private static final String ARG_LINKED_DIAGNOSIS_IDS = "::linkedDiagnosisIds";
    /**
     * The adapters and assignment lists are only set in onCreateContentView when a care plan
     * exists for the loaded entry. Otherwise they stay null.
     */
    private CarePlanTaskRecyclerViewAdapter _taskAdapter;
    private VerifiedDiagnosisRecyclerViewAdapter _diagnosisAdapter;
    private AssignmentListView _taskList;
    private AssignmentListView _diagnosisList;
    /**
     * Set in onCreate and replaced after a saved edit. It is null when CarePlanData has no entry
     * for the argument id, and most actions check for that.
     */
    private CarePlanInfo _carePlanInfo;
    /**
     * Tags for each kind of child dialog. They are created once per fragment instance and kept
     * across recreation, so findFragmentByTag can find dialogs that were shown before.
     */
    private String _customerLockDialogTag;
    private String _carePlanInfoEditDialogTag;
    private String _verifiedDiagnosesDialogTag;
    private String _carePlanTasksDialogTag;
    private String _carePlanTaskEditDialogTag;
    private String _woundTaskEditDialogTag;
    /**
     * Set only when the inflated form contains an EditDate tagged "ValidFrom".
     */
    private EditDate _validFrom;

    /**
     * Used by the dialog that says a lock is required. Confirming it closes the host activity, but
     * only when an entry is loaded. Cancelling does nothing beyond closing the dialog.
     */
    private final ConfirmationDialogFragment.OnResultListener _lockConfirmResultListener =
            new ConfirmationDialogFragment.OnResultListener() {
                @Override
                public void onConfirm(String reason, Parcelable callbackData) {
                    if (_carePlanInfo != null) {
                        requireActivity().finish();
                    }
                }

                @Override
                public void onCancel() {
                }
            };

    /**
     * After the edit dialog is saved, the entry is read again from CarePlanData by the argument
     * id, so the form shows the stored values. A cancelled edit keeps the current object.
     */
    private final BaseDialogFragment.OnDismissListener _carePlanInfoEditDismissListener = cancelled -> {
        if (!cancelled) {
            setCarePlanInfo(CarePlanData.getInstance().getCarePlanInfo(getCarePlanInfoId()));
        }
    };

    /**
     * When a new care plan task is saved, its id is selected in the open task assignment dialog,
     * so the next assign includes it. Nothing happens if either dialog can no longer be found
     * under its tag.
     */
    private final BaseDialogFragment.OnDismissListener _carePlanTaskEditDismissListener = new BaseDialogFragment.OnDismissListener() {
        @Override
        public void onDismiss(boolean cancelled) {
            if (!cancelled) {
                Fragment carePlanTaskEditFragment = getChildFragmentManager()
                        .findFragmentByTag(_carePlanTaskEditDialogTag);
                Fragment fragment = getChildFragmentManager()
                        .findFragmentByTag(_carePlanTasksDialogTag);

                if (carePlanTaskEditFragment instanceof CarePlanTaskEditFragment
                        && fragment instanceof CarePlanAssignmentDialogFragment) {
                    ((CarePlanAssignmentDialogFragment) fragment).select(
                            ((CarePlanTaskEditFragment) carePlanTaskEditFragment).getCarePlanTaskId());
                }
            }
        }
    };

    /**
     * Same as the care plan task case, but for wound tasks. Wound tasks also end up in the task
     * assignment dialog, which is found under _carePlanTasksDialogTag.
     */
    private final BaseDialogFragment.OnDismissListener _woundTaskEditDismissListener = new BaseDialogFragment.OnDismissListener() {
        @Override
        public void onDismiss(boolean cancelled) {
            if (!cancelled) {
                Fragment woundTaskEditFragment = getChildFragmentManager()
                        .findFragmentByTag(_woundTaskEditDialogTag);
                Fragment fragment = getChildFragmentManager()
                        .findFragmentByTag(_carePlanTasksDialogTag);

                if (woundTaskEditFragment instanceof WoundTaskEditFragment
                        && fragment instanceof CarePlanAssignmentDialogFragment) {
                    ((CarePlanAssignmentDialogFragment) fragment).select(
                            ((WoundTaskEditFragment) woundTaskEditFragment).getCarePlanTaskId());
                }
            }
        }
    };

    /**
     * Its state is saved and restored with the fragment's own state, and its result listener is
     * attached again in onStart.
     */
    private final DateTimePickerDialog _dateTimePickerDialog = new DateTimePickerDialog();

    /**
     * Handles the task assignment dialog: onAdd starts the creation of a new task, and onAssign
     * applies the final selection as links.
     */
    private final ItemAssignmentDialogFragment.OnFragmentInteractionListener _carePlanTaskAssignmentInteractionListener =
            new ItemAssignmentDialogFragment.OnFragmentInteractionListener() {
                @Override
                public void onAdd() {
                    // Collects the diagnosis ids of every verified diagnosis linked to this entry,
                    // so a new task can be created already tied to them. If there is no care plan
                    // or no linked list, the set is empty, and entries that are null or have no id
                    // are skipped.
                    final CarePlan carePlan = CarePlanData.getInstance().getCarePlan(_carePlanInfo.getClientId());

                    final HashSet<UUID> linkedDiagnosisIds = new HashSet<>();

                    if (carePlan != null) {
                        final List<VerifiedDiagnosis> verifiedDiagnoses =
                                carePlan.getVerifiedDiagnosesOfCarePlanInfo(_carePlanInfo.getCarePlanInfoId());

                        if (verifiedDiagnoses != null) {
                            for (final VerifiedDiagnosis verifiedDiagnosis : verifiedDiagnoses) {
                                if (verifiedDiagnosis != null && verifiedDiagnosis.getDiagnosisId() != null) {
                                    linkedDiagnosisIds.add(verifiedDiagnosis.getDiagnosisId());
                                }
                            }
                        }
                    }
                    // The set stays a HashSet because it may be stored as a Serializable in the
                    // selection dialog's bundle. It is later checked with instanceof HashSet.
                    showCarePlanTaskTypeSelection(linkedDiagnosisIds);
                }

                // carePlanTaskIds is the full wanted selection, not a change list. Tasks not yet
                // linked get linked, and linked tasks that are missing from the selection get
                // unlinked. For example, with current links {A, B} and selection {B, C}, C is
                // linked, A is unlinked and B is left alone. Without a confirmed lock the call
                // does nothing at all.
                @Override
                public void onAssign(final Set<UUID> carePlanTaskIds) {
                    UUID clientId = _carePlanInfo.getClientId();

                    final CarePlanData carePlanData = CarePlanData.getInstance();

                    // The same lock id is passed to every link and unlink call below.
                    final UUID lockId = LockData.getInstance().getLockId("CarePlan", clientId);

                    if (LockData.getInstance().isLockConfirmed(lockId)) {
                        try {
                            CarePlan carePlan = carePlanData.getCarePlan(clientId);
                            List<CarePlanTask> instructionCarePlanTasks =
                                    carePlan.getCarePlanTasksOfCarePlanInfo(_carePlanInfo.getCarePlanInfoId());

                            if (carePlanTaskIds != null) {
                                // The copy is taken before any link is made. The removal loop
                                // therefore walks a snapshot of the links as they were when the
                                // call started, not the list the data layer may change.
                                if (instructionCarePlanTasks == null) {
                                    instructionCarePlanTasks = new ArrayList<>();
                                } else instructionCarePlanTasks = new ArrayList<>(instructionCarePlanTasks);

                                // add care plan tasks as link
                                for (final UUID carePlanTaskId : carePlanTaskIds) {
                                    // A linear scan decides whether the selected id is already
                                    // linked to this entry.
                                    boolean isLinked = false;
                                    for (final CarePlanTask carePlanTask : instructionCarePlanTasks) {
                                        if (carePlanTaskId.equals(carePlanTask.getCarePlanTaskId())) {
                                            isLinked = true;
                                            break;
                                        }
                                    }
                                    if (!isLinked) {
                                        CarePlanTask carePlanTask = carePlan.getCarePlanTask(carePlanTaskId);

                                        // The end date is recorded before linking. If linking
                                        // moves the task's end date, a toast shows the new date.
                                        // The check after the link reads the same task object, so
                                        // it only sees a change made to that object.
                                        final Date oldValidThru = carePlanTask.getValidThru();

                                        carePlanData.linkCarePlanTaskToCarePlanInfo(clientId,
                                                carePlanTaskId,
                                                _carePlanInfo.getCarePlanInfoId(),
                                                lockId);

                                        if (DateHelper.compare(carePlanTask.getValidThru(), oldValidThru) != 0) {
                                            Toast.makeText(getActivity(),
                                                    getString(R.string.LabelValidThruChangedCarePlanTask,
                                                            DateHelper.longDateTimeFormat.format(carePlanTask.getValidThru())),
                                                    Toast.LENGTH_LONG).show();
                                        }
                                    }
                                }

                                // remove care plan tasks from care plan info
                                for (final CarePlanTask carePlanTask : instructionCarePlanTasks) {
                                    // A linked task stays only if its id is still in the
                                    // selection.
                                    boolean isInList = false;
                                    for (final UUID carePlanTaskId : carePlanTaskIds) {
                                        if (carePlanTask.getCarePlanTaskId().equals(carePlanTaskId)) {
                                            isInList = true;
                                            break;
                                        }
                                    }
                                    if (!isInList) {
                                        carePlanData.unlinkCarePlanTaskFromCarePlanInfo(
                                                clientId,
                                                carePlanTask.getCarePlanTaskId(),
                                                _carePlanInfo.getCarePlanInfoId(),
                                                lockId);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // Any exception stops the remaining link and unlink calls. Changes
                            // already made are not rolled back here.
                            handleException(e);
                        }
                        // The task list is refreshed after every attempt while the lock is
                        // confirmed, even when an exception occurred.
                        _taskAdapter.notifyDataSetChanged();
                    }
                }
            };

    /**
     * Runs when the "complete" action's date picker returns. The chosen date becomes the entry's
     * end date. The form and the options menu are refreshed before saving, so the complete item
     * disappears because the end date is now set.
     */
    private final DateTimePickerDialog.DateResultListener _onDateResultListener =
            new DateTimePickerDialog.DateResultListener() {
                @Override
                public void onDateSet(Date date) {
                    _carePlanInfo.setValidThru(date);
                    updateContent();
                    invalidateOptionsMenu();
                    try {
                        // Saved under the client's "CarePlan" lock. An exception is passed to
                        // handleException, and the in-memory end date stays set.
                        CarePlanData.getInstance().updateCarePlanInfo(
                                _carePlanInfo,
                                LockData.getInstance().getLockId("CarePlan", _carePlanInfo.getClientId()));
                    } catch (Exception e) {
                        handleException(e);
                    }
                }
            };

    /**
     * Handles the diagnosis assignment dialog in the same way as the task listener. New diagnoses
     * are created by another screen whose result comes back in onActivityResult.
     */
    private final ItemAssignmentDialogFragment.OnFragmentInteractionListener _diagnosisAssignmentInteractionListener =
            new ItemAssignmentDialogFragment.OnFragmentInteractionListener() {
                @Override
                public void onAdd() {
                    // The result of the new-diagnosis flow comes back with request code 181.
                    // onActivityResult then selects the created id in the diagnosis dialog.
                    final UIComponent uiComponent = UIComponentFactory.fromFragment(CarePlanInfoFragment.this);
                    VerifiedDiagnosisInitiator initiator = new VerifiedDiagnosisInitiator(uiComponent,
                            REQUEST_CODE_VERIFIED_DIAGNOSIS);
                    initiator.setupNewVerifiedDiagnosis(_carePlanInfo.getClientId());
                }

                // Same logic as the task onAssign: the selection is compared with the current
                // links, missing ones are linked and dropped ones are unlinked, all under the
                // "CarePlan" lock.
                @Override
                public void onAssign(final Set<UUID> diagnosisIds) {
                    final UUID clientId = _carePlanInfo.getClientId();

                    final CarePlanData carePlanData = CarePlanData.getInstance();

                    final UUID lockId = LockData.getInstance().getLockId("CarePlan", clientId);

                    if (LockData.getInstance().isLockConfirmed(lockId)) {
                        try {
                            final CarePlan carePlan = carePlanData.getCarePlan(clientId);
                            List<VerifiedDiagnosis> verifiedDiagnoses =
                                    carePlan.getVerifiedDiagnosesOfCarePlanInfo(_carePlanInfo.getCarePlanInfoId());

                            if (diagnosisIds != null) {
                                if (verifiedDiagnoses == null) {
                                    verifiedDiagnoses = new ArrayList<>();
                                } else verifiedDiagnoses = new ArrayList<>(verifiedDiagnoses);

                                for (final UUID diagnosisId : diagnosisIds) {
                                    boolean isLinked = false;
                                    for (final VerifiedDiagnosis verifiedDiagnosis : verifiedDiagnoses) {
                                        if (diagnosisId.equals(verifiedDiagnosis.getVerifiedDiagnosisId())) {
                                            isLinked = true;
                                            break;
                                        }
                                    }
                                    if (!isLinked) {
                                        VerifiedDiagnosis verifiedDiagnosis = carePlan.getVerifiedDiagnosis(diagnosisId);

                                        // The end date is recorded before linking so that a change
                                        // made by the link can be reported in a toast.
                                        final Date oldValidThru = verifiedDiagnosis.getValidThrough();

                                        carePlanData.linkVerifiedDiagnosisToCarePlanInfo(clientId,
                                                diagnosisId,
                                                _carePlanInfo.getCarePlanInfoId(),
                                                lockId);

                                        if (DateHelper.compare(verifiedDiagnosis.getValidThrough(), oldValidThru) != 0) {
                                            Toast.makeText(getContext(),
                                                    getString(R.string.LabelValidThruChangedVerifiedDiagnosis,
                                                            DateHelper.longDateTimeFormat.format(verifiedDiagnosis.getValidThrough())),
                                                    Toast.LENGTH_LONG).show();
                                        }
                                    }
                                }

                                // remove verified diagnosis from care plan info
                                for (final VerifiedDiagnosis verifiedDiagnosis : verifiedDiagnoses) {
                                    boolean isInList = false;
                                    for (final UUID diagnosisId : diagnosisIds) {
                                        if (diagnosisId.equals(verifiedDiagnosis.getVerifiedDiagnosisId())) {
                                            isInList = true;
                                            break;
                                        }
                                    }
                                    if (!isInList) {
                                        carePlanData.unlinkVerifiedDiagnosisFromCarePlanInfo(
                                                clientId,
                                                verifiedDiagnosis.getVerifiedDiagnosisId(),
                                                _carePlanInfo.getCarePlanInfoId(),
                                                lockId);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            handleException(e);
                        }
                        // The diagnosis list is refreshed whenever the lock is confirmed, whether
                        // or not an exception happened.
                        _diagnosisAdapter.notifyDataSetChanged();
                    }
                }
            };

    /**
     * A successfully created verified diagnosis is checked first. Every other result goes to the
     * task-selection handler, which checks the request code itself.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (wasVerifiedDiagnosisCreated(requestCode, resultCode, intent)) {
            tryLinkVerifiedDiagnosis(getUuidOrNullFromIntent(intent));
        } else {
            handleCarePlanTaskSelectionDialog(requestCode, intent);
        }
    }

    /**
     * Reads the callback bundle that showCarePlanTaskTypeSelection passed to AlertDialogFactory:
     * the chosen entry, the option mapping and the linked diagnosis ids. AlertDialogResultHelper
     * turns the chosen entry into one of the four callbacks, and each callback opens the matching
     * editor.
     */
    private void handleCarePlanTaskSelectionDialog(int requestCode, final Intent intent) {
        if (requestCode == REQUEST_CODE_CARE_PLAN_TASK_SELECTION_DIALOG && intent != null) {
            final Bundle bundle = intent.getBundleExtra("GeneralDialogFragment:callbackData");
            final Integer responseCode = BundleUtils.getInteger(bundle, "GeneralDialogFragment:callbackSelection");
            final Serializable mapOptionsMapping = bundle.getSerializable(ARG_MAP_OPTIONS_MAPPING);
            final Serializable carePlanDiagnosisIds = bundle.getSerializable(ARG_LINKED_DIAGNOSIS_IDS);
            // The instanceof check also rejects a missing value. In that case the choice is
            // ignored and no editor opens.
            if (!(carePlanDiagnosisIds instanceof HashSet)) return;
            // The unchecked cast matches what was stored: a HashSet of UUIDs built in the task
            // onAdd.
            final Set<UUID> linkedDiagnosisIds = (Set<UUID>) carePlanDiagnosisIds;
            AlertDialogResultHelper.notifyCarePlanTaskSelectionListener(responseCode,
                    mapOptionsMapping,
                    new CarePlanTaskTypeSelectionListener() {
                        @Override
                        public void onCarePlanTask() {
                            openCreateCarePlanTaskDialog(linkedDiagnosisIds, CareServiceType.RAI);
                        }

                        @Override
                        public void onWoundTask() {
                            openCreateWoundTaskDialog();
                        }

                        @Override
                        public void onBesaCarePlanTask() {
                            openCreateCarePlanTaskDialog(linkedDiagnosisIds, CareServiceType.BESA);
                        }

                        @Override
                        public void onNursingHomeTask() {
                            openCreateCarePlanTaskDialog(linkedDiagnosisIds, CareServiceType.NURSING_HOME);
                        }
                    });
        }
    }

    /**
     * The new diagnosis id is expected in the result's data URI. If there is no intent or no data,
     * the result is null.
     */
    @Nullable
    private UUID getUuidOrNullFromIntent(@Nullable Intent intent) {
        return intent != null && intent.getData() != null
                ? IntentUtilities.parseUuidFromUri(intent.getData())
                : null;
    }

    /**
     * Selects the created diagnosis in the diagnosis assignment dialog if that dialog still
     * exists, so the user's next assign will link it. A null id or a missing dialog leaves
     * everything as it is.
     */
    private void tryLinkVerifiedDiagnosis(@Nullable UUID uuid) {
        final Fragment fragment = getChildFragmentManager().findFragmentByTag(_verifiedDiagnosesDialogTag);
        if (uuid != null && fragment instanceof CarePlanAssignmentDialogFragment) {
            final CarePlanAssignmentDialogFragment dialog = (CarePlanAssignmentDialogFragment) fragment;
            dialog.select(uuid);
        }
    }

    /**
     * All four conditions must hold: the diagnosis request code, RESULT_OK, a result intent, and
     * the ACTION_INSERT action.
     */
    private boolean wasVerifiedDiagnosisCreated(int requestCode, int resultCode, @Nullable Intent data) {
        return requestCode == REQUEST_CODE_VERIFIED_DIAGNOSIS
                && resultCode == Activity.RESULT_OK
                && data != null
                && Intent.ACTION_INSERT.equals(data.getAction());
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param carePlanInfoId Optional Id of the care plan info
     * @return A new instance of fragment CarePlanInfoFragment.
     */
    public static CarePlanInfoFragment newInstance(UUID carePlanInfoId) {
        // Delegates with readOnly false, so the menu and the assignment lists stay editable when
        // the permission check allows it.
        return newInstance(carePlanInfoId, false);
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param carePlanInfoId Optional Id of the care plan info
     * @param readOnly       set to true to set Fragment to read-only
     * @return A new instance of fragment CarePlanInfoFragment.
     */
    public static CarePlanInfoFragment newInstance(UUID carePlanInfoId, boolean readOnly) {
        CarePlanInfoFragment fragment = new CarePlanInfoFragment();
        Bundle args = new Bundle();
        // The id is only stored when it is given. The read-only flag is always stored.
        if (carePlanInfoId != null)
            args.putParcelable("ch.root.perigonmobile.EXTRA_CARE_PLAN_INFO", new ParcelUuid(carePlanInfoId));
        args.putBoolean("perigonMobile:carePlanReadOnly", readOnly);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reads the id from the arguments written by newInstance, under the same extra key.
     */
    private UUID getCarePlanInfoId() {
        return IntentUtilities.getUUIDExtra(getArguments(), "ch.root.perigonmobile.EXTRA_CARE_PLAN_INFO");
    }

    /**
     * A fragment without arguments counts as editable.
     */
    private boolean isReadOnly() {
        if (getArguments() != null)
            return getArguments().getBoolean("perigonMobile:carePlanReadOnly", false);
        return false;
    }

    /**
     * Replaces the entry and fills the form from it right away.
     */
    private void setCarePlanInfo(CarePlanInfo carePlanInfo) {
        _carePlanInfo = carePlanInfo;
        updateContent();
    }

    /**
     * Chooses how a new task is created. With no options nothing happens. With exactly one option
     * its editor opens directly. Otherwise a choice dialog is shown with request code 133, and its
     * answer returns through onActivityResult. The option mapping and the diagnosis ids go into
     * the dialog bundle because the local values are gone by the time the answer arrives.
     */
    private void showCarePlanTaskTypeSelection(final HashSet<UUID> linkedDiagnosisIds) {
        // A null context means the fragment is not attached, so no dialog can be shown.
        if (getContext() == null) {
            return;
        }

        final LinkedHashMap<Integer, CarePlanTaskSelectionDialogType> mapOptionsMapping =
                new LinkedHashMap<>();
        final ArrayList<Integer> options = new ArrayList<>();

        // Fills both collections in one call: the mapping from option index to task type, and the
        // list of option values that the dialog displays.
        CarePlanActivity.fillCarePlanTaskOptionMapping(mapOptionsMapping, options);

        if (options.isEmpty()) {
            return;
        }

        if (mapOptionsMapping.size() == 1) {
            // do not show any dialog but directly open edit dialog
            final CarePlanTaskSelectionDialogType carePlanTaskSelectionDialogType = mapOptionsMapping.get(0);

            switch (Objects.requireNonNull(carePlanTaskSelectionDialogType)) {
                case RAI:
                    openCreateCarePlanTaskDialog(linkedDiagnosisIds, CareServiceType.RAI);
                    break;
                case WOUND:
                    openCreateWoundTaskDialog();
                    break;
                case BESA:
                    openCreateCarePlanTaskDialog(linkedDiagnosisIds, CareServiceType.BESA);
                    break;
                case NURSING_HOME:
                    openCreateCarePlanTaskDialog(linkedDiagnosisIds, CareServiceType.NURSING_HOME);
                    break;
            }

            return;
        }

        final Bundle bundle = new Bundle();

        bundle.putSerializable(ARG_MAP_OPTIONS_MAPPING, mapOptionsMapping);
        bundle.putSerializable(ARG_LINKED_DIAGNOSIS_IDS, linkedDiagnosisIds);

        // The factory is bound to this fragment and request code 133, so the answer is delivered
        // to this onActivityResult.
        AlertDialogFactory dialogFactory = new AlertDialogFactory(this,
                REQUEST_CODE_CARE_PLAN_TASK_SELECTION_DIALOG);
        dialogFactory.showCarePlanTaskTypeSelectionDialog(options, bundle);
    }

    /**
     * A null first argument makes the editor create a new task for the client, of the given
     * service type and already tied to the given diagnosis ids. The dismiss listener is set before
     * show, and onStart sets it again after recreation.
     */
    private void openCreateCarePlanTaskDialog(Set<UUID> linkedDiagnosisIds, final CareServiceType careServiceType) {
        final CarePlanTaskEditFragment carePlanTaskEditFragment =
                CarePlanTaskEditFragment.newInstance(
                        null,
                        _carePlanInfo.getClientId(),
                        careServiceType,
                        linkedDiagnosisIds.toArray(new UUID[0]));

        carePlanTaskEditFragment.setOnDismissListener(_carePlanTaskEditDismissListener);
        carePlanTaskEditFragment.show(getChildFragmentManager(), _carePlanTaskEditDialogTag);
    }

    /**
     * Opens an editor for a new wound task for the client, without any diagnosis ids. After a
     * save, its dismiss listener selects the new task in the task assignment dialog.
     */
    private void openCreateWoundTaskDialog() {
        final WoundTaskEditFragment woundTaskEditFragment = WoundTaskEditFragment.newInstance(
                _carePlanInfo.getClientId(),
                null,
                null);

        woundTaskEditFragment.setOnDismissListener(_woundTaskEditDismissListener);
        woundTaskEditFragment.show(getChildFragmentManager(), _woundTaskEditDialogTag);
    }

    /**
     * Does nothing while no entry is loaded, so the form keeps its empty state.
     */
    private void updateContent() {
        if (_carePlanInfo != null) setValues(_carePlanInfo);
    }

    @Override
    protected Class<CarePlanInfo> getEntityClass() {
        return CarePlanInfo.class;
    }

    /**
     * The form layout depends on the entry's type. ProblemComment is used when no entry is loaded.
     */
    @Override
    protected String getForm() {
        return CarePlanData.getCarePlanInfoForm(_carePlanInfo == null ? CarePlanInfo.CarePlanInfoType.ProblemComment :
                _carePlanInfo.getType());
    }

    @Override
    protected View onCreateContentView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_care_plan_info, container);
        ((FrameLayout) view.findViewById(R.id.form)).addView(createForm());

        // Without an entry or a care plan, neither list is set up and both adapters stay null.
        final CarePlan carePlan = _carePlanInfo == null ? null
                : CarePlanData.getInstance().getCarePlan(_carePlanInfo.getClientId());

        if (carePlan != null) {
            // Set the diagnosis list content
            final boolean isClarificationSummaryActive =
                    PerigonMobileApplication.getConfiguration().isIbbClarificationSummaryActive();

            _diagnosisList = view.findViewById(R.id.verified_diagnosis_list);
            _diagnosisList.setTitle(getString(R.string.LabelCarePlanDiagnosis));
            // The list can only be changed when the application allows changes to the care plan
            // and the fragment is not read-only.
            _diagnosisList.setModifiable(
                    PerigonMobileApplication.getInstance().isAllowedToModifyCaragonCarePlan()
                            && !isReadOnly());

            // The adapter is built from the diagnoses linked to this entry at the moment the view
            // is created.
            _diagnosisAdapter = new VerifiedDiagnosisRecyclerViewAdapter(
                    carePlan.getVerifiedDiagnosesOfCarePlanInfo(_carePlanInfo.getCarePlanInfoId()),
                    this,
                    isClarificationSummaryActive);

            _diagnosisList.setAdapter(_diagnosisAdapter);
            _diagnosisList.setOnChangeAssignmentListener(this);

            // Set the task list content
            _taskList = view.findViewById(R.id.care_plan_task_list);
            _taskList.setTitle(getString(R.string.LabelCarePlanTaskPlural));
            // Uses the same modify rule as the diagnosis list.
            _taskList.setModifiable(
                    PerigonMobileApplication.getInstance().isAllowedToModifyCaragonCarePlan()
                            && !isReadOnly());

            _taskAdapter = new CarePlanTaskRecyclerViewAdapter(
                    carePlan.getCarePlanTasksOfCarePlanInfo(_carePlanInfo.getCarePlanInfoId()),
                    this,
                    isClarificationSummaryActive);

            _taskList.setAdapter(_taskAdapter);
            _taskList.setOnChangeAssignmentListener(this);
        }

        // Runs after the form has been added to the view, so the values can be written into its
        // fields.
        updateContent();

        // show time in valid from/thru, show an empty valid thru as unlimited
        View validFrom = view.findViewWithTag("ValidFrom");
        if (validFrom instanceof EditDate) {
            _validFrom = (EditDate) validFrom;
            _validFrom.setShowTime(true);
        }

        View validThru = view.findViewWithTag("ValidThru");
        if (validThru instanceof EditDate) {
            EditDate editDate = (EditDate) validThru;
            editDate.setShowTime(true);
            editDate.setNullDisplayText(getString(R.string.LabelUnlimited));
        }
        return view;
    }

    /**
     * Without a confirmed lock, a "customer locked" dialog is shown and nothing else happens.
     * Otherwise the assignment dialog for the list that sent the request opens. It uses the tag
     * that tryLinkVerifiedDiagnosis or the task dismiss listeners later search for.
     */
    @Override
    public void onChangeAssignment(AssignmentListView sender) {
        if (!PerigonMobileApplication.getInstance().getLockData().isLockConfirmed("CarePlan",
                _carePlanInfo.getClientId())) {
            DialogFragmentFactory.createCustomerLockedDialogFragment(Objects.requireNonNull(getContext()))
                    .show(getChildFragmentManager(), _customerLockDialogTag);
            return;
        }

        // The sender is compared with the stored list views to tell diagnoses from tasks. Any
        // other sender is ignored.
        if (_diagnosisList.equals(sender)) {
            final CarePlanAssignmentDialogFragment carePlanAssignmentDialogFragment = CarePlanAssignmentDialogFragment.newInstance(
                    CarePlanItemListFragment.CarePlanItemType.Diagnosis,
                    CarePlanItemListFragment.CarePlanItemType.Info,
                    _carePlanInfo.getCarePlanInfoId());
            carePlanAssignmentDialogFragment.setInteractionListener(_diagnosisAssignmentInteractionListener);
            carePlanAssignmentDialogFragment.show(getChildFragmentManager(), _verifiedDiagnosesDialogTag);
        } else if (_taskList.equals(sender)) {
            final CarePlanAssignmentDialogFragment carePlanAssignmentDialogFragment = CarePlanAssignmentDialogFragment.newInstance(
                    CarePlanItemListFragment.CarePlanItemType.Task,
                    CarePlanItemListFragment.CarePlanItemType.Info,
                    _carePlanInfo.getCarePlanInfoId());
            carePlanAssignmentDialogFragment.setInteractionListener(_carePlanTaskAssignmentInteractionListener);
            carePlanAssignmentDialogFragment.show(getChildFragmentManager(), _carePlanTasksDialogTag);
        }
    }

    /**
     * The tags are restored before anything looks up dialogs. The entry is loaded last, but still
     * before onCreateContentView, which needs it to pick the form and build the lists.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // restore or create dialog tags
        _customerLockDialogTag =
                restoreOrCreateDialogTag(savedInstanceState, CUSTOMER_LOCK_DIALOG);
        _carePlanInfoEditDialogTag =
                restoreOrCreateDialogTag(savedInstanceState, CARE_PLAN_INFO_EDIT_DIALOG);
        _verifiedDiagnosesDialogTag =
                restoreOrCreateDialogTag(savedInstanceState, VERIFIED_DIAGNOSES_DIALOG);
        _carePlanTasksDialogTag =
                restoreOrCreateDialogTag(savedInstanceState, CARE_PLAN_TASKS_DIALOG);
        _carePlanTaskEditDialogTag =
                restoreOrCreateDialogTag(savedInstanceState, CARE_PLAN_TASK_EDIT_DIALOG);
        _woundTaskEditDialogTag =
                restoreOrCreateDialogTag(savedInstanceState, WOUND_TASK_EDIT_DIALOG);

        // Restores the date picker's state from the saved state.
        _dateTimePickerDialog.restoreInstanceState(savedInstanceState);

        setCarePlanInfo(PerigonMobileApplication.getInstance().getCarePlanData().getCarePlanInfo(getCarePlanInfoId()));
    }

    /**
     * On first creation each tag is a new random UUID. On recreation the saved string is reused,
     * so dialogs shown earlier are still found under the same tag.
     */
    private static String restoreOrCreateDialogTag(Bundle savedInstanceState, String key) {
        return savedInstanceState != null && savedInstanceState.containsKey(key)
                ? savedInstanceState.getString(key)
                : UUID.randomUUID().toString();
    }

    /**
     * A read-only fragment shows no menu items. Edit is shown only when changes are allowed and an
     * entry is loaded. Complete is shown only for a loaded entry that is not a final evaluation
     * and has no end date yet. Once an end date is set, the next menu refresh hides it.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (!isReadOnly()) {
            inflater.inflate(R.menu.menu_care_plan_item, menu);

            MenuItem editItem = menu.findItem(R.id.action_edit);

            if (editItem != null) {
                editItem.setEnabled(
                        PerigonMobileApplication.getInstance().isAllowedToModifyCaragonCarePlan()
                                && _carePlanInfo != null);
                editItem.setVisible(editItem.isEnabled());
            }

            final boolean completeEnabled = !(_carePlanInfo == null || _carePlanInfo.isFinalEvaluation() || _carePlanInfo.getValidThru() != null);

            NavigationUtilities.setMenuItemVisible(menu, R.id.action_complete, completeEnabled);
        }
    }

    /**
     * Opens a read-only or editable detail dialog for the clicked task or diagnosis, under a fixed
     * tag. Other item types are ignored.
     */
    @Override
    public void onItemClicked(UUID itemId, CarePlanItemListFragment.CarePlanItemType type) {
        switch (type) {
            case Task:
                CarePlanTaskFragment.newInstance(itemId, isReadOnly()).show(getChildFragmentManager(),
                        "CarePlanTaskFragment");
                break;
            case Diagnosis:
                VerifiedDiagnosisFragment.newInstance(itemId, isReadOnly()).show(getChildFragmentManager(),
                        "VerifiedDiagnosisFragment");
                break;
        }
    }

    /**
     * With no entry loaded, nothing is handled here and the base class gets the item. The lock
     * check comes before the item check: without a confirmed lock, any item shows the "lock
     * required" dialog and counts as handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;

        if (_carePlanInfo != null) {
            int itemId = item.getItemId();

            if (!PerigonMobileApplication.getInstance().getLockData().isLockConfirmed("CarePlan",
                    _carePlanInfo.getClientId())) {
                handled = true;
                final ConfirmationDialogFragment confirmationDialogFragment = ConfirmationDialogFragment.newInstance(
                        getString(R.string.LabelLockRequired),
                        getString(R.string.LabelCustomerLockRequired),
                        getString(R.string.LabelCustomerOverview),
                        getString(R.string.LabelCancel),
                        ConfirmationDialogFragment.ReasonType.NONE, null,
                        null);

                confirmationDialogFragment.setOnResultListener(_lockConfirmResultListener);
                confirmationDialogFragment.show(getChildFragmentManager(), _customerLockDialogTag);
            } else if (itemId == R.id.action_edit) {
                handled = true;
                CarePlanInfoEditFragment carePlanInfoEditFragment = CarePlanInfoEditFragment.newInstance(
                        _carePlanInfo.getCarePlanInfoId(),
                        _carePlanInfo.getClientId());
                carePlanInfoEditFragment.setOnDismissListener(_carePlanInfoEditDismissListener);
                carePlanInfoEditFragment.show(getChildFragmentManager(), _carePlanInfoEditDialogTag);
            } else if (itemId == R.id.action_complete) {
                handled = true;
                // The listener is set before show, so the chosen date reaches
                // _onDateResultListener.
                _dateTimePickerDialog.setOnDismissListener(_onDateResultListener);
                _dateTimePickerDialog.show(getChildFragmentManager());
            } else LogT.i(CarePlanInfoFragment.class.getCanonicalName(),
                    "unknown menu item " + itemId);
        }
        // Items not handled here, including unknown ones, go to the base class.
        return handled || super.onOptionsItemSelected(item);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Uses the same keys that restoreOrCreateDialogTag reads in onCreate.
        outState.putString(CUSTOMER_LOCK_DIALOG, _customerLockDialogTag);
        outState.putString(CARE_PLAN_INFO_EDIT_DIALOG, _carePlanInfoEditDialogTag);
        outState.putString(VERIFIED_DIAGNOSES_DIALOG, _verifiedDiagnosesDialogTag);
        outState.putString(CARE_PLAN_TASKS_DIALOG, _carePlanTasksDialogTag);
        outState.putString(CARE_PLAN_TASK_EDIT_DIALOG, _carePlanTaskEditDialogTag);
        outState.putString(WOUND_TASK_EDIT_DIALOG, _woundTaskEditDialogTag);
        _dateTimePickerDialog.saveInstanceState(outState);
    }

    /**
     * Sets the toolbar to the client title and the entry type. Dialogs that the fragment manager
     * recreates do not keep listeners that were set through setters, so each dialog still present
     * under its tag gets its listener again.
     */
    @Override
    public void onStart() {
        super.onStart();

        Toolbar toolbar = getToolbar();

        if (toolbar != null && _carePlanInfo != null) {
            toolbar.setTitle(NavigationUtilities.createCustomerActivityTitle(_carePlanInfo.getClientId()));
            toolbar.setSubtitle(_carePlanInfo.getType().toString());
        }

        // Get existing dialogs to attach listeners again
        final Fragment customerLockFragment = getChildFragmentManager().findFragmentByTag(_customerLockDialogTag);

        if (customerLockFragment instanceof ConfirmationDialogFragment)
            ((ConfirmationDialogFragment) customerLockFragment).setOnResultListener(_lockConfirmResultListener);

        final Fragment carePlanInfoEditFragment = getChildFragmentManager()
                .findFragmentByTag(_carePlanInfoEditDialogTag);

        if (carePlanInfoEditFragment instanceof CarePlanInfoEditFragment)
            ((CarePlanInfoEditFragment) carePlanInfoEditFragment)
                    .setOnDismissListener(_carePlanInfoEditDismissListener);

        final Fragment diagnosisAssignmentFragment = getChildFragmentManager()
                .findFragmentByTag(_verifiedDiagnosesDialogTag);

        if (diagnosisAssignmentFragment instanceof CarePlanAssignmentDialogFragment)
            ((CarePlanAssignmentDialogFragment) diagnosisAssignmentFragment)
                    .setInteractionListener(_diagnosisAssignmentInteractionListener);

        final Fragment carePlanTasksFragment = getChildFragmentManager().
                findFragmentByTag(_carePlanTasksDialogTag);

        // The task and wound editors only get their dismiss listeners back when the task
        // assignment dialog still exists, because those listeners only act on that dialog.
        if (carePlanTasksFragment instanceof CarePlanAssignmentDialogFragment) {
            ((CarePlanAssignmentDialogFragment) carePlanTasksFragment)
                    .setInteractionListener(_carePlanTaskAssignmentInteractionListener);

            final Fragment carePlanTaskEditFragment = getChildFragmentManager()
                    .findFragmentByTag(_carePlanTaskEditDialogTag);

            if (carePlanTaskEditFragment instanceof CarePlanTaskEditFragment) {
                ((CarePlanTaskEditFragment) carePlanTaskEditFragment)
                        .setOnDismissListener(_carePlanTaskEditDismissListener);
            }

            final Fragment woundTaskEditFragment = getChildFragmentManager()
                    .findFragmentByTag(_woundTaskEditDialogTag);

            if (woundTaskEditFragment instanceof WoundTaskEditFragment) {
                ((WoundTaskEditFragment) woundTaskEditFragment)
                        .setOnDismissListener(_woundTaskEditDismissListener);
            }
        }

        // Gives the date picker the child fragment manager and the result listener again, so a
        // picker that was open before recreation still delivers its date.
        _dateTimePickerDialog.restart(getChildFragmentManager(), _onDateResultListener);
    }
}
