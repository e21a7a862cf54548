/*
 * Shows every item as a contact row and binds the same contact click handler to each row; the list
 * is swapped whole through setItemList.
 */
package ch.root.perigonmobile.ui.recyclerview.adapter;

import androidx.annotation.NonNull;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.ui.clickhandler.ContactItemClickHandler;
import ch.root.perigonmobile.vo.ui.BaseItem;

import java.util.List;

/**
 * Adapter for a ```RecyclerView``` that display a list of item from BaseItem
 */
public class KeyUsedItemAdapter extends BaseItemAdapter {
    /**
     * Null until setItemList runs, which getItemCount reports as zero rows.
     */
    private List<BaseItem> _itemList;
    private ContactItemClickHandler _clickHandler;

    public KeyUsedItemAdapter(@NonNull ContactItemClickHandler clickHandler) {
        _clickHandler = clickHandler;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseItemViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.bindClickHandler(_clickHandler);
    }

    @Override
    public int getItemCount() {
        return _itemList != null ? _itemList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return getLayoutIdForPosition(position);
    }

    @Override
    protected Object getObjForPosition(int position) {
        return _itemList.get(position);
    }

    public List<BaseItem> getItemList() {
        return _itemList;
    }

    public void setItemList(List<BaseItem> itemList) {
        _itemList = itemList;
        notifyDataSetChanged();
    }

    @Override
    protected int getLayoutIdForPosition(int position) {
        // The item class is never inspected, so every position uses item_contact and
        // getItemViewType yields one view type for the whole list.
        return R.layout.item_contact;
    }
}
