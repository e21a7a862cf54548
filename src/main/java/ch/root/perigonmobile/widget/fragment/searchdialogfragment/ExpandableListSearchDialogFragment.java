/*
 * Runs searches through a listener that returns results grouped under labels, each group a list of
 * id and text pairs, and shows them in an expandable list. A result that is already available goes
 * straight into the adapter. An asynchronous result first shows a progress view, then the list on
 * success or a retry view on error. A counter is raised with each search so that only the newest
 * asynchronous answer reaches the adapter. The listener is kept here for searching and is also
 * handed to the base class for item clicks and dismiss events.
 */
package ch.root.perigonmobile.widget.fragment.searchdialogfragment;

import androidx.core.util.Pair;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.data.ExpandableOneLineItemRecyclerViewAdapter;
import ch.root.perigonmobile.tools.AsyncResult;
import ch.root.perigonmobile.tools.AsyncResultListener;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.UUID;

public class ExpandableListSearchDialogFragment
    extends GenericSearchDialogFragment<ExpandableOneLineItemRecyclerViewAdapter>
{
    private InteractionListener _interactionListener;
    /**
     * Counts the searches started so far; each asynchronous callback compares its own number
     * against it.
     */
    private int _searchSequence;

    @Override
    ExpandableOneLineItemRecyclerViewAdapter initializeAdapter()
    {
        return new ExpandableOneLineItemRecyclerViewAdapter();
    }

    @Override
    protected void onSearch(String query)
    {
        // Nothing is searched before a listener is set or before the adapter exists, which happens
        // in onViewCreated.
        if (_interactionListener == null || getAdapterTypeSafe() == null)
            return;

        // For example, searches 1 and 2 start in turn and the answer to search 1 arrives last: it
        // holds 1, the field holds 2, so it is dropped.
        final int searchSequence = ++_searchSequence;
        final AsyncResult<LinkedHashMap<String, List<Pair<UUID, String>>>> asyncItems = _interactionListener.getItems(query);
        if (asyncItems.getIsResultSynchronous())
        {
            getAdapterTypeSafe().setItems(asyncItems.getResultSynchronous());
        }
        else
        {
            showProgress(PerigonMobileApplication.getInstance().getString(R.string.LabelPleaseWait));

            asyncItems.getResultAsync(new AsyncResultListener<LinkedHashMap<String, List<Pair<UUID, String>>>>()
            {
                @Override
                public void onError(Exception error)
                {
                    showRetry(PerigonMobileApplication.getInstance().getString(R.string.LabelTryAgain));
                }

                @Override
                public void onResponse(LinkedHashMap<String, List<Pair<UUID, String>>> data)
                {
                    if (searchSequence != _searchSequence)
                        return;
                    getAdapterTypeSafe().setItems(data);
                    showList();
                }
            });
        }
    }

    /**
     * Runs the search again with the text now in the search view, for example after the data
     * behind the listener has changed.
     */
    public void reExecuteCurrentSearch()
    {
        onSearch(getQuery());
    }

    public void setInteractionListener(InteractionListener interactionListener)
    {
        _interactionListener = interactionListener;
        super.setInteractionListener(interactionListener);
    }

    /**
     * Delivers grouped results either synchronously or asynchronously through AsyncResult.
     */
    public interface InteractionListener extends ch.root.perigonmobile.widget.fragment.searchdialogfragment.InteractionListener
    {
        AsyncResult<LinkedHashMap<String, List<Pair<UUID, String>>>> getItems(String query);
    }
}
