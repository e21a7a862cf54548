/*
 * Feeds an expandable, checkable list in which each group is an EmployeeGroup and each child is
 * one of its AddressSearchItems. The adapter answers the base class's count and binding queries
 * from its own list of groups, which update rebuilds. Check state is looked up through isSelected
 * with each item's resource id and through isGroupChecked. A child or group check change is
 * reported by resource id through notifyCheckStateChanged, and then the affected rows are rebound.
 * Both view holders inflate the same row layout, and child rows get an extra left padding to
 * indent them.
 */
package ch.root.perigonmobile.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.data.ExpandableRecyclerViewAdapter;
import ch.root.perigonmobile.data.entity.AddressSearchItem;
import ch.root.perigonmobile.data.entity.EmployeeGroup;
import ch.root.perigonmobile.tools.DoubleT;
import ch.root.perigonmobile.tools.StringT;
import ch.root.perigonmobile.tools.delegate.FunctionR0I1;

import java.util.ArrayList;
import java.util.List;

class EmployeeSearchRecyclerViewAdapter extends ExpandableRecyclerViewAdapter {

    /**
     * Groups in display order; every group position the base class passes in is an index into this
     * list. It is only cleared and refilled by update, never replaced.
     */
    private final List<EmployeeGroup> _employeeGroups = new ArrayList<>();

    /**
     * Creates a new instance of {@link EmployeeSearchRecyclerViewAdapter}.
     */
    EmployeeSearchRecyclerViewAdapter(List<EmployeeGroup> itemSource) {
        super(false);
        // update fills the list and also sets the first group's expansion, so a result with
        // exactly one group opens already expanded.
        update(itemSource);

    }

    /**
     * Returns null rather than throwing when either position fails the DoubleT.isInRange check
     * against its list, or when the group has no item list; getChildBindingParameter relies on
     * this to tolerate stale positions.
     */
    private AddressSearchItem getAddressSearchItem(int groupPosition, int childPosition) {
        if (DoubleT.isInRange(0, _employeeGroups.size() - 1, groupPosition)) {
            List<AddressSearchItem> items = _employeeGroups.get(groupPosition).getAddressSearchItems();
            if (items != null && DoubleT.isInRange(0, items.size() - 1, childPosition)) {
                return items.get(childPosition);
            }
        }
        return null;
    }

    @Override
    protected BaseBindingParameter getChildBindingParameter(int groupPosition, int childPosition) {
        AddressSearchItem item = getAddressSearchItem(groupPosition, childPosition);
        // A null item yields a parameter with a null data object and isSelected(null), and
        // ChildViewHolder.bind then returns early. The empty braces create an anonymous subclass
        // of BaseBindingParameter, and selectable is always passed as true.
        return new BaseBindingParameter<AddressSearchItem>(item, true, isSelected(item == null ? null : item.getResId())) {
        };
    }

    @Override
    protected int getChildCount(int groupPosition) {
        // A group whose item list is null reports zero children, so it expands to nothing.
        List<AddressSearchItem> items = _employeeGroups.get(groupPosition).getAddressSearchItems();
        return items == null ? 0 : items.size();
    }

    @Override
    protected GroupBindingParameter getGroupBindingParameter(int position) {
        // Check and expansion state come from the base class by position, not from the
        // EmployeeGroup.
        return new GroupBindingParameter<>(_employeeGroups.get(position), true, isGroupChecked(position), isExpanded(position));
    }

    @Override
    protected int getGroupCount() {
        return _employeeGroups.size();
    }

    @Override
    protected void onChildCheckedChanged(final int groupPosition, final int childPosition, boolean isChecked) {
        super.onChildCheckedChanged(groupPosition, childPosition, isChecked);
        final EmployeeGroup group = _employeeGroups.get(groupPosition);
        if (group == null || group.getAddressSearchItems() == null) {
            return;
        }
        AddressSearchItem item = group.getAddressSearchItems().get(childPosition);
        if (item == null) {
            return;
        }
        // The id is reported once, and the scan below then refreshes every group that contains the
        // same id. That keeps group rows that share this employee in step.
        notifyCheckStateChanged(item.getResId(), isChecked);
        // Example: if id X appears in groups 0 and 2, notifyItemChanged runs for
        // getAdapterPosition(0) and getAdapterPosition(2). If X occurs twice within one group,
        // that group is notified twice.
        for (int i = 0; i < _employeeGroups.size(); i++) {
            EmployeeGroup employeeGroup = _employeeGroups.get(i);
            if (employeeGroup == null) {
                continue;
            }
            final List<AddressSearchItem> items = employeeGroup.getAddressSearchItems();
            if (items == null) {
                continue;
            }
            for (AddressSearchItem addressSearchItem : items) {
                // StringT.compare returning 0 is treated as the same resource id.
                if (StringT.compare(addressSearchItem.getResId(), item.getResId(), false) == 0) {
                    notifyItemChanged(getAdapterPosition(i));
                }
            }
        }
    }

    @Override
    protected ChildViewHolder onCreateChildViewHolder(ViewGroup parent, int childType) {

        View newView = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_list_default, parent, false);
        int leftMargin = parent.getContext().getResources().getDimensionPixelSize(R.dimen.margin_medium);
        // setPadding replaces all four paddings, so any top, right or bottom padding from
        // item_list_default is set to 0 on child rows.
        newView.setPadding(leftMargin, 0, 0, 0);
        return new ChildViewHolder(newView);
    }

    @Override
    protected GroupViewHolder onCreateGroupViewHolder(ViewGroup parent, int groupType) {
        return new GroupViewHolder(LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_list_default, parent, false));
    }

    @Override
    protected void onGroupCheckedChanged(final int groupPosition, boolean isChecked) {
        // Checking a group reports every child id with the group's new state. notifyDataSetChanged
        // then rebinds all rows, because children in other groups may share those ids.
        super.onGroupCheckedChanged(groupPosition, isChecked);
        EmployeeGroup group = _employeeGroups.get(groupPosition);
        if (group != null && group.getAddressSearchItems() != null) {
            for (AddressSearchItem item : group.getAddressSearchItems()) {
                notifyCheckStateChanged(item.getResId(), isChecked);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Copies the entries into the adapter's own list, so later changes to the caller's list are
     * not seen until update is called again. A null source leaves the adapter empty.
     */
    public void update(List<EmployeeGroup> itemSource) {
        _employeeGroups.clear();
        if (itemSource != null) {
            _employeeGroups.addAll(itemSource);
        }
        notifyDataSetChanged();
        // Group 0 is expanded only when there is exactly one group; with zero or several groups it
        // is set collapsed.
        setExpanded(0, _employeeGroups.size() == 1);
    }

    /**
     * Child row with a checkbox and the employee's full name, forwarding checkbox changes to its
     * listeners.
     */
    private static class ChildViewHolder extends ExpandableRecyclerViewAdapter.ChildViewHolder<ExpandableRecyclerViewAdapter.BaseBindingParameter<AddressSearchItem>> {

        /**
         * bind detaches this listener around setChecked, so binding a recycled row reports no
         * check change.
         */
        private final CompoundButton.OnCheckedChangeListener _checkboxCheckedChangedListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
                // getAdapterPosition is read when the change happens, not at bind time, so it
                // reflects the row's current position.
                notifyListener(new FunctionR0I1<ViewHolderListener>() {
                    @Override
                    public void invoke(ViewHolderListener listener) {
                        listener.onIsCheckedChanged(ChildViewHolder.this, getAdapterPosition(), isChecked);
                    }
                });
            }
        };
        private final CheckBox _checkBox;
        private final TextView _content;
        private AddressSearchItem _item;

        ChildViewHolder(final View itemView) {
            super(itemView);

            _checkBox = itemView.findViewById(R.id.checkBox);
            if (_checkBox != null) {
                // The checkbox is optional in the layout. When present, it is forced visible,
                // because the shared layout serves both checkable and plain rows.
                _checkBox.setVisibility(View.VISIBLE);
                _checkBox.setOnCheckedChangeListener(_checkboxCheckedChangedListener);
            }

            _content = itemView.findViewById(R.id.title);
        }

        @Override
        public void bind(BaseBindingParameter<AddressSearchItem> item) {
            if (item == null) {
                return;
            }

            _item = item.getDataObject();
            // Returning here leaves a recycled row showing its previous content.
            if (_item == null) {
                return;
            }

            if (_checkBox != null) {
                _checkBox.setOnCheckedChangeListener(null);
                _checkBox.setChecked(item.isChecked());
                _checkBox.setOnCheckedChangeListener(_checkboxCheckedChangedListener);
            }

            if (_content != null) {
                _content.setText(_item.getEmployeeFullName());
            }
            // The adapter always passes selectable as true, so child rows get the themed
            // selectable background.
            itemView.setBackgroundResource(item.isSelectable()
                    ? ViewFactory.getThemedSelectableItemBackgroundResId()
                    : android.R.color.transparent);
        }
    }

    /**
     * Group row with a checkbox, the group's full name and an expand/collapse indicator.
     */
    private static class GroupViewHolder extends ExpandableRecyclerViewAdapter.GroupViewHolder<ExpandableRecyclerViewAdapter.GroupBindingParameter<EmployeeGroup>> {

        private final CompoundButton.OnCheckedChangeListener _checkboxCheckedChangedListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
                notifyListener(new FunctionR0I1<ViewHolderListener>() {
                    @Override
                    public void invoke(ViewHolderListener listener) {
                        listener.onIsCheckedChanged(GroupViewHolder.this, getAdapterPosition(), isChecked);
                    }
                });
            }
        };
        private final CheckBox _checkBox;
        private final TextView _content;
        private final ImageView _expandedImageView;

        GroupViewHolder(final View itemView) {
            super(itemView);

            _checkBox = itemView.findViewById(R.id.checkBox);
            if (_checkBox != null) {
                _checkBox.setVisibility(View.VISIBLE);
                _checkBox.setOnCheckedChangeListener(_checkboxCheckedChangedListener);
            }

            _content = itemView.findViewById(R.id.title);
            // The secondary_item image is forced visible to serve as the expand/collapse arrow.
            _expandedImageView = itemView.findViewById(R.id.secondary_item);
            _expandedImageView.setVisibility(View.VISIBLE);
        }

        @Override
        public void bind(GroupBindingParameter<EmployeeGroup> item) {
            if (item == null) {
                return;
            }

            if (_content != null) {
                // A null group shows the ErrorEmployeeGroupNotFound text, read through the
                // application context because the holder has no context field.
                _content.setText(item.getDataObject() == null
                        ? PerigonMobileApplication.getInstance().getApplicationContext().getString(R.string.ErrorEmployeeGroupNotFound)
                        : item.getDataObject().getFullName());
            }

            if (_checkBox != null) {
                // Detaching the listener around setChecked keeps a rebind from being reported as a
                // user check change, as in the child holder.
                _checkBox.setOnCheckedChangeListener(null);
                _checkBox.setChecked(item.isChecked());
                _checkBox.setOnCheckedChangeListener(_checkboxCheckedChangedListener);
            }

            if (_expandedImageView != null) {
                // expand_less is shown while the group is expanded, and expand_more while it is
                // collapsed.
                _expandedImageView.setImageResource(item.isExpanded() ? R.drawable.ic_expand_less_black_24dp : R.drawable.ic_expand_more_black_24dp);
            }

            itemView.setBackgroundResource(item.isSelectable()
                    ? ViewFactory.getThemedSelectableItemBackgroundResId()
                    : android.R.color.transparent);
        }
    }
}
