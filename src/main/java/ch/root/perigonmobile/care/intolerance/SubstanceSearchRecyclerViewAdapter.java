/*
 * Recycler adapter that shows substances as one-line rows and converts a tap into a selection of
 * that substance's id. Every ViewHolder reports clicks to the shared _viewHolderListener, which
 * replaces the selection kept by SelectableRecyclerViewAdapter and then calls the owner's
 * InteractionListener. setItems replaces the whole list at once.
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
import ch.root.perigonmobile.data.entity.Substance;
import ch.root.perigonmobile.tools.DoubleT;
import ch.root.perigonmobile.widget.ViewFactory;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * Adapter for searching substances.
 */
public class SubstanceSearchRecyclerViewAdapter extends SelectableRecyclerViewAdapter<SubstanceSearchRecyclerViewAdapter.ViewHolder> {

    private List<Substance> _items;
    private InteractionListener _listener;

    /**
     * Produces a selection of at most one substance id. A position DoubleT.isInRange rejects for
     * the bounds 0 and size − 1, a null item or a null id leaves the set empty; the empty set
     * still overwrites the old selection and the owner is still notified. For example, with five
     * items a tap on row 4 selects the fifth substance's id.
     */
    private ViewHolder.InteractionListener _viewHolderListener = new ViewHolder.InteractionListener() {
        @Override
        public void onSelect(int position) {
            Set<UUID> selection = new HashSet<>();
            if (_items != null && DoubleT.isInRange(0, _items.size() - 1, position)) {
                Substance item = _items.get(position);
                if (item != null && item.getSubstanceId() != null) {
                    selection.add(item.getSubstanceId());
                }
            }

            setSelection(selection);

            if (_listener != null) {
                _listener.onSelectionChanged();
            }
        }
    };

    public SubstanceSearchRecyclerViewAdapter(List<Substance> items) {
        _items = items;
    }

    @Override
    public int getItemCount() {
        // Treats a null list as empty, so onBindViewHolder never indexes a null list.
        return _items == null ? 0 : _items.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {
        // The listener is set on each bind because onCreateViewHolder does not pass it.
        viewHolder.setListener(_viewHolderListener);
        viewHolder.bind(_items.get(position));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // A FrameLayout with the theme's selectable background gives each row touch feedback; the
        // row layout is inflated with the RecyclerView as parent but unattached, then placed
        // inside the frame.
        FrameLayout frameLayout = new FrameLayout(viewGroup.getContext());
        frameLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        frameLayout.setBackgroundResource(ViewFactory.getThemedSelectableItemBackgroundResId());
        frameLayout.addView(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.one_line_list_item, viewGroup, false));
        return new ViewHolder(frameLayout);
    }

    public void setInteractionListener(InteractionListener listener) {
        _listener = listener;
    }

    public void setItems(List<Substance> value) {
        // Only a different list object triggers a refresh; mutating and resending the same list
        // changes nothing on screen.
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
                        // Looks up the position when clicked, not when bound, so it stays correct
                        // after items move.
                        _listener.onSelect(getAdapterPosition());
                    }
                }
            });
        }

        public void bind(Substance substance) {
            if (_textView != null) {
                // A null substance renders as empty text; without a TextView1 in the layout
                // nothing is written.
                _textView.setText(substance == null ? "" : substance.getName());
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
