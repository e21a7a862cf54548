/*
 * An immutable pair of a value and its display text for dropdown entries. toString supplies the
 * text the adapter shows, while equals and hashCode use only the value and class, so two items
 * with the same value but different texts are equal; this is what addEmptyItem relies on to detect
 * an existing empty item.
 */
package ch.root.perigonmobile.widget.form;

import java.util.Objects;

public class EnumerationControlItem<T>
{
    private final T _value;
    private final String _displayText;

    public EnumerationControlItem(T value, String displayText)
    {
        this._value = value;
        this._displayText = displayText;
    }

    public T getValue()
    {
        return this._value;
    }

    public String getDisplayText()
    {
        return _displayText;
    }

    @Override
    public String toString()
    {
        return this._displayText;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }

        if (o == null || getClass() != o.getClass())
        {
            return false;
        }

        var that = (EnumerationControlItem<?>) o;

        return Objects.equals(this._value, that._value);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(this._value);
    }
}
