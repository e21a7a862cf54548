/*
 * Base dialog with a search view, a progress and retry view, and a list that supports pull to
 * refresh. Typing non-blank text starts a 1000 ms timer again; when it fires, the current query is
 * submitted again on the UI thread, which runs onSearch through the submit callback. Clearing the
 * text, or submitting it, cancels the timer and searches at once. Subclasses implement onSearch
 * and choose between the list, progress, retry and information states. An adapter can be set
 * before or after the view exists, and it is attached whichever comes last.
 */
package ch.root.perigonmobile.widget.fragment.searchdialogfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SearchView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.activity.ActionDialogFragment;
import ch.root.perigonmobile.data.SelectableRecyclerViewAdapter;
import ch.root.perigonmobile.tools.StringT;
import ch.root.perigonmobile.util.ObjectUtils;
import ch.root.perigonmobile.widget.DividerItemDecoration;
import ch.root.perigonmobile.widget.ProgressRetryView;

import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

public abstract class SearchDialogFragment
    extends ActionDialogFragment
{
    /**
     * Pause in milliseconds after the last keystroke before a search runs.
     */
    private static final int SEARCH_SUBMIT_DELAY = 1000;

    private RecyclerView _recyclerView;

    private SelectableRecyclerViewAdapter<?> _adapter;
    private ProgressRetryView _progressRetryView;

    private SwipeRefreshLayout _swipeRefreshLayout;

    private SearchView _searchView;
    private boolean _refreshEnabled = false;

    /**
     * At most one pending delayed submit; replacing it cancels the previous one.
     */
    private Timer _submitTimer;

    /**
     * Needs a class with a public no-argument constructor; on a reflection failure the trace is
     * printed and null is returned. A null title falls back to the search label.
     */
    public static <T extends GenericSearchDialogFragment> T newInstance(Class<T> searchDialogClass,
                                                                        boolean enableMultiSelect,
                                                                        Integer titleResId)
    {
        T fragment = null;
        try
        {
            final Bundle args = new Bundle();
            args.putBoolean(GenericSearchDialogFragment.ARGS_MULTI_SELECT, enableMultiSelect);
            args.putInt(GenericSearchDialogFragment.ARGS_TITLE, titleResId == null ? R.string.search : titleResId);

            fragment = searchDialogClass.newInstance();
            fragment.setArguments(args);
        }
        catch (java.lang.InstantiationException | IllegalAccessException e)
        {
            e.printStackTrace();
        }
        return fragment;
    }

    /**
     * Refreshes the adapter of the RecyclerView using the current adapter value
     * from the {@link SearchDialogFragment#_adapter} member.
     */
    private void refreshAdapter()
    {
        if (_recyclerView != null && _adapter != null)
        {
            _recyclerView.setAdapter(_adapter);
        }
    }

    /**
     * Cancels the pending timer, if any, and keeps the given one; passing null only cancels.
     */
    private void resetTimer(Timer timer)
    {
        if (_submitTimer != null)
            _submitTimer.cancel();
        _submitTimer = timer;
    }

    private void restartTimer()
    {
        Timer timer = new Timer();
        TimerTask task = new TimerTask()
        {
            @Override
            public void run()
            {
                // A single delayed run per timer, so its thread ends here.
                timer.cancel();
                // No activity means the fragment has been detached, so the submit is dropped.
                if (getActivity() != null)
                    getActivity().runOnUiThread(() -> {
                        if (_searchView != null)
                            _searchView.setQuery(_searchView.getQuery(), true);
                    });
            }
        };
        timer.schedule(task, SEARCH_SUBMIT_DELAY);

        resetTimer(timer);
    }

    protected SelectableRecyclerViewAdapter getAdapter()
    {
        return _adapter;
    }

    protected void setAdapter(SelectableRecyclerViewAdapter<?> adapter)
    {
        // Setting the same adapter again leaves the list view alone.
        if (_adapter != adapter)
        {
            _adapter = adapter;
            refreshAdapter();
        }
    }

    protected String getQuery()
    {
        // Null before the content view has been created.
        return _searchView == null ? null : _searchView.getQuery().toString();
    }

    protected abstract void onSearch(String query);

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater
            .inflate(R.layout.fragment_search, container);

        _searchView = view.findViewById(R.id.searchView);
        _searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener()
        {
            @Override
            public boolean onQueryTextChange(final String newText)
            {
                // Blank or cleared text is searched without delay, and any pending delayed submit
                // is dropped.
                if (!StringT.isNullOrWhiteSpace(newText))
                {
                    restartTimer();
                }
                else
                {
                    resetTimer(null);
                    onSearch(newText);
                }

                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query)
            {
                resetTimer(null);
                onSearch(query);
                return true;
            }
        });

        _progressRetryView = view.findViewById(R.id.progress_retry_view);
        // Retry runs the search again with the text now in the search view.
        _progressRetryView.setOnRetryListener((clickedView) -> onSearch(getQuery()));

        _swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        // Applies a value given to setRefreshEnabled before this view existed.
        _swipeRefreshLayout.setEnabled(_refreshEnabled);
        _swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        _swipeRefreshLayout.setOnRefreshListener(()->onRefresh());

        _recyclerView = view.findViewById(R.id.listView);
        ObjectUtils.tryInvoke(getContext(), context -> _recyclerView.addItemDecoration(new DividerItemDecoration(context,
            1)));

        // Attaches an adapter that was set before the list view existed.
        refreshAdapter();

        return view;
    }

    protected void onRefresh()
    {
        onSearch(getQuery());
    }

    protected void setRefreshEnabled(boolean refreshEnabled)
    {
        _refreshEnabled = refreshEnabled;
        if (_swipeRefreshLayout != null)
            _swipeRefreshLayout.setEnabled(refreshEnabled);
    }

    /**
     * The information, progress and retry states all hide the list and stop the refresh spinner;
     * showList does the opposite.
     */
    protected void showInformation(String information)
    {
        if (_progressRetryView != null)
        {
            _progressRetryView.showInformation(information);
            _progressRetryView.setVisibility(View.VISIBLE);
        }

        if (_swipeRefreshLayout != null)
        {
            _swipeRefreshLayout.setRefreshing(false);
            _swipeRefreshLayout.setVisibility(View.GONE);
        }
    }

    protected void showList()
    {
        if (_swipeRefreshLayout != null)
        {
            _swipeRefreshLayout.setRefreshing(false);
            _swipeRefreshLayout.setVisibility(View.VISIBLE);
        }

        if (_progressRetryView != null)
            _progressRetryView.setVisibility(View.GONE);
    }

    protected void showProgress(String progressInfo)
    {
        if (_progressRetryView != null)
        {
            _progressRetryView.showProgress(progressInfo);
            _progressRetryView.setVisibility(View.VISIBLE);
        }

        if (_swipeRefreshLayout != null)
        {
            _swipeRefreshLayout.setRefreshing(false);
            _swipeRefreshLayout.setVisibility(View.GONE);
        }
    }

    protected void showRetry(String retryInfo)
    {
        if (_progressRetryView != null)
        {
            _progressRetryView.showRetry(retryInfo);
            _progressRetryView.setVisibility(View.VISIBLE);
        }

        if (_swipeRefreshLayout != null)
        {
            _swipeRefreshLayout.setRefreshing(false);
            _swipeRefreshLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Requires an adapter to be set; getSelection and setSelection pass straight through to it.
     */
    public Set<UUID> getSelection()
    {
        return _adapter.getSelection();
    }

    public void setSelection(Set<UUID> selection)
    {
        _adapter.setSelection(selection);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // Only a new dialog searches here; after a state restore the kept adapter and its
        // selection are used as they are.
        if (savedInstanceState == null)
        {
            // Only search for a new instance, not after a state restore.
            onSearch(getQuery());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Subclasses may turn the menu off again after this call, as GenericSearchDialogFragment
        // does for single selection.
        setHasOptionsMenu(true);
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Expand the search view when it has text
        if (_searchView != null
            && _searchView.getQuery().length() > 0)
        {
            _searchView.setIconified(false);
        }
    }
}
