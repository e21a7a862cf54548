package ch.root.perigonmobile.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * Lays its children out in rows, wrapping to a new row when one is full. The layout work comes
 * from the org.apmem.tools layouts library; {@link LayoutParams#horizontalSpacing} is the space
 * after a child in its row.
 */
public class FlowLayout extends org.apmem.tools.layouts.FlowLayout {
    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        for (int i = 0; i < getChildCount(); i++) {
            ViewGroup.LayoutParams params = getChildAt(i).getLayoutParams();
            if (params instanceof LayoutParams) {
                ((LayoutParams) params).rightMargin = ((LayoutParams) params).horizontalSpacing;
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public static class LayoutParams extends org.apmem.tools.layouts.FlowLayout.LayoutParams {
        /**
         * Space in pixels after the child in its row.
         */
        public int horizontalSpacing;

        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }
}
