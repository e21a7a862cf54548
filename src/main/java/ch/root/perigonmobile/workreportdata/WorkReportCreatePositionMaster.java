/*
 * Tracks where in the work report list a newly created item will be inserted and how its start
 * time is chosen, and keeps that position valid as items are created and deleted. The position is
 * a mode (CreatePosition) plus an anchor group row and, for inside-group inserts, the item after
 * which to insert. The set methods switch the mode and update the customer selection held by the
 * owning WorkReportData. The adjust methods run around deletions and creations to move the anchor
 * or fall back to appending. Only the mode, anchor row, anchor item and create time go into a
 * Parcel, so a restored instance holds no WorkReportData.
 */
package ch.root.perigonmobile.workreportdata;

import android.os.Parcel;
import android.os.Parcelable;

import ch.root.perigonmobile.data.entity.WorkReportItem;
import ch.root.perigonmobile.tools.DateHelper;
import ch.root.perigonmobile.tools.ParcelableT;

import java.util.ArrayList;
import java.util.Date;

public class WorkReportCreatePositionMaster implements Parcelable {

	/**
	 * Chooses how the start time of a new item is set; the int values are what writeToParcel
	 * stores.
	 */
	public enum CreateTime {
		Append(0),
		CurrentTime(1),
		SpecificTime(2);

		private int value;

		CreateTime(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}

		/**
		 * Maps a stored int back to a constant; any value outside 0 to 2 falls back to Append
		 * rather than throwing.
		 */
		public static CreateTime fromInt(int i) {
			switch (i) {
				case 0:
					return CreateTime.Append;
				case 1:
					return CreateTime.CurrentTime;
				case 2:
					return CreateTime.SpecificTime;
				default:
					return CreateTime.Append;
			}
		}
	}

	/**
	 * Insertion mode; the Insert modes are relative to createPositionRowData, and
	 * InsertInsideGroup also uses itemBeforeInsertPositon.
	 */
	public enum CreatePosition {
		Append(0),
		InsertAfterGroup(1),
		InsertBeforeGroup(2),
		InsertInsideGroup(3),
		Selecting(4);

		private int value;

		CreatePosition(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}

		/**
		 * Same mapping as CreateTime.fromInt; values outside 0 to 4 fall back to Append.
		 */
		public static CreatePosition fromInt(int i) {
			switch (i) {
				case 0:
					return CreatePosition.Append;
				case 1:
					return CreatePosition.InsertAfterGroup;
				case 2:
					return CreatePosition.InsertBeforeGroup;
				case 3:
					return CreatePosition.InsertInsideGroup;
				case 4:
					return CreatePosition.Selecting;
				default:
					return CreatePosition.Append;
			}
		}
	}

	private CreatePosition createPosition = CreatePosition.Append;
	/**
	 * Anchor row for the insert modes; in Append mode setCreatePositionAppend sets it to the data
	 * master's first group row, or null when there are no rows.
	 */
	private WorkReportGroupRowData createPositionRowData;
	/**
	 * Only returned in InsertInsideGroup mode; every set method clears it.
	 */
	private WorkReportItem itemBeforeInsertPositon = null;
	/**
	 * Owner supplying rows, items and the customer selection; null after restoring from a Parcel.
	 */
	private WorkReportData workReportData;
	private CreateTime workReportItemCreateTime = CreateTime.Append;

	public static final Creator<WorkReportCreatePositionMaster> CREATOR = new Creator<WorkReportCreatePositionMaster>() {
		@Override
		public WorkReportCreatePositionMaster createFromParcel(Parcel in) {
			return new WorkReportCreatePositionMaster(in);
		}

		@Override
		public WorkReportCreatePositionMaster[] newArray(int size) {
			return new WorkReportCreatePositionMaster[size];
		}
	};

	public WorkReportCreatePositionMaster(WorkReportData workReportData) {
		this.workReportData = workReportData;
	}

	/**
	 * Reads in the same order writeToParcel writes; changing one order without the other shifts
	 * every later read.
	 */
	public WorkReportCreatePositionMaster(Parcel in) {
		createPosition = CreatePosition.fromInt(in.readInt());
		createPositionRowData = (WorkReportGroupRowData) ParcelableT.readParcelable(in, WorkReportGroupRowData.class.getClassLoader());
		itemBeforeInsertPositon = (WorkReportItem) ParcelableT.readParcelable(in, WorkReportItem.class.getClassLoader());
		workReportItemCreateTime = CreateTime.fromInt(in.readInt());
		workReportData = null;
	}

	/**
	 * Runs only after the deleted item's group row is gone. Because the item was removed, index
	 * originalIndex now holds the item that followed it in the descending list, and originalIndex
	 * - 1 holds the one before it. For example, deleting index 3 of 5 leaves 4 items, and the old
	 * index 4 is checked first.
	 */
	private void determineNewInsertPosition(WorkReportItem deletedWorkReportItem, int originalIndex) {
		// Try a neighbouring item of the same day, then the day's placeholder row, otherwise append.
		boolean positionSet = false;
		ArrayList<WorkReportItem> listWorkReportItemDesc = workReportData.getDataMaster().getWorkReportItemDesc();
		// When the deleted item was last, for example 4 items left and originalIndex 4, there is
		// no following neighbour and this check is skipped.
		if (listWorkReportItemDesc.size() > originalIndex) {
			WorkReportItem item = listWorkReportItemDesc.get(originalIndex);
			// The neighbour's end is compared with the deleted item's start, each passed through
			// DateHelper.getDate.
			Date dateNextPosition = DateHelper.getDate(item.getEndDateTime());
			Date dateDeletedPosition = DateHelper.getDate(deletedWorkReportItem.getStartDateTime());
			if (dateNextPosition.equals(dateDeletedPosition)) {
				WorkReportGroupRowData nearestGroup = workReportData.getWorkReportGroupRow(item.getWorkReportGroupId());
				setInsertAfterGroup(nearestGroup);
				positionSet = true;
			}
		}

		if (!positionSet) {
			int indexBefore = originalIndex - 1;
			if (indexBefore >= 0) {
				WorkReportItem item = listWorkReportItemDesc.get(indexBefore);
				Date dateNextPosition = DateHelper.getDate(item.getStartDateTime());
				Date dateDeletedPosition = DateHelper.getDate(deletedWorkReportItem.getEndDateTime());
				if (dateNextPosition.equals(dateDeletedPosition)) {
					WorkReportGroupRowData nearestGroup = workReportData.getWorkReportGroupRow(item.getWorkReportGroupId());
					// The anchor becomes the row preceding the neighbour's group; when that group
					// has no row before it, this step sets nothing and the search goes on.
					WorkReportGroupRowData rowBefore = workReportData.getWorkReportGroupRowDataBefore(nearestGroup);
					if (rowBefore != null) {
						setInsertBeforeGroup(rowBefore);
						positionSet = true;
					}
				}
			}
		}
		if (!positionSet) {
			Date date = DateHelper.getDate(deletedWorkReportItem.getEndDateTime());
			// Falls back to the date placeholder row whose date equals the deleted item's end
			// date; the first match wins.
			for (WorkReportGroupRowData row : workReportData.getWorkReportGroupRows()) {
				if (row.getGroupRowType().equals(WorkReportGroupRowData.GroupRowType.DatePlaceHolder)) {
					if (row.getDate().equals(date)) {
						setInsertAfterGroup(row);
						positionSet = true;
						break;
					}
				}
			}
		}
		if (!positionSet) {
			setCreatePositionAppend();
		}
	}

	/**
	 * When the removed row carries the anchor's identifier, the anchor reference is swapped for
	 * the given row object and the mode is kept; any other row resets to append.
	 */
	void exchangeInsertGroupRow(WorkReportGroupRowData removedRow) {
		if (!removedRow.getUniqueIdentifier().equals(createPositionRowData.getUniqueIdentifier())) {
			setCreatePositionAppend();
			return;
		}
		createPositionRowData = removedRow;
	}

	/**
	 * Unlike setCreatePositionAppend, takes the anchor row from the caller and leaves the create
	 * time and the earlier selection untouched.
	 */
	void setCreatePositionAppendInternal(WorkReportGroupRowData workReportGroupRowData) {
		createPosition = CreatePosition.Append;
		itemBeforeInsertPositon = null;
		createPositionRowData = workReportGroupRowData;
		workReportData.getCustomerSelection().selectCustomerOfMostActualWorkReport();
	}

	/**
	 * Recomputes the position only for the three insert modes, and only when the deleted item's
	 * group no longer exists; Append and Selecting are left as they are.
	 */
	public void adjustCreatePositionAfterDeletingWorkReportItem(WorkReportItem deletedWorkReportItem, int originalIndex,
																CreatePosition originalCreatePosition) {
		// if group still exists, don't adjust the create position
		if (workReportData.getWorkReportGroupRow(deletedWorkReportItem.getWorkReportGroupId()) != null) {
			return;
		}

		switch (originalCreatePosition) {
			case Append:
				break;
			case InsertAfterGroup:
				determineNewInsertPosition(deletedWorkReportItem, originalIndex);
				break;
			case InsertBeforeGroup:
				determineNewInsertPosition(deletedWorkReportItem, originalIndex);
				break;
			case InsertInsideGroup:
				determineNewInsertPosition(deletedWorkReportItem, originalIndex);
				break;
			case Selecting:
				break;
		}
	}

	/**
	 * Returns false when the anchor row is the deleted item's group or the start date row just
	 * before it, and the mode is InsertAfterGroup or InsertBeforeGroup, or InsertInsideGroup with
	 * the anchor item alone in its group. Otherwise it returns true, possibly after moving the
	 * anchor item.
	 */
	public boolean adjustCreatePositionBeforeDeletingWorkReportItem(WorkReportItem workReportItem) {
		boolean fitItem = true;
		WorkReportGroupRowData workReportGroupRow = workReportData.getWorkReportGroupRow(workReportItem.getWorkReportGroupId());
		if (createPositionRowData != null) {
			WorkReportGroupRowData groupBefore = workReportData.getWorkReportGroupRowDataBefore(workReportGroupRow);
			// Uses reference comparison, so only the identical row object counts as the anchor.
			boolean deleteCurrentRow = workReportGroupRow == createPositionRowData;
			boolean deleteRowBeforeRow = (groupBefore == createPositionRowData) &&
					groupBefore != null && groupBefore.getIsStartDateRow();

			// Nothing to adjust unless the deleted item's group or the start date row before it is the create position row.
			if (!deleteCurrentRow && !deleteRowBeforeRow) {
				return fitItem;
			}
		}

		// With a null anchor row the check above is skipped and the mode switch always runs.
		switch (createPosition) {
			case Append:
				break;
			case InsertAfterGroup:
			case InsertBeforeGroup:
				fitItem = false;
				break;
			case InsertInsideGroup:
				// When the anchor item is the one being deleted, it moves to the preceding item if
				// that is in the same group, otherwise to the following item.
				if (itemBeforeInsertPositon != null && itemBeforeInsertPositon.equals(workReportItem)) {
					// A group with a single item empties on deletion, so no anchor item can stay
					// inside it.
					if (workReportGroupRow.getWorkReportItems().size() > 1) {
						WorkReportItem before = workReportData.getWorkReportItemBefore(workReportItem);
						if (before != null && before.getWorkReportGroupId().equals(workReportItem.getWorkReportGroupId())) {
							itemBeforeInsertPositon = before;
						} else {
							WorkReportItem after = workReportData.getWorkReportItemAfter(workReportItem);
							if (after != null) {
								if (itemBeforeInsertPositon.getWorkReportGroupId().equals(workReportItem.getWorkReportGroupId())) {
									itemBeforeInsertPositon = after;
								}
							}
						}
					} else {
						fitItem = false;
					}
				}
				break;
			case Selecting:
				// Selecting falls back to append once fewer than two items exist in total.
				if (workReportData.getDataMaster().getWorkReportItems().size() < 2) {
					fitItem = true;
					setCreatePositionAppend();
				}
				break;
		}

		return fitItem;
	}

	/**
	 * Append re-anchors on the first row; the after and before modes become insert-after the new
	 * item's group, or append if that row is missing; inside mode makes the new item the anchor,
	 * so the next item follows it.
	 */
	public void adjustCreatePositionForNewWorkReportItem(WorkReportItem newWorkReportItem) {
		switch (createPosition) {
			case Append:
				setCreatePositionAppend();
				break;
			case InsertAfterGroup:
			case InsertBeforeGroup:
				WorkReportGroupRowData workReportGroupRow = workReportData.getWorkReportGroupRow(newWorkReportItem.getWorkReportGroupId());
				if (workReportGroupRow != null) {
					setInsertAfterGroup(workReportGroupRow);
				} else {
					setCreatePositionAppend();
				}
				break;
			case InsertInsideGroup:
				itemBeforeInsertPositon = newWorkReportItem;
				break;
			case Selecting:
				break;
			default:
				break;
		}
	}

	public CreatePosition getCreatePosition() {
		return createPosition;
	}

	/**
	 * In InsertAfterGroup the anchor is the group's most actual item, in InsertBeforeGroup the
	 * item before the group; both modes need a non-null anchor row.
	 */
	public WorkReportItem getItemBeforeInsertPositon() {
		switch (createPosition) {
			case Selecting:
				return null;
			case Append:
				return null;
			case InsertInsideGroup:
				return itemBeforeInsertPositon;
			case InsertAfterGroup:
				return createPositionRowData.getMostActualWorkReporItemOfGroup();
			case InsertBeforeGroup:
				return createPositionRowData.getItemBeforeGroup();
			default:
				return null;
		}
	}

	public WorkReportGroupRowData getRowData() {
		return createPositionRowData;
	}

	public CreateTime getWorkReportItemCreateTime() {
		return workReportItemCreateTime;
	}
	public void setWorkReportItemCreateTime(CreateTime newTime) {
		workReportItemCreateTime = newTime;
	}
	/**
	 * Resets the selection, then reselects the customer of the most actual work report;
	 * SpecificTime is downgraded to Append while CurrentTime is kept.
	 */
	public void setCreatePositionAppend() {
		createPosition = CreatePosition.Append;
		itemBeforeInsertPositon = null;

		ArrayList<WorkReportGroupRowData> rows = workReportData.getDataMaster().getWorkReportGroupRows();
		createPositionRowData = rows.isEmpty() ? null : rows.get(0);

		workReportData.getCustomerSelection().resetSelection();
		workReportData.getCustomerSelection().selectCustomerOfMostActualWorkReport();

		if (workReportItemCreateTime != CreateTime.Append && workReportItemCreateTime != CreateTime.CurrentTime) {
			workReportItemCreateTime = CreateTime.Append;
		}
	}

	/**
	 * Forces the create time to Append and selects the row's customer; for a DatePlaceHolder row
	 * the later reset clears that selection.
	 */
	public void setInsertAfterGroup(WorkReportGroupRowData workReportGroupRowData) {
		createPosition = CreatePosition.InsertAfterGroup;
		itemBeforeInsertPositon = null;
		createPositionRowData = workReportGroupRowData;
		workReportItemCreateTime = CreateTime.Append;

		workReportData.getCustomerSelection().selectCustomer(
			workReportData.getCustomer(workReportGroupRowData.getProjectId()),
			workReportGroupRowData.getPlannedTime(), workReportGroupRowData.getWorkReportGroup());
		switch (workReportGroupRowData.getGroupRowType()) {
			case StartDate:
				break;
			case WorkReportGroup:
				workReportData.getCustomerSelection().selectCustomer(
					workReportData.getCustomer(workReportGroupRowData.getProjectId()),
					workReportGroupRowData.getPlannedTime(), workReportGroupRowData.getWorkReportGroup());
				break;
			case DatePlaceHolder:
				workReportData.getCustomerSelection().resetSelection();
				break;
			default:
				break;
		}
	}

	/**
	 * A StartDate row takes its customer from the following row; when there is none, the selection
	 * stays unchanged.
	 */
	public void setInsertBeforeGroup(WorkReportGroupRowData workReportGroupRowData) {
		createPosition = CreatePosition.InsertBeforeGroup;
		itemBeforeInsertPositon = null;
		createPositionRowData = workReportGroupRowData;
		workReportItemCreateTime = CreateTime.Append;

		WorkReportGroupRowData nearestGroup = null;
		switch (workReportGroupRowData.getGroupRowType()) {
			case StartDate:
				nearestGroup = workReportData.getWorkReportGroupRowDataAfter(workReportGroupRowData);
				if (nearestGroup != null) {
					workReportData.getCustomerSelection().selectCustomer(
						workReportData.getCustomer(nearestGroup.getProjectId()),
						nearestGroup.getPlannedTime(), nearestGroup.getWorkReportGroup());
				}
				break;
			case WorkReportGroup:
				workReportData.getCustomerSelection().selectCustomer(
					workReportData.getCustomer(workReportGroupRowData.getProjectId()),
					workReportGroupRowData.getPlannedTime(), workReportGroupRowData.getWorkReportGroup());
				break;
			case DatePlaceHolder:
				workReportData.getCustomerSelection().resetSelection();
				break;
		}
	}

	/**
	 * The order must match the Parcel constructor; workReportData is not written.
	 */
	@Override
	public void writeToParcel(Parcel parcel, int i) {
		parcel.writeInt(createPosition.getValue());
		ParcelableT.writeParcelable(parcel, createPositionRowData, i);
		ParcelableT.writeParcelable(parcel, itemBeforeInsertPositon, i);
		parcel.writeInt(workReportItemCreateTime.getValue());
	}

	@Override
	public int describeContents() {
		return 0;
	}
}
