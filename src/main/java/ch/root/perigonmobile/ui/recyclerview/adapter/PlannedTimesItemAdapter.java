/*
 * Shows planned time, break, travel time and roster rows, and each planned times row carries its
 * own grid of DispoSymbolItem entries. getItemViewType returns a layout resource id and
 * onCreateViewHolder inflates that id directly, so the two must stay in step. Creating a holder
 * wires the nested grid once per planned times view. Binding then attaches the click handler and
 * the resource provider to every row.
 */
package ch.root.perigonmobile.ui.recyclerview.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.GridLayoutManager;

import ch.root.perigonmobile.BR;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.databinding.ItemPlannedTimesBindingImpl;
import ch.root.perigonmobile.ui.clickhandler.PlannedTimesItemClickHandler;
import ch.root.perigonmobile.vo.ui.BaseItem;
import ch.root.perigonmobile.vo.ui.BreakItem;
import ch.root.perigonmobile.vo.ui.DispoSymbolItem;
import ch.root.perigonmobile.vo.ui.PlannedTimesItem;
import ch.root.perigonmobile.vo.ui.RosterItem;
import ch.root.perigonmobile.vo.ui.TravelTimeItem;

import java.util.List;

/**
 * Adapter for a ```RecyclerView``` that displays a list of items from *BaseItem*.
 */
public class PlannedTimesItemAdapter extends BaseItemAdapter {

    /**
     * Column count of the nested grid inside each planned times row.
     */
    private static final int GRID_COLUMNS_AMOUNT = 3;

    /**
     * Null until setItemList, which accepts a list of any BaseItem subtype; getItemCount treats
     * null as zero rows.
     */
    private List<? extends BaseItem> _itemList;
    
    private PlannedTimesItemClickHandler _clickHandler;
    private ResourceProvider _resourceProvider;

    public PlannedTimesItemAdapter(PlannedTimesItemClickHandler clickHandler,
                                   ResourceProvider resourceProvider) {
        
        _clickHandler = clickHandler;
        _resourceProvider = resourceProvider;
    }

    @NonNull
    @Override
    public BaseItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // viewType is a layout id here, because getItemViewType returns getLayoutIdForPosition;
        // for example, a BreakItem position yields R.layout.item_break, which is inflated as is.
        ViewDataBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()),
                viewType,
                parent,
                false);

        // Only planned times rows get the nested grid. It is built here rather than on bind, so a
        // recycled holder reuses one adapter and layout manager; that adapter registers a layout
        // only for DispoSymbolItem.
        if (binding instanceof ItemPlannedTimesBindingImpl) {
            ItemPlannedTimesBindingImpl impl = (ItemPlannedTimesBindingImpl) binding;
            BaseItemAdapter.Default adapter = new BaseItemAdapter.Default();
            adapter.registerLayout(DispoSymbolItem.class, R.layout.item_dispo_symbol);
            impl.recyclerViewDispoSymbols.setAdapter(adapter);
            impl.recyclerViewDispoSymbols.setLayoutManager(new GridLayoutManager(binding.getRoot().getContext(), GRID_COLUMNS_AMOUNT));
        }

        return new BaseItemViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseItemViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // The handler and resource provider are set on every row after the base bind; on a layout
        // that declares no resourceProvider variable, setVariable returns false and changes
        // nothing.
        holder.bindClickHandler(_clickHandler);
        // generated binding variable id of the resource provider
        holder.binding.setVariable(BR.resourceProvider, _resourceProvider);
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
        // The checks run in order and the first match wins; any other class falls back to the base
        // class view type.
        if (_itemList.get(position) instanceof PlannedTimesItem) {
            return R.layout.item_planned_times;
        } else if (_itemList.get(position) instanceof BreakItem) {
            return R.layout.item_break;
        } else if (_itemList.get(position) instanceof TravelTimeItem) {
            return R.layout.item_travel_time;
        } else if (_itemList.get(position) instanceof RosterItem) {
            return R.layout.item_roster;
        } else {
            return super.getItemViewType(position);
        }
    }

    public List<? extends BaseItem> getItemList() {
        return _itemList;
    }

    public void setItemList(@NonNull List<? extends BaseItem> itemList) {
        _itemList = itemList;
        notifyDataSetChanged();
    }
}
