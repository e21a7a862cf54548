/*
 * Decodes an image file off the main thread, scales it down by a sample size derived from a
 * long-edge limit of 1024 pixels, or 200 for thumbnails, and turns it upright from its EXIF
 * orientation tag. Callers construct it with a listener and call execute with a path and a
 * thumbnail flag. doInBackground reads the bounds, picks the sample size, decodes and rotates, and
 * stores any exception in a field. onPostExecute then runs on the main thread and hands the
 * listener either the bitmap or that stored exception.
 */
package ch.root.perigonmobile.tools.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.AsyncTask;

public class DecodeBitmapTask extends AsyncTask<Object, Void, Bitmap> {
    private static final int MAX_SIZE = 1024;
    private static final int THUMBNAIL_SIZE = 200;

    private DecodeBitmapListener _listener;
    private Exception _exception;

    public DecodeBitmapTask(DecodeBitmapListener listener) {
        _listener = listener;
    }


    @Override
    protected Bitmap doInBackground(Object... params) {
        // Parameters arrive by position from execute(String, boolean): index 0 is the path and
        // index 1 is the thumbnail flag.
        String path = (String) params[0];
        boolean isThumbnail = (boolean) params[1];
        Bitmap bitmap = null;
        try {
            final BitmapFactory.Options options = new BitmapFactory.Options();
            // This bounds-only pass fills outWidth and outHeight without allocating pixels, so the
            // bitmap returned here is null.
            options.inJustDecodeBounds = true;

            bitmap = BitmapFactory.decodeFile(path, options);
            final ExifInterface exif = new ExifInterface(path);
            // Any orientation other than the three pure rotations, mirrored ones included, leaves
            // the angle at 0.
            final int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

            int rotationAngle = 0;
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotationAngle = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotationAngle = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotationAngle = 270;
                    break;
            }

            final int height = options.outHeight;
            final int width = options.outWidth;
            final int maxSize = isThumbnail ? THUMBNAIL_SIZE : MAX_SIZE;
            // The division is done in double, so the quotient keeps its fraction before ceil. For
            // example, 4000 / 1024 gives 3.90625, and inSampleSize becomes 4.
            final double reqSize = (double) Math.max(height, width) / maxSize;

            options.inJustDecodeBounds = false;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            // A sample size of n keeps every nth pixel in each dimension. An image whose long edge
            // is at most maxSize gets 1, which decodes it at full size.
            options.inSampleSize = (int) Math.ceil(reqSize);

            // Returns null when the file cannot be decoded. No exception is thrown then, so the
            // listener receives onDecoded(null).
            bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap != null && rotationAngle != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(rotationAngle);
                // The filter flag smooths the rotated pixels. For 90 and 270 degrees the new
                // bitmap has width and height swapped.
                Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                bitmap = rotatedBitmap;
            }
        } catch (Exception ex) {
            // Stored for onPostExecute, which reports the error to the listener instead of any
            // partly built bitmap.
            _exception = ex;
        }
        return bitmap;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        // Runs on the main thread, so the listener may update views directly.
        if (_exception == null) {
            _listener.onDecoded(bitmap);
        } else {
            _listener.onError(_exception);
        }
    }

    /**
     * Typed entry point that packs the arguments in the order doInBackground reads them. An
     * AsyncTask instance can be executed only once.
     */
    public void execute(String path, boolean isThumbnail) {
        super.execute(path, isThumbnail);
    }
}
