/*
 * Dialog for picking a daily stress level and a comment to approve work reports up to a date.
 * onCreateDialog runs before onActivityCreated and creates the binding, the view model and the
 * alert dialog. It also adds one radio button per StressLevelEnum value and re-checks the one
 * matching the view model's stored value. onActivityCreated then wires the close and approve
 * buttons. When the view model's state becomes APPROVED, the target fragment receives RESULT_OK
 * with the target request code and the dialog closes. The chosen level lives in the view model, so
 * it survives dialog recreation.
 */
package ch.root.perigonmobile.ui.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.data.entity.DailyStressLevel;
import ch.root.perigonmobile.databinding.FragmentApproveWorkReportsBinding;
import ch.root.perigonmobile.tools.IntentUtilities;
import ch.root.perigonmobile.tools.inputfilter.Windows1252InputFilter;
import ch.root.perigonmobile.util.ObjectUtils;
import ch.root.perigonmobile.viewmodel.ApproveState;
import ch.root.perigonmobile.viewmodel.ApproveWorkReportViewModel;

import dagger.hilt.android.AndroidEntryPoint;

import org.joda.time.LocalDate;

/**
 * Dialog to select a stress level and an comment to approve one or more works reports
 */
@AndroidEntryPoint
public class ApproveWorkReportFragment extends Hilt_ApproveWorkReportFragment {

    public static final String TAG = ApproveWorkReportFragment.class.getName();

    /**
     * Argument key for the approval date; a missing value falls back to today in
     * onActivityCreated.
     */
    private static final String ARG_APPROVE_THROUGH = "perigonMobile:approveThrough";

    private ApproveWorkReportViewModel _viewModel;
    private FragmentApproveWorkReportsBinding _binding;
    /**
     * Maps the checked button to its tag, which the loop in onCreateDialog sets to the enum value.
     * Buttons without an Integer tag, or an id that is not found, leave the stored value
     * unchanged.
     */
    private RadioGroup.OnCheckedChangeListener _checkedChangeListener = (((radioGroup, idx) -> {
        RadioButton rb = _binding.stressLevelOptionGroup.findViewById(idx);
        if (rb!= null && rb.getTag() instanceof Integer) {
            _viewModel.stressLevelCheckedEnumValue = (Integer)rb.getTag();
        }
    }));

    /**
     * Creates a new instance of {@link ApproveWorkReportFragment}
     * @param approveThrough The date through which work reports are approved
     * @return A new instance of {@link ApproveWorkReportFragment}
     */
    public static ApproveWorkReportFragment newInstance(LocalDate approveThrough) {
        Bundle arguments = new Bundle();
        arguments.putSerializable(ARG_APPROVE_THROUGH, approveThrough);

        ApproveWorkReportFragment fragment = new ApproveWorkReportFragment();
        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Uses _binding and _viewModel, which are only assigned in onCreateDialog, so that method
        // must have run first.
        _binding.setViewModel(_viewModel);

        _binding.close.setOnClickListener(view -> dismiss());
        // Enable data binding in alert dialog
        _binding.setLifecycleOwner(this);
        // defaults to today when no date was passed
        LocalDate approveThrough = IntentUtilities.getSerializable(LocalDate.class, getArguments(), ARG_APPROVE_THROUGH, new LocalDate());
        _binding.setApproveThrough(approveThrough);
        // The comment text is read when approve is tapped, not when the dialog opens.
        _binding.approve.setOnClickListener(view -> _viewModel.handleApprovedClicked(approveThrough, _binding.comment.getText().toString()));

        // Handle state changes
        _viewModel.getState().observe(this, state -> {
            if (state == ApproveState.APPROVED) {
                // The target receives null result data. Without a target fragment the dialog only
                // dismisses.
                ObjectUtils.tryInvoke(getTargetFragment(), fragment -> fragment.onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, null));
                dismiss();
            }
        });

        // Each stress-level input error from the view model is shown as a long toast.
        _viewModel.getStressLevelInputError().observe(this,
                error -> Toast.makeText(getActivity(), error, Toast.LENGTH_LONG).show());
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        _binding = FragmentApproveWorkReportsBinding.inflate(LayoutInflater.from(getContext()), null, false);
        _viewModel = new ViewModelProvider(this).get(ApproveWorkReportViewModel.class);

        final AlertDialog.Builder alert = new AlertDialog.Builder(requireActivity(), R.style.AppAlertDialogTheme);
        alert.setView(_binding.getRoot());
        alert.setTitle(getString(R.string.confirm_approved_work_report_title));

        final Dialog dialog =  alert.create();
        // Only touches outside the dialog are blocked from closing it. It still closes through the
        // close button, a successful approval or the back key.
        dialog.setCanceledOnTouchOutside(false);

        // The listener is attached before the buttons are created, so checking a button in the
        // loop below also writes its value back to the view model.
        _binding.stressLevelOptionGroup.setOnCheckedChangeListener(_checkedChangeListener);
        // Every character typed into the comment passes through this filter.
        _binding.comment.setFilters(new InputFilter[]{Windows1252InputFilter.getInstance()});

        for (DailyStressLevel.StressLevelEnum sle : DailyStressLevel.StressLevelEnum.values()) {
            RadioButton rb = new RadioButton(requireActivity());
            rb.setText(sle.toString());
            rb.setTag(sle.getValue());
            _binding.stressLevelOptionGroup.addView(rb);

            // With no stored value, tryGet returns false and no button starts checked. After
            // recreation, the button whose value equals the stored one is checked again.
            if (ObjectUtils.tryGet(_viewModel.stressLevelCheckedEnumValue, x -> sle.getValue() == x, false)) {
                rb.setChecked(true);
            }
        }

        return dialog;
    }
}
