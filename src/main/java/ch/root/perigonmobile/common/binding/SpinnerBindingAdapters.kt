/*
 * Binds a value both ways to an AppCompatSpinner. Each binding call replaces the item-selected
 * listener, so that picking an item unequal to the bound value notifies the inverse listener. The
 * call then moves the spinner to the first adapter item equal to that value.
 */
@file:JvmName("SpinnerBindingAdaptersKt")

package ch.root.perigonmobile.common.binding

import android.view.View
import android.widget.AdapterView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.databinding.BindingAdapter
import androidx.databinding.InverseBindingListener

/**
 * Binding adapter to bind the value of spinner
 */
@BindingAdapter(value = ["selectedValue", "selectedValueAttrChanged"], requireAll = false)
fun bindSpinner(spinner: AppCompatSpinner,
                newSelectedValue: Any?,
                newTextAttrChanged: InverseBindingListener?
) {
    spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
        override fun onNothingSelected(parent: AdapterView<*>) {
            // Do nothing
        }

        override fun onItemSelected(parent: AdapterView<*>, view: View?, pos: Int, id: Long) {
            // Comparing with selectedItem skips the notification when the selection matches the
            // bound value, as after the setSelection below. With a null bound value, every
            // selection notifies.
            if (newSelectedValue == null || newSelectedValue != parent.selectedItem)
                newTextAttrChanged?.onChange()
        }
    }
    if (newSelectedValue != null && spinner.adapter != null) {
        var selectedIndex = -1
        for (i in 0 until spinner.adapter.count) {
            if (newSelectedValue == spinner.adapter.getItem(i)) {
                selectedIndex = i
                break
            }
        }
        // If no item matches, the index stays -1 and the selection is left unchanged. A null value
        // or a missing adapter skips the search.
        if (selectedIndex >= 0)
            spinner.setSelection(selectedIndex, true)
    }
}
