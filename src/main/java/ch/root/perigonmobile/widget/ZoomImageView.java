/*
 * An ImageView that, when zoom is enabled, supports two-finger pinch zoom and one-finger drag by
 * changing its image matrix; when zoom is disabled it reports single taps to onClick and double
 * taps to onDoubleTap. updateDimensionHelpers reads scale and translation from the matrix into
 * fields, and both drag clamping and zoom limits depend on those fields being current.
 * onTouchEvent drives a small state machine in _touchMode and _movePosition that decides whether
 * an UP counts as a click. Subclasses hook in through onClick, onDrag and onZoomChanged.
 */
package ch.root.perigonmobile.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import ch.root.perigonmobile.R;

public class ZoomImageView extends ImageView {

    public interface OnDoubleTapListener {
        void onDoubleTap ();
    }

    /**
     * Zoom is set by the scale listener, Drag by a large enough move, and UP resets the mode to
     * None.
     */
    enum TouchMode {
        None,
        Drag,
        Zoom
    }

    /**
     * Added to the starting scale rather than multiplied: with a starting scale of 0.5 the cap is
     * 3.5.
     */
    private static final float MAX_SCALE = 3.0f;
    /**
     * A value of -1 means unknown; the first pinch captures the fitted scale here and uses it as
     * the zoom-out floor.
     */
    private float _initialScale = -1f;
    /**
     * Taken from the drawable in onMeasure; they stay 0 while there is no drawable.
     */
    private float _intrinsicHeight = 0.0f;
    private float _intrinsicWidth = 0.0f;
    private GestureDetector _gestureDector;
    private OnDoubleTapListener _doubleTapListener;
    private boolean _zoomEnabled = false;
    private ScaleGestureDetector _scaleDetector;
    /**
     * Scaled image size and on-screen offset including padding, kept current by
     * updateDimensionHelpers.
     */
    protected float _imageHeight;
    protected float _imageOffsetX;
    protected float _imageOffsetY;
    protected float _imageWidth;
    private PointF _movePosition;
    protected float _scaleX = 1f;
    protected float _scaleY = 1f;
    protected TouchMode _touchMode = TouchMode.None;

    public ZoomImageView(Context context) {
        this(context, null);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZoomImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // With no zoomEnabled attribute the view starts with zoom disabled.
        TypedArray array = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.ZoomImageView, 0, 0);

        if (array != null) {
            try {
                _zoomEnabled = array.getBoolean(R.styleable.ZoomImageView_zoomEnabled, false);
            } finally {
                array.recycle();
            }
        }

        // Setup the scale gesture listener
        _scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        // Setup the complex (i.e. single/double tap ) detector
        _gestureDector = new GestureDetector(context, new ComplexTapListener());
    }

    /**
     * Straight-line distance, e.g. from (0,0) to (3,4) it is 5.
     */
    private float distance(PointF point, float x, float y) {
        return (float) Math.sqrt(Math.pow(point.x - x, 2)
                + Math.pow(point.y - y, 2));
    }

    /**
     * Example: intrinsic width 200 with MSCALE_X 1.5 gives an image width of 300, and MTRANS_X -50
     * with left padding 10 gives an offset of -40.
     */
    private void updateDimensionHelpers() {
        final float[] values = new float[9];
        final Matrix matrix = getImageMatrix();
        matrix.getValues(values);

        _scaleX = values[Matrix.MSCALE_X];
        _scaleY = values[Matrix.MSCALE_Y];
        _imageHeight = _intrinsicHeight * _scaleY;
        _imageWidth = _intrinsicWidth * _scaleX;
        _imageOffsetX = values[Matrix.MTRANS_X] + getPaddingLeft();
        _imageOffsetY = values[Matrix.MTRANS_Y] + getPaddingTop();
    }

    protected void onClick() {
        // optionally override
    }

    protected void onDoubleTap() {
        if (_doubleTapListener != null) {
            _doubleTapListener.onDoubleTap();
        }
    }

    protected void onDrag() {
        // optionally override
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final Drawable drawable = getDrawable();
        if (drawable != null) {
            _intrinsicHeight = drawable.getIntrinsicHeight();
            _intrinsicWidth = drawable.getIntrinsicWidth();
        }
        // Runs even without a drawable, so the fields then reflect a size of 0.
        updateDimensionHelpers();
    }

    protected void onZoomChanged() {
        // optionally override
    }

    public boolean isZoomEnabled() {
        return _zoomEnabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The scale detector only sees events with exactly two pointers; when it consumes one,
        // drag and tap handling are skipped.
        if (_zoomEnabled && event.getPointerCount() == 2) {
            if (_scaleDetector.onTouchEvent(event)) {
                return true;
            }
        }

        // Double taps are only reported while zooming is disabled
        if (!_zoomEnabled && _gestureDector.onTouchEvent(event)) {
            ZoomImageView.this.onDoubleTap();
            return true;
        }

        // ACTION_MASK strips the pointer index bits so the POINTER_UP event of any finger matches.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            // The first MOVE only records a start point; a drag begins once the finger is more
            // than 6 px from it, which keeps small jitter from counting as a drag.
            case MotionEvent.ACTION_MOVE:
                // Drag only when zooming is enabled and no zoom gesture is in progress
                if (_zoomEnabled
                        && _touchMode != TouchMode.Zoom
                        && _movePosition != null
                        && distance(_movePosition, event.getX(), event.getY()) > 6) {
                    _touchMode = TouchMode.Drag;
                    final Matrix matrix = getImageMatrix();
                    float endX = event.getX() - _movePosition.x;
                    float endY = event.getY() - _movePosition.y;
                    // Stops the right edge from moving inside the view. Example: view 1000, image
                    // 1500, offset -400, move -200 gives -400-200+1500 = 900 < 1000, so the move
                    // becomes 400+1000-1500 = -100 and the right edge lands at 1000.
                    if (_imageOffsetX + endX + _imageWidth < this.getWidth()) {
                        endX = Math.abs(_imageOffsetX)
                                + this.getWidth()
                                - _imageWidth
                                / (_imageWidth > this.getWidth() ? 1 : 2);
                    }
                    if (_imageOffsetY + endY + _imageHeight < this.getHeight()) {
                        endY = Math.abs(_imageOffsetY)
                                + this.getHeight()
                                - _imageHeight
                                / (_imageHeight > this.getHeight() ? 1 : 2);
                    }
                    // This should keep the canvas boundaries
                    if (_imageOffsetX >= 0 && endX > 0) {
                        endX = -_imageOffsetX
                                + (_imageWidth < this.getWidth() ? (this.getWidth() - _imageWidth) / 2
                                : 0);
                    }
                    if (_imageOffsetY >= 0 && endY > 0) {
                        endY = -_imageOffsetY
                                + (_imageHeight < this.getHeight() ? (this.getHeight() - _imageHeight) / 2
                                : 0);
                    }
                    // Translates the matrix returned by getImageMatrix in place, then refreshes
                    // the cached offsets before the start point moves on to this event.
                    matrix.postTranslate(endX, endY);
                    updateDimensionHelpers();
                    _movePosition.set(event.getX(), event.getY());
                    ZoomImageView.this.onDrag();
                    invalidate();
                    return true;
                }
                if (_movePosition == null) {
                    _movePosition = new PointF(event.getX(),
                            event.getY());
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                // Check for "regular" click behavior, i.e. not zoom/dragging
                if (_zoomEnabled && _touchMode == TouchMode.None) {
                    ZoomImageView.this.onClick();
                }
                // Lifting any one finger resets both mode and start point, so the next MOVE starts
                // a new drag measurement.
                _touchMode = TouchMode.None;
                _movePosition = null;
                return true;
            default:
                return true;
        }
    }

    public void setOnDoubleTapListener(OnDoubleTapListener listener) {
        _doubleTapListener = listener;
    }

    public void setZoomEnabled(boolean value) {
        _zoomEnabled = value;
    }

    private class ComplexTapListener extends GestureDetector.SimpleOnGestureListener {
        public void onLongPress(MotionEvent e) {
            // Noop
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // Returning true is the signal onTouchEvent uses to call the view's onDoubleTap.
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // With zoom disabled, clicks are reported once a tap is known not to be a double tap
            ZoomImageView.this.onClick();
            return false;
        }
    }

    private class ScaleListener extends
            ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            _touchMode = TouchMode.Zoom;
            // On the first pinch, the current fitted scale becomes the floor, and switching to
            // MATRIX makes the view draw the matrix changed below.
            if (_initialScale <= 0) {
                updateDimensionHelpers();
                ZoomImageView.this._initialScale = _scaleX;
                ZoomImageView.this.setScaleType(ImageView.ScaleType.MATRIX);
            }
            float scaleFactor = detector.getScaleFactor();
            // At or below the floor, any shrinking step is ignored outright.
            if (_scaleX <= _initialScale && scaleFactor < 1) {
                // Prevent zooming too far out
                return true;
            }
            // Clamps the step to the range from the floor to the floor plus MAX_SCALE. Example:
            // floor 0.5, scale 0.6, step 0.5 gives 0.3, so the step becomes 0.5/0.6, about 0.83;
            // at scale 3.0, a step of 1.5 becomes 3.5/3.0, about 1.17.
            if (_scaleX * scaleFactor < _initialScale) {
                scaleFactor = _initialScale * (1 / _scaleX);
            } else if (_scaleX * scaleFactor - _initialScale > MAX_SCALE) {
                scaleFactor = (_initialScale + MAX_SCALE) * (1 / _scaleX);
            }
            Matrix matrix = ZoomImageView.this.getImageMatrix();
            // Scales around the pinch focus so the point between the fingers stays in place.
            matrix.postScale(scaleFactor, scaleFactor,
                    detector.getFocusX(), detector.getFocusY());
            ZoomImageView.this.setImageMatrix(matrix);
            // Cached sizes and offsets must be refreshed before the hook and before the next drag
            // reads them.
            updateDimensionHelpers();
            onZoomChanged();
            invalidate();
            return true;
        }
    }
}
