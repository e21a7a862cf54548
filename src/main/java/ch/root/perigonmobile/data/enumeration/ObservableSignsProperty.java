/*
 * Stores an ObservableSigns set as one summed integer and rebuilds the set via
 * ObservableSigns.fromInt.
 */
package ch.root.perigonmobile.data.enumeration;

import java.util.Set;

public class ObservableSignsProperty extends FlaggedEnumProperty<ObservableSigns> {

    public ObservableSignsProperty(int value) {
        super(value);
    }

    /**
     * NONE adds 0, so it leaves the sum unchanged; {MIMIC, OTHER} gives 4 + 16 = 20.
     */
    @Override
    public void setValue(Set<ObservableSigns> value) {
        int enumIntValue = 0;
        for (ObservableSigns observableSigns : value) {
            enumIntValue += observableSigns.getValue();
        }
        setValue(enumIntValue);
    }

    @Override
    public Set<ObservableSigns> getEnumSet(int value) {
        return ObservableSigns.fromInt(value);
    }
}
