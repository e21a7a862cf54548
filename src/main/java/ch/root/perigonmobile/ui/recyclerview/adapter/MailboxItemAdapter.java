/*
 * Shows mailbox rows as subheaders and messages, and the view type of each row is the layout
 * resource id for its item class. The list is replaced whole through setItemList, which redraws
 * all rows.
 */
package ch.root.perigonmobile.ui.recyclerview.adapter;

import androidx.annotation.NonNull;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.ui.clickhandler.MessageItemClickHandler;
import ch.root.perigonmobile.vo.ui.BaseItem;
import ch.root.perigonmobile.vo.ui.MessageItem;
import ch.root.perigonmobile.vo.ui.SubHeaderItem;

import java.util.List;

/**
 * Adapter for a ```RecyclerView``` that display a list of item from BaseItem
 */
public class MailboxItemAdapter extends BaseItemAdapter {

    /**
     * Null until setItemList runs; getItemCount reports that as zero rows.
     */
    private List<BaseItem> _itemList;
    private MessageItemClickHandler _clickHandler;

    public MailboxItemAdapter(@NonNull MessageItemClickHandler clickHandler){
        _clickHandler = clickHandler;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseItemViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // The message handler is bound to every row, subheaders included; nothing here checks the
        // item class first.
        holder.bindClickHandler(_clickHandler);
    }

    @Override
    public int getItemCount() {
        return _itemList == null ? 0 : _itemList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return getLayoutIdForPosition(position);
    }

    @Override
    protected Object getObjForPosition(int position) {
        return _itemList.get(position);
    }

    @Override
    protected int getLayoutIdForPosition(int position) {
        // SubHeaderItem is checked before MessageItem, and any other class falls back to the base
        // class view type.
        if(_itemList.get(position) instanceof SubHeaderItem){
            return R.layout.item_subheader;
        }
        else if(_itemList.get(position) instanceof MessageItem) {
            return R.layout.item_message;
        }
        else {
            return super.getItemViewType(position);
        }
    }

    public List<BaseItem> getItemList() {
        return _itemList;
    }

    public void setItemList(List<BaseItem> itemList) {
        _itemList = itemList;
        notifyDataSetChanged();
    }
}
