/*
 * Lists one day's important notes through a GroupAdapter that
 * ImportantNotesOfTheDayViewModel.allItems feeds. The optional date argument is passed to the view
 * model only when there is no saved state, since ViewModelProvider(this) returns the same view
 * model after recreation. The fragment also serves as a NavigationItem: its title comes from
 * resources in onCreateView, it returns -1 as its icon and reports no action, and onResume has the
 * view model update it. Clicking a to-do hands its message id, server identifier and address id to
 * the Navigator.
 */
package ch.root.perigonmobile.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.common.ui.NavigationItem;
import ch.root.perigonmobile.databinding.FragmentImportantNoticeBinding;
import ch.root.perigonmobile.navigation.Navigator;
import ch.root.perigonmobile.ui.recyclerview.adapter.GroupAdapter;
import ch.root.perigonmobile.util.BundleUtils;
import ch.root.perigonmobile.util.ObjectUtils;
import ch.root.perigonmobile.viewmodel.ImportantNotesOfTheDayViewModel;

import dagger.hilt.android.AndroidEntryPoint;

import java.util.Date;
import java.util.UUID;

import javax.inject.Inject;

import org.joda.time.LocalDate;

/**
 * Displays one day's important notes.
 *
 * <p>You can optionally pass a date-argument to specify the date's important notes to be displayed.</p>
 */
@AndroidEntryPoint
public class ImportantNotesOfTheDayFragment extends Hilt_ImportantNotesOfTheDayFragment implements NavigationItem {

    /**
     * Prefixed with the class name so the key cannot collide with other entries in the same
     * arguments bundle.
     */
    private final static String ARG_DATE = ImportantNotesOfTheDayFragment.class.getName() + "::date";
    /**
     * Empty until onCreateView loads it, so getTitle returns an empty string before then.
     */
    private String _navigationItemTitle = "";
    /**
     * Created once per fragment instance and set on the new RecyclerView each time the view is
     * created.
     */
    private final GroupAdapter _adapter = new GroupAdapter();
    private ImportantNotesOfTheDayViewModel _viewModel;
    @Inject
    ResourceProvider resourceProvider;
    @Inject
    Navigator navigator;

    /**
     * Creates a new instance using an optional {@link Date} object for passing the information to
     * the viewModel.
     *
     * @return a new {@link ImportantNotesOfTheDayFragment}
     */
    public static ImportantNotesOfTheDayFragment newInstance(@Nullable Date date) {
        Bundle args = new Bundle();
        BundleUtils.putDate(args, ARG_DATE, date);

        ImportantNotesOfTheDayFragment fragment = new ImportantNotesOfTheDayFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        FragmentImportantNoticeBinding binding = FragmentImportantNoticeBinding.inflate(inflater, container, false);

        binding.recyclerviewImportantNotice.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerviewImportantNotice.setNestedScrollingEnabled(false);

        // Obtain the view model
        _viewModel = new ViewModelProvider(this).get(ImportantNotesOfTheDayViewModel.class);
        binding.setViewModel(_viewModel);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        subscribeToViewModel(_viewModel);

        _adapter.setToDoItemListener(this::handleToDoItemClicked);
        binding.recyclerviewImportantNotice.setAdapter(_adapter);

        _navigationItemTitle = resourceProvider.getString(R.string.all_important_notice);

        // savedInstanceState is null only on first creation; after recreation the view model
        // already holds what was set before.
        if (savedInstanceState == null) {
            // get and use arguments when available
            Date date = BundleUtils.getDate(getArguments(), ARG_DATE, null);
            // Joda's LocalDate keeps only the calendar day of the Date, reckoned in the default
            // time zone.
            ObjectUtils.tryInvoke(date, d -> _viewModel.setDate(new LocalDate(d)));
        }
        return binding.getRoot();
    }

    private void handleToDoItemClicked(UUID messageId, String serverIdentifier, UUID addressId) {
        // The address id is passed through ObjectUtils.tryInvoke before navigateToCustomerToDo
        // receives it together with the message id and server identifier.
        ObjectUtils.tryInvoke(addressId,
            (id ->
                navigator.navigateToCustomerToDo(messageId, serverIdentifier,  id)));
    }

    @Override
    public void onResume() {
        super.onResume();
        updateNavigationItem();
    }

    private void updateNavigationItem() {
        // Depends on _viewModel, which onCreateView assigns; onResume runs after it.
        _viewModel.updateNavigationItem(this);
    }

    @Override
    public int getNavigationIcon() {
        // No icon resource is given; -1 is returned instead of a resource id.
        return -1;
    }

    @Override
    public String getTitle() {
        return _navigationItemTitle;
    }

    @Override
    public boolean isActionAvailable() {
        return false;
    }

    @Override
    public void performAction() {
        // noop
    }

    private void subscribeToViewModel(final ImportantNotesOfTheDayViewModel viewModel) {
        // Each emission replaces the adapter's items with the latest list.
        viewModel.allItems.observe(getViewLifecycleOwner(), _adapter::setItems);
    }
}
