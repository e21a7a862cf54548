/*
 * Holds work report data tied to one date, with groups, items, customers, addresses and products
 * each kept in an insertion-ordered map, and carries it through an Android Parcel. Bundles sort by
 * their date through compareTo. The getters return the held maps themselves, so callers work on
 * shared state.
 */
package ch.root.perigonmobile.workreportdata;

import android.os.Parcel;
import android.os.Parcelable;

import ch.root.perigonmobile.data.entity.Address;
import ch.root.perigonmobile.data.entity.Customer;
import ch.root.perigonmobile.data.entity.Product;
import ch.root.perigonmobile.data.entity.WorkReportGroup;
import ch.root.perigonmobile.data.entity.WorkReportItem;
import ch.root.perigonmobile.tools.ParcelableT;

import com.google.gson.reflect.TypeToken;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.UUID;

public class WorkReportDataBundle implements Comparable<WorkReportDataBundle>, Parcelable {

	/**
	 * Sort key for compareTo; both bundles being compared need a non-null date.
	 */
	private final Date date;

	private final LinkedHashMap<UUID, WorkReportGroup> workReportGroups;

	private final LinkedHashMap<UUID, WorkReportItem> workReportItems;

	private final LinkedHashMap<String, Customer> customers;

	private final LinkedHashMap<UUID, Address> addresses;

	private final LinkedHashMap<UUID, Product> products;

	public static final Creator<WorkReportDataBundle> CREATOR = new Creator<WorkReportDataBundle>() {
		@Override
		public WorkReportDataBundle createFromParcel(Parcel in) {
			// Any exception while reading is printed and null is returned, so code using CREATOR
			// gets null instead of an exception.
			try {
				return new WorkReportDataBundle(in);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		public WorkReportDataBundle[] newArray(int size) {
			return new WorkReportDataBundle[size];
		}
	};

	// --- databundle ---

	public WorkReportDataBundle(Date date,
								final LinkedHashMap<UUID, WorkReportGroup> workReportGroups,
								final LinkedHashMap<UUID, WorkReportItem> workReportItems,
								final LinkedHashMap<String, Customer> customers,
								final LinkedHashMap<UUID, Address> addresses,
								final LinkedHashMap<UUID, Product> products) {
		this.date = date;
		// The caller's maps are stored by reference, so later changes by either side are shared.
		this.workReportGroups = workReportGroups;
		this.workReportItems = workReportItems;
		this.customers = customers;
		this.addresses = addresses;
		this.products = products;
	}

	public WorkReportDataBundle(Parcel in) {
		// Reads in the same order writeToParcel writes. Each anonymous TypeToken subclass captures
		// the full generic map type, keys and values included, which a plain Class object cannot
		// express.
		date = ParcelableT.readDate(in);
		workReportGroups = ParcelableT.readLinkedHashMap(in, new TypeToken<LinkedHashMap<UUID, WorkReportGroup>>() {
		});
		workReportItems = ParcelableT.readLinkedHashMap(in, new TypeToken<LinkedHashMap<UUID, WorkReportItem>>() {
		});
		customers = ParcelableT.readLinkedHashMap(in, new TypeToken<LinkedHashMap<String, Customer>>() {
		});
		addresses = ParcelableT.readLinkedHashMap(in, new TypeToken<LinkedHashMap<UUID, Address>>() {
		});
		products = ParcelableT.readLinkedHashMap(in, new TypeToken<LinkedHashMap<UUID, Product>>() {
		});
	}

	@Override
	public int compareTo(WorkReportDataBundle workReportDataDaylyBundle) {
		// Orders by date alone: two bundles on the same date compare as 0 even when their maps
		// differ.
		return date.compareTo(workReportDataDaylyBundle.getDate());
	}

	// --- getters ---

	public LinkedHashMap<UUID, Address> getAddresses() {
		return addresses;
	}

	public LinkedHashMap<String, Customer> getCustomers() {
		return customers;
	}

	public Date getDate() {
		return date;
	}

	public LinkedHashMap<UUID, Product> getProducts() {
		return products;
	}

	public LinkedHashMap<UUID, WorkReportGroup> getWorkReportGroups() {
		return workReportGroups;
	}

	public LinkedHashMap<UUID, WorkReportItem> getWorkReportItems() {
		return workReportItems;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		// The order must match the Parcel constructor; a mismatch would read each map with the
		// wrong type.
		ParcelableT.writeDate(parcel, date);
		ParcelableT.writeLinkedHashMap(parcel, workReportGroups);
		ParcelableT.writeLinkedHashMap(parcel, workReportItems);
		ParcelableT.writeLinkedHashMap(parcel, customers);
		ParcelableT.writeLinkedHashMap(parcel, addresses);
		ParcelableT.writeLinkedHashMap(parcel, products);
	}

	@Override
	public int describeContents() {
		return 0;
	}
}
