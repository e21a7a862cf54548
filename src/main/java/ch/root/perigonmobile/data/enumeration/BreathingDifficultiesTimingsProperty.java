/*
 * Keeps breathing-difficulty timings as one int and converts between that int and a set of flags
 * through BreathingDifficultiesTimings.
 */
package ch.root.perigonmobile.data.enumeration;

import java.util.Set;

public class BreathingDifficultiesTimingsProperty extends FlaggedEnumProperty<BreathingDifficultiesTimings> {
    public BreathingDifficultiesTimingsProperty(int value) {
        super(value);
    }

    @Override
    public void setValue(Set<BreathingDifficultiesTimings> value) {
        var val = 0;
        // Adding equals OR here because the flags are distinct powers of two and a Set holds each
        // once; e.g. {EFFORT, CALM} gives 10, and an empty set gives 0.
        for (var v : value) {
            val += v.getValue();
        }
        setValue(val);
    }

    @Override
    public Set<BreathingDifficultiesTimings> getEnumSet(int value) {
        return BreathingDifficultiesTimings.fromInt(value);
    }
}
