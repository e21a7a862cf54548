/*
 * Supplies drawables for Html image tags. Each image source is treated as the name of a drawable
 * resource in the app package, and a fixed size can be forced.
 */
package ch.root.perigonmobile.tools;

import android.graphics.drawable.Drawable;
import android.text.Html;

import ch.root.perigonmobile.PerigonMobileApplication;

public class ImageGetter implements Html.ImageGetter {

    private final int width;
    private final int height;

    /**
     * Zero width and height leave the drawable at its intrinsic size.
     */
    public ImageGetter() {
        width = 0;
        height = 0;
    }

    /**
     * A non-positive width or height falls back to the intrinsic value on that axis only, so (48,
     * 0) gives width 48 and the intrinsic height.
     */
    public ImageGetter(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public Drawable getDrawable(String source) {
        PerigonMobileApplication cx = PerigonMobileApplication.getInstance();
        // Looks the resource up by name; getIdentifier returns 0 when none matches, so an unknown
        // source yields null.
        int id = cx.getResources().getIdentifier(source, "drawable", cx.getPackageName());
        if (id == 0) {
            return null;
        }
        Drawable d = cx.getResources().getDrawable(id);
        if (d == null) {
            return null;
        }

        // use the configured dimensions, or the intrinsic ones if none are set
        d.setBounds(0, 0, this.width > 0 ? this.width : d.getIntrinsicWidth(), this.height > 0 ? this.height : d.getIntrinsicHeight());

        return d;
    }
}
