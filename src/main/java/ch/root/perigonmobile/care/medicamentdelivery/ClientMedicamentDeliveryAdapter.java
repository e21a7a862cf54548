/*
 * Pages through delivery detail fragments, one for each id in the list given by setItems, and
 * keeps the pager's pages in step when that list changes. getItemId derives each page's id from
 * the UUID hash. getItemPosition drops pages whose id has vanished, and the notifyDataSetChanged
 * override makes each remaining page report its current index once.
 */
package ch.root.perigonmobile.care.medicamentdelivery;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

class ClientMedicamentDeliveryAdapter extends FragmentPagerAdapter {
    private List<UUID> _items;
    private Set<UUID> _itemsToRefresh;

    public ClientMedicamentDeliveryAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setItems(List<UUID> items) {
        _items = items;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return ClientMedicamentDeliveryFragment.newInstance(_items.get(position));
    }

    @Override
    public int getCount() {
        // With no list set, the pager shows zero pages, though getItem and getItemId still need
        // setItems to have been called first.
        return _items == null ? 0 : _items.size();
    }

    @Override
    public long getItemId(int position) {
        return _items.get(position).hashCode();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        UUID clientMedicamentDeliveryId = ((ClientMedicamentDeliveryFragment) object).getClientMedicamentDeliveryId();

        if (!_items.contains(clientMedicamentDeliveryId)) {
            // The id is gone from the list, so the pager removes this page.
            return POSITION_NONE;
        }

        // Only items still marked in _itemsToRefresh report their position; each mark is consumed once
        if (_itemsToRefresh == null || !_itemsToRefresh.remove(clientMedicamentDeliveryId)) {
            return POSITION_UNCHANGED;
        }

        return _items.indexOf(clientMedicamentDeliveryId);
    }

    @Override
    public void notifyDataSetChanged() {
        // Every current id is marked for one index report before the base call runs its position
        // queries.
        _itemsToRefresh = new HashSet<>(_items);

        super.notifyDataSetChanged();
    }
}
