/*
 * Immutable row for one planned visit in a schedule list: names, address, time texts, counters,
 * availability flags, status and dispo symbols, with the planned-time id stored as the BaseItem
 * uuid. Builder collects the values in any order through chained setters and hands them to the
 * constructor in one call; fields never set stay 0, false or null. The status methods pass
 * status.value to PlannedTimeUtils, which turns it into color, text and visibility results.
 */
package ch.root.perigonmobile.vo.ui;

import ch.root.perigonmobile.util.vo.PlannedTimeUtils;

import java.util.List;
import java.util.UUID;

public class PlannedTimesItem extends BaseItem
{
	public final String name;
	public final String customerName;
	public final String address;
	public final String time;
	public final String timeTolerance;
	public final String duration;
	public final int number;
	public final int additionalEmployeeCount;
	public final boolean hasImportantInformation;
	public final boolean isKeyAvailable;
	public final boolean isMaterialAvailable;
	public final boolean isCustomerBirthday;
	public final AssignmentStatus status;
	public final String scheduleStatusDisplayText;
	public final boolean showBottomSeparator;
	public final boolean isAddressDeviation;
	/**
	 * Stored as passed without copying, so later changes to the caller's list show in this item.
	 */
	public final List<DispoSymbolItem> dispoSymbols;
	public final int scheduleStatusDisplayColor;

	/**
	 * With seven String and six boolean parameters side by side, the compiler cannot catch swapped
	 * arguments; note that isAddressDeviation comes right after address, out of field order, and
	 * the Builder's call matches that order.
	 */
	public PlannedTimesItem(UUID plannedTimeId,
	                        String name,
	                        String customerName,
	                        String address,
							boolean isAddressDeviation,
	                        String time,
	                        String timeTolerance,
	                        String duration,
	                        int number,
	                        int additionalEmployeeCount,
	                        boolean hasImportantInformation,
	                        boolean isKeyAvailable,
	                        boolean isMaterialAvailable,
	                        boolean isCustomerBirthday,
	                        AssignmentStatus status,
	                        String scheduleStatusDisplayText,
						    boolean showBottomSeparator,
							List<DispoSymbolItem> dispoSymbols,
							int scheduleStatusDisplayColor)
	{
		this.name = name;
		this.customerName = customerName;
		this.address = address;
		this.time = time;
		this.timeTolerance = timeTolerance;
		this.duration = duration;
		this.number = number;
		this.additionalEmployeeCount = additionalEmployeeCount;
		this.hasImportantInformation = hasImportantInformation;
		this.isKeyAvailable = isKeyAvailable;
		this.isMaterialAvailable = isMaterialAvailable;
		this.isCustomerBirthday = isCustomerBirthday;
		this.status = status;
		this.scheduleStatusDisplayText = scheduleStatusDisplayText;
		this.showBottomSeparator = showBottomSeparator;

		// The planned-time id gets no field here; it goes to BaseItem through setUuid and is read
		// back from there.
		setUuid(plannedTimeId);
		this.isAddressDeviation = isAddressDeviation;
		this.dispoSymbols = dispoSymbols;
		this.scheduleStatusDisplayColor = scheduleStatusDisplayColor;
	}

	/**
	 * Each status method reads status.value, so it throws NullPointerException when the item was
	 * built without a status.
	 */
	public int backgroundColorResourceForStatus()
	{
		return PlannedTimeUtils.backgroundColorResourceForStatus(status.value);
	}

	public int numberTextColorResourceForStatus()
	{
		return PlannedTimeUtils.numberTextColorResourceForStatus(status.value);
	}

	/**
	 * Returns a flag, unlike the resource ids of the neighbouring status methods.
	 */
	public boolean showTextDescriptionForStatus()
	{
		return PlannedTimeUtils.showTextDescriptionForStatus(status.value);
	}

	public int descriptionTextColorResourceForStatus()
	{
		return PlannedTimeUtils.descriptionTextColorResourceForStatus(status.value);
	}

	public int textResourceForStatus()
	{
		return PlannedTimeUtils.textResourceForStatus(status.value);
	}

	/**
	 * Setters return this so calls chain; nothing checks that any value was set before building.
	 */
	public static final class Builder
	{
		private UUID _plannedTimeId;
		private String _name;
		private String _customerName;
		private String _address;
		private String _time;
		private String _timeTolerance;
		private String _duration;
		private int _number;
		private int _additionalEmployeeCount;
		private boolean _importantInformation;
		private boolean _isKeyAvailable;
		private boolean _isMaterialAvailable;
		private boolean _isCustomerBirthday;
		/**
		 * Stays null unless setStatus is called, which makes the built item's status methods
		 * throw.
		 */
		private AssignmentStatus _status;
		private String _scheduleStatusDisplayText;
		private boolean _showBottomSeparator;
		/**
		 * Passed right after _address in createPlannedTimesItem, matching the constructor's
		 * parameter order rather than this field order.
		 */
		private boolean _addressDeviation;
		private List<DispoSymbolItem> _dispoSymbolItems;
		private int _scheduleStatusDisplayColor;

		/**
		 * Can be called more than once; each call builds a new item from the values set so far,
		 * and all such items share the same dispo symbol list reference.
		 */
		public PlannedTimesItem createPlannedTimesItem()
		{
			return new PlannedTimesItem(
					_plannedTimeId,
					_name,
					_customerName,
					_address,
					_addressDeviation,
					_time,
					_timeTolerance,
					_duration,
					_number,
					_additionalEmployeeCount,
					_importantInformation,
					_isKeyAvailable,
					_isMaterialAvailable,
					_isCustomerBirthday,
					_status,
					_scheduleStatusDisplayText,
					_showBottomSeparator,
					_dispoSymbolItems,
					_scheduleStatusDisplayColor
			);
		}
		
		public Builder setAdditionalEmployeeCount(int additionalEmployeeCount)
		{
			_additionalEmployeeCount = additionalEmployeeCount;
			return this;
		}

		public Builder setAddress(String address)
		{
			_address = address;
			return this;
		}

		public Builder setAddressDeviation(boolean addressDeviation)
		{
			_addressDeviation = addressDeviation;
			return this;
		}

		public Builder setCustomerName(String customerName)
		{
			_customerName = customerName;
			return this;
		}

		public Builder setDuration(String duration)
		{
			_duration = duration;
			return this;
		}

		public Builder setIsCustomerBirthday(boolean isCustomerBirthday)
		{
			_isCustomerBirthday = isCustomerBirthday;
			return this;
		}

		public Builder setIsKeyAvailable(boolean isKeyAvailable)
		{
			_isKeyAvailable = isKeyAvailable;
			return this;
		}

		public Builder setImportantInformation(boolean importantInformation)
		{
			_importantInformation = importantInformation;
			return this;
		}

		public Builder setIsMaterialAvailable(boolean isMaterialAvailable)
		{
			_isMaterialAvailable = isMaterialAvailable;
			return this;
		}

		public Builder setName(String name)
		{
			_name = name;
			return this;
		}

		public Builder setNumber(int number)
		{
			_number = number;
			return this;
		}

		public Builder setPlannedTimeId(UUID plannedTimeId)
		{
			_plannedTimeId = plannedTimeId;
			return this;
		}

		public Builder setShowBottomSeparator(boolean showBottomSeparator)
		{
			_showBottomSeparator = showBottomSeparator;
			return this;
		}

		public Builder setStatus(AssignmentStatus status)
		{
			_status = status;
			return this;
		}

		public Builder setTime(String time)
		{
			_time = time;
			return this;
		}

		public Builder setTimeTolerance(String timeTolerance)
		{
			_timeTolerance = timeTolerance;
			return this;
		}

		public Builder setScheduleStatusDisplayText(String scheduleStatusDisplayText)
		{
			_scheduleStatusDisplayText = scheduleStatusDisplayText;
			return this;
		}

		/**
		 * Keeps the list reference itself, so every item built from this builder sees later
		 * changes to that list.
		 */
		public Builder setDispoSymbolItems(List<DispoSymbolItem> dispoSymbolItems)
		{
			_dispoSymbolItems = dispoSymbolItems;
			return this;
		}

		public Builder setScheduleStatusDisplayColor(int scheduleStatusDisplayColor)
		{
			_scheduleStatusDisplayColor = scheduleStatusDisplayColor;
			return this;
		}
	}
}
