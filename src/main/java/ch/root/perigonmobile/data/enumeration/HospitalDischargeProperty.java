/*
 * Binds HospitalDischarge to the base flagged property, turning a set into a packed integer and
 * back through fromInt.
 */
package ch.root.perigonmobile.data.enumeration;

import java.util.Set;

/**
 * Property holding HospitalDischarge
 */
public class HospitalDischargeProperty extends FlaggedEnumProperty<HospitalDischarge> {

    public HospitalDischargeProperty(int value) {
        super(value);
    }

    @Override
    public void setValue(Set<HospitalDischarge> value) {
        // Adding values works as OR since set members are distinct single bits: {DOCTOR_REPORT,
        // CARE_REPORT} gives 24, and NONE adds nothing.
        int iValue = 0;
        for(HospitalDischarge discharge : value) {
            iValue += discharge.getValue();
        }
        setValue(iValue);
    }

    @Override
    public Set<HospitalDischarge> getEnumSet(int value) {
        return HospitalDischarge.fromInt(value);
    }

}
