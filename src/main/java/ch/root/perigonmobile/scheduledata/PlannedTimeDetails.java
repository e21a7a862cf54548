/*
 * Holds the detail answer for one planned time and answers questions about it. It looks up
 * addresses and resources by id, finds the customer's resource and address, and decides cancelled
 * or reserved status. For that status it hands ScheduleData the planned time id, a resource id and
 * a copy of PlannedTimeResources. When ofServiceUser is set, the resource id comes from the
 * application's current service user instead of the caller. The object is passed between
 * components as a Parcelable through the ParcelableT helpers.
 */
package ch.root.perigonmobile.scheduledata;

import android.os.Parcel;
import android.os.Parcelable;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.data.entity.Address;
import ch.root.perigonmobile.data.entity.Customer;
import ch.root.perigonmobile.data.entity.Employee;
import ch.root.perigonmobile.data.entity.PlannedTime;
import ch.root.perigonmobile.data.entity.PlannedTime_Resource;
import ch.root.perigonmobile.data.entity.Product;
import ch.root.perigonmobile.data.entity.Resource;
import ch.root.perigonmobile.data.enumeration.ResourceType;
import ch.root.perigonmobile.data.entity.ServiceUser;
import ch.root.perigonmobile.tools.ParcelableT;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;

/**
 * Details of one planned time (GET /Dispo/PlannedTimes/Details/{id}): the planned time with its
 * customer, employees, products, resources and their addresses.
 */
public class PlannedTimeDetails implements Parcelable {

    private Address[] Addresses;
    private Customer Customer;
    private Employee[] Employees;
    private PlannedTime PlannedTime;
    private Product[] Products;
    private Resource[] Resources;

    /**
     * Public and mutable, unlike the private arrays above. isCancelled and isReserved read it anew
     * on each call.
     */
    public PlannedTime_Resource[] PlannedTimeResources;
    /**
     * Held as a list but parcelled as a UUID array; the Parcel constructor turns a null array back
     * into a null list.
     */
    public ArrayList<UUID> CarePlanTaskIds;

    public PlannedTimeDetails(Address[] addresses, Customer customer, Employee[] employees, PlannedTime plannedTime,
                              Product[] products, Resource[] resources, PlannedTime_Resource[] plannedTimeResources,
                              ArrayList<UUID> carePlanTaskIds) {
        Addresses = addresses;
        Customer = customer;
        Employees = employees;
        PlannedTime = plannedTime;
        Products = products;
        Resources = resources;
        PlannedTimeResources = plannedTimeResources;
        CarePlanTaskIds = carePlanTaskIds;
    }

    /**
     * The read order must match writeToParcel.
     */
    protected PlannedTimeDetails(Parcel in) {
        Addresses = ParcelableT.readArray(in, Address.class);
        Customer = ParcelableT.readParcelable(in, Customer.class.getClassLoader());
        Employees = ParcelableT.readArray(in, Employee.class);
        PlannedTime = ParcelableT.readParcelable(in, PlannedTime.class.getClassLoader());
        Products = ParcelableT.readArray(in, Product.class);
        Resources = ParcelableT.readArray(in, Resource.class);
        PlannedTimeResources = ParcelableT.readArray(in, PlannedTime_Resource.class);
        // The array is copied into a new ArrayList because Arrays.asList alone gives a fixed-size
        // list that rejects add and remove.
        UUID[] carePlanTaskIds = ParcelableT.readUUIDArray(in);
        CarePlanTaskIds = carePlanTaskIds == null ? null : new ArrayList<>(Arrays.asList(carePlanTaskIds));
    }

    public Address[] getAddresses() {
        return Addresses;
    }

    public Customer getCustomer() {
        return Customer;
    }

    public Employee[] getEmployees() {
        return Employees;
    }

    public PlannedTime getPlannedTime() {
        return PlannedTime;
    }

    public Product[] getProducts() {
        return Products;
    }

    /**
     * Null when the id is null or no address has it.
     */
    public Address getAddressById(UUID addressId) {
        // A null Addresses array gives null, just like an id that no address has.
        if (addressId == null || Addresses == null) return null;
        for (Address address : Addresses) {
            // Null entries are skipped. equals is called on the argument, so an address whose id
            // is null never matches.
            if (address != null && addressId.equals(address.getAddressId())) return address;
        }
        return null;
    }

    /**
     * Null when the id is null or no resource has it.
     */
    public Resource getResourceById(UUID resourceId) {
        if (resourceId == null || Resources == null) return null;
        for (Resource resource : Resources) {
            if (resource != null && resourceId.equals(resource.getResourceId())) return resource;
        }
        return null;
    }

    /**
     * The first resource of type customer, or null.
     */
    public Resource getCustomerResource() {
        // Scans in array order, so when there are two customer resources the earlier one wins.
        if (Resources == null) return null;
        for (Resource resource : Resources) {
            if (resource != null && resource.getResourceType() == ResourceType.Customer) return resource;
        }
        return null;
    }

    public Address getCustomerAddress() {
        Resource customerResource = getCustomerResource();
        // Null when there is no customer resource, or when its address id matches no address.
        return customerResource == null ? null : getAddressById(customerResource.getAddressId());
    }

    /**
     * Cancelled by the given resource (the service user's when ofServiceUser is set) or by a
     * customer; same rules as {@link ScheduleData#isCancelled(UUID, UUID, java.util.Collection)}.
     */
    public boolean isCancelled(boolean ofServiceUser, UUID resourceId) {
        // When ofServiceUser is set but no service user is present, null is passed as the resource
        // id; ScheduleData decides how to treat that.
        return ScheduleData.isCancelled(getPlannedTimeId(), getResourceId(ofServiceUser, resourceId), getPlannedTimeResourceList());
    }

    /**
     * Same rules as isCancelled, using the reserved value.
     */
    public boolean isReserved(boolean ofServiceUser, UUID resourceId) {
        return ScheduleData.isReserved(getPlannedTimeId(), getResourceId(ofServiceUser, resourceId), getPlannedTimeResourceList());
    }

    public boolean isFixed() {
        // Fixed means the Fixed value is present at all, whatever it holds. A missing planned time
        // counts as not fixed.
        return PlannedTime != null && PlannedTime.getFixed() != null;
    }

    private UUID getPlannedTimeId() {
        return PlannedTime == null ? null : PlannedTime.getPlannedTimeId();
    }

    private ArrayList<PlannedTime_Resource> getPlannedTimeResourceList() {
        // A new ArrayList is built on every call, so ScheduleData gets its own copy and changes to
        // it never reach PlannedTimeResources.
        return PlannedTimeResources == null ? null : new ArrayList<>(Arrays.asList(PlannedTimeResources));
    }

    private static UUID getResourceId(boolean ofServiceUser, UUID resourceId) {
        // Without ofServiceUser, the caller's id is passed on unchanged, even when it is null.
        if (!ofServiceUser) return resourceId;
        ServiceUser serviceUser = PerigonMobileApplication.getInstance().getServiceUser();
        return serviceUser == null ? null : serviceUser.getResourceId();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the contract with the Parcel constructor: a new field must go at the
        // same position in both.
        ParcelableT.writeArray(dest, Addresses);
        ParcelableT.writeParcelable(dest, Customer, flags);
        ParcelableT.writeArray(dest, Employees);
        ParcelableT.writeParcelable(dest, PlannedTime, flags);
        ParcelableT.writeArray(dest, Products);
        ParcelableT.writeArray(dest, Resources);
        ParcelableT.writeArray(dest, PlannedTimeResources);
        ParcelableT.writeUUIDs(dest, CarePlanTaskIds);
    }

    public static final Creator<PlannedTimeDetails> CREATOR = new Creator<PlannedTimeDetails>() {
        @Override
        public PlannedTimeDetails createFromParcel(Parcel in) {
            return new PlannedTimeDetails(in);
        }

        @Override
        public PlannedTimeDetails[] newArray(int size) {
            return new PlannedTimeDetails[size];
        }
    };
}
