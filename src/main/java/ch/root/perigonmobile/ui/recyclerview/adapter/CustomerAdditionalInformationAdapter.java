/*
 * Shows sub-headers, status rows and relation rows using the layout registry and asynchronous
 * diffing of BaseItemAdapter.Default, and routes clicks on relation rows to the handler passed in.
 */
package ch.root.perigonmobile.ui.recyclerview.adapter;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.databinding.ItemRelationBinding;
import ch.root.perigonmobile.ui.clickhandler.RelationItemClickHandler;
import ch.root.perigonmobile.ui.recyclerview.diffutil.DynamicItemCallback;
import ch.root.perigonmobile.vo.ui.BaseItem;
import ch.root.perigonmobile.vo.ui.RelationItem;
import ch.root.perigonmobile.vo.ui.StatusItem;
import ch.root.perigonmobile.vo.ui.SubHeaderItem;

public class CustomerAdditionalInformationAdapter extends BaseItemAdapter.Default
{
    private final RelationItemClickHandler _relationItemClickHandler;

    public CustomerAdditionalInformationAdapter(RelationItemClickHandler standardItemClickHandler)
    {
        _relationItemClickHandler = standardItemClickHandler;

        // register the different layouts for the specified item-types
        super.registerLayout(SubHeaderItem.class, R.layout.item_subheader);
        super.registerLayout(StatusItem.class, R.layout.item_status);
        super.registerLayout(RelationItem.class, R.layout.item_relation);

        // A non-null callback makes setItems diff the old and new lists in a background task
        // instead of redrawing everything. Each item class is compared with its own callback.
        super.diffUtilItemCallback = new DynamicItemCallback.Builder<BaseItem>()
                .with(SubHeaderItem.class, SubHeaderItem.DiffUtil.CALLBACK)
                .with(StatusItem.class, StatusItem.DiffUtil.CALLBACK)
                .with(RelationItem.class, RelationItem.DiffUtil.CALLBACK)
                .build();
    }

    @Override
    public void onBindViewHolder(BaseItemViewHolder holder, int position)
    {
        super.onBindViewHolder(holder, position);

        // bind handler to the designated layout
        // after each call to onBindViewHolder of the super class.
        if(holder.binding instanceof ItemRelationBinding)
        {
            // The layouts were registered without handlers, so the holder is given a null handler
            // at creation. Relation rows receive their handler here.
            holder.bindClickHandler(_relationItemClickHandler);
        }
    }
}
