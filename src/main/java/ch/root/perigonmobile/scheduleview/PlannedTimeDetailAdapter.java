/*
 * Base for the expandable list adapters of planned time details: it holds the shared details
 * object and builds the two-line rows for name, notes, products, place of action and time.
 * Subclasses arrange these rows into groups and children. Every helper dereferences
 * plannedTimeDetails, so they may run only after setPlannedTimeDetails has been given non-null
 * details. Setting details triggers a refresh only when isAllDataAvailable is true.
 */
package ch.root.perigonmobile.scheduleview;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseExpandableListAdapter;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.data.entity.PlannedTime;
import ch.root.perigonmobile.data.entity.PlannedTime_Resource;
import ch.root.perigonmobile.data.entity.Product;
import ch.root.perigonmobile.data.entity.Resource;
import ch.root.perigonmobile.data.entity.Task;
import ch.root.perigonmobile.data.entity.TaskSchedule;
import ch.root.perigonmobile.scheduledata.PlannedTimeDetails;
import ch.root.perigonmobile.scheduledata.ScheduleData;
import ch.root.perigonmobile.tools.StringT;
import ch.root.perigonmobile.widget.ListItemFactory;

import java.util.UUID;

public abstract class PlannedTimeDetailAdapter extends BaseExpandableListAdapter {

	/**
	 * Null until set; isAllDataAvailable treats null as incomplete.
	 */
	protected PlannedTimeDetails plannedTimeDetails;

	protected View getNameView(int groupPosition, View convertView, Context context) {
		PlannedTime plannedTime = this.plannedTimeDetails.getPlannedTime();
		String name = plannedTime == null ? "" : plannedTime.getName();
		return ListItemFactory.getTwoLineListItem(context, context.getText(R.string.LabelDenotation), name, convertView);
	}

	/**
	 * Puts a non-blank employee note from the customer resource above the planned time notes,
	 * joined by StringT.NL. Example: note "Key at neighbour" and notes "Bring forms" give the
	 * note, a line break, then "Bring forms".
	 */
	protected View getNotesView(int groupPosition, View convertView, Context context) {
		PlannedTime plannedTime = this.plannedTimeDetails.getPlannedTime();
		CharSequence notes = plannedTime == null ? "" : plannedTime.getNotes();
		Resource customerResource = plannedTimeDetails.getCustomerResource();
		if (customerResource != null && !StringT.isNullOrWhiteSpace(customerResource.getEmployeeNote())) {
			notes = TextUtils.concat(customerResource.getEmployeeNote(), StringT.NL, notes);
		}
		return ListItemFactory.getTwoLineListItem(context, context.getText(R.string.LabelNoteHeader), notes, convertView);
	}

	protected View getProductChildView(int childPosition, View convertView, Context context) {
		// childPosition indexes the products array directly; a null entry renders as empty text.
		Product product = this.plannedTimeDetails.getProducts()[childPosition];
		String name = product == null ? "" : product.getDisplayName();
		CharSequence unit = product == null ? "" : product.getUnit();
		return ListItemFactory.getTwoLineListItem(context, name, unit, convertView);
	}

	protected View getProductGroupView(int groupPosition, View convertView, Context context) {
		Product[] products = this.plannedTimeDetails.getProducts();
		// A null products array counts as zero entries.
		CharSequence entriesText = StringT.getCountOfEntriesText(context, products == null ? 0 : products.length);
		return ListItemFactory.getTwoLineListItem(context, context.getText(R.string.LabelArticlePlural), entriesText, convertView);
	}

	protected View getPlaceOfActionView(int groupPosition, View convertView, Context context) {
		UUID placeOfActionAddressId = getPlaceOfActionAddressId();
		// The address lookup result is used directly, so an address must exist for the resolved
		// id.
		CharSequence placeOfActionText = PerigonMobileApplication.getInstance().getAddressData().getAddress(placeOfActionAddressId).getAddressTwoLine();
		return ListItemFactory.getTwoLineListItem(context, context.getText(R.string.LabelDispoLocation), placeOfActionText, convertView);
	}

	/**
	 * Walks planned time to task schedule to task; missing schedule data, task schedule or task
	 * each yield null. The planned time itself must be non-null.
	 */
	protected UUID getPlaceOfActionAddressId() {
		ScheduleData scheduleData = PerigonMobileApplication.getInstance().getScheduleData();
		if (scheduleData == null) {
			return null;
		}

		TaskSchedule taskSchedule = scheduleData.getTaskSchedule(this.plannedTimeDetails.getPlannedTime().getTaskScheduleId());
		if (taskSchedule == null) {
			return null;
		}

		Task task = scheduleData.getTask(taskSchedule.getTaskId());
		if (task == null) {
			return null;
		}

		return task.getTaskPlaceOfActionAddressId();
	}

	protected View getTimeView(int groupPosition, View convertView, Context context) {
		PlannedTime plannedTime = this.plannedTimeDetails.getPlannedTime();
		if (plannedTime == null) {
			return ListItemFactory.getEmptyView(context);
		}

		CharSequence plannedTimeText = plannedTime.getWeekDayDateTimeRange(context);
		// Dispo planned times get a second line with the start time tolerance.
		if (plannedTime.getIsDispo()) {
			context.getString(R.string.LabelTolerancePlannedTimeStart);
			plannedTimeText = TextUtils.concat(plannedTimeText,
					StringT.NL,
					context.getString(R.string.LabelTolerancePlannedTimeStart),
					plannedTime.getStartTimeTolerance(context));
		}
		// Collects cancelled, reserved and fixed status texts in that order, appending them on a
		// new line only when at least one applies.
		SpannableStringBuilder sb = new SpannableStringBuilder();
		if (this.plannedTimeDetails.isCancelled(true, null)) {
			PlannedTime_Resource.addCancelledStatusText(context, sb);
		}
		if (this.plannedTimeDetails.isReserved(true, null)) {
			PlannedTime_Resource.addReservedStatusText(context, sb);
		}
		if (this.plannedTimeDetails.isFixed()) {
			PlannedTime_Resource.addFixedStatusText(context, sb);
		}
		if (sb.length() > 0) {
			plannedTimeText = TextUtils.concat(plannedTimeText, StringT.NL, sb);
		}
		return ListItemFactory.getTwoLineListItem(context, context.getText(R.string.LabelPlannedTimePlannedFor), plannedTimeText, convertView);
	}

	public boolean isAllDataAvailable() {
		return this.plannedTimeDetails != null;
	}

	/**
	 * Null details don't trigger notifyDataSetChanged; only non-null details refresh the list.
	 */
	public void setPlannedTimeDetails(PlannedTimeDetails plannedTimeDetails) {
		this.plannedTimeDetails = plannedTimeDetails;
		if (isAllDataAvailable()) {
			notifyDataSetChanged();
		}
	}
}
