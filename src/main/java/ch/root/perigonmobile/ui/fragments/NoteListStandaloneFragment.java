/*
 * Full-page note list for an address, with a checkable menu item that toggles whether expired
 * notes are shown. The view model owns the filter state. The menu item is kept in step with it
 * through the showExpiredNotes observer and onPrepareOptionsMenu, and a tap on the item writes the
 * new checked state back through onFilterChanged. The view model also asks for the add-note screen
 * through an event, which this fragment turns into navigation using the address id from the
 * arguments. Tapping a note opens its detail.
 */
package ch.root.perigonmobile.ui.fragments;

import android.os.Bundle;
import android.os.ParcelUuid;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.common.ui.NavigationItem;
import ch.root.perigonmobile.databinding.FragmentNoteListStandaloneBinding;
import ch.root.perigonmobile.navigation.Navigator;
import ch.root.perigonmobile.tools.IntentUtilities;
import ch.root.perigonmobile.ui.clickhandler.NoteItemClickHandler;
import ch.root.perigonmobile.ui.recyclerview.adapter.NoteItemAdapter;
import ch.root.perigonmobile.viewmodel.NoteListViewModel;

import dagger.hilt.android.AndroidEntryPoint;

import java.util.UUID;

import javax.inject.Inject;

/**
 * Page displaying all Notes for a client filterable to display notes which are not valid anymore.
 * Allows to create a new note for the client.
 */
@AndroidEntryPoint
public class NoteListStandaloneFragment extends Hilt_NoteListStandaloneFragment implements NavigationItem {

    /**
     * Carries NoteListFragment's class name, so it equals NoteListFragment.TAG.
     */
    public static final String TAG  = NoteListFragment.class.getName();
    /**
     * Same key string as in NoteListFragment.
     */
    private static final String ARG_ADDRESS_ID = "addressId";

    private FragmentNoteListStandaloneBinding _dataBinding;
    private NoteItemAdapter _adapter;

    /**
     * Set in onCreateOptionsMenu. refreshFilter and onFilterChanged do nothing while it is null.
     */
    private Menu _menu;
    private NoteListViewModel _viewModel;

    @Inject Navigator navigator;

    public static NoteListStandaloneFragment newInstance(@Nullable UUID addressId) {
        Bundle args = new Bundle();
        // A null id is stored as a null parcelable under the key.
        args.putParcelable(ARG_ADDRESS_ID, addressId == null ? null : new ParcelUuid(addressId));
        NoteListStandaloneFragment fragment = newInstance();
        fragment.setArguments(args);
        return fragment;
    }

    public static NoteListStandaloneFragment newInstance() {
        return new NoteListStandaloneFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);

        NoteItemClickHandler clickHandler = item -> {
            // Does nothing when detached or when the item has no id.
            if (getActivity() != null && item.getId() != null) {
                navigator.navigateToNoteDetail(item.getId());
            }
        };

        _dataBinding = FragmentNoteListStandaloneBinding.inflate(inflater, container, false);
        _dataBinding.recyclerviewNote.setLayoutManager(new LinearLayoutManager(getContext()));

        _viewModel = new ViewModelProvider(this).get(NoteListViewModel.class);
        _dataBinding.setViewModel(_viewModel);
        _dataBinding.setLifecycleOwner(getViewLifecycleOwner());

        subscribeToModel(_viewModel);
        // Called on every view creation, unlike setAddressId, and after the observers are
        // registered.
        _viewModel.restoreSavedFilter();

        _adapter = new NoteItemAdapter(clickHandler);
        _dataBinding.recyclerviewNote.setAdapter(_adapter);

        // The address id is applied only on first creation; the retained view model keeps it after
        // recreation.
        if (savedInstanceState == null) {
            UUID addressId = IntentUtilities.getUUIDExtra(getArguments(), ARG_ADDRESS_ID);

            if(addressId != null) {
                _viewModel.setAddressId(addressId);
            }
        }

        return _dataBinding.getRoot();
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater menuInflater) {
        // Kept so that view model observers can update the filter item later.
        _menu = menu;
        menuInflater.inflate(R.menu.notes_list, menu);
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        // Syncs the checkbox with the view model each time the menu is prepared, and skips this
        // while the state is unknown.
        Boolean showExpiredNotes = _viewModel.showExpiredNotes.getValue();
        if (showExpiredNotes != null) {
            refreshFilter(showExpiredNotes, menu);
        }
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.filter_past_notes) {
            // Android does not toggle checkable menu items by itself, so the new state is set here
            // before it is read back in onFilterChanged.
            item.setChecked(!item.isChecked());
            onFilterChanged(_menu);
            return true;
        }

        // Other items are reported as not handled, without calling the superclass.
        return false;
    }

    /**
     * Binds to the view model.
     *
     * @param viewModel View model
     */
    protected void subscribeToModel(final NoteListViewModel viewModel) {
        // Two observers on the same list: this one feeds the adapter only with a non-null
        // resource, and the next one always passes the resource, null included, to the binding.
        viewModel.filteredItemList.observe(getViewLifecycleOwner(), resource -> {
            if (resource != null) {
                _adapter.setItems(resource.data);
            }
        });

        viewModel.filteredItemList.observe(getViewLifecycleOwner(), resource -> {
            _dataBinding.setResource(resource);
        });

        viewModel.showExpiredNotes.observe(getViewLifecycleOwner(), showExpiredNotes -> {
            // A null value counts as hiding expired notes.
            refreshFilter(Boolean.TRUE.equals(showExpiredNotes), _menu);
        });

        // The emitted value is ignored; each emission opens the add-note screen.
        viewModel.navigateToAddNote.observe(getViewLifecycleOwner(), this::navigateToAddNote);
    }

    private void onFilterChanged(Menu menu) {
        if (menu != null) {
            MenuItem filterPastNote = menu.findItem(R.id.filter_past_notes);
            // Pushes the checked state to the view model, whose showExpiredNotes observer then
            // calls refreshFilter.
            _viewModel.showExpiredNotes(filterPastNote.isChecked());
        }
    }

    /**
     * Refresh filter in the menu.
     *
     * @param showExpiredNotes <code>true</code> if expired notes will be shown, otherwise <code>false</code>
     * @param menu     Menu
     */
    private static void refreshFilter(boolean showExpiredNotes, Menu menu) {
        // Changes the item only when its state differs from the filter, and tolerates a missing
        // menu or item.
        if (menu != null) {
            MenuItem filterPastNote = menu.findItem(R.id.filter_past_notes);
            if(filterPastNote != null) {
                if (filterPastNote.isChecked() != showExpiredNotes) {
                    filterPastNote.setChecked(showExpiredNotes);
                }
            }
        }
    }

    @Override
    public String getTitle() {
        // No title is supplied for this page.
        return null;
    }

    @Override
    public boolean isActionAvailable() {
        return false;
    }

    @Override
    public int getNavigationIcon() {
        // The navigation icon is a back icon.
        return R.drawable.all_menu_back;
    }

    @Override
    public void performAction() {
        // No action available, see #isActionAvailable()
    }

    private void navigateToAddNote(Void nothing) {
        // The address id comes from the arguments and may be null, for example when none was
        // given.
        UUID addressId = IntentUtilities.getUUIDExtra(getArguments(), ARG_ADDRESS_ID);
        navigator.navigateToNoteAdd(addressId);
    }
}
