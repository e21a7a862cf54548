/*
 * Static helpers that turn a disposition symbol's stored image bytes into bitmaps, plus one that
 * tints a drawable resource. A symbol has a dark image and an optional light one. getSymbolBytes
 * picks between them from the background colour, and both public symbol methods decode through it.
 */
package ch.root.perigonmobile.tools.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.data.entity.DispoSymbol;
import ch.root.perigonmobile.data.entity.PlannedTime;
import ch.root.perigonmobile.tools.ColorT;

public class ImageT {
    private ImageT() {
    }

    /**
     * Clears both the image and the background when either argument is null, so the view keeps
     * nothing from an earlier symbol.
     */
    public static void setDispoSymbol(ImageView imageView, PlannedTime plannedTime, DispoSymbol symbol) {
        final boolean hasValidImage = plannedTime != null && symbol != null;
        if (!hasValidImage) {
            imageView.setImageDrawable(null);
            imageView.setBackgroundResource(android.R.color.transparent);
            return;
        }

        imageView.setBackgroundColor(plannedTime.getBackColor());
        imageView.setImageBitmap(ImageT.decode(getSymbolBytes(symbol, plannedTime.getBackColor())));
    }

    public static Bitmap getBitmapFromDispoSymbol(DispoSymbol symbol, int backColor) {
        byte[] bytes = getSymbolBytes(symbol, backColor);
        return ImageT.decode(bytes);
    }

    private static Bitmap decode(byte[] image) {
        // Decodes the whole array and returns null for bytes BitmapFactory cannot read.
        return BitmapFactory.decodeByteArray(image, 0, image.length);
    }

    private static byte[] getSymbolBytes(DispoSymbol symbol, int backColor) {
        final boolean hasBrightColor = ColorT.IsBright(backColor);
        final boolean hasLightSymbol = symbol.getSymbolLight() != null;
        // The light image is used only on a dark background that has one. For example, a dark back
        // colour with null light bytes still falls back to the dark image.
        if (hasBrightColor || !hasLightSymbol) {
            return symbol.getSymbolDark();
        } else {
            return symbol.getSymbolLight();
        }
    }

    public static Drawable getTintedDrawable(int resId, int color) {
        PerigonMobileApplication application = PerigonMobileApplication.getInstance();
        // Wrapping lets setTint work on older platform versions. The color argument is a colour
        // resource id, resolved through the application context.
        Drawable drawable = DrawableCompat.wrap(ContextCompat.getDrawable(application, resId));
        DrawableCompat.setTint(drawable, ContextCompat.getColor(application, color));
        return drawable;
    }
}
