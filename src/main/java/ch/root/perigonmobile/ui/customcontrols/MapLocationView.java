/*
 * Shows a map marker made of a text label and an optional badge whose look is chosen by an integer
 * status. The label and status come from XML attributes at creation and later from setLabelText
 * and setStatus. Each change goes through invalidateTextPaintAndMeasurements, which writes both
 * values into the child views and requests a redraw and a new layout. Statuses 1, 2 and 3 show the
 * badge with their own colours and icons; any other value hides it.
 */
package ch.root.perigonmobile.ui.customcontrols;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import ch.root.perigonmobile.R;

public class MapLocationView extends ConstraintLayout {
    private String _labelText = "";
    /**
     * 0 and any other value not handled in applyStatus hide the badge.
     */
    private int _status = 0;
    private Group _badgeGroup;
    private TextView _labelTextView;
    private ImageView _badgeImageView;

    public MapLocationView(Context context) {
        super(context);
        init(null, 0);
    }

    public MapLocationView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // In the layout editor preview, the two- and three-argument constructors skip init, so no
        // child views are inflated there.
        if (!this.isInEditMode()) {
            init(attrs, 0);
        }
    }

    public MapLocationView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (!this.isInEditMode()) {
            init(attrs, defStyle);
        }
    }

    private void init(AttributeSet attrs, int defStyle) {
        // Load attributes
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.MapLocationView, defStyle, 0);

        LayoutInflater.from(getContext()).inflate(R.layout.map_location, this, true);
        _badgeGroup = findViewById(R.id.group_map_location_badge);
        _labelTextView  = findViewById(R.id.textview_map_location_label);
        _badgeImageView  = findViewById(R.id.imageview_map_location_badge);
        // The badge starts hidden and is shown only when applyStatus gets status 1, 2 or 3.
        _badgeGroup.setVisibility(View.GONE);

        if (a != null) {
            try {
                // getString returns null when the attribute is absent, which replaces the empty
                // default label.
                _labelText = a.getString(R.styleable.MapLocationView_mapLocationLabel);
                // A missing status attribute gives 0, so the badge stays hidden.
                _status = a.getInt(R.styleable.MapLocationView_mapLocationStatus, 0);
            } finally {
                a.recycle();
            }
        } else a.recycle();

        // Apply the values read from the attributes
        invalidateTextPaintAndMeasurements();
    }

    private void setValues() {
        _labelTextView.setText(_labelText);

        applyStatus(_status);
    }

    /**
     * Each known status sets the badge background, the badge icon, and the label colour and
     * background together. Example: status 2 shows a white checkmark on a green circle next to
     * black text on a white rectangle with a black border.
     */
    private void applyStatus(int status) {
        if (status == 3) {
            _badgeGroup.setVisibility(View.VISIBLE);
            _labelTextView.setTextColor(getResources().getColor(R.color.white));
            _labelTextView.setBackground(getResources().getDrawable(R.drawable.all_rect_bg_primary));
            _badgeImageView.setBackground(getResources().getDrawable(R.drawable.all_circle_bg_border_green));
            _badgeImageView.setImageDrawable(getResources().getDrawable(R.drawable.all_checkmark_green));
        } else if (status == 2) {
            _badgeGroup.setVisibility(View.VISIBLE);
            _labelTextView.setTextColor(getResources().getColor(R.color.black_primary));
            _labelTextView.setBackground(getResources().getDrawable(R.drawable.all_rect_bg_white_border_black));
            _badgeImageView.setBackground(getResources().getDrawable(R.drawable.all_circle_bg_green));
            _badgeImageView.setImageDrawable(getResources().getDrawable(R.drawable.all_checkmark_white));
        } else if (status == 1) {
            _badgeGroup.setVisibility(View.VISIBLE);
            _labelTextView.setTextColor(getResources().getColor(R.color.white));
            _labelTextView.setBackground(getResources().getDrawable(R.drawable.all_rect_bg_accent));
            _badgeImageView.setBackground(getResources().getDrawable(R.drawable.all_circle_bg_accent));
            _badgeImageView.setImageDrawable(getResources().getDrawable(R.drawable.all_play_white));
        } else {
            // The badge image is left as it was, but hiding the group hides it as well.
            _badgeGroup.setVisibility(View.GONE);
            _labelTextView.setTextColor(getResources().getColor(R.color.white));
            _labelTextView.setBackground(getResources().getDrawable(R.drawable.all_rect_bg_primary));
        }
    }

    /**
     * Applies the label text and status and requests a redraw and a new layout.
     */
    private void invalidateTextPaintAndMeasurements() {
        setValues();

        // Label length and badge visibility can change the size of the view, hence the new layout
        // as well as the redraw.
        invalidate();
        requestLayout();
    }

    /**
     * Any int is accepted; values other than 1, 2 and 3 fall to the no-badge branch.
     */
    public void setStatus(int status) {
        _status = status;
        invalidateTextPaintAndMeasurements();
    }

    public int getStatus(){
        return _status;
    }

    public void setLabelText(String labelText) {
        // A null label is passed on to setText, which shows an empty label.
        _labelText = labelText;
        invalidateTextPaintAndMeasurements();
    }

    private String getLabelText() {
        return _labelText;
    }
}
