/*
 * Shows the details of one planned time, identified by a UUID extra in the launching intent, as an
 * expandable list. On resume it reuses details held in the field (from saved state), then the
 * schedule data cache, and otherwise loads them in the background, caching results that carry a
 * planned time. setAdapterData either fills the adapter or, when customer care data is restricted,
 * empties it and shows an info layout. For dispo planned times it then fetches care plan tasks,
 * and the progress indicator is hidden once the adapter reports all data available. Child and
 * group clicks open employee, product, care plan task or customer screens.
 */
package ch.root.perigonmobile.scheduleview;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.activity.RExpandableListActivity;
import ch.root.perigonmobile.addressview.EmployeeDetail;
import ch.root.perigonmobile.care.careplan.CarePlanTaskFragment;
import ch.root.perigonmobile.customerdata.CustomerData;
import ch.root.perigonmobile.customerview.CustomerDetail;
import ch.root.perigonmobile.data.entity.CarePlanTask;
import ch.root.perigonmobile.data.entity.Customer;
import ch.root.perigonmobile.data.entity.Employee;
import ch.root.perigonmobile.data.entity.PlannedTime;
import ch.root.perigonmobile.data.entity.Product;
import ch.root.perigonmobile.productview.ProductDetail;
import ch.root.perigonmobile.scheduledata.PlannedTimeDetailLoadTask;
import ch.root.perigonmobile.scheduledata.PlannedTimeDetails;
import ch.root.perigonmobile.scheduledata.ScheduleData;
import ch.root.perigonmobile.tools.AsyncResult;
import ch.root.perigonmobile.tools.AsyncResultListener;
import ch.root.perigonmobile.tools.DateHelper;
import ch.root.perigonmobile.tools.IntentUtilities;

import java.util.ArrayList;
import java.util.Date;
import java.util.UUID;

public class PlannedTimeDetail extends RExpandableListActivity {

	public static final String INTENT_PLANNEDTIMEID = "PlannedTimeId";

	/**
	 * Bundle key under which the details are parcelled in onSaveInstanceState and read back in
	 * onRestoreInstanceState.
	 */
	private static final String KEY_DATA = "D";
	/**
	 * Null until details are restored, found in the cache or loaded; once non-null, onResume
	 * renders it without loading again.
	 */
	private PlannedTimeDetails plannedTimeDetails;

	/**
	 * Creates the adapter lazily on the first call: a null or dispo planned time selects the dispo
	 * adapter, anything else the roster adapter. Later calls return the installed adapter, so its
	 * kind is fixed by the planned time known at that first call.
	 */
	private PlannedTimeDetailAdapter getOrCreateListAdapter() {
		PlannedTimeDetailAdapter adapter;
		ExpandableListAdapter expandableListAdapter = getExpandableListAdapter();
		if (expandableListAdapter == null) {
			PlannedTime plannedTime = getPlannedTime();
			if (plannedTime == null || plannedTime.getIsDispo()) {
				adapter = new PlannedTimeDetailAdapterDispo();
			} else {
				adapter = new PlannedTimeDetailAdapterRoster();
			}
			setListAdapter(adapter);
		} else {
			adapter = (PlannedTimeDetailAdapter) expandableListAdapter;
		}
		return adapter;
	}

	/**
	 * Prefers the planned time inside cached details and falls back to the schedule data's own
	 * lookup; returns null when the intent carries no id.
	 */
	private PlannedTime getPlannedTime() {
		Bundle extras = getIntent().getExtras();
		UUID plannedTimeId = IntentUtilities.getUUIDExtra(extras, INTENT_PLANNEDTIMEID);
		if (plannedTimeId != null) {
			ScheduleData scheduleData = PerigonMobileApplication.getInstance().getScheduleData();
			PlannedTimeDetails plannedTimeDetails = scheduleData.getPlannedTimeDetails(plannedTimeId);
			return plannedTimeDetails != null ? plannedTimeDetails.getPlannedTime() : scheduleData.getPlannedTime(plannedTimeId);
		}
		return null;
	}

	private UUID getPlannedTimeId() {
		Bundle extras = getIntent().getExtras();
		return IntentUtilities.getUUIDExtra(extras, INTENT_PLANNEDTIMEID);
	}

	/**
	 * Details are hidden only when the restriction is enabled in configuration, the planned time
	 * is dispo, and the customer either can't be resolved from the customer resource or has no
	 * care data access for its address. Example: restriction on, dispo, customer found, access
	 * denied gives hideDetails true; a roster planned time always gives false.
	 */
	private void setAdapterData(PlannedTimeDetails plannedTimeDetails) {
		PlannedTimeDetailAdapter adapter = getOrCreateListAdapter();
		PerigonMobileApplication app = PerigonMobileApplication.getInstance();
		boolean hideDetails;
		{
			Customer customer = null;
			if (plannedTimeDetails.getPlannedTime() != null && plannedTimeDetails.getPlannedTime().getIsDispo()) {
				// The customer resource is dereferenced directly, so dispo details must carry one.
				customer = CustomerData.getInstance().getCustomerOnBaseOfResourceId(plannedTimeDetails.getCustomerResource().getResourceId());
			}

			hideDetails = app.getAuthenticationResult().getConfiguration().isCustomerCareDataRestrictionActive()
					&& plannedTimeDetails.getPlannedTime() != null && plannedTimeDetails.getPlannedTime().getIsDispo()
					&& (customer == null || !ScheduleData.canAccessCustomerCareData(customer.getAddressId()));
		}

		hideProgressCentered();
		if (hideDetails) {
			// With no details the list has no rows, so its empty view, the restriction layout, is
			// what the user sees.
			adapter.setPlannedTimeDetails(null);
			ExpandableListView lv = getExpandableListView();

			View restrictionLayout = lv.getEmptyView();
			// The empty view installed in onCreate is a ProgressBar with no info view, so the
			// restriction layout is inflated and attached once. Later calls find R.id.info and
			// reuse it rather than adding another copy.
			if (restrictionLayout == null || restrictionLayout.findViewById(R.id.info) == null) {
				LayoutInflater inflater = getLayoutInflater();
				restrictionLayout = inflater.inflate(R.layout.customer_care_data_restriction_active, null);
				addContentView(restrictionLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
				lv.setEmptyView(restrictionLayout);
			}

			String text = ScheduleData.getInfoCustomerCareDataRestrictionActive();
			TextView tv = restrictionLayout.findViewById(R.id.info);
			tv.setText(text);
		} else {
			adapter.setPlannedTimeDetails(plannedTimeDetails);
			PlannedTime plannedTime = plannedTimeDetails.getPlannedTime();
			if (plannedTime != null && plannedTime.getIsDispo()) {
				// Care plan tasks are fetched only for dispo planned times, which matches the
				// dispo adapter cast used in setCarePlanTasks.
				setCarePlanTasks();
			}
		}
	}

	/**
	 * Hands care plan tasks to the dispo adapter: a synchronous result directly, otherwise after
	 * showing progress and waiting for the callback. Without an id or read permission it sets null
	 * tasks. Each branch casts to the dispo adapter, so the adapter must be of that kind.
	 */
	private void setCarePlanTasks() {
		UUID plannedTimeId = getPlannedTimeId();
		if (plannedTimeId != null && PerigonMobileApplication.getInstance().isAllowedToReadCaragonCarePlan()) {
			AsyncResult<ArrayList<CarePlanTask>> ar = PerigonMobileApplication.getInstance().getScheduleData()
					.getCarePlanTaskOfPlannedTime(plannedTimeId, getMostAccuratePointInTimeToFilterCarePlanTasksForValidity(plannedTimeId));
			if (ar.getIsResultSynchronous()) {
				((PlannedTimeDetailAdapterDispo) getOrCreateListAdapter()).setCarePlanTasks(ar.getResultSynchronous());
			} else {

				// Functionality to load data asynchronously.
				showProgressCentered(getText(R.string.LabelLoadingDetails));
				ar.getResultAsync(new AsyncResultListener<ArrayList<CarePlanTask>>() {

					@Override
					public void onResponse(ArrayList<CarePlanTask> response) {
						PlannedTimeDetailAdapterDispo adapter = (PlannedTimeDetailAdapterDispo) getOrCreateListAdapter();
						adapter.setCarePlanTasks(response);
						// Locks on the adapter, as the details callback in onResume does, so the
						// completeness check and the progress hiding run as one step per callback.
						synchronized (adapter) {
							if (adapter.isAllDataAvailable()) {
								hideProgressCentered();
							}
						}
					}

					@Override
					public void onError(Exception e) {
						// Hiding progress or handling the error may itself throw; the inner catch
						// passes that failure to handleException as well.
						try {
							hideProgressCentered();
							handleException(e);
						} catch (Exception ex) {
							handleException(ex);
						}
					}

				});
			}
		} else {
			((PlannedTimeDetailAdapterDispo) getOrCreateListAdapter()).setCarePlanTasks(null);
		}
	}

	/**
	 * Uses the planned time's start as the reference date for task validity, and the current time
	 * when schedule data has no such planned time.
	 */
	private Date getMostAccuratePointInTimeToFilterCarePlanTasksForValidity(UUID plannedTimeId) {

		Date result;
		Date now = DateHelper.getNow();
		ScheduleData scheduleData = PerigonMobileApplication.getInstance().getScheduleData();
		PlannedTime plannedTime = scheduleData.getPlannedTime(plannedTimeId);
		if (plannedTime == null) {
			result = now;
		} else {
			result = plannedTime.getStartDateTime();
		}
		return result;
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// Runs before super so restored details are already in the field when onResume decides
		// whether to load.
		if (savedInstanceState.containsKey(KEY_DATA)) {
			plannedTimeDetails = savedInstanceState.getParcelable(KEY_DATA);
		}
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onResume() {
		if (plannedTimeDetails == null) {
			UUID plannedTimeId = getPlannedTimeId();
			if (plannedTimeId != null) {
				// Use cached details if available, otherwise load them asynchronously.
				ScheduleData scheduleData = PerigonMobileApplication.getInstance().getScheduleData();
				PlannedTimeDetails data = scheduleData.getPlannedTimeDetails(plannedTimeId);
				if (data != null) {
					plannedTimeDetails = data;
					setAdapterData(plannedTimeDetails);
				} else {
					showProgressCentered(getText(R.string.LabelLoadingDetails));
					(new PlannedTimeDetailLoadTask(new AsyncResultListener<PlannedTimeDetails>() {

						@Override
						public void onResponse(PlannedTimeDetails response) {
							// A null response only stops the progress indicator; the field stays
							// null, so the next onResume tries loading again.
							if (response == null) {
								hideProgressCentered();
								return;
							}
							// Only responses that carry a planned time are cached. A non-null response
							// is still handed to the adapter either way.
							if (response.getPlannedTime() != null) {
								PerigonMobileApplication.getInstance().getScheduleData().putPlannedTimeDetails(response);
							}
							PlannedTimeDetailAdapter adapter = getOrCreateListAdapter();
							plannedTimeDetails = response;
							setAdapterData(plannedTimeDetails);
							// Progress is hidden only when the adapter reports all data available;
							// otherwise it stays until a later callback finds the data complete.
							synchronized (adapter) {
								if (adapter.isAllDataAvailable()) {
									hideProgressCentered();
								}
							}
						}

						@Override
						public void onError(Exception e) {
							try {
								hideProgressCentered();
								handleException(e);
							} catch (Exception ex) {
								handleException(ex);
							}
						}

					}, plannedTimeId)).execute();
				}
			}
		} else {
			setAdapterData(plannedTimeDetails);
		}
		super.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		if (plannedTimeDetails != null) {
			outState.putParcelable(KEY_DATA, plannedTimeDetails);
		}
		super.onSaveInstanceState(outState);
	}

	@Override
	public int getBackImageResource() {
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// Missing "BACKIMG" in existing extras yields getInt's default 0; -1 is returned only
			// when there are no extras at all.
			return extras.getInt("BACKIMG");
		}
		return -1;
	}

	@Override
	public String getViewTitle() {
		PlannedTime plannedTime = getPlannedTime();
		// Follows the same rule as the adapter choice: null or dispo gives the dispo title.
		String viewTitle = plannedTime == null || plannedTime.getIsDispo() ? getString(R.string.LabelPlannedTimeDetailDispo)
				: getString(R.string.LabelPlannedTimeDetailRoster);
		return viewTitle;
	}

	@Override
	public void handleException(final Exception exception) {
		// If the base handler throws, the original exception's message is shown as a short toast
		// instead.
		try {
			super.handleException(exception);
		} catch (Exception ex) {
			Toast.makeText(this, exception.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public int getTitleImageResource() {
		return R.drawable.gantt_chart_info;
	}

	@Override
	public boolean onChildClick(ExpandableListView elv, View v, int groupPosition, int childPosition, long id) {
		PlannedTimeDetailAdapter adapter = getOrCreateListAdapter();
		try {
			Object child = adapter.getChild(groupPosition, childPosition);
			if (child != null) {
				if (child instanceof Employee) {
					if (((Employee) child).getAddressId() != null) {
						Intent intent = new Intent(v.getContext(), EmployeeDetail.class);
						intent.putExtra("ADDRESSID", ((Employee) child).getAddressId());
						intent.putExtra("BACKIMG", R.drawable.gantt_chart_back);
						startActivity(intent);
					}
					// Consumes the click even when the employee has no address id, so nothing
					// opens and the base handler is skipped.
					return true;
				}
				if (child instanceof Product) {
					Product product = (Product) child;
					Intent intent = new Intent(v.getContext(), ProductDetail.class);
					intent.putExtra("ProductDetail.PRODUCT", product);
					intent.putExtra("BACKIMG", R.drawable.gantt_chart_back);
					startActivity(intent);
					return true;
				}
				if (child instanceof CarePlanTask) {
					UUID carePlanTaskId = ((CarePlanTask) child).getCarePlanTaskId();
					CarePlanTaskFragment.newInstance(carePlanTaskId).show(getSupportFragmentManager(), "CarePlanTaskFragment");
					return true;
				}
			}
		} catch (Exception ex) {
			handleException(ex);
		}
		return super.onChildClick(elv, v, groupPosition, childPosition, id);
	}

	/**
	 * Only customer groups consume the click; returning false for other groups leaves the list's
	 * default expand and collapse behaviour.
	 */
	private ExpandableListView.OnGroupClickListener groupClickListener = new ExpandableListView.OnGroupClickListener() {

		@Override
		public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
			try {
				PlannedTimeDetailAdapter adapter = getOrCreateListAdapter();
				Object group = adapter.getGroup(groupPosition);
				if (group instanceof Customer) {
					Customer customer = (Customer) group;
					if (customer.getAddressId() != null) {
						Intent intent = new Intent(v.getContext(), CustomerDetail.class);
						intent.putExtra("Address", customer.getAddressId());
						intent.putExtra("BACKIMG", R.drawable.gantt_chart_back);
						startActivity(intent);
					}
					return true;
				}
			} catch (Exception ex) {
				handleException(ex);
			}
			return false;
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.expandablelistview);
		ExpandableListView elv = getExpandableListView();
		// The progress bar shows while the list has no rows; setAdapterData may swap it for the
		// restriction layout.
		elv.setEmptyView(new ProgressBar(this));
		elv.setGroupIndicator(null);
		elv.setChildIndicator(null);
		elv.setOnGroupClickListener(groupClickListener);

	}
}
