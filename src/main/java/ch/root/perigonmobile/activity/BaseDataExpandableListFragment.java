/*
 * Base for expandable-list fragments whose data arrives through DataListener callbacks. The list
 * from the parent class is wrapped in a SwipeRefreshLayout whose pull gesture calls refresh().
 * Loading callbacks switch between the progress view, the swipe indicator and the list. Subclasses
 * report whether more data exists above or below and load it; after every load or modification the
 * adapter is notified and the clickable "load more" header and footer rows are rebuilt.
 */
package ch.root.perigonmobile.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.data.DataListener;
import ch.root.perigonmobile.tools.ViewUtilities;
import ch.root.perigonmobile.tools.log.LogT;
import ch.root.perigonmobile.widget.ListItemFactory;

/**
 * Base data expandable list fragment.
 *
 * @param <TAdapter> Data adapter
 */
public abstract class BaseDataExpandableListFragment<TAdapter extends BaseExpandableListAdapter> extends ExpandableListFragment implements DataListener
{
  /**
   * Reused as convertView when the footer is rebuilt; still set after the footer is removed from
   * the list.
   */
  private View _footerView;
  private View _headerView;
  private SwipeRefreshLayout _swipeRefreshLayout;

  private void setListOnScrollListener(View view)
  {
    // A layout without android.R.id.list gets no listener, and the swipe state then never changes
    // on scroll.
    ListView listView = view.findViewById(android.R.id.list);
    if (listView != null)
    {
      listView.setOnScrollListener(new AbsListView.OnScrollListener()
      {
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
        {
          if (_swipeRefreshLayout != null)
          {
            // The pull gesture is only active when the list is at its top, so swiping down
            // elsewhere scrolls the list instead of refreshing.
            _swipeRefreshLayout.setEnabled(!ViewUtilities.canScrollUp(view));
          }
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState)
        {
        }
      });
    }
  }

  protected abstract boolean existsAdditionalDataAbove();

  protected abstract boolean existsAdditionalDataBelow();

  protected abstract boolean isLoadingAbove();

  protected abstract boolean isLoadingBelow();

  protected abstract void loadAdditionalDataAbove();

  protected abstract void loadAdditionalDataBelow();

  /**
   * Create footer view.
   *
   * @param convertView Existing view to reuse
   *
   * @return New or recycled view
   */
  protected View createFooterView(View convertView)
  {
    // While loading below, shows progress with the loading label; otherwise shows the "load more"
    // label.
    return ListItemFactory.getFooterViewProgress(
      getActivity(),
      getString(isLoadingBelow() ? R.string.LabelLoading : R.string.LabelLoadingMore),
      isLoadingBelow(),
      convertView);
  }

  /**
   * Create header view.
   *
   * @param convertView Existing view to reuse
   *
   * @return New or recycled view
   */
  protected View createHeaderView(View convertView)
  {
    // Built with the same progress row factory as the footer, driven by the state above.
    return ListItemFactory.getFooterViewProgress(
      getActivity(),
      getString(isLoadingAbove() ? R.string.LabelLoading : R.string.LabelLoadingMore),
      isLoadingAbove(),
      convertView);
  }

  /**
   * Get adapter.
   *
   * @return Adapter, null if none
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

    updateHeaderView();
    updateFooterView();
  }

  protected void replaceListView(View view, ExpandableListView listView)
  {
    // Precondition: the view contains a ListView with id android.R.id.list; otherwise the
    // getParent() call fails.
    ListView listViewCurrent = view.findViewById(android.R.id.list);
    ViewGroup viewGroup = (ViewGroup) listViewCurrent.getParent();
    viewGroup.removeView(listViewCurrent);
    // The new list takes the standard id so later lookups, including setListOnScrollListener(),
    // find it.
    listView.setId(android.R.id.list);
    viewGroup.addView(listView);
    setListOnScrollListener(view);
  }

  /**
   * Update list footer view.
   */
  protected void updateFooterView()
  {
    ExpandableListView listView = getListView();

    if (_footerView != null)
    {
      // Removed first so that repeated updates never add the footer twice.
      listView.removeFooterView(_footerView);
    }

    if (existsAdditionalDataBelow())
    {
      // Rebuilt on every update so its label and progress reflect the current loading state.
      _footerView = createFooterView(_footerView);
      _footerView.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          loadAdditionalDataBelow();
        }
      });

      listView.addFooterView(_footerView);
    }
  }

  /**
   * Update list header view.
   */
  protected void updateHeaderView()
  {
    ExpandableListView listView = getListView();

    if (_headerView != null)
    {
      listView.removeHeaderView(_headerView);
    }

    if (existsAdditionalDataAbove())
    {
      _headerView = createHeaderView(_headerView);
      _headerView.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          loadAdditionalDataAbove();
        }
      });

      listView.addHeaderView(_headerView);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    // The fragment's root becomes the SwipeRefreshLayout that wraps the parent class's view.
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
    setListOnScrollListener(result);

    return _swipeRefreshLayout;
  }

  @Override
  public void onError(Exception ex, String token)
  {
    if (ex != null)
    {
      // With no activity there is nothing to show a message on, so the error is only logged.
      if (getActivity() == null)
      {
        LogT.e(BaseDataExpandableListFragment.class.getName(), ex);
      }
      else
      {
        try
        {
          RActivity.handleException(getActivity(), ex);
        }
        catch (Exception x)
        {
          // If handling the error throws, its message is at least shown to the user.
          Toast.makeText(getActivity(), x.getMessage(), Toast.LENGTH_LONG).show();
        }
      }
    }

    // Whatever the error, the refresh indicator stops and the list is shown again so the screen is
    // not stuck loading.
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

    // A swipe-started load leaves the list visible, so only the indicator is stopped; other loads
    // hid the list and now show it.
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
    // During a swipe refresh the list stays visible with the indicator; otherwise the list is
    // hidden behind the progress view.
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

  /**
   * Refresh list.
   */
  public void refresh()
  {
    // Do nothing
  }

  @Override
  public void onStart()
  {
    super.onStart();

    // Set in onStart() because getString() needs the fragment to be attached.
    setEmptyText(getString(R.string.InfoListEmpty));
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);

    // Adds padding so a floating action button does not cover the last rows.
    ViewUtilities.setListFabPadding(getListView());
  }
}
