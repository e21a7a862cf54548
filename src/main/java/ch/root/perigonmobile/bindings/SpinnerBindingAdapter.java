/*
 * Gives a Spinner a two-way "selectedKey" data-binding attribute keyed on SpinnerItem keys, plus
 * an "enable" attribute. When the layout binds "selectedKey" and "items", setSelectedKey installs
 * an adapter for the list and selects the entry whose key equals the bound value. When the user
 * picks an entry, the listener set for "selectedKeyAttrChanged" notifies the binding, which then
 * reads the key back through getSelectedKey. The spinner's own adapter is the only state the
 * methods share.
 */
package ch.root.perigonmobile.bindings;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;

import androidx.databinding.BindingAdapter;
import androidx.databinding.InverseBindingAdapter;
import androidx.databinding.InverseBindingListener;

import ch.root.perigonmobile.ui.spinnercontrol.SpinnerItem;

import java.util.List;

public class SpinnerBindingAdapter extends androidx.databinding.adapters.SpinnerBindingAdapter {
    @InverseBindingAdapter(attribute = "selectedKey", event = "selectedKeyAttrChanged")
    public static <U> U getSelectedKey(final Spinner spinner) {
        // Returns null when nothing is selected or the selected entry is not a SpinnerItem, so the
        // bound property becomes null in those cases.
        Object selectedItem = spinner.getSelectedItem();
        if (selectedItem instanceof SpinnerItem) {
            SpinnerItem<?, U> item = (SpinnerItem<?, U>) selectedItem;
            return item.getKey();
        }
        return null;
    }

    @BindingAdapter(value = {"enable"})
    public static void setEnabled(Spinner spinner, Boolean enabled) {
        spinner.setEnabled(enabled);
    }

    @BindingAdapter(value = {"selectedKeyAttrChanged"})
    public static void setListener(Spinner spinner, final InverseBindingListener listener) {
        // Both callbacks report a change, so the binding re-reads the key after a pick and also
        // when the selection is cleared, in which case getSelectedKey yields null.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                listener.onChange();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                listener.onChange();
            }
        });
    }

    @BindingAdapter(value = {"selectedKey", "items"})
    public static <T, U> void setSelectedKey(Spinner spinner, U selectedKey, List<SpinnerItem<T, U>> items) {
        // A null key or list leaves both the adapter and the current selection untouched.
        if (items == null || selectedKey == null) return;

        // The adapter is built on the first call and rebuilt whenever the items list changes, so
        // the shown entries always match the list used to find the position.
        if (!hasSameItems(spinner.getAdapter(), items)) {
            // ArrayAdapter shows each SpinnerItem through its toString in the simple spinner row
            // layouts.
            ArrayAdapter<SpinnerItem<T, U>> adapter = new ArrayAdapter<>(spinner.getContext(), android.R.layout.simple_spinner_item, items);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner.setAdapter(adapter);
        }

        // Starting at -1 and incrementing before the test makes position equal the current item's
        // index; a key matching the third item gives 2.
        int position = -1;
        for (SpinnerItem<T, U> item : items) {
            position++;
            if (item.getKey().equals(selectedKey)) {
                // Skipping setSelection when the spinner already sits on that index avoids a
                // needless selection change.
                if (spinner.getSelectedItemPosition() != position) spinner.setSelection(position);
                return;
            }
        }
        // A key that matches no item falls back to the first entry.
        spinner.setSelection(0);
    }

    /**
     * Items are compared by reference, so a new list of equal but distinct objects triggers a
     * rebuild. A count mismatch, such as 3 shown entries against 4 items, returns false at once.
     */
    private static boolean hasSameItems(SpinnerAdapter adapter, List<?> items) {
        if (adapter == null || adapter.getCount() != items.size()) return false;
        for (int i = 0; i < items.size(); i++) {
            if (adapter.getItem(i) != items.get(i)) return false;
        }
        return true;
    }
}
