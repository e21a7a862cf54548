/*
 * Shows one client's medications as a list, filtered by the view mode passed in the arguments and
 * sorted by the stored sort setting. Items come from the application-wide medicament data store:
 * onResume registers this fragment as a listener and starts a load from _startDate, then onLoaded
 * and onModified rebuild the adapter, and onPause unregisters it. _startDate limits what is
 * loaded, and null means everything is loaded, which also removes the "load all" footer. Saved
 * state keeps the start date and the lock dialog tag, so onStart can reattach the result listener
 * to a recreated lock dialog.
 */
package ch.root.perigonmobile.care.medicament;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.activity.BaseDataListFragment;
import ch.root.perigonmobile.data.DataListener;
import ch.root.perigonmobile.data.entity.ClientMedicament;
import ch.root.perigonmobile.data.enumeration.ClientMedicamentSortType;
import ch.root.perigonmobile.data.enumeration.DosageInterval;
import ch.root.perigonmobile.systemview.Settings;
import ch.root.perigonmobile.tools.DateHelper;
import ch.root.perigonmobile.util.BundleUtils;
import ch.root.perigonmobile.util.system.permission.DevicePermissionRequester;
import ch.root.perigonmobile.util.system.permission.PermissionComponentFactory;
import ch.root.perigonmobile.util.ui.UIComponentFactory;
import ch.root.perigonmobile.widget.ConfirmationDialogFragment;
import ch.root.perigonmobile.widget.DialogFragmentFactory;
import ch.root.perigonmobile.widget.ListItemFactory;

import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

public class ClientMedicamentListFragment extends BaseDataListFragment<ClientMedicamentListAdapter> {

	public enum ViewMode {
		REGULAR_MEDICATIONS,
		RESERVE_MEDICATIONS,
		PREPARATION
	}

	private static final String ARG_VIEW_MODE = "ch.root.perigonmobile.ClientMedicamentFragment:viewMode";
	private static final boolean IS_EMEDIPLAN_IMPORT_ACTIVE = false;

	private static final int REQUEST_CODE_CAMERA_PERMISSION = 0xFB;
	private static final int REQUEST_CODE_CAMERA_PERMISSION_RATIONALE = 0x310;
	private static final String KEY_LOCK_DIALOG_TAG = "perigonMobile:lockDialog";

	private Date _startDate;
	private DevicePermissionRequester _cameraPermissionRequester;
	private String _lockDialogTag;

	/**
	 * Confirming the lock dialog closes the hosting activity; cancelling leaves the screen open.
	 */
	private final ConfirmationDialogFragment.OnResultListener _lockConfirmResultListener = new ConfirmationDialogFragment.OnResultListener() {
		@Override
		public void onConfirm(String reason, Parcelable data) {
			if (getActivity() != null) {
				getActivity().finish();
			}
		}

		@Override
		public void onCancel() {
		}
	};

	private static MedicamentData getMedicamentData() {
		return PerigonMobileApplication.getInstance().getMedicamentData();
	}

	/**
	 * The view mode is stored as the enum's string form, which getViewMode turns back into the
	 * enum with valueOf.
	 */
	static ClientMedicamentListFragment createInstance(UUID customerId, ClientMedicamentListFragment.ViewMode viewMode) {
		ClientMedicamentListFragment fragment = new ClientMedicamentListFragment();
		fragment.setArguments(new BundleUtils.Builder()
				                      .withUuid("ch.root.perigonmobile.CUSTOMER_ID", customerId)
				                      .withString(ClientMedicamentListFragment.ARG_VIEW_MODE, viewMode.toString())
				                      .getBundle());
		return fragment;
	}

	private UUID getClientId() {
		return BundleUtils.getUuid(getArguments(), "ch.root.perigonmobile.CUSTOMER_ID");
	}

	@Override
	protected View createFooterView(View convertView) {
		String footerLabel = getString(R.string.LabelLoadAll) + "...";
		return ListItemFactory.getFooterViewProgress(getContext(), footerLabel, isLoading(), convertView);
	}

	@Override
	protected boolean existsAdditionalData() {
		// A non-null start date means only part of the list is loaded, so the footer that offers
		// to load the rest is shown.
		return _startDate != null;
	}

	@Override
	protected boolean isLoading() {
		// Asks the store whether the load under this token is still running; the footer view uses
		// this to show progress.
		return getMedicamentData().isLoading("perigonMobile:loadClientMedicaments");
	}

	@Override
	protected void loadAdditionalData() {
		// Clearing the start date before loading asks the store for all medications, and
		// existsAdditionalData then reports false, so the footer goes away.
		_startDate = null;

		getMedicamentData().loadClientMedicaments(getClientId(), _startDate, null);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.menu_client_medicament_list, menu);
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);

		// hide emediplan if feature is inactive
		if (!IS_EMEDIPLAN_IMPORT_ACTIVE) {
			MenuItem emediplanImportMenu = menu.findItem(R.id.menu_medication_list_emediplan_import);
			if (emediplanImportMenu != null) {
				emediplanImportMenu.setVisible(false);
			}
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Handle item selection
		boolean itemSelected = false;
		int itemId = item.getItemId();


		// The chosen sort type is stored in the settings and the list is rebuilt at once; item ids
		// not handled here go to the base class.
		if (itemId == R.id.menu_client_medicament_list_sort_by_medicament_base_unit) {
			Settings.ClientMedicamentList.setClientMedicamentSortType(ClientMedicamentSortType.MEDICAMENT_BASE_UNIT);
			refreshAdapterFromData();
			itemSelected = true;
		} else if (item.getItemId() == R.id.menu_client_medicament_list_sort_by_route_of_administration) {
			Settings.ClientMedicamentList.setClientMedicamentSortType(ClientMedicamentSortType.ROUTE_OF_ADMINISTRATION);
			refreshAdapterFromData();
			itemSelected = true;
		}

		return itemSelected || super.onOptionsItemSelected(item);
	}

	private boolean checkIfLockIsActive() {
		if (PerigonMobileApplication.getInstance()
				    .getLockData()
				    .isLockConfirmed("ClientMedicament", getClientId())) {
			return true;
		}

		if (getActivity() != null) {
			ConfirmationDialogFragment dialog = DialogFragmentFactory.createCustomerLockedDialogFragment(getActivity());
			dialog.setOnResultListener(_lockConfirmResultListener);
			dialog.show(getChildFragmentManager(), _lockDialogTag);
		}

		return false;
	}

	private boolean checkCameraPermissions() {
		if (!_cameraPermissionRequester.isPermissionGranted(Manifest.permission.CAMERA)) {
			_cameraPermissionRequester.requestPermission(false);
			return false;
		}

		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// With no saved state the default start date is today, so a first load covers only
		// medications from today on.
		if (savedInstanceState == null) {
			savedInstanceState = Bundle.EMPTY;
		}
		long startDate = savedInstanceState.getLong("START_DATE", DateHelper.getToday().getTime());
		// The saved value is DATE_MIN whenever everything was loaded, so a value not after
		// DATE_MIN leaves _startDate null after recreation; any later value restores a partial
		// load.
		if (startDate > DateHelper.DATE_MIN.getTime()) {
			_startDate = new Date(startDate);
		}

		setHasOptionsMenu(true);
		// The requester handles the camera permission and its rationale, using the two request
		// codes that onRequestPermissionsResult and onActivityResult route back to it.
		_cameraPermissionRequester = new DevicePermissionRequester(
				Manifest.permission.CAMERA,
				REQUEST_CODE_CAMERA_PERMISSION,
				R.string.LabelCaptureImagePermissionRationale,
				REQUEST_CODE_CAMERA_PERMISSION_RATIONALE,
				PermissionComponentFactory.fromFragment(this),
				UIComponentFactory.fromFragment(this),
				() -> { });

		// Reuses the tag saved before recreation, otherwise a new random one, so onStart can find
		// the lock dialog shown before.
		_lockDialogTag = savedInstanceState != null
				                 ? savedInstanceState.getString(KEY_LOCK_DIALOG_TAG,
				                                                UUID.randomUUID().toString())
				                 : UUID.randomUUID().toString();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Coming back from the rationale screen repeats the permission request through the
		// requester, passing true.
		if (requestCode == REQUEST_CODE_CAMERA_PERMISSION_RATIONALE) {
			_cameraPermissionRequester.requestPermission(true);
		}
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		ClientMedicamentListAdapter adapter = getAdapter();
		// The footer row is a null entry, which fails the instanceof check, so only real
		// medications open the detail screen.
		if (adapter != null && adapter.getItem(position) instanceof ClientMedicament) {
			ClientMedicament medicament = (ClientMedicament) adapter.getItem(position);

			startActivityForResult(
					ClientMedicamentActivity.createIntent(getActivity(), medicament.getClientId(), medicament.getClientMedicamentId()),
					99);
		}
	}

	@Override
	public void onLoaded(String loadToken) {
		// The adapter is rebuilt from the store before the base class handles the finished load.
		refreshAdapterFromData();
		super.onLoaded(loadToken);
	}

	private void refreshAdapterFromData() {
		// Reads the store with the same start date used for loading, then keeps only the
		// medications that fit the view mode.
		List<ClientMedicament> medications = getMedicamentData().getClientMedicaments(getClientId(), _startDate, null);

		List<ClientMedicament> displayedClientMedications = medications
				                                                    .stream()
				                                                    .filter(this::showMedication)
				                                                    .collect(Collectors.toList());
		// When nothing fits but more data can be loaded, a single null entry makes the adapter
		// show the footer, so the user can still load all.
		if (displayedClientMedications.isEmpty()) {
			if (existsAdditionalData()) { // show footer
				displayedClientMedications.add(null);
			}
		} else {
			// Sorting happens only on a non-empty list; a sort type other than the two handled
			// keeps the store's order.
			ClientMedicamentSortType clientMedicamentSortType = Settings.ClientMedicamentList.getClientmedicamentSortType();
			if (clientMedicamentSortType == ClientMedicamentSortType.MEDICAMENT_BASE_UNIT) {
				displayedClientMedications.sort(new ClientMedicament.MedicamentBaseUnitComparator());
			} else if (clientMedicamentSortType == ClientMedicamentSortType.ROUTE_OF_ADMINISTRATION) {
				displayedClientMedications.sort(new ClientMedicament.RoutOfAdministrationComparator());
			}
		}

		ClientMedicamentListAdapter adapter = getAdapter();
		// The adapter is created on the first rebuild and after that only gets the new list and a
		// change notification.
		if (adapter == null) {
			setListAdapter(new ClientMedicamentListAdapter(displayedClientMedications));
		} else {
			adapter.setMedications(displayedClientMedications);
			adapter.notifyDataSetChanged();
		}
	}

	private boolean showMedication(ClientMedicament clientMedicament) {
		boolean show = false;
		switch (getViewMode()) {
			case REGULAR_MEDICATIONS:
				show = isRegularMedication(clientMedicament);
				break;
			case RESERVE_MEDICATIONS:
				show = isReserveMedication(clientMedicament);
				break;
			case PREPARATION:
				show = requiresPreparation(clientMedicament);
				break;
		}
		return show;
	}

	/**
	 * Regular means a known interval that is not Reserve; an item with no interval type fits
	 * neither the regular nor the reserve view.
	 */
	private static boolean isRegularMedication(final ClientMedicament clientMedicament) {
		return clientMedicament.getIntervalType() != DosageInterval.Reserve && clientMedicament.getIntervalType() != null;
	}

	private static boolean isReserveMedication(final ClientMedicament clientMedicament) {
		return clientMedicament.getIntervalType() == DosageInterval.Reserve;
	}

	/**
	 * Preparation lists regular medications that are not blister wrapped, so a daily item that is
	 * blister wrapped shows under regular only.
	 */
	private static boolean requiresPreparation(final ClientMedicament clientMedicament) {
		return isRegularMedication(clientMedicament) && !clientMedicament.isBlisterWrapped();
	}

	private ViewMode getViewMode() {
		String viewModeString = BundleUtils.getString(getArguments(), ClientMedicamentListFragment.ARG_VIEW_MODE);
		// With no stored mode the list shows regular medications; a string that is not an enum
		// name makes valueOf throw.
		return viewModeString == null
				       ? ViewMode.REGULAR_MEDICATIONS // default
				       : ViewMode.valueOf(viewModeString);
	}

	@Override
	public void onModified(DataListener.Action action, Object[] entities) {
		// An added medication rebuilds the list the same way a finished load does; all other
		// changes go to the base class.
		if (action == DataListener.Action.Added) {
			onLoaded(null);
		} else {

			super.onModified(action, entities);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Unregistering here pairs with the registration in onResume, so callbacks come only while
		// the fragment is resumed.
		getMedicamentData().removeListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		getMedicamentData().registerListener(this);

		// Every resume reloads from the current start date, so changes made on other screens
		// appear when the user comes back.
		getMedicamentData().loadClientMedicaments(getClientId(), _startDate, null);
	}

	@Override
	public void onStart() {
		super.onStart();

		// A lock dialog recreated by the fragment manager has lost its listener, so it gets it
		// back here by its saved tag.
		Fragment fragment = getChildFragmentManager().findFragmentByTag(_lockDialogTag);
		if (fragment instanceof ConfirmationDialogFragment) {
			((ConfirmationDialogFragment) fragment).setOnResultListener(_lockConfirmResultListener);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		outState.putString(KEY_LOCK_DIALOG_TAG, _lockDialogTag);

		// A null start date, or one before DATE_MIN, is saved as DATE_MIN, which onCreate reads
		// back as a full load.
		Date startDate = _startDate != null && !DateHelper.DATE_MIN.after(_startDate)
				                 ? _startDate
				                 : DateHelper.DATE_MIN;
		outState.putLong("START_DATE", startDate.getTime());
	}

	@Override
	public void refresh() {
		// Asks the store to refresh this client's medications; the listener callbacks then rebuild
		// the list.
		getMedicamentData().refreshClientMedicaments(getClientId());
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		if (requestCode == REQUEST_CODE_CAMERA_PERMISSION) {
			_cameraPermissionRequester.handleRequestPermissionResult(permissions, grantResults);
		}
	}

}
