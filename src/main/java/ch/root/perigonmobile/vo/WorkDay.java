/*
 * Groups a day's work report rows with its DayTotal. Both are stored as given and returned
 * unchanged by the getters.
 */
package ch.root.perigonmobile.vo;

import ch.root.perigonmobile.data.entity.DayTotal;
import ch.root.perigonmobile.workreportdata.WorkReportGroupRowData;

public class WorkDay {
    private Iterable<WorkReportGroupRowData> _reports;
    private DayTotal _dayTotal;

    /**
     * The iterable is kept by reference and not copied, so later changes to it show through
     * getReports.
     */
    public WorkDay(Iterable<WorkReportGroupRowData> reports, DayTotal dayTotal) {
        _reports = reports;
        _dayTotal = dayTotal;
    }

    public Iterable<WorkReportGroupRowData> getReports() {
        return _reports;
    }

    public DayTotal getDayTotal() {
        return _dayTotal;
    }
}
