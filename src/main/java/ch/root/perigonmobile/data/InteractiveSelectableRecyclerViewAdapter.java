package ch.root.perigonmobile.data;

import ch.root.perigonmobile.tools.delegate.FunctionR0I1;

import java.util.UUID;

/**
 * Adapter whose RecyclerView can be interacted with, like clicking an item or changing its selection.
 */
public interface InteractiveSelectableRecyclerViewAdapter {

    /**
     * The listeners receive the UUID of the item that was clicked or whose selection changed.
     */
    void setItemClickListener(FunctionR0I1<UUID> onItemClick);

    void setItemSelectionChangedListener(FunctionR0I1<UUID> onItemSelectionChanged);

    void setMultiSelectionEnabled(boolean isEnabled);
}
