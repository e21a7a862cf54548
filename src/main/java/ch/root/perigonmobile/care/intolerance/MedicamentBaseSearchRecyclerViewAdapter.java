/*
 * Recycler adapter that shows medicament bases as one-line rows and turns a row tap into a
 * single-item selection. Each ViewHolder forwards its click position to the shared
 * _viewHolderListener, which replaces the selection held by SelectableRecyclerViewAdapter and then
 * notifies the owner's InteractionListener. The list is swapped wholesale through setItems.
 */
package ch.root.perigonmobile.care.intolerance;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.data.SelectableRecyclerViewAdapter;
import ch.root.perigonmobile.data.entity.MedicamentBase;
import ch.root.perigonmobile.tools.DoubleT;
import ch.root.perigonmobile.widget.ViewFactory;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * Adapter for searching medicament bases.
 */
public class MedicamentBaseSearchRecyclerViewAdapter extends SelectableRecyclerViewAdapter<MedicamentBaseSearchRecyclerViewAdapter.ViewHolder> {

    private List<MedicamentBase> _items = null;
    private InteractionListener _listener;

    /**
     * Builds the selection from the tapped row and holds at most one MedicamentBaseId. A position
     * DoubleT.isInRange rejects for the bounds 0 and size − 1, a null item or a null id gives an
     * empty set, which still replaces the previous selection and still fires onSelectionChanged.
     * For example, with three items a tap on row 1 selects only that item's id.
     */
    private ViewHolder.InteractionListener _viewHolderListener = new ViewHolder.InteractionListener() {
        @Override
        public void onSelect(int position) {
            Set<UUID> selection = new HashSet<>();
            if (_items != null && DoubleT.isInRange(0, _items.size() - 1, position)) {
                MedicamentBase item = _items.get(position);
                if (item != null && item.MedicamentBaseId != null) {
                    selection.add(item.MedicamentBaseId);
                }
            }

            setSelection(selection);

            if (_listener != null) {
                _listener.onSelectionChanged();
            }
        }
    };

    public MedicamentBaseSearchRecyclerViewAdapter(List<MedicamentBase> items) {
        _items = items;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, which also keeps onBindViewHolder from being called against
        // a null list.
        return _items == null ? 0 : _items.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {
        // Holders are created without a listener, so it is attached on every bind.
        viewHolder.setListener(_viewHolderListener);
        viewHolder.bind(_items.get(position));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The row is wrapped in a full-width FrameLayout carrying the theme's selectable
        // background for touch feedback; the inner layout is inflated against the RecyclerView but
        // not attached, so its layout params are resolved before it is added to the frame.
        FrameLayout frameLayout = new FrameLayout(viewGroup.getContext());
        frameLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        frameLayout.setBackgroundResource(ViewFactory.getThemedSelectableItemBackgroundResId());
        frameLayout.addView(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.one_line_list_item, viewGroup, false));
        return new ViewHolder(frameLayout);
    }

    public void setInteractionListener(InteractionListener listener) {
        _listener = listener;
    }

    public void setItems(List<MedicamentBase> value) {
        // Compares by reference: passing the same list object again, even after changing its
        // contents, does not refresh the rows.
        if (_items != value) {
            _items = value;
            notifyDataSetChanged();
        }
    }

    public interface InteractionListener {
        void onSelectionChanged();
    }

    /**
     * Provide a reference to the views for each data item.
     * Complex data items may need more than one view per item, and
     * you provide access to all the views for a data item in a view holder.
     */
    static final class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView _textView;
        private InteractionListener _listener;

        public ViewHolder(View itemView) {
            super(itemView);
            _textView = itemView.findViewById(R.id.TextView1);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (_listener != null) {
                        // The position is read at click time, so it follows any moves since the
                        // holder was bound.
                        _listener.onSelect(getAdapterPosition());
                    }
                }
            });
        }

        public void bind(MedicamentBase medicamentBase) {
            if (_textView != null) {
                // A null item shows empty text; a layout without TextView1 leaves the row blank.
                _textView.setText(medicamentBase == null ? "" : medicamentBase.Name);
            }
        }

        public void setListener(InteractionListener listener) {
            _listener = listener;
        }

        interface InteractionListener {
            void onSelect(int position);
        }
    }
}
