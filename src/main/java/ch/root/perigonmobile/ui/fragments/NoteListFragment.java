/*
 * Shows notes in a card that holds a recycler list, narrowed to an address when one is given in
 * the arguments. Tapping a note opens its detail through the navigator. The add action is wired
 * only while the view model allows new notes, and it reads the address id again from the arguments
 * at the time of the click.
 */
package ch.root.perigonmobile.ui.fragments;

import android.os.Bundle;
import android.os.ParcelUuid;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import ch.root.perigonmobile.databinding.CardNotesBinding;
import ch.root.perigonmobile.navigation.Navigator;
import ch.root.perigonmobile.tools.IntentUtilities;
import ch.root.perigonmobile.ui.clickhandler.NoteItemClickHandler;
import ch.root.perigonmobile.ui.recyclerview.adapter.NoteItemAdapter;
import ch.root.perigonmobile.viewmodel.NoteListViewModel;

import java.util.UUID;

import javax.inject.Inject;

public class NoteListFragment extends Hilt_NoteListFragment {

    /**
     * Fully qualified class name, for use as a fragment tag.
     */
    public static final String TAG  = NoteListFragment.class.getName();
    private static final String ARG_ADDRESS_ID = "addressId";
    private CardNotesBinding _dataBinding;
    private NoteItemAdapter _adapter;
    @Inject Navigator navigator;

    /**
     * A null id is stored as a null parcelable under the key.
     */
    public static NoteListFragment newInstance(@Nullable UUID addressId) {
        Bundle args = new Bundle();
        args.putParcelable(ARG_ADDRESS_ID, addressId == null ? null : new ParcelUuid(addressId));
        NoteListFragment fragment = newInstance();
        fragment.setArguments(args);
        return fragment;
    }

    public static NoteListFragment newInstance() {
        return new NoteListFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NoteItemClickHandler clickHandler = item -> {
            // Does nothing when detached or when the item has no id.
            if (getActivity() != null &&  item.getId() != null) {
                navigator.navigateToNoteDetail(item.getId());
            }
        };

        _dataBinding = CardNotesBinding.inflate(inflater, container, false);
        _dataBinding.recyclerviewNote.setLayoutManager(new LinearLayoutManager(getContext()));

        // Scoped to this fragment, so it survives recreation.
        NoteListViewModel viewModel = new ViewModelProvider(this).get(NoteListViewModel.class);
        _dataBinding.setViewModel(viewModel);
        _dataBinding.setLifecycleOwner(getViewLifecycleOwner());

        subscribeToViewModel(viewModel);

        // The adapter is created after the observers are registered. That is still before any
        // delivery, because LiveData calls observers only once the view lifecycle has started,
        // after onCreateView returns.
        _adapter = new NoteItemAdapter(clickHandler);
        _dataBinding.recyclerviewNote.setAdapter(_adapter);

        // Read on every view creation, so setAddressId is called again after recreation; without
        // an id the view model is not given an address.
        UUID addressId = IntentUtilities.getUUIDExtra(getArguments(), ARG_ADDRESS_ID);
        if(addressId != null) {
            viewModel.setAddressId(addressId);
        }

        return _dataBinding.getRoot();
    }


    /**
     * Binds the view model to the fragment.
     *
     * @param viewModel View model
     */
    protected void subscribeToViewModel(final NoteListViewModel viewModel) {
        viewModel.filteredItemList.observe(getViewLifecycleOwner(), resource -> {
            // The adapter gets data only from a non-null resource, while the binding also receives
            // null.
            if (resource != null) {
                _adapter.setItems(resource.data);
            }

            _dataBinding.setResource(resource);
        });

        // The lambda argument is ignored, and the current value is read back from the LiveData
        // instead.
        viewModel.subTitle.observe(getViewLifecycleOwner(), text -> _dataBinding.setCardSubtitle(viewModel.subTitle.getValue()));

        viewModel.canAddNewNote.observe(getViewLifecycleOwner(), (canAddNewNote) -> {
            // A null handler removes the add action while new notes are not allowed; when allowed,
            // the address id is read at click time.
            _dataBinding.setClickHandler(Boolean.TRUE.equals(canAddNewNote) ? ()-> {
                navigator.navigateToNoteAdd(IntentUtilities.getUUIDExtra(getArguments(), ARG_ADDRESS_ID));
            } : null);
        });
    }
}
