/*
 * Fetches an employee's work report for a date range on a background thread, indexes its items,
 * groups, customer addresses, products and customers by key, and splits them into one bundle per
 * day. doInBackground does the request, the parsing and the slicing; onPostExecute then runs on
 * the main thread and hands the listener either the bundle list or the captured exception, always
 * together with the refresh flag. The index maps are instance fields filled during doInBackground,
 * and an AsyncTask instance can be executed only once, so each load needs a new task.
 */
package ch.root.perigonmobile.workreportdata;

import android.os.AsyncTask;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.communication.HttpTransceiver;
import ch.root.perigonmobile.communication.UrlManager;
import ch.root.perigonmobile.data.entity.Address;
import ch.root.perigonmobile.data.entity.Customer;
import ch.root.perigonmobile.data.entity.Product;
import ch.root.perigonmobile.data.entity.ServiceUser;
import ch.root.perigonmobile.data.entity.WorkReport;
import ch.root.perigonmobile.data.entity.WorkReportGroup;
import ch.root.perigonmobile.data.entity.WorkReportItem;
import ch.root.perigonmobile.data.serialisation.JsonHelper;
import ch.root.perigonmobile.tools.DateHelper;
import ch.root.perigonmobile.tools.log.LogT;

import java.security.KeyException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.UUID;

/**
 * Task, which loads a work report.
 *
 */
class WorkReportLoadTask extends AsyncTask<Void, Void, ArrayList<WorkReportDataBundle>> {

	private final Date end;
	/**
	 * Set only when doInBackground catches an exception; a null result caused by a missing service
	 * user leaves it null, so the listener then receives a null exception.
	 */
	private Exception exception;
	private final WorkReportLoadTaskListener listener;
	/**
	 * Not used while loading; only passed through to the listener callbacks.
	 */
	private final boolean _refresh;
	/**
	 * Whole-range indexes; LinkedHashMap keeps the server's order, and for a duplicate key the
	 * first entry wins because later ones are skipped by containsKey.
	 */
	private final LinkedHashMap<UUID, WorkReportItem> _workReportItems = new LinkedHashMap<>();
	private final LinkedHashMap<UUID, Address> addresses = new LinkedHashMap<>();
	private final LinkedHashMap<String, Customer> customers = new LinkedHashMap<>();
	private final LinkedHashMap<UUID, Product> products = new LinkedHashMap<>();
	private final LinkedHashMap<UUID, WorkReportGroup> workReportGroups = new LinkedHashMap<>();
	private final Date start;

	/**
	 * Constructor
	 *
	 * @param workReportData The work report data.
	 * @param start          The date to load from.
	 * @param end            The date to load to.
	 * @param refresh        Whether the work report is refreshed.
	 * @param listener       The listener.
	 */
	WorkReportLoadTask(WorkReportData workReportData, Date start, Date end, boolean refresh, WorkReportLoadTaskListener listener) {
		this.start = start;
		this.end = end;
		this.listener = listener;

		_refresh = refresh;
	}

	@Override
	protected ArrayList<WorkReportDataBundle> doInBackground(Void... params) {
		HttpTransceiver transceiver = HttpTransceiver.getInstance();
		ServiceUser serviceUser = PerigonMobileApplication.getInstance().getServiceUser();
		// Without a service user no request is made and null is returned, which onPostExecute
		// reports as a load error.
		if (serviceUser == null) {
			return null;
		}

		try {

			// Any failure here or below, including a null list in the parsed report, is caught at
			// the end and turns the whole result into null.
			String workReportDataString = transceiver.get(UrlManager.getWorkReport(serviceUser.getEmployeeId(), start, end));
			WorkReport report = JsonHelper.getGsonInstance().fromJson(workReportDataString, WorkReport.class);
			for (WorkReportItem workReportItem : report.WorkReportItems) {
				if (!_workReportItems.containsKey(workReportItem.getWorkReportItemId())) {
					_workReportItems.put(workReportItem.getWorkReportItemId(), workReportItem);
				}
			}
			for (WorkReportGroup workReportGroup : report.WorkReportGroups) {
				if (!workReportGroups.containsKey(workReportGroup.getWorkReportGroupId())) {
					workReportGroups.put(workReportGroup.getWorkReportGroupId(), workReportGroup);
				}
			}
			for (Address address : report.CustomerAddresses) {
				if (!addresses.containsKey(address.getAddressId())) {
					addresses.put(address.getAddressId(), address);
				}
			}
			for (Product product : report.Products) {
				if (!products.containsKey(product.getProductId())) {
					products.put(product.getProductId(), product);
				}
			}
			for (Customer customer : report.Customers) {
				try {
					// A customer whose key cannot be built is logged and skipped instead of
					// failing the load.
					String key = customer.getKey();
					if (!customers.containsKey(key)) {
						customers.put(key, customer);
					}
				} catch (KeyException e) {
					LogT.e(null, e);
				}
			}

			ArrayList<WorkReportDataBundle> bundles = new ArrayList<>();

			// A range of a single instant yields one bundle holding the unfiltered indexes.
			if (start.equals(end)) {
				bundles.add(new WorkReportDataBundle(start, workReportGroups, _workReportItems, customers, addresses, products));
				return bundles;
			}

			Date currentStart = start;
			// The end date is inclusive; if end is two days after start, the loop runs three times
			// and produces three bundles.
			while (!currentStart.after(end)) {

				Date currentEnd = DateHelper.addDaysToDate(currentStart, 1);

				LinkedHashMap<UUID, WorkReportGroup> currentWorkReportGroups = new LinkedHashMap<>();
				LinkedHashMap<UUID, WorkReportItem> currentWorkReportItems = new LinkedHashMap<>();
				LinkedHashMap<String, Customer> currentCustomers = new LinkedHashMap<>();
				LinkedHashMap<UUID, Address> currentAddresses = new LinkedHashMap<>();
				LinkedHashMap<UUID, Product> currentProducts = new LinkedHashMap<>();

				for (WorkReportItem item : _workReportItems.values()) {
					Date itemStart = item.getStartDateTime();
					Date itemEnd = item.getEndDateTime();
					// An item belongs to the day if it starts exactly at the day start or overlaps
					// the half-open day; the equality check is what catches a zero-length item at
					// the day start. An item from 23:00 to 01:00 overlaps both days and lands in
					// both bundles.
					if (itemStart.compareTo(currentStart) == 0 || (itemEnd.after(currentStart) && itemStart.before(currentEnd))) {
						currentWorkReportItems.put(item.getWorkReportItemId(), item);
					}
				}

				HashSet<UUID> groupIds = new HashSet<>();
				for (WorkReportItem item : currentWorkReportItems.values()) {
					UUID groupId = item.getWorkReportGroupId();
					groupIds.add(groupId);
				}

				// Adds every other item of each group touched that day, even outside the day, so
				// each bundled group keeps all its items.
				for (WorkReportItem item : _workReportItems.values()) {
					UUID workReportGroupId = item.getWorkReportGroupId();
					if (groupIds.contains(workReportGroupId) && !currentWorkReportItems.containsKey(item.getWorkReportItemId())) {
						currentWorkReportItems.put(item.getWorkReportItemId(), item);
					}
				}

				for (WorkReportItem item : currentWorkReportItems.values()) {
					UUID workReportGroupId = item.getWorkReportGroupId();
					if (!currentWorkReportGroups.containsKey(workReportGroupId)) {
						// If the group id is absent from the report, null is stored for that key.
						currentWorkReportGroups.put(workReportGroupId, workReportGroups.get(workReportGroupId));
					}

					// Customers are keyed by the project id as text; a null project id throws and
					// fails the whole load through the catch below.
					String projectId = item.getProjectId().toString();
					if (!currentCustomers.containsKey(projectId)) {
						Customer customer = customers.get(projectId);
						if (customer != null) {
							currentCustomers.put(projectId, customer);
							UUID addressId = customer.getAddressId();
							if (!currentAddresses.containsKey(addressId)) {
								currentAddresses.put(addressId, addresses.get(addressId));
							}
						}
					}

					String artId = item.getProductId();
					Product currentProduct = null;
					// Linear search by article id, ignoring case; the first matching product wins.
					for (Product product : products.values()) {
						if (product.getArtId().equalsIgnoreCase(artId)) {
							currentProduct = product;
							break;
						}
					}
					if (currentProduct != null && !currentProducts.containsKey(currentProduct.getProductId())) {
						currentProducts.put(currentProduct.getProductId(), currentProduct);
					}
				}

				// Add own organisation
				String customerId = Integer.toString(0);
				// Customer key "0" is added to every day's bundle when the report contains it; if
				// an item already added it, ownCustomer stays null and its address was already
				// taken in the item loop.
				Customer ownCustomer = null;
				if (!currentCustomers.containsKey(customerId) && customers.containsKey(customerId)) {
					ownCustomer = customers.get(customerId);
					currentCustomers.put(customerId, ownCustomer);
				}
				UUID addressId = null;
				if (ownCustomer != null) {
					addressId = ownCustomer.getAddressId();
				}
				if (addressId != null && !currentAddresses.containsKey(addressId) && addresses.containsKey(addressId)) {
					currentAddresses.put(addressId, addresses.get(addressId));
				}


				WorkReportDataBundle currentBundle = new WorkReportDataBundle(currentStart, currentWorkReportGroups, currentWorkReportItems, currentCustomers, currentAddresses, currentProducts);
				bundles.add(currentBundle);

				currentStart = DateHelper.addDaysToDate(currentStart, 1);
			}

			return bundles;

		} catch (Exception e) {
			exception = e;
			return null;
		}
	}

	@Override
	protected void onPostExecute(ArrayList<WorkReportDataBundle> workReportDataBundles) {
		// Null means either no service user or a caught exception.
		if (workReportDataBundles != null) {
			listener.onBundleLoaded(workReportDataBundles, _refresh);
		} else {
			listener.onBundleLoadError(exception, _refresh);
		}

		super.onPostExecute(workReportDataBundles);
	}
}
