/*
 * Holds a customer's detail data on top of address details and carries it between components as a
 * Parcelable. Instances come from Gson or from the Parcel constructor, which must read fields in
 * exactly the order writeToParcel writes them, after the superclass part in both. Optional arrays,
 * Customer and Resource travel behind a presence indicator so null survives the round trip.
 * Planned-time resource links are indexed by planned-time id on first lookup.
 */
package ch.root.perigonmobile.customerdata;

import android.os.Parcel;
import android.os.Parcelable;

import ch.root.perigonmobile.addressdata.AddressDetails;
import ch.root.perigonmobile.data.entity.Address;
import ch.root.perigonmobile.data.entity.Customer;
import ch.root.perigonmobile.data.entity.DoctorsCertificate;
import ch.root.perigonmobile.data.entity.PartialInvoiceDefinition;
import ch.root.perigonmobile.data.entity.PlannedTime;
import ch.root.perigonmobile.data.entity.PlannedTime_Resource;
import ch.root.perigonmobile.data.entity.RelatedAddress;
import ch.root.perigonmobile.data.entity.Resource;
import ch.root.perigonmobile.tools.DateHelper;
import ch.root.perigonmobile.tools.ParcelableT;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.UUID;

/**
 * Detail information of a customer.
 */
public class CustomerDetails extends AddressDetails implements Parcelable {
	private PlannedTime[] PlannedTimes;
	private DoctorsCertificate[] DoctorsCertificates;
	private Customer Customer;
	/**
	 * Set to now by the no-arg constructor and copied unchanged through a Parcel, as it is final.
	 */
	private final Date createDate;
	private Resource Resource;
	private PlannedTime_Resource[] PlannedTimeResources;
	/**
	 * Defaults to false in both constructors; the Parcel constructor then overwrites it with the
	 * stored value.
	 */
	public Boolean Pd;
	public ArrayList<RelatedAddress> RelatedAddresses;
	public ArrayList<PartialInvoiceDefinition> PartialInvoiceDefinitions;
	public Address InvoiceAddress;
	/** Caching for getPlannedTimeResource(). */
	private HashMap<UUID, PlannedTime_Resource> plannedTimeResourceOfPlannedTimeId = null;
	
	public CustomerDetails() {
		super();
		Pd = false;
        this.createDate = DateHelper.getNow();
	}

	public CustomerDetails(Parcel in) {
		// The superclass reads its own fields first, matching writeToParcel's first step.
		super(in);
		this.Pd = false;
		// PlannedTimes
		if (ParcelableT.readIndicator(in)) {
			// readTypedList fills the list, which becomes an array to match the array field Gson
			// fills; 8 only sizes the list initially.
			ArrayList<PlannedTime> l = new ArrayList<PlannedTime>(8);
			in.readTypedList(l, PlannedTime.CREATOR);
			this.PlannedTimes = l.toArray(new PlannedTime[l.size()]);
		}
		// DoctorsCertificates
		if (ParcelableT.readIndicator(in)) {
			ArrayList<DoctorsCertificate> l = new ArrayList<DoctorsCertificate>(8);
			in.readTypedList(l, DoctorsCertificate.CREATOR);
			this.DoctorsCertificates = l.toArray(new DoctorsCertificate[l.size()]);
		}
		// Customer
		if (ParcelableT.readIndicator(in)) {
			this.Customer = in.readParcelable(Customer.class.getClassLoader());
		}
		// createDate
		this.createDate=ParcelableT.readDate(in);
		// Resource
		if (ParcelableT.readIndicator(in)) {
			this.Resource = in.readParcelable(Resource.class.getClassLoader());
		}
		// PlannedTimeResources
		if (ParcelableT.readIndicator(in)) {
			ArrayList<PlannedTime_Resource> l = new ArrayList<PlannedTime_Resource>(8);
			in.readTypedList(l, PlannedTime_Resource.CREATOR);
			this.PlannedTimeResources = l.toArray(new PlannedTime_Resource[l.size()]);
		}
		// Pd
		this.Pd=ParcelableT.readBoolean(in);
		// RelatedAddresses
		this.RelatedAddresses=ParcelableT.readArrayList(in, RelatedAddress.CREATOR);
		// PartialInvoiceDefinitions
		this.PartialInvoiceDefinitions=ParcelableT.readArrayList(in, PartialInvoiceDefinition.CREATOR);
		// InvoiceAddress
		this.InvoiceAddress=ParcelableT.readParcelable(in, Address.class.getClassLoader());
	}
	
	public ArrayList<PartialInvoiceDefinition> getPartialInvoiceDefinitions() {
		return this.PartialInvoiceDefinitions;
	}
	
	public Address getInvoiceAddress()
	{
		return this.InvoiceAddress;
	}

	/**
	 * Pd is a public Boolean, so this may return null if something assigns null.
	 */
	public Boolean getContainsPersonalData() {
		return this.Pd;
	}

	public Date getCreateDate() {
		return this.createDate;
	}

	public Customer getCustomer() {
		return this.Customer;
	}

	public DoctorsCertificate[] getDoctorsCertificates() {
		return this.DoctorsCertificates;
	}
	
	/**
	 * Returns the link for a planned-time id, or null when either array is absent or no link
	 * matches. The index is built on the first call from PlannedTimeResources alone and reused
	 * afterwards; null entries are skipped and for a repeated planned-time id the later link wins.
	 */
	public PlannedTime_Resource getPlannedTimeResource(UUID plannedTimeId) {
		if ((this.PlannedTimeResources == null) || (this.PlannedTimes == null)) {
			return null;
		}

		if (this.plannedTimeResourceOfPlannedTimeId == null) {
			this.plannedTimeResourceOfPlannedTimeId = new HashMap<UUID, PlannedTime_Resource>(this.PlannedTimeResources.length);
			for (PlannedTime_Resource ptr : this.PlannedTimeResources) {
				if (ptr == null) {
					continue;
				}
				this.plannedTimeResourceOfPlannedTimeId.put(ptr.getPlannedTimeId(), ptr);
			}
		}
		return this.plannedTimeResourceOfPlannedTimeId.get(plannedTimeId);
	}

	public PlannedTime_Resource[] getPlannedTimeResources() {
		return this.PlannedTimeResources;
	}

	public PlannedTime[] getPlannedTimes() {
		return this.PlannedTimes;
	}
	
	public ArrayList<RelatedAddress> getRelatedAddresses()
	{
		return this.RelatedAddresses;
	}

	public Resource getResource() {
		return this.Resource;
	}

	/**
	 * Each write must sit at the same position as its read in the Parcel constructor.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		// PlannedTimes
		ParcelableT.writeArray(dest, this.PlannedTimes);
		// DoctorsCertificates
		if(ParcelableT.writeNullIndicator(dest, DoctorsCertificates))
		{
			// writeTypedArray writes a count and then each element, which readTypedList reads back
			// as a list.
			dest.writeTypedArray(DoctorsCertificates, flags);
		}
		// Customer
		if(ParcelableT.writeNullIndicator(dest, Customer))
		{
			// Pairs with in.readParcelable, which uses Customer's class loader to rebuild the
			// object.
			dest.writeParcelable(this.Customer, flags);
		}
		// createDate
		ParcelableT.writeDate(dest, this.createDate);
		// Resource
		if(ParcelableT.writeNullIndicator(dest, this.Resource))
		{
			dest.writeParcelable(this.Resource, flags);
		}
		// PlannedTimeResources
		ParcelableT.writeArray(dest, this.PlannedTimeResources);
		// Pd
		ParcelableT.writeBoolean(dest, this.Pd);
		// RelatedAddresses
		ParcelableT.writeArrayList(dest, this.RelatedAddresses);
		// PartialInvoiceDefinitions
		ParcelableT.writeArrayList(dest, this.PartialInvoiceDefinitions);
		// InvoiceAddress
		ParcelableT.writeParcelable(dest, this.InvoiceAddress, flags);
	}

	/**
	 * Required by Parcelable; createFromParcel delegates to the Parcel constructor.
	 */
	public static final Parcelable.Creator<CustomerDetails> CREATOR = new Parcelable.Creator<CustomerDetails>() {
		public CustomerDetails createFromParcel(Parcel in) {
			return new CustomerDetails(in); 
		}
		public CustomerDetails[] newArray(int size) {
			return new CustomerDetails[size];
		}
	};
	
}
