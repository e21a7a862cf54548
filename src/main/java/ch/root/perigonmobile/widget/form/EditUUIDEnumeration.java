/*
 * A dropdown enumeration whose items carry UUID values. setValue selects the first item whose
 * value equals the given one, so null matches the empty item; if nothing matches, the current
 * selection stays unchanged. validate marks a required field as failing when its selected value is
 * null.
 */
package ch.root.perigonmobile.widget.form;

import android.content.Context;
import android.util.AttributeSet;

import ch.root.perigonmobile.R;

import java.util.Objects;
import java.util.UUID;

/**
 * A value based enumeration control.
 */
public class EditUUIDEnumeration extends EnumerationControl<EnumerationControlItem<UUID>, UUID>
{
    public EditUUIDEnumeration(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public void addItem(UUID value, String text)
    {
        addItem(new EnumerationControlItem<>(value, text));
    }

    @Override
    protected EnumerationControlItem<UUID> createEmptyItem()
    {
        // Null value with blank text, so it equals any other null-valued item and counts as no
        // value in validate.
        return new EnumerationControlItem<>(null, "");
    }

    public void setValue(UUID value)
    {
        final var items = getItems();
        final var itemCount = items.size();

        for (int i = 0; i < itemCount; i++)
        {
            var item = items.get(i);

            if (item == null)
            {
                continue;
            }

            if (Objects.equals(item.getValue(), value))
            {
                setSelection(i);
                return;
            }
        }
    }

    @Override
    public boolean validate()
    {
        // A required field fails both with nothing selected and with the empty item selected,
        // since both give a null value.
        final boolean valid = !isRequired() || getValueOfSelectedItem() != null;
        setError(valid ? null : getContext().getString(R.string.InfoValueRequired));
        return valid;
    }
}
