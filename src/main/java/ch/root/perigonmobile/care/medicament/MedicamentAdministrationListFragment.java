/*
 * Shows a client's medicament administrations over a movable date window in an expandable list; in
 * reserve mode it shows the client's reserve medicaments instead. onResume registers with the
 * shared medicament data, installs the click handlers and requests a load for the current window.
 * onLoaded runs when data arrive: it may widen the window, expands client medicaments into
 * administrations with day separators, sorts them and hands them to the adapter for the current
 * mode. The header and footer rows call loadAdditionalDataAbove/Below, which set a search flag, or
 * clear the window in reserve mode, and reload, so the window actually changes in the next
 * onLoaded. The window and the flags survive recreation through the saved-state bundle that
 * onCreate reads.
 */
package ch.root.perigonmobile.care.medicament;

import android.os.Bundle;
import android.os.ParcelUuid;
import android.view.View;
import android.widget.ExpandableListView;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.activity.BaseDataExpandableListFragment;
import ch.root.perigonmobile.data.entity.ClientMedicament;
import ch.root.perigonmobile.data.entity.MedicamentAdministration;
import ch.root.perigonmobile.data.enumeration.DosageInterval;
import ch.root.perigonmobile.tools.DateHelper;
import ch.root.perigonmobile.tools.IntentUtilities;
import ch.root.perigonmobile.tools.MedicamentAdministrationCalculator;
import ch.root.perigonmobile.widget.ListItemFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * A fragment showing {@link MedicamentAdministration} for a client
 */
public class MedicamentAdministrationListFragment extends BaseDataExpandableListFragment<MedicamentAdministrationListAdapter>
{
    /**
     * The current display window; null means open-ended on that side. Both default to today in
     * onCreate.
     */
    private Date    _endDate     = null;
    private Date    _startDate   = null;
    /**
     * Set when more entries above or below are requested, then used and cleared in onLoaded.
     */
    private boolean _searchAbove;
    private boolean _searchBelow;

    /**
     * Initializes a new instance of {@link MedicamentAdministrationListFragment}.
     * @param clientId the identifier of the client
     */
    public static MedicamentAdministrationListFragment newInstance(final UUID clientId) {
        return MedicamentAdministrationListFragment.newInstance(clientId, false);
    }

    /**
     * Initializes a new instance of {@link MedicamentAdministrationListFragment}.
     * @param clientId the identifier of the client
     * @param isReserveMode @c true if reserve medicaments should be fetched, otherwise @c false
     */
    public static MedicamentAdministrationListFragment newInstance(final UUID clientId, boolean isReserveMode) {
        // The client id and the mode travel in the arguments bundle, so the framework keeps them
        // when it recreates the fragment.
        MedicamentAdministrationListFragment fragment = new MedicamentAdministrationListFragment();

        Bundle args = new Bundle();
        args.putParcelable("ch.root.perigonmobile.CUSTOMER_ID", new ParcelUuid(clientId));
        args.putBoolean("IS_RESERVE_MODE", isReserveMode);
        fragment.setArguments(args);
        return fragment;
    }

    private List<MedicamentAdministration> computeMedicamentAdministrations(final List<ClientMedicament> clientMedicaments, final Date startDate, final Date endDate) {
        List<MedicamentAdministration> medicamentAdministrations = new ArrayList<>();
        if (clientMedicaments == null) {
            // A single all-null entry means there is nothing to show: the list adapter drops it
            // because it has no date and falls back to its dummy group, while the reserve adapter
            // renders it as the empty notice.
            medicamentAdministrations.add(new MedicamentAdministration(null, null, null, null));
            return medicamentAdministrations;
        }

        for (ClientMedicament clientMedicament : clientMedicaments) {
            // In both modes, medicaments whose validity period does not overlap the window are
            // skipped.
            if (!DateHelper.isOverlappingDate(clientMedicament.getValidFrom(), clientMedicament.getValidThrough(), startDate, endDate)) {
                continue;
            }

            if (isReserveMode()) {
                if (clientMedicament.getIntervalType() == DosageInterval.Reserve) {
                    // In reserve mode each reserve medicament appears once, dated DATE_MIN with an
                    // empty intake time, rather than as computed occurrences.
                    medicamentAdministrations.add(new MedicamentAdministration(clientMedicament, null, "", DateHelper.DATE_MIN));
                }
            }
            else {
                // Only scheduled, non-reserve medicaments with a positive interval are expanded;
                // the calculator turns each one into its administrations between the two dates.
                if (clientMedicament.getIntervalType() != DosageInterval.Reserve &&
                    clientMedicament.getClientMedicamentSchedules() != null &&
                    !clientMedicament.getClientMedicamentSchedules().isEmpty() &&
                    clientMedicament.getInterval() > 0) {
                    MedicamentAdministrationCalculator medicamentAdministrationCalculator = new MedicamentAdministrationCalculator(getContext());
                    medicamentAdministrations.addAll(medicamentAdministrationCalculator.computeAdministrations(startDate, endDate, clientMedicament));
                }
            }
        }

        // show an empty list item, if no administrations exist
        if (medicamentAdministrations.isEmpty()) {
            medicamentAdministrations.add(new MedicamentAdministration(null, null, null, null));
        } else if (!isReserveMode()){
            // add one separator entry per date of administration
            Set<Date> dates = new HashSet<>();
            // Iterates over a copy because the loop appends to the original list; appending while
            // iterating the original would raise ConcurrentModificationException.
            for (MedicamentAdministration medicamentAdministration : new ArrayList<>(medicamentAdministrations)) {
                Date date = DateHelper.getDate(medicamentAdministration.getDateOfAdministration());
                // HashSet.add returns false for a day already seen, so each day gets exactly one
                // separator; e.g. three administrations spread over two days add two separators.
                if (!dates.add(date)) {
                    continue;
                }

                // A separator carries only the day; a null quantity together with a date is what
                // the list adapter classifies as GROUP_TYPE_SEPARATOR.
                medicamentAdministrations.add(new MedicamentAdministration(null, null, null, date));
            }
        }
        return medicamentAdministrations;
    }

    private UUID getClientId() {
        return IntentUtilities.getUUIDExtra(getArguments(), "ch.root.perigonmobile.CUSTOMER_ID");
    }

    private boolean isReserveMode() {
        // Missing arguments count as normal mode.
        return getArguments() != null && getArguments().getBoolean("IS_RESERVE_MODE");
    }

    @Override
    protected View createFooterView(final View convertView) {
        if (isReserveMode()) {
            // Reserve mode offers to load everything rather than the next step.
            return ListItemFactory.getFooterViewProgress(getContext(), getText(R.string.LabelLoadAll) + "...", isLoadingBelow(), convertView);
        }
        else {
            return ListItemFactory.getFooterViewProgress(getContext(), getText(R.string.LabelLoadNext) + "...", isLoadingBelow(), convertView);
        }
    }

    @Override
    protected View createHeaderView(final View convertView) {
        // The header reuses the progress footer view, with the "previous" label and the loading
        // state for above.
        return ListItemFactory.getFooterViewProgress(getContext(), getText(R.string.LabelLoadPrevious) + "...", isLoadingAbove(), convertView);
    }

    @Override
    protected boolean existsAdditionalDataAbove() {
        // Reserve mode never offers earlier entries; normal mode stops offering them once the
        // start is open-ended.
        return !isReserveMode() && _startDate != null;
    }

    @Override
    protected boolean existsAdditionalDataBelow() {
        // && binds tighter than ||: more below is offered while the end is bounded, or in reserve
        // mode while a start is still set; after a reserve "load all" both dates are null and the
        // footer offer ends.
        return _endDate != null || isReserveMode() && _startDate != null;
    }

    @Override
    protected boolean isLoadingAbove() {
        // Both directions check the same two load tokens, so the header and footer show progress
        // together.
        return MedicamentData.getInstance().isLoading("perigonMobile:loadClientMedicament") ||
               MedicamentData.getInstance().isLoading("perigonMobile:loadClientMedicaments");
    }

    @Override
    protected boolean isLoadingBelow() {
        return MedicamentData.getInstance().isLoading("perigonMobile:loadClientMedicament") ||
               MedicamentData.getInstance().isLoading("perigonMobile:loadClientMedicaments");
    }

    @Override
    protected void loadAdditionalDataAbove() {
        if (isReserveMode()) {
            // Clearing both dates lets the next computation cover every validity period.
            _startDate = _endDate = null;
        }
        else {
            _searchAbove = true;
        }
        // The load itself is not windowed; the window is applied in onLoaded when the
        // administrations are computed.
        PerigonMobileApplication.getInstance().getMedicamentData().loadClientMedicaments(getClientId(), null, null);
    }

    @Override
    protected void loadAdditionalDataBelow() {
        if (isReserveMode()) {
            _startDate = _endDate = null;
        }
        else {
            _searchBelow = true;
        }
        PerigonMobileApplication.getInstance().getMedicamentData().loadClientMedicaments(getClientId(), null, null);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With Bundle.EMPTY, the same reads return their defaults on first creation.
        final Bundle state = savedInstanceState != null ? savedInstanceState : Bundle.EMPTY;
        final long today = DateHelper.getToday().getTime();

        // Defaults to today; a saved value at or below DATE_MIN means no start, so _startDate
        // stays null.
        final long startDateMillis = state.getLong("START_DATE",today); //$NON-NLS-1$
        if (startDateMillis > DateHelper.DATE_MIN.getTime()) {
            _startDate = new Date(startDateMillis);
        }

        // In the same way, a value at or above DATE_MAX leaves _endDate null.
        final long endDateMillis = state.getLong("END_DATE", today); //$NON-NLS-1$
        if (endDateMillis < DateHelper.DATE_MAX.getTime()) {
            _endDate = new Date(endDateMillis);
        }

        _searchAbove = state.getBoolean("SEARCH_ABOVE", false); //$NON-NLS-1$
        _searchBelow = state.getBoolean("SEARCH_BELOW", false); //$NON-NLS-1$
    }

    @Override
    public void onLoaded(String token) {
        super.onLoaded(token);

        // Reads the client's cached medicaments whichever load has just finished.
        List<ClientMedicament> clientMedicaments = PerigonMobileApplication.getInstance().getMedicamentData().getClientMedicaments(getClientId(), null);

        // Moves the end to the calculator's next administration date after the current end, and
        // clears the flag so that a later, unrelated load does not move it again.
        if (_searchBelow) {
            MedicamentAdministrationCalculator medicamentAdministrationCalculator = new MedicamentAdministrationCalculator(getContext());
            _endDate = medicamentAdministrationCalculator.getNextAdministrationDate(clientMedicaments, _endDate);
            _searchBelow = false;
        }
        // Moves the start back to the calculator's previous administration date before the current
        // start, clearing the flag for the same reason.
        if (_searchAbove) {
            MedicamentAdministrationCalculator medicamentAdministrationCalculator = new MedicamentAdministrationCalculator(getContext());
            _startDate = medicamentAdministrationCalculator.getPreviousAdministrationDate(clientMedicaments, _startDate);
            _searchAbove = false;
        }

        List<MedicamentAdministration> medicamentAdministrations = computeMedicamentAdministrations(clientMedicaments, _startDate, _endDate);
        // Sorts by MedicamentAdministration's natural order; the list adapter builds its groups in
        // the order it receives entries, so this sort decides the group order.
        Collections.sort(medicamentAdministrations);

        if (isReserveMode()) {
            // The cast must match the mode; the mode comes from the arguments, so it stays the
            // same for this fragment instance.
            MedicamentAdministrationReserveListAdapter adapter = (MedicamentAdministrationReserveListAdapter)getListAdapter();

            // The first load creates the adapter; later loads refill it and notify the list.
            if (adapter == null) {
                setListAdapter(new MedicamentAdministrationReserveListAdapter(medicamentAdministrations));
            }
            else {
                adapter.setMedicamentAdministrations(medicamentAdministrations);
                adapter.notifyDataSetChanged();
            }
        }
        else {
            MedicamentAdministrationListAdapter adapter = (MedicamentAdministrationListAdapter)getListAdapter();

            if (adapter == null) {
                setListAdapter(new MedicamentAdministrationListAdapter(medicamentAdministrations));
            }
            else {
                adapter.setMedicamentAdministrations(medicamentAdministrations);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (getListView() != null) {
            // Pairs with the registrations in onResume, so a paused fragment no longer handles
            // group clicks or data updates.
            getListView().setOnGroupClickListener(null);
        }

        PerigonMobileApplication.getInstance().getMedicamentData().removeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        MedicamentData medicamentData = PerigonMobileApplication.getInstance().getMedicamentData();
        medicamentData.registerListener(this);

        if (getListView() != null) {
            // Returning true consumes every group click, so this handler replaces the default
            // expand/collapse with one that keeps a single group open.
            getListView().setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                // The group this handler last expanded, or -1 before the first expansion.
                private int _previousGroup = -1;

                @Override
                public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                    // Reserve groups have no children; a click opens the medicament detail instead
                    // of expanding.
                    if (isReserveMode()) {
                        MedicamentAdministrationReserveListAdapter adapter = (MedicamentAdministrationReserveListAdapter) parent.getExpandableListAdapter();
                        if (adapter != null && adapter.getGroup(groupPosition) != null && getContext() != null) {
                            ClientMedicament clientMedicament = (ClientMedicament) adapter.getGroup(groupPosition);
                            getContext().startActivity(ClientMedicamentActivity.createIntent(getContext(), clientMedicament.getClientId(), clientMedicament.getClientMedicamentId()));
                        }
                        return true;
                    }

                    if (parent.isGroupExpanded(groupPosition)) {
                        parent.collapseGroup(groupPosition);
                    }
                    else if (parent.getExpandableListAdapter().getChildrenCount(groupPosition) > 0) {
                        // On the first expansion, every group already open is collapsed; the loop
                        // bound is the flat item count, which is at least the group count.
                        if (_previousGroup == -1) {
                            for (int i = 0; i < parent.getCount(); i++) {
                                if (parent.isGroupExpanded(i)) {
                                   parent.collapseGroup(i);
                                }
                            }
                        }
                        else if (_previousGroup != groupPosition && parent.isGroupExpanded(_previousGroup)) {
                            parent.collapseGroup(_previousGroup);
                        }

                        parent.expandGroup(groupPosition, true);

                        // Converts the group to its flat list position and scrolls only when the
                        // group's row is outside the visible range.
                        int flatListPosition = parent.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(groupPosition));
                        if (flatListPosition < parent.getFirstVisiblePosition() || flatListPosition > parent.getLastVisiblePosition()) {
                            parent.smoothScrollToPosition(flatListPosition);
                        }

                        _previousGroup = groupPosition;
                    }

                    return true;
                }
            });

            getListView().setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> {
                // Returning false leaves the default child-click handling in place.
                if  (isReserveMode() || getContext() == null) {
                    return false;
                }
                MedicamentAdministrationListAdapter adapter = (MedicamentAdministrationListAdapter) parent.getExpandableListAdapter();
                if (adapter != null && adapter.getChild(groupPosition, childPosition) != null) {
                    ClientMedicament clientMedicament = (ClientMedicament) adapter.getChild(groupPosition, childPosition);
                    getContext().startActivity(ClientMedicamentActivity.createIntent(getContext(), clientMedicament.getClientId(), clientMedicament.getClientMedicamentId()));
                }
                return false;
            });
        }

        // Hides the list while the load for the current window runs.
        setListShown(false);
        medicamentData.loadClientMedicaments(getClientId(), _startDate, _endDate);
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Dates are clamped to the DATE_MIN..DATE_MAX range before saving, and onCreate reads
        // those extremes back as open-ended.
        outState.putLong("START_DATE", DateHelper.Max(_startDate, DateHelper.DATE_MIN).getTime()); //$NON-NLS-1$
        outState.putLong("END_DATE", DateHelper.Min(_endDate, DateHelper.DATE_MAX).getTime()); //$NON-NLS-1$
        outState.putBoolean("SEARCH_ABOVE", _searchAbove); //$NON-NLS-1$
        outState.putBoolean("SEARCH_BELOW", _searchBelow); //$NON-NLS-1$
    }

    @Override
    public void onStart() {
        super.onStart();

        if (getListView() != null) {
            // Removes the default expand indicator, since expansion is driven by the custom group
            // click handler.
            getListView().setGroupIndicator(null);
            getListView().setDrawSelectorOnTop(true);
        }
    }

    @Override
    public void refresh() {
        // Asks the shared medicament data to reload this client's medicaments.
        PerigonMobileApplication.getInstance().getMedicamentData().refreshClientMedicaments(getClientId());
    }
}
