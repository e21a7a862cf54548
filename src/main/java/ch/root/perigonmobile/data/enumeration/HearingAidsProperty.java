/*
 * Binds HearingAids to the base flagged property, encoding a set as an integer and decoding with
 * fromInt.
 */
package ch.root.perigonmobile.data.enumeration;

import java.util.Set;

/**
 * Property holding HearingAids
 */
public class HearingAidsProperty extends FlaggedEnumProperty<HearingAids> {

    public HearingAidsProperty(int value) {
        super(value);
    }

    @Override
    public void setValue(Set<HearingAids> value) {
        // Sum equals bitwise OR because set members are distinct single bits: {HEARING_DEVICE,
        // OTHER} gives 6.
        int iValue = 0;
        for(HearingAids aids : value) {
            iValue += aids.getValue();
        }
        setValue(iValue);
    }

    @Override
    public Set<HearingAids> getEnumSet(int value) {
        return HearingAids.fromInt(value);
    }
}
