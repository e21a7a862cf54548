/*
 * Data binding adapters that set width, height and margins from float expressions. Each one
 * changes the view's existing layout params in place and sets them back on the view. Values are
 * cast to int, so fractions are truncated: 12.7f becomes 12. Width -1f becomes -1, which is
 * MATCH_PARENT.
 */
package ch.root.perigonmobile.bindings;

import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.BindingAdapter;

/**
 * Binding adapters for layout params: size and margins in pixels.
 */
public class LayoutBindingAdapter {

    @BindingAdapter("android:layout_width")
    public static void setLayoutWidth(View view, float width) {
        // The view must already have layout params, as a view inflated into a parent does. With
        // null params the assignment throws.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = (int) width;
        // Setting the params again is what requests a new layout. Changing the field alone would
        // not do that.
        view.setLayoutParams(params);
    }

    @BindingAdapter("android:layout_height")
    public static void setLayoutHeight(View view, float height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = (int) height;
        view.setLayoutParams(params);
    }

    @BindingAdapter("android:layout_marginTop")
    public static void setTopMargin(View view, float topMargin) {
        // Requires the parent to give margin-capable params; any other type makes this cast throw
        // ClassCastException.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.topMargin = (int) topMargin;
        view.setLayoutParams(params);
    }

    @BindingAdapter("android:layout_marginBottom")
    public static void setBottomMargin(View view, float bottomMargin) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.bottomMargin = (int) bottomMargin;
        view.setLayoutParams(params);
    }

    @BindingAdapter("android:layout_marginLeft")
    public static void setLeftMargin(View view, float leftMargin) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.leftMargin = (int) leftMargin;
        view.setLayoutParams(params);
    }

    @BindingAdapter("android:layout_marginRight")
    public static void setRightMargin(View view, float rightMargin) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.rightMargin = (int) rightMargin;
        view.setLayoutParams(params);
    }

    @BindingAdapter("android:layout_marginEnd")
    public static void setEndMargin(View view, float endMargin) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // Unlike the left and right setters, the end margin follows the layout direction: right in
        // left-to-right layouts, left in right-to-left layouts.
        params.setMarginEnd((int) endMargin);
        view.setLayoutParams(params);
    }
}
