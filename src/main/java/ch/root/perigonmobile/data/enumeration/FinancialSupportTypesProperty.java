/*
 * Holds financial support type flags as one int and converts between that int and a Set of
 * FinancialSupportTypes through FinancialSupportTypes.fromInt.
 */
package ch.root.perigonmobile.data.enumeration;

import java.util.Set;

public class FinancialSupportTypesProperty extends FlaggedEnumProperty<FinancialSupportTypes> {
    public FinancialSupportTypesProperty(int value) {
        super(value);
    }

    @Override
    public void setValue(Set<FinancialSupportTypes> value) {
        // Each constant has its own bit, so summing equals OR-ing. {EL, OTHER} stores 18, and NONE
        // adds 0. The call below resolves to the int overload of setValue, not to this method.
        int intValue = 0;
        for (FinancialSupportTypes disposal : value)
            intValue += disposal.getValue();
        setValue(intValue);
    }

    @Override
    public Set<FinancialSupportTypes> getEnumSet(int value) {
        return FinancialSupportTypes.fromInt(value);
    }
}
