/*
 * Shows the customer list screen. It inflates the list layout, binds it to a view model, and turns
 * the view model's event streams into two actions: opening a customer's task list, or showing a
 * long toast. Customer data reaches the layout through the binding's resource variable, and item
 * clicks flow back to the view model. On each resume the fragment refreshes its navigation item
 * and asks the sync manager to process pending synchronisation. It reports a localized title, no
 * icon and no action to whatever hosts it as a navigation item.
 */
package ch.root.perigonmobile.cerebral.customer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.common.ui.NavigationItem;
import ch.root.perigonmobile.communication.SyncManager;
import ch.root.perigonmobile.data.type.ClientId;
import ch.root.perigonmobile.navigation.Navigator;
import ch.root.perigonmobile.tools.log.LogT;
import ch.root.perigonmobile.ui.common.Event;
import ch.root.perigonmobile.ui.recyclerview.adapter.BaseItemAdapter;
import ch.root.perigonmobile.util.ObjectUtils;
import ch.root.perigonmobile.widget.DividerItemDecoration;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class CerebralCustomerListFragment extends Hilt_CerebralCustomerListFragment implements NavigationItem {

    private static final String LOG_TAG = "CerebralCustomerListFragment";
    private CerebralCustomerListViewModel _viewModel;
    @Inject
    Navigator _navigator;

    public static CerebralCustomerListFragment newInstance() {
        return new CerebralCustomerListFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        CerebralCustomerListFragmentBinding binding = CerebralCustomerListFragmentBinding.inflate(inflater, container, false);
        // The view model is scoped to this fragment and must exist before the binding and the
        // observers below use it.
        _viewModel = new ViewModelProvider(this).get(CerebralCustomerListViewModel.class);

        initializeRecyclerView(binding.recyclerViewCustomers);

        // Setting the lifecycle owner lets the LiveData expressions in the layout be observed. The
        // owner is the view's lifecycle, so observation ends with the view rather than with the
        // fragment.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        binding.setViewModel(_viewModel);

        _viewModel.getShowCustomerTasks().observe(getViewLifecycleOwner(), this::handleShowCustomerTasks);
        _viewModel.getShowError().observe(getViewLifecycleOwner(), this::handleShowError);
        _viewModel.getCustomers().observe(getViewLifecycleOwner(), binding::setResource);
        // Each new group selection scrolls the list back to the top, because the old scroll
        // position belonged to another group's list.
        _viewModel.selectedGroupId.observe(getViewLifecycleOwner(), uuid -> binding.recyclerViewCustomers.scrollToPosition(0));

        return binding.getRoot();
    }

    private void initializeRecyclerView(RecyclerView recyclerView) {
        recyclerView.setAdapter(createRecyclerViewAdapter());

        // Without a context the list still works, only without dividers, and the gap is logged as
        // a warning.
        if (getContext() == null) {
            LogT.w(LOG_TAG, "Could not initialize DividerItemDecoration for cerebral customer address recycler view because android context was null.");
        } else {
            recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayout.VERTICAL));
        }
    }

    private BaseItemAdapter.Default createRecyclerViewAdapter() {
        BaseItemAdapter.Default adapter = new BaseItemAdapter.Default();

        // Each CustomerAddressItem is rendered with the customer address row layout, and clicks on
        // it are routed to onCustomerAddressItemClicked.
        adapter.registerLayout(CustomerAddressItem.class,
                R.layout.item_cerebral_customer_address,
                (CustomerAddressItemClickHandler) this::onCustomerAddressItemClicked);

        return adapter;
    }

    private void onCustomerAddressItemClicked(CustomerAddressItem item) {
        _viewModel.onCustomerAddressSelected(item);
    }

    private void handleShowError(Event<String> errorEvent) {
        if (errorEvent == null) {
            return;
        }

        // Events whose content comes back null, or that arrive with no context attached, are
        // dropped without a toast.
        String error = errorEvent.getContentIfNotHandled();

        if (error == null || getContext() == null) {
            return;
        }

        Toast.makeText(getContext(), error, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onResume() {
        super.onResume();

        _viewModel.updateNavigationItem(this);
        // Pending synchronisation is triggered whenever this screen becomes visible again, not
        // only on first display.
        SyncManager.getInstance().processPendingSync();
    }

    private void handleShowCustomerTasks(Event<ClientId> event) {
        if (event != null) {
            ClientId clientId = event.getContentIfNotHandled();
            if (clientId != null) {
                _navigator.navigateToCerebralTaskList(clientId);
            }
        }
    }

    @Nullable
    @Override
    public String getTitle() {
        // The title is looked up through the attached context, so the result may be null, as the
        // annotation allows.
        return ObjectUtils.tryGet(getContext(), context -> context.getString(R.string.MenuCustomer));
    }

    @Override
    public int getNavigationIcon() {
        // Zero is not a valid resource id, so no navigation icon is supplied.
        return 0;
    }

    @Override
    public boolean isActionAvailable() {
        return false;
    }

    @Override
    public void performAction() {
        // this fragment has no action
    }
}
