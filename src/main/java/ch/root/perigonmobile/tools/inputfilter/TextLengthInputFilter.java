/*
 * Caps text at a maximum length through the platform filter and also holds a minimum, which this
 * class itself never enforces.
 */
package ch.root.perigonmobile.tools.inputfilter;

import android.text.InputFilter;

public class TextLengthInputFilter extends InputFilter.LengthFilter {
    private int _min;

    public TextLengthInputFilter(int max) {
        this(0, max);
    }

    public TextLengthInputFilter(int min, int max) {
        super(max);
        _min = min;
    }

    public int getMin() {
        return _min;
    }
}
