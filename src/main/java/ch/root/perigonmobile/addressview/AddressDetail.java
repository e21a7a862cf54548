/*
 * Shows the details of one address as an expandable list. onResume takes the address UUID from the
 * launching intent and serves the details from the shared address detail cache, or else loads them
 * with AddressDetailLoadTask while a centred progress indicator shows. It stores a loaded result
 * back into that cache and hands the details to AddressDetailAdapter. The details are parcelled
 * into the saved instance state, so a recreated activity restores them and skips the reload.
 * Tapping the address group or a contact child starts the matching intent through IntentHelper.
 */
package ch.root.perigonmobile.addressview;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.activity.IntentHelper;
import ch.root.perigonmobile.activity.RExpandableListActivity;
import ch.root.perigonmobile.addressdata.AddressDetailLoadTask;
import ch.root.perigonmobile.addressdata.AddressDetails;
import ch.root.perigonmobile.data.entity.AddressContact;
import ch.root.perigonmobile.tools.AsyncResultListener;
import ch.root.perigonmobile.tools.ExceptionHelper;

import java.util.UUID;

public class AddressDetail extends RExpandableListActivity
{
    /**
     * Intent extra key whose value must be the address UUID, since onResume casts it directly to
     * UUID.
     */
    public static final String INTENT_ADDRESS = "ADDRESSID";

    /**
     * Bundle key under which the parcelled details survive recreation of the activity.
     */
    private static final String KEY_DATA = "D";

    private AddressDetails addressDetails;

    private ExpandableListView.OnGroupClickListener groupClickListener = new ExpandableListView.OnGroupClickListener()
    {
        @Override
        public boolean onGroupClick(ExpandableListView expandableListView, View listItemView, int groupPosition, long id) {
            boolean handled = false;

            // Only the address group is handled; when its intent is handled, returning true
            // consumes the click so the group neither expands nor collapses, while every other
            // group returns false and keeps the default behaviour.
            switch (groupPosition) {
                case AddressDetailAdapter.GROUP_ADDRESS: {
                    handled = IntentHelper.handleAddressIntent(listItemView.getContext(), addressDetails.getAddress());
                }
            }

            return handled;
        }
    };

    /**
     * Returns the adapter set in onCreate, or creates and sets one when none exists yet; the cast
     * expects this adapter type to be the only one set on the list.
     */
    private AddressDetailAdapter getOrCreateListAdapter() {
        AddressDetailAdapter listAdapter;
        ExpandableListAdapter adapter = getExpandableListAdapter();

        if(adapter == null) {
            listAdapter = new AddressDetailAdapter();
            setListAdapter(listAdapter);
        } else {
            listAdapter = (AddressDetailAdapter) adapter;
        }

        return listAdapter;
    }

    @Override
    protected void onRestoreInstanceState(Bundle bundle) {
        // Restores details parcelled by onSaveInstanceState, which lets onResume show them without
        // reloading.
        if(bundle.containsKey(KEY_DATA)) {
            addressDetails = bundle.getParcelable(KEY_DATA);
        }

        super.onRestoreInstanceState(bundle);
    }

    @Override
    protected void onResume() {
        // Details that are already present are only rebound to the adapter in the else branch;
        // otherwise they are looked up by the intent's address id.
        if(addressDetails == null) {
            Object lastDataId = getIntent().getExtras().get(INTENT_ADDRESS);

            if(lastDataId != null) {
                UUID addressId = (UUID) lastDataId;

                // try to get the address detail data from the cache
                AddressDetails data = (AddressDetails) PerigonMobileApplication.getInstance().getAddressData().getAddressDetailCache().get(addressId, false);

                // A cache hit is shown at once; a miss starts an asynchronous load behind a
                // progress indicator.
                if(data != null) {
                    this.addressDetails = data;
                    getOrCreateListAdapter().setAddressDetails(this.addressDetails);
                } else {
                    showProgressCentered(getText(R.string.LabelLoadingDetails));
                    new AddressDetailLoadTask(new AsyncResultListener<AddressDetails>() {
                        @Override
                        public void onError(Exception exception) {
                            // If hiding the progress or the normal handling throws, that new
                            // exception is handled instead.
                            try {
                                hideProgressCentered();
                                handleException(exception);
                            } catch (Exception ex) {
                                handleException(ex);
                            }
                        }

                        @Override
                        public void onResponse(AddressDetails result) {
                            hideProgressCentered();
                            addressDetails = result;

                            // Only results that carry an address are cached, keyed by that
                            // address's own id; a null result still reaches the adapter, which
                            // then shows no groups.
                            if(result != null && result.getAddress() != null) {
                                PerigonMobileApplication.getInstance().getAddressData().getAddressDetailCache().put(result.getAddress().getAddressId(), result);
                            }

                            getOrCreateListAdapter().setAddressDetails(addressDetails);
                        }
                    }).execute(addressId);
                }
            }
        } else {
            getOrCreateListAdapter().setAddressDetails(addressDetails);
        }

        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if(addressDetails != null) {
            outState.putParcelable(KEY_DATA, addressDetails);
        }

        super.onSaveInstanceState(outState);
    }

    @Override
    public int getBackImageResource() {
        Bundle extras = getIntent().getExtras();
        // Bundle.getInt gives 0 when the extras exist but hold no BACKIMG entry; the default back
        // image is used only when there are no extras at all.
        return extras != null ? extras.getInt("BACKIMG") : R.drawable.adress_book_back;
    }

    @Override
    public String getViewTitle() {
        return getString(R.string.LabelAddressDetails);
    }

    @Override
    public void handleException(final Exception e) {
        try {
            // Falls back to an error snackbar when the inherited handling itself throws.
            super.handleException(e);
        } catch (final Exception ex) {
            ExceptionHelper.showErrorSnackbar(this, ex);
        }
    }

    @Override
    public boolean onChildClick(ExpandableListView expandableListView, View listItemView, int groupPosition, int childPosition, long id) {
        AddressDetailAdapter adapter = getOrCreateListAdapter();
        switch (groupPosition) {
            // Contact children open the matching contact intent, and the instanceof check turns
            // any other child value into null before it is passed on; all other groups go to the
            // inherited handling.
            case AddressDetailAdapter.GROUP_ADDRESSCONTACT: {
                Object adapterValue = adapter.getChild(groupPosition, childPosition);
                AddressContact contact = adapterValue != null && adapterValue instanceof AddressContact ? (AddressContact) adapterValue : null;
                return IntentHelper.handleAddressContactIntent(listItemView.getContext(), contact);
            }
        }

        return super.onChildClick(expandableListView, listItemView, groupPosition, childPosition, id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.expandablelistview);

        ExpandableListView listView = getExpandableListView();
        // The progress bar stays visible as the empty view while the adapter has no details and
        // therefore zero groups.
        listView.setEmptyView(new ProgressBar(this));
        listView.setGroupIndicator(null);
        listView.setChildIndicator(null);
        listView.setOnGroupClickListener(groupClickListener);

        // create the adapter
        getOrCreateListAdapter();
    }

    @Override
    public int getTitleImageResource() {
        return R.drawable.adress_book;
    }
}
