package ch.root.perigonmobile.workreportdata;

import android.os.Parcel;
import android.os.Parcelable;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.data.entity.Address;
import ch.root.perigonmobile.data.entity.PlannedTime;
import ch.root.perigonmobile.data.entity.WorkReportGroup;
import ch.root.perigonmobile.data.entity.WorkReportItem;
import ch.root.perigonmobile.tools.DateHelper;
import ch.root.perigonmobile.tools.ParcelableT;

import java.util.ArrayList;
import java.util.Date;

/**
 * A row in the work report groups list.
 *
 */
public class WorkReportGroupRowData implements Parcelable {

	/**
	 * The int values are written to parcels, so they must stay stable and match the cases in
	 * fromInt.
	 */
	public enum GroupRowType {
		DatePlaceHolder(0),
		StartDate(1),
		WorkReportGroup(2);

		private int value;

		/**
		 * Constructor
		 */
		GroupRowType(int value) {
			this.value = value;
		}

		/**
		 * Gets a group row type for the given value.
		 *
		 * @param value The value.
		 * @return The group row type.
		 */
		public static GroupRowType fromInt(int value) {
			// Any value outside 0 to 2 yields null, so a parcel written with an unknown type
			// restores a row with a null type.
			switch (value) {
				case 0:
					return DatePlaceHolder;
				case 1:
					return StartDate;
				case 2:
					return WorkReportGroup;
			}

			return null;
		}

		public int getValue() {
			return value;
		}
	}

	/**
	 * The address.
	 */
	private final Address address;

	/**
	 * The date, if is there is not a work report group.
	 */
	private final Date dateOfPlaceHolderRow;

	/**
	 * The group row type.
	 */
	private final GroupRowType groupRowType;

	/**
	 * The work report item after the group, if there is one after it.
	 */
	private final WorkReportItem itemAfterGroup;

	/**
	 * The work report item before the group, if there is one before it.
	 */
	private WorkReportItem itemBeforeGroup;

	/**
	 * Most actual WorkReporItemOfGroup
	 */
	private final WorkReportItem mostActualWorkReporItemOfGroup;

	/**
	 * The project identifier.
	 */
	private final Integer projectId;

	/**
	 * The work report group.
	 */
	private final WorkReportGroup workReportGroup;

	/**
	 * The work report items.
	 */
	private final ArrayList<WorkReportItem> workReportItems;

	/**
	 * Not written to parcels. A restored row has null here until setWorkReportData is called, and
	 * getCustomerName and getPlannedTime dereference it.
	 */
	private WorkReportData workReportData;

	@SuppressWarnings("WeakerAccess")
	public static final Creator<WorkReportGroupRowData> CREATOR = new Creator<WorkReportGroupRowData>() {
		@Override
		public WorkReportGroupRowData createFromParcel(Parcel in) {
			return new WorkReportGroupRowData(in);
		}

		@Override
		public WorkReportGroupRowData[] newArray(int size) {
			return new WorkReportGroupRowData[size];
		}
	};

	/**
	 * Constructor for Work Report Group
	 *
	 * @param workReportData                 The work report data.
	 * @param workReportGroup                The work report group.
	 * @param workReportItems                The work report items.
	 * @param projectId                      The project identifier.
	 * @param address                        The address.
	 * @param mostActualWorkReporItemOfGroup The most actual item of the group.
	 * @param itemAfterGroup                 The item after the group.
	 */
	public WorkReportGroupRowData(WorkReportData workReportData, WorkReportGroup workReportGroup, ArrayList<WorkReportItem> workReportItems,
						   Integer projectId, Address address, WorkReportItem mostActualWorkReporItemOfGroup, WorkReportItem itemAfterGroup) {
		this.workReportData = workReportData;
		this.workReportGroup = workReportGroup;
		this.workReportItems = workReportItems;
		this.projectId = projectId;
		this.address = address;
		this.mostActualWorkReporItemOfGroup = mostActualWorkReporItemOfGroup;
		this.itemAfterGroup = itemAfterGroup;

		// A group row starts with no item before it; setItemBeforeGroup can fill it in later.
		this.itemBeforeGroup = null;
		this.dateOfPlaceHolderRow = null;
		this.groupRowType = GroupRowType.WorkReportGroup;
	}

	/**
	 * Constructor for Start Date (between two work report groups).
	 *
	 * @param workReportData The work report data.
	 * @param startItem      The start item.
	 * @param projectId      The project identifier.
	 */
	public WorkReportGroupRowData(WorkReportData workReportData, WorkReportItem startItem, Integer projectId) {
		this.workReportData = workReportData;
		this.workReportGroup = null;
		// Start date and place holder rows use an empty list rather than null, so
		// getStartWorkReportItem can call isEmpty without a null check.
		this.workReportItems = new ArrayList<>(0);
		this.projectId = projectId;
		this.address = null;
		this.mostActualWorkReporItemOfGroup = null;
		this.itemAfterGroup = startItem;
		this.itemBeforeGroup = null;

		this.dateOfPlaceHolderRow = null;
		this.groupRowType = GroupRowType.StartDate;
	}

	/**
	 * Constructor for Start Date for a new WorkReportGroup. Within or at the Begin of the Day.
	 *
	 * @param workReportData The work report data.
	 * @param startItem      The start item.
	 * @param itemBeforeGroup      The item before group.
	 * @param projectId      The project identifier.
	 */
	public WorkReportGroupRowData(WorkReportData workReportData, WorkReportItem startItem, WorkReportItem itemBeforeGroup, Integer projectId) {
		this.workReportData = workReportData;
		this.workReportGroup = null;
		this.workReportItems = new ArrayList<>(0);
		this.projectId = projectId;
		this.address = null;
		this.mostActualWorkReporItemOfGroup = null;
		this.itemBeforeGroup = itemBeforeGroup;
		this.itemAfterGroup = startItem;

		this.dateOfPlaceHolderRow = null;
		this.groupRowType = GroupRowType.StartDate;
	}

	/**
	 * Constructor for Date Place Holder (starting new day).
	 *
	 * @param workReportData The work report data.
	 * @param unsavedItemAfterGroup  unsavedItemAfterGroup
	 * @param unsavedItemBeforeGroup  unsavedItemBeforeGroup
	 * @param placeHolderDate The place holder date.
	 */
	public WorkReportGroupRowData(WorkReportData workReportData, WorkReportItem unsavedItemAfterGroup, WorkReportItem unsavedItemBeforeGroup, Date placeHolderDate) {
		this.workReportData = workReportData;
		this.workReportGroup = null;
		this.workReportItems = new ArrayList<>(0);
		this.projectId = null;
		this.address = null;
		this.mostActualWorkReporItemOfGroup = null;
		this.itemAfterGroup = unsavedItemAfterGroup;
		this.itemBeforeGroup = unsavedItemBeforeGroup;

		this.dateOfPlaceHolderRow = placeHolderDate;
		this.groupRowType = GroupRowType.DatePlaceHolder;
	}

	public WorkReportGroupRowData(Parcel in) {
		// Reads fields in the exact order writeToParcel writes them; changing either order alone
		// corrupts every field that follows.
		address = (Address) ParcelableT.readParcelable(in, Address.class.getClassLoader());
		dateOfPlaceHolderRow = ParcelableT.readDate(in);
		groupRowType = GroupRowType.fromInt(in.readInt());
		itemAfterGroup = (WorkReportItem) ParcelableT.readParcelable(in, WorkReportItem.class.getClassLoader());
		itemBeforeGroup = (WorkReportItem) ParcelableT.readParcelable(in, WorkReportItem.class.getClassLoader());
		mostActualWorkReporItemOfGroup = (WorkReportItem) ParcelableT.readParcelable(in, WorkReportItem.class.getClassLoader());
		projectId = ParcelableT.readInteger(in);
		workReportGroup = (WorkReportGroup) ParcelableT.readParcelable(in, WorkReportGroup.class.getClassLoader());
		workReportItems = ParcelableT.readArrayList(in, WorkReportItem.CREATOR);
		// The data reference is not parcelled and must be restored with setWorkReportData.
		workReportData = null;
	}

	/**
	 * Gets the unique identifier for the row, usually equaling the group identifier.
	 *
	 * @return The unique identifier for the row.
	 */
	Object getUniqueIdentifier() {
		// Identifiers differ by row type: a Date for place holders, a String for start date rows
		// and the group ID for group rows.
		switch (this.groupRowType) {

			case DatePlaceHolder:
				return this.dateOfPlaceHolderRow;

			case StartDate:
				// Joins the project ID and the following item's group ID as text. Project 12 and
				// group ID g give "12g". Requires both projectId and itemAfterGroup to be
				// non-null.
				return projectId.toString() + itemAfterGroup.getWorkReportGroupId().toString();

			case WorkReportGroup:
				return this.workReportGroup.getWorkReportGroupId();

			default:
				return null;
		}
	}

	/**
	 * Sets the work report item, which starts at the same time this item ends or ends at the same time this item starts.
	 *
	 * @param itemBeforeGroup The item before group.
	 */
	void setItemBeforeGroup(WorkReportItem itemBeforeGroup) {
		this.itemBeforeGroup = itemBeforeGroup;
	}

	/**
	 * Gets the address for this group.
	 *
	 * @return The address.
	 */
	public Address getAddress() {
		return address;
	}

	/**
	 * Gets the customer name. For the default customer, returns the group comment if there is one. If there is an
	 * address, this method returns the full name of the address. If no address exits and the project identifier is 0,
	 * returns own organization. In all other cases returns the empty string.
	 *
	 * @return The customer name.
	 */
	public String getCustomerName() {
		// The default customer check runs before the address check, so a default customer row
		// never shows an address name.
		if (WorkReportData.isDefaultCustomer(projectId)) {
			// Use comment as name, if exists
			if (workReportData.hasWorkReportGroupAComment(workReportGroup)) {
				return workReportGroup.getComment();
			} else {
				return "";
			}
		} else if (address != null) {
			return address.getFullName();
		} else if (projectId != null && projectId.equals(0)) {
			return PerigonMobileApplication.getInstance().getString(R.string.LabelOwnOrganisation);
		} else {
			return "";
		}
	}

	/**
	 * Gets the date.
	 *
	 * @return The date.
	 */
	public Date getDate() {
		switch (this.groupRowType) {
			case DatePlaceHolder:
				return this.dateOfPlaceHolderRow;

			case StartDate:
				// Start date rows take their day from the start of the following item, so
				// itemAfterGroup must not be null.
				return DateHelper.getDate(this.itemAfterGroup.getStartDateTime());

			case WorkReportGroup:
				// Group rows take their day from the end of the most actual item, so that item
				// must not be null for group rows.
				return DateHelper.getDate(getMostActualWorkReporItemOfGroup().getEndDateTime());

			default:
				return null;
		}
	}

	/**
	 * Gets the group row type.
	 *
	 * @return The group row type.
	 */
	public GroupRowType getGroupRowType() {
		return groupRowType;
	}

	/**
	 * Gets whether this is a start date row.
	 *
	 * @return Whether this is a start date row.
	 */
	public boolean getIsStartDateRow() {
		// Decided from null fields, not from groupRowType, so a place holder row built with a null
		// date also returns true here.
		return this.workReportGroup == null && this.dateOfPlaceHolderRow == null;
	}

	/**
	 * Gets the item after the group.
	 *
	 * @return The item after the group.
	 */
	public WorkReportItem getItemAfterGroup() {
		return itemAfterGroup;
	}

	/**
	 * Gets the item before the group.
	 *
	 * @return The item before the group.
	 */
	public WorkReportItem getItemBeforeGroup() {
		return itemBeforeGroup;
	}

	/**
	 * Gets the most actual item of the group.
	 *
	 * @return The most actual item of the group.
	 */
	public WorkReportItem getMostActualWorkReporItemOfGroup() {
		return mostActualWorkReporItemOfGroup;
	}

	/**
	 * Gets the planned time.
	 *
	 * @return The planned time.
	 */
	public PlannedTime getPlannedTime() {
		if (workReportItems == null) {
			return null;
		}

		// Returns the planned time of the first item that has a planned time ID, skipping null
		// entries. Returns null if no item has one.
		for (WorkReportItem item : workReportItems) {
			if (item == null) {
				continue;
			}

			if (item.getPlannedTimeId() != null) {
				return workReportData.getPlannedTime(item.getPlannedTimeId());
			}
		}

		return null;
	}

	/**
	 * Gets the project identifier.
	 *
	 * @return The project identifier.
	 */
	public Integer getProjectId() {
		return projectId;
	}

	/**
	 * Gets the start work report item. If this instance doesn't have a start work report item, null is returned.
	 *
	 * @return The start work report item.
	 */
	public WorkReportItem getStartWorkReportItem() {
		// Only group rows can have a start item. Other row types always hold an empty list.
		if (this.groupRowType != GroupRowType.WorkReportGroup || this.workReportItems.isEmpty()) {
			return null;
		}

		// The last list entry is treated as the start item, so this depends on the order in which
		// the caller supplied the items.
		return workReportItems.get(workReportItems.size() - 1);
	}

	/**
	 * Gets the work report group.
	 *
	 * @return The work report group.
	 */
	public WorkReportGroup getWorkReportGroup() {
		return workReportGroup;
	}

	/**
	 * Gets the work report items.
	 *
	 * @return The work report items.
	 */
	public ArrayList<WorkReportItem> getWorkReportItems() {
		return workReportItems;
	}

	/**
	 * Sets the report data.
	 *
	 * @param workReportData The work report data.
	 */
	public void setWorkReportData(WorkReportData workReportData) {
		this.workReportData = workReportData;
	}


	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		ParcelableT.writeParcelable(dest, address, flags);
		ParcelableT.writeDate(dest, dateOfPlaceHolderRow);
		// The enum's int value is written, not its ordinal, so fromInt must be able to map it
		// back.
		dest.writeInt(this.groupRowType.getValue());
		ParcelableT.writeParcelable(dest, itemAfterGroup, flags);
		ParcelableT.writeParcelable(dest, itemBeforeGroup, flags);
		ParcelableT.writeParcelable(dest, mostActualWorkReporItemOfGroup, flags);
		ParcelableT.writeInteger(dest, projectId);
		ParcelableT.writeParcelable(dest, workReportGroup, flags);
		ParcelableT.writeArrayList(dest, workReportItems);
	}
}
