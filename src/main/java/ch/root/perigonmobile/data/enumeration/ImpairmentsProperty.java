/*
 * Binds Impairments to the base flagged property, packing a set into an integer and unpacking it
 * with fromInt.
 */
package ch.root.perigonmobile.data.enumeration;

import java.util.Set;

/**
 * Property holding Impairments
 */
public class ImpairmentsProperty extends FlaggedEnumProperty<Impairments> {

    public ImpairmentsProperty(int value) {
        super(value);
    }

    @Override
    public void setValue(Set<Impairments> value) {
        // Sum equals bitwise OR because set members are distinct single bits: {SWALLOWING, HUNGER}
        // gives 18.
        int iValue = 0;
        for(Impairments impairments : value) {
            iValue += impairments.getValue();
        }
        setValue(iValue);
    }

    @Override
    public Set<Impairments> getEnumSet(int value) {
        return Impairments.fromInt(value);
    }

}
