/*
 * Hosts the roster list for the employee resource selected in RosterViewModel, with a title that
 * names the resource and month, a floating add button and an options menu. onCreate restores or
 * creates the list fragment and reconnects any restored employee search dialog. The add button
 * opens a dialog for adding a roster planned time, but only after pending sync tasks are done. The
 * button shows only when the view model allows editing, and onResourceIdChanged re-evaluates this.
 * The shared RosterViewModel instance is released on destroy unless the activity is changing
 * configuration.
 */
package ch.root.perigonmobile.scheduleview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.activity.RActivity;
import ch.root.perigonmobile.activity.ViewActivity;
import ch.root.perigonmobile.communication.SyncManager;
import ch.root.perigonmobile.communication.SyncManagerListener;
import ch.root.perigonmobile.scheduledata.RosterListItem;
import ch.root.perigonmobile.scheduledata.RosterViewModel;
import ch.root.perigonmobile.tools.DateHelper;
import ch.root.perigonmobile.tools.StringT;
import ch.root.perigonmobile.widget.fragment.searchdialogfragment.ExpandableListSearchDialogFragment;
import ch.root.perigonmobile.widget.fragment.searchdialogfragment.SearchDialogFragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.Calendar;
import java.util.Date;

/**
 * View roster of an employee.
 */
public class RosterActivity extends ViewActivity
{
	/**
	 * These tags let onCreate find the list fragment and the search dialog again after the
	 * activity is recreated.
	 */
	private static final String FRAGMENT_TAG_ROSTERLIST = "FRAGMENT_TAG_ROSTERLIST";
	private static final String FRAGMENT_TAG_ROSTER_EMPLOYEE_SEARCH = "FRAGMENT_TAG_ROSTER_EMPLOYEE_SEARCH";

	private RosterListFragment _rosterListFragment;

	/*********************************************** Methods ************************************************/

	/**
	 * Creates an intent to launch this activity
	 *
	 * @param context the calling context
	 * @return the launch intent
	 */
	public static Intent createIntent(Context context)
	{
		return new Intent(context, RosterActivity.class);
	}

	/**
	 * Takes the title from a roster item's date; a null item leaves the title unchanged.
	 */
	void setTitle(RosterListItem rosterListItem)
	{
		if (rosterListItem != null)
		{
			setTitle(rosterListItem.getDate());
		}
	}

	private void setTitle(Date date)
	{
		// Months titles are displayed differently, depending on whether or not in current year
		Calendar calTitle = Calendar.getInstance();
		// Read before setTime, so it holds the current year. A date in the current year shows only
		// the month; a date in any other year also shows the year.
		int currentYear = calTitle.get(Calendar.YEAR);

		String month;
		calTitle.setTime(date);
		if (calTitle.get(Calendar.YEAR) == currentYear)
		{
			month = DateHelper.getLongMonthFormat().format(date);
		}
		else
		{
			month = DateHelper.getLongMonthYearFormat().format(date);
		}

		CharSequence name = RosterViewModel.getInstance().getSelectedResourceName();

		setTitle(StringT.join(", ", name, month));
	}

	@Override
	protected void onAdd()
	{
		try
		{
			// With unsynced tasks queued, this registers a one-shot listener, starts the sync and
			// returns. The listener removes itself before retrying, so the retry cannot fire it
			// again. If not all tasks were synced, it shows a toast instead of the dialog.
			if (SyncManager.getInstance().getTasksInQueueCount() > 0)
			{
				// Don't show the add-RosterPlannedTime dialog while tasks are waiting to be synced.
				// Sync first and try again afterwards.
				SyncManager.getInstance().addListener(new SyncManagerListener()
				{
					@Override
					public void onPendingSyncProcessed(boolean allTasksSynchronised)
					{
						SyncManager.getInstance().removeListener(this);
						if (allTasksSynchronised)
						{
							onAdd();
						}
						else
						{
							Toast.makeText(RosterActivity.this, getText(R.string.ErrorAddingRosterRequiresSync), Toast.LENGTH_SHORT).show();
						}
					}
				});
				SyncManager.getInstance().processPendingSync();

				return;
			}

			// The dialog's default date is the date of the first roster item on screen; if no item
			// is visible, nothing happens.
			RosterListItem firstVisibleRosterListItem = _rosterListFragment.getFirstVisibleRosterListItem();
			if (firstVisibleRosterListItem == null)
			{
				return;
			}

			Date selectedDate = DateHelper.getDate(firstVisibleRosterListItem.getDate());

			Date today = DateHelper.getToday();
			if (selectedDate.before(today))
			{
				// If selected date is in past, default day to today
				selectedDate = today;
			}

			AddRosterPlannedTimeDialogFragment.newInstance(selectedDate)
					.show(getSupportFragmentManager().beginTransaction(),
							"AddRosterPlannedTimeDialogFragment");
		}
		catch (Exception e)
		{
			// Any failure is reported to the user instead of escaping the click handler.
			displayException(e);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_roster, menu);
		// Only users who may modify the roster get the employee search.
		if (!PerigonMobileApplication.getInstance().isAllowedToModifyRoster())
		{
			MenuItem vtSearchItem = menu.findItem(R.id.action_search);
			if (vtSearchItem != null)
			{
				vtSearchItem.setVisible(false);
			}
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		int id = item.getItemId();

		if (id == R.id.action_currentdate)
		{
			_rosterListFragment.scrollToDate(DateHelper.getToday());
			return true;
		}
		else if (id == R.id.action_search)
		{
			ExpandableListSearchDialogFragment searchDialogFragment = SearchDialogFragment.newInstance(ExpandableListSearchDialogFragment.class,
					false, R.string.LabelSearchEmployee);
			// onCreate sets the same kind of listener on a restored dialog, since the listener is
			// only ever set in code.
			searchDialogFragment.setInteractionListener(new EmployeeResourceSearchInteractionListener(searchDialogFragment, RosterViewModel.getInstance()));
			searchDialogFragment.show(getSupportFragmentManager(), FRAGMENT_TAG_ROSTER_EMPLOYEE_SEARCH);

			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	public void displayException(Exception exception)
	{
		try
		{
			RActivity.handleException(this, exception);
		}
		catch (Exception ignored)
		{
			// Fall back to a generic toast with the exception message
			Toast.makeText(this, exception.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.roster_activity);
		// The first title uses the current date, before any roster item is known.
		setTitle(Calendar.getInstance().getTime());

		FloatingActionButton add = findViewById(R.id.add);
		add.setOnClickListener(v -> onAdd());

		// Set fragment
		_rosterListFragment = (RosterListFragment) getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG_ROSTERLIST);

		// Reuses a fragment restored after recreation and creates one only when none is found.
		if (_rosterListFragment == null)
		{
			_rosterListFragment = RosterListFragment.newInstance();
		}

		Fragment searchFragment = getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG_ROSTER_EMPLOYEE_SEARCH);
		// A restored search dialog gets a fresh interaction listener tied to this activity.
		if (searchFragment instanceof ExpandableListSearchDialogFragment)
		{
			ExpandableListSearchDialogFragment vtSearchFragment = (ExpandableListSearchDialogFragment) searchFragment;
			vtSearchFragment.setInteractionListener(new EmployeeResourceSearchInteractionListener(vtSearchFragment, RosterViewModel.getInstance()));
		}

		FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
		trans.replace(R.id.fragment_container, _rosterListFragment, FRAGMENT_TAG_ROSTERLIST);
		trans.commit();
		// Runs the replace now instead of later, so the fragment is attached when onCreate
		// returns.
		getSupportFragmentManager().executePendingTransactions();

		// Sets the add button's visibility for the resource selected at start.
		onResourceIdChanged();
	}

	/**
	 * Called if the selected resource changed.
	 */
	public void onResourceIdChanged()
	{
		refreshAddButtonVisibility();
	}

	/**
	 * Shows or hides the add button depending on {@link RosterViewModel#canEditRoster()}
	 */
	private void refreshAddButtonVisibility()
	{
		FloatingActionButton addButton = findViewById(R.id.add);
		if (RosterViewModel.getInstance().canEditRoster())
		{
			addButton.setVisibility(View.VISIBLE);
		}
		else
		{
			// GONE also removes the button from the layout, not just from sight.
			addButton.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onDestroy()
	{
		// During a configuration change, such as a rotation, the view model is kept for the new
		// activity; otherwise its shared instance is released.
		if (!isChangingConfigurations())
		{
			RosterViewModel.releaseInstance();
		}
		super.onDestroy();
	}
}
