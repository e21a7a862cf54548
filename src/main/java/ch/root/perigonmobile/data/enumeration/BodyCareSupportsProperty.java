/*
 * Turns a set of BodyCareSupports into one stored int by adding the flags, so {WASH, FOOT} becomes
 * 33. getEnumSet decodes an int back through fromInt, and 0 comes back as {NONE}.
 */
package ch.root.perigonmobile.data.enumeration;

import java.util.Set;

public class BodyCareSupportsProperty extends FlaggedEnumProperty<BodyCareSupports> {

    public BodyCareSupportsProperty(int key) {
	super(key);
    }

    @Override
    public void setValue(Set<BodyCareSupports> newValue) {

	int val = 0;
	for (BodyCareSupports flag : newValue) {
	    val += flag.getValue();
	}
	
	setValue(val);
    }
	
    @Override
    public Set<BodyCareSupports> getEnumSet(int value) {
	return BodyCareSupports.fromInt(value);
    }	
}
