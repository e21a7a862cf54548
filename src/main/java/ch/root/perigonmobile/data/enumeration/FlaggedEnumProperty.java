/*
 * Serves as the base for properties that store an enum flag set as one int. Subclasses decode the
 * int with getEnumSet(int) and encode a set with setValue(Set), which ends by calling
 * setValue(int). getEnumSet() decodes the current stored value.
 */
package ch.root.perigonmobile.data.enumeration;

import java.util.Set;

public abstract class FlaggedEnumProperty<T extends Enum<T>> {
    private int _value;

    public FlaggedEnumProperty(int value) {
        _value = value;
    }

    /**
     * A property created without a value starts at 0.
     */
    public FlaggedEnumProperty() {
        _value = 0;
    }

    public int getValue() {
        return _value;
    }

    public void setValue(int value) {
        _value = value;
    }

    public Set<T> getEnumSet() {
        return getEnumSet(_value);
    }

    public abstract Set<T> getEnumSet(int value);

    /**
     * Implementations build the int and pass it to setValue(int). The two overloads differ only by
     * parameter type.
     */
    public abstract void setValue(Set<T> value);
}
