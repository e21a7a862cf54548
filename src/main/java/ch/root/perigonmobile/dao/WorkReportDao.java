/*
 * Declares the store that holds work report groups as WorkReportGroupRowData, together with their
 * items, planned times, products and loaded-interval bookkeeping. Many reads come in two forms: a
 * plain call that returns the value directly, and a LiveData call that callers observe for the
 * current and later values. Examples are findWorkReportItem with findWorkReportItemAsync, and
 * getReportOfPlannedTime with getLiveReportOfPlannedTime. The Interval and DateTime arguments come
 * from Joda-Time, while getBackedApprovedThroughDate answers with a java.util.Date.
 */
package ch.root.perigonmobile.dao;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;

import ch.root.perigonmobile.data.entity.PlannedTime;
import ch.root.perigonmobile.data.entity.Product;
import ch.root.perigonmobile.data.entity.WorkReportItem;
import ch.root.perigonmobile.workreportdata.WorkReportGroupRowData;

import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.joda.time.DateTime;
import org.joda.time.Interval;

/**
 * Store of the loaded work report groups, their items and the products they use.
 */
public interface WorkReportDao {
    void deleteWorkReportGroup(UUID workReportGroupId);

    int getItemCountOfWorkReportGroup(UUID workReportGroupId);

    /**
     * The answer arrives through LiveData, so callers observe it rather than receive it from the
     * call.
     */
    LiveData<Boolean> isIntervalLoaded(Interval interval);

    void save(WorkReportGroupRowData workReportGroupRowData);

    /**
     * Saves the reports; a non-null loadedInterval is recorded as loaded.
     */
    void save(Iterable<WorkReportGroupRowData> workReports, @Nullable Interval loadedInterval);

    void clearReports();

    LiveData<WorkReportGroupRowData> getLiveReports(UUID workReportGroupId);

    LiveData<Iterable<WorkReportGroupRowData>> getLiveReportsOfInterval(@Nullable Interval interval);

    LiveData<WorkReportGroupRowData> getLiveReportOfPlannedTime(@NonNull UUID plannedTimeId);

    WorkReportGroupRowData getReportOfPlannedTime(UUID plannedTimeId);

    void save(Product product);

    Product getProduct(String artId);

    void save(List<PlannedTime> plannedTimes, boolean clearAll);

    LiveData<Boolean> isDateBackedForWorkReports(DateTime date);

    LiveData<Date> getBackedApprovedThroughDate();

    WorkReportItem findWorkReportItem(UUID workReportItemId);

    LiveData<WorkReportItem> findWorkReportItemAsync(UUID workReportItemId);

    List<WorkReportItem> findSubsequentWorkReportItemsOfSameGroup(UUID workReportItemId);

    WorkReportGroupRowData getWorkReportGroupRowData(UUID workReportGroupId);
}
