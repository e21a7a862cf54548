/*
 * Backs an expandable list of one planned time's details in dispo mode, with groups for customer,
 * planned time, place of action, name, notes, care plan tasks, products and employees, in that
 * order. Every adapter call first turns the visible group position into one of the group constants
 * through getGroupNumber. That method skips the place-of-action group when there is no
 * place-of-action address, and the care plan group when the user may not read care plans.
 * getGroupCount drops the same groups, so the two must change together. Nothing is listed until
 * setCarePlanTasks has supplied a list, because isAllDataAvailable demands it as well as the
 * parent's data.
 */
package ch.root.perigonmobile.scheduleview;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.data.entity.Address;
import ch.root.perigonmobile.data.entity.CarePlanTask;
import ch.root.perigonmobile.data.entity.Employee;
import ch.root.perigonmobile.data.entity.PlannedTime_Resource;
import ch.root.perigonmobile.data.entity.Resource;
import ch.root.perigonmobile.tools.StringT;
import ch.root.perigonmobile.tools.log.LogT;
import ch.root.perigonmobile.widget.ListItemFactory;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.UUID;

/**
 * Adapter for a listing a planned time detail.
 */
public class PlannedTimeDetailAdapterDispo extends PlannedTimeDetailAdapter
{
	// Ordered list of group types and the displayed orders
	public static final int GROUP_CUSTOMER = 0;
	private static final int GROUP_PLANNED_TIME = 1;
	public static final int GROUP_LOCATION = 2;
	private static final int GROUP_NAME = 3;
	private static final int GROUP_NOTES = 4;
	public static final int GROUP_CAREPLANTASK = 5;
	public static final int GROUP_PRODUCTS = 6;
	public static final int GROUP_EMPLOYEES = 7;

	/**
	 * Stays null until setCarePlanTasks runs; after that it is a sorted private copy and never
	 * null, so isAllDataAvailable can treat null as not yet loaded.
	 */
	private ArrayList<CarePlanTask> _carePlanTasks = null; // List this instance was last bound to

	/*********************************************** Methods ************************************************/

	private int getGroupNumber(int groupPosition)
	{
		// Moves the visible position past each hidden group. The second test sees the already
		// shifted value: with no address and no care plan right, position 4 becomes 5 and then 6
		// (products), and position 5 ends as 7 (employees).
		if (groupPosition >= GROUP_LOCATION && getPlaceOfActionAddressId() == null)
		{
			groupPosition++;
		}
		if (groupPosition >= GROUP_CAREPLANTASK && !PerigonMobileApplication.getInstance().isAllowedToReadCaragonCarePlan())
		{
			groupPosition++;
		}
		return groupPosition;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition)
	{
		if (!isAllDataAvailable())
		{
			return null;
		}

		// Only the care plan, product and employee groups have children; any other group yields
		// null.
		switch (getGroupNumber(groupPosition))
		{
			case GROUP_CAREPLANTASK:
			{
				return _carePlanTasks.get(childPosition);
			}

			case GROUP_PRODUCTS:
			{
				if (plannedTimeDetails.getProducts() != null)
				{
					return plannedTimeDetails.getProducts()[childPosition];
				}
				break;
			}

			case GROUP_EMPLOYEES:
			{
				// Employee children are handed out only when the planned time is marked dispo;
				// otherwise this falls through to null.
				if (plannedTimeDetails.getPlannedTime().getIsDispo())
				{
					if (plannedTimeDetails.getEmployees() != null)
					{
						return plannedTimeDetails.getEmployees()[childPosition];
					}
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
	public int getChildType(int groupPosition, int childPosition)
	{
		// Care plan tasks use one-line rows, while products and employees use two-line rows, so
		// they get separate types for view recycling; every other group shares type 3.
		switch (getGroupNumber(groupPosition))
		{
			case GROUP_CAREPLANTASK:
			{
				return 1;
			}

			case GROUP_PRODUCTS:
			case GROUP_EMPLOYEES:
			{
				return 2;
			}

			default:
			{
				return 3;
			}
		}
	}

	@Override
	public int getChildTypeCount()
	{
		return 3;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
	{
		Context context = parent.getContext();
		String displayText = "";

		try
		{
			switch (getGroupNumber(groupPosition))
			{
				case GROUP_CAREPLANTASK:
				{
					CarePlanTask carePlanTask = _carePlanTasks.get(childPosition);
					if (carePlanTask != null)
					{
						displayText = carePlanTask.getName();
					}
					return ListItemFactory.getOneLineListItem(context, displayText, convertView);
				}

				case GROUP_EMPLOYEES:
				{
					Employee employee = plannedTimeDetails.getEmployees()[childPosition];

					// The name comes from the employee's address when one is found, otherwise from
					// the resource token; with neither, the row text stays empty.
					Address address = plannedTimeDetails.getAddressById(employee.getAddressId());

					if (address == null)
					{
						Resource resource = plannedTimeDetails.getResourceById(employee.getResourceId());
						if (resource != null)
						{
							displayText = resource.getToken();
						}
					}
					else
					{
						displayText = address.getTitlePrefixFullName();
					}

					SpannableStringBuilder secondaryText = new SpannableStringBuilder();

					// Cancelled and reserved markers go on the second line only for employees with
					// a resource id, and both can appear together.
					if (employee.getResourceId() != null)
					{
						UUID resourceId = employee.getResourceId();
						if (plannedTimeDetails.isCancelled(false, resourceId))
						{
							PlannedTime_Resource.addCancelledStatusText(context, secondaryText);
						}

						if (plannedTimeDetails.isReserved(false, resourceId))
						{
							PlannedTime_Resource.addReservedStatusText(context, secondaryText);
						}
					}

					return ListItemFactory.getTwoLineListItem(context, displayText, secondaryText, convertView);
				}

				case GROUP_PRODUCTS:
				{
					return getProductChildView(childPosition, convertView, context);
				}

				default:
				{
					// Only reached for a group that has no children; the catch below logs it and
					// returns an empty view.
					throw new Exception();
				}
			}
		}
		catch (Exception e)
		{
			// Any failure while building a row, such as an index outside an array, ends here, so
			// the list still gets a view.
			LogT.e(e);
			return ListItemFactory.getEmptyView(context);
		}
	}

	@Override
	public int getChildrenCount(int groupPosition)
	{
		if (!isAllDataAvailable())
		{
			return 0;
		}

		// Null lists or arrays give zero children, as in getChild.
		switch (getGroupNumber(groupPosition))
		{
			case GROUP_CAREPLANTASK:
			{
				if (_carePlanTasks != null)
				{
					return _carePlanTasks.size();
				}
				break;
			}

			case GROUP_PRODUCTS:
			{
				if (plannedTimeDetails.getProducts() != null)
				{
					return plannedTimeDetails.getProducts().length;
				}
				break;
			}

			case GROUP_EMPLOYEES:
			{
				if (plannedTimeDetails.getEmployees() != null)
				{
					return plannedTimeDetails.getEmployees().length;
				}
				break;
			}
		}

		return 0;
	}

	@Override
	public Object getGroup(int groupPosition)
	{
		if (!isAllDataAvailable())
		{
			return null;
		}

		// The customer, care plan, employee and product groups return their backing data; the
		// remaining groups return null.
		switch (getGroupNumber(groupPosition))
		{
			case GROUP_CAREPLANTASK:
			{
				return _carePlanTasks;
			}

			case GROUP_EMPLOYEES:
			{
				return plannedTimeDetails.getEmployees();
			}
			case GROUP_CUSTOMER:
			{
				return plannedTimeDetails.getCustomer();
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
		if (!isAllDataAvailable())
		{
			return 0;
		}

		// Starts from all eight groups (constants 0 to 7) and subtracts one for each hidden group,
		// matching the skips in getGroupNumber; with both groups hidden this gives 6 positions, 0
		// to 5.
		int count = GROUP_EMPLOYEES + 1;

		if (!PerigonMobileApplication.getInstance().isAllowedToReadCaragonCarePlan())
		{
			count--;
		}

		if (getPlaceOfActionAddressId() == null)
		{
			count--;
		}

		return count;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
	{
		Context context = parent.getContext();

		try
		{
			switch (getGroupNumber(groupPosition))
			{
				case GROUP_PLANNED_TIME:
				{
					return getTimeView(groupPosition, convertView, context);
				}

				case GROUP_CUSTOMER:
				{
					CharSequence text = context.getText(R.string.LabelCustomer);
					CharSequence desc;

					// Without a customer address, the description falls back to the resource
					// token, if any, on its own line, followed by a no-address placeholder.
					Address address = plannedTimeDetails.getCustomerAddress();
					if (address == null)
					{
						desc = "";

						Resource resource = plannedTimeDetails.getCustomerResource();
						if (resource != null)
						{
							desc = resource.getToken() + StringT.NL;
						}

						desc = TextUtils.concat(desc, context.getText(R.string.LabelNoAddressPlaceHolder));
					}
					else
					{
						desc = address.getAddressThreeLine();
					}

					return ListItemFactory.getTwoLineListItem(context, text, desc, convertView);
				}

				case GROUP_LOCATION:
				{
					return getPlaceOfActionView(groupPosition, convertView, context);
				}

				case GROUP_CAREPLANTASK:
				{
					CharSequence text = context.getText(R.string.LabelCarePlanTaskPlural);
					CharSequence count;
					// A missing care plan list is counted as zero tasks.
					count = StringT.getCountOfEntriesText(context, this._carePlanTasks != null ? _carePlanTasks.size() : 0);
					return ListItemFactory.getTwoLineListItem(context, text, count, convertView);
				}

				case GROUP_PRODUCTS:
				{
					return getProductGroupView(groupPosition, convertView, context);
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
					CharSequence count;
					Employee[] employees = plannedTimeDetails.getEmployees();
					count = StringT.getCountOfEntriesText(context, employees != null ? employees.length : 0);
					return ListItemFactory.getTwoLineListItem(context, text, count, convertView);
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
	public boolean isAllDataAvailable()
	{
		// Requires both the care plan list from setCarePlanTasks and whatever the parent checks;
		// until then the group and child counts are zero.
		return _carePlanTasks != null && super.isAllDataAvailable();
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition)
	{
		return true;
	}

	/**
	 * Sets the CarePlanTasks combined with the existing PlannedTimeDetails
	 *
	 * @param carePlanTasks to bind
	 */
	public void setCarePlanTasks(ArrayList<CarePlanTask> carePlanTasks)
	{
		if (carePlanTasks != null)
		{
			// Copies the caller's list so the sort below does not reorder it. Null becomes an
			// empty list, so the field is never null after this call.
			carePlanTasks = new ArrayList<>(carePlanTasks);
		}
		if (carePlanTasks == null)
		{
			carePlanTasks = new ArrayList<>();
		}
		// Sorted by task name, which is the order in which the child rows appear.
		carePlanTasks.sort(Comparator.comparing(CarePlanTask::getName));

		_carePlanTasks = carePlanTasks;
		// Refreshes only when the parent's data is ready too; before that nothing is shown, so
		// there is nothing to refresh.
		if (isAllDataAvailable())
		{
			notifyDataSetChanged();
		}
	}
}
