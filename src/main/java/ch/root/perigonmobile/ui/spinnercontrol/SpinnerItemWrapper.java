/*
 * Adapts any entry to SpinnerItem by deriving its display text and key through the two functions
 * given at construction.
 */
package ch.root.perigonmobile.ui.spinnercontrol;

import androidx.annotation.NonNull;
import androidx.arch.core.util.Function;

public class SpinnerItemWrapper<T, U> implements SpinnerItem<T, U> {

    private T entry;
    private Function<T, String> funcDisplayValue;
    private Function<T, U> funcKeyValue;

    public SpinnerItemWrapper(T entry, final Function<T, String> funcDisplayValue, final Function<T, U> funcKeyValue) {
        this.entry = entry;
        this.funcDisplayValue = funcDisplayValue;
        this.funcKeyValue = funcKeyValue;
    }

    public T getEntry() {
        return entry;
    }

    @NonNull
    @Override
    public String toString() {
        // Display text and key are recomputed from the entry on every call rather than cached, so
        // they follow later changes to the entry.
        return funcDisplayValue.apply(entry);
    }

    public U getKey() {
        return funcKeyValue.apply(entry);
    }
}
