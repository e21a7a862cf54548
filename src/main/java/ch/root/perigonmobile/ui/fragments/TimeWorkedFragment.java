/*
 * Shows, in an alert dialog, a list of time-worked rows grouped under sub-headers for one date
 * taken from the fragment arguments, or today when none was given. onCreateDialog inflates the
 * binding, obtains the view model and titles the dialog with the date as a relative display
 * string. onActivityCreated, which runs later, binds the view model to the layout, wires an
 * adapter that maps TimeWorkedItem and SubHeaderItem to their row layouts, and finally hands the
 * date to the view model.
 */
package ch.root.perigonmobile.ui.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.databinding.FragmentTimeWorkedBinding;
import ch.root.perigonmobile.ui.recyclerview.adapter.BaseItemAdapter;
import ch.root.perigonmobile.util.BundleUtils;
import ch.root.perigonmobile.util.SwissDateFormatHelper;
import ch.root.perigonmobile.viewmodel.TimeWorkedViewModel;
import ch.root.perigonmobile.vo.ui.SubHeaderItem;
import ch.root.perigonmobile.vo.ui.TimeWorkedItem;
import ch.root.perigonmobile.widget.DividerItemDecoration;

import org.joda.time.LocalDate;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class TimeWorkedFragment extends Hilt_TimeWorkedFragment {
    public static final String TAG = TimeWorkedFragment.class.getName();

    /**
     * Bundle key for the date; newInstance writes it and getDateArgument reads it back.
     */
    private static final String ARG_DATE = "perigonMobile:date";

    private TimeWorkedViewModel _viewModel;
    private FragmentTimeWorkedBinding _binding;

    /**
     * Keeps the date in the arguments so that a recreated fragment still knows which day to show.
     */
    public static TimeWorkedFragment newInstance(LocalDate date) {
        Bundle args = new Bundle();
        BundleUtils.putLocalDate(args, ARG_DATE, date);

        TimeWorkedFragment fragment = new TimeWorkedFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Relies on onCreateDialog having already set both _binding and _viewModel; the lifecycle
        // owner lets the layout observe the view model's observable data.
        _binding.setViewModel(_viewModel);
        _binding.setLifecycleOwner(this);

        BaseItemAdapter.Default adapter = new BaseItemAdapter.Default();
        adapter.registerLayout(TimeWorkedItem.class, R.layout.item_time_worked);
        adapter.registerLayout(SubHeaderItem.class, R.layout.item_subheader);
        _binding.items.setAdapter(adapter);

        Context context = getContext();
        // The divider needs a context; without one the list is shown without dividers.
        if (context != null) {
            _binding.items.addItemDecoration(new DividerItemDecoration(context, LinearLayout.VERTICAL));
        }

        // Runs on every activity creation, including after recreation, so the view model gets the
        // date again each time.
        _viewModel.setDate(getDateArgument());
    }

    private LocalDate getDateArgument() {
        // Falls back to today's date when the arguments carry no date.
        return BundleUtils.getLocalDate(getArguments(), ARG_DATE, LocalDate.now());
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Inflated without a parent because the root view is attached to the dialog through
        // setView.
        _binding = FragmentTimeWorkedBinding.inflate(LayoutInflater.from(getContext()), null, false);
        // Scoped to this fragment, so the same view model instance is returned across
        // configuration changes.
        _viewModel = new ViewModelProvider(this).get(TimeWorkedViewModel.class);

        return new AlertDialog.Builder(getContext(), R.style.AppAlertDialogTheme)
            .setTitle(SwissDateFormatHelper.createRelativeDateDisplayString(getDateArgument(), new ResourceProvider(getContext())))
            .setView(_binding.getRoot())
            .setPositiveButton(R.string.all_close, (dialog, which) -> dismiss())
            .create();
    }
}
