/*
 * Lists work-report items with a single layout, binding the click handler to each row and removing
 * the selectable background from break entries. The list is kept here instead of in the base
 * class, and any replacement redraws everything.
 */
package ch.root.perigonmobile.ui.recyclerview.adapter;

import androidx.annotation.NonNull;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.ui.clickhandler.WorkReportItemClickHandler;
import ch.root.perigonmobile.vo.ui.BaseItem;
import ch.root.perigonmobile.vo.ui.WorkReportItem;
import ch.root.perigonmobile.widget.ViewFactory;

import java.util.List;

public class WorkReportItemAdapter extends BaseItemAdapter {

    private List<? extends BaseItem> _itemList;
    private WorkReportItemClickHandler _clickHandler;

    public WorkReportItemAdapter(WorkReportItemClickHandler clickHandler) {
        _clickHandler = clickHandler;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseItemViewHolder holder, int position) {

        super.onBindViewHolder(holder, position);
        // Bound after super so every recycled holder gets this adapter's handler.
        holder.bindClickHandler(_clickHandler);

        BaseItem item = _itemList.get(position);
        // Both branches set the background because holders are recycled; a break row would
        // otherwise keep the ripple from an earlier row, and the reverse.
        if ((item instanceof WorkReportItem) && ((WorkReportItem) item).isBreak) {
            holder.itemView.setBackground(null);
        } else {
            holder.itemView.setBackgroundResource(ViewFactory.getThemedSelectableItemBackgroundResId());
        }
    }

    @Override
    public int getItemCount() {
        // A list that was never set shows as empty instead of failing.
        return _itemList == null ? 0 : _itemList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type equals the layout id, and every position returns the same one.
        return getLayoutIdForPosition(position);
    }

    @Override
    protected Object getObjForPosition(int position) {
        return _itemList.get(position);
    }

    @Override
    protected int getLayoutIdForPosition(int position) {
        return R.layout.item_work_report;
    }

    public List<? extends BaseItem> getItemList() {
        return _itemList;
    }

    public void setItemList(List<? extends BaseItem> itemList) {
        _itemList = itemList;
        // A full change is reported because no diff is computed between the old and new list.
        notifyDataSetChanged();
    }
}
