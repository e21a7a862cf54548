/*
 * Paints the wrapped background first and then up to four solid rectangles along the edges of the
 * bounds, each side with its own width and color. The setters only store values and call
 * invalidateSelf; draw recolors one shared Paint for each side. getPadding reports the border
 * widths, so a view using this as its background lays its content inside the border. Alpha and
 * color filter are passed on to both the paint and the background.
 */
package ch.root.perigonmobile.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Draws an optional background drawable and, over it, a border on each side with its own width
 * and color. A side of width 0 draws nothing.
 */
public class BorderDrawable extends Drawable {
    /**
     * A single Paint serves all four sides; drawBorder sets its color and alpha just before each
     * rectangle, so no side's color leaks into the next.
     */
    private final Paint _paint = new Paint();
    private Drawable _background;
    private int _leftWidth, _topWidth, _rightWidth, _bottomWidth;
    private int _leftColor, _topColor, _rightColor, _bottomColor;
    /**
     * Alpha of the whole drawable, 0 to 255, combined in drawBorder with each side color's own
     * alpha.
     */
    private int _alpha = 255;

    public BorderDrawable() {
        _paint.setStyle(Paint.Style.FILL);
    }

    public void setBackground(Drawable background) {
        _background = background;
        if (_background != null) {
            // The new background gets the current bounds at once, because onBoundsChange only runs
            // on later changes of the bounds.
            _background.setBounds(getBounds());
        }
        invalidateSelf();
    }

    public void setLeftBorder(int width, int color) {
        _leftWidth = width;
        _leftColor = color;
        invalidateSelf();
    }

    public void setTopBorder(int width, int color) {
        _topWidth = width;
        _topColor = color;
        invalidateSelf();
    }

    public void setRightBorder(int width, int color) {
        _rightWidth = width;
        _rightColor = color;
        invalidateSelf();
    }

    public void setBottomBorder(int width, int color) {
        _bottomWidth = width;
        _bottomColor = color;
        invalidateSelf();
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        if (_background != null) {
            _background.setBounds(bounds);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (_background != null) {
            _background.draw(canvas);
        }

        Rect b = getBounds();
        // Left and right strips span the full height and top and bottom the full width, so each
        // corner is painted twice and the later call wins: top over left, right over top, bottom
        // over right and left.
        drawBorder(canvas, _leftWidth, _leftColor, b.left, b.top, b.left + _leftWidth, b.bottom);
        drawBorder(canvas, _topWidth, _topColor, b.left, b.top, b.right, b.top + _topWidth);
        drawBorder(canvas, _rightWidth, _rightColor, b.right - _rightWidth, b.top, b.right, b.bottom);
        drawBorder(canvas, _bottomWidth, _bottomColor, b.left, b.bottom - _bottomWidth, b.right, b.bottom);
    }

    private void drawBorder(Canvas canvas, int width, int color, int left, int top, int right, int bottom) {
        if (width > 0) {
            _paint.setColor(color);
            // setColor also sets the color's alpha, which is then scaled by the drawable alpha; a
            // color with alpha 128 under _alpha 128 gives 128 * 128 / 255 = 64.
            _paint.setAlpha(Color.alpha(color) * _alpha / 255);
            canvas.drawRect(left, top, right, bottom, _paint);
        }
    }

    @Override
    public boolean getPadding(Rect padding) {
        // The border takes room inside the view, so the content is laid out within it.
        padding.set(_leftWidth, _topWidth, _rightWidth, _bottomWidth);
        // The padding is always filled in, but true is returned only when at least one side has a
        // width other than 0.
        return _leftWidth != 0 || _topWidth != 0 || _rightWidth != 0 || _bottomWidth != 0;
    }

    @Override
    public void setAlpha(int alpha) {
        _alpha = alpha;
        // drawBorder overwrites the paint's alpha for each side, so for the borders it is _alpha
        // that takes effect.
        _paint.setAlpha(alpha);
        if (_background != null) {
            _background.setAlpha(alpha);
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        _paint.setColorFilter(colorFilter);
        if (_background != null) {
            _background.setColorFilter(colorFilter);
        }
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because border colors may be partly transparent and the area
        // inside the borders may show through.
        return PixelFormat.TRANSLUCENT;
    }
}
