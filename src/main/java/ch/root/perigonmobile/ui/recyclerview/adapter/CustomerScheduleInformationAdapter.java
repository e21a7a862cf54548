/*
 * Shows customer schedule information as standard, subheader, button and status rows, and leaves
 * layout lookup and list diffing to the base Default adapter. The constructor registers one layout
 * per item class and builds a diff callback for each class. Binding then attaches one of two click
 * handlers, chosen by the generated binding type of the row.
 */
package ch.root.perigonmobile.ui.recyclerview.adapter;

import androidx.annotation.NonNull;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.databinding.ItemButtonBinding;
import ch.root.perigonmobile.databinding.ItemStandardBinding;
import ch.root.perigonmobile.ui.clickhandler.ButtonItemClickHandler;
import ch.root.perigonmobile.ui.clickhandler.StandardItemClickHandler;
import ch.root.perigonmobile.ui.recyclerview.diffutil.DynamicItemCallback;
import ch.root.perigonmobile.vo.ui.BaseItem;
import ch.root.perigonmobile.vo.ui.ButtonItem;
import ch.root.perigonmobile.vo.ui.StandardItem;
import ch.root.perigonmobile.vo.ui.StatusItem;
import ch.root.perigonmobile.vo.ui.SubHeaderItem;

public class CustomerScheduleInformationAdapter extends BaseItemAdapter.Default {

    private final StandardItemClickHandler _standardItemClickHandler;
    private final ButtonItemClickHandler _buttonItemClickHandler;

    public CustomerScheduleInformationAdapter(@NonNull StandardItemClickHandler standardItemClickHandler,
                                              @NonNull ButtonItemClickHandler buttonItemClickHandler) {

        _standardItemClickHandler = standardItemClickHandler;
        _buttonItemClickHandler = buttonItemClickHandler;

        registerLayout(StandardItem.class, R.layout.item_standard);
        registerLayout(SubHeaderItem.class, R.layout.item_subheader);
        registerLayout(ButtonItem.class, R.layout.item_button);
        registerLayout(StatusItem.class, R.layout.item_status);

        // Each item class gets its own DiffUtil callback; ButtonItem has no dedicated one and is
        // compared with the generic BaseItem callback.
        diffUtilItemCallback = new DynamicItemCallback.Builder<BaseItem>()
                .with(StandardItem.class, StandardItem.DiffUtil.CALLBACK)
                .with(SubHeaderItem.class, SubHeaderItem.DiffUtil.CALLBACK)
                .with(ButtonItem.class, BaseItem.DiffUtil.CALLBACK)
                .with(StatusItem.class, StatusItem.DiffUtil.CALLBACK)
                .build();
    }

    @Override
    public void onBindViewHolder(@NonNull final BaseItemViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        // The handler is picked from the binding class, which follows from the inflated layout:
        // item_button rows get the button handler and item_standard rows get the standard handler,
        // while subheader and status rows get none.
        if (holder.binding instanceof ItemButtonBinding) {
            holder.bindClickHandler(_buttonItemClickHandler);
        }
        if (holder.binding instanceof ItemStandardBinding) {
            holder.bindClickHandler(_standardItemClickHandler);
        }
    }
}
