/*
 * Displays a list of groups, where each group is a list of items drawn inside its own card holding
 * a nested RecyclerView. The outer adapter inflates one card per group. On every bind it builds a
 * fresh GroupElementAdapter from that group's items and the current to-do listener, and
 * GroupViewHolder installs it on the nested list. Every mutator calls notifyDataSetChanged, so any
 * change redraws the whole outer list.
 */
package ch.root.perigonmobile.ui.recyclerview.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.ui.clickhandler.ToDoItemListener;
import ch.root.perigonmobile.vo.ui.BaseItem;
import ch.root.perigonmobile.vo.ui.HeaderItem;
import ch.root.perigonmobile.vo.ui.ImportantNoteItem;
import ch.root.perigonmobile.vo.ui.MessageItem;
import ch.root.perigonmobile.vo.ui.PlannedTimeNoteItem;
import ch.root.perigonmobile.vo.ui.StandardItem;
import ch.root.perigonmobile.vo.ui.ToDoItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for a ```RecyclerView``` that displays a nested list of items from *BaseItem*.
 */
public class GroupAdapter extends RecyclerView.Adapter<GroupViewHolder> {

    private ToDoItemListener _toDoItemListener;
    
    /**
     * Stored exactly as passed to setItems, without copying, and it can become null through
     * setItems; getItemCount treats null as zero groups.
     */
    private List<List<BaseItem>> _items;

    public GroupAdapter() {
        _items = new ArrayList<>();
    }

    public void add(List<BaseItem> item) {
        _items.add(item);
        notifyDataSetChanged();
    }

    public void setItems(List<List<BaseItem>> items) {
        _items = items;
        notifyDataSetChanged();
    }

    /**
     * Clears the list in place, so a list handed to setItems is also emptied for the caller that
     * passed it.
     */
    public void clear() {
        if (_items != null) {
            _items.clear();
        }
        notifyDataSetChanged();
    }
    
    /**
     * The listener is read only when a group is bound, so set it before the groups are shown;
     * groups already bound keep the listener that was current at their bind.
     */
    public void setToDoItemListener(@NonNull ToDoItemListener toDoItemListener) {
        _toDoItemListener = toDoItemListener;
    }

    @NonNull
    @Override
    public GroupViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View recycler = inflater.inflate(R.layout.card_with_list, parent, false);
        return new GroupViewHolder(recycler);
    }

    @Override
    public void onBindViewHolder(@NonNull GroupViewHolder holder, int position) {
        // A new nested adapter is built on each bind, so a recycled card never shows the rows of
        // the group it held before.
        holder.bind(new GroupElementAdapter(_items.get(position), _toDoItemListener));
    }

    @Override
    public int getItemCount() {
        return _items == null ? 0 : _items.size();
    }

    static class GroupElementAdapter extends BaseItemAdapter {

        private final List<BaseItem> _items;

        private final ToDoItemListener _toDoItemListener;

        GroupElementAdapter(List<BaseItem> items, ToDoItemListener toDoItemListener) {
            _items = items;
            _toDoItemListener = toDoItemListener;
        }

        @Override
        public void onBindViewHolder(@NonNull BaseItemViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            if (_items.get(position) instanceof ToDoItem) {
                holder.bindClickHandler(_toDoItemListener);
            }
        }

        @Override
        protected Object getObjForPosition(int position) {
            return _items.get(position);
        }

        @Override
        protected int getLayoutIdForPosition(int position) {
            // The checks run in order and the first matching class wins; an item of none of these
            // classes falls back to the base class view type.
            if (_items.get(position) instanceof StandardItem) {
                return R.layout.item_standard;
            } else if (_items.get(position) instanceof ImportantNoteItem) {
                return R.layout.item_important_note;
            } else if (_items.get(position) instanceof HeaderItem) {
                return R.layout.item_header;
            } else if (_items.get(position) instanceof MessageItem) {
                return R.layout.item_message;
            } else if (_items.get(position) instanceof PlannedTimeNoteItem) {
                return R.layout.item_planned_time_note;
            } else if (_items.get(position) instanceof ToDoItem) {
                return R.layout.item_to_do;
            } else {
                return super.getItemViewType(position);
            }
        }

        @Override
        public int getItemCount() {
            return _items == null ? 0 : _items.size();
        }
    }
}
