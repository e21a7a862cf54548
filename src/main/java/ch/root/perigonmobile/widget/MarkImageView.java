package ch.root.perigonmobile.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.tools.ParcelableT;
import ch.root.perigonmobile.tools.StringT;
import ch.root.perigonmobile.util.UnitConverter;

import java.util.ArrayList;
import java.util.UUID;

/**
 * The image in this view can have marks. The image offers zooming and panning.
 */
public class MarkImageView extends ZoomImageView {

    /**
     * Label text size in dp; the constructor converts it to pixels for the current density.
     */
    public static final int MARK_LABEL_TEXT_SIZE = 14;
    public static final int MARK_LABEL_PADDING = 4;
    /**
     * Base radius of an unlabelled mark, multiplied by _scaleX in onDraw so dots grow with zoom;
     * at scale 2 the radius is 10 px.
     */
    private static final int DEFAULT_MARK_RADIUS = 5;

    /**
     * Set only on ACTION_DOWN while editable, then used once and reset by performClick.
     */
    private PointF _downTouchPosition;
    /**
     * This paint is used to draw the highlighted marks.
     */
    private Paint _highlightMarkPaint;
    /**
     * This paint is used to draw the normal marks.
     */
    private Paint _markPaint;
    /**
     * The collection of marks to be drawn.
     */
    private ArrayList<ImageMark> _marks;
    private boolean _readonly;
    private final RectF _ovalBounds = new RectF();
    private final Rect _markLabelBounds = new Rect();
    private Paint _markLabelPaint;
    private float _markLabelPadding;
    /**
     * Size of the coordinate system marks are stored in. A value of 0 is replaced by the image
     * size at the next projection.
     */
    private float _virtualHeight;
    private float _virtualWidth;

    public MarkImageView(final Context context) {
        this(context, null);
    }

    public MarkImageView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MarkImageView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);

        _highlightMarkPaint = new Paint();
        _markPaint = new Paint();
        _marks = new ArrayList<ImageMark>();
        // Readonly by default, so taps only place marks once the attribute or setReadonly turns
        // editing on.
        _readonly = true;
        _markPaint.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
        _highlightMarkPaint.setColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
        _markLabelPaint = new Paint();
        _markLabelPaint.setColor(ContextCompat.getColor(context, R.color.white));
        _markLabelPaint.setTextSize(UnitConverter.convertDpToPixel(MARK_LABEL_TEXT_SIZE, context));
        _markLabelPadding = UnitConverter.convertDpToPixel(MARK_LABEL_PADDING, context);

        final TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.MarkImageView, 0, 0);

        if (typedArray != null) {
            try {
                _readonly = typedArray.getBoolean(R.styleable.MarkImageView_markReadOnly, true);
                _virtualHeight = typedArray.getFloat(R.styleable.MarkImageView_markVirtualHeight, 0);
                _virtualWidth = typedArray.getFloat(R.styleable.MarkImageView_markVirtualWidth, 0);
            } finally {
                // Recycled in finally so the TypedArray is returned even if reading an attribute
                // throws.
                typedArray.recycle();
            }

        }
    }

    /**
     * Projects the marks from the bitmap coordinate system to location coordinates.
     */
    private void projectMarks() {
        // Falling back to the image size makes the projection 1:1 and avoids dividing by zero.
        if (_virtualHeight == 0) {
            _virtualHeight = _imageHeight;
        }

        if (_virtualWidth == 0) {
            _virtualWidth = _imageWidth;
        }

        PointF projectedPoint;

        // The projected location includes the current image offset, so it goes stale after every
        // zoom, drag or measure and must be recomputed then.
        for (final ImageMark mark : _marks) {
            projectedPoint = projectPoint(mark.getLocation());
            mark.setProjectedLocation(new PointF(_imageOffsetX + projectedPoint.x, _imageOffsetY
                    + projectedPoint.y));
        }
    }

    /**
     * Extrapolates a point to match to the current bitmap dimensions.
     */
    private PointF projectPoint(final PointF point) {
        // Scales from virtual to bitmap units: virtual width 1000, image width 500, x 200 becomes
        // 100.
        return new PointF(point.x * _imageWidth / _virtualWidth,
                point.y * _imageHeight / _virtualHeight);
    }

    /**
     * Handles single tap by performing a click.
     */
    @Override
    protected void onClick() {
        performClick();
    }

    /**
     * Handles double tap using the parents OnDoubleTap.
     */
    @Override
    protected void onDoubleTap() {
        // Double-tap zoom only works when readonly; in edit mode the gesture is ignored.
        if (_readonly) {
            super.onDoubleTap();
        }
    }

    @Override
    protected void onDrag() {
        projectMarks();
    }

    /**
     * Draws the marks and the image.
     */
    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        float markRadius;
        float centerX;
        float centerY;

        // Unlabelled marks scale with zoom; labelled marks keep their text size.
        markRadius = _scaleX * DEFAULT_MARK_RADIUS;

        for (final ImageMark mark : _marks) {
            centerX = mark.getProjectedLocation().x;
            centerY = mark.getProjectedLocation().y;

            if (!StringT.isNullOrWhiteSpace(mark.label)) {
                _markLabelPaint.getTextBounds(mark.label, 0, mark.label.length(), _markLabelBounds);
                // exactCenterX is about half the text width, and exactCenterY is negative because
                // glyphs sit above the baseline, so this oval wraps the text plus padding on every
                // side.
                _ovalBounds.set(centerX - _markLabelBounds.exactCenterX() - _markLabelPadding,
                        centerY + _markLabelBounds.exactCenterY() - _markLabelPadding,
                        centerX + _markLabelBounds.exactCenterX() + _markLabelPadding,
                        centerY - _markLabelBounds.exactCenterY() + _markLabelPadding);
                canvas.drawOval(_ovalBounds, mark.isHighlighted() ? _highlightMarkPaint
                        : _markPaint);
                // Shifting the baseline by -exactCenterY centres the text vertically on the mark.
                canvas.drawText(mark.label, centerX - _markLabelBounds.exactCenterX(), centerY
                        - _markLabelBounds.exactCenterY(), _markLabelPaint);
            } else {
                _ovalBounds.set(centerX - markRadius, centerY - markRadius, centerX + markRadius,
                        centerY + markRadius);
                canvas.drawOval(_ovalBounds, mark.isHighlighted() ? _highlightMarkPaint
                        : _markPaint);
            }
        }
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        projectMarks();
    }

    @Override
    protected void onZoomChanged() {
        projectMarks();
    }

    /**
     * Adds a mark to the image, that can be traced back with the UUID. A label will be associated
     * with the mark.
     *
     * @param x the x coordinate of the mark
     * @param y the y coordinate of the mark
     * @param identifier the identifier of the mark
     * @param label the label of the mark
     */
    public void addMark(final float x, final float y, final UUID identifier, final String label) {
        addMark(new PointF(x, y), identifier, label);
    }

    /**
     * Adds a mark to the image, that can be traced back with the UUID.
     *
     * @param x the x coordinate of the mark
     * @param y the y coordinate of the mark
     * @param identifier the identifier of the mark
     */
    public void addMark(final float x, final float y, final UUID identifier) {
        addMark(x, y, identifier, null);
    }

    /**
     * Adds a mark to the image, that can be traced back with the UUID. A label will be associated
     * with the mark.
     *
     * @param point the location of the mark
     * @param identifier the identifier of the mark
     * @param label the label of the mark
     */
    public void addMark(final PointF point, final UUID identifier, final String label) {
        _marks.add(new ImageMark(point, identifier, label));

        // Projected before invalidating, because onDraw reads each mark's projected location.
        projectMarks();
        invalidate();
    }

    /**
     * Adds a mark to the image, that can be traced back with the UUID.
     *
     * @param point the location of the mark
     * @param identifier the identifier of the mark
     */
    public void addMark(final PointF point, final UUID identifier) {
        addMark(point, identifier, null);
    }

    /**
     * Removes all painted marks from the view.
     */
    public void clear() {
        _marks.clear();
        invalidate();
    }

    /**
     * Resets the highlights of all marks.
     */
    public void clearHighlights() {
        // No redraw is requested here; the change shows on the next draw.
        for (ImageMark mark : _marks) {
            mark.setHighlighted(false);
        }
    }

    /**
     * @return the first location or null if there are no marks.
     */
    public PointF getFirstLocation() {
        if (_marks != null && !_marks.isEmpty()) {
            return _marks.get(0).getLocation();
        }
        return null;
    }

    /**
     * Highlights the mark, that is associated with the UUID.
     *
     * @param identifier the identifier of the mark
     */
    public void highlight(final UUID identifier) {
        if (identifier == null) {
            return;
        }

        //Highlight the matching marks
        for (ImageMark mark : _marks) {
            // Every mark with this identifier is highlighted, and earlier highlights are kept.
            if (identifier.equals(mark.getIdentifier())) {
                mark.setHighlighted(true);
            }
        }
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Assumes the state came from onSaveInstanceState; any other Parcelable fails the cast.
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        if (savedState.marks != null) {
            // Restored marks replace the current ones only when the saved list is present.
            _marks.clear();
            _marks.addAll(savedState.marks);
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);
        // Stores a copy of the list, not the live list.
        savedState.marks = new ArrayList<ImageMark>(_marks);
        return savedState;
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        // The base class sees every event first so pan, zoom and tap detection keep working; this
        // view then consumes all events.
        super.onTouchEvent(event);

        int action = event.getAction();
        int actionCode = action & MotionEvent.ACTION_MASK;

        switch (actionCode) {
            case MotionEvent.ACTION_DOWN:
                // Store the position of the touch, that the corresponding mark can be build.
                if (!_readonly) {
                    // Touch coordinates are truncated to whole pixels.
                    _downTouchPosition = new PointF((int) event.getX(), (int) event.getY());
                }
        }

        // Handled
        return true;
    }

    @Override
    public void onWindowFocusChanged(final boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // MATRIX makes ImageView draw with the image matrix as set by zooming and panning instead
        // of fitting the image itself.
        setScaleType(ImageView.ScaleType.MATRIX);
    }

    /**
     * Handles a click on the image, that adds a mark.
     */
    @Override
    public boolean performClick() {
        // Create a new mark.
        if (_downTouchPosition != null) {
            // Edit mode keeps a single mark: the old ones are dropped. The touch is mapped back to
            // virtual units, e.g. touch x 150, offset 50, image width 500, virtual width 1000
            // gives (150-50)/500*1000 = 200.
            _marks.clear();
            // Calculate the translated position at the bitmap.
            addMark(new PointF(
                    (_downTouchPosition.x - _imageOffsetX) / _imageWidth * _virtualWidth,
                    (_downTouchPosition.y - _imageOffsetY) / _imageHeight * _virtualHeight),
                    UUID.randomUUID());

            // Reset the storage.
            _downTouchPosition = null;
            return true;
        }
        // With no pending touch (readonly, or already used), this falls back to a normal click.
        return super.performClick();
    }

    public void setReadonly(final boolean value) {
        _readonly = value;
    }

    /**
     * Sets the virtual dimensions of the view. The provided coordinates will be projected to the
     * physical dimensions of the view.
     *
     * @param width the virtual width
     * @param height the virtual height
     */
    public void setVirtualDimensions(final float width, final float height) {
        // Existing marks are not reprojected here; the new size applies at the next projection.
        _virtualHeight = height;
        _virtualWidth = width;
    }

    /**
     * Only the marks are saved; readonly and virtual dimensions are not restored.
     */
    static class SavedState extends View.BaseSavedState {
        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };

        ArrayList<ImageMark> marks;

        private SavedState(Parcel in) {
            super(in);
            // Must read in the same order writeToParcel writes: super state first, then marks.
            marks = ParcelableT.readArrayList(in, ImageMark.CREATOR);
        }

        SavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            ParcelableT.writeArrayList(dest, marks);
        }
    }

}
