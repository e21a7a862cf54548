/*
 * Maps one AddressDetails object onto five fixed expandable-list groups (address, contacts,
 * birthdate, remark and social security number), whose positions are the GROUP_ constants. Only
 * the contact group has children, one per entry of the contacts array, while every other group is
 * a single header row built through ListItemFactory. setAddressDetails replaces the data and
 * notifies the list. Until it is called with non-null details the adapter reports zero groups, so
 * the list asks for no group or child views.
 */
package ch.root.perigonmobile.addressview;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.addressdata.AddressDetails;
import ch.root.perigonmobile.data.entity.AddressContact;
import ch.root.perigonmobile.tools.DateHelper;
import ch.root.perigonmobile.tools.StringT;
import ch.root.perigonmobile.widget.ListItemFactory;

import java.util.Date;

class AddressDetailAdapter extends BaseExpandableListAdapter
{
    /**
     * Group positions double as group ids; GROUP_ADDRESS and GROUP_ADDRESSCONTACT are public
     * because AddressDetail switches on them in its click handlers.
     */
    public static final int GROUP_ADDRESS = 0;
    public static final int GROUP_ADDRESSCONTACT = 1;
    private static final int GROUP_BIRTHDATE = 2;
    private static final int GROUP_COMMENT = 3;
    private static final int GROUP_SSN = 4;

    /**
     * Null until setAddressDetails supplies data; getGroupCount turns null into an empty list.
     */
    private AddressDetails addressDetails;

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        Object result = null;

        // Only contact children exist, so for any other group the child is null.
        switch (groupPosition) {
            case GROUP_ADDRESSCONTACT: {
                result = addressDetails.getContacts()[childPosition];
            } break;
        }

        return result;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        int result = 0;

        // Every child row uses the single type 0, matching the type count of 1 in
        // getChildTypeCount.
        switch (groupPosition) {
            case GROUP_ADDRESSCONTACT: {
                result = 0;
            } break;

            default:
                result = super.getChildType(groupPosition, childPosition);
        }

        return result;
    }

    @Override
    public int getChildTypeCount() {
        return 1;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View cvIn, ViewGroup parent) {
        View view = null;
        Context context = parent.getContext();

        switch (groupPosition) {
            case GROUP_ADDRESSCONTACT: {
                AddressContact addressContact = addressDetails.getContacts()[childPosition];

                // Numbers flagged as Perigon mobile numbers are titled with their adjusted
                // description. Other contacts are titled with their contact type, and their
                // description is appended on a new line below the contact value when it is not
                // blank.
                boolean isPerigonContact = addressContact.isPerigonMobileNumber();
                CharSequence title = isPerigonContact ? addressContact.getDescriptionAdjusted(context)
                        : AddressContact.ContactType.getContactTypeRepresentation(context, addressContact);

                CharSequence description = addressContact.getContact();

                if (!isPerigonContact) {
                    String contactDescription = addressContact.getDescriptionAdjusted(context);
                    if (!StringT.isNullOrWhiteSpace(contactDescription)) {
                        description = TextUtils.concat(description, StringT.NL, contactDescription);
                    }
                }

                // The contact type also selects the image shown on the right of the row.
                view = ListItemFactory.getTwoLineListItemWithImageRight(context,
                        title,
                        description,
                        AddressContact.ContactType.getContactTypeImageResourceId(context, addressContact),
                        cvIn);
            }
            break;
        }

        return view;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        int result = 0;

        switch (groupPosition) {
            case GROUP_ADDRESSCONTACT: {
                // A null contacts array counts as zero children rather than failing.
                result = addressDetails.getContacts() != null ? addressDetails.getContacts().length : 0;
            }
        }

        return result;
    }

    @Override
    public Object getGroup(int groupPosition) {
        Object groupObject = null;

        // The four single-row groups all return the address as their group object, while the
        // contact group returns the whole contacts array.
        switch (groupPosition) {
            case GROUP_ADDRESS:
            case GROUP_SSN:
            case GROUP_BIRTHDATE:
            case GROUP_COMMENT:
                groupObject = addressDetails.getAddress();
                break;

            case GROUP_ADDRESSCONTACT:
                groupObject = addressDetails.getContacts();
                break;
        }

        return groupObject;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public int getGroupCount() {
        // All five groups are present once details exist, even when the address or contacts inside
        // are null; the rows then show empty values.
        return addressDetails == null ? 0 : 5;
    }


    @Override
    public int getGroupType(int groupPosition) {
        // Address and birthdate rows use the layout with a right-side image and get type 1, and
        // the other three text-only rows get type 0, so a convertView is only recycled between
        // rows of the same layout.
        int type = 0;

        switch (groupPosition) {
            case GROUP_ADDRESS:
            case GROUP_BIRTHDATE:
                type = 1;
                break;
        }

        return type;
    }

    @Override
    public int getGroupTypeCount() {
        return 2;
    }

    @Override
    public View getGroupView(int groupPosition, boolean expanded, View cvIn, ViewGroup parent) {
        View view = null;

        // No views are built before details are set.
        if (addressDetails == null) {
            return null;
        }

        final Context context = parent.getContext();

        switch (groupPosition) {
            case GROUP_ADDRESS: {
                view = ListItemFactory.getTwoLineListItemWithImageRight(context,
                        context.getText(R.string.LabelAddress),
                        addressDetails.getAddress() != null ? addressDetails.getAddress().getAddressFourLine() : null,
                        R.drawable.location,
                        cvIn);
            }
            break;

            case GROUP_ADDRESSCONTACT: {
                AddressContact[] contacts = addressDetails.getContacts();
                // The count shown is zero whenever hasContacts reports no contacts.
                CharSequence value = StringT.getCountOfEntriesText(context, addressDetails.hasContacts() ? contacts.length : 0);
                view = ListItemFactory.getTwoLineListItem(context,
                        context.getText(R.string.LabelContactInformation),
                        value,
                        cvIn);
            }
            break;

            case GROUP_BIRTHDATE: {
                // if today is a persons birthday, show an Icon
                int imageId = 0;
                DateHelper.isToday(DateHelper.getToday());
                Date birthdate = addressDetails.getAddress() != null ? addressDetails.getAddress().getBirthdateDotNetUtcCorrected() : null;

                // The cake icon appears only when DateHelper.isBirthday accepts the corrected
                // birthdate; otherwise image id 0 is passed, and a missing birthdate shows as an
                // empty string.
                if (DateHelper.isBirthday(birthdate)) {
                    imageId = R.drawable.birthday_cake;
                }

                view = ListItemFactory.getTwoLineListItemWithImageRight(context,
                        context.getText(R.string.LabelBirthdate),
                        birthdate == null ? "" : DateHelper.dateFormat.format(birthdate),
                        imageId,
                        cvIn);
            }
            break;

            case GROUP_COMMENT: {
                view = ListItemFactory.getTwoLineListItem(context,
                        context.getString(R.string.LabelRemark),
                        addressDetails.getAddress() != null ? addressDetails.getAddress().getComment() : null,
                        cvIn);
            }
            break;

            case GROUP_SSN: {
                view = ListItemFactory.getTwoLineListItem(context,
                        context.getText(R.string.LabelSsn),
                        addressDetails.getAddress() != null ? addressDetails.getAddress().getSSN() : null,
                        cvIn);
            }
            break;
        }

        return view;
    }

    @Override
    public boolean hasStableIds() {
        // Ids equal positions, and the group layout never changes, so each group id stays tied to
        // the same group.
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public void setAddressDetails(AddressDetails addressDetails) {
        // Replacing the details calls notifyDataSetChanged so the list rebuilds its groups,
        // including the change from zero to five groups on the first load.
        this.addressDetails = addressDetails;
        notifyDataSetChanged();
    }
}
