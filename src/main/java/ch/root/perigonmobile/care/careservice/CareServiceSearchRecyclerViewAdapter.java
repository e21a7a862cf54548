/*
 * Binds care services, grouped under care service groups, to an expandable RecyclerView and
 * reports user actions to an InteractionListener. update copies an ordered group-to-services map
 * into a group list, which sets the display order, and a group-keyed map of service lists, then
 * redraws. The base class asks for counts and binding parameters by group and child position, and
 * lookups here resolve those positions, or a flat adapter position, to a service, with range
 * checks that turn bad positions into null. Tapping a child and its context menu's "Details" item
 * request the detail view; "Apply" requests selection. Expanded groups can be read and restored as
 * sets of group ids.
 */
package ch.root.perigonmobile.care.careservice;

import android.util.Pair;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.data.ExpandableRecyclerViewAdapter;
import ch.root.perigonmobile.data.entity.CareService;
import ch.root.perigonmobile.data.entity.CareServiceGroup;
import ch.root.perigonmobile.tools.DoubleT;
import ch.root.perigonmobile.widget.ListItemFactory;
import ch.root.perigonmobile.widget.ViewFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * An {@link ExpandableRecyclerViewAdapter} to bind {@link CareService}s, grouped by their
 * {@link CareServiceGroup}s, to a RecyclerView.
 */
public class CareServiceSearchRecyclerViewAdapter extends ExpandableRecyclerViewAdapter {

    /**
     * Implement this to handle user actions.
     */
    interface InteractionListener {
        /**
         * Called when user selects an item.
         */
        void onSelectCareService(final UUID careServiceId);

        /**
         * Called when user wants to show an item in detail.
         */
        void onShowCareService(final UUID careServiceId);
    }

    /**
     * A view holder for a single care service item.
     */
    private class ChildViewHolder extends ExpandableRecyclerViewAdapter.ChildViewHolder<BaseBindingParameter<CareService>>
            implements View.OnCreateContextMenuListener, MenuItem.OnMenuItemClickListener {
        private final TextView _textView1;
        private final TextView _textView2;
        /**
         * Item ids for the two context menu entries, matched in onMenuItemClick.
         */
        private static final int MENU_SHOW_CARE_SERVICE = 0;
        private static final int MENU_SELECT_CARE_SERVICE = 1;

        public ChildViewHolder(View itemView) {
            super(itemView);
            _textView1 = itemView.findViewById(R.id.textView1);
            _textView2 = itemView.findViewById(R.id.textView2);
            // A long press on a service row opens a context menu built by this holder.
            itemView.setOnCreateContextMenuListener(this);
        }

        @Override
        public void bind(final BaseBindingParameter<CareService> parameter) {
            if (parameter == null || itemView == null) {
                return;
            }

            // The background is chosen again on every bind, so a recycled view does not keep the
            // previous item's background.
            if (parameter.isSelectable()) {
                itemView.setBackgroundResource(ViewFactory.getThemedSelectableItemBackgroundResId());
            } else {
                itemView.setBackgroundResource(android.R.color.transparent);
            }

            final CareService careService = parameter.getDataObject();

            if (careService != null) {
                if (_textView1 != null) {
                    _textView1.setText(careService.getShownNumber());
                }

                if (_textView2 != null) {
                    // A null service name is shown as the literal "NULL_NAME" rather than left
                    // blank.
                    _textView2.setText(careService.getName() == null ? "NULL_NAME" : careService.getName());
                }
            }
        }

        @Override
        public void onCreateContextMenu(final ContextMenu menu, final View view,
                                        final ContextMenu.ContextMenuInfo menuInfo) {
            // Both entries share group 0 and order 0 and each reports back to this holder.
            menu.add(0, MENU_SHOW_CARE_SERVICE, 0, R.string.LabelDetails)
                    .setOnMenuItemClickListener(this);
            menu.add(0, MENU_SELECT_CARE_SERVICE, 0, R.string.LabelApply)
                    .setOnMenuItemClickListener(this);
        }

        @Override
        public boolean onMenuItemClick(final MenuItem menuItem) {
            switch (menuItem.getItemId()) {
                case MENU_SHOW_CARE_SERVICE:
                    // The position is read when the menu item is clicked, so it refers to the
                    // row's current place in the adapter.
                    onShowCareService(getAdapterPosition());
                    return true;

                case MENU_SELECT_CARE_SERVICE:
                    onSelectCareService(getAdapterPosition());
                    return true;

                default:
                    return false;
            }
        }
    }

    /**
     * A view holder for a care service group header.
     */
    private class GroupViewHolder extends ExpandableRecyclerViewAdapter.GroupViewHolder<GroupBindingParameter<CareServiceGroup>> {
        private final TextView _textView;

        public GroupViewHolder(final View itemView) {
            super(itemView);
            _textView = itemView.findViewById(R.id.textView1);
        }

        @Override
        public void bind(final GroupBindingParameter<CareServiceGroup> parameter) {
            if (parameter == null || itemView == null) {
                return;
            }

            // Same background choice as the child rows, redone on each bind for recycled views.
            if (parameter.isSelectable()) {
                itemView.setBackgroundResource(ViewFactory.getThemedSelectableItemBackgroundResId());
            } else {
                itemView.setBackgroundResource(android.R.color.transparent);
            }

            if (_textView != null) {
                // A null group is shown as the literal "NULL_REFERENCE".
                _textView.setText(parameter.getDataObject() == null ? "NULL_REFERENCE" : parameter.getDataObject().getName());
            }
        }
    }

    /**
     * Display order of the groups; each group is also a key into _itemsSource, so lookups depend
     * on CareServiceGroup's equals and hashCode. Both collections are refilled together in update.
     */
    private final List<CareServiceGroup> _groups = new ArrayList<>();
    private final HashMap<CareServiceGroup, List<CareService>> _itemsSource = new HashMap<>();
    private InteractionListener _listener;

    public CareServiceSearchRecyclerViewAdapter(final LinkedHashMap<CareServiceGroup, List<CareService>> itemsSource) {
        super(true);
        // A null source, as the search fragment passes, leaves the adapter with no groups.
        update(itemsSource);
    }

    /**
     * Gets the appropriate {@link CareService} from the data source
     * defined by the given group and child position parameters.
     *
     * @param groupPosition     The group position.
     * @param childPosition     The child position.
     * @return                  The appropriate item or null.
     */
    private CareService getCareService(int groupPosition, int childPosition) {
        // Both positions are checked against 0 and size minus one before any get call. Example:
        // with 3 groups a groupPosition of 3 returns null instead of throwing; a group with an
        // empty list returns null for any child.
        if (DoubleT.isInRange(0, _groups.size() - 1, groupPosition)) {
            final List<CareService> careServiceGroup = _itemsSource.get(_groups.get(groupPosition));
            if (careServiceGroup != null && DoubleT.isInRange(0, careServiceGroup.size() - 1, childPosition)) {
                return careServiceGroup.get(childPosition);
            }
        }
        return null;
    }

    /**
     * Gets the appropriate {@link CareService} from the data source
     * defined by the given adapter position parameter.
     *
     * @param adapterPosition   The position in the RecyclerView adapter.
     * @return                  The appropriate item or null.
     */
    private CareService getCareService(int adapterPosition) {
        // getChildPosition maps a flat adapter position to a group and child position pair; a null
        // pair or a negative part returns null.
        final Pair<Integer, Integer> childPosition = getChildPosition(adapterPosition);
        if (childPosition != null && childPosition.first > -1 && childPosition.second > -1) {
            return getCareService(childPosition.first, childPosition.second);
        }
        return null;
    }

    /**
     * Invoked when the user chooses to apply an item from its context menu.
     *
     * @param adapterPosition   The adapter position.
     */
    private void onSelectCareService(int adapterPosition) {
        // Nothing is reported when no listener is set or the position no longer resolves to a
        // service.
        if (_listener != null) {
            final CareService careService = getCareService(adapterPosition);
            if (careService != null) {
                _listener.onSelectCareService(careService.getCareServiceId());
            }
        }
    }

    /**
     * Invoked when the user chooses to show the details of an item from its context menu.
     *
     * @param adapterPosition   The adapter position.
     */
    private void onShowCareService(int adapterPosition) {
        if (_listener != null) {
            final CareService careService = getCareService(adapterPosition);
            if (careService != null) {
                _listener.onShowCareService(careService.getCareServiceId());
            }
        }
    }

    /**
     * Sets the listener the user interaction will be passed to.
     *
     * @param listener      A listener.
     */
    void setListener(final InteractionListener listener) {
        _listener = listener;
    }

    @Override
    protected BaseBindingParameter getChildBindingParameter(final int groupPosition, final int childPosition) {
        // The parameter is built for any position; a position that does not resolve carries a null
        // service, which bind then leaves unchanged.
        return new BaseBindingParameter<CareService>(getCareService(groupPosition, childPosition), true, false) {};
    }

    @Override
    protected int getChildCount(int groupPosition) {
        // A group whose list is null counts as having no children.
        final List<CareService> careServices = _itemsSource.get(_groups.get(groupPosition));
        return careServices == null ? 0 : careServices.size();
    }

    @Override
    protected GroupBindingParameter getGroupBindingParameter(final int groupPosition) {
        return new GroupBindingParameter<>(_groups.get(groupPosition), true, false, isExpanded(groupPosition));
    }

    @Override
    protected int getGroupCount() {
        return _groups.size();
    }

    @Override
    protected void onChildClick(int groupPosition, int childPosition) {
        if (_listener != null) {
            final CareService careService = getCareService(groupPosition, childPosition);
            if (careService != null) {
                _listener.onShowCareService(careService.getCareServiceId());
            }
        }
    }

    @Override
    protected CareServiceSearchRecyclerViewAdapter.ChildViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        return new ChildViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_care_service, parent, false));
    }

    @Override
    protected CareServiceSearchRecyclerViewAdapter.GroupViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        // Group headers use a one-line list item from ListItemFactory with an empty initial text,
        // which bind replaces with the group name.
        return new GroupViewHolder(ListItemFactory.getOneLineListItemImageLeft(parent.getContext(), "", 0, null));
    }

    public Set<UUID> getExpandedGroupIds() {
        Set<UUID> ids = new HashSet<>();

        // Only groups currently in the list are checked, and null groups or group ids are skipped,
        // so the result can be smaller than the number of expanded rows.
        for (int i = 0; i < _groups.size(); i++) {
            if (isExpanded(i)) {
                final CareServiceGroup group = _groups.get(i);

                if (group != null && group.getCareServiceGroupId() != null) {
                    ids.add(group.getCareServiceGroupId());
                }
            }
        }

        return ids;
    }

    public void setExpandedGroupIds(Set<UUID> expandedGroupIds) {
        // A null set leaves every group's state unchanged; otherwise each loaded group is set
        // expanded exactly when its id is in the set, so this has effect only on groups loaded by
        // an earlier update.
        if (expandedGroupIds != null) {
            for (int i = 0; i < _groups.size(); i++) {
                final CareServiceGroup group = _groups.get(i);
                setExpanded(i, group != null && expandedGroupIds.contains(group.getCareServiceGroupId()));
            }
        }
    }

    /**
     * Replaces the current data source with the entries of the given one.
     *
     * @param newItemsSource The data source.
     */
    public void update(final LinkedHashMap<CareServiceGroup, List<CareService>> newItemsSource) {
        // Both collections are cleared first so that groups missing from the new source are
        // dropped, not kept from the previous search.
        _itemsSource.clear();
        _groups.clear();

        if (newItemsSource != null) {
            for (Map.Entry<CareServiceGroup, List<CareService>> entry : newItemsSource.entrySet()) {
                _groups.add(entry.getKey());
                _itemsSource.put(entry.getKey(), entry.getValue());
            }
        }

        // A full refresh is sent because groups and their children can all change between
        // searches.
        notifyDataSetChanged();
    }
}
