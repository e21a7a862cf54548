/*
 * Callback receiving a decoded bitmap or the exception that stopped decoding.
 */
package ch.root.perigonmobile.tools.image;

import android.graphics.Bitmap;

public interface DecodeBitmapListener {
    void onDecoded(Bitmap bitmap);

    void onError(Exception ex);
}
