package ch.root.perigonmobile.ui.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.ParcelUuid;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.databinding.FragmentChoosePlannedTimeBinding;
import ch.root.perigonmobile.databinding.ItemSubheaderBinding;
import ch.root.perigonmobile.tools.StringT;
import ch.root.perigonmobile.ui.clickhandler.CompactTrackedPlannedTimeItemClickHandler;
import ch.root.perigonmobile.ui.recyclerview.adapter.BaseItemAdapter;
import ch.root.perigonmobile.ui.recyclerview.adapter.BaseItemViewHolder;
import ch.root.perigonmobile.util.BundleUtils;
import ch.root.perigonmobile.util.ObjectUtils;
import ch.root.perigonmobile.util.SwissDateFormatHelper;
import ch.root.perigonmobile.viewmodel.ChoosePlannedItemViewModel;
import ch.root.perigonmobile.vo.ProcessResult;
import ch.root.perigonmobile.vo.Resource;
import ch.root.perigonmobile.vo.Status;
import ch.root.perigonmobile.vo.ui.BaseItem;
import ch.root.perigonmobile.vo.ui.CompactTrackedPlannedTimeItem;
import ch.root.perigonmobile.vo.ui.SubHeaderItem;
import ch.root.perigonmobile.widget.ConfirmationDialogFragment;
import ch.root.perigonmobile.widget.DialogFragmentFactory;

import dagger.hilt.android.AndroidEntryPoint;

import java.util.List;
import java.util.UUID;

import org.joda.time.LocalDate;

/**
 * Dialog fragment for choosing a planned time.
 */
@AndroidEntryPoint
public final class ChoosePlannedTimeFragment extends Hilt_ChoosePlannedTimeFragment {

    /**
     * Used both to show the confirmation dialog and to find it again after re-creation, so both
     * uses must share this one tag.
     */
    private static final String TAG_EXECUTION_DATE_DIFFERS_FROM_PLANNED_CONFIRMATION_DIALOG = "executionDateDiffersFromPlanned";
    /**
     * The date is kept in the fragment arguments so it survives re-creation. getSelectedDate falls
     * back to today when it is absent.
     */
    private static final String ARG_SELECTED_DATE = "perigonMobile:selectedDate";

    private FragmentChoosePlannedTimeBinding _binding;
    private ChoosePlannedItemViewModel _viewModel;

    /**
     * Factory method for creating a new instance of ChoosePlannedTimeFragment with required arguments.
     * @param date The date for planned time selection.
     * @return The ChoosePlannedTimeFragment instance
     */
    public static ChoosePlannedTimeFragment newInstance(LocalDate date) {

        // Fragments must be built through this factory so that the selected date is always present
        // in the arguments.
        Bundle args = new Bundle();
        BundleUtils.putLocalDate(args, ARG_SELECTED_DATE, date);

        ChoosePlannedTimeFragment fragment = new ChoosePlannedTimeFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The dialog cannot be cancelled. It closes only through the close button or a selection,
        // and both report a result to the target fragment before dismissing.
        setCancelable(false);
        // The view is inflated without a parent because it is handed to the AlertDialog, not to a
        // container.
        _binding = FragmentChoosePlannedTimeBinding.inflate(LayoutInflater.from(getContext()), null, false);
        BaseItemAdapter.Default adapter = new BaseItemAdapter.Default() {

            /**
             * Removes the left margin of the subheader's subtitle.
             */
            @NonNull
            @Override
            public BaseItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                BaseItemViewHolder holder = super.onCreateViewHolder(parent, viewType);

                // Only subheader rows are adjusted. Every other view type is returned unchanged.
                if (holder.binding instanceof ItemSubheaderBinding) {
                    TextView textviewSubheaderSubTitle = ((ItemSubheaderBinding)holder.binding).textviewSubheaderSubTitle;
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)textviewSubheaderSubTitle.getLayoutParams();
                    // Only the left margin is cleared. The top, right and bottom margins keep
                    // their layout values.
                    layoutParams.setMargins(0, layoutParams.topMargin, layoutParams.rightMargin, layoutParams.bottomMargin);
                    textviewSubheaderSubTitle.setLayoutParams(layoutParams);
                }
                return holder;
            }
        };
        // Planned-time rows route their clicks to handleItemClicked. Subheader rows get no click
        // handler.
        adapter.registerLayout(CompactTrackedPlannedTimeItem.class, R.layout.item_compact_tracked_planned_time, (CompactTrackedPlannedTimeItemClickHandler)this::handleItemClicked);
        adapter.registerLayout(SubHeaderItem.class, R.layout.item_subheader);
        _binding.recyclerviewChoosePlannedTimes.setAdapter(adapter);
        _binding.recyclerviewChoosePlannedTimes.setLayoutManager(new LinearLayoutManager(getContext()));

        return new AlertDialog.Builder(getContext())
                .setView(_binding.getRoot())
                .setTitle(R.string.choose_planned_time_headline)
                .setPositiveButton(getResources().getString(R.string.all_close), this::handleButtonClicked)
                .create();
    }

    /**
     * Only the positive button reports. A null result is sent as RESULT_CANCELED with no Intent,
     * and then the dialog is dismissed.
     */
    private void handleButtonClicked(DialogInterface dialogInterface, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                setActivityResult(null);
                dismiss();
            default:
                break;
        }
    }

    /**
     * A selection applies at once when the planned time touches the selected date. Otherwise the
     * user must confirm it first.
     */
    private void handleItemClicked(CompactTrackedPlannedTimeItem item) {
        Context context = getContext();
        // The view model is only created in onActivityCreated, so clicks before that point are
        // dropped.
        if (_viewModel == null || context == null) {
            // can't process a click if there's no viewmodel or no context
            return;
        }

        final LocalDate currentSelectedDate = getSelectedDate();
        // Only the dates are compared, so a planned time that runs past midnight counts if either
        // its start day or its end day matches.
        if (currentSelectedDate.equals(item.start.toLocalDate()) || currentSelectedDate.equals(item.end.toLocalDate())) {
            // no need to confirm when the planned time starts or ends on the selected date
            _viewModel.selectPlannedTime(item.getUUID());
            return;
        }

        //  The time of the planned event differs from the chosen execution date, ask user if this is really what they want to do
        DialogFragmentFactory.createConfirmDialogFragment(
            context,
            getString(R.string.choose_planned_time_headline),
            getString(
                R.string.choose_plannedTime_confirm_different_date,
                item.name,
                item.getTimeRangeDisplayText(),
                SwissDateFormatHelper.createDateDisplayString(getSelectedDate())),
            getString(R.string.LabelChoose),
            new ParcelUuid(item.getUUID()),
            _executionDateDiffersFromPlannedConfirmationResultListener)
            .show(getChildFragmentManager(), TAG_EXECUTION_DATE_DIFFERS_FROM_PLANNED_CONFIRMATION_DIALOG);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The view model is created after onCreateDialog, which is why handleItemClicked checks it
        // for null.
        _viewModel = new ViewModelProvider(this).get(ChoosePlannedItemViewModel.class);
        _viewModel.init(getSelectedDate());
        subscribeToViewModel(_viewModel, savedInstanceState == null);

        // After re-creation, the child fragment manager may restore the confirmation dialog. It is
        // re-wired here to this instance's listener so that a confirm still reaches the view
        // model.
        attachConfirmExecutionDateDiffersFromPlannedListener();
    }

    /**
     * Attaches {@link #_executionDateDiffersFromPlannedConfirmationResultListener} to the fragment responsible for
     * confirming selecting a different selection date to {@link #_viewModel}.
     */
    private void attachConfirmExecutionDateDiffersFromPlannedListener() {
        Fragment dialogFragment = getChildFragmentManager().findFragmentByTag(TAG_EXECUTION_DATE_DIFFERS_FROM_PLANNED_CONFIRMATION_DIALOG);
        if (dialogFragment instanceof ConfirmationDialogFragment) {
            ConfirmationDialogFragment fragment = (ConfirmationDialogFragment) dialogFragment;
            fragment.setOnResultListener(_executionDateDiffersFromPlannedConfirmationResultListener);
        }
    }

    /**
     * When the argument is missing, the date falls back to today.
     */
    private LocalDate getSelectedDate() {
        return BundleUtils.getLocalDate(getArguments(), ARG_SELECTED_DATE, LocalDate.now());
    }

    /**
     * Subscribes to updated data from the view model.
     * @param viewModel The view model to receive data from
     * @param setScrollPosition Indicates whether the list should scroll to the selected day after initialization, or not. Only a fresh dialog does so; a
     *                          re-created one (after device rotation and such) keeps the scroll position that its list restores.
     */
    private void subscribeToViewModel(ChoosePlannedItemViewModel viewModel, boolean setScrollPosition) {

        viewModel.baseItems.observe(this, (Resource<List<BaseItem>> items) -> bindResource(items, setScrollPosition));

        // Every result is forwarded, whether completed or not, and the dialog closes afterwards.
        viewModel.getResult().observe(this, (ProcessResult<UUID> result) -> {
            setActivityResult(result);
            dismiss();
        });
    }

    /**
     * Nothing is reported when there is no target fragment. RESULT_OK is used only for a completed
     * result. The UUID travels as the Intent action string, and a null UUID becomes the text
     * "null".
     */
    private void setActivityResult(ProcessResult<UUID> processResult) {
        if (getTargetFragment() != null) {
            getTargetFragment().onActivityResult(
                getTargetRequestCode(),
                processResult != null && processResult.completed ? Activity.RESULT_OK : Activity.RESULT_CANCELED,
                processResult != null ? new Intent(String.valueOf(processResult.data)) : null);
        }
    }

    /** Updates UI based on current resource. */
    private void bindResource(Resource<List<BaseItem>> resource, boolean setScrollPosition) {
        // Updates are ignored while no view is bound.
        if (_binding == null) {
            return;
        }

        String message = ObjectUtils.tryGet(resource, r -> r.message);
        // A null resource is shown as loading.
        Status status = ObjectUtils.tryGet(resource, r -> r.status, Status.LOADING);
        RecyclerView.Adapter adapter = _binding.recyclerviewChoosePlannedTimes.getAdapter();
        if (resource != null && resource.status == Status.SUCCESS && adapter instanceof BaseItemAdapter.Default) {
            ((BaseItemAdapter.Default) adapter).setItems(resource.data);

            // An empty successful load is shown as an error, so the message text appears and the
            // empty list is hidden.
            if (resource.data == null || resource.data.isEmpty()) {
                //  In this case there are no items loaded so the progressbar could be hidden and we can display
                //  a message why there is no content.
                message = getString(R.string.choose_plannedTime_no_assignments_available);
                status = Status.ERROR;
            }
        }

        //  Update the visibility of the progress bar depending on the status
        _binding.progressBar.setVisibility(status == Status.LOADING ? View.VISIBLE : View.GONE);

        //  Update the text of the text view
        _binding.textViewInfo.setText(status == Status.LOADING && StringT.isNullOrWhiteSpace(message) ? getString(R.string.LabelLoading) : message);

        //  Update the visibility of the text view
        _binding.textViewInfo.setVisibility(status == Status.SUCCESS ? View.GONE : View.VISIBLE);

        //  Update the visibility of the recycler view
        _binding.recyclerviewChoosePlannedTimes.setVisibility(status == Status.SUCCESS
            ? View.VISIBLE
            : View.GONE);

        // A stored position of 0 means there is nothing to restore. Other values are one above the
        // adapter index, for example 5 scrolls to item 4.
        if (setScrollPosition && status == Status.SUCCESS && _viewModel.getScrollPosition() > 0) {
            _binding.recyclerviewChoosePlannedTimes.scrollToPosition(_viewModel.getScrollPosition() - 1);
        }
    }

    /** The result listener when the selected time is one of a different day of the chosen date. */
    private final ConfirmationDialogFragment.OnResultListener _executionDateDiffersFromPlannedConfirmationResultListener = new ConfirmationDialogFragment.OnResultListener() {
        @Override
        public void onConfirm(String tag, Parcelable data) {
            // The payload is the ParcelUuid that was passed when the dialog was shown. Any other
            // payload is ignored.
            if (data instanceof ParcelUuid) {
                _viewModel.selectPlannedTime(((ParcelUuid)data).getUuid());
            }
        }

        // Cancelling leaves the chooser open and selects nothing.
        @Override
        public void onCancel() {

        }
    };
}
