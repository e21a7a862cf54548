/*
 * Shows one customer's progress reports in a list, newest first, optionally limited to one
 * verified diagnosis and to reports marked important. The fragment registers itself with the
 * ProgressReportData singleton in onResume and removes itself in onPause. While registered, the
 * data source calls onLoading, onLoaded, onError and onModified, and each of these that ends in
 * onLoaded rebuilds the adapter contents through setAdapterData. The adapter is created in onStart
 * with callbacks for item clicks and for loading 14 more days of reports. The scroll position and
 * the important-only flag are kept in the saved instance state so they survive recreation.
 */
package ch.root.perigonmobile.care.progressreport;

import android.os.Bundle;
import android.os.ParcelUuid;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.data.DataListener;
import ch.root.perigonmobile.data.entity.FormDefinitionElement;
import ch.root.perigonmobile.data.entity.ProgressReportGroup;
import ch.root.perigonmobile.systemdata.FormDefinitionData;
import ch.root.perigonmobile.tools.DateHelper;
import ch.root.perigonmobile.tools.IntentUtilities;
import ch.root.perigonmobile.tools.NavigationUtilities;
import ch.root.perigonmobile.tools.StringT;
import ch.root.perigonmobile.tools.delegate.FunctionR0I1;
import ch.root.perigonmobile.util.BundleUtils;
import ch.root.perigonmobile.util.ObjectUtils;
import ch.root.perigonmobile.util.aggregate.Aggregate;
import ch.root.perigonmobile.widget.OnItemListener;
import ch.root.perigonmobile.widget.fragment.ListFragment;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

public class ProgressReportListFragment extends ListFragment<ProgressReportListAdapter> {
    /**
     * Bundle key for the scroll position; the class name prefix keeps it apart from keys used by
     * the base fragment.
     */
    private static final String LAST_FIRST_VISIBLE_POSITION_KEY = ProgressReportListFragment.class.getCanonicalName() + "::LastFirstVisiblePosition";
    /**
     * Receives the clicked report entity; it is set through setOnItemSelectedListener and read on
     * each click, so it can be set after the adapter exists.
     */
    private OnItemListener<ch.root.perigonmobile.data.entity.ProgressReport> _itemSelectedListener;
    /**
     * First completely visible item position, captured in onPause and scrolled back to in
     * onResume.
     */
    private int _lastFirstVisiblePosition;
    private boolean _showOnlyImportant = false;
    private static final String SHOW_ONLY_IMPORTANT_KEY = ProgressReportListFragment.class.getCanonicalName() + "::ShowOnlyImportant";
    /**
     * Created lazily by getToast and then reused, so repeated connection errors update one toast
     * instead of stacking new ones.
     */
    private Toast _noNetworkConnection;

    /**
     * Creates a new fragment for the progress report list
     * @param customerId The customer for which the progress reports are listed
     * @param verifiedDiagnosisId The verified diagnosis to filter the progress reports by or null to list all progress reports
     * @return The fragment
     */
    public static ProgressReportListFragment newInstance(UUID customerId, UUID verifiedDiagnosisId) {
        ProgressReportListFragment fragment = new ProgressReportListFragment();

        Bundle args = new Bundle();
        // Bundle has no UUID setter, so the id travels as a ParcelUuid and is read back by
        // getCustomerId.
        args.putParcelable("ch.root.perigonmobile.CUSTOMER_ID", new ParcelUuid(customerId));

        // The diagnosis key is written only when an id is given, and setAdapterData treats a null
        // result from getVerifiedDiagnosisId as list everything.
        if (verifiedDiagnosisId != null) {
            args.putParcelable("ch.root.perigonmobile.VERIFIED_DIAGNOSIS_ID", new ParcelUuid(verifiedDiagnosisId));
        }

        fragment.setArguments(args);
        return fragment;
    }

    private UUID getCustomerId() {
        return IntentUtilities.getUUIDExtra(getArguments(), "ch.root.perigonmobile.CUSTOMER_ID");
    }

    private UUID getVerifiedDiagnosisId() {
        return IntentUtilities.getUUIDExtra(getArguments(), "ch.root.perigonmobile.VERIFIED_DIAGNOSIS_ID");
    }

    /**
     * Rebuilds the whole adapter list from the cached data on every call, so filters and new data
     * never need a reload from the server.
     */
    private void setAdapterData() {

        UUID verifiedDiagnosisId = getVerifiedDiagnosisId();

        // With a diagnosis filter only the wound group is requested; without one, null group ids
        // are passed to the data source.
        List<UUID> groupIds = verifiedDiagnosisId == null
                ? null
                : Collections.singletonList(ProgressReportGroup.GROUP_ID_WOUND);

        // The data source returns a map whose values are lists of reports, and mapMany flattens
        // them into one list.
        List<ch.root.perigonmobile.data.entity.ProgressReport> progressReports = Aggregate.of(ProgressReportData.getInstance().getProgressReports(
                getCustomerId(),
                verifiedDiagnosisId,
                groupIds).values()).mapMany(list -> list).toList();

        // The important filter runs on the cached list, so toggling it in updateFilter needs no
        // network call.
        if (_showOnlyImportant) {
            progressReports = progressReports.stream().filter(ch.root.perigonmobile.data.entity.ProgressReport::isImportant).collect(Collectors.toList());
        }

        // Newest first
        progressReports.sort((o1, o2) -> DateHelper.compare(o2.getCreateDateTime(), o1.getCreateDateTime()));

        // The comparator passes o2 before o1, which turns an ascending date compare into newest
        // first.
        getListAdapter().setProgressReportItems(progressReports);
    }

    @Override
    protected void load(boolean userChoice) {
        // A user-triggered load goes through reload, while every other load goes through load.
        if (userChoice)
            ProgressReportData.getInstance().reload(getCustomerId());
        else
            ProgressReportData.getInstance().load(getCustomerId());
    }

    @Override
    public void onLoaded(String token) {
        super.onLoaded(token);
        // super runs first so the base fragment finishes its load handling before the list is
        // refilled.
        setAdapterData();
    }

    private void loadAdditionalData() {
        // More data can only be fetched after a first load has set a loaded-from date; without one
        // the no-network toast is shown instead.
        if (hasAlreadyLoaded()) {
            Date date = ProgressReportData.getInstance().getLoadedFrom(getCustomerId());
            // The toast names the date the list will reach: if data starts at day D, it shows D
            // minus 14 days, matching the 14 days requested below.
            date = DateHelper.addDaysToDate(date, -14);

            String message = getString(R.string.LabelLoadingDataThru);
            message = String.format(message, DateHelper.shortDateFormat.format(date));

            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();

            ProgressReportData.getInstance().loadAdditionalData(getCustomerId(), 14);
        } else {
            showConnectionError();
        }
    }

    /**
     * Stores the flag that onSaveInstanceState persists, then refreshes the list from the cache.
     */
    private void updateFilter(boolean onlyImportant) {
        _showOnlyImportant = onlyImportant;

        setAdapterData();
    }

    private void showConnectionError() {
        getToast().setText(R.string.ErrorNoNetworkConnection);
        getToast().show();
    }

    /**
     * Needs an attached activity when first called because the toast is built from getActivity.
     */
    private Toast getToast() {
        if (_noNetworkConnection == null) {
            _noNetworkConnection = Toast.makeText(getActivity(), R.string.ErrorNoNetworkConnection, Toast.LENGTH_LONG);
            _noNetworkConnection.setDuration(Toast.LENGTH_LONG);
        }

        return _noNetworkConnection;
    }

    /**
     * Counts the customer's data as loaded once the data source reports a loaded-from date.
     */
    private boolean hasAlreadyLoaded() {
        Date lastRefresh = ProgressReportData.getInstance().getLoadedFrom(getCustomerId());
        return lastRefresh != null;
    }

    @Override
    public void onPause() {
        // Unregistering here pairs with registerListener in onResume, so no data callbacks reach a
        // paused fragment.
        super.onPause();

        // Remove this fragment from listeners  list
        ProgressReportData.getInstance().removeListener(this);

        // Remember the position of the scroller
        if (getRecyclerView().getLayoutManager() != null) {
            // The cast assumes the list uses a LinearLayoutManager; the position is read before
            // the view can be torn down.
            _lastFirstVisiblePosition =
                    ((LinearLayoutManager) getRecyclerView().getLayoutManager())
                            .findFirstCompletelyVisibleItemPosition();
        }
    }

    @Override
    public void onResume(){
        // Registration comes before load so the callbacks from this load reach this fragment.
        super.onResume();

        // Add this fragment to the listeners
        ProgressReportData.getInstance().registerListener(this);

        ProgressReportData.getInstance().load(getCustomerId());

        // Restore position of scroller
        if (getRecyclerView().getLayoutManager() != null) {
            // Restores the position captured in onPause or read from the saved state in
            // onActivityCreated.
            getRecyclerView().getLayoutManager().scrollToPosition(_lastFirstVisiblePosition);
        }
    }

    @Override
    public void onStart() {
        // A new adapter is built on every start, and its contents are filled by the next onLoaded.
        super.onStart();

        // Create the adapter and provide the click listeners
        FunctionR0I1<ch.root.perigonmobile.data.entity.ProgressReport> onItemClick = report -> ObjectUtils.tryInvoke(
                _itemSelectedListener,
                itemSelectedListener -> itemSelectedListener.onItem(report));

        // The load-more action in the adapter goes through loadAdditionalData, which also covers
        // the not-yet-loaded case.
        View.OnClickListener onLoadAdditionalData = view -> loadAdditionalData();

        setListAdapter(new ProgressReportListAdapter(onItemClick, onLoadAdditionalData));
    }

    @Override
    public void onModified(DataListener.Action action, Object[] objects) {
        // For added reports the base handling is skipped: the list is rebuilt and the adapter is
        // told that everything changed.
        if (action == DataListener.Action.Added) {
            onLoaded(loadToken);
            getListAdapter().notifyDataSetChanged();
        } else {
            // Every other action goes through the base handling first, then the list is rebuilt
            // from the cache.
            super.onModified(action, objects);
            onLoaded(loadToken);
        }
    }

    @Override
    public void onLoading(String token) {
        // Once data is on screen, only a swipe refresh shows the progress view; background loads
        // keep the current list visible.
        if (hasAlreadyLoaded() && !getIsSwipeToRefreshing()) {
            // Suppress the progress view
            return;
        }

        super.onLoading(token);
    }

    @Override
    public void onError(Exception ex, String token) {
        // With data already shown and no swipe refresh, an error is handled as a finished load so
        // the current list stays.
        if (hasAlreadyLoaded() && !getIsSwipeToRefreshing()) {
            onLoaded(token);

            // Errors for the load token built with both flags false are not shown; errors for any
            // other token show their message as a toast.
            if (StringT.compare(token, ProgressReportData.createLoadToken(getCustomerId(), false, false), true) != 0) {
                ObjectUtils.tryInvoke(getContext(), context -> Toast.makeText(context, ex.getMessage(), Toast.LENGTH_LONG).show());
            }

            return;
        }

        // Before the first load, or during a swipe refresh, the base fragment shows the error.
        super.onError(ex, token);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Needed so onCreateOptionsMenu is called for the important filter.
        setHasOptionsMenu(true);

        // Restores the values written in onSaveInstanceState; runs before onStart and onResume,
        // which use them.
        _lastFirstVisiblePosition = BundleUtils.getInt(savedInstanceState, LAST_FIRST_VISIBLE_POSITION_KEY);
        _showOnlyImportant = BundleUtils.getBoolean(savedInstanceState, SHOW_ONLY_IMPORTANT_KEY, false);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The filter menu is shown only when the report form can show the important flag, and its
        // check state mirrors the current filter.
        inflater.inflate(R.menu.menu_progress_report, menu);

        boolean isImportantElementAvailable = isImportantProgressReportAvailable();

        NavigationUtilities.setMenuItemVisible(menu, R.id.menu_filter, isImportantElementAvailable);

        MenuItem filterItem = menu.findItem(R.id.filter_important);
        filterItem.setChecked(_showOnlyImportant);
    }

    /**
     * Looks up the IsImportant element in the log post form definition: a missing element gives
     * false, and only the Enabled and ReadOnly view modes give true.
     */
    private boolean isImportantProgressReportAvailable()
    {
        String isImportantElementName = "IsImportant";
        String logPostForm = ProgressReportEditFragment.getLogPostForm();
        FormDefinitionElement formDefinitionElement = FormDefinitionData.getInstance().getFormDefinition(logPostForm).getElement(isImportantElementName);

        if(formDefinitionElement == null)
        {
            return false;
        }

        FormDefinitionElement.ElementMode mode = formDefinitionElement.getViewMode();

        return mode == FormDefinitionElement.ElementMode.Enabled ? true
                : (mode == FormDefinitionElement.ElementMode.ReadOnly ? true : false);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.filter_important)
        {
            // The check state is flipped by hand, then its new value becomes the filter; true
            // marks the event as handled.
            item.setChecked(!item.isChecked());

            updateFilter(item.isChecked());

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Both values are read back in onActivityCreated under the same keys.
        BundleUtils.putInteger(outState, LAST_FIRST_VISIBLE_POSITION_KEY, _lastFirstVisiblePosition);
        BundleUtils.putBoolean(outState, SHOW_ONLY_IMPORTANT_KEY, _showOnlyImportant);
    }

    /**
     * The listener is called with the report entity behind a clicked list item.
     */
    public void setOnItemSelectedListener(OnItemListener<ch.root.perigonmobile.data.entity.ProgressReport> listener) {
        _itemSelectedListener = listener;
    }
}
