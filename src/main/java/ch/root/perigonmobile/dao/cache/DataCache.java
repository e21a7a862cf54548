package ch.root.perigonmobile.dao.cache;

import ch.root.perigonmobile.data.entity.Address;
import ch.root.perigonmobile.data.entity.CarePlan;
import ch.root.perigonmobile.data.entity.CarePlanTaskPlannedTime;
import ch.root.perigonmobile.data.entity.Customer;
import ch.root.perigonmobile.data.entity.DispoSymbol;
import ch.root.perigonmobile.data.entity.NotesPackage;
import ch.root.perigonmobile.data.entity.PlannedTime;
import ch.root.perigonmobile.data.entity.PlannedTime_Product;
import ch.root.perigonmobile.data.entity.PlannedTime_Resource;
import ch.root.perigonmobile.data.entity.ProgressReport;
import ch.root.perigonmobile.data.entity.Resource;
import ch.root.perigonmobile.data.entity.Task;
import ch.root.perigonmobile.data.entity.TaskSchedule;
import ch.root.perigonmobile.scheduledata.PlannedTimeDetails;
import ch.root.perigonmobile.workreportdata.WorkReportGroupRowData;

import java.util.Collection;
import java.util.UUID;

import org.joda.time.Interval;

/**
 * Simple in memory cache to store retrieved entities.
 *
 */
public class DataCache {

    /* entity maps */
    /**
     * HashMap of work reports
     */
    final ConcurrentHashMapWrapper<UUID, WorkReportGroupRowData> reports = new ConcurrentHashMapWrapper<>();
    /**
     * HashMap of planned times
     */
    final ConcurrentHashMapWrapper<UUID, PlannedTime> plannedTimes = new ConcurrentHashMapWrapper<>();
    /**
     * HashMap with a list of CarePlanTaskIds for each PlannedTime
     */
    final ConcurrentHashMapWrapper<UUID, Collection<UUID>> plannedCarePlanTaskIds = new ConcurrentHashMapWrapper<>();
    /**
     * HashMap of PlannedTimeDetails
     */
    final ConcurrentHashMapWrapper<UUID, PlannedTimeDetails> plannedTimeDetails = new ConcurrentHashMapWrapper<>();
    /**
     * HashMap of PlannedTimeProducts
     */
    final ConcurrentHashMapWrapper<UUID, PlannedTime_Product> plannedTimeProducts = new ConcurrentHashMapWrapper<>();
    /**
     * HashMap of PlannedTimeResources
     */
    final ConcurrentHashMapWrapper<UUID, PlannedTime_Resource> plannedTimeResources = new ConcurrentHashMapWrapper<>();

    /**
     * HashMap of Assignments of CarePlanTasks to PlannedTimes (scheduled CarePlanTasks)
     */
    final ConcurrentHashMapWrapper<UUID, CarePlanTaskPlannedTime> careplanTaskPlannedTimes = new ConcurrentHashMapWrapper<>();

    /**
     * HashMap of resources
     */
    @Deprecated
    final ConcurrentHashMapWrapper<UUID, Resource> resources = new ConcurrentHashMapWrapper<>();

    /**
     * HashMap of customers
     */
    final ConcurrentHashMapWrapper<UUID, Customer> customers = new ConcurrentHashMapWrapper<>();
    /**
     * HashMap of addresses
     */
    @Deprecated
    final ConcurrentHashMapWrapper<UUID, Address> addresses = new ConcurrentHashMapWrapper<>();
    /**
     * HashMap of care plans
     */
    final ConcurrentHashMapWrapper<UUID, CarePlan> carePlans = new ConcurrentHashMapWrapper<>();
    
    /**
     * HashMap of session 
     */
    final ConcurrentHashMapWrapper<String, Object> session = new ConcurrentHashMapWrapper<>();

    /**
     * HashMap for progress reports
     */
    final ConcurrentHashMapWrapper<UUID, ProgressReport> progressReports = new ConcurrentHashMapWrapper<>();

    /**
     * HashMap for notes
     */
    final ConcurrentHashMapWrapper<UUID, NotesPackage> notes = new ConcurrentHashMapWrapper<>();

    /**
     * TimeRanges of loaded work report data by their start in milliseconds. This holds time-ranges
     * of data actually loaded from the backend.
     */
    final ConcurrentHashMapWrapper<Long, Interval> backedWorkReportTimeRange = new ConcurrentHashMapWrapper<>();


    /**
     * HashMap of tasks
     */
    final ConcurrentHashMapWrapper<UUID, Task> tasks = new ConcurrentHashMapWrapper<>();

    /**
     * HashMap of task schedules
     */
    final ConcurrentHashMapWrapper<UUID, TaskSchedule> taskSchedules = new ConcurrentHashMapWrapper<>();

    /**
     * HashMap of dispo symbols
     */
    final ConcurrentHashMapWrapper<UUID, DispoSymbol> dispoSymbols = new ConcurrentHashMapWrapper<>();

    /**
     * Private, so the holder's instance is the only one.
     */
    private DataCache() {}

    /**
     * The holder class is initialised on the first call, which the JVM makes thread-safe, so the
     * instance is created lazily without locking.
     */
    public static DataCache getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Empties every map of the singleton, and each map that had entries posts its own change
     * event. A map added to this class must also be cleared here, or its data would outlive the
     * clear.
     */
    public static void clear() {
        DataCache instance = DataCache.getInstance();
        instance.reports.clear();
        instance.plannedTimes.clear();
        instance.plannedCarePlanTaskIds.clear();
        instance.plannedTimeDetails.clear();
        instance.plannedTimeProducts.clear();
        instance.plannedTimeResources.clear();
        instance.careplanTaskPlannedTimes.clear();
        instance.resources.clear();
        instance.customers.clear();
        instance.addresses.clear();
        instance.carePlans.clear();
        instance.session.clear();
        instance.progressReports.clear();
        // Clearing the backed ranges together with the reports means no interval counts as loaded
        // until it is fetched again.
        instance.backedWorkReportTimeRange.clear();
        instance.notes.clear();
        instance.taskSchedules.clear();
        instance.tasks.clear();
        instance.dispoSymbols.clear();
    }

    private static class InstanceHolder {
        /**
         * Created once, when InstanceHolder is first accessed through getInstance.
         */
        private static DataCache INSTANCE = new DataCache();
    }
}
