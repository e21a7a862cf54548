package ch.root.perigonmobile.document.folderfiledisplay;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.AsyncTask;

import ch.root.perigonmobile.tools.delegate.FunctionR0I2;

import java.io.File;

/**
 * Decodes and rotates off the UI thread. The callback runs on the UI thread through onPostExecute.
 */
public class RotateImageTask extends AsyncTask<Void, Void, Bitmap> {

    private FunctionR0I2<Bitmap, Exception> _callback;
    private Bitmap _bitmap;
    private File _file;
    private Exception _exception;
    private float _degrees;

    /**
     * Initializes a new RotateImageTask.
     *
     * @param file     the image file, decoded if no bitmap is given
     * @param bitmap   the bitmap to rotate, or null
     * @param degrees  the rotation in degrees
     * @param callback receives the resulting bitmap and any exception
     */
    RotateImageTask(File file, Bitmap bitmap, float degrees, FunctionR0I2<Bitmap, Exception> callback) {
        _file = file;
        _bitmap = bitmap;
        _degrees = degrees;
        _callback = callback;
    }

    @Override
    protected Bitmap doInBackground(Void... voids) {
        try {
            Bitmap bitmap = _bitmap;
            // The file is decoded only when no bitmap was given. If decodeFile returns null, null
            // reaches the callback with no exception.
            if (bitmap == null) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferQualityOverSpeed = true;
                bitmap = BitmapFactory.decodeFile(_file.getAbsolutePath(), options);
            }

            // A zero angle returns the input bitmap without copying it.
            if (bitmap != null && _degrees != 0.0f) {
                Matrix matrix = new Matrix();
                matrix.postRotate(_degrees);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }
            return bitmap;
        } catch (Exception e) {
            // Any failure yields a null bitmap, and the exception is handed to the callback.
            _exception = e;
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        super.onPostExecute(bitmap);
        _callback.invoke(bitmap, _exception);
    }
}
