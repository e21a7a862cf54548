/*
 * Holds the customer chosen for a work report: the customer, an optional planned time and, for the
 * default customer only, a work report group plus a typed name waiting for a group to take it.
 * Every selection path ends in selectCustomer(Customer, PlannedTime, WorkReportGroup), which keeps
 * the group only when the customer is the default customer. The display name comes from the
 * buffered name, the group's comment or the customer's address, in that order of precedence. The
 * state travels as a Parcelable, but the WorkReportData link does not, so setWorkReportData must
 * be called after restoring before any method that reads workReportData.
 */
package ch.root.perigonmobile.workreportdata;

import android.os.Parcel;
import android.os.Parcelable;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.data.entity.Address;
import ch.root.perigonmobile.data.entity.Customer;
import ch.root.perigonmobile.data.entity.PlannedTime;
import ch.root.perigonmobile.data.entity.WorkReportGroup;
import ch.root.perigonmobile.data.entity.WorkReportItem;
import ch.root.perigonmobile.tools.ParcelableT;
import ch.root.perigonmobile.tools.StringT;

public class CustomerSelection implements Parcelable
{
    // <editor-fold desc="Members">
    private String defaultCustomerNameBuffer = null;
    /**
     * Null means nothing is selected, and isCustomerSelected and most getters key off this field.
     */
    private Customer selectedCustomer;
    private PlannedTime selectedPlannedTime;
    /**
     * Kept only while the selected customer is the default customer; any selection of another
     * customer clears it.
     */
    private WorkReportGroup workReportGroupOfDefaultCustomer;

    /**
     * Supplies customer lookups and name writes; it is null after restoring from a parcel until
     * setWorkReportData is called.
     */
    private WorkReportData workReportData;
    // </editor-fold>

    // <editor-fold desc="Initialize / Dispose" defaultstate="collapsed">
    CustomerSelection(WorkReportData workReportData)
    {
        this.workReportData = workReportData;
    }

    // </editor-fold>

    // <editor-fold desc="Methods">
    boolean isInternalCustomerSelected()
    {
        // A project id of 0 marks the internal customer, the same test MissingScheduleDataLoader
        // uses to choose the roster permission.
        return selectedCustomer != null && selectedCustomer.getPrjId() == 0;
    }

    /**
     * Clears everything, whereas resetWorkReportGroupSpecificSelection keeps the customer and the
     * buffered name.
     */
    void resetSelection()
    {
        selectedPlannedTime = null;
        defaultCustomerNameBuffer = null;
        selectedCustomer = null;
        workReportGroupOfDefaultCustomer = null;
    }

    void resetWorkReportGroupSpecificSelection()
    {
        selectedPlannedTime = null;
        workReportGroupOfDefaultCustomer = null;
    }

    /**
     * The group is always cleared first, so a group left from an earlier default customer cannot
     * stay attached to a different customer.
     */
    void selectCustomer(Customer customer, PlannedTime plannedTime, WorkReportGroup workReportGroup)
    {
        selectedCustomer = customer;
        selectedPlannedTime = plannedTime;

        workReportGroupOfDefaultCustomer = null;

        if (PerigonMobileApplication.getInstance().getCustomerData().isDefaultCustomer(customer))
            workReportGroupOfDefaultCustomer = workReportGroup;
    }

    /**
     * An unknown project id clears the whole selection rather than leaving the previous customer
     * selected.
     */
    void selectCustomer(Integer projectId, WorkReportGroup workReportGroup)
    {
        Customer customer = PerigonMobileApplication.getInstance().getCustomerData().getCustomer(projectId);
        if (customer == null) {
            resetSelection();
            return;
        }
        selectCustomer(customer, null, workReportGroup);
    }

    /**
     * A buffered name is written to the group through workReportData and then dropped; if
     * setCustomerName throws, the group is already assigned but the buffer is kept.
     */
    public void setWorkReportGroupOfDefaultCustomer(WorkReportGroup workReportGroup) throws Exception
    {
        workReportGroupOfDefaultCustomer = workReportGroup;
        if (defaultCustomerNameBuffer != null)
        {
            workReportData.setCustomerName(workReportGroup, defaultCustomerNameBuffer);
            defaultCustomerNameBuffer = null;
        }
    }

    public Customer getSelectedCustomer()
    {
        return selectedCustomer;
    }

    /**
     * For the default customer, a non-blank buffer wins over the group's comment; with neither,
     * the result is null when the flag is false and the localized new-customer label when it is
     * true. Example: buffer "  " and comment "A" gives "A", because the buffer is blank after
     * trimming. Other customers get their address's full name, or "" when the address is not
     * found.
     */
    public CharSequence getSelectedCustomerName(boolean returnNewCustomerIfEmptyName)
    {
        if (!isCustomerSelected())
            return "";

        if (isDefaultCustomerSelected())
        {
            String customerName = null;
            if (workReportGroupOfDefaultCustomer != null && !StringT.isNullOrWhiteSpace(workReportGroupOfDefaultCustomer.getComment()))
                customerName = workReportGroupOfDefaultCustomer.getComment();

            if (defaultCustomerNameBuffer != null && defaultCustomerNameBuffer.trim().length() > 0)
                return defaultCustomerNameBuffer;

            // && binds tighter than ||, so a false flag returns customerName even when it is null.
            if (customerName != null && customerName.length() > 0 || !returnNewCustomerIfEmptyName)
                return customerName;

            return PerigonMobileApplication.getInstance().getResources().getText(R.string.LabelNewCustomer);
        }

        if(selectedCustomer != null)
        {
            Address address = PerigonMobileApplication.getInstance().getAddressData().getAddress(selectedCustomer.getAddressId());

            if (address != null)
                return address.getTitlePrefixFullName();
        }

        return "";
    }

    /**
     * Boxed so that "no selection" can be returned as null.
     */
    public Integer getSelectedCustomerProjectId()
    {
        if (selectedCustomer == null)
            return null;

        return selectedCustomer.getPrjId();
    }

    public PlannedTime getSelectedPlannedTime()
    {
        return selectedPlannedTime;
    }

    public WorkReportGroup getWorkReportGroupOfDefaultCustomer()
    {
        return workReportGroupOfDefaultCustomer;
    }

    /**
     * Passing false makes getSelectedCustomerName return null instead of the label, so this is
     * true only when the default customer is selected and neither the buffer nor the group comment
     * yields a name.
     */
    public boolean isCustomerNameInputRequired()
    {
        return isDefaultCustomerSelected() && getSelectedCustomerName(false) == null;
    }

    public boolean isCustomerSelected()
    {
        return selectedCustomer != null;
    }

    public boolean isDefaultCustomerSelected()
    {
        return PerigonMobileApplication.getInstance().getCustomerData().isDefaultCustomer(selectedCustomer);
    }

    public boolean isExternalCustomerSelected()
    {
        return selectedCustomer != null && selectedCustomer.isExternalCustomer();
    }

    /**
     * Registers the address and customer in the application's data stores first, so later lookups
     * such as the address in getSelectedCustomerName find them; a null argument leaves the current
     * selection unchanged.
     */
    public void selectCustomer(Address address, Customer customer)
    {
        if (address == null || customer == null)
            return;

        PerigonMobileApplication.getInstance().getAddressData().addAddress(address);
        PerigonMobileApplication.getInstance().getCustomerData().addCustomer(customer);
        selectCustomer(customer, null, null);
    }

    /**
     * The default-customer path never carries a group; when workReportData finds no customer for
     * the planned time, the previous selection stays as it was.
     */
    public void selectCustomer(PlannedTime plannedTime, boolean useDefaultCustomer)
    {
        if (useDefaultCustomer)
        {
            selectCustomer(PerigonMobileApplication.getInstance().getCustomerData().getDefaultCustomer(), plannedTime, null);
        }
        else
        {
            Customer customer = workReportData.getCustomer(plannedTime);

            if (customer != null)
                selectCustomer(customer, plannedTime, null);
        }
    }

    /**
     * Selecting clears the selection, Append picks the customer of the most recent work report,
     * and the three insert positions take the row's project and planned time, passing the row's
     * group only when that project is the default customer.
     */
    public void selectCustomerAccordingToCreatePosition(WorkReportCreatePositionMaster createPositionMaster)
    {
        switch(createPositionMaster.getCreatePosition())
        {
            case Selecting:
                resetSelection();
                break;
            case Append:
                selectCustomerOfMostActualWorkReport();
                break;
            case InsertAfterGroup:
            case InsertBeforeGroup:
            case InsertInsideGroup:

                if (createPositionMaster.getRowData().getProjectId() == null)
                {
                    resetSelection();
                }
                else
                {
                    WorkReportGroupRowData rowData = createPositionMaster.getRowData();

                    WorkReportGroup workReportGroup =
                            PerigonMobileApplication.getInstance().getCustomerData().isDefaultCustomer(rowData.getProjectId())
                                    ? rowData.getWorkReportGroup() : null;

                    selectCustomer(workReportData.getCustomer(rowData.getProjectId()), rowData.getPlannedTime(), workReportGroup);
                }

                break;
        }
    }

    /**
     * The error message is formatted with project id 0, the id of the internal customer.
     */
    public void selectCustomerInternal() throws Exception
    {
        Customer customer = workReportData.getCustomerInternal();

        if(customer == null)
            throw new Exception(String.format(PerigonMobileApplication.getInstance().getString(R.string.ErrorCustomerNotFound), 0));

        selectCustomer(customer, null, null);
    }

    /**
     * Does nothing when a customer is already selected, so Append keeps an existing choice; the
     * planned time and group are looked up by the ids stored on the newest item.
     */
    public void selectCustomerOfMostActualWorkReport()
    {
        if (selectedCustomer != null)
            return;

        WorkReportItem mostActualWorkReportItem = workReportData.getMostActualWorkReportItem();

        if (mostActualWorkReportItem == null || mostActualWorkReportItem.getProjectId() == null)
            return;

        WorkReportDataMaster workReportDataMaster = workReportData.getDataMaster();
        PlannedTime plannedTime = PerigonMobileApplication.getInstance().getScheduleData().getPlannedTime(mostActualWorkReportItem.getPlannedTimeId());
        WorkReportGroup workReportGroup = workReportDataMaster.getWorkReportGroups().get(mostActualWorkReportItem.getWorkReportGroupId());

        Customer customer = PerigonMobileApplication.getInstance().getCustomerData().getCustomer(mostActualWorkReportItem.getProjectId());

        if (customer != null)
            selectCustomer(customer, plannedTime, workReportGroup);
    }

    /**
     * Holds a name typed for the default customer until setWorkReportGroupOfDefaultCustomer
     * supplies a group to store it on.
     */
    public void setDefaultCustomerNameBuffer(String customerName)
    {
        defaultCustomerNameBuffer = customerName;
    }

    public void setWorkReportData(WorkReportData workReportData)
    {
        this.workReportData = workReportData;
    }
    // </editor-fold>

    // <editor-fold desc="Parcelable implementation" defaultstate="collapsed">
    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The field order here must match the reads in the parcel constructor exactly.
        dest.writeString(defaultCustomerNameBuffer);
        ParcelableT.writeParcelable(dest, selectedCustomer, flags);
        ParcelableT.writeParcelable(dest, selectedPlannedTime, flags);
        ParcelableT.writeParcelable(dest, workReportGroupOfDefaultCustomer, flags);
    }

    CustomerSelection(Parcel source)
    {
        defaultCustomerNameBuffer = source.readString();
        selectedCustomer = ParcelableT.readParcelable(source, Customer.class.getClassLoader());
        selectedPlannedTime = ParcelableT.readParcelable(source, PlannedTime.class.getClassLoader());
        workReportGroupOfDefaultCustomer = ParcelableT.readParcelable(source, WorkReportGroup.class.getClassLoader());
        // The WorkReportData reference is not parcelled.
        workReportData = null;
    }

    public static final Creator<CustomerSelection> CREATOR = new Creator<CustomerSelection>()
    {
        @Override
        public CustomerSelection createFromParcel(Parcel in)
        {
            return new CustomerSelection(in);
        }

        @Override
        public CustomerSelection[] newArray(int size)
        {
            return new CustomerSelection[size];
        }
    };

    // </editor-fold>
}
