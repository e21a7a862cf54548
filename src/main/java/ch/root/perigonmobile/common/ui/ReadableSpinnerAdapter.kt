package ch.root.perigonmobile.common.ui

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

import java.util.Locale

/**
 * The [ReadableSpinnerAdapter] class resolves the problem that for displaying an entity inside a dropdown
 * field, a string representation is required. [ArrayAdapter] should be enhanced by implementing the [getDisplayText] method.
 * This method is in charge to provide a readable string for an entity.
 *
 * @param T The type of entity for which the [ReadableSpinnerAdapter] should be created.
 * @param context The current context.
 * @param items List of objects to use in the dropdown field.
 */
abstract class ReadableSpinnerAdapter<T>(context: Context, items: List<T>) : ArrayAdapter<T>(
    context,
    android.R.layout.simple_spinner_dropdown_item,
    items
) {

    /**
     * The cast relies on the framework dropdown item layout having a TextView as its root.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View = with(super.getView(position, convertView, parent) as TextView) {
        // Only the first character is title-cased, using the default locale; the rest of the text
        // and an empty text stay unchanged.
        text = getDisplayText(position).replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }
        return this
    }

    /**
     * The open list applies the same capitalization as the selected view, so both read alike.
     */
    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View = with(super.getDropDownView(position, convertView, parent) as TextView) {
        text = getDisplayText(position).replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }
        return this
    }

    /**
     * Provides a readable string representation for the entity inside the dropdown field.
     *
     * @param position The position of the entity inside the dropdown field.
     *
     * @return The readable string for the entity.
     */
    abstract fun getDisplayText(position: Int): String
}
