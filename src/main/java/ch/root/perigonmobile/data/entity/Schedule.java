/*
 * Bundles the roster data as lists of entities and link records and has no behaviour of its own.
 * PlannedTimeToCarePlanTaskLinks pairs a planned-time UUID key with a list of care-plan task
 * UUIDs.
 */
package ch.root.perigonmobile.data.entity;

import java.util.ArrayList;
import java.util.UUID;

/**
 * All roster relevant data.
 */
public class Schedule
{
    public ArrayList<PlannedTime> PlannedTimes;
    public ArrayList<TaskSchedule> TaskSchedules;
    public ArrayList<Task> Tasks;
    public ArrayList<Customer> Customers;
    public ArrayList<Product> Products;
    public ArrayList<Address> Addresses;
    public ArrayList<Resource> Resources;
    public ArrayList<DispoSymbol> DispoSymbols;
    public ArrayList<PlannedTime_Product> PlannedTimeToProductLinks;
    public ArrayList<PlannedTime_Resource> PlannedTimeToResourceLinks;
    public ArrayList<CarePlanTaskPlannedTime> CarePlanTaskPlannedTimes;
    public ArrayList<KeyValuePair<UUID, ArrayList<UUID>>> PlannedTimeToCarePlanTaskLinks;
}
