package ch.root.perigonmobile.scheduledata;

import ch.root.perigonmobile.data.entity.PlannedTime;
import ch.root.perigonmobile.tools.DateHelper;

import java.util.Calendar;
import java.util.Date;

/**
 * One row of the roster list: a month header, a calendar week header or a planned time.
 * Sorted by date, and on the same date month before week before planned time.
 */
public class RosterListItem implements Comparable<RosterListItem>
{
    private Date _date;
    private RosterListItemType _type;
    private PlannedTime _plannedTime;
    private boolean _firstItemOfDay;

    public Date getDate()
    {
        return _date;
    }

    public void setDate(Date date)
    {
        _date = date;
    }

    public RosterListItemType getType()
    {
        return _type;
    }

    public void setType(RosterListItemType type)
    {
        _type = type;
    }

    public PlannedTime getPlannedTime()
    {
        return _plannedTime;
    }

    public void setPlannedTime(PlannedTime plannedTime)
    {
        _plannedTime = plannedTime;
    }

    public boolean isFirstItemOfDay()
    {
        return _firstItemOfDay;
    }

    public void setFirstItemOfDay(boolean firstItemOfDay)
    {
        _firstItemOfDay = firstItemOfDay;
    }

    public boolean isToday()
    {
        return DateHelper.getDate(_date).equals(DateHelper.getToday());
    }

    /**
     * Last day the item covers: the sixth day after the start for a week, the last day of the
     * month for a month, the day itself for a planned time.
     */
    public Date getEndDate()
    {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(DateHelper.getDate(_date));
        if (_type == RosterListItemType.CalendarWeek)
        {
            calendar.add(Calendar.DAY_OF_MONTH, 6);
        }
        else if (_type == RosterListItemType.Month)
        {
            calendar.add(Calendar.MONTH, 1);
            calendar.add(Calendar.DAY_OF_MONTH, -1);
        }
        return calendar.getTime();
    }

    @Override
    public int compareTo(RosterListItem other)
    {
        int result = _date.compareTo(other._date);
        if (result == 0)
        {
            result = _type.getValue() - other._type.getValue();
        }
        return result;
    }
}
