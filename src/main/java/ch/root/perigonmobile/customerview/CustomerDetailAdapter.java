/*
 * Turns one CustomerDetails object into an expandable list: single values such as address, remark
 * or birth date are shown as group rows, and collections such as contacts, planned times,
 * certificates, related addresses and partial invoice definitions are groups whose children are
 * the entries. The constructor fixes each group's index once, based on the licence, and every
 * group and child method dispatches on those same index fields, so they must stay in step.
 * setCustomerDetails must run before the list is shown, because the group count stays 0 until then
 * and most methods dereference customerDetails. The view builders catch exceptions, log them and
 * return an empty view.
 */
package ch.root.perigonmobile.customerview;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.customerdata.CustomerDetails;
import ch.root.perigonmobile.data.entity.Address;
import ch.root.perigonmobile.data.entity.AddressContact;
import ch.root.perigonmobile.data.entity.DoctorsCertificate;
import ch.root.perigonmobile.data.entity.PartialInvoiceDefinition;
import ch.root.perigonmobile.data.entity.PlannedTime;
import ch.root.perigonmobile.data.entity.PlannedTime_Resource;
import ch.root.perigonmobile.data.entity.RelatedAddress;
import ch.root.perigonmobile.tools.DateHelper;
import ch.root.perigonmobile.tools.StringT;
import ch.root.perigonmobile.tools.log.LogT;
import ch.root.perigonmobile.widget.ListItemFactory;

import java.util.Date;
import java.util.UUID;

class CustomerDetailAdapter extends BaseExpandableListAdapter {
	
	/**
	 * Each position field is the group index of one section; they are assigned once in the
	 * constructor in display order.
	 */
	private final int addressGroupPosition;
	private final int projectIdGroupPosition;
	private final int addressContactGroupPosition;
	private final int birthDateGroupPosition;
	private final int commentGroupPosition;
	private final int employeeNoteGroupPosition;
	private final int plannedTimeGroupPosition;
	private final int partialInvoiceDefinitionsGroupPosition;
	private final int relatedAddressesGroupPosition;
	private final int invoiceAddressGroupPosition;
	private final int certificateGroupPosition;
	private final int socialSecurityNumbertGroupPosition;
	/**
	 * Last group index; it is only rendered as a row when showSelfPlanningNavigationItem allows
	 * it.
	 */
	private final int _selfPlanningGroupPosition;
	/**
	 * Number of groups shown when the customer contains personal data: 13 in the pro version and
	 * 12 otherwise, because only the pro version gets a planned time group.
	 */
	private final int maxGroupCount;
	/**
	 * Stays 0 until setCustomerDetails runs, so the list shows nothing before data is set.
	 */
	private int groupCount = 0;
	private CustomerDetails customerDetails;

	public CustomerDetailAdapter() {
		// Calculate positions depending on licence version
		int newIndex = 0;
		addressGroupPosition = newIndex++;
		projectIdGroupPosition = newIndex++;
		addressContactGroupPosition = newIndex++;
		birthDateGroupPosition = newIndex++;
		commentGroupPosition = newIndex++;
		employeeNoteGroupPosition = newIndex++;

		// Without the pro version the planned time group gets no index, and all later groups move
		// up by one, so partial invoice definitions become group 6 instead of 7.
		if (PerigonMobileApplication.getInstance().isProVersion()) {
			plannedTimeGroupPosition = newIndex++;
		} else {
			// -1 never equals a real group position, so isPlannedTimeGroupPosition is always false
			// and that group's branches are skipped everywhere.
			plannedTimeGroupPosition = -1;
		}

		partialInvoiceDefinitionsGroupPosition = newIndex++;
		relatedAddressesGroupPosition = newIndex++;
		invoiceAddressGroupPosition = newIndex++;
		certificateGroupPosition = newIndex++;
		socialSecurityNumbertGroupPosition = newIndex++;
		_selfPlanningGroupPosition = newIndex++;
		// newIndex is one past the last index assigned, so it equals the number of groups.
		maxGroupCount = newIndex;
	}
	
	@Override
	public Object getChild(final int groupPosition, final int childPosition) {

		// The array and list lookups assume childPosition is below the count returned by
		// getChildrenCount for the same group; groups without children return null.
		if (isPlannedTimeGroupPosition(groupPosition)) {
			return customerDetails.getPlannedTimes()[childPosition];
		}

		if (isAddressContactGroupPosition(groupPosition)) {
			return customerDetails.getContacts()[childPosition];
		}

		if (groupPosition == certificateGroupPosition) {
			return customerDetails.getDoctorsCertificates()[childPosition];
		}

		if (isRelatedAddressesGroupPosition(groupPosition)) {
			return customerDetails.getRelatedAddresses().get(childPosition);
		}

		if (isPartialInvoiceDefinitionsGroupPosition(groupPosition)) {
			return customerDetails.getPartialInvoiceDefinitions().get(childPosition);
		}

		return null;
	}

	@Override
	public long getChildId(final int groupPosition, final int childPosition) {
		// Child ids are just positions; this works with hasStableIds because the layout of groups
		// is fixed after construction.
		return childPosition;
	}

	/**
	 * Child view types must stay in the range 0 to getChildTypeCount minus 1 so the list can
	 * recycle rows of the same type.
	 */
	private static final int ITEMTYPE_DEFAULT = 0, ITEMTYPE_CONTACTS = 1, ITEMTYPE_PLANNEDTIME = 2,
			ITEMTYPE_CERTIFICATE = 3;

	@Override
	public int getChildType(int groupPosition, int childPosition) {
		if (isAddressContactGroupPosition(groupPosition)) {
			return ITEMTYPE_CONTACTS;
		} else if (isPlannedTimeGroupPosition(groupPosition) || isRelatedAddressesGroupPosition(groupPosition) || isPartialInvoiceDefinitionsGroupPosition(groupPosition)) {
			return ITEMTYPE_PLANNEDTIME;
		} else if (groupPosition == certificateGroupPosition) {
			return ITEMTYPE_CERTIFICATE;
		} else {
			// Groups that reach this branch have no children, so the default type is never used to
			// build a child row.
			return ITEMTYPE_DEFAULT;
		}
	}

	@Override
	public int getChildTypeCount() {
		// Must match the four child type constants above.
		return 4;
	}

	@Override
	public View getChildView(final int groupPosition,
			final int childPosition, final boolean isLastChild,
			final View convertView, final ViewGroup parent) {

		// The parent's context is used so resources and layout inflation use the hosting view's
		// theme.
		Context context = parent.getContext();

		try {
			if (isAddressContactGroupPosition(groupPosition)) {

				AddressContact contact = customerDetails.getContacts()[childPosition];
				final boolean isPerigonMobileNumber = contact.isPerigonMobileNumber();

				CharSequence headerText;
				// A mobile number of the app uses its adjusted description as the header and shows
				// only the number; any other contact shows its type as the header and appends a
				// non-blank description under the contact on a new line.
				if (isPerigonMobileNumber) {
					headerText = contact.getDescriptionAdjusted(context);
				} else {
					headerText = AddressContact.ContactType.getContactTypeRepresentation(context, contact);
				}

				CharSequence bodyText = contact.getContact();

				if (!isPerigonMobileNumber) {
					String description = contact.getDescriptionAdjusted(context);
					if (!StringT.isNullOrWhiteSpace(description)) {
						bodyText = TextUtils.concat(bodyText, StringT.NL, description);
					}
				}

				int image = AddressContact.ContactType.getContactTypeImageResourceId(context, contact);

				return ListItemFactory.getTwoLineListItemWithImageRight(context, headerText, bodyText, image, convertView);

			} else if (isPlannedTimeGroupPosition(groupPosition)) {

				// Customer dispositions
				PlannedTime plannedTime = customerDetails.getPlannedTimes()[childPosition];
				UUID plannedTimeId = plannedTime.getPlannedTimeId();

				// Gather texts for plannedTime
				CharSequence bodyText = plannedTime.getWeekDayDateTimeRange(context);

				// Status texts are collected here and appended under the date range; for example,
				// a cancelled, fixed appointment gets the cancelled text followed by the fixed
				// text on a second body line.
				SpannableStringBuilder headerText = new SpannableStringBuilder();

				// Cancelled and reserved state come from the planned time's resource link, which
				// may be absent; fixed comes from the planned time itself.
				PlannedTime_Resource ptR = customerDetails.getPlannedTimeResource(plannedTimeId);

				if (ptR != null) {
					if (ptR.getCancelled() != null) {
						PlannedTime_Resource.addCancelledStatusText(context, headerText);
					}
					if (ptR.getReserved() != null) {
						PlannedTime_Resource.addReservedStatusText(context, headerText);
					}
				}
				if (plannedTime.getFixed() != null) {
					PlannedTime_Resource.addFixedStatusText(context, headerText);
				}

				// Only adds the extra line when at least one status was appended, so appointments
				// without status show only the date range.
				if (headerText.length() > 0) {
					bodyText = TextUtils.concat(bodyText, StringT.NL, headerText);
				}

				return ListItemFactory.getTwoLineListItem(context, plannedTime.getName(), bodyText, convertView);

			} else if (groupPosition == certificateGroupPosition) {
				DoctorsCertificate cert = customerDetails.getDoctorsCertificates()[childPosition];
				// Produces a row like "validFrom - validThru" using the shared date format.
				String text = DateHelper.dateFormat.format(cert.getValidFrom()) + " - "
						+ DateHelper.dateFormat.format(cert.getValidThru());
				return ListItemFactory.getOneLineListItem(context, text);
			} else if (isRelatedAddressesGroupPosition(groupPosition)) {
				RelatedAddress relatedAddress = (RelatedAddress) customerDetails.getRelatedAddresses().get(childPosition);
				CharSequence headerText = relatedAddress.getRelationTypeName();
				CharSequence bodyText = relatedAddress.getAddress().getTitlePrefixFullName();
				if (!StringT.isNullOrWhiteSpace(relatedAddress.getComment())) {
					bodyText = bodyText + StringT.NL + relatedAddress.getComment();
				}

				return ListItemFactory.getTwoLineListItem(context, headerText, bodyText, convertView);
			} else if (isPartialInvoiceDefinitionsGroupPosition(groupPosition)) {
				PartialInvoiceDefinition invoiceDefinition = (PartialInvoiceDefinition) customerDetails.getPartialInvoiceDefinitions().get(childPosition);
				CharSequence bodyText = invoiceDefinition.getInsuranceName();
				CharSequence headerText = invoiceDefinition.getInsuranceTypeText();
				return ListItemFactory.getTwoLineListItem(context, headerText, bodyText, convertView);
			} else {
				// Throws so an unexpected group position is logged and rendered through the empty
				// view below, like any other failure.
				throw new Exception();
			}
		} catch (Exception exception) {
			LogT.e(exception);
			// Any exception while building a child row, including a null entry or an index outside
			// the data, yields an empty row instead of crashing the list.
			return ListItemFactory.getEmptyView(context);
		}
	}

	@Override
	public int getChildrenCount(final int groupPosition) {
		if (isAddressContactGroupPosition(groupPosition)) {
			// Null collections count as empty, so the group can still be expanded and shows no
			// children.
			return customerDetails.getContacts() != null ? customerDetails.getContacts().length : 0;
		} else if (isPlannedTimeGroupPosition(groupPosition)) {
			return customerDetails.getPlannedTimes() != null ? customerDetails.getPlannedTimes().length : 0;
		} else if (groupPosition == certificateGroupPosition) {
			return customerDetails.getDoctorsCertificates() != null
					? customerDetails.getDoctorsCertificates().length
					: 0;
		} else if (isRelatedAddressesGroupPosition(groupPosition)) {
			return customerDetails.getRelatedAddresses() != null ? customerDetails.getRelatedAddresses().size() : 0;
		} else if (isPartialInvoiceDefinitionsGroupPosition(groupPosition)) {
			return customerDetails.getPartialInvoiceDefinitions() != null ? customerDetails.getPartialInvoiceDefinitions().size() : 0;
		} else {
			return 0;
		}
	}

	@Override
	public Object getGroup(final int groupPosition) {
		// These four groups all read from the customer's address, so they share the same group
		// object.
		if (isAddressGroupPosition(groupPosition) || groupPosition == commentGroupPosition
				|| groupPosition == socialSecurityNumbertGroupPosition || groupPosition == birthDateGroupPosition) {
			return customerDetails.getAddress();
		} else if (groupPosition == employeeNoteGroupPosition) {
			return customerDetails.getResource();
		} else if (isAddressContactGroupPosition(groupPosition)) {
			return customerDetails.getContacts();
		} else if (isPlannedTimeGroupPosition(groupPosition)) {
			return customerDetails.getPlannedTimes();
		} else if (groupPosition == certificateGroupPosition) {
			return customerDetails.getDoctorsCertificates();
		} else if (isInvoiceAddressGroupPosition(groupPosition)) {
			Address invoiceAddress = customerDetails.getInvoiceAddress();
			// Falls back to the customer's own address when no separate invoice address exists;
			// getGroupView relies on this for the invoice address row.
			return invoiceAddress == null ? customerDetails.getAddress() : invoiceAddress;
		} else if (isProjectIdGroupPosition(groupPosition)) {
			return customerDetails.getCustomer();
		}

		// Partial invoice definitions, related addresses and self planning have no group object
		// and return null.
		return null;
	}

	@Override
	public long getGroupId(final int groupPosition) {
		// As with children, the position doubles as the stable id.
		return groupPosition;
	}

	@Override
	public int getGroupCount() {
		return groupCount;
	}

	/**
	 * Group view types must stay in the range 0 to getGroupTypeCount minus 1; every group not
	 * listed here falls back to the title type.
	 */
	private static final int ITEMTYPE_TITLE = 0, ITEMTYPE_CONTENT = 1, ITEMTYPE_EMPLOYEENOTE = 2,
			ITEMTYPE_PROJECTID = 3;

	@Override
	public int getGroupType(int groupPosition) {
		if (isProjectIdGroupPosition(groupPosition)) {
			return ITEMTYPE_PROJECTID;
		} else if (isAddressGroupPosition(groupPosition) || groupPosition == birthDateGroupPosition) {
			return ITEMTYPE_CONTENT;
		} else if (isSelfPlanningGroupPosition(groupPosition)) {
			return ITEMTYPE_EMPLOYEENOTE;
		} else {
			return ITEMTYPE_TITLE;
		}
	}

	@Override
	public int getGroupTypeCount() {
		// Must match the four group type constants above.
		return 4;
	}

	@Override
	public View getGroupView(final int groupPosition, final boolean isExpanded,
			final View convertView, final ViewGroup parent) {

		Context context = parent.getContext();

		try {

			// When the customer has no personal data, setCustomerDetails reduces the list to a
			// single group, and this row shows only the name with a privacy notice whatever the
			// position.
			boolean containsPersonalData = customerDetails.getContainsPersonalData();

			if (!containsPersonalData) {
				// This call does not pass convertView, so this row is always newly built.
				return ListItemFactory.getTwoLineListItem(context,
						customerDetails.getAddress() != null ? customerDetails.getAddress().getTitlePrefixFullName() : null, context.getText(R.string.LabelNoCustomerDetailBecauseOfDataPrivacy));
			}

			if (isAddressGroupPosition(groupPosition)) {
				return ListItemFactory.getTwoLineListItemWithImageRight(context,
						context.getText(R.string.LabelAddress),
						customerDetails.getAddress() != null
								? customerDetails.getAddress().getAddressFourLine()
								: null,
						R.drawable.location, convertView);
			} else if (isProjectIdGroupPosition(groupPosition)) {
				Integer prjId;
				// A missing customer or project id leaves the second line null instead of
				// throwing.
				if (customerDetails.getCustomer() == null) {
					prjId = null;
				} else {
					prjId = customerDetails.getCustomer().getPrjId();
				}
				String projectId = prjId != null ? prjId.toString() : null;
				return ListItemFactory.getTwoLineListItemWithImageRight(context,
						context.getString(R.string.LabelCustomerId), projectId, R.drawable.user, convertView);
			} else if (isAddressContactGroupPosition(groupPosition)) {
				AddressContact[] contacts = customerDetails.getContacts();
				// hasContacts guards the length read, so a customer without contacts shows a count
				// of 0.
				CharSequence bodyText = StringT.getCountOfEntriesText(context,
						customerDetails.hasContacts() ? contacts.length : 0);

				return ListItemFactory.getTwoLineListItem(context, context.getText(R.string.LabelContactInformation), bodyText, convertView);
			} else if (groupPosition == commentGroupPosition) {
				String comment = customerDetails.getAddress() != null
						? customerDetails.getAddress().getComment()
						: null;
				return ListItemFactory.getTwoLineListItem(context,
						context.getString(R.string.LabelRemark), comment, convertView);
			} else if (groupPosition == employeeNoteGroupPosition) {
				String employeeNote = customerDetails.getResource() != null
						? customerDetails.getResource().getEmployeeNote()
						: null;
				return ListItemFactory.getTwoLineListItem(context,
						context.getString(R.string.LabelEmployeeNote), employeeNote, convertView);
			} else if (groupPosition == socialSecurityNumbertGroupPosition) {
				CharSequence bodyText = customerDetails.getAddress() != null
						? customerDetails.getAddress().getSSN()
						: null;
				return ListItemFactory.getTwoLineListItem(context,
						context.getText(R.string.LabelSsn), bodyText, convertView);
			} else if (groupPosition == birthDateGroupPosition) {
				DateHelper.isToday(DateHelper.getToday());
				Date birthdate = customerDetails.getAddress() != null
						? customerDetails.getAddress().getBirthdateDotNetUtcCorrected()
						: null;
				// A null birth date shows an empty string; the cake image is chosen only when
				// DateHelper.isBirthday reports the birthday, otherwise 0 is passed as the image
				// id.
				return ListItemFactory.getTwoLineListItemWithImageRight(context,
						context.getText(R.string.LabelBirthdate),
						birthdate == null ? "" : DateHelper.dateFormat.format(birthdate),
						DateHelper.isBirthday(birthdate) ? R.drawable.birthday_cake : 0, convertView);
			} else if (isPlannedTimeGroupPosition(groupPosition)) {
				PlannedTime[] plannedTimes = customerDetails.getPlannedTimes();

				// A non-null array of 0 or 1 entries uses the singular label, for example "1 "
				// plus the singular label plus "...", while 3 entries give "3 " plus the plural
				// label; a null array reads as 0 with the plural label.
				String nextAppointments = (plannedTimes != null && plannedTimes.length <= 1
						? Integer.toString(plannedTimes.length) + " "
								+ context.getString(R.string.LabelPlannedTimeDispo)
						: Integer.toString(plannedTimes != null ? plannedTimes.length : 0)
								+ " " + context.getString(R.string.LabelPlannedTimeDispoPlural))
						+ "...";

				return ListItemFactory.getTwoLineListItem(context,
						context.getText(R.string.LabelNextPlannedTimes), nextAppointments, convertView);
			} else if (groupPosition == certificateGroupPosition) {
				DoctorsCertificate[] docsCertificates = customerDetails.getDoctorsCertificates();
				CharSequence bodyText = StringT.getCountOfEntriesText(context,
						docsCertificates != null ? docsCertificates.length : 0);
				return ListItemFactory.getTwoLineListItem(context,
						context.getText(R.string.LabelDoctorsCertificates), bodyText, convertView);
			} else if (isInvoiceAddressGroupPosition(groupPosition)) {
				// getGroup never returns null for this position as long as the customer has an
				// address, because it substitutes the main address.
				Address invoiceAddress = (Address) getGroup(groupPosition);
				return ListItemFactory.getTwoLineListItem(context,
						context.getText(R.string.LabelInvoiceAddress), invoiceAddress.getAddressFourLine(), convertView);
			} else if (isRelatedAddressesGroupPosition(groupPosition)) {
				CharSequence bodyText = StringT.getCountOfEntriesText(context,
						customerDetails.getRelatedAddresses() != null ? customerDetails.getRelatedAddresses().size() : 0);
				return ListItemFactory.getTwoLineListItem(context,
						context.getText(R.string.LabelRelatedAddresses), bodyText, convertView);
			} else if (isPartialInvoiceDefinitionsGroupPosition(groupPosition)) {
				CharSequence bodyText = StringT.getCountOfEntriesText(context,
						customerDetails.getPartialInvoiceDefinitions() != null ? customerDetails.getPartialInvoiceDefinitions().size() : 0);
				return ListItemFactory.getTwoLineListItem(context,
						context.getText(R.string.LabelPartialInvoiceDefinitions), bodyText, convertView);
			} else if (isSelfPlanningGroupPosition(groupPosition)) {
				// When self planning is not allowed, control falls out of the try block and
				// reaches the empty view at the end.
				if (showSelfPlanningNavigationItem()) {
					return ListItemFactory.getOneLineListItem(context, context.getString(R.string.LabelSelfPlanning), convertView);
				}
			} else {
				throw new Exception();
			}
		} catch (Exception exception) {
			LogT.e(exception);
			// Failures in any group row are logged and shown as an empty row so one bad value does
			// not break the whole list.
			return ListItemFactory.getEmptyView(context);
		}
		return ListItemFactory.getEmptyView(context);
	}

	/**
	 * All four conditions must hold: the app grants self planning, details are set, a resource
	 * exists and it has a resource id.
	 */
	private boolean showSelfPlanningNavigationItem() {
		return PerigonMobileApplication.getInstance().isAllowedToSelfPlan()
				&& customerDetails != null
				&& customerDetails.getResource() != null
				&& customerDetails.getResource().getResourceId() != null;
	}

	@Override
	public boolean hasStableIds() {
		// Safe to report stable ids because ids equal positions and the group order never changes
		// after construction.
		return true;
	}

	@Override
	public boolean isChildSelectable(final int groupPosition,
			final int childPosition) {
		// Every child row can be selected, including empty views produced after an error.
		return true;
	}

	public boolean isAddressContactGroupPosition(int groupPosition) {
		return groupPosition == addressContactGroupPosition;
	}

	public boolean isAddressGroupPosition(int groupPosition) {
		return groupPosition == addressGroupPosition;
	}

	public boolean isInvoiceAddressGroupPosition(int groupPosition) {
		return groupPosition == this.invoiceAddressGroupPosition;
	}

	public boolean isPartialInvoiceDefinitionsGroupPosition(int groupPosition) {
		return groupPosition == this.partialInvoiceDefinitionsGroupPosition;
	}

	public boolean isPlannedTimeGroupPosition(int groupPosition) {
		return groupPosition == plannedTimeGroupPosition;
	}

	public boolean isProjectIdGroupPosition(int groupPosition) {
		return groupPosition == this.projectIdGroupPosition;
	}

	public boolean isRelatedAddressesGroupPosition(int groupPosition) {
		return groupPosition == this.relatedAddressesGroupPosition;
	}

	public boolean isSelfPlanningGroupPosition(int groupPosition) {
		return groupPosition == _selfPlanningGroupPosition;
	}

	/**
	 * Replaces the data and recomputes the group count before notifying, so the list queries the
	 * new count and rebuilds its rows; a null argument throws on the personal data check before
	 * anything is notified.
	 */
	public void setCustomerDetails(CustomerDetails customerDetails) {
		this.customerDetails = customerDetails;
		if (!customerDetails.getContainsPersonalData()) {
			// Only group 0 remains, and getGroupView turns it into the privacy notice row.
			groupCount = 1;
		} else {
			groupCount = maxGroupCount;
		}
		this.notifyDataSetChanged();
	}
}
