/*
 * Stores a set of BreathingDifficultiesOccurrences as one int by summing flag values. This equals
 * a bitwise OR because each flag is a distinct power of two, so {EFFORT, CALM} gives 3. getEnumSet
 * decodes the int back through fromInt.
 */
package ch.root.perigonmobile.data.enumeration;

import java.util.Set;

public class BreathingDifficultiesOccurrencesProperty extends FlaggedEnumProperty<BreathingDifficultiesOccurrences> {

    public BreathingDifficultiesOccurrencesProperty(int key) {
	super(key);
    }

    @Override
    public void setValue(Set<BreathingDifficultiesOccurrences> newValue) {

	int val = 0;
	for (BreathingDifficultiesOccurrences flag : newValue) {
	    val += flag.getValue();
	}
	
	setValue(val);
    }
	
    @Override
    public Set<BreathingDifficultiesOccurrences> getEnumSet(int value) {
	return BreathingDifficultiesOccurrences.fromInt(value);
    }	
}
