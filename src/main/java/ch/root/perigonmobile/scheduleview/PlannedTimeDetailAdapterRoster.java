/*
 * Backs an expandable list of one planned time's details in roster mode with five fixed groups:
 * planned time, name, notes, employees and products. The groups are ordered by their constant
 * values, so employees (3) come before products (4). Only the products group has children, one
 * two-line row per product showing its display name and unit. The employees group shows just the
 * first employee's name in its header. Every method returns null, zero or an empty view until
 * setPlannedTimeDetails has bound details.
 */
package ch.root.perigonmobile.scheduleview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.data.entity.Address;
import ch.root.perigonmobile.data.entity.Employee;
import ch.root.perigonmobile.data.entity.Product;
import ch.root.perigonmobile.data.entity.Resource;
import ch.root.perigonmobile.scheduledata.PlannedTimeDetails;
import ch.root.perigonmobile.tools.log.LogT;
import ch.root.perigonmobile.widget.ListItemFactory;

/**
 * Adapter for a listing a planned time detail.
 */
public class PlannedTimeDetailAdapterRoster extends PlannedTimeDetailAdapter
{
	// Ordered list of group types and the displayed orders
	private static final int GROUP_PLANNED_TIME = 0;
	private static final int GROUP_NAME = 1;
	private static final int GROUP_NOTES = 2;
	public static final int GROUP_PRODUCTS = 4;
	/**
	 * Group order follows these values, not the order in which they are declared.
	 */
	public static final int GROUP_EMPLOYEES = 3;

	/*********************************************** Methods ************************************************/

	@Override
	public Object getChild(int groupPosition, int childPosition)
	{
		if (plannedTimeDetails == null)
		{
			return null;
		}

		// Products is the only group with children; every other position returns null.
		switch (groupPosition)
		{
			case GROUP_PRODUCTS:
			{
				if (plannedTimeDetails.getProducts() != null)
				{
					return plannedTimeDetails.getProducts()[childPosition];
				}
				break;
			}
		}

		return null;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition)
	{
		return childPosition;
	}

	@Override
	public int getChildrenCount(int groupPosition)
	{
		if (plannedTimeDetails == null)
		{
			return 0;
		}

		switch (groupPosition)
		{
			case GROUP_PRODUCTS:
			{
				if (plannedTimeDetails.getProducts() != null)
				{
					return plannedTimeDetails.getProducts().length;
				}
				break;
			}
		}

		return 0;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
	{
		Context context = parent.getContext();
		String displayText;

		try
		{
			switch (groupPosition)
			{
				case GROUP_PRODUCTS:
				{
					Product product = plannedTimeDetails.getProducts()[childPosition];
					displayText = "";
					String secondaryText = "";

					// A null product entry still gets a row, with empty text.
					if (product != null)
					{
						displayText = product.getDisplayName();
						secondaryText = product.getUnit();
					}

					return ListItemFactory.getTwoLineListItem(context, displayText, secondaryText, convertView);
				}

				default:
				{
					// Groups other than products have no children, so reaching this point is
					// logged and answered with an empty view.
					throw new Exception();
				}
			}
		}
		catch (Exception e)
		{
			LogT.e(e);
			return ListItemFactory.getEmptyView(context);
		}
	}

	@Override
	public Object getGroup(int groupPosition)
	{
		if (plannedTimeDetails == null)
		{
			return null;
		}

		switch (groupPosition)
		{
			case GROUP_EMPLOYEES:
			{
				return plannedTimeDetails.getEmployees();
			}

			case GROUP_PRODUCTS:
			{
				return plannedTimeDetails.getProducts();
			}
		}

		return null;
	}

	@Override
	public long getGroupId(int groupPosition)
	{
		return groupPosition;
	}

	@Override
	public int getGroupCount()
	{
		if (plannedTimeDetails == null)
		{
			return 0;
		}

		// Once details are bound there are always five groups, 0 to 4; unlike the dispo adapter,
		// no group is hidden here.
		int count = GROUP_PRODUCTS + 1;

		return count;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
	{
		Context context = parent.getContext();

		try
		{
			switch (groupPosition)
			{
				case GROUP_PLANNED_TIME:
				{
					return getTimeView(groupPosition, convertView, context);
				}

				case GROUP_NOTES:
				{
					return getNotesView(groupPosition, convertView, context);
				}

				case GROUP_NAME:
				{
					return getNameView(groupPosition, convertView, context);
				}

				case GROUP_EMPLOYEES:
				{
					CharSequence text = context.getText(R.string.LabelEmployee);
					String personName = "";
					Employee employee = null;

					// Only the first employee is shown. An empty array leaves the name blank, and
					// a null array throws, which the catch turns into an empty view.
					if (plannedTimeDetails.getEmployees().length > 0)
					{
						employee = plannedTimeDetails.getEmployees()[0];
					}

					if (employee != null)
					{
						// The name comes from the address if one is found, otherwise from the
						// resource token.
						Address address = plannedTimeDetails.getAddressById(employee.getAddressId());

						if (address == null)
						{
							Resource resource = plannedTimeDetails.getResourceById(employee.getResourceId());
							if (resource != null)
							{
								personName = resource.getToken();
							}
						}
						else
						{
							personName = address.getTitlePrefixFullName();
						}
					}

					return ListItemFactory.getTwoLineListItem(context, text, personName, convertView);
				}

				case GROUP_PRODUCTS:
				{
					return getProductGroupView(groupPosition, convertView, context);
				}

				default:
				{
					throw new Exception();
				}
			}
		}
		catch (Exception e)
		{
			LogT.e(e);
			return ListItemFactory.getEmptyView(context);
		}
	}

	@Override
	public boolean hasStableIds()
	{
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition)
	{
		return true;
	}

	/**
	 * Sets the planned time details this adapter is bound to. Only call if changing from one planned time detail to a different one.
	 *
	 * @param plannedTimeDetails to bind
	 */
	@Override
	public void setPlannedTimeDetails(PlannedTimeDetails plannedTimeDetails)
	{
		// Replaces the binding without comparing it to the old one and refreshes the whole list.
		this.plannedTimeDetails = plannedTimeDetails;
		notifyDataSetChanged();
	}
}
