/*
 * Turns customer, assignment, contact and schedule data into flat lists of BaseItem rows for the
 * customer information screen. Each package-level build method starts a fresh list and appends
 * rows from private helpers, most of which delegate to BaseItemFactory or the item builders. Every
 * visible text comes from the single ResourceProvider field, so instances hold no other state and
 * can be reused across calls. The one side effect is in buildAdditionalCustomerInformation, which
 * sorts the caller's relation list in place.
 */
package ch.root.perigonmobile.viewmodel;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.customerdata.CustomerDetails;
import ch.root.perigonmobile.data.entity.PlannedTime;
import ch.root.perigonmobile.data.enumeration.DegreeOfHelplessness;
import ch.root.perigonmobile.data.enumeration.GeocodeAccuracy;
import ch.root.perigonmobile.db.AddressBookAddress;
import ch.root.perigonmobile.db.FormalAddressName;
import ch.root.perigonmobile.db.MinimalAddressName;
import ch.root.perigonmobile.db.entity.AssignmentInfo;
import ch.root.perigonmobile.db.entity.CustomerAddress;
import ch.root.perigonmobile.db.entity.PrivateContactOverview;
import ch.root.perigonmobile.db.entity.RelationWithAddressName;
import ch.root.perigonmobile.tools.DateHelper;
import ch.root.perigonmobile.tools.StringT;
import ch.root.perigonmobile.ui.BaseItemFactory;
import ch.root.perigonmobile.util.AddressUtil;
import ch.root.perigonmobile.util.SwissDateFormatHelper;
import ch.root.perigonmobile.util.aggregate.Aggregate;
import ch.root.perigonmobile.vo.ui.AddressItem;
import ch.root.perigonmobile.vo.ui.BaseItem;
import ch.root.perigonmobile.vo.ui.ButtonItem;
import ch.root.perigonmobile.vo.ui.RelationItem;
import ch.root.perigonmobile.vo.ui.StandardItem;
import ch.root.perigonmobile.vo.ui.StatusItem;
import ch.root.perigonmobile.vo.ui.SubHeaderItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;

class CustomerInformationBaseItemBuilder
{
	/**
	 * Source of every title, subtitle, button and status text; it is also passed on to
	 * BaseItemFactory.
	 */
	private final ResourceProvider _resourceProvider;

	CustomerInformationBaseItemBuilder(ResourceProvider resourceProvider)
	{
		_resourceProvider = resourceProvider;
	}

	/**
	 * Row order is: assignment rows, customer address, private contact rows, then other employees;
	 * address must not be null because its fields are read directly, while assignmentInfo and
	 * contact may be null.
	 */
	List<BaseItem> buildCustomerInformation(CustomerAddress address, AssignmentInfo assignmentInfo, UUID currentUserAddressId, PrivateContactOverview contact)
	{
		List<BaseItem> customerInfoItems = new ArrayList<>(createAssignmentItems(assignmentInfo));

		// Built before the address row because the address only draws a separator line when
		// employee rows follow somewhere below it.
		List<BaseItem> additionalEmployeeItems = createAdditionalEmployeeItems(assignmentInfo, currentUserAddressId);
		customerInfoItems.add(createAddressItem(address, !additionalEmployeeItems.isEmpty()));

		// Contact rows sit between the address and the employee block, so they must be added
		// before addAll of the employees.
		tryAddContactItems(customerInfoItems, contact);

		customerInfoItems.addAll(additionalEmployeeItems);
		return customerInfoItems;
	}

	/**
	 * Adds zero to three rows: private phone, private mobile (each only when non-blank, both typed
	 * "itemTypeTelephone") and an all-contacts button when more contacts exist; a null contact
	 * adds nothing.
	 */
	private void tryAddContactItems(Collection<? super BaseItem> items, PrivateContactOverview contact)
	{
		if (contact != null)
		{
			if (!StringT.isNullOrWhiteSpace(contact.privatePhoneMainEntry))
			{
				items.add(BaseItemFactory.createAddressContactItem(contact.addressId, contact.privatePhoneMainEntry, contact.privatePhoneMainEntryDescription, _resourceProvider.getString(R.string.contact_detail_phone_private), "itemTypeTelephone"));
			}

			if (!StringT.isNullOrWhiteSpace(contact.privateMobilePhoneMainEntry))
			{
				items.add(BaseItemFactory.createAddressContactItem(contact.addressId, contact.privateMobilePhoneMainEntry, contact.privateMobilePhoneMainEntryDescription, _resourceProvider.getString(R.string.contact_detail_mobile_private), "itemTypeTelephone"));
			}

			if (contact.moreContactsAvailable)
			{
				items.add(createAddressContactDetailsButtonItem(contact.addressId));
			}
		}
	}

	/**
	 * The button carries the contact's addressId as its UUID so a click can identify whose
	 * contacts to show.
	 */
	private ButtonItem createAddressContactDetailsButtonItem(UUID addressId)
	{
		ButtonItem item = new ButtonItem(_resourceProvider.getString(R.string.contact_detail_all_contacts));
		item.setUuid(addressId);
		return item;
	}

	/**
	 * Returns the immutable empty list when there is no assignment or no one besides the current
	 * user; otherwise a sub-header plus one person row per other employee. For example, three
	 * employees including the current user give a header and two rows. Each employee addressId
	 * must be non-null for equals.
	 */
	private List<BaseItem> createAdditionalEmployeeItems(AssignmentInfo assignment, UUID currentUserAddressId)
	{
		List<BaseItem> items = Collections.emptyList();
		if (assignment != null)
		{
			List<MinimalAddressName> additionalEmployees = Aggregate.of(assignment.employees)
					.where(e -> !e.addressId.equals(currentUserAddressId))
					.toList();

			if (!additionalEmployees.isEmpty())
			{
				items = new ArrayList<>();
				items.add(new SubHeaderItem(_resourceProvider.getString(R.string.card_customer_information_additional_employees)));

				for (Iterator<MinimalAddressName> it = additionalEmployees.iterator(); it.hasNext(); )
				{
					MinimalAddressName additionalEmployee = it.next();
					// The separator flag is it.hasNext(), so every row but the last gets one; with
					// two employees only the first has it.
					items.add(BaseItemFactory.createPersonItem(additionalEmployee.getValue(), null, it.hasNext()));
				}
			}
		}
		return items;
	}

	private BaseItem createAddressItem(CustomerAddress address, boolean hasSeparatorLine)
	{
		return BaseItemFactory.createAddressItem(address.addressId, address.street, address.postalCode, address.city, address.longitude, address.latitude, address.coordinateAccuracy, _resourceProvider, hasSeparatorLine);
	}

	/**
	 * Adds the place of action only when it exists and its addressId differs from the customer's;
	 * Objects.equals treats a missing customer address as null, so any place of action with a
	 * non-null id is then added.
	 */
	private void tryAddPlaceOfActionItem(Collection<? super AddressItem> items, AssignmentInfo assignmentInfo)
	{
		if (assignmentInfo.placeOfActionAddress != null && !Objects.equals(assignmentInfo.placeOfActionAddress.addressId, (assignmentInfo.customerAddress == null ? null : assignmentInfo.customerAddress.addressId)))
		{
			items.add(createPlaceOfActionItem(assignmentInfo.placeOfActionAddress));
		}
	}

	private AddressItem createPlaceOfActionItem(AddressBookAddress addressBookAddress)
	{
		// No coordinates are known for an address book entry, so longitude and latitude are null
		// and the accuracy is None.
		return BaseItemFactory.createPlaceOfActionItem(addressBookAddress.addressId, AddressUtil.getSimpleFormalName(addressBookAddress.firstName, addressBookAddress.lastName), addressBookAddress.street, addressBookAddress.postalCode, addressBookAddress.city, null, null, GeocodeAccuracy.None, _resourceProvider);
	}

	/**
	 * Yields three or four rows: name, time range, tolerance and an optional place of action; a
	 * null assignment gives an immutable empty list, which the caller copies into its own
	 * ArrayList.
	 */
	private Collection<BaseItem> createAssignmentItems(AssignmentInfo assignment)
	{
		Collection<BaseItem> items;

		if (assignment == null)
		{
			items = Collections.emptyList();
		}
		else
		{
			items = new ArrayList<>();
			items.add(createAssignmentNameItem(assignment));
			items.add(BaseItemFactory.createAssignmentItem(assignment.start, assignment.end, _resourceProvider));
			items.add(createToleranceItem(assignment));

			tryAddPlaceOfActionItem(items, assignment);
		}

		return items;
	}

	private BaseItem createAssignmentNameItem(AssignmentInfo assignment)
	{
		StandardItem item = new StandardItem();
		item.setUuid(assignment.plannedTimeId);
		item.setLeftDrawableResourceId(R.drawable.all_label);
		item.setTitle(assignment.name);
		item.setSubTitle(_resourceProvider.getString(R.string.planned_time_assignment_name));
		item.setHasSeparatorLine(false);
		return item;
	}

	private StandardItem createToleranceItem(AssignmentInfo assignmentInfo)
	{
		// Falls back to a "no tolerance" row when isToleranceDefined is false, so the tolerance
		// position is always filled.
		return assignmentInfo.isToleranceDefined()
				? BaseItemFactory.createToleranceItem(assignmentInfo.toleranceStart, assignmentInfo.toleranceEnd, _resourceProvider)
				: BaseItemFactory.createNoToleranceItem(_resourceProvider);
	}

	/**
	 * Both the overview and its relations list must be non-null; an empty list gives a single
	 * "empty" status row with a divider.
	 */
	List<BaseItem> buildAdditionalCustomerInformation(PrivateContactOverview privateContactOverview)
	{
		List<BaseItem> items = new ArrayList<>();
		if (privateContactOverview.relations.isEmpty())
		{
			items.add(new StatusItem(_resourceProvider.getString(R.string.InfoListEmpty), true));
		}
		else
		{
			items.addAll(createAddressRelationItems(privateContactOverview.relations));
		}
		return items;
	}

	/**
	 * Yields exactly one row: the helplessness degree, or an empty-status row when no degree is
	 * found.
	 */
	List<BaseItem> buildMiscCustomerInformation(CustomerDetails data, CustomerAddress customerAddress)
	{
		List<BaseItem> items = new ArrayList<>();

		DegreeOfHelplessness degreeOfHelplessness = null;
		if (data != null && data.getCustomer() != null)
		{
			degreeOfHelplessness = data.getCustomer().getHelplessnessDegree();
		}

		// Fall back to the customer address when the customer details give no usable value
		if ((degreeOfHelplessness == null || degreeOfHelplessness == DegreeOfHelplessness.UNKNOWN) && customerAddress != null)
		{
			degreeOfHelplessness = customerAddress.helplessnessDegree;
		}

		// Null only when no value came from the details and the address is missing or holds null;
		// UNKNOWN from both sources is still shown as a degree.
		if (degreeOfHelplessness != null)
		{
			StandardItem helplessnessItem = new StandardItem.Builder()
					.withLeftDrawableResourceId(R.drawable.all_currency)
					.withTitle(_resourceProvider.getString(degreeOfHelplessness.getDisplayTextResId()))
					.withSubTitle(_resourceProvider.getString(R.string.helplessness_degree))
					.build();
			items.add(helplessnessItem);
		}
		else
		{
			items.add(new StatusItem(_resourceProvider.getString(R.string.InfoListEmpty), true));
		}

		return items;
	}

	/**
	 * Always starts with a sub-header, then one of three branches: an empty or error status, a
	 * privacy notice, or the next planned time row.
	 */
	List<BaseItem> buildSchedule(CustomerDetails customerDetail, UUID referencePlannedTimeId, UUID addressId, String error)
	{
		List<BaseItem> items = new ArrayList<>();
		items.add(createSubHeaderItem(_resourceProvider.getString(R.string.planned_time_item_count_more)));

		if (customerDetail == null || customerDetail.getPlannedTimes() == null || customerDetail.getPlannedTimes().length == 0)
		{
			// A non-blank error replaces the generic empty text; the status row has no divider.
			String statusText = StringT.isNullOrWhiteSpace(error) ? _resourceProvider.getString(R.string.InfoListEmpty) : error;
			items.add(new StatusItem(statusText, false));
		}
		else if (hasPersonalDataBeenRemoved(customerDetail))
		{
			items.add(createPrivacyInformationItem(false));
		}
		else
		{
			// Takes the first entry in array order that is a dispo entry, starts after now and is
			// not the planned time passed in as reference; the array is not sorted here.
			PlannedTime nextPlannedTime = Aggregate.of(Arrays.asList(customerDetail.getPlannedTimes()))
					.where(plannedTime -> plannedTime.getIsDispo() && plannedTime.getStartDateTime().after(DateHelper.getNow()) && !plannedTime.getPlannedTimeId().equals(referencePlannedTimeId))
					.firstOrNull();

			items.add(createNextPlannedTimeItem(nextPlannedTime));

			// The "show more" button is added only when a next planned time exists, and it carries
			// the customer addressId.
			if (nextPlannedTime != null)
			{
				items.add(createButtonItem(addressId, _resourceProvider.getString(R.string.card_customer_information_show_more_button)));
			}
		}

		return items;
	}

	private static boolean hasPersonalDataBeenRemoved(CustomerDetails customerDetail)
	{
		// Personal data counts as removed whenever getContainsPersonalData is false, regardless of
		// how many planned times are present.
		return !customerDetail.getContainsPersonalData();
	}

	private StatusItem createPrivacyInformationItem(boolean showDivider)
	{
		return new StatusItem(_resourceProvider.getString(R.string.LabelNoCustomerDetailBecauseOfDataPrivacy), showDivider);
	}

	private static BaseItem createSubHeaderItem(String title)
	{
		return new SubHeaderItem(title);
	}

	private static List<BaseItem> createAddressRelationItems(List<RelationWithAddressName> relations)
	{
		List<BaseItem> items = new ArrayList<>();

		// Sorts the caller's list in place by RelationWithAddressName's natural order, so the
		// caller sees the new order too.
		Collections.sort(relations);
		for (RelationWithAddressName relation : relations)
		{
			// Looks up the related person among the relation's names by toAddressId; when none
			// matches, the name stays an empty string while relation, comment and UUID are still
			// set.
			FormalAddressName relatedPerson = Aggregate.of(relation.addressName).where(name -> name.addressId.equals(relation.toAddressId)).firstOrNull();
			String relationName = relatedPerson != null ? AddressUtil.getFullFormalName(relatedPerson) : "";

			items.add(new RelationItem.Builder().withName(relationName).withRelation(relation.relationName).withComment(relation.comment).withUuid(relation.toAddressId).build());
		}

		return items;
	}

	private BaseItem createNextPlannedTimeItem(PlannedTime plannedTime)
	{
		// The placeholder row has no UUID or type, unlike the real planned-time row below.
		if (plannedTime == null)
		{
			return new StandardItem.Builder()
					.withTitle(_resourceProvider.getString(R.string.card_customer_information_no_planned_times_planned))
					.withLeftDrawableResourceId(R.drawable.all_calendar_neutral)
					.build();
		}
		else
		{
			// Date and time both use the visually adjusted start and end; the title joins them
			// with one space, for example a relative date followed by a time range.
			CharSequence dateDisplayString = SwissDateFormatHelper.createRelativeDateDisplayString(new LocalDate(plannedTime.getStartDateTimeVisualAdjusted()), _resourceProvider);
			String timeDisplayString = SwissDateFormatHelper.createTimeRangeString(new LocalDateTime(plannedTime.getStartDateTimeVisualAdjusted()), new LocalDateTime(plannedTime.getEndDateTimeVisualAdjusted()));

			return new StandardItem.Builder()
					.withTitle(dateDisplayString + " " + timeDisplayString)
					.withSubTitle(plannedTime.getName())
					.withLeftDrawableResourceId(R.drawable.all_calendar_neutral)
					.withHasSeparatorLine(false)
					.withUuid(plannedTime.getPlannedTimeId())
					.withType("itemTypePlannedTime")
					.build();
		}
	}

	/**
	 * Static twin of createAddressContactDetailsButtonItem that takes the button text from the
	 * caller instead of a fixed resource.
	 */
	private static BaseItem createButtonItem(UUID addressId, String buttonText)
	{
		ButtonItem item = new ButtonItem(buttonText);
		item.setUuid(addressId);
		return item;
	}
}
