/*
 * Lists assessment entries and section headers, picking one layout per item type and binding a
 * shared click handler to every row after its data. Items are replaced as a whole by setItems,
 * which triggers a full redraw.
 */
package ch.root.perigonmobile.ui.recyclerview.adapter;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.ui.clickhandler.BesaAssessmentItemClickHandler;
import ch.root.perigonmobile.vo.ui.BaseItem;
import ch.root.perigonmobile.vo.ui.BesaAssessmentItem;
import ch.root.perigonmobile.vo.ui.BesaAssessmentListHeaderItem;

import java.util.List;

public class BesaAssessmentItemAdapter extends BaseItemAdapter
{
    private List<BaseItem> _itemList;
    private BesaAssessmentItemClickHandler _clickHandler;

    public BesaAssessmentItemAdapter(BesaAssessmentItemClickHandler clickHandler)
    {
        _clickHandler = clickHandler;
    }

    @Override
    protected int getLayoutIdForPosition(int position)
    {
        // The layout id also serves as the view type, so the base onCreateViewHolder inflates
        // exactly this layout. Assessment items are tested before headers.
        if(_itemList.get(position) instanceof BesaAssessmentItem)
            return R.layout.besa_assessment_list_item;
        if(_itemList.get(position) instanceof BesaAssessmentListHeaderItem)
            return R.layout.besa_assessment_list_header_item;
        return super.getItemViewType(position);

    }

    @Override
    protected Object getObjForPosition(int position)
    {
        return _itemList.get(position);
    }

    @Override
    public int getItemCount()
    {
        return _itemList == null ? 0 : _itemList.size();
    }

    @Override
    public void onBindViewHolder(BaseItemViewHolder holder, int position)
    {
        super.onBindViewHolder(holder, position);

        // The same handler instance goes to every row, whichever of the two layouts it uses.
        holder.bindClickHandler(_clickHandler);
    }

    public void setItems(List<BaseItem> itemList)
    {
        // The list is stored without copying, and until the first call getItemCount returns 0.
        _itemList = itemList;
        notifyDataSetChanged();

    }
}
