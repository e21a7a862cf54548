/*
 * Writes a bitmap to a file path as JPEG at quality 75 on a background thread, then reports the
 * outcome to a callback on the UI thread. doInBackground opens the stream, compresses into it and
 * closes it, returning any exception it catches rather than throwing it. onPostExecute passes that
 * exception, or null when nothing was thrown, to the callback.
 */
package ch.root.perigonmobile.document.folderfiledisplay;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import ch.root.perigonmobile.tools.delegate.FunctionR0I1;

import java.io.FileOutputStream;
import java.io.IOException;

public class SaveBitmapToFileTask extends AsyncTask<Void, Void, Exception> {
    private final String _filePath;
    private final Bitmap _bitmap;
    /**
     * Invoked once, on the UI thread, with the result of doInBackground.
     */
    private final FunctionR0I1<Exception> _callback;

    SaveBitmapToFileTask(String filePath, Bitmap bitmap, FunctionR0I1<Exception> callback) {
        _filePath = filePath;
        _bitmap = bitmap;
        _callback = callback;
    }

    @Override
    protected Exception doInBackground(Void... params) {
        Exception exception = null;
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(_filePath);
            _bitmap.compress(Bitmap.CompressFormat.JPEG, 75, out);
        } catch (Exception e) {
            exception = e;
        } finally {
            // Closing runs after failures too, and an IOException from close replaces any
            // exception caught earlier.
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                exception = e;
            }
        }

        return exception;
    }

    @Override
    protected void onPostExecute(Exception exception) {
        super.onPostExecute(exception);

        _callback.invoke(exception);
    }
}
