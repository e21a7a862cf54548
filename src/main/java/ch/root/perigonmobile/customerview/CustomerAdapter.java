/*
 * Supplies the rows of a customer list. It shows the sorted addresses from the current search
 * result, or the favourites when there is no result. An optional "create new customer" row
 * follows, then an optional default-customer row. buildList fills the address list from
 * CustomerData and is rerun by notifyDataSetChanged. The position helpers map row numbers onto the
 * list and the two extra rows, and getCount, getItem, getItemViewType and getView all rely on
 * them.
 */
package ch.root.perigonmobile.customerview;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.api.dto.CustomerInitialEntry;
import ch.root.perigonmobile.controller.SearchController;
import ch.root.perigonmobile.customerdata.CustomerData;
import ch.root.perigonmobile.data.entity.Address;
import ch.root.perigonmobile.data.entity.Customer;
import ch.root.perigonmobile.tools.DateHelper;
import ch.root.perigonmobile.util.ObjectUtils;
import ch.root.perigonmobile.widget.ListItemFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Objects;
import java.util.UUID;

/**
 * Encapsules the safe access to the addresses.
 *
 */
public class CustomerAdapter extends BaseAdapter
{
	/**
	 * Holds only the regular rows. The default customer's address, and internal addresses when
	 * excluded, are filtered out in buildList.
	 */
	private final ArrayList<Address> addresses = new ArrayList<>();
	private final CustomerData customerData;
    private final boolean excludeInternal;
	private final UUID _defaultCustomerAddressId;
    /**
     * A placeholder Address holding only the default customer's id. It is non-null only when the
     * default customer is to be shown.
     */
    private Address _defaultCustomerAddress;
    /**
     * Serves both as the flag for the "create new customer" row and as the item getItem returns
     * for it.
     */
    private CustomerInitialEntry _customerInitialEntry;

    /**
	 * This constructor enables to set of internal customers should be excluded
	 * from the list.
	 * 
	 * @param customerData The linked customer data.
     * @param excludeInternal is set, the addresses with AdrId 0 are removed from customer list
	 */
	public CustomerAdapter(final CustomerData customerData, final boolean excludeInternal, boolean displayDefaultCustomer)
	{
		super();
		this.customerData = customerData;
		this.excludeInternal = excludeInternal;
		// The id is stored even when the default row is not displayed, so buildList always drops
		// that address from the regular rows.
		_defaultCustomerAddressId = ObjectUtils.tryGet(customerData.getDefaultCustomer(), Customer::getAddressId);

        if (displayDefaultCustomer && _defaultCustomerAddressId != null)
        {
            _defaultCustomerAddress = new Address();
            _defaultCustomerAddress.setAddressId(_defaultCustomerAddressId);
        }

        buildList();

        if (PerigonMobileApplication.getInstance().isAllowedToCreateNewCustomer())
        {
            _customerInitialEntry = new CustomerInitialEntry();
        }
	}

	// Builds the sorted list of addresses from the search result or the favourites
	private void buildList()
	{
		addresses.clear();
		final SearchController<Address> searchController = customerData.getSearchController();

		Collection<Address> actual = null;
		// The search state picks the source list. Any state other than the three named cases
		// leaves the list empty.
		switch (searchController.getSearchState())
		{
			case RESULT_PRESENT:
				actual = searchController.getMostActualSearchResult();
				break;

			case NO_RESULT:
				actual = customerData.getFavouriteCustomerAddresses();
				break;

			case SEARCH_IN_PROGRESS:
				// While a search runs the list stays cleared and sorting is skipped, so only the
				// extra rows are shown.
				return;

			default: 
				// use default value null
				break;
		}

		if (actual != null)
		{
			for (Address item : actual)
			{
                // Skips the default customer, which is represented by its own row, and addresses
                // with AdrId 0 when excludeInternal is set.
                if (Objects.equals(item.getAddressId(), _defaultCustomerAddressId) || (excludeInternal && item.getAdrId() == 0 ))
                {
                    continue;
                }

                addresses.add(item);
			}
		}

		// Sorts by the natural ordering of Address.
		Collections.sort(addresses);
	}

    private boolean isNewCustomerPosition(int position)
    {
        // The new-customer row sits directly after the addresses; with 5 addresses it is position
        // 5.
        return (_customerInitialEntry != null) && position == addresses.size();
    }

    private boolean isDefaultCustomerPosition(int position)
    {
        // With 5 addresses the default row is position 6 when the new-customer row exists, and
        // position 5 otherwise.
        return _defaultCustomerAddress != null && (position == (addresses.size() + (_customerInitialEntry != null ? 1 : 0)));
    }

	public int getCount()
	{
		// Addresses plus one for each extra row; for example 5 + 1 + 1 = 7.
		return addresses.size() + (_customerInitialEntry != null ? 1 : 0) + (_defaultCustomerAddress == null ? 0 : 1);
	}

	public Object getItem(int position)
	{
        if (isNewCustomerPosition(position))
        {
            return _customerInitialEntry;
        }

        if (isDefaultCustomerPosition(position))
        {
            return _defaultCustomerAddress;
        }

		return addresses.get(position);
	}

    @Override
    public int getItemViewType(final int position)
    {
        // Both extra rows share view type 1, so recycled views from one suit the other, while
        // address rows use type 0.
        return isNewCustomerPosition(position) || isDefaultCustomerPosition(position)
                ? 1
                : 0;
    }

	public long getItemId(int position)
	{
		// The id is the position, so ids shift whenever buildList changes the list.
		return position;
	}

	public View getView(int position, View view, ViewGroup parent)
	{
		Context context = parent.getContext();

		// The extra rows are one-line items made italic, which relies on the returned view being a
		// TextView.
		if (isNewCustomerPosition(position))
        {
            String content = context.getText(R.string.LabelCreateNewCustomer) + "...";
            final View oneLineListItem = ListItemFactory.getOneLineListItem(context, content, view);
            ((TextView)oneLineListItem).setTypeface(Typeface.DEFAULT, Typeface.ITALIC);

            return oneLineListItem;
		}

        if (isDefaultCustomerPosition(position))
        {
            String content = context.getText(R.string.LabelNewCustomer) + "...";
            final View oneLineListItem = ListItemFactory.getOneLineListItem(context, content, view);
            ((TextView)oneLineListItem).setTypeface(Typeface.DEFAULT, Typeface.ITALIC);

            return oneLineListItem;
        }

        final Address address = addresses.get(position);
        // The birthday cake icon is shown when the corrected birth date marks a birthday;
        // otherwise -1 is passed as the image.
        boolean isBirthday = DateHelper.isBirthday(address.getBirthdateDotNetUtcCorrected());
        final int imageResId = isBirthday ? R.drawable.birthday_cake : -1;
        return ListItemFactory.getTwoLineListItemWithImageRight(context, address.getTitlePrefixFullNameId(), address.getAddressSingleLine(), imageResId, view);
    }

    @Override
    public int getViewTypeCount()
    {
        // Two types are reported only when one of the extra rows can appear, matching the values
        // from getItemViewType.
        return _defaultCustomerAddress != null || _customerInitialEntry != null ? 2 : 1;
    }

    @Override
    public void notifyDataSetChanged()
	{
		// The list is rebuilt before notifying, so the views read the new rows and count.
		buildList();
		super.notifyDataSetChanged();
	}
}
