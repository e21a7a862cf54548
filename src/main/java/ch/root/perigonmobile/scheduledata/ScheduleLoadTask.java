/*
 * Fetches a schedule for the application's service user over a date range and splits it into one
 * ScheduleDataBundle per calendar day. As an AsyncTask, doInBackground calls processRequest off
 * the main thread, and onPostExecute passes the result or the caught exception to the listener on
 * the main thread. processRequest is static, so it can also be called directly and synchronously.
 * It chains requestSchedule (an HTTP GET whose JSON is parsed with Gson) into parseResult. Besides
 * building bundles, parseResult writes every received address and product into the
 * application-wide address and product data.
 */
package ch.root.perigonmobile.scheduledata;

import android.os.AsyncTask;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.communication.HttpTransceiver;
import ch.root.perigonmobile.communication.UrlManager;
import ch.root.perigonmobile.data.entity.Address;
import ch.root.perigonmobile.data.entity.Customer;
import ch.root.perigonmobile.data.entity.DispoSymbol;
import ch.root.perigonmobile.data.entity.PlannedTime;
import ch.root.perigonmobile.data.entity.PlannedTime_Product;
import ch.root.perigonmobile.data.entity.PlannedTime_Resource;
import ch.root.perigonmobile.data.entity.Product;
import ch.root.perigonmobile.data.entity.Resource;
import ch.root.perigonmobile.data.entity.Schedule;
import ch.root.perigonmobile.data.entity.ServiceUser;
import ch.root.perigonmobile.data.entity.Task;
import ch.root.perigonmobile.data.entity.TaskSchedule;
import ch.root.perigonmobile.data.serialisation.JsonHelper;
import ch.root.perigonmobile.tools.DateHelper;
import ch.root.perigonmobile.tools.log.LogT;

import java.security.KeyException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class ScheduleLoadTask extends AsyncTask<Void, Void, ScheduleLoadTaskResult>
{

    /**
     * Written in doInBackground only when processRequest throws, and read in onPostExecute to
     * report the failure; it stays null on success.
     */
    private Exception exception;
    private final Date start;
    private final Date end;
    private final ScheduleLoadTaskListener scheduleListener;
    /**
     * Not used by the load itself; it is handed back unchanged to the listener in onBundleLoaded.
     */
    private final boolean _refresh;


    public ScheduleLoadTask(final Date start,
                            final Date end,
                            final boolean refresh,
                            final ScheduleLoadTaskListener scheduleListener)
    {
        this.start = start;
        this.end = end;
        this._refresh = refresh;
        this.scheduleListener = scheduleListener;
    }


    /**
     * Blocks on the network call and returns whatever parseResult builds; exceptions from the HTTP
     * call or JSON parsing propagate to the caller.
     */
    public static ScheduleLoadTaskResult processRequest(final Date start, final Date end) throws Exception
    {
        Schedule schedule = requestSchedule(start, end);

        return parseResult(start, end, schedule);
    }

    /**
     * Returns null in three cases: the application is not the pro version, there is no service
     * user or resource id, or the response is null or empty. parseResult turns null into empty day
     * bundles.
     */
    private static Schedule requestSchedule(Date start, Date end) throws Exception
    {
        String apiResponse = null;

        if (PerigonMobileApplication.getInstance().isProVersion()) {
            ServiceUser serviceUser = PerigonMobileApplication.getInstance().getServiceUser();

            if (serviceUser == null || serviceUser.getResourceId() == null) {
                return null;
            }

            UUID resourceId = serviceUser.getResourceId();
            // The flags are summed as bits: roster access adds 1 and schedule access adds 2. With
            // both allowed the request carries 3; with neither it still goes out with 0.
            int loadFlags = 0;

            if (PerigonMobileApplication.getInstance().isAllowedToReadRoster())
                loadFlags += 1;
            if (PerigonMobileApplication.getInstance().isAllowedToReadSchedule())
                loadFlags += 2;

            String relativeUrl = UrlManager.getSchedule(resourceId, start, end, loadFlags);

            apiResponse = HttpTransceiver.getInstance().get(relativeUrl);
        }

        if (apiResponse != null && !apiResponse.isEmpty()) {
            return JsonHelper.getGsonInstance().fromJson(apiResponse, Schedule.class);
        } else {
            return null;
        }
    }

    private static ScheduleLoadTaskResult parseResult(Date start, Date end, Schedule schedule)
    {
        // The difference is inclusive of both ends: a start two days before the end gives a
        // difference of 2, so three bundles.
        int dayCount = DateHelper.getDayDifference(start, end) + 1;
        ScheduleLoadTaskResult scheduleLoadTaskResult = new ScheduleLoadTaskResult();
        scheduleLoadTaskResult.ScheduleDataBundles = new ScheduleDataBundle[dayCount];

        // Every day gets a fresh empty Schedule, and both link lists are set to empty lists, so
        // callers get a full array without nulls.
        if (schedule == null) {
            scheduleLoadTaskResult.PlannedTimeToCarePlanTaskLinks = new ArrayList<>();
            scheduleLoadTaskResult.CarePlanTaskPlannedTimes = new ArrayList<>();

            for (int dayDifference = 0; dayDifference < dayCount; ++dayDifference) {
                Date day = DateHelper.addDaysToDate(start, dayDifference);

                Schedule emptySchedule = new Schedule();
                ScheduleDataBundle scheduleDataBundle = new ScheduleDataBundle(day, emptySchedule);
                scheduleLoadTaskResult.ScheduleDataBundles[dayDifference] = scheduleDataBundle;
            }

            return scheduleLoadTaskResult;
        } else {
            scheduleLoadTaskResult.PlannedTimeToCarePlanTaskLinks = schedule.PlannedTimeToCarePlanTaskLinks;
            scheduleLoadTaskResult.CarePlanTaskPlannedTimes = schedule.CarePlanTaskPlannedTimes;

            // Add all address to the global address data
            for (Address address : schedule.Addresses) {
                PerigonMobileApplication.getInstance().getAddressData().addAddress(address);
            }
            // Add all products to the global product data
            for (Product product : schedule.Products) {
                // This must run before the per-day loop, because that loop reads each day's
                // products back from this global product store by id rather than from
                // schedule.Products.
                PerigonMobileApplication.getInstance().getProductData().addProduct(product);
            }

            // If range is a single day, we can add all data without filtering by relation.
            if (start.equals(end)) {
                // Date equality means the exact same instant. The whole unfiltered schedule
                // becomes the only bundle, so nothing is dropped for lacking a planned time that
                // day.
                ScheduleDataBundle scheduleDataBundle = new ScheduleDataBundle(start, schedule);
                scheduleLoadTaskResult.ScheduleDataBundles[0] = scheduleDataBundle;

                return scheduleLoadTaskResult;
            }
            // Otherwise, we need to filter relations by traversing the planned time relations
            else {
                // - Create dictionaries for faster access.
                //   Those dictionaries are not filtered in any way.

                // Resources
                Map<UUID, Resource> resources = new HashMap<>();
                // These lookup maps cover the whole range. For a duplicate id, the first
                // occurrence is kept.
                for (Resource res : schedule.Resources) {
                    if (!resources.containsKey(res.getResourceId())) {
                        resources.put(res.getResourceId(), res);
                    }
                }
                // Customers by resourceId
                Map<UUID, Customer> customersByResourceId = new HashMap<>();
                for (Customer customer : schedule.Customers) {
                    // Customers without a resource id cannot be reached through a resource link,
                    // so they never appear in a multi-day bundle.
                    if (customer.getResourceId() != null && !customersByResourceId.containsKey(customer.getResourceId())) {
                        customersByResourceId.put(customer.getResourceId(), customer);
                    }
                }
                // Addresses
                Map<UUID, Address> addressById = new HashMap<>();
                for (Address address : schedule.Addresses) {
                    if (!addressById.containsKey(address.getAddressId())) {
                        addressById.put(address.getAddressId(), address);
                    }
                }
                // DispoSymbols
                Map<UUID, DispoSymbol> dispoSymbolById = new HashMap<>();
                // DispoSymbols, TaskSchedules and Tasks may be absent, in which case their maps
                // stay empty and every lookup by id yields null.
                if (schedule.DispoSymbols != null) {
                    for (DispoSymbol dispoSymbol : schedule.DispoSymbols) {
                        if (!dispoSymbolById.containsKey(dispoSymbol.getDispoSymbolId())) {
                            dispoSymbolById.put(dispoSymbol.getDispoSymbolId(), dispoSymbol);
                        }
                    }
                }
                // TaskSchedules
                Map<UUID, TaskSchedule> taskScheduleById = new HashMap<>();
                if (schedule.TaskSchedules != null) {
                    for (TaskSchedule taskSchedule : schedule.TaskSchedules) {
                        if (!taskScheduleById.containsKey(taskSchedule.getTaskScheduleId())) {
                            taskScheduleById.put(taskSchedule.getTaskScheduleId(), taskSchedule);
                        }
                    }
                }
                // Tasks
                Map<UUID, Task> taskById = new HashMap<>();
                if (schedule.Tasks != null) {
                    for (Task task : schedule.Tasks) {
                        if (!taskById.containsKey(task.getTaskId())) {
                            taskById.put(task.getTaskId(), task);
                        }
                    }
                }

                // Each day is tested against the span from its start to the start of the next day.
                // Bundle index dayIndex holds start plus dayIndex days.
                for (int dayIndex = 0; dayIndex < dayCount; ++dayIndex) {
                    Date day = DateHelper.addDaysToDate(start, dayIndex);
                    Date dayAfter = DateHelper.addDaysToDate(day, 1);

                    // Customers are keyed by their string key rather than a UUID. Linked maps keep
                    // first-seen order, so each day list follows the order of the schedule's
                    // planned times and links.
                    Map<String, Customer> customers = new LinkedHashMap<>();
                    Map<UUID, Resource> day_resources = new LinkedHashMap<>();
                    Map<UUID, Address> day_addresses = new LinkedHashMap<>();
                    Map<UUID, Product> day_products = new LinkedHashMap<>();
                    Map<UUID, PlannedTime> day_plannedTimes = new LinkedHashMap<>();
                    Map<UUID, PlannedTime_Product> day_plannedTimeProducts = new LinkedHashMap<>();
                    Map<UUID, PlannedTime_Resource> day_plannedTimeResources = new LinkedHashMap<>();
                    Map<UUID, DispoSymbol> day_dispoSymbols = new LinkedHashMap<>();
                    Map<UUID, TaskSchedule> day_taskSchedules = new LinkedHashMap<>();
                    Map<UUID, Task> day_tasks = new LinkedHashMap<>();

                    // - Get all planned times that overlap the specific date
                    for (PlannedTime pt : schedule.PlannedTimes) {
                        // Each day tests every planned time again, so one planned time can land in
                        // the bundles of several days.
                        if (!DateHelper.isOverlapping(pt.getStartDateTime(), pt.getEndDateTime(), day, dayAfter)) {
                            continue;
                        }
                        // A repeated planned time id replaces the earlier value but keeps its
                        // original position in the linked map.
                        day_plannedTimes.put(pt.getPlannedTimeId(), pt);
                    }
                    // - Enumerate over the planned times and get all planned time products linked to this planned time
                    for (PlannedTime pt : day_plannedTimes.values()) {
                        UUID ptId = pt.getPlannedTimeId();
                        // Both link lists are scanned in full once per planned time of the day, so
                        // the cost grows with planned times times links.
                        for (PlannedTime_Product ptp : schedule.PlannedTimeToProductLinks) {
                            if (!ptp.getPlannedTimeId().equals(ptId)) {
                                continue;
                            }
                            day_plannedTimeProducts.put(ptp.getPlannedTime_ProductId(), ptp);
                            if (!day_products.containsKey(ptp.getProductId())) {
                                // A product id missing from the global product data stores
                                // whatever get returns for it.
                                day_products.put(ptp.getProductId(), PerigonMobileApplication.getInstance().getProductData().get(ptp.getProductId()));
                            }
                        }
                        for (PlannedTime_Resource ptr : schedule.PlannedTimeToResourceLinks) {
                            if (!ptr.getPlannedTimeId().equals(ptId)) {
                                continue;
                            }
                            day_plannedTimeResources.put(ptr.getPlannedTime_ResourceId(), ptr);

                            UUID resourceId = ptr.getResourceId();
                            // A null or unknown resource id adds no resource or resource address,
                            // but the customer lookup below still runs for that link.
                            if (resourceId != null && !day_resources.containsKey(resourceId)) {
                                if (resources.containsKey(resourceId)) {
                                    Resource resource = resources.get(resourceId);
                                    day_resources.put(resourceId, resource);
                                    // - Add addresses of the resources
                                    UUID addressId = resource.getAddressId();
                                    if (addressId != null && !day_addresses.containsKey(addressId)) {
                                        day_addresses.put(addressId, addressById.get(addressId));
                                    }
                                }
                            }
                            // - Try to get the corresponding customer
                            if (customersByResourceId.containsKey(resourceId)) {
                                Customer customer = customersByResourceId.get(resourceId);
                                // The continue skips only this link's customer address and moves
                                // on to the next resource link.
                                if (customer == null) {
                                    continue;
                                }

                                try {
                                    // If getKey throws, the exception is logged and the customer
                                    // is left out of the day. Its address is still added below.
                                    String customerKey = customer.getKey();

                                    if (!customers.containsKey(customerKey)) {
                                        customers.put(customerKey, customer);
                                    }
                                } catch (KeyException e) {
                                    LogT.e(null, e);
                                }
                                // - Add addresses of the customers
                                UUID addressId = customer.getAddressId();
                                if (addressId != null && !day_addresses.containsKey(addressId)) {
                                    day_addresses.put(addressId, addressById.get(addressId));
                                }
                            }
                        }
                        if (pt.getDispoSymbolIds() != null) {
                            for (UUID dispoId : pt.getDispoSymbolIds()) {
                                if (!day_dispoSymbols.containsKey(dispoId)) {
                                    // An id that is not in the schedule's dispo symbols stores the
                                    // null returned by the lookup.
                                    day_dispoSymbols.put(dispoId, dispoSymbolById.get(dispoId));
                                }
                            }
                        }

                        // - Add TaskSchedule and Task
                        UUID taskScheduleId = pt.getTaskScheduleId();
                        if (taskScheduleId != null) {
                            TaskSchedule taskSchedule = taskScheduleById.get(taskScheduleId);

                            if (!day_taskSchedules.containsKey(taskScheduleId)) {
                                // The entry is stored even when the id is not in the schedule. The
                                // task step below checks the looked-up value before using it.
                                day_taskSchedules.put(taskScheduleId, taskSchedule);
                            }

                            UUID taskId = taskSchedule != null ? taskSchedule.getTaskId() : null;
                            // A task and its place-of-action address are added only when the task
                            // schedule was found. A null task id looks up and stores null.
                            if (taskSchedule != null && !day_tasks.containsKey(taskId)) {
                                Task task = taskById.get(taskId);
                                day_tasks.put(taskId, task);

                                // - Add addresses of the tasks
                                if (task != null && task.getTaskPlaceOfActionAddressId() != null && !day_addresses.containsKey(task.getTaskPlaceOfActionAddressId())) {
                                    day_addresses.put(task.getTaskPlaceOfActionAddressId(), addressById.get(task.getTaskPlaceOfActionAddressId()));
                                }
                            }
                        }
                    }

                    // Each day gets a new Schedule built from the filtered maps in insertion
                    // order. The day lists are new ArrayLists built from those maps.
                    Schedule sched = new Schedule();
                    sched.Addresses = new ArrayList<>(day_addresses.values());
                    sched.Customers = new ArrayList<>(customers.values());
                    sched.PlannedTimes = new ArrayList<>(day_plannedTimes.values());
                    sched.PlannedTimeToProductLinks = new ArrayList<>(day_plannedTimeProducts.values());
                    sched.PlannedTimeToResourceLinks = new ArrayList<>(day_plannedTimeResources.values());
                    sched.Products = new ArrayList<>(day_products.values());
                    sched.Resources = new ArrayList<>(day_resources.values());
                    sched.DispoSymbols = new ArrayList<>(day_dispoSymbols.values());
                    sched.TaskSchedules = new ArrayList<>(day_taskSchedules.values());
                    sched.Tasks = new ArrayList<>(day_tasks.values());

                    ScheduleDataBundle scheduleDataBundle = new ScheduleDataBundle(day, sched);
                    scheduleLoadTaskResult.ScheduleDataBundles[dayIndex] = scheduleDataBundle;
                }

                return scheduleLoadTaskResult;
            }
        }
    }


    @Override
    protected ScheduleLoadTaskResult doInBackground(final Void... params)
    {
        ScheduleLoadTaskResult result = null;

        try {
            result = processRequest(start, end);
        } catch (Exception ex) {
            // result stays null here, and onPostExecute treats null as the failure case.
            exception = ex;
        }

        return result;
    }

    @Override
    protected void onPostExecute(final ScheduleLoadTaskResult result)
    {
        // parseResult returns a non-null result on every path, so result is null only after an
        // exception. The error callback therefore receives the stored exception.
        if (result != null) {
            scheduleListener.onBundleLoaded(result, start, end, _refresh);
        } else {
            scheduleListener.onBundleLoadError(exception, start, end);
        }
    }

}
