package ch.root.perigonmobile.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.databinding.CardImportantNoticeBinding;
import ch.root.perigonmobile.navigation.Navigator;
import ch.root.perigonmobile.tools.log.LogT;
import ch.root.perigonmobile.ui.clickhandler.ToDoItemListener;
import ch.root.perigonmobile.ui.recyclerview.adapter.BaseItemAdapter;
import ch.root.perigonmobile.ui.recyclerview.diffutil.DynamicItemCallback;
import ch.root.perigonmobile.util.BundleUtils;
import ch.root.perigonmobile.viewmodel.ImportantNoticeViewModel;
import ch.root.perigonmobile.vo.ui.ImportantNoteItem;
import ch.root.perigonmobile.vo.ui.PlannedTimeNoteItem;
import ch.root.perigonmobile.vo.ui.StandardItem;
import ch.root.perigonmobile.vo.ui.ToDoItem;
import ch.root.perigonmobile.widget.DividerItemDecoration;

import java.util.UUID;

import javax.inject.Inject;

/**
 * Displays important notices and to-dos.
 */
public class ImportantNoticeFragment extends Hilt_ImportantNoticeFragment {

    public static final String TAG = ImportantNoticeFragment.class.getName();

    private static final String ARG_PLANNED_TIME_ID = "perigonMobile:plannedTimeId";
    private static final String ARG_ADDRESS_ID = "perigonMobile:addressId";

    @Inject
    Navigator navigator;

    /**
     * The planned time ID goes into the arguments bundle, so it survives when the fragment is
     * recreated. Each factory stores only one of the two IDs.
     */
    static ImportantNoticeFragment newInstanceForPlannedTime(@NonNull UUID plannedTimeId) {
        Bundle args = new BundleUtils.Builder()
                .withUuid(ARG_PLANNED_TIME_ID, plannedTimeId)
                .getBundle();

        ImportantNoticeFragment fragment = new ImportantNoticeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static ImportantNoticeFragment newInstanceForAddress(@NonNull UUID addressId) {
        Bundle args = new BundleUtils.Builder()
                .withUuid(ARG_ADDRESS_ID, addressId)
                .getBundle();

        ImportantNoticeFragment fragment = new ImportantNoticeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Initializes the UI of the fragment.
     *
     * @param inflater           the inflater to inflate the UI
     * @param container          the container to inflate the UI
     * @param savedInstanceState the saved instance
     * @return the view representing the UI
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view model is scoped to this fragment, so it survives configuration changes while
        // the view is rebuilt.
        ImportantNoticeViewModel viewModel = new ViewModelProvider(this).get(ImportantNoticeViewModel.class);

        CardImportantNoticeBinding dataBinding = CardImportantNoticeBinding.inflate(inflater, container, false);
        // The view lifecycle owner keeps the binding's LiveData observers from outliving the view.
        dataBinding.setLifecycleOwner(getViewLifecycleOwner());
        dataBinding.setViewModel(viewModel);

        BaseItemAdapter.Default adapter = new BaseItemAdapter.Default();
        // Every item class the list can hold needs a layout here and a diff callback below. Only
        // to-do items get a click listener.
        adapter.registerLayout(ImportantNoteItem.class, R.layout.item_important_note);
        adapter.registerLayout(PlannedTimeNoteItem.class, R.layout.item_planned_time_note);
        adapter.registerLayout(ToDoItem.class, R.layout.item_to_do, (ToDoItemListener) this::handleToDoItemClick);
        adapter.registerLayout(StandardItem.class, R.layout.item_standard);
        adapter.diffUtilItemCallback = new DynamicItemCallback.Builder<ch.root.perigonmobile.vo.ui.BaseItem>()
                .with(ImportantNoteItem.class, ImportantNoteItem.DiffUtil.CALLBACK)
                .with(PlannedTimeNoteItem.class, PlannedTimeNoteItem.DiffUtil.CALLBACK)
                .with(ToDoItem.class, ToDoItem.DiffUtil.CALLBACK)
                .with(StandardItem.class, StandardItem.DiffUtil.CALLBACK)
                .build();
        dataBinding.recyclerviewImportantNotice.setAdapter(adapter);

        Context context = getContext();
        // The context is null when the fragment is not attached. The divider is then skipped, but
        // the list still works.
        if (context != null) {
            dataBinding.recyclerviewImportantNotice.addItemDecoration(new DividerItemDecoration(context, LinearLayout.VERTICAL));
        }

        // Runs after the adapter is attached, so the data the view model publishes reaches the
        // list.
        initializeViewModel(viewModel);

        return dataBinding.getRoot();
    }

    /**
     * Determines if we are showing notices for a planned time or a client and calls the view
     * model with the specific address or planned time id.
     *
     * @param viewModel the view model
     */
    private void initializeViewModel(ImportantNoticeViewModel viewModel) {
        UUID plannedTimeId = BundleUtils.getUuid(getArguments(), ARG_PLANNED_TIME_ID);
        UUID addressId = BundleUtils.getUuid(getArguments(), ARG_ADDRESS_ID);

        // Planned time takes precedence: if both IDs are present, the address ID is ignored.
        if (plannedTimeId != null) {
            viewModel.setPlannedTimeId(plannedTimeId);
            return;
        }

        if (addressId != null) {
            viewModel.setAddressId(addressId);
            return;
        }

        // With neither ID, the view model is left unconfigured and the list stays empty.
        LogT.w(TAG, "Neither a planned time ID nor an address ID was provided, not data will be shown");
    }

    /**
     * Handles the navigation to the detail view of a to-do when a to-do is clicked.
     *
     * @param noticeId         the ID of the message belonging to the to-do that was clicked
     * @param folderIdentifier the folder identifier of the message belonging to the to-do that was clicked
     * @param clientId         the ID of the client to whom the to-do belongs
     */
    private void handleToDoItemClick(UUID noticeId, String folderIdentifier, UUID clientId) {
        // Without a client ID there is no target to navigate to, so the click is ignored.
        if (clientId == null) {
            return;
        }

        navigator.navigateToCustomerToDo(noticeId, folderIdentifier, clientId);
    }

    /**
     * Gets the address ID that this fragment is showing notices for.
     *
     * @return the address ID that this fragment is showing notices for / can be null in case info is based on planned time
     */
    public UUID getAddressId() {
        // Returns null when the fragment was built for a planned time.
        return BundleUtils.getUuid(getArguments(), ARG_ADDRESS_ID);
    }
}
