/*
 * Connects Activities to FlaggedEnumProperty: setValue adds the values of a set into one integer,
 * for example {PLANT, PET} gives 8 + 16 = 24, and getEnumSet splits that integer again with
 * Activities.fromInt.
 */
package ch.root.perigonmobile.data.enumeration;

import java.util.Set;

public class ActivitiesProperty extends FlaggedEnumProperty<Activities> {

	public ActivitiesProperty(int initialValue) {
		super(initialValue);
	}

	@Override
	public void setValue(Set<Activities> value) {
		int number = 0;
		for (Activities activities : value) {
			number += activities.getValue();
		}
		setValue(number);		
	}

	@Override
	public Set<Activities> getEnumSet(int value) {
		return Activities.fromInt(value);
	}
}
