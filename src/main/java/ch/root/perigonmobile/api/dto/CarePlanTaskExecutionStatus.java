/*
 * Execution status of a care-plan task with a fixed integer code, plus conversions from that code
 * and from the planned-time status.
 */
package ch.root.perigonmobile.api.dto;

import ch.root.perigonmobile.data.entity.CarePlanTaskPlannedTimeStatus;
import ch.root.perigonmobile.tools.log.LogT;

public enum CarePlanTaskExecutionStatus
{
	PENDING(0),
	EXECUTED(1),
	NOT_EXECUTED(2),
	NONE(3);

	private final static String TAG = "CarePlanTaskExecutionStatus";

	private final int value;

	CarePlanTaskExecutionStatus(int value)
	{
		this.value = value;
	}

	public static CarePlanTaskExecutionStatus fromInt(int value)
	{
		// Any code other than 0, 1 or 2 maps to NONE, including 3 and negative values.
		switch(value)
		{
			case 0:
				return PENDING;
			case 1:
				return EXECUTED;
			case 2:
				return NOT_EXECUTED;
			default:
				return NONE;
		}
	}

	public int getValue()
	{
		return value;
	}

	public static CarePlanTaskExecutionStatus fromCarePlanTaskPlannedTimeStatus(CarePlanTaskPlannedTimeStatus value)
	{
		// A null argument throws NullPointerException from the enum switch. NOT_DONE, both
		// deferral states and TERMINATED all collapse to NOT_EXECUTED. Any other constant logs a
		// warning and yields NONE.
		switch(value)
		{
			case DONE:
				return EXECUTED;
			case PENDING:
				return PENDING;
			case NOT_DONE:
			case DEFERRED_NEXT_PLANNED_TIME:
			case DEFERRED_OTHER_TASK_SCHEDULE:
			case TERMINATED:
				return NOT_EXECUTED;
			default:
				LogT.w(TAG, "There should never be a CarePlanTaskPlannedTimeStatus which will be mapped to a CarePlanTaskExecutionStatus with the value NONE.");
				return NONE;
		}
	}
}
