package ch.root.perigonmobile.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import ch.root.perigonmobile.R;

/**
 * A class intended to draw a simple border around the view.
 * <br>
 * The width and color of the border can be set for each side via the
 * <code>BorderFrameLayout</code> styleable attributes.
 *
 * <br><br>
 * Usage note: <code>BorderFrameLayout</code> cares about its backgroundDrawable. Drawables passed to
 * <code>setBackgroundDrawable()</code> are handed to the internal border drawable as its background.
 */
public class BorderFrameLayout extends FrameLayout {
	private BorderDrawable _borderDrawable;

	/**
	 * Constructor.
	 *
	 * @param context The current context.
	 * @param attrs   The attributes of this control. See class docs for supported attributes.
	 */
	public BorderFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

		// The super constructor can call the overridden setBackgroundDrawable, which may already
		// have created the drawable; that one is kept.
		if (_borderDrawable == null)
			_borderDrawable = new BorderDrawable();

		if (attrs != null) {
			TypedArray a = getResources().obtainAttributes(attrs, R.styleable.BorderFrameLayout);
			int width, color;

			// A missing attribute gives width 0 and black, so that side draws nothing. The cast
			// truncates, e.g. 1.75px becomes 1.
			width = (int) a.getDimension(R.styleable.BorderFrameLayout_borderLeftWidth, 0);
			color = a.getColor(R.styleable.BorderFrameLayout_borderLeftColor, Color.BLACK);
			_borderDrawable.setLeftBorder(width, color);

			width = (int) a.getDimension(R.styleable.BorderFrameLayout_borderTopWidth, 0);
			color = a.getColor(R.styleable.BorderFrameLayout_borderTopColor, Color.BLACK);
			_borderDrawable.setTopBorder(width, color);

			width = (int) a.getDimension(R.styleable.BorderFrameLayout_borderRightWidth, 0);
			color = a.getColor(R.styleable.BorderFrameLayout_borderRightColor, Color.BLACK);
			_borderDrawable.setRightBorder(width, color);

			width = (int) a.getDimension(R.styleable.BorderFrameLayout_borderBottomWidth, 0);
			color = a.getColor(R.styleable.BorderFrameLayout_borderBottomColor, Color.BLACK);
			_borderDrawable.setBottomBorder(width, color);

			a.recycle();
		}

		if (getBackground() != null)
			_borderDrawable.setBackground(_borderDrawable);

		// Finally store our own Drawable object.
		setBackgroundDrawable(_borderDrawable);
	}

	/**
	 * Constructor.
	 *
	 * @param context The current context.
	 */
	public BorderFrameLayout(Context context) {
		this(context, null);
	}

	@SuppressWarnings("deprecation")
	@Override
	public void setBackgroundDrawable(Drawable background) {
		// Only the border drawable becomes the real background. Any other drawable is nested
		// inside it, so the border is never replaced.
		if (background == _borderDrawable) {
			super.setBackgroundDrawable(background);
		} else {
			// Needed because this runs from the super constructor before the field is set.
			if (_borderDrawable == null)
				_borderDrawable = new BorderDrawable();
			_borderDrawable.setBackground(background);
		}
	}
}
