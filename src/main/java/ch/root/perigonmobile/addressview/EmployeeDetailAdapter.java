/*
 * Feeds an expandable list that shows one employee's details as groups. The groups come in this
 * order: the address or name row, the employee id row, one row per contact, then (in the pro
 * version) a next-planned-times group whose children are the planned times, and finally an
 * optional self-planning row. Every position is computed from the current EmployeeDetails, so
 * getGroupCount, getGroupType, getGroup and getGroupView must agree on one layout. Until
 * setEmployeeDetails is called the list reports zero groups, and each call replaces the data and
 * makes the list rebuild. Rows come from ListItemFactory, and any exception while building one is
 * logged and replaced by an empty view.
 */
package ch.root.perigonmobile.addressview;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.addressdata.EmployeeDetails;
import ch.root.perigonmobile.data.entity.Address;
import ch.root.perigonmobile.data.entity.AddressContact;
import ch.root.perigonmobile.data.entity.PlannedTime;
import ch.root.perigonmobile.data.entity.PlannedTime_Resource;
import ch.root.perigonmobile.tools.StringT;
import ch.root.perigonmobile.tools.log.LogT;
import ch.root.perigonmobile.widget.ListItemFactory;

import java.util.UUID;

class EmployeeDetailAdapter extends BaseExpandableListAdapter
{
    /**
     * Fixed group positions: the address row is first, the employee id row second, and contacts
     * start right after them at position 2.
     */
    public static final int GROUP_POSITION_ADDRESS = 0;
    public static final int GROUP_POSITION_RES = 1;
    public static final int GROUP_POSITION_CONTACTS_START = 2;

    /**
     * View type ids returned by getGroupType; they have to stay within 0..2 because
     * getGroupTypeCount reports three types and the list recycles rows by type.
     */
    public static final int GROUP_TYPE_TWO_LINE_LIST_ITEM_WITH_IMAGE_RIGHT = 0;
    public static final int GROUP_TYPE_TWO_LINE_LIST_ITEM = 1;
    public static final int GROUP_TYPE_ONE_LINE_LIST_ITEM = 2;

    /**
     * Null until setEmployeeDetails runs; only getGroupCount and showSelfPlanningNavigationItem
     * check it for null, so the other methods rely on the list asking for rows only once the count
     * is above zero.
     */
    private EmployeeDetails employeeDetails;

    /**
     * The planned-time group follows the contacts, and null contacts count as none; with 3
     * contacts, for example, they sit at 2, 3 and 4 and this returns 5.
     */
    int getPlannedTimeGroupPosition() {
        return employeeDetails.getContacts() == null ? GROUP_POSITION_CONTACTS_START :
                GROUP_POSITION_CONTACTS_START + employeeDetails.getContacts().length;
    }

    /**
     * With 3 contacts this gives 6 in the pro version and 5 otherwise, so without pro the
     * self-planning row takes the planned-time position.
     */
    int getSelfPlanningGroupPosition() {
        // Without the pro version there is no planned-time group (see getGroupCount).
        return getPlannedTimeGroupPosition() + (PerigonMobileApplication.getInstance().isProVersion() ? 1 : 0);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition)
    {
        // Only the planned-time group has children; every other group yields null.
        if (groupPosition == getPlannedTimeGroupPosition())
        {
            // Next Planned Times
            return employeeDetails.getPlannedTimes()[childPosition];
        }

        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition)
    {
        // Child ids are their positions, which are unique within one group.
        return childPosition;
    }

    @Override
    public int getChildrenCount(int groupPosition)
    {
        // Children exist only in the pro version, only for the planned-time group and only when
        // planned times are loaded, which also keeps getChildView away from the position that
        // belongs to self planning when not in pro.
        return groupPosition == getPlannedTimeGroupPosition() && PerigonMobileApplication.getInstance().isProVersion()
                && employeeDetails.getPlannedTimes() != null
                ? employeeDetails.getPlannedTimes().length : 0;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
    {
        Context context = parent.getContext();
        // The second line is built as the week-day/date/time range, then a status line when any
        // status applies, then the customer's three-line address.
        try
        {
            // Planned time layout
            PlannedTime plannedTime = employeeDetails.getPlannedTimes()[childPosition];
            UUID plannedTimeId = plannedTime.getPlannedTimeId();
            CharSequence addressThreeLine;
            CharSequence plannedTimeWeekDayDateTimeRange;
            plannedTimeWeekDayDateTimeRange = plannedTime.getWeekDayDateTimeRange(context);
            SpannableStringBuilder additionalInfo = new SpannableStringBuilder();
            // Cancelled and reserved come from this employee's assignment to the planned time,
            // found by planned time id and the employee's resource id, while fixed comes from the
            // planned time itself; a missing assignment just adds no status.
            PlannedTime_Resource plannedTime_resource = employeeDetails.getPlannedTimeResource(plannedTimeId, employeeDetails.getResourceId());
            if (plannedTime_resource != null) {
                if (plannedTime_resource.getCancelled() != null) {
                    PlannedTime_Resource.addCancelledStatusText(context, additionalInfo);
                }
                if (plannedTime_resource.getReserved() != null) {
                    PlannedTime_Resource.addReservedStatusText(context, additionalInfo);
                }
            }
            if (plannedTime.getFixed() != null) {
                PlannedTime_Resource.addFixedStatusText(context, additionalInfo);
            }
            // The status line is appended only when at least one status text was written, so rows
            // without a status get no blank line.
            if (additionalInfo.length() > 0) {
                plannedTimeWeekDayDateTimeRange = TextUtils.concat(plannedTimeWeekDayDateTimeRange, System.lineSeparator(), additionalInfo);
            }

            // Without a customer address the row shows only the time range and any statuses.
            Address customerAddress = employeeDetails.GetCustomerAddressForPlannedTimeId(plannedTimeId);
            if (customerAddress != null)
                addressThreeLine = TextUtils.concat(plannedTimeWeekDayDateTimeRange, System.lineSeparator(), customerAddress.getAddressThreeLine());
            else
                addressThreeLine = plannedTimeWeekDayDateTimeRange;
            // The planned time's name is the first line.
            return ListItemFactory.getTwoLineListItem(context, plannedTime.getName(), addressThreeLine, convertView);
        }
        catch (Exception ex)
        {
            // Any exception while building the row is logged and an empty view is returned so the
            // list keeps drawing.
            LogT.e(ex);
            return ListItemFactory.getEmptyView(context);
        }
    }

    @Override
    public Object getGroup(int groupPosition)
    {
        // Returns the address, the id string or the contact at that position; every position past
        // the contacts, the self-planning row included, gets the planned-times array.
        if (groupPosition == GROUP_POSITION_ADDRESS)
        {
            return employeeDetails.getAddress();
        }
        else if (groupPosition == GROUP_POSITION_RES)
        {
            return employeeDetails.getResId();
        }
        else
        {
            // Contacts
            if (employeeDetails.getContacts() != null)
            {
                // The offset from GROUP_POSITION_CONTACTS_START is the contact index, and a
                // position past the last contact falls through to the planned times.
                if (groupPosition - GROUP_POSITION_CONTACTS_START < employeeDetails.getContacts().length)
                {
                    return employeeDetails.getContacts()[groupPosition - GROUP_POSITION_CONTACTS_START];
                }
            }
        }
        return employeeDetails.getPlannedTimes();
    }

    @Override
    public int getGroupCount()
    {
        // No data yet means an empty list.
        if (employeeDetails == null) {
            return 0;
        }

        // Count is the 2 fixed rows plus the contacts, plus 1 planned-time group in pro and 1
        // self-planning row when shown; 3 contacts, pro and self planning shown give 2 + 3 + 1 + 1
        // = 7.
        int result;
        if (employeeDetails.getContacts() == null) {
            result = GROUP_POSITION_CONTACTS_START + 0;
        } else {
            result = GROUP_POSITION_CONTACTS_START + employeeDetails.getContacts().length;
        }
        // NextPlannedTimes
        if (PerigonMobileApplication.getInstance().isProVersion()) {
            result++;
        }

        // Self planning
        if (showSelfPlanningNavigationItem()) {
            result++;
        }
        return result;
    }

    @Override
    public long getGroupId(int groupPosition)
    {
        return groupPosition;
    }

    @Override
    public int getGroupTypeCount()
    {
        // Must match the number of distinct GROUP_TYPE values returned by getGroupType.
        return 3;
    }

    @Override
    public int getGroupType(int groupPosition)
    {
        // Each type here must match the kind of view getGroupView builds for the same position,
        // because the list hands back a recycled convertView only to rows of the same type.
        if (groupPosition == GROUP_POSITION_ADDRESS)
        {
            // Personal data switches the first row between the address with an image and a plain
            // two-line name row.
            if (employeeDetails.getContainsPersonalData()) {
                return GROUP_TYPE_TWO_LINE_LIST_ITEM_WITH_IMAGE_RIGHT;
            } else {
                return GROUP_TYPE_TWO_LINE_LIST_ITEM;
            }
        }
        else if (groupPosition == GROUP_POSITION_RES)
        {
            return GROUP_TYPE_TWO_LINE_LIST_ITEM;
        }
        else
        {
            // Contacts
            if (employeeDetails.getContacts() != null && groupPosition < getPlannedTimeGroupPosition())
            {
                // Positions from 2 up to just before the planned-time group are contacts, all
                // shown with an image on the right.
                return GROUP_TYPE_TWO_LINE_LIST_ITEM_WITH_IMAGE_RIGHT;
            }
        }

        // Checked after the contacts; in the non-pro version the self-planning and planned-time
        // positions coincide, so that row is always one-line there.
        if (getSelfPlanningGroupPosition() == groupPosition) {
            return GROUP_TYPE_ONE_LINE_LIST_ITEM;
        }

        // NextPlannedTimes
        return GROUP_TYPE_TWO_LINE_LIST_ITEM;
    }

    @Override
    public boolean hasStableIds()
    {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
    {
        Context context = parent.getContext();
        try
        {
            if (groupPosition == GROUP_POSITION_ADDRESS)
            {
                // With personal data the row shows the three-line address and a location image,
                // otherwise only the full name; a missing address leaves the second line null.
                if (employeeDetails.getContainsPersonalData()) {
                    return ListItemFactory.getTwoLineListItemWithImageRight(context, context.getText(R.string.LabelAddress),
                            employeeDetails.getAddress() != null ? (employeeDetails.getAddress().getAddressThreeLine()) : null,
                            R.drawable.location, convertView);
                } else {
                    return ListItemFactory.getTwoLineListItem(context, context.getText(R.string.LabelName),
                            employeeDetails.getAddress() != null ? (employeeDetails.getAddress().getFullName()) : null,
                            convertView);
                }
            }
            else if (groupPosition == GROUP_POSITION_RES)
            {
                // The employee id is shown as "-" when the authenticated configuration marks it
                // confidential.
                String empId = PerigonMobileApplication.getInstance().getAuthenticationResult().getConfiguration().getIsEmployeeIdConfidential()
                        ? "-"
                        : employeeDetails.getResId();
                return ListItemFactory.getTwoLineListItem(context, context.getText(R.string.LabelEmployeeId), empId);
            }
            else if (groupPosition == getSelfPlanningGroupPosition() && showSelfPlanningNavigationItem()
                    && PerigonMobileApplication.getInstance().getServiceUser().getResourceId() != null
                    && !PerigonMobileApplication.getInstance().getServiceUser().getResourceId().equals(employeeDetails.getResourceId())) {
                // Shown only when self planning is allowed for a different employee and the
                // logged-in service user has a resource id; if any condition fails, this position
                // falls through to the planned-times row below.
                return ListItemFactory.getOneLineListItem(context, context.getString(R.string.LabelSelfPlanning), convertView);
            } else
            {
                // Contacts
                if (employeeDetails.getContacts() != null && groupPosition < getPlannedTimeGroupPosition())
                {
                    AddressContact contact = employeeDetails.getContacts()[groupPosition - GROUP_POSITION_CONTACTS_START];
                    // A Perigon Mobile number is titled with its adjusted description and shows
                    // only the contact; any other contact is titled with its contact type and adds
                    // its description on a second line when that is not blank.
                    CharSequence groupName = contact.isPerigonMobileNumber() ?
                            contact.getDescriptionAdjusted(context) :
                            AddressContact.ContactType.getContactTypeRepresentation(context, contact);

                    CharSequence contactDetail = contact.getContact();
                    if (!contact.isPerigonMobileNumber())
                    {
                        String descriptionAdjusted = contact.getDescriptionAdjusted(context);
                        if (!StringT.isNullOrWhiteSpace(descriptionAdjusted))
                            contactDetail = TextUtils.concat(contactDetail, System.lineSeparator(), descriptionAdjusted);
                    }

                    // The right-hand image depends on the contact type.
                    return ListItemFactory.getTwoLineListItemWithImageRight(context, groupName, contactDetail,
                            AddressContact.ContactType.getContactTypeImageResourceId(context, contact), convertView);
                }

                // NextPlannedTimes
                CharSequence groupName = context.getText(R.string.LabelNextPlannedTimes);
                PlannedTime[] plannedTimes = employeeDetails.getPlannedTimes();
                // The singular label is used only for a non-null array of 0 or 1 entries, and null
                // counts as 0 with the plural label: 1 gives "1 " + singular + "...", 3 gives "3 "
                // + plural + "...", null gives "0 " + plural + "...".
                CharSequence description = TextUtils.concat(plannedTimes != null && plannedTimes.length <= 1 ?
                                (plannedTimes != null ? plannedTimes.length : 0) + " " + context.getString(R.string.LabelPlannedTimeDispo) :
                                (plannedTimes != null ? plannedTimes.length : 0) + " " + context.getString(R.string.LabelPlannedTimeDispoPlural),
                        "...");

                return ListItemFactory.getTwoLineListItem(context, groupName, description, convertView);
            }
        }
        catch (Exception ex)
        {
            // Errors are logged and the group shows an empty view, so one bad row does not stop
            // the list.
            LogT.e(ex);
            return ListItemFactory.getEmptyView(context);
        }
    }

    /**
     * True only when the user may self-plan and the shown employee has a resource id different
     * from the service user's; a null service-user resource id counts as different.
     */
    private boolean showSelfPlanningNavigationItem() {
        boolean res = false;
        PerigonMobileApplication app = PerigonMobileApplication.getInstance();
        if (app.isAllowedToSelfPlan()) {
            if (employeeDetails != null && employeeDetails.getResourceId() != null) {
                res = !employeeDetails.getResourceId().equals(app.getServiceUser().getResourceId());
            }
        }
        return res;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition)
    {
        return true;
    }

    public void setEmployeeDetails(EmployeeDetails employeeDetails)
    {
        this.employeeDetails = employeeDetails;
        // notifyDataSetChanged makes the list re-query group counts, types and views for the new
        // data.
        notifyDataSetChanged();
    }
}
