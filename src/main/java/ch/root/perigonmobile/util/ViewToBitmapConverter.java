package ch.root.perigonmobile.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * Draws a view that is not shown anywhere into a bitmap of the size the view wants.
 */
public class ViewToBitmapConverter {

    public Bitmap convertToBitmap(View view) {
        final int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(unspecified, unspecified);
        final int width = Math.max(1, view.getMeasuredWidth());
        final int height = Math.max(1, view.getMeasuredHeight());
        view.layout(0, 0, width, height);

        final Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
