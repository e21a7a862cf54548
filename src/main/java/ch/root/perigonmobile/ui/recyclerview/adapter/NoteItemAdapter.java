/*
 * Shows note rows and subheaders, each bound with one note click handler, from a list replaced
 * whole through setItems. Unlike the sibling adapters it does not override getItemViewType, so the
 * view type comes from the base class while the layout id comes from getLayoutIdForPosition.
 */
package ch.root.perigonmobile.ui.recyclerview.adapter;

import androidx.annotation.NonNull;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.ui.clickhandler.NoteItemClickHandler;
import ch.root.perigonmobile.vo.ui.BaseItem;
import ch.root.perigonmobile.vo.ui.NoteItem;
import ch.root.perigonmobile.vo.ui.SubHeaderItem;

import java.util.List;

/**
 * Adapter for a ```RecyclerView``` that displays a list of items from *BaseItem*.
 */
public class NoteItemAdapter extends BaseItemAdapter {

    /**
     * Null before setItems is called; getItemCount then gives zero rows.
     */
    private List<BaseItem> _itemList;
    private NoteItemClickHandler _clickHandler;

    public NoteItemAdapter(@NonNull NoteItemClickHandler clickHandler) {
        _clickHandler = clickHandler;
    }

    @Override
    protected int getLayoutIdForPosition(int position) {
        // NoteItem is checked first; other classes fall back to the base class view type.
        if (_itemList.get(position) instanceof NoteItem) {
            return R.layout.item_note;
        } else if (_itemList.get(position) instanceof SubHeaderItem) {
            return R.layout.item_subheader;
        } else {
            return super.getItemViewType(position);
        }
    }

    @Override
    protected Object getObjForPosition(int position) {
        return _itemList.get(position);
    }

    @Override
    public int getItemCount() {
        return _itemList == null ? 0 : _itemList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull BaseItemViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Bound to every row, subheaders included.
        holder.bindClickHandler(_clickHandler);
    }

    public void setItems(List<BaseItem> items) {
        _itemList = items;
        notifyDataSetChanged();
    }
}
