/*
 * Shows a paged roster list in a RecyclerView and connects it to the shared RosterViewModel
 * singleton. load registers a data-source listener and a view-model listener, then observes the
 * roster LiveData and submits each page list to RosterAdapter. Initial load progress switches
 * between a ProgressRetryView and the list, while failures loading pages before or after are
 * passed to the adapter with their retry actions. The activity title follows the first fully
 * visible item. A custom layout manager makes a one-time scroll to a date (today on first
 * creation) once items exist, and whether that happened survives saved state. onDestroyView
 * unregisters both listeners.
 */
package ch.root.perigonmobile.scheduleview;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.scheduledata.IPageKeyedDataSourceListener;
import ch.root.perigonmobile.scheduledata.RosterListItem;
import ch.root.perigonmobile.scheduledata.RosterListItemType;
import ch.root.perigonmobile.scheduledata.RosterViewModel;
import ch.root.perigonmobile.tools.DateHelper;
import ch.root.perigonmobile.tools.DialogHelper;
import ch.root.perigonmobile.tools.delegate.FunctionR0I0;
import ch.root.perigonmobile.tools.log.LogT;
import ch.root.perigonmobile.widget.ProgressRetryView;

import java.util.Date;

public class RosterListFragment extends Fragment {
    private ProgressRetryView _progressRetryView;
    private RecyclerView _recyclerView;
    private RosterAdapter _rosterAdapter;
    private InitialScrollLinearLayoutManager linearLayoutManager;
    /**
     * Asks for confirmation before deleting an item's planned time. The question combines the
     * planned time's name, the clock label filled with its start time, and its short day-month
     * date. Returns silently when the fragment has no context.
     */
    private final RosterAdapter.RosterAdapterListener _rosterAdapterListener = item -> {
        Context context = getContext();
        if (context == null) {
            return;
        }
        DialogHelper.getDecision(context,
                context.getString(R.string.QuestionDeleteRosterPlannedTime, TextUtils.concat(item.getPlannedTime().getName(),
                        ", ", String.format(context.getString(R.string.LabelClock), DateHelper.timeFormat.format(item.getPlannedTime().getStartDateTime()))),
                        DateHelper.shortDayMonthFormat.format(item.getPlannedTime().getStartDateTime())),
                context.getText(R.string.LabelDelete),
                context.getText(R.string.LabelCancel),
                new DialogHelper.DecisionHandlerYesNo() {
                    @Override
                    public void yes() {
                        try {
                            RosterViewModel
                                    .getInstance()
                                    .delete(item);
                        } catch (Exception exception) {
                            // A failed delete goes to the activity's exception handling while
                            // attached; otherwise it is only logged.
                            RosterActivity rosterActivity = getRosterActivity();
                            if(rosterActivity != null){
                                rosterActivity.handleException(exception);
                            }
                            else {
                                LogT.e(exception);
                            }
                        }
                    }

                    @Override
                    public void no() {
                    }
                }
        );
    };
    /**
     * Callbacks the view model uses to read and steer the scroll position. getCurrentScrollDate
     * returns null when no item is completely visible.
     */
    private final RosterViewModel.RosterViewModelListener _viewModelListener = new RosterViewModel.RosterViewModelListener() {
        @Override
        public Date getCurrentScrollDate() {
            RosterListItem rosterListItem = getFirstVisibleRosterListItem();
            return rosterListItem != null ? rosterListItem.getDate() : null;
        }

        @Override
        public void onRequestScrollToDate(Date date) {
            // Only stores the date. The scroll itself happens on the next layout pass in
            // InitialScrollLinearLayoutManager.onLayoutChildren, once the list has items.
            linearLayoutManager.setInitialScrollDate(date);
        }

        @Override
        public void onSelectedResourceChanged() {
            setTitleAccordingToScrollPosition();
            RosterActivity rosterActivity = getRosterActivity();
            if(rosterActivity != null) {
                rosterActivity.onResourceIdChanged();
            }
        }
    };

    /**
     * Keeps the title in sync with the list. It updates after each scroll comes to rest, and once
     * on the first onScrolled callback so a title exists before any user scroll settles.
     */
    private RecyclerView.OnScrollListener _recyclerViewScrollListener = new RecyclerView.OnScrollListener() {
        // The listener is a field of the fragment, so once this flag is false it stays false even
        // when the view is recreated.
        private boolean setInitialTitle = true;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                setTitleAccordingToScrollPosition();
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (setInitialTitle) {
                setTitleAccordingToScrollPosition();
                setInitialTitle = false;
            }
        }
    };
    /**
     * Maps data-source load events to the UI. The initial load drives the full-screen progress and
     * retry view. Page failures before or after the loaded range are shown inside the adapter, and
     * a completed page load clears them with a null retry action.
     */
    private IPageKeyedDataSourceListener _pageKeyedDateListener = new IPageKeyedDataSourceListener() {
        @Override
        public void onInitialLoadStarted() {
            showLoading();
        }

        @Override
        public void onInitialLoadFailed(CharSequence message, final FunctionR0I0 retryAction) {
            showLoadError(message);
            // Retry first switches back to the loading state and then runs the data source's
            // retry, so the error is not visible while retrying. Each failure replaces the
            // previous retry listener.
            _progressRetryView.setOnRetryListener(view -> {
                showLoading();
                retryAction.invoke();
            });
        }

        @Override
        public void onLoadInitialCompleted() {
            showLoaded();
        }

        @Override
        public void onLoadAfterFailed(FunctionR0I0 retryAction) {
            _rosterAdapter.setLoadAfterFailed(true, retryAction);
        }

        @Override
        public void onLoadBeforeFailed(FunctionR0I0 retryAction) {
            _rosterAdapter.setLoadBeforeFailed(true, retryAction);
        }

        @Override
        public void onLoadAfterCompleted() {
            _rosterAdapter.setLoadAfterFailed(false, null);
        }

        @Override
        public void onLoadBeforeCompleted() {
            _rosterAdapter.setLoadBeforeFailed(false, null);
        }
    };

    public static RosterListFragment newInstance() {
        return new RosterListFragment();
    }


    private void setTitleAccordingToScrollPosition() {
        RosterListItem rosterListItem = getFirstVisibleRosterListItem();
        if (rosterListItem != null) {
            RosterActivity rosterActivity = getRosterActivity();
            if (rosterActivity != null) {
                rosterActivity.setTitle(rosterListItem);
            }
        }
    }

    private RosterActivity getRosterActivity(){
        // Cast assumes the host is a RosterActivity; null when the fragment is detached.
        return (RosterActivity) getActivity();
    }

    /**
     * Works from the first completely visible position. Returns null when that position is
     * negative, for example with an empty list or when no item fits fully on screen.
     */
    RosterListItem getFirstVisibleRosterListItem() {
        int firstVisibleItemPosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
        if (firstVisibleItemPosition < 0) {
            return null;
        }

        return _rosterAdapter.getRosterListItem(firstVisibleItemPosition);
    }

    /**
     * Because these methods are called from data-source callbacks, view changes are run through
     * runOnUiThread. Nothing happens while the fragment is detached.
     */
    private void showLoading() {
        FragmentActivity activity = getActivity();
        if(activity != null) {
            activity.runOnUiThread(() -> {
                _recyclerView.setVisibility(View.GONE);
                _progressRetryView.showProgress(getString(R.string.LabelLoadingData));
                _progressRetryView.setVisibility(View.VISIBLE);
            });
        }
    }

    private void showLoaded() {
        FragmentActivity activity = getActivity();
        if(activity != null) {
            activity.runOnUiThread(() -> {
                _progressRetryView.setVisibility(View.GONE);
                _recyclerView.setVisibility(View.VISIBLE);
            });
        }
    }

    private void showLoadError(final CharSequence message) {
        FragmentActivity activity = getActivity();
        if(activity != null) {
            activity.runOnUiThread(() -> {
                _progressRetryView.setVisibility(View.VISIBLE);
                _progressRetryView.showRetry(message);
                _recyclerView.setVisibility(View.GONE);
            });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.roster_fragment_list, container, false);
        _progressRetryView = rootView.findViewById(R.id.progress_retry_view);
        _recyclerView = rootView.findViewById(R.id.list);
        _rosterAdapter = new RosterAdapter(_rosterAdapterListener);

        linearLayoutManager = new InitialScrollLinearLayoutManager(getContext());
        // Only set the initial scroll date if the initial scrolling to today
        // was not already executed before the instance state was saved.
        if(savedInstanceState == null || !savedInstanceState.getBoolean("isInitialTodayScrollingExecuted")){
            linearLayoutManager.setInitialScrollDate(DateHelper.getToday());
        }
        else{
            // Marks the scroll as done, so onSaveInstanceState keeps storing true and a restored
            // fragment does not jump back to today.
            linearLayoutManager.setInitialTodayScrollingExecuted(true);
        }

        _recyclerView.setLayoutManager(linearLayoutManager);
        _recyclerView.addOnScrollListener(_recyclerViewScrollListener);
        _recyclerView.setAdapter(_rosterAdapter);
        // Called after the adapter and layout manager are attached, because submitted lists and
        // scroll requests rely on both.
        load();
        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stored under the same key that onCreateView reads.
        outState.putBoolean("isInitialTodayScrollingExecuted", linearLayoutManager.isInitialTodayScrollingExecuted());
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroyView() {
        // Clearing both listeners stops the singleton view model from calling into this fragment's
        // destroyed views. The LiveData observer is bound to the view lifecycle owner.
        RosterViewModel viewModel = RosterViewModel.getInstance();
        viewModel.setRosterDataSourceListener(null);
        viewModel.setRosterViewModelListener(null);
        super.onDestroyView();
    }

    /**
     * Scans the current paged list once for a scroll target. date is compared with equals against
     * day-truncated item dates, so it must carry no time of day. Returns true only when a target
     * was found and the activity title was set; it returns false with no list, no match, or no
     * activity. The layout manager retries until it gets true.
     */
    boolean scrollToDate(Date date) {
        PagedList<RosterListItem> rosterItems = RosterViewModel.getInstance().getRosterLiveData().getValue();
        if (rosterItems == null)
            return false;

        // Positions and items of the matches; -1 means no match.
        int indexCalendarWeek = -1;
        int indexPlannedTime = -1;
        RosterListItem calendarWeekItemBefore = null;
        RosterListItem plannedTimeItemBefore = null;
        int itemIndex = 0;

        for (RosterListItem item : rosterItems) {
            if (item.getType().equals(RosterListItemType.CalendarWeek)) {
                Date fromDate = DateHelper.getDate(item.getDate());
                Date toDate = item.getEndDate();
                // A week matches when date lies in the inclusive range from its start day to its
                // end date. A later matching week overwrites an earlier one.
                if (date.equals(fromDate) || date.equals(toDate) || (date.after(fromDate) && date.before(toDate))) {
                    indexCalendarWeek = itemIndex;
                    calendarWeekItemBefore = item;
                }
            } else if (item.getType().equals(RosterListItemType.PlannedTime)) {
                Date plannedDate = DateHelper.getDate(item.getDate());
                if (plannedDate.equals(date)) {
                    indexPlannedTime = itemIndex;
                    plannedTimeItemBefore = item;
                    // Stops at the first planned time on that day. The break skips itemIndex++, so
                    // indexPlannedTime stays that item's own position.
                    break;
                }
            }
            itemIndex++;
        }

        RosterListItem rosterListItem = null;
        int offset = 0;

        // A planned time on the date wins over its week header. The offset is in pixels from the
        // list's top edge. Example: week header at index 3 and planned time at index 5 give
        // scrollToPositionWithOffset(5, 40).
        if (indexPlannedTime >= 0) {
            // scroll to planned time of checked date
            offset = 40;
            rosterListItem = plannedTimeItemBefore;
        } else if (indexCalendarWeek >= 0) {
            // scroll to calendar week of checked date
            offset = 20;
            rosterListItem = calendarWeekItemBefore;
        }

        if (indexPlannedTime >= 0 || indexCalendarWeek >= 0) {
            linearLayoutManager.scrollToPositionWithOffset(indexPlannedTime >= 0 ? indexPlannedTime : indexCalendarWeek, offset);
        }

        // If a scroll happened but the activity is gone, the title is not set and false is
        // returned, so the date stays pending.
        if (rosterListItem != null) {
            RosterActivity rosterActivity = (RosterActivity) getActivity();
            if (rosterActivity != null) {
                rosterActivity.setTitle(rosterListItem);
                return true;
            }
        }
        return false;
    }

    private void load() {
        RosterViewModel viewModel = RosterViewModel.getInstance();
        viewModel.setRosterDataSourceListener(_pageKeyedDateListener);
        viewModel.setRosterViewModelListener(_viewModelListener);
        // Each new PagedList from the view model replaces the adapter's list while the view
        // lifecycle is active.
        viewModel.getRosterLiveData().observe(getViewLifecycleOwner(), list -> _rosterAdapter.submitList(list));
    }

    /**
     * Defers a scroll to a date until a layout pass has items to scroll to. _scrollDate is null
     * when no scroll is pending.
     */
    private class InitialScrollLinearLayoutManager extends LinearLayoutManager {
        private Date _scrollDate = null;
        private boolean _initialTodayScrollingExecuted;

        InitialScrollLinearLayoutManager(Context context){
            super(context);
        }

        boolean isInitialTodayScrollingExecuted() {
            return _initialTodayScrollingExecuted;
        }
        void setInitialTodayScrollingExecuted(boolean initialTodayScrollingExecuted) {
            _initialTodayScrollingExecuted = initialTodayScrollingExecuted;
        }

        void setInitialScrollDate(Date date) {_scrollDate = date;}

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state){
            // Runs before the normal layout so the position set by scrollToDate applies in this
            // same pass. If scrollToDate fails, for example because the day is not loaded yet, the
            // date stays pending and is tried again on each later layout.
            if(_scrollDate != null) {
                if (state.getItemCount() > 0) {
                    if (scrollToDate(_scrollDate)) {
                        _scrollDate = null;
                        // Set after any successful pending scroll, including dates requested
                        // through onRequestScrollToDate, not just today.
                        _initialTodayScrollingExecuted = true;
                    }
                }
            }
            super.onLayoutChildren(recycler, state);
        }
    }
}
