/*
 * Shows seven day labels from an inflated layout and styles each one by a status from 0 to 3:
 * required, not required, required today or not required today. Statuses come first from XML
 * attributes read in init, and later from the per-day setters. Every change reruns
 * invalidateTextPaintAndMeasurements, which restyles all seven labels and asks for a redraw and a
 * relayout. The status fields are the only state, so each setter assigns its field first and
 * refreshes second.
 */
package ch.root.perigonmobile.ui.customcontrols;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import ch.root.perigonmobile.R;

public class WeekStatusView extends ConstraintLayout {

    /**
     * The status codes are private, so setter callers and XML attributes supply the raw numbers 0
     * to 3; setStyle styles any other number like STATUS_REQUIRED.
     */
    private static final int STATUS_REQUIRED = 0;
    private static final int STATUS_NOT_REQUIRED = 1;
    private static final int STATUS_REQUIRED_TODAY = 2;
    private static final int STATUS_NOT_REQUIRED_TODAY = 3;

    /**
     * Each day starts as required, which is also the value used when its attribute is absent.
     */
    private int _monday_status = STATUS_REQUIRED;
    private int _tuesday_status = STATUS_REQUIRED;
    private int _wednesday_status = STATUS_REQUIRED;
    private int _thursday_status = STATUS_REQUIRED;
    private int _friday_status = STATUS_REQUIRED;
    private int _saturday_status = STATUS_REQUIRED;
    private int _sunday_status = STATUS_REQUIRED;

    /**
     * Only init writes these label references, filling them from the inflated layout.
     */
    private TextView _textViewMonday, _textViewTuesday, _textViewWednesday, _textViewThursday, _textViewFriday, _textViewSaturday, _textViewSunday;

    public WeekStatusView(Context context) {
        super(context);

        // In the layout editor init is skipped, so nothing is inflated and the labels stay null.
        if (!isInEditMode()) {
            init(null, 0);
        }
    }

    public WeekStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (!isInEditMode()) {
            init(attrs, 0);
        }
    }

    public WeekStatusView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        if (!isInEditMode()) {
            init(attrs, defStyle);
        }
    }

    /**
     * Reads the styleable attributes, inflates the day layout into this view, looks up the seven
     * labels and applies the statuses; the labels must exist before
     * invalidateTextPaintAndMeasurements runs.
     */
    private void init(AttributeSet attrs, int defStyle) {
        // Load attributes
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.WeekStatusView, defStyle, 0);

        // With attachToRoot true the layout's children are added directly to this
        // ConstraintLayout, so the findViewById calls below search them.
        LayoutInflater.from(getContext()).inflate(R.layout.control_week_status, this, true);

        _textViewMonday = findViewById(R.id.textview_week_status_monday);
        _textViewTuesday = findViewById(R.id.textview_week_status_tuesday);
        _textViewWednesday = findViewById(R.id.textview_week_status_wednesday);
        _textViewThursday = findViewById(R.id.textview_week_status_thursday);
        _textViewFriday = findViewById(R.id.textview_week_status_friday);
        _textViewSaturday = findViewById(R.id.textview_week_status_saturday);
        _textViewSunday = findViewById(R.id.textview_week_status_sunday);

        // Recycling in finally returns the TypedArray even if reading an attribute throws.
        try {
            if (a != null) {
                _monday_status = a.getInt(R.styleable.WeekStatusView_monday_status, STATUS_REQUIRED);
                _tuesday_status = a.getInt(R.styleable.WeekStatusView_tuesday_status, STATUS_REQUIRED);
                _wednesday_status = a.getInt(R.styleable.WeekStatusView_wednesday_status, STATUS_REQUIRED);
                _thursday_status = a.getInt(R.styleable.WeekStatusView_thursday_status, STATUS_REQUIRED);
                _friday_status = a.getInt(R.styleable.WeekStatusView_friday_status, STATUS_REQUIRED);
                _saturday_status = a.getInt(R.styleable.WeekStatusView_saturday_status, STATUS_REQUIRED);
                _sunday_status = a.getInt(R.styleable.WeekStatusView_sunday_status, STATUS_REQUIRED);
            }
        } finally {
            a.recycle();
        }

        invalidateTextPaintAndMeasurements();
    }

    /**
     * Applies all seven statuses on every call, not only the changed one; invalidate redraws and
     * requestLayout remeasures, since a new text appearance may change a label's size.
     */
    private void invalidateTextPaintAndMeasurements() {
        setStyle(_textViewMonday, _monday_status);
        setStyle(_textViewTuesday, _tuesday_status);
        setStyle(_textViewWednesday, _wednesday_status);
        setStyle(_textViewThursday, _thursday_status);
        setStyle(_textViewFriday, _friday_status);
        setStyle(_textViewSaturday, _saturday_status);
        setStyle(_textViewSunday, _sunday_status);

        invalidate();
        requestLayout();
    }

    /**
     * Picks text appearance and background by status: status 2 gives the required-today appearance
     * on colorPrimary, status 1 the not-required appearance on transparent, and 7 falls into the
     * else branch as required.
     */
    private void setStyle(TextView textview, int status) {
        if (status == STATUS_NOT_REQUIRED_TODAY) {
            textview.setTextAppearance(getContext(), R.style.textAppearanceWeekStatusNotRequiredToday);
            textview.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.black_divider));
        } else if (status == STATUS_REQUIRED_TODAY) {
            textview.setTextAppearance(getContext(), R.style.textAppearanceWeekStatusRequiredToday);
            textview.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        } else if (status == STATUS_NOT_REQUIRED) {
            textview.setTextAppearance(getContext(), R.style.textAppearanceWeekStatusNotRequired);
            textview.setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.transparent));
        }
        else {
            textview.setTextAppearance(getContext(), R.style.textAppearanceWeekStatusRequired);
            textview.setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.transparent));
        }
    }

    /**
     * Stores the value and restyles; setMondayStatus(3) gives Monday the not-required-today style
     * on the black_divider background and leaves the other days as they were.
     */
    public void setMondayStatus(int status) {
        _monday_status = status;
        invalidateTextPaintAndMeasurements();
    }

    public void setTuesdayStatus(int status) {
        _tuesday_status = status;
        invalidateTextPaintAndMeasurements();
    }

    public void setWednesdayStatus(int status) {
        _wednesday_status = status;
        invalidateTextPaintAndMeasurements();
    }

    public void setThursdayStatus(int status) {
        _thursday_status = status;
        invalidateTextPaintAndMeasurements();
    }

    public void setFridayStatus(int status) {
        _friday_status = status;
        invalidateTextPaintAndMeasurements();
    }

    public void setSaturdayStatus(int status) {
        _saturday_status = status;
        invalidateTextPaintAndMeasurements();
    }

    public void setSundayStatus(int status) {
        _sunday_status = status;
        invalidateTextPaintAndMeasurements();
    }
}
