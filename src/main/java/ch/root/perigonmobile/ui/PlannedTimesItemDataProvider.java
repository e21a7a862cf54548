/*
 * Contract for looking up a planned time's customer address, place-of-action address and employee
 * count by its id.
 */
package ch.root.perigonmobile.ui;

import ch.root.perigonmobile.data.entity.Address;

import java.util.UUID;

public interface PlannedTimesItemDataProvider {
    Address getCustomerAddress(UUID plannedTimeId);
    Address getPlaceOfActionAddress(UUID plannedTimeId);
    int getEmployeeCount(UUID plannedTimeId);
}
