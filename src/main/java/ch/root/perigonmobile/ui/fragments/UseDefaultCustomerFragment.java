/*
 * Asks, in a dialog that cannot be cancelled by back press or outside touch, whether to assign the
 * default customer to a planned time, and reports the answer to the target fragment. The view
 * model, initialized with the planned time id from the arguments, publishes whether a default
 * customer is available, a message text and an enforcement result whose arrival dismisses the
 * dialog. On dismiss the target receives RESULT_OK only when that result is completed, plus an
 * intent whose action has the form "<plannedTimeId>&<0|1>". The static helpers parse that action
 * string back.
 */
package ch.root.perigonmobile.ui.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.databinding.FragmentUseDefaultCustomerBinding;
import ch.root.perigonmobile.tools.StringT;
import ch.root.perigonmobile.util.BundleUtils;
import ch.root.perigonmobile.util.FragmentUtils;
import ch.root.perigonmobile.util.ObjectUtils;
import ch.root.perigonmobile.util.vo.ResourceUtils;
import ch.root.perigonmobile.viewmodel.UseDefaultCustomerViewModel;
import ch.root.perigonmobile.vo.Status;

import java.util.UUID;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class UseDefaultCustomerFragment extends Hilt_UseDefaultCustomerFragment {
    /**
     * Argument key for the planned time id, used by newInstance, the view model init and
     * onDismiss.
     */
    private static final String ARG_PLANNED_TIME_ID = UseDefaultCustomerFragment.class.getName() + ":plannedTimeId";

    private UseDefaultCustomerViewModel _viewModel;
    private FragmentUseDefaultCustomerBinding _binding;

    public static UseDefaultCustomerFragment newInstance(UUID plannedTimeId) {
        return FragmentUtils.newInstance(UseDefaultCustomerFragment::new, new BundleUtils.Builder()
            .withUuid(ARG_PLANNED_TIME_ID, plannedTimeId)
            .getBundle());
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The binding exists from here on, while the view model is only created later in
        // onActivityCreated.
        _binding = FragmentUseDefaultCustomerBinding.inflate(LayoutInflater.from(getContext()), null, false);

        return new AlertDialog.Builder(getContext())
            .setView(_binding.getRoot())
            .setPositiveButton(R.string.DecisionAssignDefaultCustomer, this::handleButtonClick)
            .setNegativeButton(android.R.string.cancel, this::handleButtonClick)
            .create();
    }

    /**
     * The positive button commits; any other button, here only the negative one, cancels.
     */
    private void handleButtonClick(@SuppressWarnings("unused") DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE)
            ObjectUtils.tryInvoke(_viewModel, UseDefaultCustomerViewModel::onCommit);
        else
            ObjectUtils.tryInvoke(_viewModel, UseDefaultCustomerViewModel::onCancel);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        _viewModel = new ViewModelProvider(this).get(UseDefaultCustomerViewModel.class);
        _viewModel.init(BundleUtils.getUuid(getArguments(), ARG_PLANNED_TIME_ID));

        _viewModel.getDefaultCustomerAvailable().observe(this, resource -> {
            // Skips updates while no binding exists.
            if(_binding == null)
                return;

            // A null resource also counts as loading.
            boolean isLoading = resource == null || resource.status == Status.LOADING;
            _binding.setLoading(isLoading);

            if(getDialog() instanceof AlertDialog) {
                // The positive button is shown only after a successful load whose data is true;
                // for example, a success with false keeps it hidden.
                boolean isDefaultCustomerAvailable = ResourceUtils.isSuccess(resource) && Boolean.TRUE.equals(resource.data);
                ((AlertDialog)getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).setVisibility(isLoading || !isDefaultCustomerAvailable ? View.GONE : View.VISIBLE);
            }
        });

        _viewModel.getMessage().observe(this, message -> {
            if(_binding != null) {
                _binding.progressRetryView.showProgress(message);
                _binding.textView.setText(message);
            }
        });
        // Any emitted enforcement result closes the dialog, which in turn reports to the target in
        // onDismiss.
        _viewModel.getEnforceDefaultCustomer().observe(this, result -> dismiss());

        // Only the buttons or an enforcement result can close the dialog.
        setCancelable(false);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);

        // Example: a completed result with data true for planned time id U sends RESULT_OK and an
        // intent with action "U&1". With no result yet, such as a cancel before one arrives, the
        // code is RESULT_CANCELED and the intent is null.
        if (getTargetFragment() != null)
            getTargetFragment().onActivityResult(getTargetRequestCode(),
                _viewModel != null && _viewModel.getEnforceDefaultCustomer().getValue() != null && _viewModel.getEnforceDefaultCustomer().getValue().completed ? Activity.RESULT_OK : Activity.RESULT_CANCELED,
                _viewModel != null && _viewModel.getEnforceDefaultCustomer().getValue() != null ? new Intent(BundleUtils.getUuid(getArguments(), ARG_PLANNED_TIME_ID) + "&" + (_viewModel.getEnforceDefaultCustomer().getValue().data ? "1" : "0")) : null);
    }

    /**
     * Valid only with exactly two parts, a UUID-shaped first part and "0" or "1"; "U&1&2" has
     * three parts and fails. Splitting with limit 0 drops trailing empty strings, so "U&" has one
     * part and fails.
     */
    public static boolean isIntentActionValid(String intentAction) {
        if (intentAction == null)
            return false;

        String[] actions = intentAction.split("[&]", 0);
        if (actions.length != 2)
            return false;

        return StringT.isUUIDPattern(actions[0]) && ("0".equals(actions[1]) || "1".equals(actions[1]));
    }

    /**
     * Checks only the first part, so a bare "U" without a flag still yields the id.
     */
    public static UUID getPlannedTimeIdFromAction(String intentAction) {
        if (intentAction == null)
            return null;

        String[] actions = intentAction.split("[&]", 0);
        return actions.length > 0 && StringT.isUUIDPattern(actions[0]) ? UUID.fromString(actions[0]) : null;
    }

    /**
     * True only when a second part exists and equals "1"; any other value gives false.
     */
    public static boolean getUseDefaultCustomerFromAction(String intentAction) {
        if (intentAction == null)
            return false;

        String[] actions = intentAction.split("[&]", 0);
        return actions.length > 1 && "1".equals(actions[1]);
    }
}
