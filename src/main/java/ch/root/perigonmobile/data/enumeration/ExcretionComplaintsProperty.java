/*
 * Holds excretion complaint flags as one int and converts between that int and a Set of
 * ExcretionComplaints through ExcretionComplaints.fromInt.
 */
package ch.root.perigonmobile.data.enumeration;

import java.util.Set;

public class ExcretionComplaintsProperty extends FlaggedEnumProperty<ExcretionComplaints> {
    public ExcretionComplaintsProperty(int value) {
        super(value);
    }

    @Override
    public void setValue(Set<ExcretionComplaints> value) {
        // Each constant has its own bit, so the sum equals OR-ing them. {DIARRHEA,
        // INCONTINENCE_URINE} stores 6, and NONE adds nothing. The call below resolves to the int
        // overload of setValue.
        int intValue = 0;
        for (ExcretionComplaints disposal : value)
            intValue += disposal.getValue();
        setValue(intValue);
    }

    @Override
    public Set<ExcretionComplaints> getEnumSet(int value) {
        return ExcretionComplaints.fromInt(value);
    }
}
