/*
 * Shows progress report rows under subheaders and replaces the list whole through setItemList. The
 * view type of each row is the layout resource id for its item class. Creating a holder uses the
 * base inflation and then gives subheader views a grey background. Binding attaches the click
 * handler only when one was supplied.
 */
package ch.root.perigonmobile.ui.recyclerview.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.databinding.ItemSubheaderBinding;
import ch.root.perigonmobile.ui.clickhandler.ProgressReportClickHandler;
import ch.root.perigonmobile.vo.ui.BaseItem;
import ch.root.perigonmobile.vo.ui.ProgressReportItem;
import ch.root.perigonmobile.vo.ui.SubHeaderItem;

import java.util.List;

/**
 * Adapter for a ```RecyclerView``` that display a list of item from BaseItem
 */
public class ProgressReportItemAdapter extends BaseItemAdapter {

    /**
     * Null until setItemList runs; getItemCount reports that as zero rows.
     */
    private List<? extends BaseItem> _itemList;
    private ProgressReportClickHandler _clickHandler;

    /**
     * A null handler is allowed; rows are then bound without a click handler.
     */
    public ProgressReportItemAdapter(@Nullable ProgressReportClickHandler clickHandler) {
        _clickHandler = clickHandler;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseItemViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if(_clickHandler != null) {
            holder.bindClickHandler(_clickHandler);
        }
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
        // SubHeaderItem is checked before ProgressReportItem; any other class falls back to the
        // base class view type.
        if (_itemList.get(position) instanceof SubHeaderItem) {
            return R.layout.item_subheader;
        } else if (_itemList.get(position) instanceof ProgressReportItem) {
            return R.layout.item_progress_report_item;
        } else {
            return super.getItemViewType(position);
        }
    }

    public List<? extends BaseItem> getItemList() {
        return _itemList;
    }

    public void setItemList(List<? extends BaseItem> itemList) {
        _itemList = itemList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public BaseItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseItemViewHolder holder = super.onCreateViewHolder(parent, viewType);
        // The background is set once per created subheader holder, and recycled holders keep it
        // because RecyclerView reuses a holder only for the same view type.
        if(holder.binding instanceof ItemSubheaderBinding) {
            ItemSubheaderBinding binding = (ItemSubheaderBinding) holder.binding;
            binding.getRoot().setBackgroundColor(ContextCompat.getColor(parent.getContext(), R.color.grey_50));
        }
        return holder;
    }
}
