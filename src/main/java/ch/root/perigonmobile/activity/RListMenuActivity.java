/*
 * Shows the menu items that a subclass returns from getMenuItems as a list, and runs the action of
 * the item the user taps. onCreate reads the items once and hands the list itself, not a copy, to
 * MenuItemAdapter. For each row the adapter either builds a standard one-line row with an image
 * and text, or asks the item for its own view. The two kinds are kept apart as view types, so a
 * recycled row is only reused for a row of the same kind.
 */
package ch.root.perigonmobile.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import ch.root.perigonmobile.tools.MenuItem;
import ch.root.perigonmobile.widget.ListItemFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Classic menu screen: a list of menu items; a tap runs the item's action.
 */
public abstract class RListMenuActivity extends RListActivity {

    /**
     * Called once, from onCreate. A null result gives an empty menu.
     */
    protected abstract ArrayList<MenuItem> getMenuItems();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setListAdapter(new MenuItemAdapter(getMenuItems()));
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        // The item comes from the list's adapter. Any object that is not a MenuItem, null
        // included, is ignored.
        Object item = l.getItemAtPosition(position);
        if (item instanceof MenuItem) {
            ((MenuItem) item).invokeMenuItemAction(this);
        }
    }

    /**
     * Items with a default view show their image and text; others bring their own view.
     */
    private static final class MenuItemAdapter extends BaseAdapter {
        private static final int VIEW_TYPE_DEFAULT = 0;
        private static final int VIEW_TYPE_OWN = 1;

        private final List<MenuItem> _items;

        MenuItemAdapter(List<MenuItem> items) {
            // A null list becomes empty, so getCount returns 0 and the screen shows no rows.
            _items = items == null ? new ArrayList<>() : items;
        }

        @Override
        public int getCount() {
            return _items.size();
        }

        @Override
        public MenuItem getItem(int position) {
            return _items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position serves as the id, so an id stays tied to an item only while the list is
            // unchanged.
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // Must equal the number of distinct values getItemViewType returns (0 and 1). ListView
            // expects every type to fall in the range 0 to count - 1.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            // Each kind gets its own type so that ListView only passes a convertView of the
            // matching kind.
            return getItem(position).getUsesDefaultView() ? VIEW_TYPE_DEFAULT : VIEW_TYPE_OWN;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MenuItem item = getItem(position);
            if (!item.getUsesDefaultView()) {
                // The item receives a convertView that it produced itself, so it can reuse that
                // view.
                return item.getView(parent.getContext(), convertView);
            }
            // isSmallImage picks between the small-image and regular-image layouts of the same
            // one-line row.
            return item.isSmallImage()
                    ? ListItemFactory.getOneLineListItemSmallImageLeft(parent.getContext(), item.getText(), item.getImageResId(), convertView)
                    : ListItemFactory.getOneLineListItemImageLeft(parent.getContext(), item.getText(), item.getImageResId(), convertView);
        }
    }
}
