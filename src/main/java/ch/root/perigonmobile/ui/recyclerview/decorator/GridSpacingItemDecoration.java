package ch.root.perigonmobile.ui.recyclerview.decorator;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even spacing between the cells of a grid with a fixed number of columns. The first
 * headerCount items are headers and get no spacing.
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int _spanCount;
    private final int _spacing;
    private final boolean _includeEdge;
    private final int _headerCount;

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge, int headerCount) {
        _spanCount = spanCount;
        _spacing = spacing;
        _includeEdge = includeEdge;
        _headerCount = headerCount;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view) - _headerCount;
        if (position < 0) {
            outRect.set(0, 0, 0, 0);
            return;
        }

        int column = position % _spanCount;
        if (_includeEdge) {
            // Outer edges get the full spacing, and each gap between columns adds up to it.
            outRect.left = _spacing - column * _spacing / _spanCount;
            outRect.right = (column + 1) * _spacing / _spanCount;
            if (position < _spanCount) {
                outRect.top = _spacing;
            }
            outRect.bottom = _spacing;
        } else {
            outRect.left = column * _spacing / _spanCount;
            outRect.right = _spacing - (column + 1) * _spacing / _spanCount;
            if (position >= _spanCount) {
                outRect.top = _spacing;
            }
        }
    }
}
