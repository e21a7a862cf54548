/*
 * Shows a flat list of id and text pairs, which it takes synchronously from its listener for each
 * query. Because the answer is always synchronous, there is no progress or retry state. As in the
 * grouped variant, the listener is stored here for searching and also passed to the base class.
 */
package ch.root.perigonmobile.widget.fragment.searchdialogfragment;

import androidx.core.util.Pair;

import ch.root.perigonmobile.data.OneLineItemRecyclerViewAdapter;

import java.util.List;
import java.util.UUID;

public class ListSearchDialogFragment
    extends GenericSearchDialogFragment<OneLineItemRecyclerViewAdapter>
{
    private InteractionListener _interactionListener;

    @Override
    OneLineItemRecyclerViewAdapter initializeAdapter()
    {
        return new OneLineItemRecyclerViewAdapter();
    }

    @Override
    protected void onSearch(String query)
    {
        // Searches are skipped until both the listener and the adapter (created in onViewCreated)
        // are present.
        if (_interactionListener == null || getAdapterTypeSafe() == null)
            return;

        // The whole result replaces the adapter's items for each query.
        getAdapterTypeSafe().setItems(_interactionListener.getItems(query));
    }

    public void setInteractionListener(InteractionListener interactionListener)
    {
        _interactionListener = interactionListener;
        super.setInteractionListener(interactionListener);
    }

    public interface InteractionListener extends ch.root.perigonmobile.widget.fragment.searchdialogfragment.InteractionListener
    {
        List<Pair<UUID, String>> getItems(String query);
    }
}
