/*
 * Packs a set of BadCommunicationReasons into one int. The flags are distinct powers of two and a
 * set holds no duplicates, so the sum equals a bitwise OR: {CANT_EXPRESS, OTHER} gives 9.
 * getEnumSet unpacks the int through fromInt.
 */
package ch.root.perigonmobile.data.enumeration;

import java.util.Set;

public class BadCommunicationReasonsProperty extends FlaggedEnumProperty<BadCommunicationReasons> {

    public BadCommunicationReasonsProperty(int key) {
	super(key);
    }

    @Override
    public void setValue(Set<BadCommunicationReasons> newValue) {

	int val = 0;
	for (BadCommunicationReasons flag : newValue) {
	    val += flag.getValue();
	}
	
	setValue(val);
    }
	
    @Override
    public Set<BadCommunicationReasons> getEnumSet(int value) {
	return BadCommunicationReasons.fromInt(value);
    }	
}
