/*
 * Lists a customer's to-do messages, or those of all customers when no id is given, from an inbox
 * folder that PerigonInfoData supplies. onCreate reads the optional customer id and gets the
 * folder. onStart builds the adapter, and onResume registers the fragment with the folder and
 * starts a load. The folder's onLoaded and onModified callbacks push sorted messages into the
 * adapter, and onPause unregisters the fragment.
 */
package ch.root.perigonmobile.perigoninfoview;

import android.os.Bundle;
import android.os.ParcelUuid;

import ch.root.perigonmobile.data.BaseData;
import ch.root.perigonmobile.data.DataListener;
import ch.root.perigonmobile.data.entity.Message;
import ch.root.perigonmobile.perigoninfodata.PerigonInfoData;
import ch.root.perigonmobile.perigoninfodata.folder.CustomerInboxFolder;
import ch.root.perigonmobile.perigoninfodata.folder.PlannedCustomerInboxFolder;
import ch.root.perigonmobile.tools.IntentUtilities;
import ch.root.perigonmobile.widget.fragment.ListFragment;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;

/**
 * Fragment to display to-dos of a customer.
 */
public class CustomerToDoListFragment extends ListFragment<MessageListAdapter> {

    private CustomerInboxFolder _folder;
    private UUID _customerId;

    /**
     * Creates a new instance of the {@link CustomerToDoListFragment}.
     *
     * @param customerId Identifies a customer for which the to-dos should be returned,
     *                   or {@code null} for to-dos of all customers.
     * @return A new instance of a {@link CustomerToDoListFragment}.
     */
    public static CustomerToDoListFragment newInstance(UUID customerId) {
        Bundle arguments = new Bundle();
        // A null id leaves the key out, and onCreate reads a missing key as all customers.
        if (customerId != null) {
            arguments.putParcelable("ch.root.perigonmobile.CUSTOMER_ID", new ParcelUuid(customerId));
        }

        CustomerToDoListFragment fragment = new CustomerToDoListFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null && getArguments().containsKey("ch.root.perigonmobile.CUSTOMER_ID")) {
            _customerId = IntentUtilities.getUUIDExtra(getArguments(), "ch.root.perigonmobile.CUSTOMER_ID");
        }

        // The folder may be null, so every later method checks it before use.
        _folder = PerigonInfoData.getInstance().createOrGetCustomerInboxFolder(_customerId);
    }

    private void setDataOnAdapter() {
        MessageListAdapter adapter = getListAdapter();
        // Returns without changes when the adapter or the folder is missing, and the adapter keeps
        // its current data.
        if (adapter == null || _folder == null) {
            return;
        }

        Collection<Message> messages;
        // Only the all-customers view of a planned folder is narrowed to active messages. A folder
        // for one customer lists all of its messages.
        if (_customerId == null && _folder instanceof PlannedCustomerInboxFolder) {
            messages = ((PlannedCustomerInboxFolder)_folder).getActiveMessages();
        } else {
            messages = _folder.getMessages();
        }

        // The collection is copied into a list so it can be sorted without changing the folder's
        // own collection.
        List<Message> sortedMessages = new ArrayList<>(messages);
        sortedMessages.sort(Message.COMPARATOR_TODO);

        adapter.setData(sortedMessages);
    }

    @Override
    protected void load(boolean refresh) {
        if (_folder == null) {
            return;
        }

        // onResume passes false, so resuming loads the folder instead of refreshing it.
        if (refresh) {
            _folder.refresh();
        } else {
            _folder.load();
        }
    }

    @Override
    public void onLoaded(String updatedIdentifier) {
        // The listener is set again on each load because onStart replaces the adapter. It ignores
        // a null message or a missing folder.
        getListAdapter().setItemClickListener(message -> {
            if (message == null || _folder == null) {
                return;
            }

            getActivity().startActivity(MessageActivity.createMessageDetailIntent(getActivity(),
                    message.getMessageId(), _folder.getIdentifier(), _customerId));
        });

        // Data is set first, then the base class runs, then the footer offers more items only when
        // a folder exists and reports canLoadMore.
        setDataOnAdapter();
        super.onLoaded(updatedIdentifier);
        getListAdapter().updateFooter(_folder != null && _folder.canLoadMore(), false, null);
    }

    @Override
    public void onModified(DataListener.Action action, Object[] data) {
        // An added entry is handled as a full reload of the adapter data followed by
        // notifyDataSetChanged. Other actions go to the base class.
        if (action == DataListener.Action.Added) {
            this.onLoaded(null);
            getListAdapter().notifyDataSetChanged();
        } else {
            super.onModified(action, data);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Pairs with registerListener in onResume, so folder updates stop reaching the fragment
        // while it is paused.
        if (_folder != null) {
            _folder.removeListener(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (_folder != null) {
            _folder.registerListener(this);

            // Shows the loading state before load(false) runs if the folder is not yet initialized
            // or is still loading.
            if (_folder.getStatus() != BaseData.DataStatus.Initialized || _folder.isLoading()) {
                onLoading(null);
            }
        }

        load(false);
    }

    @Override
    public void onStart() {
        super.onStart();

        setListAdapter(new MessageListAdapter(_folder));
    }
}
