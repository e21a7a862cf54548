/*
 * Feeds a RecyclerView from a paged list of roster items, turning each item into a month header, a
 * calendar-week header or a planned-time day row, chosen by the item type's value. When loading
 * before or after the current page fails, a retry row can be added at the top or at the bottom.
 * getItemCount, getItem and getItemViewType all shift positions by these two flags, so the flags
 * must only change through setLoadBeforeFailed and setLoadAfterFailed, which send the matching
 * insert, remove or change notifications. Day rows check edit permission, the set of editable
 * schedule IDs and the roster closed date to decide whether to show a delete button, whose taps go
 * to the listener.
 */
package ch.root.perigonmobile.scheduleview;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.data.entity.PlannedTime;
import ch.root.perigonmobile.data.entity.RosterEditInformation;
import ch.root.perigonmobile.data.entity.TaskScheduleDefinitionDto;
import ch.root.perigonmobile.data.enumeration.CalculationType;
import ch.root.perigonmobile.scheduledata.RosterListItem;
import ch.root.perigonmobile.scheduledata.RosterViewModel;
import ch.root.perigonmobile.tools.AsyncResult;
import ch.root.perigonmobile.tools.DateHelper;
import ch.root.perigonmobile.tools.delegate.FunctionR0I0;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.UUID;

public class RosterAdapter extends PagedListAdapter<RosterListItem, RecyclerView.ViewHolder>
{
	/**
	 * Implemented by the host to handle delete taps; it receives the item last bound to the tapped
	 * row.
	 */
	interface RosterAdapterListener
	{
		void onDeleteRequested(RosterListItem rosterListItem);
	}

	/**
	 * May be null; delete taps are then ignored.
	 */
	private final RosterAdapterListener _listener;

	/**
	 * DIFF_CALLBACK lets PagedListAdapter work out which rows changed when a new page list
	 * arrives.
	 */
	RosterAdapter(RosterAdapterListener listener)
	{
		super(DIFF_CALLBACK);
		_listener = listener;
	}

	/**
	 * Returns the IDs of schedules that are editable (if user has admin permission)
	 */
	private HashSet<UUID> _taskScheduleIdsEditable = null;

	/**
	 * Date until which roster modification is not allowed
	 */
	private Date _rosterClosedDate = DateHelper.getToday();

	/**
	 * Goes through the overridden getItem, so the position is an adapter position and retry rows
	 * give null.
	 */
	RosterListItem getRosterListItem(int position)
	{
		return getItem(position);
	}


	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		View view;

		switch (viewType)
		{
			// Types 0 to 2 come from the item type's getValue() in getItemViewType; a new item
			// type needs its own case and layout here.
			case 0:
				view = inflater.inflate(R.layout.roster_month_item, parent, false);
				return new ViewHolderMonthItem(view);
			case 1:
				view = inflater.inflate(R.layout.roster_calendar_week_item, parent, false);
				return new ViewHolderCalendarWeekItem(view);
			case 2:
				view = inflater.inflate(R.layout.roster_day_list_item, parent, false);
				return new ViewHolderDayListItem(view, this);
			// 3: retry row before the list, 4: retry row after the list
			case 3:
			case 4:
				view = inflater.inflate(R.layout.progress_retry_textview_centered, parent, false);
				return new ViewHolderLoadRetry(view);
			// Any view type without a case here throws.
			default:
				throw new UnsupportedOperationException();
		}
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
	{
		// Retry rows have no RosterListItem (getItem returns null for them), so they must be
		// handled before getItem is used below.
		if (holder instanceof ViewHolderLoadRetry)
		{
			ViewHolderLoadRetry vhlr = (ViewHolderLoadRetry) holder;

			// Position 0 is the before-retry row only while it is shown, so any other retry holder
			// gets the after-list action.
			if (_showLoadBeforeRetry && position == 0)
				vhlr.setItem(_loadBeforeRetryAction);
			else
				vhlr.setItem(_loadAfterRetryAction);

			return;
		}

		RosterListItem item = getItem(position);

		if (holder instanceof ViewHolderDayListItem)
			((ViewHolderDayListItem) holder).setItem(item);

		else if (holder instanceof ViewHolderMonthItem)
		{
			ViewHolderMonthItem vhmi = (ViewHolderMonthItem) holder;

			// The current year is read before setTime moves the calendar; e.g. a month in this
			// year shows only the month name, and a month in another year also shows the year.
			Calendar c = Calendar.getInstance();
			int currentYear = c.get(Calendar.YEAR);
			c.setTime(item.getDate());
			String monthString;
			if (c.get(Calendar.YEAR) == currentYear)
				monthString = DateHelper.getLongMonthFormat().format(item.getDate());
			else
				monthString = DateHelper.getLongMonthYearFormat().format(item.getDate());
			vhmi.TextView.setText(monthString);
		}
		else if (holder instanceof ViewHolderCalendarWeekItem)
		{
			ViewHolderCalendarWeekItem vhwi = (ViewHolderCalendarWeekItem) holder;

			// The week runs from the item's date to six days later; e.g. 5th to 11th of one month
			// gives "5. - 11." plus the month once, while 28th to 3rd of the next month names both
			// months.
			Calendar c = Calendar.getInstance();
			c.setTime(item.getDate());
			int day1 = c.get(Calendar.DAY_OF_MONTH);
			int month1 = c.get(Calendar.MONTH);
			Date date1 = c.getTime();

			c.add(Calendar.DAY_OF_MONTH, 6);
			int day2 = c.get(Calendar.DAY_OF_MONTH);
			int month2 = c.get(Calendar.MONTH);
			Date date2 = c.getTime();

			SimpleDateFormat format = DateHelper.getShortMonthFormat();
			String text;
			if (month1 == month2)
				text = Integer.toString(day1) + ". - " + Integer.toString(day2) + ". " + format.format(date2);
			else
				text = Integer.toString(day1) + ". " + format.format(date1) + " - " + Integer.toString(day2) + ". " + format.format(date2);
			vhwi.TextView.setText(text);
		}
	}

	@Override
	public int getItemViewType(int position)
	{
		// Retry rows take the first and last positions ahead of any paged item; 3 and 4 match the
		// cases in onCreateViewHolder.
		if (_showLoadBeforeRetry && position == 0)
			return 3;
		else if (_showLoadAfterRetry && position == getItemCount() - 1)
			return 4;
		else
			return getItem(position).getType().getValue();
	}

	@Override
	protected RosterListItem getItem(int position)
	{
		// Maps adapter positions to paged-list indexes; e.g. with the top retry row shown,
		// position 1 becomes index 0.
		if (_showLoadBeforeRetry)
		{
			if (position == 0)
				return null;

			position -= 1;
		}

		// super.getItemCount() counts only paged items, so an index equal to it is the bottom
		// retry row; e.g. with 10 items, index 10 returns null.
		if (_showLoadAfterRetry && position == super.getItemCount())
			return null;

		return super.getItem(position);
	}

	/**
	 * Holds the views of one planned-time row and keeps the adapter to reach the listener, the
	 * permission check and the editable-schedule state.
	 */
	private class ViewHolderDayListItem extends RecyclerView.ViewHolder
	{
		private final RosterAdapter _rosterRosterAdapter;
		private final RelativeLayout _relativeLayout;
		private final LinearLayout _dateLayout;
		private final RelativeLayout _plannedTimeLayout;
		private final TextView _weekDayTextView;
		private final TextView _monthDayTextView;
		private final TextView _monthDayTextViewCurrentDate;
		private final FrameLayout _monthDayLayoutCurrentDate;
		private final TextView _resourceGroupNameTextView;
		private final TextView _plannedTimeNameTextView;
		private final ImageView _imageViewSymbol;
		private final TextView _plannedTimeTimeTextView;
		private final ImageButton _deleteButton;
		private int _dp4inPx;
		/**
		 * Replaced on every bind, so a delete tap reports the item shown now, not the one from
		 * when the holder was created.
		 */
		private RosterListItem _currentItem;
		/**
		 * Null when the inflated layout has no firstLineLayout; setItem then skips the weight
		 * adjustment.
		 */
		private LinearLayout firstLineLayout;

		ViewHolderDayListItem(View itemView, final RosterAdapter rosterAdapter)
		{
			super(itemView);
			_rosterRosterAdapter = rosterAdapter;

			// 4 dp in pixels, rounded up; padding and margins use multiples of it.
			_dp4inPx = (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, PerigonMobileApplication.getInstance().getResources().getDisplayMetrics()));

			_relativeLayout = itemView.findViewById(R.id.relativeLayout);
			_dateLayout = itemView.findViewById(R.id.dateLayout);
			_plannedTimeLayout = itemView.findViewById(R.id.plannedTimeLayout);

			_weekDayTextView = itemView.findViewById(R.id.weekDayTextView);
			_monthDayTextView = itemView.findViewById(R.id.monthDayTextView);
			_monthDayTextViewCurrentDate = itemView.findViewById(R.id.monthDayTextViewCurrentDay);
			_monthDayLayoutCurrentDate = itemView.findViewById(R.id.monthDayLayoutCurrentDate);

			_resourceGroupNameTextView = itemView.findViewById(R.id.resourceGroupNameTextView);
			_plannedTimeNameTextView = itemView.findViewById(R.id.plannedTimeNameTextView);
			_imageViewSymbol = itemView.findViewById(R.id.imageViewSymbol);
			_plannedTimeTimeTextView = itemView.findViewById(R.id.plannedTimeTimeTextView);

			_deleteButton = itemView.findViewById(R.id.deleteButton);
			_deleteButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (rosterAdapter._listener != null)
						rosterAdapter._listener.onDeleteRequested(_currentItem);
				}
			});

			firstLineLayout = itemView.findViewById(R.id.firstLineLayout);
		}

		public void setItem(RosterListItem item)
		{
			_currentItem = item;
			Context context = _plannedTimeNameTextView.getContext();
			PlannedTime plannedTime = item.getPlannedTime();
			Calendar c = Calendar.getInstance();
			c.setTime(item.getDate());

			_weekDayTextView.setText(DateHelper.getShortWeekDayFormat().format(item.getDate()));

			// The day number is kept in dateText because the today view uses the same text.
			String dateText = String.format("%d", c.get(Calendar.DATE));
			_monthDayTextView.setText(dateText);

			// A resource group name shows the group label and symbol, and later also hides the
			// delete button.
			boolean showResourceGroup = plannedTime.getResourceGroupName() != null;
			if(showResourceGroup)
			{
				_resourceGroupNameTextView.setVisibility(View.VISIBLE);
				_resourceGroupNameTextView.setText(plannedTime.getResourceGroupName());

				_imageViewSymbol.setVisibility(View.VISIBLE);
			}
			else
			{
				_resourceGroupNameTextView.setVisibility(View.GONE);
				_imageViewSymbol.setVisibility(View.GONE);
			}

			//
			// Color for Absenteeism / Presence
			//
			CalculationType calculationType = item.getPlannedTime().getCalculationType();
			// Exactly these four calculation types count as absence; any other type gets the
			// presence background.
			boolean absence = calculationType.equals(CalculationType.PaidAbsenteeism)
					||	calculationType.equals(CalculationType.Vacation)
					||	calculationType.equals(CalculationType.FreeTime)
					||	calculationType.equals(CalculationType.PaidAbsenteeismTemporary);

			if (absence)
				_plannedTimeLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.roster_plannedtime_absence));
			else
				_plannedTimeLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.roster_plannedtime_presence));

			// Holders are reused, so both day-number views are hidden first and only the one that
			// applies is shown again.
			_monthDayLayoutCurrentDate.setVisibility(View.GONE);
			_monthDayTextView.setVisibility(View.GONE);
			// The first entry of a day shows the date column with 16 dp top padding; later entries
			// keep the column INVISIBLE rather than GONE, so the planned-time blocks stay lined
			// up.
			if (item.isFirstItemOfDay())
			{
				_dateLayout.setVisibility(View.VISIBLE);
				_relativeLayout.setPadding(0, _dp4inPx * 4, 0, _dp4inPx);

				if (item.isToday())
				{
					_monthDayLayoutCurrentDate.setVisibility(View.VISIBLE);
					_monthDayTextViewCurrentDate.setText(dateText);
				}
				else
				{
					_monthDayTextView.setVisibility(View.VISIBLE);
				}
			}
			else
			{
				_dateLayout.setVisibility(View.INVISIBLE);
				_relativeLayout.setPadding(0, _dp4inPx, 0, _dp4inPx);
			}

			// Active if planning-admin permission is given and if schedule is editable
			if (_rosterRosterAdapter._taskScheduleIdsEditable == null)
				_rosterRosterAdapter.createEditableTaskScheduleSet();

			// All four must hold; the start must be strictly after the closed date, so an entry
			// starting exactly at that date gets no delete button.
			boolean showDeleteButton = _rosterRosterAdapter.getIsAllowedToModifyRoster()
										&& _rosterRosterAdapter._taskScheduleIdsEditable.contains(plannedTime.getTaskScheduleId())
										&& plannedTime.getStartDateTime().after(_rosterRosterAdapter._rosterClosedDate)
										&& !showResourceGroup; // Planned time entry from resource group cannot be deleted 

			_deleteButton.setVisibility(showDeleteButton ? View.VISIBLE : View.GONE);


			// Without a group name the name gets weight 1 and the group label weight 0, so the
			// name fills the line; with one, widths follow text lengths, e.g. a 10-character name
			// and a 5-character group split 2:1.
			if (firstLineLayout != null)
			{
				int plannedTimeNameLengthProportional = 1;
				int resourceGroupNameLengthProportional = 0;
				if (plannedTime.getResourceGroupName() != null)
				{
					plannedTimeNameLengthProportional = plannedTime.getName().length();
					resourceGroupNameLengthProportional = plannedTime.getResourceGroupName().length();
				}
				LinearLayout.LayoutParams ptnLayoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, plannedTimeNameLengthProportional);
				ptnLayoutParams.setMargins(_dp4inPx * 2, _dp4inPx * 2, _dp4inPx * 2, 0);
				_plannedTimeNameTextView.setLayoutParams(ptnLayoutParams);
				LinearLayout.LayoutParams rgnLayoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, resourceGroupNameLengthProportional);
				rgnLayoutParams.setMargins(_dp4inPx * 2, _dp4inPx * 2, _dp4inPx * 2, 0);
				_resourceGroupNameTextView.setLayoutParams(rgnLayoutParams);
			}

			String plannedTimeName = item.getPlannedTime().getName();
			// PlannedTime builds the displayed time range for the item's date.
			CharSequence plannedTimeTimeDisplay = plannedTime.getTimeRange(context, item.getDate());

			_plannedTimeNameTextView.setText(plannedTimeName);
			_plannedTimeTimeTextView.setText(plannedTimeTimeDisplay);
		}
	}

	/**
	 * Asked again on each bind, not cached.
	 */
	private boolean getIsAllowedToModifyRoster()
	{
		return RosterViewModel.getInstance().canEditRoster();
	}

	/**
	 * Create a HashSet with all editable schedules
	 */
	private void createEditableTaskScheduleSet()
	{
		// The set exists before the permission check, so a user without permission gets an empty
		// set and the lazy build in setItem does not repeat.
		_taskScheduleIdsEditable = new HashSet<>();

		if (getIsAllowedToModifyRoster())
		{
			AsyncResult<RosterEditInformation> schedulesResult = RosterViewModel.getInstance().getRosterEditInformation();

			// Only a result that is ready synchronously is used; otherwise the set stays empty and
			// _rosterClosedDate keeps today's date.
			if (schedulesResult.getIsResultSynchronous())
			{
				RosterEditInformation rosterEditInformation = schedulesResult.getResultSynchronous();

				if (rosterEditInformation.TaskSchedules != null)
					for (TaskScheduleDefinitionDto dto : rosterEditInformation.TaskSchedules)
						_taskScheduleIdsEditable.add(dto.TaskScheduleId);

				_rosterClosedDate = rosterEditInformation.RosterClosedDate;
			}
		}
	}

	private class ViewHolderMonthItem extends RecyclerView.ViewHolder
	{
		public final TextView TextView;

		ViewHolderMonthItem(View itemView)
		{
			super(itemView);
			TextView = itemView.findViewById(R.id.textView);
		}
	}

	private class ViewHolderCalendarWeekItem extends RecyclerView.ViewHolder
	{
		public final TextView TextView;

		ViewHolderCalendarWeekItem(View itemView)
		{
			super(itemView);
			TextView = itemView.findViewById(R.id.textView);
		}
	}

	/**
	 * Shows a retry label; a tap shows progress, runs the retry action and disables further taps
	 * until setItem receives a different action.
	 */
	private class ViewHolderLoadRetry extends RecyclerView.ViewHolder
	{
		private final RelativeLayout _progressLayout;
		private final ProgressBar _progressBar;
		private final TextView _textView;
		private FunctionR0I0 _retryAction;

		ViewHolderLoadRetry(View itemView)
		{
			super(itemView);

			_textView = itemView.findViewById(R.id.progress_info);
			_textView.setText(R.string.LabelLoadRetryRoster);

			_progressLayout = itemView.findViewById(R.id.progress_layout);
			_progressLayout.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// The progress and the waiting label are set before the action runs; the
					// layout is disabled after it.
					_progressBar.setVisibility(View.VISIBLE);
					_textView.setText(R.string.LabelPleaseWait);
					_retryAction.invoke();
					_progressLayout.setEnabled(false);
				}
			});

			_progressBar = itemView.findViewById(R.id.progress_bar);
		}

		public void setItem(FunctionR0I0 retryAction)
		{
			// Rebinding with the same action instance keeps the waiting state; a new instance
			// restores the label and enables taps again.
			if (_retryAction != retryAction)
			{
				_progressBar.setVisibility(View.GONE);
				_textView.setText(R.string.LabelLoadRetryRoster);
				_progressLayout.setEnabled(true);
			}

			_retryAction = retryAction;
		}
	}

	/**
	 * Items match only when their types match: month and week headers by date, planned times by
	 * planned-time ID.
	 */
	private static final DiffUtil.ItemCallback<RosterListItem> DIFF_CALLBACK = new DiffUtil.ItemCallback<RosterListItem>()
	{
		@Override
		public boolean areItemsTheSame(RosterListItem oldItem, RosterListItem newItem)
		{
			if (oldItem.getType().equals(newItem.getType()))
			{
				switch (oldItem.getType())
				{
					case Month:
					case CalendarWeek:
						return oldItem.getDate().equals(newItem.getDate());

					case PlannedTime:
						return oldItem.getPlannedTime().getPlannedTimeId().equals(newItem.getPlannedTime().getPlannedTimeId());
				}
			}
			// Also reached for different types and for any type without a case in the switch.
			return false;
		}

		@Override
		public boolean areContentsTheSame(RosterListItem oldItem, RosterListItem newItem)
		{
			// Contents are treated as equal whenever the items are the same
			return areItemsTheSame(oldItem, newItem);
		}
	};

	private FunctionR0I0 _loadBeforeRetryAction;
	private boolean _showLoadBeforeRetry = false;

	/**
	 * The callback is always stored; if the flag does not change, row 0 is refreshed so its holder
	 * gets the new callback, otherwise row 0 is inserted or removed.
	 */
	public void setLoadBeforeFailed(boolean failed, FunctionR0I0 cb)
	{
		_loadBeforeRetryAction = cb;

		if (failed == _showLoadBeforeRetry)
			notifyItemChanged(0);
		else
		{
			_showLoadBeforeRetry = failed;

			if (_showLoadBeforeRetry)
				notifyItemInserted(0);
			else
				notifyItemRemoved(0);
		}
	}

	private FunctionR0I0 _loadAfterRetryAction;
	private boolean _showLoadAfterRetry = false;

	/**
	 * The flag is changed before getItemCount() is read; e.g. with 10 paged items, showing gives a
	 * count of 11 and inserts at 10, and hiding gives a count of 10 and removes the old last row
	 * at 10.
	 */
	public void setLoadAfterFailed(boolean failed, FunctionR0I0 cb)
	{
		_loadAfterRetryAction = cb;

		if (failed == _showLoadAfterRetry)
			notifyItemChanged(getItemCount() - 1);
		else
		{
			_showLoadAfterRetry = failed;

			if (_showLoadAfterRetry)
				notifyItemInserted(getItemCount() - 1);
			else
				notifyItemRemoved(getItemCount());
		}
	}

	/**
	 * Paged items plus each retry row shown; e.g. 20 items with both rows gives 22.
	 */
	public int getItemCount()
	{
		int c = super.getItemCount();

		if (_showLoadBeforeRetry)
			c++;

		if (_showLoadAfterRetry)
			c++;

		return c;
	}
}
