/*
 * Turns an ordered map of group titles to lists of (UUID, text) pairs into a two-level expandable
 * list whose rows show one line of text and, in multi-selection mode, a checkbox. Group titles and
 * child lists sit in two parallel lists indexed by group position, while expansion, row positions
 * and selection by UUID come from inherited methods. A checkbox toggle in a view holder is passed
 * through notifyListener to the base adapter, which calls back into onChildCheckedChanged or
 * onGroupCheckedChanged here; those record the change by UUID, refresh the affected rows and call
 * the selection listener. The list stays empty until setItems fills it, and each call to setItems
 * replaces all groups and resets expansion.
 */
package ch.root.perigonmobile.data;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.tools.delegate.FunctionR0I1;
import ch.root.perigonmobile.widget.ViewFactory;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class ExpandableOneLineItemRecyclerViewAdapter extends ExpandableRecyclerViewAdapter implements InteractiveSelectableRecyclerViewAdapter
{
    /**
     * Parallel to _groups: index i holds the children of group i. setItems adds map values as
     * given, so an entry may be null, which getChildCount and the loops below skip.
     */
    private final List<List<Pair<UUID, String>>> _groupChildren = new ArrayList<>();

    /**
     * Group titles in the map's iteration order.
     */
    private final List<String> _groups = new ArrayList<>();

    private FunctionR0I1<UUID> _childItemClickListener;
    private FunctionR0I1<UUID> _childItemSelectionChangedListener;
    /**
     * Passed to every binding parameter as its selectable flag, which decides whether row
     * checkboxes are shown.
     */
    private boolean _multiSelection;

    /**
     * Null-tolerant accessor: a null pair yields null text instead of throwing; getItemKey below
     * works the same way for the UUID.
     */
    private static String getItemDisplayText(@Nullable final Pair<UUID, String> item)
    {
        return item == null ? null : item.second;
    }

    private static UUID getItemKey(@Nullable final Pair<UUID, String> item)
    {
        return item == null ? null : item.first;
    }

    /**
     * Indexes both lists directly, so both positions must be in range for the current data.
     */
    private Pair<UUID, String> getChildItem(final int groupPosition, final int childPosition)
    {
        return _groupChildren.get(groupPosition).get(childPosition);
    }

    @Override
    protected BaseBindingParameter getChildBindingParameter(final int groupPosition, final int childPosition)
    {
        final Pair<UUID, String> pair = getChildItem(groupPosition, childPosition);
        // Checked state is looked up by UUID rather than by position, so a UUID listed in two
        // groups shows the same state in both; the empty braces create an anonymous subclass of
        // BaseBindingParameter.
        return new BaseBindingParameter<String>(getItemDisplayText(pair), _multiSelection, isSelected(getItemKey(pair))) {
        };
    }

    @Override
    protected int getChildCount(final int groupPosition)
    {
        final List<Pair<UUID, String>> children = _groupChildren.get(groupPosition);
        // A group stored with a null list counts as having no children.
        return children == null ? 0 : children.size();
    }

    @Override
    protected GroupBindingParameter getGroupBindingParameter(final int groupPosition)
    {
        return new GroupBindingParameter<String>(_groups.get(groupPosition), _multiSelection, isGroupChecked(groupPosition), isExpanded(groupPosition));
    }

    @Override
    protected int getGroupCount()
    {
        return _groups.size();
    }

    @Override
    protected void onChildCheckedChanged(final int groupPosition, final int childPosition, final boolean isChecked)
    {
        // The base class handles its own bookkeeping first, then the change is recorded by UUID.
        super.onChildCheckedChanged(groupPosition, childPosition, isChecked);

        final UUID itemKey = getItemKey(getChildItem(groupPosition, childPosition));
        notifyCheckStateChanged(itemKey, isChecked);
        // The same UUID may sit in several groups, so every group holding it gets its header row
        // rebound; for example, a key present in groups 0 and 2 refreshes both headers, whose
        // checked state may now differ.
        for (int group = 0; group < _groups.size(); group++)
        {
            if (_groupChildren.get(group) == null)
            {
                continue;
            }
            for (final Pair<UUID, String> pair : _groupChildren.get(group))
            {
                if (itemKey.equals(getItemKey(pair)))
                {
                    notifyItemChanged(getAdapterPosition(group));
                }
            }
        }

        // Called after the rows are refreshed and handed only the UUID; the listener reads the new
        // state itself.
        if (_childItemSelectionChangedListener != null)
        {
            _childItemSelectionChangedListener.invoke(itemKey);
        }
    }

    @Override
    protected void onChildClick(final int groupPosition, final int childPosition)
    {
        super.onChildClick(groupPosition, childPosition);

        if (_childItemClickListener != null)
        {
            // The click listener receives the child's UUID, not its position.
            _childItemClickListener.invoke(getItemKey(getChildItem(groupPosition, childPosition)));
        }
    }

    @Override
    protected ChildViewHolder onCreateChildViewHolder(final ViewGroup parent, final int viewType)
    {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final View view = inflater.inflate(R.layout.item_list_default, parent, false);

        // Only child rows get this left indent (other padding set to 0); group rows use the same
        // layout without it, which is what sets the two levels apart visually.
        view.setPadding(parent.getContext().getResources().getDimensionPixelSize(R.dimen.margin_medium), 0, 0, 0);

        return new ChildViewHolder(view);
    }

    @Override
    protected GroupViewHolder onCreateGroupViewHolder(final ViewGroup parent, final int viewType)
    {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_default, parent, false);
        return new GroupViewHolder(view);
    }

    @Override
    protected void onGroupCheckedChanged(final int groupPosition, final boolean isChecked)
    {
        super.onGroupCheckedChanged(groupPosition, isChecked);

        final List<Pair<UUID, String>> children = _groupChildren.get(groupPosition);
        if (children != null)
        {
            for (final Pair<UUID, String> child : children)
            {
                final UUID itemKey = getItemKey(child);
                // Only children whose state differs are changed and reported; checking a group of
                // three children where one is already selected sends two notifications and two
                // listener calls.
                if (isSelected(itemKey) != isChecked)
                {
                    notifyCheckStateChanged(itemKey, isChecked);

                    if (_childItemSelectionChangedListener != null)
                    {
                        _childItemSelectionChangedListener.invoke(itemKey);
                    }
                }
            }
        }
        // Every row is rebound because the children's checkboxes and any other group sharing these
        // UUIDs may have changed.
        notifyItemRangeChanged(0, getItemCount());
    }

    @Override
    public void setItemClickListener(final FunctionR0I1<UUID> childItemClickListener)
    {
        _childItemClickListener = childItemClickListener;
    }

    @Override
    public void setItemSelectionChangedListener(final FunctionR0I1<UUID> childItemSelectionChangedListener)
    {
        _childItemSelectionChangedListener = childItemSelectionChangedListener;
    }

    public void setItems(LinkedHashMap<String, List<Pair<UUID, String>>> items)
    {
        // All old state is cleared before loading, and expansion is reset because it refers to
        // group positions of the old data.
        _groups.clear();
        _groupChildren.clear();
        clearExpandedState();

        if (items != null)
        {
            for (Map.Entry<String, List<Pair<UUID, String>>> group : items.entrySet())
            {
                _groups.add(group.getKey());
                _groupChildren.add(group.getValue());
            }

            // A lone group is opened at once so its children show without a tap.
            if (_groups.size() == 1)
            {
                setExpanded(0, true);
            }
        }

        // Null items leave the adapter empty but still trigger the full refresh.
        notifyDataSetChanged();
    }

    @Override
    public void setMultiSelectionEnabled(final boolean isEnabled)
    {
        // The full rebind runs only on an actual change, since each row must update its checkbox
        // visibility.
        if (_multiSelection != isEnabled)
        {
            _multiSelection = isEnabled;
            notifyDataSetChanged();
        }
    }

    private static class ChildViewHolder extends ExpandableRecyclerViewAdapter.ChildViewHolder<BaseBindingParameter<String>>
    {
        /**
         * Forwards the toggle to the base adapter's listeners with this holder's current adapter
         * position.
         */
        private final CompoundButton.OnCheckedChangeListener _checkboxCheckedChangedListener = (buttonView, isChecked) ->
                notifyListener(listener -> listener.onIsCheckedChanged(ChildViewHolder.this, getAdapterPosition(), isChecked));

        private final TextView _itemTextView;
        private final CheckBox _checkBox;

        ChildViewHolder(final View itemView)
        {
            super(itemView);

            _itemTextView = itemView.findViewById(R.id.title);
            _checkBox = itemView.findViewById(R.id.checkBox);

            // Gives the row the theme's selectable background so touches show feedback.
            itemView.setBackgroundResource(ViewFactory.getThemedSelectableItemBackgroundResId());
        }

        @Override
        public void bind(@Nullable final BaseBindingParameter<String> parameter)
        {
            if (parameter == null)
            {
                return;
            }

            if (_itemTextView != null)
            {
                _itemTextView.setText(parameter.getDataObject());
            }

            if (_checkBox != null)
            {
                _checkBox.setEnabled(parameter.isSelectable());
                // Checkboxes are hidden with GONE, not just disabled, when selection is off, so
                // they take no space.
                _checkBox.setVisibility(parameter.isSelectable() ? View.VISIBLE : View.GONE);
                // The listener is detached while restoring the bound state so setChecked during
                // binding does not report a change the user never made; it is reattached right
                // after.
                _checkBox.setOnCheckedChangeListener(null);
                _checkBox.setChecked(parameter.isChecked());
                _checkBox.setOnCheckedChangeListener(_checkboxCheckedChangedListener);
            }
        }
    }

    private static class GroupViewHolder extends ExpandableRecyclerViewAdapter.GroupViewHolder<GroupBindingParameter<String>>
    {
        private final CompoundButton.OnCheckedChangeListener _checkboxCheckedChangedListener = (buttonView, isChecked) ->
                notifyListener(listener -> listener.onIsCheckedChanged(GroupViewHolder.this, getAdapterPosition(), isChecked));

        private final TextView _groupTextView;

        private final CheckBox _checkBox;

        private final ImageView _expandedImageView;

        GroupViewHolder(final View groupView)
        {
            super(groupView);
            groupView.setBackgroundResource(ViewFactory.getThemedSelectableItemBackgroundResId());

            _groupTextView = groupView.findViewById(R.id.title);
            _checkBox = groupView.findViewById(R.id.checkBox);
            // Attached once here as well; bind detaches and reattaches it on each rebind.
            _checkBox.setOnCheckedChangeListener(_checkboxCheckedChangedListener);
            _expandedImageView = groupView.findViewById(R.id.secondary_item);
            // The expand indicator is always shown but not clickable, so touches on it are left to
            // the row.
            _expandedImageView.setVisibility(View.VISIBLE);
            _expandedImageView.setClickable(false);
        }

        @Override
        public void bind(@Nullable final GroupBindingParameter<String> parameter)
        {
            if (parameter == null)
            {
                return;
            }

            if (_groupTextView != null)
            {
                _groupTextView.setText(parameter.getDataObject());
            }

            if (_checkBox != null)
            {
                _checkBox.setEnabled(parameter.isSelectable());
                _checkBox.setVisibility(parameter.isSelectable() ? View.VISIBLE : View.GONE);
                _checkBox.setOnCheckedChangeListener(null);
                _checkBox.setChecked(parameter.isChecked());
                _checkBox.setOnCheckedChangeListener(_checkboxCheckedChangedListener);
            }

            if (_expandedImageView != null)
            {
                // The arrow points up when the group is expanded and down when collapsed.
                _expandedImageView.setImageResource(parameter.isExpanded() ?
                        R.drawable.ic_expand_less_black_24dp :
                        R.drawable.ic_expand_more_black_24dp);
            }
        }
    }
}
