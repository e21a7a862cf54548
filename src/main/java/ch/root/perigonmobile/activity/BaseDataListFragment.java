/*
 * Base for list fragments fed by DataListener callbacks. The list is wrapped in a
 * SwipeRefreshLayout that calls refresh(), which does nothing unless a subclass overrides it.
 * Loading callbacks toggle the progress view or the swipe indicator. Subclasses say whether more
 * data exists and load it, and a clickable "load more" footer is rebuilt after each load, change
 * and start.
 */
package ch.root.perigonmobile.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.ListFragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.data.DataListener;
import ch.root.perigonmobile.tools.ViewUtilities;
import ch.root.perigonmobile.widget.ListItemFactory;

/**
 * Base data list fragment.
 *
 * @param <TAdapter> Data adapter
 */
public abstract class BaseDataListFragment<TAdapter extends BaseAdapter> extends ListFragment implements DataListener
{
  /**
   * Kept after removal so the next rebuild can reuse it as convertView.
   */
  private View footerView;

  private SwipeRefreshLayout _swipeRefreshLayout;
  /**
   * Caller's switch; combined with the scroll position each time the scroll state changes.
   */
  private boolean _swipeToRefreshEnabled = true;

  protected abstract boolean existsAdditionalData();

  protected abstract boolean isLoading();

  protected abstract void loadAdditionalData();

  /*
    Create footer view.

    @param convertView Existing view to reuse

    @return New or recycled view
  */
  protected View createFooterView(View convertView)
  {
    // Label and progress follow isLoading(): "loading" while a load runs, otherwise "load more".
    return ListItemFactory.getFooterViewProgress(getActivity(), getString(isLoading() ? R.string.LabelLoading : R.string.LabelLoadingMore), isLoading(), convertView);
  }

  /*
    Get adapter.

    @return Adapter, null if none
  */
  protected TAdapter getAdapter()
  {
    return (TAdapter) getListAdapter();
  }

  protected void notifyDataSetChanged()
  {
    TAdapter adapter = getAdapter();
    if (adapter != null)
    {
      adapter.notifyDataSetChanged();
    }

    updateFooterView();
  }

  /*
    Update footer view.
  */
  protected void updateFooterView()
  {
    ListView listView = getListView();

    if (footerView != null)
    {
      // Removed before any re-add so the footer appears at most once.
      listView.removeFooterView(footerView);
    }

    if (existsAdditionalData())
    {
      // Clicking the footer starts loading the next part of the data.
      footerView = createFooterView(footerView);
      footerView.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          loadAdditionalData();
        }
      });

      listView.addFooterView(footerView);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    View result = super.onCreateView(inflater, container, savedInstanceState);

    _swipeRefreshLayout = new SwipeRefreshLayout(getActivity());
    _swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
    _swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
    {
      @Override
      public void onRefresh()
      {
        refresh();
      }
    });
    _swipeRefreshLayout.addView(result);

    ListView listView = result.findViewById(android.R.id.list);
    if (listView != null)
    {
      listView.setOnScrollListener(new AbsListView.OnScrollListener()
      {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState)
        {
          if (_swipeRefreshLayout != null)
          {
            // Only evaluated when the scroll state changes, not on every scroll step; the pull
            // gesture works only at the top and only while the switch is on.
            _swipeRefreshLayout.setEnabled(_swipeToRefreshEnabled && !ViewUtilities.canScrollUp(view));
          }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
        {
        }
      });
    }

    return _swipeRefreshLayout;
  }

  @Override
  public void onError(Exception ex, String token)
  {
    if (ex != null)
    {
      try
      {
        // Unlike the expandable variant, the activity is not checked for null before handling the
        // error.
        RActivity.handleException(getActivity(), ex);
      }
      catch (Exception x)
      {
        Toast.makeText(getActivity(), x.getMessage(), Toast.LENGTH_LONG).show();
      }
    }

    // The indicator stops and the list is shown so a failed load does not leave the screen busy.
    if (_swipeRefreshLayout != null)
    {
      _swipeRefreshLayout.setRefreshing(false);
    }

    setListShown(true);
  }

  @Override
  public void onLoaded(String token)
  {
    notifyDataSetChanged();

    // After a swipe refresh the list was never hidden, so only the indicator needs stopping.
    if (_swipeRefreshLayout != null && _swipeRefreshLayout.isRefreshing())
    {
      _swipeRefreshLayout.setRefreshing(false);
    }
    else
    {
      setListShown(true);
    }
  }

  @Override
  public void onLoading(String token)
  {
    // A swipe refresh keeps the list visible; other loads replace it with the progress view.
    if (_swipeRefreshLayout == null || !_swipeRefreshLayout.isRefreshing())
    {
      setListShown(false);
    }
  }

  @Override
  public void onModified(Action action, Object[] keyValues)
  {
    notifyDataSetChanged();
  }

  @Override
  public void onNewDataAvailable()
  {
    // Do nothing
  }

  public void refresh()
  {
    // Do nothing
  }

  @Override
  public void onStart()
  {
    super.onStart();

    setEmptyText(getString(R.string.InfoListEmpty));

    // Rebuilds the footer so it matches the data whenever the fragment becomes visible again.
    updateFooterView();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);

    ViewUtilities.setListFabPadding(view.findViewById(android.R.id.list));
  }

  public void setSwipeToRefreshEnabled(Boolean value)
  {
    // A null argument fails when it is unboxed here.
    _swipeToRefreshEnabled = value;

    if (_swipeRefreshLayout != null)
    {
      // Enabling applies at once, even when the list is scrolled down, until the next scroll state
      // change recalculates it.
      _swipeRefreshLayout.setEnabled(value);
    }
  }
}
