/*
 * Immutable list item pairing a bitmap symbol with a background color value.
 */
package ch.root.perigonmobile.vo.ui;

import android.graphics.Bitmap;

public class DispoSymbolItem extends BaseItem {

    public final Bitmap image;
    public final int backgroundColor;

    public DispoSymbolItem(Bitmap image, int backgroundColor) {
        this.image = image;
        this.backgroundColor = backgroundColor;
    }
}
