@file:JvmName("NumberBindingAdapterKt")

package ch.root.perigonmobile.common.binding

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView
import androidx.databinding.BindingAdapter
import androidx.databinding.InverseBindingAdapter
import androidx.databinding.InverseBindingListener
import androidx.databinding.adapters.ListenerUtil
import ch.root.perigonmobile.common.R
import java.text.NumberFormat

/**
 * Notifies the attribute change listener on text changes, except when a "1" is cleared.
 */
private class AttrChangedTextWatcher(
    private val _attrChanged: InverseBindingListener
) : TextWatcher {
    /**
     * Holds the text before each change, so it can be checked once the change is done.
     */
    private var _oldValue: CharSequence? = null

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        _oldValue = s.toString()
    }

    override fun afterTextChanged(s: Editable?) {
        // Skips notifying only when the field becomes empty and held exactly "1" before. textToInt
        // reads empty as 1, so the bound value does not change.
        if (s?.length ?: 0 > 0 || _oldValue == null || _oldValue != "1")
            _attrChanged.onChange()
    }
}

/**
 * Get a binding adapter which update [TextView.setText] on value changes,
 * and notifies the attribute change listener on text changes.
 */
@BindingAdapter(
    value = ["numberText", "numberFormat", "numberTextAttrChanged"],
    requireAll = false
)
fun numberToText(
    view: TextView,
    number: Number?,
    numberFormat: NumberFormat?,
    numberTextChanged: InverseBindingListener?
) {
    // A null listener is still tracked, so any watcher left from an earlier binding gets removed.
    val newTextAttrChanged = numberTextChanged?.let { AttrChangedTextWatcher(it) }
    ListenerUtil.trackListener(view, newTextAttrChanged, R.id.text_watcher)
        ?.let { oldListener -> view.removeTextChangedListener(oldListener as TextWatcher?) }

    val newTextString = when {
        number == null -> ""
        numberFormat == null -> number.toString()
        else -> numberFormat.format(number)
    }
    view.text = newTextString
    // Keeps the cursor at the end after the text is replaced.
    if (view is EditText) view.setSelection(newTextString.length)
    // Added after setting the text, so setting the text here does not notify the listener.
    view.addTextChangedListener(newTextAttrChanged)
}

/**
 * Get an inverse binding adapter which convert editText to int; an empty text gives 1.
 */
@InverseBindingAdapter(
    attribute = "numberText",
    event = "numberTextAttrChanged"
)
fun textToInt(view: TextView) =
    view.text.toString().let {
        // Empty text gives 1. Text that is not a whole number throws NumberFormatException.
        if (it == "") 1 else it.toInt()
    }
