package ch.root.perigonmobile.ui.recyclerview.adapter;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import ch.root.perigonmobile.BR;

/**
 * {@link RecyclerView.ViewHolder} around the data binding of one item layout. The item goes into
 * the layout's "item" variable, the click handler into its "clickHandler" variable.
 */
public class BaseItemViewHolder extends RecyclerView.ViewHolder
{
    public final ViewDataBinding binding;

    public BaseItemViewHolder(ViewDataBinding binding)
    {
        super(binding.getRoot());
        this.binding = binding;
    }

    public void bind(Object item)
    {
        binding.setVariable(BR.item, item);
        // Bound at once, so the row shows the item before it is laid out.
        binding.executePendingBindings();
    }

    public void bindClickHandler(Object clickHandler)
    {
        binding.setVariable(BR.clickHandler, clickHandler);
    }
}
