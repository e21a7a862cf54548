/*
 * A spinner whose entries pair a UUID with display text and an optional payload object, held in
 * one ArrayAdapter created in the constructor. Callers fill it with addItem or addEmptyItem, then
 * read or set the selection by UUID through getValue and setValue. The adapter renders each entry
 * by its toString, which returns the text.
 */
package ch.root.perigonmobile.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;

import androidx.appcompat.widget.AppCompatSpinner;

import java.util.Objects;
import java.util.UUID;

public class UUIDSpinner extends AppCompatSpinner {

    /**
     * One spinner entry; equality and hash use all three fields, so two entries match only if
     * text, UUID and payload all match.
     */
    public static class UUIDEnumerationItem {

        /**
         * The shared blank entry with no UUID, empty text and no payload; any entry built with
         * those same three values equals it.
         */
        public final static UUIDEnumerationItem EMPTY = new UUIDEnumerationItem (null, "", null);

        private final String _text;
        private final Object _object;
        private final UUID _value;

        public UUIDEnumerationItem(UUID value, String text, Object object) {
            this._text = text;
            this._object = object;
            this._value = value;
        }

        public Object getObject() {
            return _object;
        }

        public UUID getValue() {
            return _value;
        }

        public String toString() {
            return _text;
        }

        @Override
        public boolean equals (Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            UUIDEnumerationItem that = (UUIDEnumerationItem) o;
            return Objects.equals(_object, that._object) &&
                    Objects.equals(_text, that._text) &&
                    Objects.equals(_value, that._value);
        }

        @Override
        public int hashCode() {
            return Objects.hash(_object, _text, _value);
        }
    }

    private ArrayAdapter<UUIDEnumerationItem> _adapter;

    public UUIDSpinner (Context context) {
        this (context, null);
    }

    public UUIDSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The adapter starts empty; entries come only through the add and insert methods below.
        _adapter = new ArrayAdapter<> (context, android.R.layout.simple_spinner_item);
        _adapter.setDropDownViewResource (android.R.layout.simple_spinner_dropdown_item);
        setAdapter (_adapter);
    }

    /**
     * Yields null when nothing is selected, such as with an empty adapter, or when the selected
     * row is not an entry of this type.
     */
    private UUIDEnumerationItem getSelectedItemInternal() {
        final Object selectedItem =  getSelectedItem();

        return selectedItem instanceof UUIDEnumerationItem
                ? (UUIDEnumerationItem) selectedItem
                : null;
    }

    /**
     * Inserts at position 0 and shifts the rest down; a second call adds a second blank row.
     */
    public void addEmptyItem() {
        _adapter.insert (UUIDEnumerationItem.EMPTY, 0);
    }

    public void addItem (UUID value, String itemText) {
        final UUIDEnumerationItem enumItem = new UUIDEnumerationItem (value, itemText, null);
        _adapter.add (enumItem);
    }

    /**
     * Also inserts at position 0, so the entry added last ends up first.
     */
    private void addItemOnTop(UUID value, String itemText, Object itemObject) {
        final UUIDEnumerationItem enumItem = new UUIDEnumerationItem (value, itemText, itemObject);
        _adapter.insert (enumItem, 0);
    }

    public void clear () {
        _adapter.clear ();
    }

    /**
     * Linear scan by UUID alone; a null argument matches any entry whose UUID is null, including
     * EMPTY.
     */
    public boolean containsValue (UUID value) {
        for (int i = 0; i < _adapter.getCount (); ++i) {
            if (Objects.equals (_adapter.getItem (i).getValue (), value)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns the payload, which is null for entries made by addItem or when nothing is selected.
     */
    public Object getObject() {
        final UUIDEnumerationItem enumItem = getSelectedItemInternal ();
        return enumItem != null ? enumItem.getObject () : null;
    }

    public UUID getValue() {
        final UUIDEnumerationItem enumItem = getSelectedItemInternal ();
        return enumItem == null ? null : enumItem.getValue ();
    }

    /**
     * Selects the first matching position and stops; with no match the selection stays as it was.
     * Example: entries [EMPTY, A(id1), B(id2)] and setValue(id2) selects index 2, while
     * setValue(null) selects index 0.
     */
    public void setValue (UUID value) {
        for (int i = 0; i < _adapter.getCount (); ++i) {
            final UUIDEnumerationItem enumItem	= _adapter.getItem (i);
            if (enumItem != null) {
                boolean emptyItemSelected = UUIDEnumerationItem.EMPTY.equals (enumItem);
                boolean bothValuesEmpty   = value == null && emptyItemSelected;

                if (bothValuesEmpty || Objects.equals (enumItem.getValue (), value)) {
                    setSelection (i);
                    break;
                }
            }
        }
    }

}
