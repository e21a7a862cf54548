/*
 * Displays a list of FormDefinition entries as one-line text rows and reports which entry the user
 * tapped. Each view holder turns a row click into an adapter position. It passes that position to
 * one listener shared by the whole adapter, which looks up the entry in the current list and hands
 * it to the outer listener set through setInteractionListener. The list is held by reference as
 * given to setItems, and a null list yields no rows.
 */
package ch.root.perigonmobile.care.assessment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.data.entity.FormDefinition;

import java.util.List;

public class FormDefinitionListAdapter extends RecyclerView.Adapter<FormDefinitionListAdapter.ViewHolder> {
    private List<FormDefinition> _items;
    private InteractionListener _listener;
    /**
     * One instance is shared by every view holder this adapter creates, and it resolves the
     * position against _items at click time, so a list replaced through setItems is the one that
     * gets read.
     */
    private final ViewHolder.InteractionListener _viewHolderInteractionListener = new ViewHolder.InteractionListener() {
        @Override
        public void onClick(int position) {
            if (_listener != null) {
                _listener.onSelect(_items.get(position));
            }
        }
    };

    @Override
    public int getItemCount() {
        // A null list, as before setItems is first called, counts as empty, so no row is ever
        // bound.
        return _items == null ? 0 : _items.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        viewHolder.bind(_items.get(position));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        var itemView = LayoutInflater.from(viewGroup.getContext())
                                     .inflate(R.layout.list_item_one_line, viewGroup, false);
        var viewHolder = new ViewHolder(itemView);
        // The listener is attached once per created holder, so recycled holders keep it without
        // anything being done in onBindViewHolder.
        viewHolder.setInteractionListener(_viewHolderInteractionListener);
        return viewHolder;
    }

    public void setInteractionListener(InteractionListener listener) {
        _listener = listener;
    }

    public void setItems(List<FormDefinition> items) {
        // The reference is stored as given, without a copy, so later changes to the caller's list
        // show up in item lookups.
        _items = items;
    }

    /**
     * Holds the row's single text view and reports clicks on the whole row as a position rather
     * than an item, leaving the lookup to the adapter.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView _textView;
        private InteractionListener _listener;

        public ViewHolder(View itemView) {
            super(itemView);
            _textView = itemView.findViewById(R.id.text_view);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (_listener != null) {
                        // The position is read when the click happens, so it reflects the row's
                        // current place rather than the one it had when it was bound.
                        _listener.onClick(getAdapterPosition());
                    }
                }
            });
        }

        public void bind(FormDefinition formDefinition) {
            if (_textView != null) {
                // A null form definition clears the text, so a recycled row does not keep the
                // previous entry's name.
                _textView.setText(formDefinition == null ? null : formDefinition.getName());
            }
        }

        public void setInteractionListener(InteractionListener listener) {
            _listener = listener;
        }

        interface InteractionListener {
            void onClick(int position);
        }
    }

    public interface InteractionListener {
        void onSelect(FormDefinition formDefinition);
    }
}
