/*
 * Base fragment that shows a RecyclerView list with a progress/retry view and swipe-to-refresh,
 * and reacts to data loading callbacks. Subclasses supply the adapter through setListAdapter and
 * the data through load. The adapter can be set before or after the view exists, because
 * setAdapter runs from both places. The DataListener callbacks switch between progress, retry,
 * empty information and the list, but only for the token stored in loadToken, or for any token
 * while it is null. Swipe-to-refresh first processes pending sync and then calls load(true), while
 * the retry button calls load(false).
 */
package ch.root.perigonmobile.widget.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.communication.SyncManager;
import ch.root.perigonmobile.communication.SyncManagerListener;
import ch.root.perigonmobile.data.DataListener;
import ch.root.perigonmobile.tools.ViewUtilities;
import ch.root.perigonmobile.widget.DividerItemDecoration;
import ch.root.perigonmobile.widget.ProgressRetryView;

/**
 * Fragment handling a list of items.
 * The fragment is able to listen to database content changes and react to them
 */
public abstract class ListFragment<T extends RecyclerView.Adapter> extends Fragment implements DataListener {

    private T _listAdapter;
    private RecyclerView _recyclerView;
    private ProgressRetryView _progressRetryView;
    private SwipeRefreshLayout _swipeRefreshLayout;
    /**
     * Text shown by the progress retry view when a load finishes with no items; it defaults to the
     * list-empty string in onCreate.
     */
    private CharSequence _emptyText;
    /**
     * A load token that is stored if the list was loaded to determine if new incoming data requires the list to update
     */
    protected String loadToken;

    protected T getListAdapter() {
        return _listAdapter;
    }

    protected RecyclerView getRecyclerView() {
        return _recyclerView;
    }

    /**
     * Counts a missing adapter as empty, so onLoaded shows the empty text if setListAdapter has
     * not been called yet.
     */
    protected boolean isEmpty() {
        return _listAdapter == null || _listAdapter.getItemCount() == 0;
    }

    protected void setEmptyText(CharSequence text) {
        this._emptyText = text;
    }

    /**
     * Requires the view to exist, because _swipeRefreshLayout is only assigned in onCreateView.
     */
    protected void setRefreshEnabled(boolean refreshEnabled) {
        _swipeRefreshLayout.setEnabled(refreshEnabled);
    }
    protected boolean getIsSwipeToRefreshing() {
        return _swipeRefreshLayout.isRefreshing();
    }

    // Returns the layout resource id used for the main layout of the fragment
    // can be overwritten at child layout
    protected int getLayoutResourceId() {
        return R.layout.fragment_list;
    }

    protected void setListAdapter(T adapter) {
        _listAdapter = adapter;
        setAdapter();
    }

    /**
     * Does nothing until onCreateView has found both views; true shows the list, false shows the
     * progress retry view instead.
     */
    protected void setShown(boolean shown) {

        if (_progressRetryView != null && _recyclerView != null) {

            if (shown) {
                // Show list
                _progressRetryView.setVisibility(View.GONE);
                _recyclerView.setVisibility(View.VISIBLE);

            } else {
                // Show progress retry view
                _progressRetryView.setVisibility(View.VISIBLE);
                _recyclerView.setVisibility(View.GONE);
            }
        }
    }

    // region Overrides

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        _emptyText = getString(R.string.InfoListEmpty);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(getLayoutResourceId(), container, false);

        // Progress retry header
        _progressRetryView = view.findViewById(R.id.progress_retry_view);
        _progressRetryView.setOnRetryListener(new ProgressRetryView.OnRetryListener() {
            @Override
            public void onRetry(ProgressRetryView sender) {

                // A retry after an error reloads without forcing, unlike swipe-to-refresh.
                load(false);
            }
        });

        // Recycler view
        _recyclerView = view.findViewById(R.id.list);
        _recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
        // Inflate the new data
        setAdapter();

        _swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        _swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        _swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // One-shot listener that removes itself on the first notification and then reloads
                // with force. It is registered before processPendingSync so that the notification
                // is not missed.
                SyncManager.getInstance().addListener(new SyncManagerListener() {
                    @Override
                    public void onPendingSyncProcessed(boolean tasksSynchronised) {
                        SyncManager.getInstance().removeListener(this);
                        load(true);
                    }
                });
                SyncManager.getInstance().processPendingSync();
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ViewUtilities.setListFabPadding(_recyclerView);
    }

    @Override
    public void onNewDataAvailable() {

    }

    @Override
    public void onLoading(String token) {

        // With loadToken "a", callbacks for "b" are ignored while those for "a" proceed; with
        // loadToken null, every token is handled.
        if (this.loadToken == null || this.loadToken.equals(token)) {

            // During a swipe refresh the list stays visible and only the refresh spinner shows
            // progress.
            if (!_swipeRefreshLayout.isRefreshing()) {
                _recyclerView.setVisibility(View.GONE);
                _progressRetryView.showProgress(getString(R.string.LabelLoadingData));
                _progressRetryView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onLoaded(String token) {

        if (this.loadToken == null || this.loadToken.equals(token)) {

            // Stops the swipe spinner for any accepted token, then shows either the empty
            // information or the list.
            _swipeRefreshLayout.setRefreshing(false);

            if (this.isEmpty()) {
                setShown(false);
                _progressRetryView.showInformation(_emptyText);
            } else {

                setShown(true);
            }

            this.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(Exception ex, String token) {

        if (this.loadToken == null || this.loadToken.equals(token)) {

            // when refreshing show a toast and leave progressRetryView in current state
            if (_swipeRefreshLayout.isRefreshing()) {
                Context context = getContext();
                if (context != null) {
                    Toast.makeText(context, ex.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
            else {
                // Otherwise the list is hidden and the retry view shows the exception message with
                // its retry action.
                _progressRetryView.setVisibility(View.VISIBLE);
                _progressRetryView.showRetry(ex.getMessage());
                _recyclerView.setVisibility(View.GONE);
            }
            _swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onModified(DataListener.Action action, Object[] changedObject) {


        if (action == DataListener.Action.Added) {

            // An empty list after an add leaves the view state unchanged; only a non-empty list is
            // switched to visible.
            if (this.isEmpty()) {
                //empty list has been hidden because no data was loaded
                //if data was added, the list must be shown!
            } else {
                setShown(true);
            }
        }

        // Notification runs for every action, including updates and removals.
        this.notifyDataSetChanged();
    }
    // endregion

    // region Private Methods

    private void setAdapter() {

        // Skipped before onCreateView; onCreateView calls setAdapter again, so an adapter set
        // earlier is attached then.
        if (_recyclerView != null) {

            _recyclerView.setAdapter(_listAdapter);
        }
    }

    private void notifyDataSetChanged() {

        if (_listAdapter != null) {

            _listAdapter.notifyDataSetChanged();
        }
    }
    // endregion

    /**
     * Loads data for list
     */
    protected abstract void load(boolean forced);
}
