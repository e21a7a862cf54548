/*
 * Sorts work report items ascending by start time, then sort time, then end time, each compared
 * with DateHelper.compare; null items sort first.
 */
package ch.root.perigonmobile.data.entity;

import ch.root.perigonmobile.tools.DateHelper;

import java.util.Comparator;

/**
 * Compares two work report items ascending startDateTime, sortDateTime and endDateTime.
 */
public class WorkReportItemComparator implements Comparator<WorkReportItem> {

    @Override
    public int compare(WorkReportItem item1, WorkReportItem item2) {
        if (item1 == null && item2 == null) {
            return 0;
        }
        if (item1 == null || item2 == null) {
            return item1 == null ? -1 : 1;
        }

        int result = DateHelper.compare(item1.getStartDateTime(), item2.getStartDateTime());
        if (result == 0) {
            result = DateHelper.compare(item1.getSortDateTime(), item2.getSortDateTime());
            if (result == 0) {
                // The last tie-breaker uses the end time, which for duration items is start plus
                // quantity times scale factor in minutes, so two services with equal start and
                // sort times are separated by their length.
                result = DateHelper.compare(item1.getEndDateTime(), item2.getEndDateTime());
            }
        }
        return result;
    }
}
