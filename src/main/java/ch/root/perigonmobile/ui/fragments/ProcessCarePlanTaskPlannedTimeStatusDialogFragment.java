/*
 * Drives a dialog that sets a new status on one planned time of a care plan task. The work is
 * delegated to SetCarePlanTaskPlannedTimeStatusViewModel, and the dialog reacts to what that view
 * model publishes. newInstance packs the IDs, the optional flag, the status and the visibility
 * into arguments; onCreate obtains the view model, and onActivityCreated subscribes to it and then
 * calls init. Requests for a progress report open a child ProgressReportEditFragment, and product
 * choices go through a ChoiceDialogFragment whose answer returns in onActivityResult. The
 * COMPLETED state closes the dialog.
 */
package ch.root.perigonmobile.ui.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.api.dto.CarePlanTaskExecutionStatus;
import ch.root.perigonmobile.care.progressreport.ProgressReportEditFragment;
import ch.root.perigonmobile.care.progressreport.ProgressReportInputRequest;
import ch.root.perigonmobile.care.progressreport.ProgressReportStatusUpdateParameter;
import ch.root.perigonmobile.data.entity.CarePlanTaskPlannedTimeStatus;
import ch.root.perigonmobile.data.enumeration.Visibility;
import ch.root.perigonmobile.databinding.FragmentProcessCarePlanTaskPlannedTimeStatusBinding;
import ch.root.perigonmobile.tools.log.LogT;
import ch.root.perigonmobile.ui.dialog.alert.AlertDialogFactory;
import ch.root.perigonmobile.util.BundleUtils;
import ch.root.perigonmobile.viewmodel.ProductSelectionCompanionObject;
import ch.root.perigonmobile.viewmodel.SetCarePlanTaskPlannedTimeStatusViewModel;
import ch.root.perigonmobile.vo.CustomerIdentity;
import ch.root.perigonmobile.vo.ProductInfo;
import ch.root.perigonmobile.vo.tuple.Triplet;
import ch.root.perigonmobile.widget.ChoiceDialogFragment;

import dagger.hilt.android.AndroidEntryPoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * A dialog that provides the UI to process a CarePlanTaskPlannedTimeStatus.
 */
@AndroidEntryPoint
public class ProcessCarePlanTaskPlannedTimeStatusDialogFragment extends Hilt_ProcessCarePlanTaskPlannedTimeStatusDialogFragment {

    /**
     * Each argument key is prefixed with the class's simple name, so ARG_VISIBILITY is
     * "ProcessCarePlanTaskPlannedTimeStatusDialogFragment:visibility". Only that key is public.
     */
    private static final String TAG = ProcessCarePlanTaskPlannedTimeStatusDialogFragment.class.getSimpleName();
    public static final String ARG_VISIBILITY = TAG + ":visibility";
    private static final String ARG_IS_TASK_OPTIONAL = TAG + ":taskOptional";
    private static final String ARG_CARE_PLAN_TASK_ID = TAG + ":carePlanTaskId";
    private static final String ARG_PLANNED_TIME_ID = TAG + ":plannedTimeId";
    private static final String ARG_CARE_PLAN_TASK_PLANNED_TIME_STATUS = TAG + ":carePlanTaskPlannedTimeStatus";
    /**
     * This key is written into the arguments of the shown ProgressReportEditFragment, not this
     * dialog's, so the report ID can be read back from that fragment when it closes.
     */
    private static final String EXTRA_PROGRESS_REPORT_ID = TAG + ":progressReportId";
    /**
     * Set as the ChoiceDialogFragment's target request code and matched in onActivityResult; any
     * other code goes to the superclass.
     */
    private static final int REQUEST_CODE_CHOOSE_PRODUCT = 123;

    /**
     * Assigned in onCreate, and every handler below relies on it.
     */
    private SetCarePlanTaskPlannedTimeStatusViewModel _viewModel;

    /**
     * Inits a new instance.
     *
     * @param carePlanTaskId              The ID of the care plan task to process.
     * @param isTaskOptional              Whether the task is optional.
     * @param plannedTimeId               The ID of the planned time.
     * @param newStatus                   The status to set on the planned time.
     * @param executionStatusVisibility The visibility passed on to the view model.
     * @return New instance.
     */
    public static ProcessCarePlanTaskPlannedTimeStatusDialogFragment newInstance(
            @NonNull final UUID carePlanTaskId,
            final boolean isTaskOptional,
            @NonNull final UUID plannedTimeId,
            @NonNull final CarePlanTaskPlannedTimeStatus newStatus,
            @NonNull final Visibility executionStatusVisibility) {

        final ProcessCarePlanTaskPlannedTimeStatusDialogFragment fragment = new ProcessCarePlanTaskPlannedTimeStatusDialogFragment();
        // Status and visibility are stored as their int values and turned back into enums with
        // fromInt in onActivityCreated, so both sides must use the same keys and encodings.
        fragment.setArguments(new BundleUtils.Builder()
                .withUuid(ARG_CARE_PLAN_TASK_ID, carePlanTaskId)
                .withUuid(ARG_PLANNED_TIME_ID, plannedTimeId)
                .withInteger(ARG_CARE_PLAN_TASK_PLANNED_TIME_STATUS, newStatus.getValue())
                .withInteger(ARG_VISIBILITY, executionStatusVisibility.getValue())
                .withBoolean(ARG_IS_TASK_OPTIONAL, isTaskOptional)
                .getBundle());
        return fragment;
    }

    /**
     * Handles the view model's new-report signal: the triplet carries the customer, whose clientId
     * is passed on, the default report text, and an optional report ID.
     */
    private void handleNewProgressReportRequired(final Triplet<CustomerIdentity, String, UUID> progressReportRequired) {
        // Use the given ID or generate one for the proposed progress-report.
        // This is required to be able to return from the progress-report-edit.
        final UUID generatedProgressReportId = progressReportRequired.third != null ? progressReportRequired.third : UUID.randomUUID();

        // Display progress-report
        showProgressReportEditFragment(generatedProgressReportId, progressReportRequired.first.clientId, progressReportRequired.second);
    }

    /**
     * Runs when the report editor closes. If the editor was not canceled and its arguments still
     * hold the report ID, the view model continues with that ID and this dialog stays open.
     * Otherwise the editor's task and planned-time IDs are sent to the parent fragment manager as
     * a fragment result, and the dialog closes.
     */
    private void handleProgressReportEditFragmentDismissed(final boolean isCanceled) {
        final Fragment progressReportEditFragment = getChildFragmentManager().findFragmentByTag(ProgressReportEditFragment.class.getName());

        if (!isCanceled && progressReportEditFragment != null) {
            final UUID progressReportId = BundleUtils.getUuid(progressReportEditFragment.getArguments(), EXTRA_PROGRESS_REPORT_ID);
            if (progressReportId != null) {
                _viewModel.continueWithProgressReportAsync(progressReportId);
                return;
            }
        }

        if (progressReportEditFragment != null && progressReportEditFragment.getArguments() != null) {
            final ProgressReportStatusUpdateParameter progressReportStatusUpdateParameter = (ProgressReportStatusUpdateParameter)
                    progressReportEditFragment.getArguments().get("ProgressReportEditFragment::executionStatusUpdate");

            final Bundle dismissArgument = new BundleUtils.Builder()
                    .withUuid("TasksFragment:carePlanTaskId", progressReportStatusUpdateParameter.carePlanTaskId)
                    .withUuid(":plannedTimeId", progressReportStatusUpdateParameter.plannedTimeId)
                    .getBundle();
            // These keys are fixed literals rather than this class's ARG_ constants, so a listener
            // for this result must use the same strings.
            getParentFragmentManager().setFragmentResult(":progressReportEditFragmentDismissed", dismissArgument);
        }

        //If the progress-report-edit is canceled, the ProcessCarePlanTaskPlannedTimeStatusDialogFragment is
        // also canceled as it was opened in connection to the progress-report-edit.
        dismiss();
    }

    /**
     * Errors get a dialog built on the parent fragment, while infos only get a long toast.
     */
    private void handleRecentError(@NonNull final String message) {
        final AlertDialogFactory alertDialogFactory = new AlertDialogFactory(getParentFragment());
        alertDialogFactory.showErrorDialog(message);
    }

    private void handleRecentInfo(@NonNull final String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
    }

    /**
     * A null product list becomes an empty one; otherwise the list is copied before it reaches the
     * chooser, and a companion object is expected back in the result data.
     */
    private void handleProductSelection(@NonNull final Pair<List<ProductInfo>, ProductSelectionCompanionObject> data) {

        final List<ProductInfo> products = data.first == null
                ? Collections.emptyList()
                : new ArrayList<>(data.first);

        // The result is processed in 'onActivityResult'.
        final ChoiceDialogFragment choiceDialogFragment =
                ChoiceDialogFragment.newInstance(
                        getString(R.string.card_task_choose_service_product),
                        products,
                        data.second);
        // With this fragment as target and code 123, the choice arrives in onActivityResult. The
        // chooser is shown on this dialog's own fragment manager, not on the child manager.
        choiceDialogFragment.setTargetFragment(this, REQUEST_CODE_CHOOSE_PRODUCT);
        choiceDialogFragment.show(requireFragmentManager(), null);
    }

    /**
     * Used when an existing report must be reviewed again: the pair gives the report ID and the
     * default text, and no client ID is passed.
     */
    private void handleReevaluationOfProgressReportRequired(@NonNull final Pair<UUID, String> progressReportRequired) {
        showProgressReportEditFragment(progressReportRequired.first, null, progressReportRequired.second);
    }

    /**
     * Only COMPLETED closes the dialog; every other state is ignored here.
     */
    private void handleViewModelState(@NonNull final SetCarePlanTaskPlannedTimeStatusViewModel.State state) {
        final boolean isCompleted = state == SetCarePlanTaskPlannedTimeStatusViewModel.State.COMPLETED;
        if (isCompleted) {
            dismiss();
        }
    }

    /**
     * clientId may be null, as on the reevaluation path. The status update is built from the view
     * model's task ID, planned time ID and current status, converted to an execution status.
     */
    private void showProgressReportEditFragment(@NonNull final UUID progressReportId, final UUID clientId, @NonNull final String defaultText) {

        final ProgressReportInputRequest request = new ProgressReportInputRequest(clientId);
        request.setProgressReportId(progressReportId);
        request.setDefaultText(defaultText);
        request.setStatusUpdate(
                new ProgressReportStatusUpdateParameter(
                        _viewModel.getCarePlanTaskId(),
                        _viewModel.getPlannedTimeId(),
                        CarePlanTaskExecutionStatus.fromCarePlanTaskPlannedTimeStatus(_viewModel.getCarePlanTaskPlannedTimeStatus())));

        final ProgressReportEditFragment progressReportEditFragment = ProgressReportEditFragment.newInstance(request);

        // Notify the sender about the dismissal.
        progressReportEditFragment.setOnDismissListener(this::handleProgressReportEditFragmentDismissed);

        // Add arguments containing data required to continue once the progressReport-edit-fragment was hidden / disposed.
        progressReportEditFragment.setArguments(new BundleUtils.Builder(progressReportEditFragment)
                .withUuid(EXTRA_PROGRESS_REPORT_ID, progressReportId)
                .getBundle());

        // The tag is the editor's class name, and onCreate and the dismissal handler look the
        // editor up by this same tag, so all three must agree.
        progressReportEditFragment.show(getChildFragmentManager(), ProgressReportEditFragment.class.getName());
    }

    /**
     * Every observer is bound to this fragment's lifecycle, so it gets updates only while the
     * fragment is started and is removed when the fragment is destroyed.
     */
    private void subscribeViewModel() {

        final SetCarePlanTaskPlannedTimeStatusViewModel viewModel = _viewModel;
        viewModel.getNewProgressReportRequired().observe(this, this::handleNewProgressReportRequired);
        viewModel.getReevaluationOfProgressReportRequired().observe(this, this::handleReevaluationOfProgressReportRequired);
        viewModel.getState().observe(this, this::handleViewModelState);
        viewModel.getRecentError().observe(this, this::handleRecentError);
        viewModel.getRecentInfo().observe(this, this::handleRecentInfo);
        viewModel.getProductSelectionRequired().observe(this, this::handleProductSelection);
    }

    /**
     * Subscribing comes before init, so anything the view model publishes during init already has
     * observers. If either ID is missing, init is skipped; a missing optional flag defaults to
     * false.
     */
    @Override
    public void onActivityCreated(@Nullable final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        subscribeViewModel();

        final UUID carePlanTaskId = BundleUtils.getUuid(getArguments(), ARG_CARE_PLAN_TASK_ID);
        final UUID plannedTimeId = BundleUtils.getUuid(getArguments(), ARG_PLANNED_TIME_ID);

        if (carePlanTaskId != null && plannedTimeId != null) {
            final boolean isTaskOptional = BundleUtils.getBoolean(getArguments(), ARG_IS_TASK_OPTIONAL, false);
            final CarePlanTaskPlannedTimeStatus newStatus = CarePlanTaskPlannedTimeStatus.fromInt(BundleUtils.getInt(getArguments(), ARG_CARE_PLAN_TASK_PLANNED_TIME_STATUS));

            final Visibility visibility = Visibility.fromInt(BundleUtils.getInt(getArguments(), ARG_VISIBILITY));
            _viewModel.init(carePlanTaskId, isTaskOptional, plannedTimeId, newStatus, visibility);
        }
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        _viewModel = new ViewModelProvider(this).get(SetCarePlanTaskPlannedTimeStatusViewModel.class);

        // Hook up with fragment that may have been created previously.
        final Fragment fragment = getChildFragmentManager().findFragmentByTag(ProgressReportEditFragment.class.getName());
        // A restored editor is a new instance without the listener, so without this line its
        // dismissal would never reach this dialog.
        if (fragment instanceof ProgressReportEditFragment) {
            ((ProgressReportEditFragment) fragment).setOnDismissListener(this::handleProgressReportEditFragmentDismissed);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable final Bundle savedInstanceState) {

        // The binding is only used for its root view, and the dialog gets no title or buttons.
        final FragmentProcessCarePlanTaskPlannedTimeStatusBinding binding = FragmentProcessCarePlanTaskPlannedTimeStatusBinding.inflate(LayoutInflater.from(getContext()), null, false);
        return new AlertDialog.Builder(requireContext())
                .setView(binding.getRoot())
                .create();
    }

    /**
     * Only the product chooser's code is handled here. If the result data or its
     * "perigonMobile:data" companion is missing, a warning is logged and the dialog closes.
     * Otherwise a non-OK result passes a null product together with the companion, and an OK
     * result passes the product from "perigonMobile:choice".
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, @Nullable final Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_CHOOSE_PRODUCT:

                //try to get companion object.
                final boolean hasData = data != null;
                final ProductSelectionCompanionObject productCompanionObject = hasData
                        ? data.getParcelableExtra("perigonMobile:data")
                        : null;

                if (!hasData || productCompanionObject == null) {
                    LogT.w(TAG, "Trying to handle result of 'CHOOSE_PRODUCT', but cannot proceed w/o companion object.");
                    dismiss();
                }
                else {
                    final ProductInfo pickedProduct = resultCode != Activity.RESULT_OK
                            ? null
                            : data.getParcelableExtra("perigonMobile:choice");

                    _viewModel.continueWithProductAsync(pickedProduct, productCompanionObject);
                }
                break;

            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }
}
