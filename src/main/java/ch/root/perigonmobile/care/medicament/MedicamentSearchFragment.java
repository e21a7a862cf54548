package ch.root.perigonmobile.care.medicament;

import android.os.Bundle;
import android.os.ParcelUuid;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.care.intolerance.ClientIntoleranceData;
import ch.root.perigonmobile.communication.StatusCode;
import ch.root.perigonmobile.communication.TransceiverException;
import ch.root.perigonmobile.data.DataListener;
import ch.root.perigonmobile.data.SelectableRecyclerViewAdapter;
import ch.root.perigonmobile.data.entity.ClientMedicamentIntolerance;
import ch.root.perigonmobile.data.entity.ClientSubstanceIntolerance;
import ch.root.perigonmobile.data.entity.Medicament;
import ch.root.perigonmobile.data.entity.MedicamentBase;
import ch.root.perigonmobile.data.entity.Substance;
import ch.root.perigonmobile.data.enumeration.IntoleranceItemType;
import ch.root.perigonmobile.tools.IntentUtilities;
import ch.root.perigonmobile.widget.fragment.searchdialogfragment.SearchDialogFragment;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * This fragment searches {@link Medicament}s.
 */
public class MedicamentSearchFragment
					extends SearchDialogFragment
					implements DataListener {

	private static final String	LoadTokenSearchMedicaments	= "perigonMobile:searchMedicaments";
	private static final String ARG_CUSTOMER_ID				= "ch.root.perigonmobile.CUSTOMER_ID";
	private static final String ARG_START_DATE				= "perigonMobile:startDate";
	private static final String ARG_END_DATE				= "perigonMobile:endDate";

	final private MedicamentSearchRecyclerViewAdapter	_adapter		= new MedicamentSearchRecyclerViewAdapter(null);

	private UUID										_customerId;
	private Date										_startDate;
	private Date										_endDate;

	/**
	 * Creates the fragment and executes the action as soon as a medicament is selected.
	 */
	public MedicamentSearchFragment() {
		// Any selection change with at least one selected item runs the action at once. A click
		// that yields an empty selection does nothing here.
		_adapter.setInteractionListener(new MedicamentSearchRecyclerViewAdapter.InteractionListener() {

			@Override
			public void onSelectionChanged() {
				if (!getSelection().isEmpty())
					executeAction();
			}
		});
	}

	//------------//
	// Static API //
	//------------//

	/**
	 * Returns a new instance of {@link MedicamentSearchFragment} to search for all types of {@link Medicament}s.
	 * 
	 * @return a new instance of {@link MedicamentSearchFragment} to search for all types of {@link Medicament}s
	 */
	static public MedicamentSearchFragment newInstance() {
		return new MedicamentSearchFragment();
	}

	/**
	 * Returns a new instance of {@link MedicamentSearchFragment} to search for all types of {@link Medicament}s.<br>
	 * The client intolerances are used to show conflicts with the {@link Medicament}s in the search result list.
	 * 
	 * @param customerId - if not null the client intolerances of the customer with the given ID are used to
	 * show conflicts. If null no client intolerances are used.
	 * @param startDate - the start date passed on when loading the client intolerances, may be null
	 * @param endDate - the end date passed on when loading the client intolerances, may be null
	 * @return a new instance of {@link MedicamentSearchFragment} to search for all types of {@link Medicament}s
	 */
	static public MedicamentSearchFragment newInstance(
		UUID customerId,
		Date startDate,
		Date endDate) {

		final MedicamentSearchFragment fragment = new MedicamentSearchFragment();
		final Bundle bundle = new Bundle();

		// Only non-null values are stored. Dates go in as epoch milliseconds and are rebuilt in
		// onCreate.
		if (customerId != null)
			bundle.putParcelable(ARG_CUSTOMER_ID, new ParcelUuid(customerId));
		if (startDate != null)
			bundle.putLong(ARG_START_DATE, startDate.getTime());
		if (endDate != null)
			bundle.putLong(ARG_END_DATE, endDate.getTime());
		// Arguments are attached only when something was stored, so a fragment without customer
		// and dates has null arguments, just like newInstance().
		if (bundle.size() > 0)
			fragment.setArguments(bundle);
		return fragment;
	}

	//--------//
	// Public //
	//--------//

	/*
	 * (non-Javadoc)
	 * @see ch.root.perigonmobile.widget.fragment.searchdialogfragment.SearchDialogFragment#onAction()
	 */
	@Override
	protected boolean onAction() {
		// Nothing to do
		return true;
	}

	/*
	 * (non-Javadoc)
	 * @see ch.root.perigonmobile.widget.fragment.searchdialogfragment.SearchDialogFragment#onRefresh()
	 */
	@Override
	protected void onRefresh() {
		ClientIntoleranceData.getInstance().refresh(_customerId);
	}

	/*
	 * (non-Javadoc)
	 * @see ch.root.perigonmobile.widget.fragment.searchdialogfragment.SearchDialogFragment#onSearch(java.lang.String)
	 */
	@Override
	protected void onSearch(String query) {

		// The first search only installs the adapter and builds the list from whatever
		// MedicamentData already holds for getQuery(). Only later queries start loadMedicaments.
		if (getAdapter() != _adapter) {
			setAdapter(_adapter);
			onLoaded(LoadTokenSearchMedicaments);
		}
		else
			MedicamentData.getInstance().loadMedicaments(query);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setHasOptionsMenu(false);

		if (getArguments() != null) {
			_customerId = IntentUtilities.getUUIDExtra(getArguments(), ARG_CUSTOMER_ID);
			// Refresh reloads client intolerances of _customerId, so it is offered only when a
			// customer was given.
			setRefreshEnabled(_customerId != null);
			// The key is checked first because Bundle.getLong returns 0 for a missing key, which
			// would become a 1970 date instead of staying null.
			if (getArguments().containsKey(ARG_START_DATE))
				_startDate = new Date(getArguments().getLong(ARG_START_DATE));
			if (getArguments().containsKey(ARG_END_DATE))
				_endDate = new Date(getArguments().getLong(ARG_END_DATE));
		}
	}

	/*
	 * (non-Javadoc)
	 * @see ch.root.perigonmobile.data.DataListener#onError(java.lang.Exception, java.lang.String)
	 */
	@Override
	public void onError(Exception e, String loadToken) {

		if (LoadTokenSearchMedicaments.equals(loadToken)) {
			// Without a network, the list is still built from the data already available and the
			// message is shown as a toast. Any other error on the search token switches to the
			// retry view.
			if (e instanceof TransceiverException && ((TransceiverException) e).getStatusCode() == StatusCode.NO_NETWORK_PRESENT) {
				onLoaded(loadToken);
				Toast.makeText(getContext(), e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
			}
			else
				showRetry(e.getLocalizedMessage());
		}
	}

	/*
	 * (non-Javadoc)
	 * @see ch.root.perigonmobile.data.DataListener#onLoaded(java.lang.String)
	 */
	@Override
	public void onLoaded(String loadToken) {

		// The list is rebuilt completely when either the medicament search or the intolerance load
		// of this customer finishes, so conflicts appear even if intolerances arrive after the
		// medicaments.
		if (LoadTokenSearchMedicaments.equals(loadToken) || ClientIntoleranceData.getLoadToken(_customerId).equals(loadToken)) {
			_adapter.setItems(computeAdapterItems());
			showList();
		}
	}

	/*
	 * (non-Javadoc)
	 * @see ch.root.perigonmobile.data.DataListener#onLoading(java.lang.String)
	 */
	@Override
	public void onLoading(String loadToken) {

		// Only the medicament search shows the progress view. Intolerance loading updates the list
		// silently.
		if (LoadTokenSearchMedicaments.equals(loadToken))
			showProgress(getContext().getString(R.string.LabelLoading));
	}

	/*
	 * (non-Javadoc)
	 * @see ch.root.perigonmobile.data.DataListener#onModified(ch.root.perigonmobile.data.DataListener.Action, java.lang.Object[])
	 */
	@Override
	public void onModified(
		Action action,
		Object[] objects) {}

	/*
	 * (non-Javadoc)
	 * @see ch.root.perigonmobile.data.DataListener#onNewDataAvailable()
	 */
	@Override
	public void onNewDataAvailable() {}

	@Override
	public void onPause() {
		super.onPause();
		// Both listeners are removed here and registered again in onResume, so no callbacks reach
		// a paused fragment.
		MedicamentData.getInstance().removeListener(this);
		ClientIntoleranceData.getInstance().removeListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();

		MedicamentData.getInstance().registerListener(this);
		// Intolerances are registered for and loaded only when a customer is set. They are loaded
		// again on every resume, passing only the start date.
		if (_customerId != null) {
			ClientIntoleranceData.getInstance().registerListener(this);
			ClientIntoleranceData.getInstance().load(_customerId, _startDate);
		}
	}

	@Override
	public void onViewCreated(
		View view,
		Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		final Toolbar toolbar = getToolbar();
		if (toolbar != null)
			toolbar.setTitle(getString(R.string.LabelMedicament));

		// The progress view stays until onLoaded calls showList.
		showProgress(getContext().getString(R.string.LabelLoading));
	}

	//---------//
	// Private //
	//---------//

	/**
	 * Computes a new list of {@link MedicamentSearchRecyclerViewAdapter.MedicamentItem}s to be shown on the adapter.
	 * 
	 * @return a new list of {@link MedicamentSearchRecyclerViewAdapter.MedicamentItem}s to be shown on the adapter.
	 */
	private List<MedicamentSearchRecyclerViewAdapter.MedicamentItem> computeAdapterItems() {

		final List<MedicamentSearchRecyclerViewAdapter.MedicamentItem> items = new ArrayList<>();

		// Get ClientMedicamentIntolerances and classify into base entity
		// Get ClientSubstanceIntolerances and classify into substance entity

		final HashMap<UUID, Set<ClientMedicamentIntolerance>> medicamentIntolerances = new HashMap<>();
		for (ClientMedicamentIntolerance intolerance : ClientIntoleranceData.getInstance().getClientMedicamentIntolerances(
			_customerId,
			_startDate,
			_endDate)) {

			// Intolerances are grouped by medicament base ID, not by medicament ID, so every
			// medicament sharing a base gets the same conflicts.
			if (!medicamentIntolerances.containsKey(intolerance.getMedicamentBaseId()))
				medicamentIntolerances.put(intolerance.getMedicamentBaseId(), new HashSet<ClientMedicamentIntolerance>());
			medicamentIntolerances.get(intolerance.getMedicamentBaseId()).add(intolerance);
		}

		final HashMap<UUID, Set<ClientSubstanceIntolerance>> substanceIntolerances = new HashMap<>();
		for (ClientSubstanceIntolerance intolerance : ClientIntoleranceData.getInstance().getClientSubstanceIntolerances(
			_customerId,
			_startDate,
			_endDate)) {

			// Grouped by substance ID. Several intolerances for one substance each become a
			// separate conflict.
			if (!substanceIntolerances.containsKey(intolerance.getSubstanceId()))
				substanceIntolerances.put(intolerance.getSubstanceId(), new HashSet<ClientSubstanceIntolerance>());
			substanceIntolerances.get(intolerance.getSubstanceId()).add(intolerance);
		}

		// Get Medicaments and enrich with conflicts
		MedicamentSearchRecyclerViewAdapter.MedicamentItem item;
		MedicamentSearchRecyclerViewAdapter.MedicamentItem.IntoleranceConflict conflict;
		MedicamentBase medicamentBase;
		List<Substance> substances;
		for (Medicament medicament : MedicamentData.getInstance().getMedicaments(getQuery())) {

			item = new MedicamentSearchRecyclerViewAdapter.MedicamentItem();
			item.name = medicament.getFullName();
			item.id = medicament.MedicamentId;

			// Test direct medicament conflict
			if (medicamentIntolerances.containsKey(medicament.MedicamentBaseId)) {
				for (ClientMedicamentIntolerance intolerance : medicamentIntolerances.get(medicament.MedicamentBaseId)) {
					conflict = new MedicamentSearchRecyclerViewAdapter.MedicamentItem.IntoleranceConflict();
					conflict.type = IntoleranceItemType.Medicament;
					conflict.name = medicament.Name;
					conflict.validFrom = intolerance.getValidFrom();
					conflict.validThru = intolerance.getValidThru();
					item.conflicts.add(conflict);
				}
			}

			// Test all substance conflicts
			medicamentBase = MedicamentData.getInstance().getMedicamentBase(medicament.MedicamentBaseId);
			// An unknown base or a null substance list yields no substance conflicts. Null entries
			// in the list are skipped.
			substances = medicamentBase != null ? medicamentBase.getSubstances() : null;
			if (substances != null) {
				for (Substance substance : substances) {
					if (substance != null && substanceIntolerances.containsKey(substance.getSubstanceId())) {

						for (ClientSubstanceIntolerance intolerance : substanceIntolerances.get(substance.getSubstanceId())) {
							conflict = new MedicamentSearchRecyclerViewAdapter.MedicamentItem.IntoleranceConflict();
							conflict.type = IntoleranceItemType.Substance;
							conflict.name = substance.getName();
							conflict.validFrom = intolerance.getValidFrom();
							conflict.validThru = intolerance.getValidThru();
							item.conflicts.add(conflict);
						}
					}
				}
			}

			items.add(item);
		}

		return items;
	}
}
