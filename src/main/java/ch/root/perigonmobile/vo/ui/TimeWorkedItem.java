package ch.root.perigonmobile.vo.ui;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;

/**
 * Wraps up the title (key) and value (description) of a time worked item together with rendering information.
 */
public class TimeWorkedItem extends BaseItem {
    public final int drawableResId;
    public final int backgroundColorResId;
    public final String title;
    public final String description;

    /**
     * Both ids are Android resources, a drawable and a color, and are stored without a check.
     */
    public TimeWorkedItem(String title, String description, @DrawableRes int drawableResId, @ColorRes int backgroundColorResId) {
        this.drawableResId = drawableResId;
        this.backgroundColorResId = backgroundColorResId;
        this.title = title;
        this.description = description;
    }
}
