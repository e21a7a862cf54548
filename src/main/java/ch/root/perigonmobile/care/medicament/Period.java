package ch.root.perigonmobile.care.medicament;

import android.os.Parcel;
import android.os.Parcelable;

import ch.root.perigonmobile.tools.DateHelper;
import ch.root.perigonmobile.tools.ParcelableT;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A set of covered days, optionally unbounded towards the past and/or the future.
 */
final class Period implements Parcelable {

    public static final Creator<Period> CREATOR = new Creator<Period>() {
        @Override
        public Period createFromParcel(Parcel source) {
            return new Period(source);
        }

        @Override
        public Period[] newArray(int size) {
            return new Period[size];
        }
    };
    private List<Date> _dates;
    private boolean _isNegativeInfinity;
    private boolean _isPositiveInfinity;
    private Date _negativeInfinityEnd;
    private Date _positiveInfinityStart;

    Period(Date start, Date end) {
        _dates = new ArrayList<>();
        add(start, end);
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them. Both methods must change
     * together.
     */
    public Period(Parcel source) {
        _dates = ParcelableT.readDates(source);
        _isNegativeInfinity = ParcelableT.readBoolean(source);
        _isPositiveInfinity = ParcelableT.readBoolean(source);
        _negativeInfinityEnd = ParcelableT.readDate(source);
        _positiveInfinityStart = ParcelableT.readDate(source);
    }

    /**
     * Returns every day from the start of fromDate up to and including toDate. If fromDate is
     * after toDate, the list is empty.
     */
    private ArrayList<Date> getDateRange(Date fromDate, Date toDate) {
        Date day = DateHelper.getDate(fromDate);

        ArrayList<Date> range = new ArrayList<>();
        while (!(day.after(toDate))) {
            range.add(day);
            day = DateHelper.addDaysToDate(day, 1);
        }

        return range;
    }

    /**
     * Adds the given time range; a null start or end means unbounded. If end.before(start) the result of the call is undefined.
     */
    public void add(Date start, Date end) {
        // if there is nothing left to add, return
        if (_isNegativeInfinity && _isPositiveInfinity) {
            return;
        }

        // if both start and end are null, it is an indefinite period. if not null, it is treated as a finite period.
        if (start == null && end == null) {
            // from -infinity to infinity
            _isNegativeInfinity = true;
            _negativeInfinityEnd = null;
            _isPositiveInfinity = true;
            _positiveInfinityStart = null;
            _dates.clear();
        } else {
            if (start == null) {
                // from -infinity to end
                _isNegativeInfinity = true;
                // Max keeps the later boundary when several open-start ranges are added. Listed
                // days up to that boundary are now redundant and are removed.
                _negativeInfinityEnd = DateHelper.Max(_negativeInfinityEnd, DateHelper.getDate(end));
                // remove dates lte end from list
                for (int i = 0; i < _dates.size(); ) {
                    if (DateHelper.compare(_dates.get(i), _negativeInfinityEnd) != 1) {
                        // The index is not advanced after a removal, because the next element has
                        // shifted into this position.
                        _dates.remove(i);
                    } else {
                        i++;
                    }
                }
            } else if (end == null) {
                // from start to infinity
                _isPositiveInfinity = true;
                // Min keeps the earliest start among open-ended ranges. Listed days from it onward
                // are removed as already covered.
                _positiveInfinityStart = DateHelper.Min(_positiveInfinityStart, DateHelper.getDate(start));
                // remove dates gte start from list
                for (int i = 0; i < _dates.size(); ) {
                    if (DateHelper.compare(_dates.get(i), _positiveInfinityStart) != -1) {
                        _dates.remove(i);
                    } else {
                        i++;
                    }
                }
            } else {
                // from start to end
                List<Date> dates = getDateRange(DateHelper.Max(_negativeInfinityEnd, start), DateHelper.Min(_positiveInfinityStart, end));
                for (Date date : dates) {
                    if (!_dates.contains(date)) {
                        _dates.add(date);
                    }
                }
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelableT.writeDates(dest, _dates);
        ParcelableT.writeBoolean(dest, _isNegativeInfinity);
        ParcelableT.writeBoolean(dest, _isPositiveInfinity);
        ParcelableT.writeDate(dest, _negativeInfinityEnd);
        ParcelableT.writeDate(dest, _positiveInfinityStart);
    }

    /**
     * Returns the earliest covered date of the list, or null if the period is unbounded towards the past.
     */
    public Date getEarliestDate() {
        if (_isNegativeInfinity) {
            return null;
        } else {
            Date result = null;
            for (Date date : _dates) {
                if (result == null || DateHelper.compare(result, date) == 1) {
                    result = date;
                }
            }
            return result;
        }
    }

    /**
     * Returns the latest covered date of the list, or null if the period is unbounded towards the future.
     */
    public Date getLatestDate() {
        if (_isPositiveInfinity) {
            return null;
        } else {
            Date result = null;
            for (Date date : _dates) {
                if (DateHelper.compare(result, date) == -1) {
                    result = date;
                }
            }
            return result;
        }
    }

    /**
     * Returns if the given time range is covered by this Period.<br>
     * If end.before(start) the result of the call is undefined.
     */
    public Boolean isCovered(Date start, Date end) {
        if (_isNegativeInfinity && _isPositiveInfinity) {
            // everything is covered
            return true;
        }
        if (start == null && end == null) {
            return false;
        }
        if (start == null) {
            // range unbounded towards the past
            return _isNegativeInfinity && DateHelper.compare(_negativeInfinityEnd, end) != -1;
        }
        if (end == null) {
            // range unbounded towards the future
            return _isPositiveInfinity && DateHelper.compare(_positiveInfinityStart, start) != 1;
        }

        // complex case; still need to check if all dates within range are covered.
        return _dates.containsAll(getDateRange(DateHelper.Max(_negativeInfinityEnd, start), DateHelper.Min(_positiveInfinityStart, end)));
    }
}
