/*
 * Hosts a dialog that drives measurement capture for one care plan task, planned time and work
 * report item, reacting to events from CaptureMeasurementViewModel. newInstance packs the ids into
 * arguments, onCreate obtains the view model, and onActivityCreated subscribes to it and then
 * calls init, or dismisses when an id is missing. View model events open a child
 * AttributeMeasureFragment, navigate to the assessment overview, or open a child
 * ProgressReportEditFragment. Results from the overview come back through onActivityResult, and a
 * confirmed progress report goes back through finishProgressReportCreation. The dialog closes when
 * the view model reports finished, or when the progress report child is cancelled or lacks its
 * arguments.
 */
package ch.root.perigonmobile.ui.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import ch.root.perigonmobile.api.dto.CarePlanTaskExecutionStatus;
import ch.root.perigonmobile.care.assessment.AssessmentParameter;
import ch.root.perigonmobile.care.assessment.AttributeMeasureFragment;
import ch.root.perigonmobile.care.progressreport.ProgressReportEditFragment;
import ch.root.perigonmobile.care.progressreport.ProgressReportInputRequest;
import ch.root.perigonmobile.care.progressreport.ProgressReportStatusUpdateParameter;
import ch.root.perigonmobile.data.entity.CarePlanTaskPlannedTimeStatus;
import ch.root.perigonmobile.databinding.FragmentCaptureMeasurementBinding;
import ch.root.perigonmobile.navigation.Navigator;
import ch.root.perigonmobile.ui.dialog.alert.AlertDialogFactory;
import ch.root.perigonmobile.util.BundleUtils;
import ch.root.perigonmobile.util.event.Event;
import ch.root.perigonmobile.util.livedata.LiveDataUtils;
import ch.root.perigonmobile.viewmodel.CaptureMeasurementViewModel;

import dagger.hilt.android.AndroidEntryPoint;

import java.util.UUID;

import javax.inject.Inject;

/**
 * Dialog fragment for capturing measurements.
 */
@AndroidEntryPoint
public class CaptureMeasurementDialogFragment extends Hilt_CaptureMeasurementDialogFragment {

    /**
     * Keys below that start with TAG are namespaced by the class name, so they are unlikely to
     * collide with keys other code puts into the same argument bundles, such as those of the child
     * fragments.
     */
    private static final String TAG = CaptureMeasurementDialogFragment.class.getName();
    private static final String ARG_CARE_PLAN_TASK_ID = TAG + ":carePlanTaskId";
    private static final String ARG_WORK_REPORT_ITEM_ID = TAG + ":workReportItemId";
    /**
     * Stored in the progress report child's arguments by showProgressReportEditFragment and read
     * back when that child is dismissed.
     */
    public static final String ARG_PROGRESS_REPORT_ID = ":progressReportId";
    /**
     * Fragment tag of the child measurement dialog; findNewMeasurementFragment looks it up to
     * prevent a second copy and to read the child's ids back.
     */
    private static final String TAG_NEW_MEASUREMENT = TAG + ":newMeasurementTag";
    /**
     * These extras are written into the child measurement fragment's arguments, so the ids are
     * still available when it is dismissed, even if it was recreated in between.
     */
    private static final String EXTRA_CLIENT_ID = TAG + ":clientIdExtra";
    private static final String EXTRA_CARE_PLAN_TASK_ID = TAG + ":carePlanTaskIdExtra";
    private static final String EXTRA_WORK_REPORT_ITEM_ID = TAG + ":workReportItemIdExtra";
    /**
     * Holds the planned time status as the int from getValue; fromInt turns it back into the enum
     * when the child is dismissed.
     */
    private static final String ARG_CARE_PLAN_TASK_PLANNED_TIME_STATUS = ":carePlanTaskPlannedTimeStatus";
    private static final String ARG_IS_PROGRESS_REPORT_REQUIRED = ":isProgressReportRequired";
    private static final String ARG_PLANNED_TIME_ID = TAG + ":plannedTimeId";

    @Inject
    Navigator _navigator;

    /**
     * Set in onCreate. The task and planned time ids are set in onActivityCreated and reused for
     * the status update of a progress report.
     */
    private CaptureMeasurementViewModel _viewModel;
    private UUID _carePlanTaskId;
    private UUID _plannedTimeId;

    /**
     * The three ids are all required: if any of them is null, onActivityCreated dismisses the
     * dialog instead of initialising the view model.
     */
    public static CaptureMeasurementDialogFragment newInstance(UUID carePlanTaskId, UUID workReportItemId,
                                                               UUID plannedTimeId, boolean isProgressReportRequired) {
        final CaptureMeasurementDialogFragment captureMeasurementDialog = new CaptureMeasurementDialogFragment();
        final Bundle arguments = new BundleUtils.Builder()
                .withUuid(ARG_CARE_PLAN_TASK_ID, carePlanTaskId)
                .withUuid(ARG_WORK_REPORT_ITEM_ID, workReportItemId)
                .withUuid(ARG_PLANNED_TIME_ID, plannedTimeId)
                .withBoolean(ARG_IS_PROGRESS_REPORT_REQUIRED, isProgressReportRequired)
                .getBundle();
        captureMeasurementDialog.setArguments(arguments);
        return captureMeasurementDialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Inflated with no parent because AlertDialog attaches the view itself through setView.
        final FragmentCaptureMeasurementBinding binding =
                FragmentCaptureMeasurementBinding.inflate(LayoutInflater.from(getContext()), null, false);

        return new AlertDialog.Builder(requireContext())
                .setView(binding.getRoot())
                .create();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Subscribing before init means the handlers are already in place for anything init makes
        // the view model emit.
        subscribeToViewModel(_viewModel);

        _carePlanTaskId = BundleUtils.getUuid(getArguments(), ARG_CARE_PLAN_TASK_ID);
        final UUID workReportItemId = BundleUtils.getUuid(getArguments(), ARG_WORK_REPORT_ITEM_ID);
        _plannedTimeId = BundleUtils.getUuid(getArguments(), ARG_PLANNED_TIME_ID);
        // Defaults to false when the argument is absent.
        final boolean isProgressReportRequired = BundleUtils.getBoolean(getArguments(),
                ARG_IS_PROGRESS_REPORT_REQUIRED, false);
        // A missing id leaves the dialog with nothing to work on, so it closes itself without
        // touching the view model.
        if (_carePlanTaskId != null && workReportItemId != null && _plannedTimeId != null) {
            _viewModel.init(_carePlanTaskId, workReportItemId, _plannedTimeId, isProgressReportRequired);
        } else {
            dismiss();
        }
    }

    private void subscribeToViewModel(CaptureMeasurementViewModel viewModel) {
        viewModel.getNewMeasurementEvent().observe(this, LiveDataUtils.onNonNull(this::handleNewMeasurementEvent));
        viewModel.getMeasurementOverViewEvent().observe(this, LiveDataUtils.onNonNull(this::handleMeasurementOverviewEvent));
        viewModel.getFinished().observe(this, this::handleFinished);
        viewModel.getRecentError().observe(this, this::handleError);
        viewModel.getRecentInfo().observe(this, this::handleRecentInfo);
        // The quadruplet carries, in order, the progress report id, the customer id, the planned
        // time status and the default report text.
        viewModel.getOpenProgressReportEvent().observe(this, progressReportQuadruplet ->
                showProgressReportEditFragment(
                        progressReportQuadruplet.first,
                        progressReportQuadruplet.second,
                        progressReportQuadruplet.third,
                        progressReportQuadruplet.fourth));
    }

    private void handleError(String errorMessage) {
        new AlertDialogFactory(this).showErrorDialog(errorMessage);
    }

    private void handleRecentInfo(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
    }

    private void handleNewMeasurementEvent(Event<AssessmentParameter> newMeasurementEvent) {
        // This check runs before the event is consumed, so an event that arrives while the child
        // is still shown is left unhandled.
        if (findNewMeasurementFragment() != null) {
            // no second new measurement fragment
            return;
        }

        newMeasurementEvent
                .ifUnhandled(assessmentParameter -> {
                    final AttributeMeasureFragment attributeMeasureFragment = AttributeMeasureFragment
                            .newInstance(assessmentParameter, false);
                    // The customer, task and work report item ids go into the child's arguments
                    // because fragment arguments survive recreation, unlike the listener set next.
                    attributeMeasureFragment.setArguments(new BundleUtils.Builder(attributeMeasureFragment)
                            .withUuid(EXTRA_CLIENT_ID, assessmentParameter.customerId)
                            .withUuid(EXTRA_CARE_PLAN_TASK_ID, assessmentParameter.carePlanTaskId)
                            .withUuid(EXTRA_WORK_REPORT_ITEM_ID, assessmentParameter.workReportItemId)
                            .getBundle());
                    // This listener is lost when the child is recreated, which is why onCreate
                    // sets it again.
                    attributeMeasureFragment.setOnDismissListener(this::handleNewMeasurementDismiss);

                    attributeMeasureFragment.show(getChildFragmentManager(), TAG_NEW_MEASUREMENT);

                    return true;
                });
    }

    /**
     * Returns null when no fragment has the tag or when the fragment found is not an
     * AttributeMeasureFragment.
     */
    private AttributeMeasureFragment findNewMeasurementFragment() {
        final Fragment fragment = getChildFragmentManager().findFragmentByTag(TAG_NEW_MEASUREMENT);
        return (fragment instanceof AttributeMeasureFragment) ? (AttributeMeasureFragment)fragment : null;
    }

    /**
     * Whether or not the child was cancelled, the ids stored in its arguments open the assessment
     * overview, with this fragment receiving its result. Nothing happens if the child can no
     * longer be found.
     */
    private void handleNewMeasurementDismiss(boolean isCancelled) {
        final AttributeMeasureFragment measureFragment = findNewMeasurementFragment();
        if (measureFragment != null) {
            _navigator.navigateToAssessmentOverviewWithResult(
                    BundleUtils.getUuid(measureFragment.getArguments(), EXTRA_CLIENT_ID),
                    BundleUtils.getUuid(measureFragment.getArguments(), EXTRA_CARE_PLAN_TASK_ID),
                    BundleUtils.getUuid(measureFragment.getArguments(), EXTRA_WORK_REPORT_ITEM_ID),
                    CaptureMeasurementDialogFragment.this);
        }
    }

    /**
     * Goes straight to the assessment overview with the event's ids, again with this fragment
     * receiving the result in onActivityResult.
     */
    private void handleMeasurementOverviewEvent(Event<AssessmentParameter> measurementOverviewEvent) {
        measurementOverviewEvent
                .ifUnhandled(assessmentParameter -> {
                    _navigator.navigateToAssessmentOverviewWithResult(
                            assessmentParameter.customerId,
                            assessmentParameter.carePlanTaskId,
                            assessmentParameter.workReportItemId,
                            CaptureMeasurementDialogFragment.this);
                    return true;
                });
    }

    /**
     * Builds a progress report request carrying a status update for this dialog's task and planned
     * time, converting the planned time status into an execution status, then shows it as a child
     * dialog tagged with ProgressReportEditFragment's class name.
     */
    private void showProgressReportEditFragment(
            UUID progressReportId,
            UUID customerId,
            CarePlanTaskPlannedTimeStatus carePlanTaskPlannedTimeStatus,
            String defaultProgressReportText) {
        final ProgressReportInputRequest progressReportInputRequest = new ProgressReportInputRequest(customerId);
        progressReportInputRequest.setProgressReportId(progressReportId);
        progressReportInputRequest.setDefaultText(defaultProgressReportText);

        final ProgressReportStatusUpdateParameter statusUpdateParameter = new ProgressReportStatusUpdateParameter(
                _carePlanTaskId,
                _plannedTimeId,
                CarePlanTaskExecutionStatus.fromCarePlanTaskPlannedTimeStatus(carePlanTaskPlannedTimeStatus));

        progressReportInputRequest.setStatusUpdate(statusUpdateParameter);

        final ProgressReportEditFragment progressReportEditFragment = ProgressReportEditFragment
                .newInstance(progressReportInputRequest);
        progressReportEditFragment.setOnDismissListener(this::handleProgressReportEditFragmentDismissed);

        // The report id and the status as an int also go into the child's arguments;
        // handleProgressReportEditFragmentDismissed reads them back from there, not from fields.
        final Bundle arguments = new BundleUtils.Builder(progressReportEditFragment)
                .withUuid(ARG_PROGRESS_REPORT_ID, progressReportId)
                .withInteger(ARG_CARE_PLAN_TASK_PLANNED_TIME_STATUS,
                        carePlanTaskPlannedTimeStatus.getValue())
                .getBundle();
        progressReportEditFragment.setArguments(arguments);

        progressReportEditFragment.show(getChildFragmentManager(), ProgressReportEditFragment.class.getName());
    }

    /**
     * Cancelling the report closes this dialog. On confirmation, the child is found by its
     * class-name tag and its id and status are read back; if the child, the id or the status is
     * missing, the dialog also closes. Otherwise fromInt rebuilds the status from the stored int,
     * the view model finishes the report, and this method does not dismiss.
     */
    private void handleProgressReportEditFragmentDismissed(boolean isCancelled) {
        if (!isCancelled) {
            final Fragment fragment = getChildFragmentManager().findFragmentByTag(ProgressReportEditFragment.class.getName());
            if (fragment == null) {
                dismiss();
                return;
            }

            final UUID progressReportId = BundleUtils.getUuid(fragment.getArguments(), ARG_PROGRESS_REPORT_ID);
            if (progressReportId == null) {
                dismiss();
                return;
            }

            final Integer intCarePlanTaskPlannedTimeStatus = BundleUtils.getInteger(
                    fragment.getArguments(),
                    ARG_CARE_PLAN_TASK_PLANNED_TIME_STATUS);
            if (intCarePlanTaskPlannedTimeStatus == null) {
                dismiss();
                return;
            }

            _viewModel.finishProgressReportCreation(
                    progressReportId,
                    CarePlanTaskPlannedTimeStatus.fromInt(intCarePlanTaskPlannedTimeStatus));
            return;
        }

        dismiss();
    }

    /**
     * Null and false are ignored; only an explicit true closes the dialog.
     */
    private void handleFinished(Boolean isFinished) {
        if (Boolean.TRUE.equals(isFinished)) {
            dismiss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The navigator receives only the request code and the continueAfterModifications
        // callback; the result code and data are passed on to super.
        _navigator.processRequestResultForAssessmentOverView(
                requestCode,
                _viewModel::continueAfterModifications);

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here because onActivityCreated, which runs later, subscribes to it and calls
        // init.
        _viewModel = new ViewModelProvider(this).get(CaptureMeasurementViewModel.class);

        // After recreation, the child fragment manager restores the child measurement dialog
        // without the dismiss listener set in handleNewMeasurementEvent, so the listener is
        // reattached here.
        final AttributeMeasureFragment newMeasurementFragment = findNewMeasurementFragment();
        if (newMeasurementFragment != null) {
            newMeasurementFragment.setOnDismissListener(this::handleNewMeasurementDismiss);
        }
    }
}
