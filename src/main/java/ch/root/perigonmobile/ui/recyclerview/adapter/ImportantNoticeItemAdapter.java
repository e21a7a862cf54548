/*
 * Shows a list of message, break, travel time and standard rows, each with a planned-times click
 * handler. The list is replaced whole through setItemList, which redraws everything. The view type
 * of each row is the layout resource id picked for its item class.
 */
package ch.root.perigonmobile.ui.recyclerview.adapter;

import androidx.annotation.NonNull;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.ui.clickhandler.PlannedTimesItemClickHandler;
import ch.root.perigonmobile.vo.ui.BaseItem;
import ch.root.perigonmobile.vo.ui.BreakItem;
import ch.root.perigonmobile.vo.ui.MessageItem;
import ch.root.perigonmobile.vo.ui.StandardItem;
import ch.root.perigonmobile.vo.ui.TravelTimeItem;

import java.util.List;

/**
 * Adapter for a ```RecyclerView``` that displays a list of items from *BaseItem*.
 */
public class ImportantNoticeItemAdapter extends BaseItemAdapter {

    /**
     * Null until setItemList is called; getItemCount then reports zero rows.
     */
    private List<BaseItem> _itemList;
    private final PlannedTimesItemClickHandler _clickHandler;

    public ImportantNoticeItemAdapter(PlannedTimesItemClickHandler clickHandler) {
        _clickHandler = clickHandler;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseItemViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // The same handler is bound to every row, whatever its item class.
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
        // The first matching check wins; any other class falls back to the base class view type.
        if (_itemList.get(position) instanceof MessageItem) {
            return R.layout.item_message;
        } else if (_itemList.get(position) instanceof BreakItem) {
            return R.layout.item_break;
        } else if (_itemList.get(position) instanceof TravelTimeItem) {
            return R.layout.item_travel_time;
        } else if (_itemList.get(position) instanceof StandardItem) {
            return R.layout.item_standard;
        } else {
            return super.getItemViewType(position);
        }
    }

    public List<BaseItem> getItemList() {
        return _itemList;
    }

    /**
     * Stores the list without copying, so changes made to it afterwards are not announced to the
     * view.
     */
    public void setItemList(List<BaseItem> itemList) {
        _itemList = itemList;
        notifyDataSetChanged();
    }
}
