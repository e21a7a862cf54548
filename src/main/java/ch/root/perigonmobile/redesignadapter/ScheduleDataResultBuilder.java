/*
 * Collects schedule entities into one map per kind, keyed by each entity's id, so appending an id
 * that is already present keeps only the last entity. Each append method returns the builder so
 * calls can chain. setRepresentedInterval sets the one value that is not a collection, and
 * createScheduleDataResult wraps the current state into a ScheduleDataResult. The result receives
 * the maps' values() views and the planned care plan task map itself rather than copies, so
 * appends made after creation still show in a result already handed out.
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

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.joda.time.Interval;

class ScheduleDataResultBuilder
{
    private final Map<UUID, Address> _addresses = new HashMap<>();
    private final Map<UUID, CarePlanTaskPlannedTime> _carePlanTaskPlannedTimes = new HashMap<>();
    private final Map<UUID, Customer> _customers = new HashMap<>();
    /**
     * Maps a planned time id to the set of its care plan task ids. appendPlannedCarePlanTask
     * creates each set on first use.
     */
    private final Map<UUID, Set<UUID>> _plannedCarePlanTaskIds = new HashMap<>();
    private final Map<UUID, PlannedTime_Product> _plannedTimeProducts = new HashMap<>();
    private final Map<UUID, PlannedTime_Resource> _plannedTimeResources = new HashMap<>();
    private final Map<UUID, PlannedTime> _plannedTimes = new HashMap<>();
    private final Map<UUID, Product> _products = new HashMap<>();
    private final Map<UUID, Resource> _resources = new HashMap<>();
    private final Map<UUID, TaskSchedule> _taskSchedules = new HashMap<>();
    private final Map<UUID, Task> _tasks = new HashMap<>();
    private final Map<UUID, DispoSymbol> _dispoSymbols = new HashMap<>();
    /**
     * Stays null until setRepresentedInterval is called; createScheduleDataResult passes the null
     * on in that case.
     */
    private Interval _representedInterval;

    /**
     * Can be called more than once. Every result built by this builder shares the same live maps.
     */
    ScheduleDataResult createScheduleDataResult()
    {
        return new ScheduleDataResult(
                _customers.values(),
                _plannedCarePlanTaskIds,
                _carePlanTaskPlannedTimes.values(),
                _plannedTimes.values(),
                _plannedTimeResources.values(),
                _plannedTimeProducts.values(),
                _products.values(),
                _resources.values(),
                _addresses.values(),
                _tasks.values(),
                _taskSchedules.values(),
                _representedInterval,
                _dispoSymbols.values());
    }

    ScheduleDataResultBuilder appendAddress(final Address... addresses)
    {
        // A null element throws when its id is read. A later address with an existing id replaces
        // the earlier one.
        for (Address address : addresses)
            _addresses.put(address.getAddressId(), address);

        return this;
    }

    ScheduleDataResultBuilder appendCarePlanTaskPlannedTime(final CarePlanTaskPlannedTime... carePlanTaskPlannedTimes)
    {
        for (CarePlanTaskPlannedTime carePlanTaskPlannedTime : carePlanTaskPlannedTimes)
            _carePlanTaskPlannedTimes.put(carePlanTaskPlannedTime.getCarePlanTaskPlannedTimeId(), carePlanTaskPlannedTime);

        return this;
    }

    ScheduleDataResultBuilder appendCustomer(final Customer... customers)
    {
        // Customers are keyed by their address id, so two customers with the same address id end
        // up as one entry: the one appended last.
        for (Customer customer : customers)
            _customers.put(customer.getAddressId(), customer);

        return this;
    }

    ScheduleDataResultBuilder appendPlannedCarePlanTask(final UUID plannedTimeId, final UUID... carePlanTaskIds)
    {
        // Looks up the set for this planned time, or creates it; the assignment inside put makes
        // the new set the one filled below. Example: calling with A, B and then with A, C for the
        // same planned time leaves {A, B, C}. An empty id list still registers an empty set for
        // that planned time.
        Set<UUID> carePlanTasksOfPlannedTime = _plannedCarePlanTaskIds.get(plannedTimeId);
        if (carePlanTasksOfPlannedTime == null)
            _plannedCarePlanTaskIds.put(plannedTimeId, carePlanTasksOfPlannedTime = new HashSet<>());

        carePlanTasksOfPlannedTime.addAll(Arrays.asList(carePlanTaskIds));

        return this;
    }

    ScheduleDataResultBuilder appendPlannedTimeProduct(final PlannedTime_Product... plannedTimeProducts)
    {
        for (PlannedTime_Product plannedTimeProduct : plannedTimeProducts)
            _plannedTimeProducts.put(plannedTimeProduct.getPlannedTime_ProductId(), plannedTimeProduct);

        return this;
    }

    ScheduleDataResultBuilder appendPlannedTimeResource(final PlannedTime_Resource... plannedTimeResources)
    {
        for (PlannedTime_Resource plannedTimeResource : plannedTimeResources)
            _plannedTimeResources.put(plannedTimeResource.getPlannedTime_ResourceId(), plannedTimeResource);

        return this;
    }

    ScheduleDataResultBuilder appendPlannedTime(final PlannedTime... plannedTimes)
    {
        for (PlannedTime plannedTime : plannedTimes)
            _plannedTimes.put(plannedTime.getPlannedTimeId(), plannedTime);

        return this;
    }

    ScheduleDataResultBuilder appendProduct(final Product... products)
    {
        for (Product product : products)
            _products.put(product.getProductId(), product);

        return this;
    }

    ScheduleDataResultBuilder appendResource(final Resource... resources)
    {
        for (Resource resource : resources)
            _resources.put(resource.getResourceId(), resource);

        return this;
    }

    ScheduleDataResultBuilder appendTaskSchedule(final TaskSchedule... taskSchedules)
    {
        for (TaskSchedule taskSchedule : taskSchedules)
            _taskSchedules.put(taskSchedule.getTaskScheduleId(), taskSchedule);

        return this;
    }

    ScheduleDataResultBuilder appendTask(final Task... tasks)
    {
        for (Task task : tasks)
            _tasks.put(task.getTaskId(), task);

        return this;
    }

    /**
     * Overwrites any earlier interval, so the last call wins.
     */
    ScheduleDataResultBuilder setRepresentedInterval(final Interval representedInterval)
    {
        _representedInterval = representedInterval;
        return this;
    }

    /**
     * Takes one symbol per call, unlike the varargs append methods; a method reference passed to
     * forEach works with either form.
     */
    ScheduleDataResultBuilder appendDispoSymbols(final DispoSymbol dispoSymbol)
    {
        _dispoSymbols.put(dispoSymbol.getDispoSymbolId(), dispoSymbol);
        return this;
    }
}
