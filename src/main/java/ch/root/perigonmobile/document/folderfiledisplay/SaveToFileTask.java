/*
 * Copies the content behind a Uri into a local file on a background thread, then reports to a
 * callback on the UI thread. doInBackground reads the source through the ContentResolver in chunks
 * of up to 4096 bytes and writes each chunk out. onPostExecute passes the caught IOException, or
 * null when the copy finished, to the callback.
 */
package ch.root.perigonmobile.document.folderfiledisplay;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.AsyncTask;

import ch.root.perigonmobile.tools.delegate.FunctionR0I1;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class SaveToFileTask extends AsyncTask<Void, Void, Exception> {

    private static final int BUFFER_SIZE = 4096;

    private final File _destinationFile;
    private final Uri _sourceFileUri;
    private final ContentResolver _contentResolver;

    private final FunctionR0I1<Exception> _callback;

    public SaveToFileTask(File destinationFile, Uri sourceFileUri, ContentResolver contentResolver, FunctionR0I1<Exception> callback) {

        _destinationFile = destinationFile;
        _sourceFileUri = sourceFileUri;
        _callback = callback;

        _contentResolver = contentResolver;
    }

    @Override
    protected Exception doInBackground(Void... voids) {
        int n;
        byte[] buffer = new byte[BUFFER_SIZE];

        // Try-with-resources closes both streams on success and on failure. An IOException from
        // opening, reading, writing or closing ends the copy and is returned instead of thrown.
        try (InputStream inputStream = _contentResolver.openInputStream(_sourceFileUri);
             FileOutputStream fileOutputStream = new FileOutputStream(_destinationFile)) {

            while ((n = inputStream.read(buffer)) != -1)
                fileOutputStream.write(buffer, 0, n);

        } catch (IOException e) {
            return e;
        }
        return null;
    }

    @Override
    protected void onPostExecute(Exception exception) {
        super.onPostExecute(exception);

        _callback.invoke(exception);
    }
}
