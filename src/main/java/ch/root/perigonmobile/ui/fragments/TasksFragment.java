/*
 * Shows the task list for either one planned time or one work report group, and sends each user
 * action on a row to the Navigator or the TasksViewModel. Exactly one of the two ids is put in the
 * arguments by the static factories, and onCreateView passes both lookups to the view model. The
 * adapter gets two click handlers: one for task rows and one for care plan rows. LiveData from the
 * view model drives the binding, error dialogs, measurement navigation and product choice. A
 * product choice comes back through onActivityResult, and a dismissed progress report editor comes
 * back through a fragment result listener.
 */
package ch.root.perigonmobile.ui.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.appcompat.widget.PopupMenu;
import androidx.core.util.Pair;
import androidx.lifecycle.ViewModelProvider;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.api.dto.CarePlanTaskExecutionStatus;
import ch.root.perigonmobile.care.careplan.CarePlanTaskExecutionStatusUtilities;
import ch.root.perigonmobile.care.progressreport.ProgressReportInputRequest;
import ch.root.perigonmobile.data.entity.CarePlanTaskPlannedTimeStatus;
import ch.root.perigonmobile.data.enumeration.Visibility;
import ch.root.perigonmobile.databinding.CardTasksBinding;
import ch.root.perigonmobile.navigation.Navigator;
import ch.root.perigonmobile.tools.log.LogT;
import ch.root.perigonmobile.ui.clickhandler.TaskCarePlanItemClickHandler;
import ch.root.perigonmobile.ui.clickhandler.TaskClickHandler;
import ch.root.perigonmobile.ui.dialog.alert.AlertDialogFactory;
import ch.root.perigonmobile.ui.recyclerview.adapter.TaskItemAdapter;
import ch.root.perigonmobile.util.BundleUtils;
import ch.root.perigonmobile.util.FragmentUtils;
import ch.root.perigonmobile.viewmodel.ProductSelectionCompanionObject;
import ch.root.perigonmobile.viewmodel.TasksViewModel;
import ch.root.perigonmobile.vo.ProductInfo;
import ch.root.perigonmobile.vo.ui.TaskCarePlanInfoItem;
import ch.root.perigonmobile.vo.ui.TaskCarePlanTaskItem;
import ch.root.perigonmobile.vo.ui.TaskCarePlanVerifiedDiagnosisItem;
import ch.root.perigonmobile.vo.ui.TaskItem;
import ch.root.perigonmobile.widget.ChoiceDialogFragment;

import dagger.hilt.android.AndroidEntryPoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import javax.inject.Inject;

@AndroidEntryPoint
public class TasksFragment extends Hilt_TasksFragment {
    public static final String TAG = "TasksFragment";
    /**
     * Key of the care plan task id in the bundle that the progress report editor posts when it is
     * dismissed; read back in onCreate.
     */
    public static final String ARG_CARE_PLAN_TASK_ID = TAG + ":carePlanTaskId";
    public static final String ARG_PLANNED_TIME_ID = ":plannedTimeId";
    public static final String KEY_PROGRESS_REPORT_EDIT_FRAGMENT_DISMISSED = ":progressReportEditFragmentDismissed";
    private static final String ARG_WORK_REPORT_GROUP_ID = TAG + ":workReportGroupId";
    /**
     * Ties the ChoiceDialogFragment opened in handleProductSelection to the branch in
     * onActivityResult that handles it.
     */
    private static final int REQUEST_CODE_CHOOSE_PRODUCT = 4242;

    @Inject
    Navigator navigator;

    private TaskItemAdapter _adapter;
    /**
     * Kept in a field so onStop can dismiss a confirmation that is still open, instead of leaving
     * it shown across the stop.
     */
    private AlertDialog _executionStatusChangeConfirmationDialog;
    private TasksViewModel _viewModel;
    private CardTasksBinding _dataBinding;
    /**
     * Given to the adapter for task rows; each callback ignores null items and any item whose type
     * is not a care plan task.
     */
    private final TaskClickHandler _itemTasksClickHandler = new TaskClickHandler() {

        @Override
        public void handleActionsClicked(View anchor, TaskItem item) {
            if (item == null || !TaskItem.TYPE_CARE_PLAN_TASK.equals(item.type))
                return;

            PopupMenu popupMenu = TaskItemPopupMenuFactory.createPopupMenu(anchor, item.actions);
            UUID clientId = _viewModel.getCurrentClientId().getValue();
            // The listener needs a client id, so without one the menu still opens but choosing an
            // entry does nothing.
            if (clientId != null)
                popupMenu.setOnMenuItemClickListener(new TaskItemPopupMenuClickListener(clientId, item, navigator));
            popupMenu.show();
        }

        @Override
        public void handleCheckboxClicked(CheckBox checkBox, TaskItem taskItem) {
            if (taskItem == null || !TaskItem.TYPE_CARE_PLAN_TASK.equals(taskItem.type))
                return;

            // The click has already toggled the box, so isChecked is the requested new state:
            // checked means DONE, unchecked means PENDING.
            CarePlanTaskPlannedTimeStatus carePlanTaskPlannedTimeStatus = checkBox.isChecked() ? CarePlanTaskPlannedTimeStatus.DONE : CarePlanTaskPlannedTimeStatus.PENDING;
            // The progress report is asked for only when the task requires one and is being marked
            // done; every other combination passes INVISIBLE.
            Visibility visibility = taskItem.isProgressReportRequired && carePlanTaskPlannedTimeStatus == CarePlanTaskPlannedTimeStatus.DONE ? Visibility.INTERNAL : Visibility.INVISIBLE;

            // A change away from a pending task navigates at once, while a change to a task that
            // already has a status must first be confirmed.
            if (taskItem.status == CarePlanTaskPlannedTimeStatus.PENDING) {
                navigator.navigateToProcessCarePlanTaskPlannedTimeStatus(taskItem.getUUID(), taskItem.optionalTask, taskItem.plannedTimeId, carePlanTaskPlannedTimeStatus, visibility);
            } else {
                CarePlanTaskExecutionStatus currentExecutionStatus = CarePlanTaskExecutionStatus.fromCarePlanTaskPlannedTimeStatus(taskItem.status);
                CarePlanTaskExecutionStatus newExecutionStatus = CarePlanTaskExecutionStatus.fromCarePlanTaskPlannedTimeStatus(carePlanTaskPlannedTimeStatus);
                Runnable onConfirm = () -> navigator.navigateToProcessCarePlanTaskPlannedTimeStatus(taskItem.getUUID(), taskItem.optionalTask, taskItem.plannedTimeId, carePlanTaskPlannedTimeStatus, visibility);
                // Rejecting flips the box back so it again matches the unchanged status, e.g. a
                // DONE task unchecked and then rejected shows as checked again.
                Runnable onReject = () -> checkBox.toggle();
                _executionStatusChangeConfirmationDialog = CarePlanTaskExecutionStatusUtilities.createConfirmTaskExecutionStatusChangeDialog(currentExecutionStatus, newExecutionStatus, onConfirm, onReject, requireContext());
                _executionStatusChangeConfirmationDialog.show();
            }
        }

        @Override
        public void onItemAdditionalInfoClicked(TaskItem taskItem) {
            if (taskItem != null && TaskItem.TYPE_CARE_PLAN_TASK.equals(taskItem.type)) {
                navigator.navigateToCarePlanTaskDetail(taskItem.getUUID());
            }
        }

        @Override
        public void handleCaptureMeasurementClicked(TaskItem taskItem) {
            if (taskItem != null && TaskItem.TYPE_CARE_PLAN_TASK.equals(taskItem.type)) {
                _viewModel.handleCaptureMeasurementClicked(taskItem);
            }
        }

        @Override
        public void handleUnmetRequirementSymbolClicked(View anchor, TaskItem taskItem) {
        }
    };

    /**
     * Routes a care plan row to the detail screen that matches its subtype; rows without a UUID
     * and any other subtype are ignored.
     */
    private final TaskCarePlanItemClickHandler _taskCarePlanItemClickHandler = item -> {
        if (item.getUUID() == null)
            return;
        if (item instanceof TaskCarePlanVerifiedDiagnosisItem) {
            navigator.navigateToVerifiedDiagnosisDetail(item.getUUID());
        } else if (item instanceof TaskCarePlanInfoItem) {
            navigator.navigateToCarePlanInfoDetail(item.getUUID());
        } else if (item instanceof TaskCarePlanTaskItem) {
            navigator.navigateToCarePlanTaskDetail(item.getUUID());
        }
    };

    /**
     * Builds an instance with only the planned time id in its arguments; the work report group id
     * is not put in.
     */
    static TasksFragment newInstanceForPlannedTime(UUID plannedTimeId) {

        return FragmentUtils.newInstance(TasksFragment::new,
                new BundleUtils.Builder()
                        .withUuid(ARG_PLANNED_TIME_ID, plannedTimeId)
                        .getBundle());
    }

    /**
     * Counterpart to newInstanceForPlannedTime, with only the work report group id in the
     * arguments.
     */
    static TasksFragment newInstanceWorkWorkReportGroup(UUID workReportGroupId) {
        return FragmentUtils.newInstance(TasksFragment::new,
                new BundleUtils.Builder()
                        .withUuid(ARG_WORK_REPORT_GROUP_ID, workReportGroupId)
                        .getBundle());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered on the parent fragment manager under the dismissed key, so the progress
        // report editor must post its result there. The result carries the task id and planned
        // time id of the row to refresh.
        getParentFragmentManager().setFragmentResultListener(KEY_PROGRESS_REPORT_EDIT_FRAGMENT_DISMISSED, this, (key, bundle) -> {
            if (key.equals(KEY_PROGRESS_REPORT_EDIT_FRAGMENT_DISMISSED)) {
                UUID carePlanTaskId = BundleUtils.getUuid(bundle, ARG_CARE_PLAN_TASK_ID);
                UUID plannedTimeId = BundleUtils.getUuid(bundle, ARG_PLANNED_TIME_ID);

                // The row is located by both ids, so a result missing either one cannot be matched
                // and is dropped.
                if (carePlanTaskId == null || plannedTimeId == null) {
                    return;
                }

                int position = _adapter.getPositionByCarePlanTaskIdPlannedTimeId(carePlanTaskId, plannedTimeId);
                // Redraws only the matched row rather than the whole list.
                _adapter.notifyItemChanged(position);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        _dataBinding = CardTasksBinding.inflate(inflater, container, false);
        // Lets the binding observe the LiveData it is bound to.
        _dataBinding.setLifecycleOwner(this);

        _adapter = new TaskItemAdapter(_itemTasksClickHandler, _taskCarePlanItemClickHandler);
        _dataBinding.recyclerviewTasks.setAdapter(_adapter);
        _dataBinding.buttonWriteProgressReport.setOnClickListener(view -> showProgressReportInput());

        // Scoped to this fragment, so the view model outlives a view rebuild but not the fragment;
        // init runs again each time the view is created.
        _viewModel = new ViewModelProvider(this).get(TasksViewModel.class);
        _viewModel.init(BundleUtils.getUuid(getArguments(), ARG_PLANNED_TIME_ID), BundleUtils.getUuid(getArguments(), ARG_WORK_REPORT_GROUP_ID));
        _dataBinding.setViewModel(_viewModel);
        // Subscribes last, after the binding, adapter and view model are all set, because the
        // items observer writes straight into the binding.
        subscribeToViewModel(_viewModel);
        return _dataBinding.getRoot();
    }

    @Override
    public void onStop() {
        super.onStop();

        if (_executionStatusChangeConfirmationDialog != null)
            _executionStatusChangeConfirmationDialog.dismiss();
    }

    private void showProgressReportInput() {
        UUID clientId = _viewModel.getCurrentClientId().getValue();
        if (clientId != null)
            navigator.navigateToProgressReportInput(new ProgressReportInputRequest(clientId));
    }

    private void subscribeToViewModel(final TasksViewModel viewModel) {
        // All observers are tied to the view lifecycle, so they stop when the view is destroyed
        // even though the fragment lives on.
        viewModel.getRecentError().observe(getViewLifecycleOwner(), error -> new AlertDialogFactory(this).showErrorDialog(error));
        viewModel.getNavigateToCaptureMeasurementForReport().observe(getViewLifecycleOwner(), provider -> navigator.navigateToCaptureMeasurementForReport(provider.getCarePlanTaskId(), provider.getWorkReportItemId(), provider.getPlannedTimeId(), provider.isProgressReportRequired()));
        viewModel.getProductSelectionRequired().observe(getViewLifecycleOwner(), this::handleProductSelection);
        viewModel.items.observe(getViewLifecycleOwner(), resource -> _dataBinding.setResource(resource));
    }

    private void handleProductSelection(Pair<List<ProductInfo>, ProductSelectionCompanionObject> data) {
        // Copies the list, or uses an empty one when none was given, before passing it to the
        // choice dialog.
        List<ProductInfo> products = data.first == null ? Collections.emptyList() : new ArrayList<>(data.first);
        ChoiceDialogFragment dialog = ChoiceDialogFragment.newInstance(getString(R.string.card_task_choose_service_product), products, data.second);
        // Using the target fragment with the request code sends the user's choice back to
        // onActivityResult below.
        dialog.setTargetFragment(this, REQUEST_CODE_CHOOSE_PRODUCT);
        dialog.show(requireFragmentManager(), null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        if (requestCode == REQUEST_CODE_CHOOSE_PRODUCT) {
            // The companion object sent with the request comes back in the result intent; a null
            // intent is treated the same as a missing object.
            Parcelable companionObject = imageReturnedIntent != null ? imageReturnedIntent.getParcelableExtra("perigonMobile:data") : null;
            ProductInfo selectedProduct = null;
            // Without the companion object the view model cannot resume, so the result is only
            // logged and otherwise ignored.
            if (companionObject == null) {
                LogT.w(TAG, "Trying to handle result of 'CHOOSE_PRODUCT', but cannot proceed w/o companion object.");
            } else {
                // Only an OK result carries a choice; a cancel still calls the view model, but
                // with a null product.
                if (resultCode == Activity.RESULT_OK) {
                    selectedProduct = imageReturnedIntent.getParcelableExtra("perigonMobile:choice");
                }
                _viewModel.continueWithProductAsync(selectedProduct, (ProductSelectionCompanionObject) companionObject);
            }
        } else {
            // Other request codes are passed to the superclass unchanged.
            super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
        }
    }
}
