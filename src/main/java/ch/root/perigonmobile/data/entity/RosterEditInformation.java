/*
 * Carries what a roster edit needs: the roster's closed date, task definitions and task schedule
 * definitions, and it travels through a Parcel in that field order. getTaskSchedules filters the
 * schedule list by task id.
 */
package ch.root.perigonmobile.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import ch.root.perigonmobile.tools.ParcelableT;

import java.util.ArrayList;
import java.util.Date;
import java.util.UUID;

public class RosterEditInformation implements Parcelable
{
	public Date RosterClosedDate;
	public ArrayList<TaskDefinitionDto> Tasks;
	public ArrayList<TaskScheduleDefinitionDto> TaskSchedules;

	/**
	 * The read order must match writeToParcel.
	 */
	public RosterEditInformation(Parcel parcel)
	{
		RosterClosedDate = ParcelableT.readDate(parcel);
		Tasks = ParcelableT.readArrayList(parcel, TaskDefinitionDto.CREATOR);
		TaskSchedules = ParcelableT.readArrayList(parcel, TaskScheduleDefinitionDto.CREATOR);
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	/**
	 * Returns a new list of the schedules whose TaskId equals taskId, in list order. It is empty
	 * when none match.
	 */
	public ArrayList<TaskScheduleDefinitionDto> getTaskSchedules(UUID taskId)
	{
		final ArrayList<TaskScheduleDefinitionDto> schedules = new ArrayList<>();

		for (final TaskScheduleDefinitionDto schedule : TaskSchedules) {
			if (schedule.TaskId.equals(taskId)) {
				schedules.add(schedule);
			}
		}
		return schedules;
	}

	@Override
	public void writeToParcel(Parcel out, int flags)
	{
		ParcelableT.writeDate(out, RosterClosedDate);
		ParcelableT.writeArrayList(out, Tasks);
		ParcelableT.writeArrayList(out, TaskSchedules);
	}

	public static final Parcelable.Creator<RosterEditInformation> CREATOR = new Parcelable.Creator<RosterEditInformation>()
	{
		@Override
		public RosterEditInformation createFromParcel(Parcel source)
		{
			return new RosterEditInformation(source);
		}

		@Override
		public RosterEditInformation[] newArray(int size)
		{
			return new RosterEditInformation[size];
		}
	};
}
