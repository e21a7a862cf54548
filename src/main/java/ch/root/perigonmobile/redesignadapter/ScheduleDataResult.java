/*
 * Carries the schedule entities gathered for a span of days as one value, with each entity kind in
 * its own public final field and an interval that states which days the content covers.
 * ScheduleDataResultBuilder fills it and creates it. The fields are final references, but the
 * collections behind them are whatever the creator passed in, so their contents are not frozen.
 */
package ch.root.perigonmobile.redesignadapter;

import ch.root.perigonmobile.data.entity.Address;
import ch.root.perigonmobile.data.entity.CarePlanTaskPlannedTime;
import ch.root.perigonmobile.data.entity.Customer;
import ch.root.perigonmobile.data.entity.DispoSymbol;
import ch.root.perigonmobile.data.entity.PlannedTime;
import ch.root.perigonmobile.data.entity.PlannedTime_Product;
import ch.root.perigonmobile.data.entity.PlannedTime_Resource;
import ch.root.perigonmobile.data.entity.Product;
import ch.root.perigonmobile.data.entity.Resource;
import ch.root.perigonmobile.data.entity.Task;
import ch.root.perigonmobile.data.entity.TaskSchedule;

import java.util.Collection;
import java.util.Map;
import java.util.UUID;

import org.joda.time.Interval;

public class ScheduleDataResult
{
    public final Iterable<Customer> customers;
    /**
     * Maps a planned time id to the ids of the care plan tasks planned for it. The builder stores
     * each entry as a set, so no id appears twice for one planned time.
     */
    public final Map<UUID, ? extends Collection<UUID>> plannedCarePlanTaskIds;
    public final Iterable<CarePlanTaskPlannedTime> carePlanTaskPlannedTimes;
    public final Iterable<PlannedTime> plannedTimes;
    public final Iterable<PlannedTime_Resource> plannedTimeResources;
    public final Iterable<PlannedTime_Product> plannedTimeProducts;
    public final Iterable<Product> products;
    public final Iterable<Resource> resources;
    public final Iterable<Address> addresses;
    public final Iterable<Task> tasks;
    public final Iterable<TaskSchedule> taskSchedules;
    /**
     * Covers the days actually present, from the first bundle day to the day after the last, not
     * the span that was requested. ScheduleDataResultFactory makes it a zero-length interval at
     * DateHelper.DATE_MAX when it found no bundle.
     */
    public final Interval representedInterval;
    public final Iterable<DispoSymbol> dispoSymbols;

    /**
     * Stores each argument by reference, with no copy and no null check, so a later change to a
     * passed collection shows through the field.
     */
    public ScheduleDataResult(
            Iterable<Customer> customers,
            Map<UUID, ? extends Collection<UUID>> plannedCarePlanTaskIds,
            Iterable<CarePlanTaskPlannedTime> carePlanTaskPlannedTimes,
            Iterable<PlannedTime> plannedTimes,
            Iterable<PlannedTime_Resource> plannedTimeResources,
            Iterable<PlannedTime_Product> plannedTimeProducts,
            Iterable<Product> products,
            Iterable<Resource> resources,
            Iterable<Address> addresses,
            Iterable<Task> tasks,
            Iterable<TaskSchedule> taskSchedules,
            Interval representedInterval,
            Iterable<DispoSymbol> dispoSymbols)
    {
        this.customers = customers;
        this.plannedCarePlanTaskIds = plannedCarePlanTaskIds;
        this.carePlanTaskPlannedTimes = carePlanTaskPlannedTimes;
        this.plannedTimes = plannedTimes;
        this.plannedTimeResources = plannedTimeResources;
        this.plannedTimeProducts = plannedTimeProducts;
        this.products = products;
        this.resources = resources;
        this.addresses = addresses;
        this.tasks = tasks;
        this.taskSchedules = taskSchedules;
        this.representedInterval = representedInterval;
        this.dispoSymbols = dispoSymbols;
    }


}
