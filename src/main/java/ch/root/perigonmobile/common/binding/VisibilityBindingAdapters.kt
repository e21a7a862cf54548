/*
 * Sets view visibility from a nullable Boolean. Only true shows the view, while false and null
 * hide it: GONE frees the layout space and INVISIBLE keeps it.
 */
@file:JvmName("VisibilityBindingAdaptersKt")

package ch.root.perigonmobile.common.binding

import android.view.View
import androidx.databinding.BindingAdapter

/**
 * Binding Adapters to change visibility.
 */

@BindingAdapter("visibleGone")
fun visibleGone(view: View, show: Boolean?) {
    view.visibility = if (show == true) View.VISIBLE else View.GONE
}

@BindingAdapter("visibleInvisible")
fun visibleInvisible(view: View, show: Boolean?) {
    view.visibility = if (show == true) View.VISIBLE else View.INVISIBLE
}
