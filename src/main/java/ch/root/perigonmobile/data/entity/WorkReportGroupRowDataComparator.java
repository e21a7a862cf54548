/*
 * Orders work report group rows by start date and, when those tie, by sort date, both fetched
 * through WorkReportGroupRowDataAdapter and compared with DateHelper.compare. Null rows sort
 * before non-null ones.
 */
package ch.root.perigonmobile.data.entity;

import ch.root.perigonmobile.redesignadapter.WorkReportGroupRowDataAdapter;
import ch.root.perigonmobile.tools.DateHelper;
import ch.root.perigonmobile.workreportdata.WorkReportGroupRowData;

import java.util.Comparator;

/**
 * Compares work report group rows by start date and sort date.
 */
public class WorkReportGroupRowDataComparator implements Comparator<WorkReportGroupRowData> {

    @Override
    public int compare(WorkReportGroupRowData item1, WorkReportGroupRowData item2) {
        if (item1 == null || item2 == null) {
            // Two nulls are equal; otherwise the null side is smaller, so nulls go first in an
            // ascending sort.
            return item1 == item2 ? 0 : (item1 == null ? -1 : 1);
        }

        int result = DateHelper.compare(WorkReportGroupRowDataAdapter.getStartDate(item1), WorkReportGroupRowDataAdapter.getStartDate(item2));
        if (result == 0) {
            result = DateHelper.compare(WorkReportGroupRowDataAdapter.getSortDate(item1), WorkReportGroupRowDataAdapter.getSortDate(item2));
        }
        return result;
    }
}
