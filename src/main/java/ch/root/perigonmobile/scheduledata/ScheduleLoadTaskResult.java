/*
 * Holds the outcome of a schedule load: two care-plan link lists, plus one bundle per day, with
 * index 0 for the start date.
 */
package ch.root.perigonmobile.scheduledata;

import ch.root.perigonmobile.data.entity.CarePlanTaskPlannedTime;
import ch.root.perigonmobile.data.entity.KeyValuePair;

import java.util.ArrayList;
import java.util.UUID;

public class ScheduleLoadTaskResult
{
    public ArrayList<KeyValuePair<UUID, ArrayList<UUID>>> PlannedTimeToCarePlanTaskLinks;
    public ArrayList<CarePlanTaskPlannedTime> CarePlanTaskPlannedTimes;
    public ScheduleDataBundle[] ScheduleDataBundles;
}
