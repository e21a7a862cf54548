/*
 * Lists doctor addresses as two-line rows (name with title prefix, then the single-line address),
 * each wrapped in a frame with a selectable background. Tapping a row replaces the selection with
 * that address id via `setSelection` and then reports the id to the listener set with
 * `setItemSelectedListener`. The item list is held by reference, and only `setItems` with a
 * different list triggers a refresh.
 */
package ch.root.perigonmobile.care.medicament;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.data.SelectableRecyclerViewAdapter;
import ch.root.perigonmobile.data.entity.Address;
import ch.root.perigonmobile.tools.delegate.FunctionR0I1;
import ch.root.perigonmobile.widget.ViewFactory;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class DoctorRecyclerViewAdapter extends SelectableRecyclerViewAdapter<DoctorRecyclerViewAdapter.ViewHolder>
{
    private FunctionR0I1<UUID> _itemSelectedListener;

    /**
     * Not copied; changes made to the caller's list in place are not announced to the view.
     */
    private List<Address> _items;

    /**
     * Replaces the whole selection with the single tapped id, so at most one doctor is selected.
     */
    private FunctionR0I1<UUID> _itemClickListener = new FunctionR0I1<UUID>()
    {
        @Override
        public void invoke(UUID addressId)
        {
            Set<UUID> selection = new HashSet<>();
            selection.add(addressId);
            setSelection(selection);

            if (_itemSelectedListener != null)
                _itemSelectedListener.invoke(addressId);
        }
    };

    //region Methods
    @Override
    public int getItemCount()
    {
        return (_items == null) ? 0 : _items.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position)
    {
        // Positions outside the list are left unbound.
        if (position >= 0 && position < getItemCount())
        {
            Address doctor = _items.get(position);
            holder.bind(doctor);
            // A listener is made on each bind and reads `holder._address` at click time, so a
            // recycled holder reports the address it currently shows. Rows without an address or
            // id ignore taps.
            holder._itemView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if (holder._address != null && holder._address.getAddressId() != null)
                        _itemClickListener.invoke(holder._address.getAddressId());
                }
            });
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Wrap the list item so it gets a selectable background
        FrameLayout frameLayout = new FrameLayout(parent.getContext());
        frameLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        frameLayout.setBackgroundResource(ViewFactory.getThemedSelectableItemBackgroundResId());
        // Inflated against the parent for layout params but not attached to it; it goes into the
        // frame instead.
        frameLayout.addView(LayoutInflater.from(parent.getContext()).inflate(R.layout.two_line_list_item, parent, false));

        return new ViewHolder(frameLayout);
    }

    public void setItemSelectedListener(FunctionR0I1<UUID> listener)
    {
        _itemSelectedListener = listener;
    }

    public void setItems(List<Address> items)
    {
        // Refreshes only when a different list instance is passed.
        if (items != _items)
        {
            _items = items;
            notifyDataSetChanged();
        }
    }
    //endregion

    //region Subclass
    final static class ViewHolder extends RecyclerView.ViewHolder
    {
        private final View _itemView;
        private final TextView _addressView;
        private final TextView _nameView;
        private Address _address;

        public ViewHolder(View itemView)
        {
            super(itemView);

            _itemView = itemView;
            // Either view may be missing from the layout; `bind` checks for null before setting
            // text.
            _nameView = itemView.findViewById(R.id.textView1);
            _addressView = itemView.findViewById(R.id.textView2);
        }

        public void bind(Address item)
        {
            // A null item shows empty text in both lines.
            _address = item;

            if (_nameView != null)
                _nameView.setText(item == null ? "" : item.getTitlePrefixFullName());

            if (_addressView != null)
                _addressView.setText(item == null ? "" : item.getAddressSingleLine());
        }
    }//endregion
}
