/*
 * Keeps a set of BadUnderstandingReasons as a single int. setValue adds the flag values, which for
 * distinct powers of two equals OR-ing them, so {HEARING, LANGUAGE} stores 3. getEnumSet reverses
 * this via fromInt, and a stored 0 comes back as {NONE}.
 */
package ch.root.perigonmobile.data.enumeration;

import java.util.Set;

public class BadUnderstandingReasonsProperty extends FlaggedEnumProperty<BadUnderstandingReasons> {

    public BadUnderstandingReasonsProperty(int key) {
	super(key);
    }

    @Override
    public void setValue(Set<BadUnderstandingReasons> newValue) {

	int val = 0;
	for (BadUnderstandingReasons flag : newValue) {
	    val += flag.getValue();
	}
	
	setValue(val);
    }

    @Override
    public Set<BadUnderstandingReasons> getEnumSet(int value) {
	return BadUnderstandingReasons.fromInt(value);
    }
}
