package ch.root.perigonmobile.addressview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.data.entity.AddressSearchItem;
import ch.root.perigonmobile.widget.ListItemFactory;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Adapter class for displaying address search results in a list.
 */
class AddressAdapter extends BaseAdapter
{
    /**
     * Contains all search items to display. This list should only be
     * changed inside of buildList(). The best way to change the values
     * displayed is to change the SearchController.SearchResult in the search controller.
     */
    private final ArrayList<AddressSearchItem> addressSearchItems = new ArrayList<>();

    /**
     * Initializes the adapter and builds the list.
     */
    public AddressAdapter() {
        // Filling the list here gives getCount the current result before the first
        // notifyDataSetChanged.
        super();
        buildList();
    }

    /**
     * Builds the internal search item list with values from the address data search controller.
     */
    private void buildList() {
        Collection<AddressSearchItem> searchItems = PerigonMobileApplication.getInstance()
                                                                             .getAddressData()
                                                                             .getSearchController()
                                                                             .getMostActualSearchResult();
        // A null search result keeps the items already shown instead of clearing them.
        if(searchItems != null) {
            addressSearchItems.clear();
            addressSearchItems.addAll(searchItems);
        }
    }

    @Override
    public int getCount() {
        return addressSearchItems.size();
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids change whenever the list is rebuilt.
        return position;
    }

    @Override
    public Object getItem(int position) {
        return addressSearchItems.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AddressSearchItem addressSearchItem = addressSearchItems.get(position);

        // show some identifiers
        String identifier = null;
        // Customer gives one label, employee gives another, and both give "Customer label /
        // Employee label". Neither leaves identifier null.
        if(addressSearchItem.isCustomer()) {
            identifier = parent.getContext().getString(R.string.LabelCustomer);
        }

        if(addressSearchItem.isEmployee()) {
            if(identifier == null) {
                identifier = parent.getContext().getString(R.string.LabelEmployee);
            } else {
                identifier += " / " + parent.getContext().getString(R.string.LabelEmployee);
            }
        }

        // format address
        return ListItemFactory.getTwoLineListItemTextIndicatorTopRight(parent.getContext(),
                                                                       addressSearchItem.getTitlePrefixFullName(),
                                                                       addressSearchItem.getAddressSingleLine(),
                                                                       identifier,
                                                                       convertView);
    }

    @Override
    public void notifyDataSetChanged() {
        // The list is rebuilt before super is notified, so the views that get redrawn read the new
        // items. This override is the only refresh path.
        buildList();
        super.notifyDataSetChanged();
    }
}
