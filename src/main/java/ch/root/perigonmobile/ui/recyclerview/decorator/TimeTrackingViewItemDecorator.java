/*
 * Paints a divider drawable under each visible child of a RecyclerView except the last, spanning
 * the width inside the horizontal padding.
 */
package ch.root.perigonmobile.ui.recyclerview.decorator;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class TimeTrackingViewItemDecorator extends RecyclerView.ItemDecoration {

    private Drawable mDivider;

    public TimeTrackingViewItemDecorator(Drawable divider) {
        mDivider = divider;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();
        // With zero or one child the loop does not run, so no divider is drawn.
        for (int i = 0; i <= childCount - 2; i++) {
            // Draw the divider below every child except the last one
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The divider starts below the bottom margin: a child ending at 200 with margin 8 and
            // a 2-pixel divider gets bounds 208 to 210.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + mDivider.getIntrinsicHeight();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }
}
