/*
 * Backs an expandable list of days. Each group is one day counted from ScheduleData's display
 * start, and each child is a planned time from that day's ScheduleDataBundle in its ordered list.
 * Every call reads ScheduleData from the application singleton, so the adapter caches nothing and
 * its counts follow the data as it changes. Group views show each day's loading, loaded and
 * invalidated state. Child views fill a reused row with time, name, address or calculation type,
 * other employees, status text and a row of symbol icons, one of which opens a notes dialog.
 */
package ch.root.perigonmobile.scheduleview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.addressdata.AddressData;
import ch.root.perigonmobile.data.entity.Address;
import ch.root.perigonmobile.data.entity.Customer;
import ch.root.perigonmobile.data.entity.DispoSymbol;
import ch.root.perigonmobile.data.entity.PlannedTime;
import ch.root.perigonmobile.data.entity.PlannedTime_Resource;
import ch.root.perigonmobile.data.entity.Resource;
import ch.root.perigonmobile.scheduledata.ScheduleData;
import ch.root.perigonmobile.scheduledata.ScheduleDataBundle;
import ch.root.perigonmobile.tools.DateHelper;
import ch.root.perigonmobile.tools.DialogHelper;
import ch.root.perigonmobile.tools.StringT;
import ch.root.perigonmobile.tools.ViewUtilities;
import ch.root.perigonmobile.tools.image.ImageT;
import ch.root.perigonmobile.widget.FlowLayout;
import ch.root.perigonmobile.widget.ListItemFactory;
import ch.root.perigonmobile.widget.ViewFactory;

import java.util.Date;
import java.util.List;
import java.util.UUID;

public class ScheduleAdapter extends BaseExpandableListAdapter {

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns null when the day has no bundle. childPosition must be below the size reported
        // by getChildrenCount.
        Date day = (Date) this.getGroup(groupPosition);

        ScheduleData scheduleData = PerigonMobileApplication.getInstance().getScheduleData();
        ScheduleDataBundle scheduleDataBundle = scheduleData.getScheduleDataBundle(day, true);
        if (scheduleDataBundle == null)
            return null;

        return scheduleDataBundle.getPlannedTimesOrdered().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are positions and only unique within their group, so hasStableIds returns
        // false.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        Date day = (Date) this.getGroup(groupPosition);

        ScheduleData scheduleData = PerigonMobileApplication.getInstance().getScheduleData();
        ScheduleDataBundle scheduleDataBundle = scheduleData.getScheduleDataBundle(day, true);

        Context context = parent.getContext();

        // A day without a bundle yields an empty placeholder row.
        if (scheduleDataBundle == null)
            return ListItemFactory.getEmptyView(context);

        List<PlannedTime> plannedTimesOrderedPerCategory = scheduleDataBundle.getPlannedTimesOrdered();

        PlannedTime plannedTime = plannedTimesOrderedPerCategory.get(childPosition);

        View returnView;
        // With a single child type, any recycled view is a plannedtimelistitem row. Every part of
        // the row that changes per item must therefore be reset below, such as the employee line,
        // the marker and the symbols.
        if (convertView == null) {
            returnView = View.inflate(context, R.layout.plannedtimelistitem, null);
        } else {
            returnView = convertView;
        }

        ImageView markerImageView = returnView.findViewById(R.id.marker);
        TextView timeTextView = returnView.findViewById(R.id.TimeTextView);
        TextView plannedTimeNameTextView = returnView.findViewById(R.id.PlannedTimeNameTextView);
        TextView addressTextView = returnView.findViewById(R.id.AddressTextView);
        TextView employeeTextView = returnView.findViewById(R.id.EmployeeTextView);
        // Hidden by default and shown only for dispo entries with other employees, so a reused row
        // does not keep stale names.
        employeeTextView.setVisibility(View.GONE);
        TextView statusTextView = returnView.findViewById(R.id.StatusTextView);

        // Clock
        timeTextView.setText(plannedTime.getTimeRange(context, day));

        // Name planned time
        plannedTimeNameTextView.setText(plannedTime.getName());

        // Customer
        Customer customer = scheduleDataBundle.getCustomer(plannedTime.getPlannedTimeId());
        Address address = null;
        Resource resource = null; // resource of the customer, not necessarily of current user!
        if(customer != null) {
            // Address
            address = scheduleDataBundle.getAddress(customer.getAddressId());
            // Resource
            resource = scheduleDataBundle.getResource(customer.getResourceId());
        }

        // Place of action address of the task, if any
        UUID placeOfActionAddressId = scheduleData.getTask(scheduleData.getTaskSchedule(plannedTime.getTaskScheduleId()).getTaskId()).getTaskPlaceOfActionAddressId();
        Address placeOfActionAddress = null;
        if(placeOfActionAddressId != null){
            placeOfActionAddress = PerigonMobileApplication.getInstance().getAddressData().getAddress(placeOfActionAddressId);
        }

        // Address or dispo
        if (plannedTime.getIsDispo()) {
            // The dispo address line has four cases. A customer without an address shows the
            // customer's resource token, if any, above a placeholder. Address plus place of action
            // shows a combined line, and an address alone shows two lines. With no customer at all
            // (address is then null too), a no-customer label is shown.
            if (address == null && customer != null) {
                addressTextView.setText(TextUtils.concat(resource != null ? (resource.getToken() + StringT.NL) : "",
                        context.getText(R.string.LabelNoAddressPlaceHolder)));
            }
            else if(address != null && placeOfActionAddress != null){
                addressTextView.setText(AddressData.getAddressAndPlaceOfActionAddressLine(address, placeOfActionAddress, context));
            }
            else if(address != null && placeOfActionAddress == null){
                addressTextView.setText(address.getAddressTwoLine());
            }
            else {
                addressTextView.setText(context.getText(R.string.LabelNoCustomer));
            }

            PerigonMobileApplication application = PerigonMobileApplication.getInstance();

            ScheduleData sd = application.getScheduleData();

            String otherEmployeeNames = sd.getEmployeeNames(plannedTime.getPlannedTimeId());

            // Only a non-empty list of other employee names makes the employee line visible.
            if (otherEmployeeNames.length() > 0) {
                employeeTextView.setText(context.getText(R.string.LabelMoreEmployees) + ": " + otherEmployeeNames);
                employeeTextView.setVisibility(View.VISIBLE);
            }
            // Clears the marker so a row reused from a non-dispo entry loses its colored marker.
            markerImageView.setImageDrawable(null);
        } else {
            // A non-dispo entry shows its calculation type instead of an address and gets a
            // colored marker.
            addressTextView.setText(plannedTime.getCalculationType().getTextId());

            // mutate() gives this row its own drawable state, so setting the color does not
            // recolor other rows that use the same resource.
            GradientDrawable shape = (GradientDrawable) context.getResources().getDrawable(R.drawable.rectangle_marker).mutate();
            shape.setColor(plannedTime.getForeColor());
            markerImageView.setImageDrawable(shape);
        }

        SpannableStringBuilder ssb = new SpannableStringBuilder();

        // Add special status (planned time cancelled or reserved, fixed, etc.)
        UUID serviceUserResourceId = null;
        // The resource id stays null without a service user and is passed to isCancelled and
        // isReserved as is.
        if (PerigonMobileApplication.getInstance().getServiceUser() != null) {
            serviceUserResourceId = PerigonMobileApplication.getInstance().getServiceUser().getResourceId();
        }
        if (scheduleDataBundle.isCancelled(plannedTime.getPlannedTimeId(), serviceUserResourceId))
            PlannedTime_Resource.addCancelledStatusText(context, ssb);
        if (scheduleDataBundle.isReserved(plannedTime.getPlannedTimeId(), serviceUserResourceId))
            PlannedTime_Resource.addReservedStatusText(context, ssb);

        // Any non-null fixed value adds the fixed status, whatever the value is.
        if (plannedTime.getFixed() != null)
            PlannedTime_Resource.addFixedStatusText(context, ssb);

        // Show status
        if (ssb.length() > 0) {
            statusTextView.setText(ssb, TextView.BufferType.SPANNABLE);
            statusTextView.setVisibility(View.VISIBLE);
        } else {
            statusTextView.setVisibility(View.GONE);
        }

        // Symbols
        FlowLayout symbolsFlowLayout = returnView.findViewById(R.id.symbols_flow_layout);
        // Removes icons left over from a reused row before the new ones are added.
        symbolsFlowLayout.removeAllViews();
        // Each icon is a 32 dp square, converted to pixels for this context.
        int symbolSizeInPixel = ViewUtilities.transformDpToPixel(context, 32);
        int symbolsCount = 0;

        // Shown when the planned time has notes or the customer's resource has a non-blank
        // employee note. The tag carries the planned time, so the click handler reads the row's
        // current item.
        if (plannedTime.getHasNotes() || (resource != null && !StringT.isNullOrWhiteSpace(resource.getEmployeeNote()))) {
            ImageView infoImageView = new ImageView(context);
            infoImageView.setImageResource(R.drawable.info);
            infoImageView.setTag(plannedTime);
            infoImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v == null)
                        return;

                    Object tag = v.getTag();
                    if (tag == null || !(tag instanceof PlannedTime)) {
                        return;
                    }

                    PlannedTime plannedTime = (PlannedTime) tag;
                    // The click looks up the bundle again by planned time id, so the dialog
                    // reflects the data at click time rather than at bind time.
                    ScheduleDataBundle scheduleDataBundle = PerigonMobileApplication.getInstance().getScheduleData().getScheduleDataBundle(plannedTime.getPlannedTimeId());
                    Customer customer = scheduleDataBundle.getCustomer(plannedTime.getPlannedTimeId());
                    Resource resource = null;
                    if (customer != null) {
                        resource = scheduleDataBundle.getResource(customer.getResourceId());
                    }
                    CharSequence text = plannedTime.getNotes();
                    if (resource != null && !StringT.isNullOrWhiteSpace(resource.getEmployeeNote()))
                        text = TextUtils.concat(resource.getEmployeeNote(), StringT.NL, text);

                    // The restriction applies when the configuration flag is on, unless a customer
                    // exists and the entry is either not dispo or grants care-data access for the
                    // customer's address. Example: flag on, dispo entry, customer without access
                    // gives restricted, and the text is replaced. Flag on, non-dispo entry with a
                    // customer gives not restricted.
                    boolean customerCareDataRestrictionActive = PerigonMobileApplication.getInstance().getAuthenticationResult().getConfiguration().isCustomerCareDataRestrictionActive() && !(customer != null && (!plannedTime.getIsDispo() || ScheduleData.canAccessCustomerCareData(customer.getAddressId())));
                    if (customerCareDataRestrictionActive) {
                        text = ScheduleData.getInfoCustomerCareDataRestrictionActive();
                    }

                    DialogHelper.showInformationDialog(v.getContext(), text);
                }
            });
            FlowLayout.LayoutParams symbolLayoutParams = new FlowLayout.LayoutParams(symbolSizeInPixel, symbolSizeInPixel);
            symbolLayoutParams.horizontalSpacing = ViewFactory.getTinySpace();
            symbolsFlowLayout.addView(infoImageView, symbolLayoutParams);

            symbolsCount++;
        }

        // Adds a cake icon when DateHelper.isBirthday matches the address birthdate against the
        // planned time's start.
        if (address != null && DateHelper.isBirthday(address.getBirthdateDotNetUtcCorrected(), plannedTime.getStartDateTime())) {
            ImageView infoImageView = new ImageView(context);
            infoImageView.setImageResource(R.drawable.birthday_cake);
            FlowLayout.LayoutParams symbolLayoutParams = new FlowLayout.LayoutParams(symbolSizeInPixel, symbolSizeInPixel);
            symbolLayoutParams.horizontalSpacing = ViewFactory.getTinySpace();
            symbolsFlowLayout.addView(infoImageView, symbolLayoutParams);

            symbolsCount++;
        }

        // Adds one icon per dispo symbol the bundle returns, only when the planned time has dispo
        // symbol ids.
        if (plannedTime.getDispoSymbolIds() != null) {
            for (DispoSymbol dispoSymbol : scheduleDataBundle.getDispoSymbols(plannedTime)) {
                ImageView infoImageView = new ImageView(context);
                ImageT.setDispoSymbol(infoImageView, plannedTime, dispoSymbol);

                FlowLayout.LayoutParams symbolLayoutParams = new FlowLayout.LayoutParams(symbolSizeInPixel, symbolSizeInPixel);
                symbolLayoutParams.horizontalSpacing = ViewFactory.getTinySpace();
                symbolsFlowLayout.addView(infoImageView, symbolLayoutParams);

                symbolsCount++;
            }
        }

        RelativeLayout symbolRelativeLayout = returnView.findViewById(R.id.symbols_relative_layout);
        // The symbols area gets weight 0.3 for exactly one icon and 0.6 otherwise, including zero
        // icons. Example: info plus birthday is 2 icons, giving 0.6.
        symbolRelativeLayout.setLayoutParams(symbolsCount == 1 ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.3f) : new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.6f));

        return returnView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        Date day = (Date) this.getGroup(groupPosition);

        ScheduleDataBundle scheduleDataBundle = PerigonMobileApplication.getInstance().getScheduleData().getScheduleDataBundle(day, true);
        // A day without a bundle has no children.
        if (scheduleDataBundle == null)
            return 0;

        List<PlannedTime> plannedTimesOrderedPerCategory = scheduleDataBundle.getPlannedTimesOrdered();
        return plannedTimesOrderedPerCategory.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Group n is n days after display start; position 0 is display start itself.
        Date fromDate = PerigonMobileApplication.getInstance().getScheduleData().getDisplayStart();
        Date day = fromDate;
        if (groupPosition > 0) {
            day = DateHelper.addDaysToDate(fromDate, groupPosition);
        }
        return day;
    }

    @Override
    public int getGroupCount() {
        ScheduleData scheduleData = PerigonMobileApplication.getInstance().getScheduleData();
        // The count is inclusive: start and end on the same day give 1 group, and Monday to Sunday
        // (difference 6) gives 7.
        return DateHelper.getDayDifference(scheduleData.getDisplayStart(), scheduleData.getDisplayEnd()) + 1;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {
        // A new ScheduleGroupListItem is built on every call and convertView is ignored. While the
        // day is loading, the item count is passed as -1 instead of counting children. Returns
        // null only when the computed day is null.
        Object day = this.getGroup(groupPosition);
        if (day instanceof Date) {
            Date date = (Date) day;
            ScheduleData scheduleData = PerigonMobileApplication.getInstance().getScheduleData();
            boolean isLoading = scheduleData.isDateLoading(date);
            int itemCount = isLoading ? -1 : this.getChildrenCount(groupPosition);
            return new ScheduleGroupListItem(parent.getContext(), isLoading, scheduleData.isDateLoaded(date), scheduleData.isDateInvalidated(date), date, itemCount);
        }

        return null;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public int getChildTypeCount() {
        // One child type means ListView hands back any recycled child row for reuse in
        // getChildView.
        return 1;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        return 0;
    }

}
