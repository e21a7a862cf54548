/*
 * Extends address details with an employee's planned times, their resource assignments, and the
 * resources and addresses involved, and answers lookups between them. Two lookup maps are built
 * lazily on first use and then kept: customer resource id to address, and planned time id to
 * assignments keyed by resource id. GetCustomerAddressForPlannedTimeId chains both maps, going
 * from a planned time to its assigned resources and on to a customer address.
 */
package ch.root.perigonmobile.addressdata;

import android.os.Parcel;
import android.os.Parcelable;

import ch.root.perigonmobile.data.entity.Address;
import ch.root.perigonmobile.data.entity.AddressContact;
import ch.root.perigonmobile.data.entity.PlannedTime;
import ch.root.perigonmobile.data.entity.PlannedTime_Resource;
import ch.root.perigonmobile.data.entity.Resource;
import ch.root.perigonmobile.data.enumeration.ResourceType;
import ch.root.perigonmobile.tools.ParcelableT;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.UUID;

public class EmployeeDetails extends AddressDetails implements Parcelable {

    private Address[] Addresses;
    private String ResId;
    private UUID ResourceId;
    private Resource[] Resources;

    /**
     * Built once and never rebuilt, so it reflects the arrays as they were at the first lookup.
     */
    private HashMap<UUID, Address> addressOfCustomerResourceId = null;
    /**
     * The outer key is the planned time id and the inner key is the resource id; the map is built
     * once.
     */
    private HashMap<UUID, HashMap<UUID, PlannedTime_Resource>> plannedTimeResourceOfPlannedTimeId = null;

    public Boolean Pd = false;
    private PlannedTime[] PlannedTimes;
    private PlannedTime_Resource[] PlannedTimeResources;


    /**
     * Reads in the same order writeToParcel writes: the base address and contacts first, then
     * planned times, planned time resources and the Pd flag, with each array preceded by a
     * presence indicator.
     */
    public EmployeeDetails(final Parcel in) {
        super(in);

        if (ParcelableT.readIndicator(in)) {
            final ArrayList<PlannedTime> plannedTimes = new ArrayList<>(8);
            in.readTypedList(plannedTimes, PlannedTime.CREATOR);
            PlannedTimes = plannedTimes.toArray(new PlannedTime[plannedTimes.size()]);
        }

        if (ParcelableT.readIndicator(in)) {
            final ArrayList<PlannedTime_Resource> plannedTimeResources = new ArrayList<>(8);
            in.readTypedList(plannedTimeResources, PlannedTime_Resource.CREATOR);
            PlannedTimeResources = plannedTimeResources.toArray(new PlannedTime_Resource[plannedTimeResources.size()]);
        }

        Pd = ParcelableT.readBoolean(in);
    }

    /**
     * Returns false when Addresses or Resources is missing, which makes callers answer null.
     * Otherwise it indexes addresses by id and keeps only Customer resources whose address id is
     * found. For example, a Customer resource R1 with address id A1 maps R1 to address A1, while a
     * resource of another type, or one with an unknown address id, is left out.
     */
    private Boolean tryInitializeAddressOfCustomerResourceId() {
        if (Addresses == null || Resources == null) {
            return false;
        }

        if (addressOfCustomerResourceId == null) {
            // build map of addresses
            HashMap<UUID, Address> addressOfAddressId = new HashMap<UUID, Address>(Addresses.length);
            for (Address a : Addresses) {
                if (a == null) {
                    continue;
                }
                addressOfAddressId.put(a.getAddressId(), a);
            }

            // build addressOfCustomerResourceId
            addressOfCustomerResourceId = new HashMap<UUID, Address>();

            for (Resource r : Resources) {
                if (r == null || r.getResourceType() != ResourceType.Customer) {
                    continue;
                }
                Address adr = addressOfAddressId.get(r.getAddressId());
                if (adr != null) {
                    addressOfCustomerResourceId.put(r.getResourceId(), adr);
                }
            }
        }
        return true;
    }

    /**
     * Returns false only when PlannedTimeResources is missing. Assignments for PT1 with resources
     * R1 and R2 give {PT1: {R1, R2}}; a second entry for the same planned time and resource
     * replaces the first.
     */
    private Boolean tryInitializePlannedTimeResourceOfPlannedTimeId() {
        if (PlannedTimeResources == null) {
            return false;
        }

        if (plannedTimeResourceOfPlannedTimeId == null) {
            // build map of PlannedTimeResources
            plannedTimeResourceOfPlannedTimeId = new HashMap<UUID, HashMap<UUID, PlannedTime_Resource>>(PlannedTimes.length);
            for (PlannedTime_Resource ptr : PlannedTimeResources) {
                UUID plannedTimeId = ptr.getPlannedTimeId();
                if (!plannedTimeResourceOfPlannedTimeId.containsKey(plannedTimeId)) {
                    plannedTimeResourceOfPlannedTimeId.put(plannedTimeId, new HashMap<UUID, PlannedTime_Resource>());
                }
                plannedTimeResourceOfPlannedTimeId.get(plannedTimeId).put(ptr.getResourceId(), ptr);
            }
        }
        return true;
    }

    public Boolean getContainsPersonalData() {
        return Pd;
    }

    /**
     * Returns null when the customer map cannot be built or the planned time has no assignments.
     * The inner map is a HashMap, so when several assigned resources are customers, the one
     * returned does not follow array order.
     */
    public Address GetCustomerAddressForPlannedTimeId(final UUID plannedtimeid) {
        if (!tryInitializeAddressOfCustomerResourceId()) {
            return null;
        }

        Collection<PlannedTime_Resource> ptrs = getPlannedTimeResources(plannedtimeid);
        if (ptrs != null) {
            for (PlannedTime_Resource ptr : ptrs) {
                Address a = addressOfCustomerResourceId.get(ptr.getResourceId());
                if (a != null) {
                    return a;
                }
            }
        }

        return null;
    }

    public AddressContact getPerigonMobileContact() {
        for (AddressContact ac : Contacts) {
            if (ac != null && ac.isPerigonMobileNumber()) {
                return ac;
            }
        }

        return null;
    }

    public PlannedTime_Resource getPlannedTimeResource(final UUID plannedTimeId, final UUID resourceId) {
        if (!tryInitializePlannedTimeResourceOfPlannedTimeId()) {
            return null;
        }

        HashMap<UUID, PlannedTime_Resource> plannedTimeResourceOfResourceId = plannedTimeResourceOfPlannedTimeId.get(plannedTimeId);
        if (plannedTimeResourceOfResourceId == null)
            return null;

        return plannedTimeResourceOfResourceId.get(resourceId);
    }

    public PlannedTime_Resource[] getPlannedTimeResources() {
        return PlannedTimeResources;
    }

    public Collection<PlannedTime_Resource> getPlannedTimeResources(final UUID plannedTimeId) {
        if (!tryInitializePlannedTimeResourceOfPlannedTimeId()) {
            return null;
        }

        HashMap<UUID, PlannedTime_Resource> plannedTimeResourceOfResourceId = plannedTimeResourceOfPlannedTimeId.get(plannedTimeId);
        if (plannedTimeResourceOfResourceId == null)
            return null;

        // Returns the inner map's live values view, not a copy.
        return plannedTimeResourceOfResourceId.values();
    }

    public PlannedTime[] getPlannedTimes() {
        return PlannedTimes;
    }

    public String getResId() {
        return ResId;
    }

    public UUID getResourceId() {
        return ResourceId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // Writes the base fields first so that super(in) reads them before the employee parts.
        // Addresses, ResId, ResourceId, Resources and both lookup maps are not written, so a
        // read-back copy has them null.
        super.writeToParcel(dest, flags);


        ParcelableT.writeArray(dest, PlannedTimes);

        ParcelableT.writeArray(dest, PlannedTimeResources);

        ParcelableT.writeBoolean(dest, Pd);
    }

    public static final Parcelable.Creator<EmployeeDetails> CREATOR = new Parcelable.Creator<EmployeeDetails>() {
        public EmployeeDetails createFromParcel(Parcel in) {
            return new EmployeeDetails(in);
        }

        public EmployeeDetails[] newArray(int size) {
            return new EmployeeDetails[size];
        }
    };
}
