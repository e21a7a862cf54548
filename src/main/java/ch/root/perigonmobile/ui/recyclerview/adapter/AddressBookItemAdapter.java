/*
 * Shows a list of contact items in a single row layout and attaches the same contact click handler
 * to every row each time it is bound. The whole list is replaced through setItemList, which
 * redraws every row.
 */
package ch.root.perigonmobile.ui.recyclerview.adapter;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.ui.clickhandler.ContactItemClickHandler;
import ch.root.perigonmobile.vo.ui.BaseItem;

import java.util.List;

/**
 * Adapter to generate the contact-view
 */
public class AddressBookItemAdapter extends BaseItemAdapter
{
    /**
     * Holds the list passed to setItemList, without copying it. It stays null until that first
     * call, and until then getItemCount reports 0 rows.
     */
    private List<? extends BaseItem> _itemList;
    private ContactItemClickHandler _clickHandler;

    public AddressBookItemAdapter(ContactItemClickHandler clickHandler)
    {
        _clickHandler = clickHandler;
    }

    @Override
    public void onBindViewHolder(BaseItemViewHolder holder, int position)
    {
        super.onBindViewHolder(holder, position);
        // The handler is set after the base bind, which has already filled the row from the item
        // at this position.
        holder.bindClickHandler(_clickHandler);
    }

    @Override
    protected int getLayoutIdForPosition(int position)
    {
       return R.layout.item_contact;
    }


    @Override
    public int getItemCount()
    {
        return _itemList == null ? 0 : _itemList.size();
    }

    @Override
    public int getItemViewType(int position)
    {
        return getLayoutIdForPosition(position);
    }

    @Override
    protected Object getObjForPosition(int position)
    {
        return _itemList.get(position);
    }

    public List<? extends BaseItem> getItemList()
    {
        return _itemList;
    }

    public void setItemList(List<? extends BaseItem> itemList)
    {
        _itemList = itemList;
        // Every row is redrawn because no per-item change tracking is done.
        notifyDataSetChanged();
    }
}
