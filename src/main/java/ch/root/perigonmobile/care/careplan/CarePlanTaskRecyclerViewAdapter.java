/*
 * Feeds care plan tasks to a RecyclerView and binds each row with the task name, its validity
 * range, a background that marks closed tasks, an optional weekday strip and diagnosis-type icons.
 * Rows come from a sorted copy that getItem rebuilds whenever the list's hash or the sort order
 * setting changes. Sort order 1 orders tasks by weekday, and any other value uses the tasks'
 * natural order. ViewHolder.bind reads the adapter's current sort order, so the weekday strip
 * appears only in weekday mode. Row clicks go to the fragment listener, and checkbox changes go to
 * the base class's selection handling.
 */
package ch.root.perigonmobile.care.careplan;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.data.SelectableRecyclerViewAdapter;
import ch.root.perigonmobile.data.entity.CarePlan;
import ch.root.perigonmobile.data.entity.CarePlanTask;
import ch.root.perigonmobile.data.enumeration.VerifiedDiagnosisType;
import ch.root.perigonmobile.data.type.CarePlanTaskId;
import ch.root.perigonmobile.systemview.Settings;
import ch.root.perigonmobile.tools.DateHelper;
import ch.root.perigonmobile.widget.ViewFactory;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.EnumSet;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class CarePlanTaskRecyclerViewAdapter extends SelectableRecyclerViewAdapter<CarePlanTaskRecyclerViewAdapter.ViewHolder>
{
    /**
     * Copy of _items in display order; it stays null until the first getItem call.
     */
    private List<CarePlanTask> _sortedValues;
    private List<CarePlanTask> _items;
    private final CarePlanItemListFragment.OnListFragmentInteractionListener _listener;
    private final boolean _showTypeIcons;
    /**
     * Hash of _items at the last sort. setItems sets it to zero, so the next getItem resorts
     * unless the new list itself hashes to 0.
     */
    private long _valuesHash;
    /**
     * Sort order that the current _sortedValues was built with; ViewHolder.bind also reads it.
     */
    private int _sortOrder = -1;

    public CarePlanTaskRecyclerViewAdapter(List<CarePlanTask> items,
                                           CarePlanItemListFragment.OnListFragmentInteractionListener listener,
                                           boolean showTypeIcons)
    {
        _listener = listener;
        _selectable = false;
        _items = items;
        _showTypeIcons = showTypeIcons;
    }

    /**
     * Returns the task at a display position, first rebuilding the sorted copy if needed. Each x
     * != (x = y) test compares the stored value with the fresh one and stores the fresh one in the
     * same step. For example, a stored hash of 42 with the list now hashing to 57 sets resort and
     * stores 57. The whole list is hashed on every call.
     */
    private CarePlanTask getItem(int position) {
		// Re-sort when the items or the sort order have changed
        boolean resort = _valuesHash != (_valuesHash = _items.hashCode());
        // The compound |= evaluates its right side even when resort is already true, so the sort
        // order is read from Settings on every call.
        resort      |= _sortOrder != (_sortOrder = Settings.CarePlanTask.getSortOrder());
        if (resort) {
            _sortedValues = new ArrayList<>(_items);
            // Sort order 1 sorts by weekday
            if (_sortOrder != 1) {
                // Natural order comes from CarePlanTask's own compareTo.
                Collections.sort(_sortedValues);
            }
            else {
                _sortedValues.sort(new CarePlanTask.WeekDayComparator());
            }
        }
		// Throws for a position outside the list; onBindViewHolder checks the count before
		// calling.
		return _sortedValues.get(position);
	}

	/**
	 * Swaps the source list without notifying observers, so the caller has to trigger the refresh.
	 */
	void setItems(List<CarePlanTask> items)
	{
		_items = items;
        _valuesHash = 0;
	}

	@Override
	public int getItemCount()
	{
		// Counted from _items; the sorted copy has the same size once it is rebuilt.
		return _items == null ? 0 : _items.size();
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, int position)
	{
		if (position < getItemCount()) {
            CarePlanTask item = getItem(position);
            holder.bind(item, _selectable, isSelected(item.getCarePlanTaskId()), _showTypeIcons);
			// The listener reads holder._item at click time, not at bind time, so a recycled
			// holder reports the task it currently shows.
			holder._view.setOnClickListener(view -> {
                if (_listener != null)
                {
                    // Notify the listener that an item has been selected.
                    _listener.onItemClicked(holder._item.getCarePlanTaskId(), CarePlanItemListFragment.CarePlanItemType.Task);
                }
            });
            // This listener also reads holder._item when the box changes and reports the change
            // through the base class's check-state handling.
            holder._selected.setOnCheckedChangeListener((buttonView, isChecked) -> notifyCheckStateChanged(holder._item.getCarePlanTaskId(), isChecked));
		}
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_care_plan_task, parent, false));
	}

	public class ViewHolder extends CarePlanItemViewHolder
	{
		/**
		 * Seven labels that form the weekday strip, filled starting from today.
		 */
		private final TextView[] _dayViews;
        private final View _daysView;
		public CarePlanTask _item;

        public ViewHolder(View view)
		{
			super(view);
            _daysView = view.findViewById(R.id.days);
			_dayViews = new TextView[] {
                    view.findViewById(R.id.day_1),
					view.findViewById(R.id.day_2),
					view.findViewById(R.id.day_3),
					view.findViewById(R.id.day_4),
					view.findViewById(R.id.day_5),
					view.findViewById(R.id.day_6),
					view.findViewById(R.id.day_7)};
		}
		
		/**
		 * An optional task shows its name through an HTML-formatted string resource; any other
		 * task shows its plain name.
		 */
		public void bind(CarePlanTask item, boolean selectable, boolean selected, boolean showTypeIcons)
		{
			_item = item;
			_contentView.setText(_item.isOptional() ? 
                                   Html.fromHtml(_contentView.getContext().getString(R.string.card_task_optional_task,
                                                                                     _item.getName()))
                                 : _item.getName());
            _validityView.setText(DateHelper.getDateRangeString(item.getValidFrom(), item.getValidThru()));
            // A task with no end date, or one that ends after the current moment, gets the normal
            // selectable background. A task that has ended, including one ending exactly now, gets
            // the closed background.
            if (item.getValidThru() == null || item.getValidThru().after(new Date())) {
                _view.setBackgroundResource(ViewFactory.getThemedSelectableItemBackgroundResId());
            }
            else {
                _view.setBackground(ViewFactory.getCarePlanItemClosedBackgroundDrawable());
            }
            fixViewPadding();
            updateCheckedState(selectable, selected);
            // Sort order 1 sorts by weekday
            if (_sortOrder == 1) {
                // Labels run from today for seven days. For example, on a Thursday (Calendar value
                // 5) the slots read Thu, Fri, Sat, Sun, Mon, Tue, Wed, because (7 % 7) + 1 wraps
                // Saturday's 7 to Sunday's 1. getShortWeekdays is indexed by these 1..7 values.
                Calendar c = GregorianCalendar.getInstance();
                c.setTime(new Date());
                int dayOfWeek = c.get(Calendar.DAY_OF_WEEK);
                boolean visible = false;
                for (int i = 0; i < _dayViews.length; ++i)
                {
                    _dayViews[i].setText(DateFormatSymbols.getInstance(Locale.getDefault()).getShortWeekdays()[dayOfWeek]);
                    // Unscheduled days are set to INVISIBLE rather than GONE, so each day keeps
                    // its slot in the strip.
                    _dayViews[i].setVisibility(_item.isWeekday(dayOfWeek) ? View.VISIBLE : View.INVISIBLE);
                    visible |= (_dayViews[i].getVisibility() == View.VISIBLE);
                    // Next day of week (1..7)
                    dayOfWeek = ((dayOfWeek) % 7) + 1;
                }
                // The whole strip collapses when the task is set for none of the seven days.
                _daysView.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
            else {
                _daysView.setVisibility(View.GONE);
            }
            updateTypeIconVisibility(showTypeIcons, getVerifiedDiagnosisTypes(item, showTypeIcons));
		}

        /**
         * Returns an empty set when icons are off or no care plan is loaded for the task's client.
         * Otherwise it returns the types of the verified diagnoses linked to this task.
         */
        private Set<VerifiedDiagnosisType> getVerifiedDiagnosisTypes(CarePlanTask item, boolean showTypeIcons)
        {
            Set<VerifiedDiagnosisType> verifiedDiagnosisTypes = EnumSet.noneOf(VerifiedDiagnosisType.class);
            if (showTypeIcons) {
                CarePlan carePlan = CarePlanData.getInstance().getCarePlan(item.getClientId());
                if (carePlan != null) {
                    verifiedDiagnosisTypes = carePlan.getTypesOfLinkedVerifiedDiagnoses(new CarePlanTaskId(item.getCarePlanTaskId()));
                }
            }
            return verifiedDiagnosisTypes;
        }
    }
}
