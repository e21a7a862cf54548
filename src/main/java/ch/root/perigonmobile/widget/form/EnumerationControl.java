/*
 * An abstract dropdown form control that rebuilds the base field around a non-focusable
 * AutoCompleteTextView backed by an unfiltered array adapter, so a tap always shows the full list.
 * The selection is held as an adapter position. Item clicks and setSelection set it,
 * clearSelectedItem resets it, inserting an empty item at the top shifts it, and it is saved with
 * the view state. Subclasses supply the item type, the empty item and addItem(value, text).
 */
package ch.root.perigonmobile.widget.form;

import android.content.Context;
import android.os.Parcelable;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputLayout;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.util.ObjectUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * This class can be extended to show an enumeration.
 */
public abstract class EnumerationControl<I extends EnumerationControlItem<? extends V>, V> extends EditText
{
    /**
     * Used for "no selection"; getSelectedItem bounds-checks the position, so a stale position
     * yields null rather than failing.
     */
    private final static int NO_POSITION = -1;

    private final ArrayAdapterWithoutFilter<I> _adapter;
    private int _adapterPosition = NO_POSITION;
    private AdapterView.OnItemClickListener _editViewOnItemClickListener;

    /**
     * @noinspection unused
     */
    public EnumerationControl(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        // Discards the views built by the base constructor and rebuilds the label and input
        // layout, so the input layout can host an AutoCompleteTextView instead.
        removeAllViews();
        addLabelView(context);
        createTextInputLayout(context);

        this._editTextInputLayout.setEndIconMode(TextInputLayout.END_ICON_CUSTOM);
        this._editTextInputLayout.setEndIconDrawable(R.drawable.ic_arrow_drop_down_black_24dp);

        var autoCompleteTextView = new AutoCompleteTextView(new ContextThemeWrapper(context, R.style.textAppearanceEditBaseTextInput));
        autoCompleteTextView.setId(R.id.edit_view);
        this._editTextInputLayout.addView(autoCompleteTextView);
        this._editView = autoCompleteTextView;
        this._editView.setTextColor(ContextCompat.getColor(this._editView.getContext(), R.color.black_primary));
        // The cursor is hidden, suggestions are turned off and focus is blocked, so the field acts
        // as a picker rather than a text input.
        this._editView.setCursorVisible(false);
        this._editView.setInputType(this._editView.getInputType() | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);

        preventFocus();
        doNotValidateWhenSetReadOnlyIsCalled();

        this._adapter = new ArrayAdapterWithoutFilter<>(context, R.layout.support_simple_spinner_dropdown_item);
        ((AutoCompleteTextView) this._editView).setAdapter(this._adapter);

        // Opens the list only when it is hidden, so tapping while it is open does not reopen it.
        this._editView.setOnClickListener((View view) ->
        {
            var control = (AutoCompleteTextView) view;

            if (!control.isPopupShowing())
            {
                control.showDropDown();
            }
        });

        ((AutoCompleteTextView) this._editView).setOnItemClickListener(this::onAdapterItemClicked);
        addView(this._editTextInputLayout);

        // Get attributes.
        if (attrs != null)
        {
            final var ta = getResources().obtainAttributes(attrs, R.styleable.EditText);
            setHint(ta.getString(R.styleable.EditText_formTextHint));
            ta.recycle();
        }
    }

    private void onAdapterItemClicked(AdapterView<?> parent, View view, int position, long id)
    {
        // The position is stored before the change is announced, so handlers that call
        // getSelectedItem already see the new item; any external listener runs last.
        this._adapterPosition = position;
        notifyValueChanged(parent.getItemAtPosition(position));
        ObjectUtils.tryInvoke(this._editViewOnItemClickListener, listener -> listener.onItemClick(parent, view, position, id));
    }

    /**
     * Register a callback to be invoked when an item in the dropdown is clicked.
     *
     * @param onItemClickListener The callback that will run.
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener)
    {
        this._editViewOnItemClickListener = onItemClickListener;
    }

    /**
     * Clears all items and sets selection to default.
     */
    public void clear()
    {
        clearItems();
        clearSelectedItem();
    }

    /**
     * Clear all added items.
     */
    public void clearItems()
    {
        this._adapter.clear();
    }

    /**
     * Clears the selected item and sets the autocomplete text to null.
     */
    public void clearSelectedItem()
    {
        // The text is cleared before the position is reset, and the value-changed notification is
        // not triggered here.
        setText(null);
        this._adapterPosition = NO_POSITION;
    }

    /**
     * Causes the autocomplete text to display the given string. Other elements like the dropdown will not be filtered.
     */
    @Override
    public void setText(CharSequence text)
    {
        ((AutoCompleteTextView) this._editView).setText(text, false);
    }

    /**
     * Set the selected item by adapter position.
     */
    @Override
    public void setSelection(int position)
    {
        // Check bounds
        if (position < 0 || position >= this._adapter.getCount())
        {
            // Out-of-range positions, including -1, are ignored and keep the current selection;
            // use clearSelectedItem to clear it.
            return;
        }

        final var adapterItem = this._adapter.getItem(position);
        this._adapterPosition = position;
        // The shown text comes from the item's toString, which for EnumerationControlItem is its
        // display text.
        setText(adapterItem == null ? null : adapterItem.toString());
        notifyValueChanged(adapterItem);
    }

    /**
     * Gets the item that is currently selected.
     */
    public I getSelectedItem()
    {
        return this._adapterPosition >= 0 && this._adapterPosition < this._adapter.getCount() ? this._adapter.getItem(this._adapterPosition) : null;
    }

    /**
     * Gets all items that are contained in the dropdown.
     */
    public List<I> getItems()
    {
        final List<I> items = new ArrayList<>();

        for (int i = 0; i < this._adapter.getCount(); i++)
        {
            final var item = this._adapter.getItem(i);
            // Null adapter entries are included, so callers such as setValue must skip them.
            items.add(item);
        }

        return items;
    }

    /**
     * Add an item to the dropdown list.
     */
    protected void addItem(I item)
    {
        this._adapter.add(item);
    }

    /**
     * Adds an empty item to the beginning of the adapter.
     */
    public void addEmptyItem()
    {
        final var emptyItem = createEmptyItem();

        // An item is inserted only when the list is empty or its first item is not equal to the
        // empty item (equality is by value), so repeated calls add at most one empty item.
        if (this._adapter.getCount() <= 0 || !this._adapter.getItem(0).equals(emptyItem))
        {
            this._adapter.insert(emptyItem, 0);

            if (this._adapterPosition > NO_POSITION)
            {
                // Keeps the same item selected after the shift; for example, a selection at index
                // 2 becomes index 3.
                this._adapterPosition++;
            }
        }
    }

    protected abstract I createEmptyItem();

    public <T extends V> T getValueOfSelectedItem()
    {
        final var selectedItem = getSelectedItem();
        // The cast is unchecked: T is chosen by the caller, and a mismatch only fails where the
        // caller uses the result.
        return selectedItem == null ? null : (T) selectedItem.getValue();
    }

    @Override
    public void setReadonly(boolean readonly)
    {
        super.setReadonly(readonly);
        // Read-only hides the dropdown arrow; focus blocking is applied again after the base call.
        this._editTextInputLayout.setEndIconVisible(!readonly);
        preventFocus();
    }

    /**
     * Do not show virtual keyboard.
     */
    private void preventFocus()
    {
        this._editView.setShowSoftInputOnFocus(false);
        this._editView.setFocusable(false);
        this._editView.setFocusableInTouchMode(false);
    }

    @Override
    protected Parcelable onSaveInstanceState()
    {
        final var parcelable = super.onSaveInstanceState();
        final var savedState = new EnumerationControlSavedState(parcelable);
        savedState.adapterPosition = this._adapterPosition;
        return savedState;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state)
    {
        // Only the position is restored; adapter items are not part of the saved state, so the
        // position is checked against whatever items exist when it is read.
        final var savedState = (EnumerationControlSavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        this._adapterPosition = savedState.adapterPosition;
    }

    public abstract void addItem(V value, String text);

    @Override
    public boolean validate()
    {
        // The base control accepts any state; subclasses add their own rules.
        return true;
    }
}
