package ch.root.perigonmobile.data;

import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ch.root.perigonmobile.tools.DoubleT;
import ch.root.perigonmobile.tools.delegate.FunctionR0I1;

import java.util.HashMap;
import java.util.Map;

/**
 * Abstract adapter for expandable recycler views.
 * Mostly analogous to {@link android.widget.ExpandableListAdapter}
 */
public abstract class ExpandableRecyclerViewAdapter extends SelectableRecyclerViewAdapter<ExpandableRecyclerViewAdapter.ViewHolder> {

    //region Members
    private final HashMap<Integer, Integer> _childViewTypeMapping = new HashMap<>();
    /**
     * Holds one entry per group that isExpanded has been asked about. A missing entry means the
     * group still uses the constructor default.
     */
    private final HashMap<Integer, Boolean> _expansionMap = new HashMap<>();
    private final HashMap<Integer, Integer> _groupViewTypeMapping = new HashMap<>();
    /**
     * Row clicks on group holders toggle expansion first and then call onGroupClick. Rows that map
     * to no group are ignored.
     */
    private final ViewHolderListener _groupViewHolderListener = new ViewHolderListener() {
        @Override
        public void onClick(ViewHolder sender, int adapterPosition) {
            int groupPosition = getGroupPosition(adapterPosition);
            if (groupPosition > -1) {
                toggleGroup(groupPosition);
                onGroupClick(groupPosition);
            }
        }

        // Fires only when the new value differs from isGroupChecked, so setting a checkbox to the
        // value it already shows raises no callback.
        @Override
        public void onIsCheckedChanged(ViewHolder sender, int adapterPosition, boolean isChecked) {
            int groupPosition = getGroupPosition(adapterPosition);
            if (groupPosition > -1 && isGroupChecked(groupPosition) != isChecked) {
                onGroupCheckedChanged(groupPosition, isChecked);
            }
        }
    };
    private final ViewHolderListener _childViewHolderListener = new ViewHolderListener() {
        @Override
        public void onClick(ViewHolder sender, int adapterPosition) {
            Pair<Integer, Integer> position = getChildPosition(adapterPosition);
            if (position != null && position.first > -1 && position.second > -1) {
                onChildClick(position.first, position.second);
            }
        }

        // Compares against the child's bound isChecked, so binding a row to its existing state
        // raises no callback.
        @Override
        public void onIsCheckedChanged(ViewHolder sender, int adapterPosition, boolean isChecked) {
            Pair<Integer, Integer> position = getChildPosition(adapterPosition);
            if (position != null && position.first > -1 && position.second > -1) {
                BaseBindingParameter bindingParameter = getChildBindingParameter(position.first, position.second);
                if (bindingParameter != null && bindingParameter.isChecked() != isChecked) {
                    onChildCheckedChanged(position.first, position.second, isChecked);
                }
            }
        }
    };
    private final boolean _isDefaultExpanded;
    //endregion

    //region Constructor
    protected ExpandableRecyclerViewAdapter() {
        this(false);
    }

    /**
     * Decides whether groups not yet seen start expanded. The no-argument constructor starts them
     * collapsed.
     */
    protected ExpandableRecyclerViewAdapter(boolean isExpanded) {
        super();
        _isDefaultExpanded = isExpanded;
    }
    //endregion

    //region Abstract Methods

    protected abstract BaseBindingParameter getChildBindingParameter(int groupPosition, int childPosition);

    protected abstract int getChildCount(int groupPosition);

    protected abstract int getGroupCount();

    protected abstract GroupBindingParameter getGroupBindingParameter(int groupPosition);

    protected abstract ChildViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType);

    protected abstract GroupViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType);

    //endregion

    //region Virtual Methods
    protected int getChildViewType(int groupPosition, int childPosition) { return 0; }

    /**
     * How many types of child views there will be.
     * Each type of view will be inflated by the overridden #onCreateChildViewHolder method.
     */
    protected int getChildViewTypeCount() { return 0; }

    protected int getGroupViewType(int groupPosition) { return 0; }

    /**
     * How many types of group views there will be.
     * Each type of view will be inflated by the overridden #onCreateGroupViewHolder method.
     */
    protected int getGroupViewTypeCount() { return 0; }

    protected void onGroupClick(int groupPosition) { }

    protected void onGroupCheckedChanged(int groupPosition, boolean isChecked) { }

    protected void onChildClick(int groupPosition, int childPosition) { }

    protected void onChildCheckedChanged(int groupPosition, int childPosition, boolean isChecked) { }

    //endregion

    //region Private Methods
    private void toggleGroup(int groupPosition) {
        // This reads the state before the toggle. Calling isExpanded also records an entry for any
        // in-range group, so the containsKey check below only fails for out-of-range positions.
        boolean isExpanded = isExpanded(groupPosition);

        // The map is updated before notifying, because RecyclerView expects the adapter to already
        // reflect the change. The group row is rebound, and its children are inserted or removed
        // directly after it.
        if (_expansionMap.containsKey(groupPosition)) {
            _expansionMap.put(groupPosition, !isExpanded);
            int adapterPosition = getAdapterPosition(groupPosition);
            if (adapterPosition > -1) {
                notifyItemChanged(adapterPosition);
                int childCount = getChildCount(groupPosition);
                if (childCount > 0) {
                    if (isExpanded) {
                        notifyItemRangeRemoved(adapterPosition + 1, childCount);
                    }
                    else {
                        notifyItemRangeInserted(adapterPosition + 1, childCount);
                    }
                }
            }
        }
    }
    //endregion

    //region Protected Methods
    /**
     * Gets the adapter position of the group item
     *
     * @param groupPosition The position of the group item without any visibility config
     * @return The final/adapter position of the group item
     */
    protected int getAdapterPosition(int groupPosition) {
        return getAdapterPosition(groupPosition, -1);
    }

    /**
     * Gets the adapter position of the group/child item
     *
     * @param groupPosition The position of the group item without any visibility config
     * @param childPosition The position of the child item without any visibility config
     * @return The final/adapter position of the child item
     */
    protected int getAdapterPosition(int groupPosition, int childPosition) {
        // Example: A is expanded with 2 children, B is collapsed, then C. Rows are A=0, A0=1,
        // A1=2, B=3, C=4. So (2,-1) gives 4 and (0,1) gives 2. (1,0), or any child index outside
        // the group's range, gives -1.
        if (DoubleT.isInRange(0, getGroupCount() - 1, groupPosition)) {
            // result position of item when traversing visible group items
            int resultPosition = 0;

            // traverse the groups
            for (int g = 0; g <= groupPosition; g++) {
                boolean isTargetGroup = groupPosition == g;
                if (isTargetGroup && childPosition < 0) {
                    // result position is equal to the traversal position and a child isn't searched so return the result position
                    return resultPosition;
                }
                // increase result position because a group is found
                resultPosition++;
                if (isExpanded(g)) {
                    int childCount = getChildCount(g);
                    if (isTargetGroup && DoubleT.isInRange(0, childCount - 1, childPosition)) {
                        // for each child of traversed group
                        for (int c = 0; c < childCount; c++) {
                            if (childPosition == c) {
                                // result position is equal to the traversal position so return the result position
                                return resultPosition;
                            }
                            resultPosition++;
                        }
                    }
                    else {
                        // increase result position with the child count, because the target group isn't traversed
                        resultPosition += childCount;
                    }
                }
            }
        }

        return -1;
    }

    /**
     * Gets the position (and groupId) of the child item which belongs to the given adapter position
     *
     * @param adapterPosition The adapter position of the item which should belong to the resulting child
     * @return A {@code Pair<groupPosition, childPosition>} object. Returns {@code Pair(-1, -1)}, when the adapterPosition doesn't belong to a child view
     */
    protected Pair<Integer, Integer> getChildPosition(int adapterPosition) {
        int groupId = -1;
        int childId = -1;
        // Always returns a Pair, never null. With the rows above, 1 gives (0,0) and 2 gives (0,1).
        // A group row such as 3, or a position past the end, gives (-1,-1).
        if (adapterPosition > -1) {
            // result position of item when traversing visible group items
            int resultPosition = 0;

            // for each group
            for (int g = 0; g < getGroupCount(); g++) {
                // Also reached right after a child matched. The inner break leaves resultPosition
                // equal to adapterPosition, so the outer loop stops here.
                if (resultPosition == adapterPosition) {
                    // result position is equal to the traversal position but it's a group or an already found child, so stop
                    break;
                }
                // increase result position because a group is found
                resultPosition++;
                if (isExpanded(g)) {
                    // for each child of the group
                    for (int c = 0; c < getChildCount(g); c++) {
                        if (resultPosition == adapterPosition) {
                            // result position is equal to the traversal position and it's a child
                            groupId = g;
                            childId = c;
                            break;
                        }
                        resultPosition++;
                    }
                }
            }
        }

        return new Pair<>(groupId, childId);
    }

    /**
     * Gets the position of the group item which belongs to the given adapter position
     *
     * @param adapterPosition The adapter position of the item which should belong to the resulting group
     * @return The position of the group. Returns -1, when the adapterPosition doesn't belong to a group view
     */
    protected int getGroupPosition(int adapterPosition) {
        // With the rows above, 0 gives 0 and 3 gives 1. Child rows such as 2 give -1, as do
        // negative positions or positions past the end.
        if (adapterPosition > -1) {
            // result position of item when traversing visible group items
            int resultPosition = 0;

            // for each group
            for (int g = 0; g < getGroupCount(); g++) {
                if (resultPosition == adapterPosition) {
                    // result position is equal to the traversal position and it's a group so return the group position
                    return g;
                }
                // increase result position with 1 for the group plus its visible children
                int childCount = 0;
                if (isExpanded(g)) {
                    childCount = getChildCount(g);
                }
                resultPosition += childCount + 1;
            }
        }

        return -1;
    }

    /**
     * Gets a value indicating whether the specified group position is expanded.
     *
     * @param groupPosition the group position
     * @return A value indicating whether the specified group position is expanded.
     */
    protected boolean isExpanded(int groupPosition) {
        // Reading has a side effect: the first query of an in-range group stores the default in
        // the map. Out-of-range positions return false and store nothing.
        if (DoubleT.isInRange(0, getGroupCount() - 1, groupPosition)) {
            if (_expansionMap.containsKey(groupPosition)) {
                return _expansionMap.get(groupPosition);
            }

            _expansionMap.put(groupPosition, _isDefaultExpanded);
            return _isDefaultExpanded;
        }

        return false;
    }

    /**
     * Gets a value indicating whether the specified group is checked
     *
     * @param groupPosition the group position
     * @return A value indicating whether the specified group position is checked
     */
    protected boolean isGroupChecked(int groupPosition) {
        // True only for an in-range group whose every child parameter is non-null and checked. An
        // in-range group with no children counts as checked.
        boolean result = DoubleT.isInRange(0, getGroupCount() - 1, groupPosition);
        if (result) {
            for (int c = 0; c < getChildCount(groupPosition) && result; c++) {
                BaseBindingParameter bindingParameter = getChildBindingParameter(groupPosition, c);
                result = bindingParameter != null && bindingParameter.isChecked();
            }
        }
        return result;
    }

    protected void setExpanded(int groupPosition, boolean isExpanded) {
        // No-op when the group is already in the requested state or out of range.
        if (isExpanded != isExpanded(groupPosition)) {
            toggleGroup(groupPosition);
        }
    }
    //endregion

    //region Public Methods

    @Override
    public int getItemCount() {
        // Each group counts as one row, plus its children while expanded. The example above gives
        // 5.
        int result = 0;
        // for each group
        for (int g = 0; g < getGroupCount(); g++) {
            // increase count with 1 because a group is found
            result++;
            if (isExpanded(g)) {
                // increase count with the number of group children
                result += getChildCount(g);
            }
        }
        return result;
    }

    /**
     * Group and child types share one dense numbering in order of first appearance. This way equal
     * raw values get distinct adapter types. For example, group type 0 seen first becomes 0, and
     * child type 0 then becomes 1. Positions past the end return 0.
     */
    @Override
    public int getItemViewType(int itemPosition) {
        // result position of item when traversing visible group items
        int resultPosition = 0;
        // for each group
        for (int g = 0; g < getGroupCount(); g++) {
            if (resultPosition == itemPosition) {
                // result position is equal to the traversal position and it's a group so return the mapped group view type
                int viewType = getGroupViewType(g);
                if (!_groupViewTypeMapping.containsKey(viewType)) {
                    // there's a new view type so add it to the mapping with the next 0 based int
                    _groupViewTypeMapping.put(viewType, _groupViewTypeMapping.size() + _childViewTypeMapping.size());
                }
                return _groupViewTypeMapping.get(viewType);
            }

            // increase result position with 1 because a group is found
            resultPosition++;
            if (isExpanded(g)) {
                // for each child of the group
                for (int c = 0; c < getChildCount(g); c++) {
                    if (resultPosition == itemPosition) {
                        int viewType = getChildViewType(g, c);
                        if (!_childViewTypeMapping.containsKey(viewType)) {
                            _childViewTypeMapping.put(viewType, _groupViewTypeMapping.size() + _childViewTypeMapping.size());
                        }
                        return _childViewTypeMapping.get(viewType);
                    }
                    resultPosition++;
                }
            }
        }

        return 0;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The holder's class decides whether the position is resolved as a group or as a child.
        if (holder instanceof GroupViewHolder) {
            holder.bind(getGroupBindingParameter(getGroupPosition(position)));
        }
        else if (holder instanceof ChildViewHolder) {
            Pair<Integer, Integer> childPosition = getChildPosition(position);
            holder.bind(getChildBindingParameter(childPosition.first, childPosition.second));
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder result = null;
        // Reverse lookup from the adapter type to the subclass's own type. A type is only found
        // here if getItemViewType has already produced it.
        if (_groupViewTypeMapping.containsValue(viewType)) {
            for (Map.Entry<Integer, Integer> entry : _groupViewTypeMapping.entrySet()) {
                if (entry.getValue().equals(viewType)) {
                    result = onCreateGroupViewHolder(parent, entry.getKey());
                    result.setListener(_groupViewHolderListener);
                    break;
                }
            }
        }
        else if (_childViewTypeMapping.containsValue(viewType)) {
            for (Map.Entry<Integer, Integer> entry : _childViewTypeMapping.entrySet()) {
                if (entry.getValue().equals(viewType)) {
                    result = onCreateChildViewHolder(parent, entry.getKey());
                    result.setListener(_childViewHolderListener);
                    break;
                }
            }
        }

        return result;
    }

    /**
     * Only forgets the stored states, so every group reverts to the constructor default on its
     * next lookup. No change is notified here.
     */
    public void clearExpandedState() {
        _expansionMap.clear();
    }

    //endregion

    //region Sub Types
    public static abstract class ViewHolder<T extends BaseBindingParameter> extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ViewHolderListener _listener;

        public ViewHolder(View itemView) {
            super(itemView);
            // The whole row is clickable. The click reaches the adapter only after setListener has
            // been called from onCreateViewHolder.
            itemView.setOnClickListener(this);
        }

        void setListener(ViewHolderListener listener) {
            _listener = listener;
        }

        protected void notifyListener(FunctionR0I1<ViewHolderListener> delegate) {
            // Copied into a local so the null check and the call use the same listener.
            ViewHolderListener listener = _listener;
            if (listener != null && delegate != null) {
                delegate.invoke(listener);
            }
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition can be RecyclerView.NO_POSITION (-1). The adapter listeners skip
            // any position below 0.
            notifyListener(handler -> handler.onClick(this, getAdapterPosition()));
        }

        public abstract void bind(T bindingParameter);
    }

    public static abstract class GroupViewHolder<T extends GroupBindingParameter> extends ViewHolder<T> {
        public GroupViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static abstract class ChildViewHolder<T extends BaseBindingParameter> extends ViewHolder<T> {
        public ChildViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static abstract class BaseBindingParameter<T> {
        private final boolean _isSelectable;
        private final boolean _isChecked;
        private final T _dataObject;

        protected BaseBindingParameter(T dataObject, boolean isSelectable, boolean isChecked) {
            _isSelectable = isSelectable;
            _isChecked = isChecked;
            _dataObject = dataObject;
        }

        public T getDataObject() {
            return _dataObject;
        }

        public boolean isChecked() {
            return _isChecked;
        }

        public boolean isSelectable() {
            return _isSelectable;
        }
    }

    /**
     * isExpanded is a snapshot taken when the parameter is built. It does not follow later toggles
     * until the row is rebound.
     */
    public static class GroupBindingParameter<T> extends BaseBindingParameter<T> {
        private final boolean _isExpanded;

        public GroupBindingParameter(T dataObject, boolean isSelectable, boolean isChecked, boolean isExpanded) {
            super(dataObject, isSelectable, isChecked);
            _isExpanded = isExpanded;
        }

        public boolean isExpanded() {
            return _isExpanded;
        }
    }

    public interface ViewHolderListener {
        void onClick(ViewHolder sender, int adapterPosition);

        void onIsCheckedChanged(ViewHolder sender, int adapterPosition, boolean isChecked);
    }
    //endregion
}
