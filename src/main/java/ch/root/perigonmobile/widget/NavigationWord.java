/*
 * Drawable for the toolbar's navigation button that stacks an icon over a short word naming the
 * button's action. The static set methods build it from an icon resource, pick the word by which
 * icon it is, and install it on an action bar or toolbar. Its size is the wider of icon and word,
 * and the icon's height plus one text line. Drawing centres the icon at the top and the word below
 * it, colored from the theme's primary text colors for the current state, which is also passed on
 * to the icon.
 */
package ch.root.perigonmobile.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.Toolbar;

import ch.root.perigonmobile.R;

/**
 * The toolbar's navigation button with its word: the icon the code sets and, below it, the word that says what the
 * button does (Menu, Close or Back; the button is an image button, which shows no text), in the toolbar's text colour.
 * Both follow the button's state.
 */
public final class NavigationWord extends Drawable {
    private final Drawable _icon;
    private final String _word;
    private final Paint _paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Primary text colors of the context's theme, with plain black when the attribute resolves to
     * nothing.
     */
    private final ColorStateList _colors;
    /**
     * Alpha of the whole drawable, applied in draw on top of the state color's own alpha.
     */
    private int _alpha = 255;

    private NavigationWord(Context context, Drawable icon, String word) {
        _icon = icon;
        _word = word;
        TypedArray colors = context.obtainStyledAttributes(new int[]{android.R.attr.textColorPrimary});
        ColorStateList textColors = colors.getColorStateList(0);
        colors.recycle();
        _colors = textColors != null ? textColors : ColorStateList.valueOf(Color.BLACK);
        // 12sp is converted to pixels with the display metrics, so the word follows the user's
        // font scale.
        _paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, context.getResources().getDisplayMetrics()));
        // With centre alignment, the x given to drawText is the middle of the word, which draw
        // sets to the centre of the bounds.
        _paint.setTextAlign(Paint.Align.CENTER);
    }

    /** The icon (0: the theme's back arrow) with its word. */
    private static Drawable of(Context context, int icon) {
        // 0 stands for the theme's up indicator; resolveAttribute puts its resource id in the
        // value, and the word then becomes Back unless that id is one of the named icons.
        if (icon == 0) {
            TypedValue value = new TypedValue();
            context.getTheme().resolveAttribute(androidx.appcompat.R.attr.homeAsUpIndicator, value, true);
            icon = value.resourceId;
        }
        // The menu icon gives the Menu word, either close icon gives Close, and any other icon
        // gives Back.
        int word = icon == R.drawable.all_menu ? R.string.words_menu
                : icon == R.drawable.ic_close_white_24dp || icon == R.drawable.ic_close_black_24dp ? R.string.all_close
                : R.string.words_back;
        return new NavigationWord(context, AppCompatResources.getDrawable(context, icon), context.getString(word));
    }

    public static void set(ActionBar actionBar, int icon) {
        actionBar.setHomeAsUpIndicator(of(actionBar.getThemedContext(), icon));
    }

    public static void set(Toolbar toolbar, int icon) {
        toolbar.setNavigationIcon(of(toolbar.getContext(), icon));
    }

    @Override
    public int getIntrinsicWidth() {
        // Rounded up so the word is never clipped; a 24 px icon with a word measuring 30.2 px
        // gives 31.
        return Math.max(_icon.getIntrinsicWidth(), (int) Math.ceil(_paint.measureText(_word)));
    }

    @Override
    public int getIntrinsicHeight() {
        // getFontMetricsInt(null) returns the recommended line spacing, leaving room for one line
        // of text under the icon.
        return _icon.getIntrinsicHeight() + _paint.getFontMetricsInt(null);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // The icon keeps its intrinsic size, centred horizontally at the top, instead of being
        // stretched to the bounds.
        int left = bounds.centerX() - _icon.getIntrinsicWidth() / 2;
        _icon.setBounds(left, bounds.top, left + _icon.getIntrinsicWidth(), bounds.top + _icon.getIntrinsicHeight());
        _icon.draw(canvas);
        int color = _colors.getColorForState(getState(), _colors.getDefaultColor());
        _paint.setColor(color);
        _paint.setAlpha(Color.alpha(color) * _alpha / 255);
        // The ascent is negative, so the baseline lies that far below the icon's bottom and the
        // tops of the letters start just under the icon.
        canvas.drawText(_word, bounds.centerX(), bounds.top + _icon.getIntrinsicHeight() - _paint.getFontMetricsInt().ascent, _paint);
    }

    @Override
    public void setAlpha(int alpha) {
        _icon.setAlpha(alpha);
        _alpha = alpha;
        invalidateSelf();
    }

    @Override
    public boolean isStateful() {
        // Stateful, so the drawable receives pressed and enabled states and can recolor the word.
        return true;
    }

    @Override
    protected boolean onStateChange(int[] state) {
        _icon.setState(state);
        // Returning true asks for a redraw, so the word takes the color of the new state.
        return true;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        // Only the icon is filtered; the word keeps its text color.
        _icon.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
