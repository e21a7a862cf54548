/*
 * Carries both mapping arrays from the load task to its listener; an array stays null when its
 * response body was blank.
 */
package ch.root.perigonmobile.care.besa;

import ch.root.perigonmobile.data.entity.BesaKeyAspectToCareServiceItem;
import ch.root.perigonmobile.data.entity.BesaKeyAspectToGoalItem;

public class BesaKeyAspectMappingLoadTaskResult
{
    public BesaKeyAspectToCareServiceItem[] BesaKeyAspectToCareServiceItems;
    public BesaKeyAspectToGoalItem[] BesaKeyAspectToGoalItems;
}
