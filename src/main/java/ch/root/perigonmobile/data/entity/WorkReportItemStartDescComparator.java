/*
 * Sorts work report items newest first by negating ascending Date comparisons of start time, then
 * end time, then sort time; null items go last.
 */
package ch.root.perigonmobile.data.entity;

import java.util.Comparator;

/**
 * Compares two work report items descending startDateTime, endDateTime and sortDateTime.
 */
public class WorkReportItemStartDescComparator implements Comparator<WorkReportItem> {

    @Override
    public int compare(WorkReportItem object1, WorkReportItem object2) {
        if (object1 == null) {
            if (object2 == null) {
                return 0;
            }
            return 1;
        }
        if (object2 == null) {
            return -1;
        }

        int diff;
        if (!object1.getStartDateTime().equals(object2.getStartDateTime())) {
            diff = object1.getStartDateTime().compareTo(object2.getStartDateTime());
        } else if (!object1.getEndDateTime().equals(object2.getEndDateTime())) {
            diff = object1.getEndDateTime().compareTo(object2.getEndDateTime());
        } else {
            diff = object1.getSortDateTime().compareTo(object2.getSortDateTime());
        }
        // Negation turns ascending into descending: starts of 09:00 and 10:00 give a negative
        // compareTo, negated to positive, so the 10:00 item comes first.
        return -diff;
    }
}
