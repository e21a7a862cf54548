@file:JvmName("ReadableSpinnerAdapterKt")

package ch.root.perigonmobile.common.ui

import android.content.Context

/**
 * Create an instance of the [ReadableSpinnerAdapter] class of type [T].
 *
 * @param T The type of the items which have to be represented within the adapter.
 *
 * @param context The context from which the adapter will be build.
 * @param items The collection of items which should be presented by the adapter.
 * @param displayTextProvider Display text provider to use when converting items into readable text.
 *
 * @return A new instance of [ReadableSpinnerAdapter].
 */
fun <T> readableSpinnerAdapter(context: Context, items: List<T>, displayTextProvider: DisplayTextProvider<T>) =
    object : ReadableSpinnerAdapter<T>(context, items) {

        override fun getDisplayText(position: Int): String {
            // Passes the adapter itself, so the provider can look up the entity at the position,
            // for example through getItem.
            return displayTextProvider.getDisplayText(this, position)
        }
    }
