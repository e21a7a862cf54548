/*
 * Lets a layout set a SwipeRefreshLayout's refresh spinner colour from a colour resource id
 * through the "setProgressBarColor" attribute.
 */
package ch.root.perigonmobile.bindings;

import androidx.annotation.ColorRes;
import androidx.databinding.BindingAdapter;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class SwipeRefreshLayoutBindingAdapter {
    @BindingAdapter("setProgressBarColor")
    public static void setProgressBarColor(final SwipeRefreshLayout view, @ColorRes final int colorResId) {
        // Inject swipe refresh color.
        view.setColorSchemeResources(colorResId);
    }
}
