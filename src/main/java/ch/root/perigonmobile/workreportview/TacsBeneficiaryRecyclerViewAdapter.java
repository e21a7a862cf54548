/*
 * A RecyclerView adapter that lists TACS beneficiaries by their beneficiary code, with single
 * selection. Clicking a row replaces the adapter's selection with that beneficiary's id, then
 * reports the id to an optional selection listener. Each row is the one-line item layout wrapped
 * in a frame with the theme's selectable item background.
 */
package ch.root.perigonmobile.workreportview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.data.SelectableRecyclerViewAdapter;
import ch.root.perigonmobile.data.entity.TacsBeneficiary;
import ch.root.perigonmobile.tools.delegate.FunctionR0I1;
import ch.root.perigonmobile.widget.ViewFactory;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class TacsBeneficiaryRecyclerViewAdapter extends SelectableRecyclerViewAdapter<TacsBeneficiaryRecyclerViewAdapter.ViewHolder>
{
    private FunctionR0I1<UUID> _itemSelectedListener;
    private List<TacsBeneficiary> _items;

    /**
     * The selection is set before the outer listener runs, so a listener that reads the adapter
     * already sees the new single-item selection.
     */
    private FunctionR0I1<UUID> _itemClickListener = new FunctionR0I1<UUID>()
    {
        @Override
        public void invoke(UUID beneficiaryId)
        {
            Set<UUID> selection = new HashSet<>();
            selection.add(beneficiaryId);
            setSelection(selection);

            if (_itemSelectedListener != null)
            {
                _itemSelectedListener.invoke(beneficiaryId);
            }
        }
    };

    @Override
    public int getItemCount()
    {
        // A null list counts as empty.
        return _items == null ? 0 : _items.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position)
    {
        if (position >= 0 && position < getItemCount())
        {
            // Binding stores the item on the holder. The click listener set next is reattached on
            // every bind and reads that stored item at click time, so a recycled holder reports
            // the item it currently shows. Rows without a beneficiary or id ignore clicks.
            holder.bind(_items.get(position));

            // wrapping click listener
            holder._itemView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if (holder._tacsBeneficiary != null && holder._tacsBeneficiary.getTacsBeneficiaryId() != null)
                    {
                        _itemClickListener.invoke(holder._tacsBeneficiary.getTacsBeneficiaryId());
                    }
                }
            });
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Layout
        FrameLayout layout = new FrameLayout(parent.getContext());
        layout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        layout.setBackgroundResource(ViewFactory.getThemedSelectableItemBackgroundResId());

        // The row layout is inflated against the parent to get its layout params, but it is
        // attached to the frame, not to the RecyclerView.
        layout.addView(LayoutInflater.from(parent.getContext()).inflate(R.layout.one_line_list_item, parent, false));

        return new ViewHolder(layout);
    }

    public void setItemSelectedListener(FunctionR0I1<UUID> itemSelectedListener)
    {
        this._itemSelectedListener = itemSelectedListener;
    }

    /**
     * Refreshes only when a different list reference arrives; passing the same instance again
     * after changing its contents triggers no redraw.
     */
    public void setItems(List<TacsBeneficiary> items)
    {
        if (items != _items)
        {
            _items = items;
            notifyDataSetChanged();
        }
    }

    static final class ViewHolder extends RecyclerView.ViewHolder
    {
        private final View _itemView;
        private final TextView _textView;
        private TacsBeneficiary _tacsBeneficiary;

        public ViewHolder(View itemView)
        {
            super(itemView);
            this._itemView = itemView;
            this._textView = itemView.findViewById(R.id.TextView1);
        }

        public void bind(TacsBeneficiary tacsBeneficiary)
        {
            _tacsBeneficiary = tacsBeneficiary;

            if (_textView != null)
            {
                // A null beneficiary clears the text so a recycled row shows nothing stale.
                _textView.setText(tacsBeneficiary == null ? "" : tacsBeneficiary.getBeneficiaryCode());
            }
        }
    }
}
