/*
 * Holds the schedule data of one date in a form that can be sent through an Android Parcel and
 * ordered by date. Built from a Schedule, it sorts the planned times, task schedules and tasks in
 * place and keeps those lists. It indexes addresses, resource and product links, resources,
 * products and dispo symbols by id in insertion-ordered maps, and hands customers to the
 * application's customer data instead of storing them. The lookup methods resolve a planned time's
 * links into customers, resources, dispo symbols and cancellation or reservation state through
 * these maps. writeToParcel and the Parcel constructor mirror each other field by field.
 */
package ch.root.perigonmobile.scheduledata;

import android.os.Parcel;
import android.os.Parcelable;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.data.entity.Address;
import ch.root.perigonmobile.data.entity.Customer;
import ch.root.perigonmobile.data.entity.DispoSymbol;
import ch.root.perigonmobile.data.entity.PlannedTime;
import ch.root.perigonmobile.data.entity.PlannedTime_Product;
import ch.root.perigonmobile.data.entity.PlannedTime_Resource;
import ch.root.perigonmobile.data.entity.Product;
import ch.root.perigonmobile.data.entity.Resource;
import ch.root.perigonmobile.data.entity.Schedule;
import ch.root.perigonmobile.data.entity.Task;
import ch.root.perigonmobile.data.entity.TaskSchedule;
import ch.root.perigonmobile.tools.DateHelper;
import ch.root.perigonmobile.tools.ParcelableT;
import ch.root.perigonmobile.tools.log.LogT;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Bundle of schedule data that belongs to a certain date.
 */
public class ScheduleDataBundle implements Comparable<ScheduleDataBundle>, Parcelable {

    /**
     * A read failure is logged and yields null instead of throwing, so code unparcelling bundles
     * can receive null entries.
     */
    public static final Creator<ScheduleDataBundle> CREATOR = new Creator<ScheduleDataBundle>() {
        @Override
        public ScheduleDataBundle createFromParcel(Parcel in) {
            try {
                return new ScheduleDataBundle(in);
            } catch (Exception ex) {
                LogT.e(null, ex);
                return null;
            }
        }

        @Override
        public ScheduleDataBundle[] newArray(int size) {
            return new ScheduleDataBundle[size];
        }
    };

    /**
     * The date the bundle belongs to; compareTo orders bundles by it alone.
     */
    private final Date _date;
    private ArrayList<PlannedTime> _plannedTimesOrdered;
    private ArrayList<TaskSchedule> _taskSchedulesOrdered;
    private ArrayList<Task> _tasksOrdered;
    private LinkedHashMap<UUID, Address> addresses = new LinkedHashMap<>();
    private LinkedHashMap<UUID, PlannedTime_Resource> _plannedTime_Resources = new LinkedHashMap<>();
    /**
     * Set to the current time when built from a Schedule and carried unchanged through parcelling.
     */
    private final Date _createDate;
    private LinkedHashMap<UUID, Resource> _resources = new LinkedHashMap<>();
    private LinkedHashMap<UUID, PlannedTime_Product> _plannedTime_Products = new LinkedHashMap<>();
    private LinkedHashMap<UUID, Product> _products = new LinkedHashMap<>();
    private LinkedHashMap<UUID, DispoSymbol> _dispoSymbol = new LinkedHashMap<>();

    /**
     * Fields must be read in exactly the order writeToParcel writes them: the date, three lists,
     * six maps, then the create date.
     */
    public ScheduleDataBundle(Parcel in) throws Exception {
        _date = ParcelableT.readDate(in);
        _plannedTimesOrdered = ParcelableT.readArrayList(in, PlannedTime.CREATOR);
        _taskSchedulesOrdered = ParcelableT.readArrayList(in, TaskSchedule.CREATOR);
        _tasksOrdered = ParcelableT.readArrayList(in, Task.CREATOR);
        addresses = ParcelableT.readLinkedHashMap(in, new TypeToken<LinkedHashMap<UUID, Address>>() {
        });
        _plannedTime_Resources = ParcelableT.readLinkedHashMap(in, new TypeToken<LinkedHashMap<UUID, PlannedTime_Resource>>() {
        });
        _resources = ParcelableT.readLinkedHashMap(in, new TypeToken<LinkedHashMap<UUID, Resource>>() {
        });
        _plannedTime_Products = ParcelableT.readLinkedHashMap(in, new TypeToken<LinkedHashMap<UUID, PlannedTime_Product>>() {
        });
        _products = ParcelableT.readLinkedHashMap(in, new TypeToken<LinkedHashMap<UUID, Product>>() {
        });
        _dispoSymbol = ParcelableT.readLinkedHashMap(in, new TypeToken<LinkedHashMap<UUID, DispoSymbol>>() {
        });
        _createDate = ParcelableT.readDate(in);
    }

    /**
     * Dereferences schedule at once, so a null schedule throws a NullPointerException; each null
     * list in it becomes an empty list or an empty map.
     */
    public ScheduleDataBundle(Date date, Schedule schedule) {
        _date = date;
        _createDate = DateHelper.getNow();

        if (schedule.PlannedTimes != null) {
            // Sorts the Schedule's own list in place and keeps that same list, so the Schedule and
            // the bundle share it.
            Collections.sort(schedule.PlannedTimes);
            _plannedTimesOrdered = schedule.PlannedTimes;
        } else {
            _plannedTimesOrdered = new ArrayList<>();
        }

        if (schedule.TaskSchedules != null) {
            Collections.sort(schedule.TaskSchedules);
            _taskSchedulesOrdered = schedule.TaskSchedules;
        } else {
            _taskSchedulesOrdered = new ArrayList<>();
        }

        if (schedule.Tasks != null) {
            Collections.sort(schedule.Tasks);
            _tasksOrdered = schedule.Tasks;
        } else {
            _tasksOrdered = new ArrayList<>();
        }

        if (schedule.Addresses != null) {
            for (Address address : schedule.Addresses) {
                // Null entries are skipped; a later address with the same id replaces the earlier
                // one.
                if (address == null) continue;
                addresses.put(address.getAddressId(), address);
            }
        }

        if (schedule.Customers != null) {
            // Customers are not kept in the bundle; getCustomer later finds them through the
            // application's customer data.
            PerigonMobileApplication.getInstance().getCustomerData().addRange(schedule.Customers);
        }

        if (schedule.PlannedTimeToResourceLinks != null) {
            for (PlannedTime_Resource p : schedule.PlannedTimeToResourceLinks) {
                if (p == null) continue;
                // Links are keyed by their own link id, so a duplicate link id keeps the later
                // entry.
                _plannedTime_Resources.put(p.getPlannedTime_ResourceId(), p);
            }
        }
        if (schedule.Resources != null) {
            for (Resource r : schedule.Resources) {
                if (r == null) continue;
                // Unlike the link maps, the first resource with a given id is kept and later
                // duplicates are ignored; products below follow the same rule.
                if (!_resources.containsKey(r.getResourceId()))
                    _resources.put(r.getResourceId(), r);
            }
        }

        if (schedule.PlannedTimeToProductLinks != null) {
            for (PlannedTime_Product p : schedule.PlannedTimeToProductLinks) {
                if (p == null) continue;
                _plannedTime_Products.put(p.getPlannedTime_ProductId(), p);
            }
        }

        if (schedule.Products != null) {
            for (Product r : schedule.Products) {
                if (r == null) continue;
                if (!_products.containsKey(r.getProductId()))
                    _products.put(r.getProductId(), r);
            }
        }

        if (schedule.DispoSymbols != null) {
            // A later dispo symbol with the same id replaces the earlier one.
            for (DispoSymbol d : schedule.DispoSymbols) {
                _dispoSymbol.put(d.getDispoSymbolId(), d);
            }
        }
    }

    /**
     * Two bundles with equal dates compare as equal, whatever their contents.
     */
    @Override
    public int compareTo(ScheduleDataBundle other) {
        return _date.compareTo(other.getDate());
    }

    /**
     * A null id or an unknown id both give null.
     */
    public Address getAddress(UUID addressId) {
        if (addressId == null) return null;
        if (!addresses.containsKey(addressId)) return null;
        return addresses.get(addressId);
    }

    public LinkedHashMap<UUID, Address> getAddresses() {
        return addresses;
    }

    public Date getCreateDate() {
        return _createDate;
    }

    /**
     * Scans every resource link; the first link of this planned time whose resource is known to
     * the customer data yields the customer. A planned time linked to an employee and to a
     * customer returns the customer; with no such link the result is null.
     */
    public Customer getCustomer(UUID parentId) {
        if (parentId == null) return null;
        for (Map.Entry<UUID, PlannedTime_Resource> entry : _plannedTime_Resources.entrySet()) {
            if (entry.getValue().getPlannedTimeId().equals(parentId)) {
                // the linked resource is a customer
                if (PerigonMobileApplication.getInstance().getCustomerData().exists(entry.getValue().getResourceId())) {
                    return PerigonMobileApplication.getInstance().getCustomerData().getCustomerOnBaseOfResourceId(entry.getValue().getResourceId());
                }
            }
        }
        return null;
    }

    public Date getDate() {
        return _date;
    }

    /**
     * Returns the DispoSymbols of the given planned time.
     */
    public List<DispoSymbol> getDispoSymbols(PlannedTime plannedTime) {
        if (plannedTime == null || plannedTime.getDispoSymbolIds() == null) {
            return Collections.emptyList();
        }

        // One entry per id, in the planned time's order; an id missing from the map adds a null
        // entry.
        List<UUID> dispoSymbolsIds = plannedTime.getDispoSymbolIds();
        List<DispoSymbol> dispoSymbolList = new ArrayList<>(dispoSymbolsIds.size());
        for (UUID dispoSymbolsId : dispoSymbolsIds) {
            dispoSymbolList.add(_dispoSymbol.get(dispoSymbolsId));
        }
        return dispoSymbolList;
    }

    /**
     * Linear scan over all links; a null id gives null, while a planned time without links gives
     * an empty list.
     */
    public ArrayList<PlannedTime_Resource> getPlannedTimeResources(UUID plannedTimeId) {
        if (plannedTimeId == null || _plannedTime_Resources == null) return null;
        ArrayList<PlannedTime_Resource> results = new ArrayList<>(2);
        for (Map.Entry<UUID, PlannedTime_Resource> entry : _plannedTime_Resources.entrySet()) {
            if (entry.getValue().getPlannedTimeId().equals(plannedTimeId)) results.add(entry.getValue());
        }
        return results;
    }

    public LinkedHashMap<UUID, PlannedTime_Product> getPlannedTime_Products() {
        return _plannedTime_Products;
    }

    public LinkedHashMap<UUID, PlannedTime_Resource> getPlannedTime_Resources() {
        return _plannedTime_Resources;
    }

    public ArrayList<PlannedTime> getPlannedTimesOrdered() {
        return _plannedTimesOrdered;
    }

    public LinkedHashMap<UUID, Product> getProducts() {
        return _products;
    }

    public Resource getResource(UUID resourceId) {
        if (resourceId == null) return null;
        return _resources.get(resourceId);
    }

    public LinkedHashMap<UUID, Resource> getResources() {
        return _resources;
    }

    public ArrayList<TaskSchedule> getTaskSchedulesOrdered() {
        return _taskSchedulesOrdered;
    }

    public ArrayList<Task> getTasksOrdered() {
        return _tasksOrdered;
    }

    /**
     * Defers to ScheduleData, using only this bundle's links for the planned time.
     */
    public boolean isCancelled(UUID plannedTimeId, UUID resourceId) {
        return ScheduleData.isCancelled(plannedTimeId, resourceId, getPlannedTimeResources(plannedTimeId));
    }

    public boolean isReserved(UUID plannedTimeId, UUID resourceId) {
        return ScheduleData.isReserved(plannedTimeId, resourceId, getPlannedTimeResources(plannedTimeId));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order written here must match the order read in the Parcel constructor; changing one
     * without the other corrupts every field read after the change.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelableT.writeDate(dest, _date);
        ParcelableT.writeArrayList(dest, _plannedTimesOrdered);
        ParcelableT.writeArrayList(dest, _taskSchedulesOrdered);
        ParcelableT.writeArrayList(dest, _tasksOrdered);
        ParcelableT.writeLinkedHashMap(dest, addresses);
        ParcelableT.writeLinkedHashMap(dest, _plannedTime_Resources);
        ParcelableT.writeLinkedHashMap(dest, _resources);
        ParcelableT.writeLinkedHashMap(dest, _plannedTime_Products);
        ParcelableT.writeLinkedHashMap(dest, _products);
        ParcelableT.writeLinkedHashMap(dest, _dispoSymbol);
        ParcelableT.writeDate(dest, _createDate);
    }
}
