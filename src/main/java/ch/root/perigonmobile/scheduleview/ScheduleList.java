/*
 * Activity that shows the shared ScheduleData as an expandable list with one group per date,
 * backed by a ScheduleAdapter. The listener is registered in onResume and removed in onPause, and
 * every data event ends in a UI-thread adapter refresh. The header and footer rows shrink the
 * display start or extend the display end. A group click loads that day, and a child click opens
 * the planned time's detail screen. The display range comes from intent extras, from saved
 * instance state, or by default from the current week.
 */
package ch.root.perigonmobile.scheduleview;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.activity.RExpandableListActivity;
import ch.root.perigonmobile.data.entity.PlannedTime;
import ch.root.perigonmobile.scheduledata.ScheduleData;
import ch.root.perigonmobile.scheduledata.ScheduleDataBundle;
import ch.root.perigonmobile.scheduledata.ScheduleDataListener;
import ch.root.perigonmobile.tools.DateHelper;
import ch.root.perigonmobile.tools.IntentUtilities;
import ch.root.perigonmobile.tools.log.LogT;

import java.util.Calendar;
import java.util.Date;

public class ScheduleList extends RExpandableListActivity
{       
	/**
	 * This key is used both for intent extras and for saved instance state, so a caller can open
	 * the list on a given range with the same key.
	 */
	public final static String INTENT_DISPLAY_START_DATE = "DisplayStart";

	public final static String INTENT_DISPLAY_END_DATE = "DisplayEnd";

	private static final int CONTEXT_MENU_CUSTOMER_OVERVIEW = 0;	

	private ExpandableListView scheduleListView;

	/**
	 * Clicking a group starts loading that single day. Returning false keeps the list's default
	 * expand and collapse behaviour.
	 */
	private ExpandableListView.OnGroupClickListener groupClickListener = new ExpandableListView.OnGroupClickListener()
	{
		@Override
		public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id)
		{
			ScheduleAdapter adapter = getOrCreateListAdapter();

			Date actDate = (Date)adapter.getGroup(groupPosition);

			ScheduleData data = PerigonMobileApplication.getInstance().getScheduleData();
			data.loadSchedule(actDate, actDate, false);

			return false;
		}
	};	

	/**
	 * Only changes the range in ScheduleData; the list is refreshed later through the listener's
	 * callbacks.
	 */
	private View.OnClickListener onFooterClick = new View.OnClickListener()
	{		
		@Override
		public void onClick(View v)
		{
			ScheduleData data = PerigonMobileApplication.getInstance().getScheduleData();
			data.increaseDisplayEnd();
		}
	};	

	private View.OnClickListener onHeaderClick = new View.OnClickListener()
	{		
		@Override
		public void onClick(View v)
		{
			ScheduleData data = PerigonMobileApplication.getInstance().getScheduleData();
			data.decreaseDisplayStart();
		}
	};	

	/**
	 * The callbacks can arrive on any thread, so each one reaches the adapter only through
	 * notifyScheduleDataChanged or runOnUiThread.
	 */
	private ScheduleDataListener scheduleDataListener = new ScheduleDataListener()
	{		
		@Override
		public void onBundlesAdded(ScheduleDataBundle[] arrBundles)
		{
			notifyScheduleDataChanged();
		}

		@Override
		public void onScheduleBundlesRemoved()
		{
			notifyScheduleDataChanged();
		}

		@Override
		public void onScheduleDataChanged()
		{
			notifyScheduleDataChanged();
		}
		@Override
		public void onScheduleDataInvalidated(final Date start, final Date end)
		{		
			// Schedule data has been invalidated, so refresh and reload it on the UI thread
			ScheduleList.this.runOnUiThread(new Runnable()
			{				
				@Override
				public void run()
				{
					notifyScheduleDataChanged();
					// After the refresh, the invalidated range from start to end is requested
					// again.
					PerigonMobileApplication.getInstance().getScheduleData().loadSchedule(start, end, false);
				}
			});
		}

		@Override
		public void onScheduleLoadException(final Exception exception, Date date)
		{
			// Loading the schedule has thrown an exception, so show it on the UI thread
			ScheduleList.this.runOnUiThread(new Runnable()
			{				
				@Override
				public void run()
				{	
					// handleException may itself throw. In that case a toast shows the exception's
					// message, or a generic error text when there is no exception or no message.
					// The list is refreshed in either case.
					try
					{
						handleException(exception);
					}
					catch (Exception details)
					{	
						boolean exceptionOrTextAvailable = (exception != null && exception.getMessage() != null);

						String message = exceptionOrTextAvailable ? exception.getMessage() : getText(R.string.ErrorWithoutExceptionMessage).toString();
						Toast.makeText(ScheduleList.this, message, Toast.LENGTH_LONG).show();
					}

					notifyScheduleDataChanged();
				}
			});
		}
	};

	/**
	 * Creates the adapter lazily on first use and installs it as the list adapter. Later calls
	 * cast the installed adapter back, so the adapter set on this list must be a ScheduleAdapter.
	 */
	private ScheduleAdapter getOrCreateListAdapter()
	{
		ScheduleAdapter adapter;

		ExpandableListAdapter listAdapter = getExpandableListAdapter();

		if (listAdapter == null)
		{
			adapter = new ScheduleAdapter();
			setListAdapter(adapter);
		}
		else
		{
			adapter = (ScheduleAdapter)listAdapter;
		}

		return adapter;
	}

	private void notifyScheduleDataChanged()
	{		
		// Activity.runOnUiThread runs the task at once when already on the UI thread, and
		// otherwise posts it there.
		runOnUiThread(new Runnable()
		{		
			@Override
			public void run()
			{
				ScheduleAdapter adapter = getOrCreateListAdapter();
				adapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	protected void onPause()
	{
		ScheduleData data = PerigonMobileApplication.getInstance().getScheduleData();
		// Paired with the registration in onResume, so a paused activity receives no schedule
		// callbacks.
		data.removeScheduleDataListener(scheduleDataListener);
		
		super.onPause();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState)
	{
		Object savedDisplayStart = savedInstanceState.get(INTENT_DISPLAY_START_DATE);
		Object savedDisplayEnd = savedInstanceState.get(INTENT_DISPLAY_END_DATE);

		// The saved range is applied only when both values are Dates. Otherwise the range already
		// held by ScheduleData is kept.
		if (savedDisplayStart != null && savedDisplayStart instanceof Date &&
			savedDisplayEnd != null && savedDisplayEnd instanceof Date)
		{
			ScheduleData data = PerigonMobileApplication.getInstance().getScheduleData();
			data.setDisplayStart((Date)savedDisplayStart);
			data.setDisplayEnd((Date)savedDisplayEnd);		
		}

		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onResume()
	{
		ScheduleData data = PerigonMobileApplication.getInstance().getScheduleData();
		// The listener is registered before today's load is started, so that load's events reach
		// this activity.
		data.addScheduleDataListener(scheduleDataListener);

		ScheduleAdapter adapter = getOrCreateListAdapter();
		adapter.notifyDataSetChanged();

		Date today = DateHelper.getToday();
		data.loadSchedule(today, today, false);

		super.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		ScheduleData data = PerigonMobileApplication.getInstance().getScheduleData();

		// Date is Serializable, which is how onRestoreInstanceState can read these values back as
		// Dates.
		outState.putSerializable(INTENT_DISPLAY_START_DATE, data.getDisplayStart());
		outState.putSerializable(INTENT_DISPLAY_END_DATE, data.getDisplayEnd());

		super.onSaveInstanceState(outState);
	}

	@Override
	public String getViewTitle()
	{
		return getString(R.string.LabelSchedule);
	}

	@Override
	public int getTitleImageResource()
	{
		return R.drawable.gantt_chart;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id)
	{
		ScheduleAdapter adapter = getOrCreateListAdapter();

		Date actDate = (Date)adapter.getGroup(groupPosition);

		ScheduleData data = PerigonMobileApplication.getInstance().getScheduleData();

		ScheduleDataBundle bundle = data.getScheduleDataBundle(actDate, true);
		
		// No bundle for this date means nothing is opened and the click is reported as not
		// handled.
		if (bundle == null)
		{
			return false;
		}
		
		// childPosition is used directly as an index into the bundle's ordered planned times.
		PlannedTime plannedTime = (PlannedTime)bundle.getPlannedTimesOrdered().get(childPosition);

		Intent intent = new Intent(this, PlannedTimeDetail.class);
		intent.putExtra("PlannedTimeId", plannedTime.getPlannedTimeId());
		intent.putExtra("BACKIMG", R.drawable.gantt_chart_back);

		startActivity(intent);

		return false;
	}

	@Override
	public boolean onContextItemSelected(MenuItem item)
	{	
		try
		{
			// Start the menu item's intent directly if it has one
			if (IntentUtilities.bugFixStartActivityIfMenuItemHasIntent(item, this))
			{
				return true;
			}

			// Returns the superclass's result unchanged.
			if (!super.onContextItemSelected(item))
			{
				return false;
			}

			return true;
		}
		catch (Exception e)
		{
			// Any exception is logged and swallowed, and the item is reported as handled.
			LogT.e(null, e);
			return true;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.schedulelist);

		scheduleListView = getExpandableListView();
		scheduleListView.setItemsCanFocus(false);
		scheduleListView.setGroupIndicator(null);			
		scheduleListView.setChoiceMode(ExpandableListView.CHOICE_MODE_SINGLE);
		scheduleListView.setOnGroupClickListener(groupClickListener);

		//Initialize HeaderView
		LayoutInflater inflator = LayoutInflater.from(this);
		// The header reuses the footer layout and differs only in its text and click handler.
		View headerView = inflator.inflate(R.layout.footer_textview, null, false);
		TextView headerText = headerView.findViewById(R.id.TextView);
		headerText.setText(R.string.LabelShowPreviousWeek);
		headerView.setOnClickListener(onHeaderClick);

		scheduleListView.addHeaderView(headerView);

		//Initialize FooterView
		View footerView = inflator.inflate(R.layout.footer_textview, null, false);
		TextView footerText = footerView.findViewById(R.id.TextView);
		footerText.setText(R.string.LabelShowNextWeek);
		footerView.setOnClickListener(onFooterClick);

		scheduleListView.addFooterView(footerView);

		// Get Display Start & End from Data
		ScheduleData data = PerigonMobileApplication.getInstance().getScheduleData();

		Bundle extras = getIntent().getExtras();
		// Intent extras override the current range only when both start and end are Dates.
		if (extras != null)
		{
			Object displayStartObj = extras.get(INTENT_DISPLAY_START_DATE);
			Object displayEndObj = extras.get(INTENT_DISPLAY_END_DATE);

			if (displayStartObj != null && displayStartObj instanceof Date &&
					displayEndObj != null && displayEndObj instanceof Date)
			{
				data.setDisplayStart((Date)displayStartObj);
				data.setDisplayEnd((Date)displayEndObj);				
			}
		}

		// The default range spans seven days: with a start day S, the end is S plus 6 days.
		if (data.getDisplayStart() == null || data.getDisplayEnd() == null)
		{
			// Default: the current week
			Calendar startCalendar = Calendar.getInstance();
			startCalendar = DateHelper.setStartOfWeek(startCalendar);							

			data.setDisplayStart(startCalendar.getTime());
			data.setDisplayEnd(DateHelper.addDaysToDate(data.getDisplayStart(), 6));
		}

		PerigonMobileApplication.getInstance().getAuthenticationResult().getConfiguration();
		
		// This only warns the user; the list is still set up and loading continues.
		if (PerigonMobileApplication.getInstance().isAllowedToReadSchedule() == false && 
			PerigonMobileApplication.getInstance().isAllowedToReadRoster() == false)
		{
			Toast.makeText(this, getText(R.string.ErrorNoDispoReadPermissions), Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{	
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.schedulelist_actions, menu);

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
			// The refresh action reloads all schedule data; any other item is passed to the
			// superclass.
			case R.id.action_refresh:

				ScheduleData data = PerigonMobileApplication.getInstance().getScheduleData();
				data.reload();

				return true;

			default:
				return super.onOptionsItemSelected(item);
		}
	}
}
