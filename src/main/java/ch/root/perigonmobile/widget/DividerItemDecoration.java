/*
 * Reserves room below each item of a vertical list, or to the right of each item of a horizontal
 * one, except after the last, and paints the theme's divider into that room. getItemOffsets and
 * onDraw use the same isLast test, so the reserved space and the drawing stay in step. If the
 * theme has no list divider, nothing is reserved or drawn.
 */
package ch.root.perigonmobile.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws the theme's list divider between the items of a linear list. Unlike the library
 * decoration, no divider follows the last item.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * The only attribute read in the constructor, index 0 of the styled attributes.
     */
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    private final Drawable _divider;
    /**
     * {@link LinearLayout#VERTICAL} (1) or {@link LinearLayout#HORIZONTAL} (0).
     */
    private final int _orientation;
    /**
     * Reused for each child in onDraw, so drawing allocates no new rectangles.
     */
    private final Rect _bounds = new Rect();

    public DividerItemDecoration(Context context, int orientation) {
        TypedArray a = context.obtainStyledAttributes(ATTRS);
        _divider = a.getDrawable(0);
        // The TypedArray is recycled after reading; the drawable already taken from it stays
        // usable.
        a.recycle();
        _orientation = orientation;
    }

    private boolean isLast(View child, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(child);
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        // Besides the final item, a view counts as last when there is no adapter or it has no
        // adapter position; with 5 items, positions 0 to 3 get a divider and position 4 does not.
        return adapter == null || position == RecyclerView.NO_POSITION || position >= adapter.getItemCount() - 1;
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (_divider == null || parent.getLayoutManager() == null) {
            return;
        }

        canvas.save();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (isLast(child, parent)) {
                continue;
            }
            parent.getDecoratedBoundsWithMargins(child, _bounds);
            if (_orientation == LinearLayout.VERTICAL) {
                // Adding the child's translation makes the divider move with the item while it is
                // animated.
                int bottom = _bounds.bottom + Math.round(child.getTranslationY());
                // The divider fills the bottom of the decorated bounds, which include the offset
                // from getItemOffsets, and spans the list's width inside its padding.
                _divider.setBounds(parent.getPaddingLeft(), bottom - _divider.getIntrinsicHeight(), parent.getWidth() - parent.getPaddingRight(), bottom);
            } else {
                int right = _bounds.right + Math.round(child.getTranslationX());
                // Horizontal lists mirror this: the divider fills the right edge of the decorated
                // bounds and spans the height inside the padding.
                _divider.setBounds(right - _divider.getIntrinsicWidth(), parent.getPaddingTop(), right, parent.getHeight() - parent.getPaddingBottom());
            }
            _divider.draw(canvas);
        }
        canvas.restore();
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // An empty offset leaves the last item flush with the end of the list.
        if (_divider == null || isLast(view, parent)) {
            outRect.setEmpty();
        } else if (_orientation == LinearLayout.VERTICAL) {
            outRect.set(0, 0, 0, _divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, _divider.getIntrinsicWidth(), 0);
        }
    }
}
