/*
 * Static view helpers that hold shared drawables, a theme resource id and margin sizes in static
 * fields. initializeVariables must run before getMediumSpace, getSmallSpace or getTinySpace, or
 * those getters return 0. The drawable and resource id are filled lazily on first request from the
 * application instance.
 */
package ch.root.perigonmobile.widget;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.care.careplan.Hatched;
import ch.root.perigonmobile.care.wound.WoundData;
import ch.root.perigonmobile.tools.ViewUtilities;
import ch.root.perigonmobile.widget.form.EditMarkImageView;

public final class ViewFactory {

    /**
     * -1 marks the id as not yet resolved; getThemedSelectableItemBackgroundResId fills it on
     * first call.
     */
    public static int _themedSelectableItemBackgroundResId = -1;

    /**
     * One shared instance, built on first request and returned to every caller after that.
     */
    private static Hatched _carePlanItemClosedBackgroundDrawable;
    private static int _mediumSpace;
    private static int _smallSpace;
    private static int _tinySpace;

    private ViewFactory() {
        // not instantiable
    }

    /**
     * The padding comes from getMediumSpace, so it is 0 unless initializeVariables has already
     * run.
     */
    public static EditMarkImageView createWoundLocationView (Context context, boolean readOnly) {
        final int margin = getMediumSpace ();
        final EditMarkImageView editMarkImageView = new EditMarkImageView (context);
        editMarkImageView.getMarkImageView ().setVirtualDimensions (WoundData.WOUND_PICTURE_VIRTUAL_WIDTH, WoundData.WOUND_PICTURE_VIRTUAL_HEIGHT);
        editMarkImageView.getMarkImageView ().setBackgroundResource (android.R.color.white);
        editMarkImageView.getMarkImageView ().setImageResource (R.drawable.body);
        editMarkImageView.getMarkImageView ().setReadonly (readOnly);
        editMarkImageView.getMarkImageView ().setScaleType (ImageView.ScaleType.FIT_CENTER);
        editMarkImageView.getMarkImageView ().setPadding (margin, margin, margin, margin);

        return editMarkImageView;
    }

    public static Hatched getCarePlanItemClosedBackgroundDrawable () {
        if (_carePlanItemClosedBackgroundDrawable == null) {
            // Transparent base with grey hatching at alpha 60 of 255, about 24 percent opacity.
            _carePlanItemClosedBackgroundDrawable = new Hatched (ContextCompat.getColor (PerigonMobileApplication.getInstance (), android.R.color.transparent),
                    Color.argb (60, 200, 200, 200));
        }

        return _carePlanItemClosedBackgroundDrawable;
    }

    public static int getMediumSpace() {
        return _mediumSpace;
    }

    public static int getSmallSpace() {
        return _smallSpace;
    }

    public static int getThemedSelectableItemBackgroundResId () {
        // Resolved once against the application theme; later theme changes do not refresh the
        // cached id.
        if (_themedSelectableItemBackgroundResId < 0) {
            _themedSelectableItemBackgroundResId = ViewUtilities.getThemedResourceId (android.R.attr.selectableItemBackground, PerigonMobileApplication.getInstance ().getTheme ());
        }

        return _themedSelectableItemBackgroundResId;
    }

    public static int getTinySpace() {
        return _tinySpace;
    }

    public static void initializeVariables (Context context) {
        // Guarded by the medium margin alone, so the first call wins and later contexts are
        // ignored. The int casts truncate, so a dimension of 12.6 px becomes 12.
        if (_mediumSpace == 0) {
            _mediumSpace = (int) context.getResources ().getDimension (R.dimen.margin_medium);
            _smallSpace = (int) context.getResources ().getDimension (R.dimen.margin_small);
            _tinySpace = (int) context.getResources ().getDimension (R.dimen.margin_tiny);
        }
    }
}
