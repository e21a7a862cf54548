/*
 * Measures a RecyclerView so that it wraps its content. With auto-measure off, onMeasure measures
 * every adapter item itself, summing sizes along the orientation and taking the cross-axis size
 * from the first item. measureChild fetches each item view from the recycler, measures it with
 * padding, margins and decoration insets, and then recycles it. A dimension whose spec is EXACTLY
 * keeps the given size, and other modes take the computed value.
 */
package ch.root.perigonmobile.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Used to make sure the layout takes the space it really needs.
 */
class ContentWrapLinearLayoutManager extends LinearLayoutManager {

  /**
   * Scratch buffer reused by every measureChild call. Index 0 holds the width and index 1 the
   * height, both including margins and decorations.
   */
  private final int[] _measuredDimension = new int[2];

  public ContentWrapLinearLayoutManager(Context context) {
    super(context);

    // Auto-measure is off, so RecyclerView takes its size from the onMeasure override below rather
    // than from a layout pass of its children.
    setAutoMeasureEnabled(false);
  }

  @Override
  public void onMeasure(@NonNull RecyclerView.Recycler recycler, @NonNull RecyclerView.State state, int widthSpec, int heightSpec) {

    int widthMode = View.MeasureSpec.getMode(widthSpec);
    int heightMode = View.MeasureSpec.getMode(heightSpec);

    int widthSize = View.MeasureSpec.getSize(widthSpec);
    int heightSize = View.MeasureSpec.getSize(heightSpec);

    int width = 0;
    int height = 0;

    // Every adapter item is measured, not only the visible ones. With zero items the result is 0
    // by 0 unless a spec is EXACTLY.
    for (int i = 0; i < state.getItemCount(); i++) {

      if (getOrientation() == RecyclerView.HORIZONTAL) {

        // plenty of room
        measureChild(recycler,
                     i,
                     View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                     heightSpec,
                     _measuredDimension);

        // Example: three horizontal items 40, 60 and 50 px wide give a width of 150.
        width += _measuredDimension[0];

        // item with height
        if (i == 0) {
          // Only item 0 sets the cross-axis size, and the heights of later items are ignored.
          height = _measuredDimension[1];
        }
      } else {

        // plenty of room
        measureChild(recycler,
                     i,
                     widthSpec,
                     View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                     _measuredDimension);

        height += _measuredDimension[1];

        // item with width
        if (i == 0) {
          width = _measuredDimension[0];
        }
      }
    }

    // Example: an EXACTLY width of 300 stays 300, while an AT_MOST height of 500 becomes the
    // summed height, even when that sum is above 500.
    setMeasuredDimension(widthMode == View.MeasureSpec.EXACTLY ? widthSize : width, heightMode == View.MeasureSpec.EXACTLY ? heightSize : height);
  }

  private void measureChild(RecyclerView.Recycler recycler,
                            int position,
                            int widthSpec,
                            int heightSpec,
                            int[] measuredDimension) {
    View view = recycler.getViewForPosition(position);

    // A gone item adds nothing in either direction.
    if (view.getVisibility() == View.GONE) {
      measuredDimension[0] = 0;
      measuredDimension[1] = 0;
      return;
    }

    // For adding Item Decor Insets to view
    super.measureChildWithMargins(view, 0, 0);

    // The child specs come from the specs passed in, minus padding and decoration insets, combined
    // with the child's own width and height layout params.
    RecyclerView.LayoutParams p = (RecyclerView.LayoutParams)view.getLayoutParams();
    // get correct spec for width
    int childWidthSpec = ViewGroup.getChildMeasureSpec(
        widthSpec,
        getPaddingLeft() + getPaddingRight() + getLeftDecorationWidth(view) + getRightDecorationWidth(view),
        p.width);

    // same for height
    int childHeightSpec = ViewGroup.getChildMeasureSpec(
        heightSpec,
        getPaddingTop() + getPaddingBottom() + getTopDecorationHeight(view) + getBottomDecorationHeight(view),
        p.height);

    // This measure replaces the one made by measureChildWithMargins, so the recorded size follows
    // the specs chosen in onMeasure.
    view.measure(childWidthSpec, childHeightSpec);

    // Get decorated measurements
    measuredDimension[0] = getDecoratedMeasuredWidth(view) + p.leftMargin + p.rightMargin;
    measuredDimension[1] = getDecoratedMeasuredHeight(view) + p.bottomMargin + p.topMargin;

    // The view goes back to the recycler so that the later layout pass can reuse it.
    recycler.recycleView(view);
  }

}
