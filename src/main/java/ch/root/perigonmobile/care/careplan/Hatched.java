/*
 * A Drawable that fills its bounds with a solid background colour and then draws diagonal stripes
 * over it with a second paint, which by default is translucent white.
 */
package ch.root.perigonmobile.care.careplan;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;

public class Hatched extends Drawable {
    private Paint background;
    private Paint stripes;

    public Hatched(@ColorInt int background) {
        this(background, Color.argb(30, 255, 255, 255));
    }

    public Hatched(@ColorInt int background, @ColorInt int stripes) {
        this.stripes = new Paint();
        this.stripes.setColor(stripes);
        this.stripes.setStyle(Paint.Style.FILL);
        this.stripes.setStrokeWidth(15f);
        this.stripes.setAntiAlias(true);
        this.background = new Paint();
        this.background.setColor(background);
        this.background.setStyle(Paint.Style.FILL);
    }

    public void draw(Canvas canvas) {
        int height = getBounds().height();
        int width = getBounds().width();

        // The stroke width of 15 gives a divisor of 30, so a 300 px wide drawable gets 10 lines,
        // at x = 0, 40, ..., 360.
        final int max = width / Math.round(2 * stripes.getStrokeWidth());
        canvas.drawRect(0f, 0f, width, height, background);

        for (int i = 0; i < max; i++) {
            int x = i * 40;
            // Each line runs from x at the top to x minus the height at the bottom, so it slants
            // down to the left, and it reaches 5 px past both the top and bottom edges.
            canvas.drawLine(x, -5f, x - height, height + 5, stripes);
        }
    }

    public void setAlpha(int alpha) {
    }

    public void setColorFilter(ColorFilter cf) {
    }

    public int getOpacity() {
        return PixelFormat.OPAQUE;
    }
}
