package ch.root.perigonmobile.document;

import android.os.AsyncTask;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.communication.HttpTransceiver;
import ch.root.perigonmobile.communication.UrlManager;
import ch.root.perigonmobile.data.entity.Document;
import ch.root.perigonmobile.tools.AsyncResultListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Task that loads a {@link Document}.
 */
public class DocumentBlobLoadTask extends AsyncTask<Void, Integer, File> {
    private final AsyncResultListener<File> _listener;
    private Document _document;
    /**
     * Set only in doInBackground. A non-null value in onPostExecute means the load failed.
     */
    private Exception exception;

    private File _destinationFile;

    /**
     * Initializes a new instance of the {@link DocumentBlobLoadTask} class.
     *
     * @param listener An {@link AsyncResultListener} to notify if the request completed.
     * @param document The {@link Document} to load.
     * @param destinationFile The {@link File} in which the document data is saved to.
     */
    public DocumentBlobLoadTask(AsyncResultListener<File> listener, Document document, File destinationFile) {
        _listener = listener;
        _document = document;
        _destinationFile = destinationFile;
    }

    /**
     * Performs the asynchronous document load operation.
     *
     * @param params Ignored parameter.
     * @return The file containing the loaded document, or null if loading failed.
     */
    @Override
    protected File doInBackground(Void... params) {
        try {
            InputStream inputStream = HttpTransceiver.getInstance().getStream(UrlManager.getDocumentBlob(_document.getDocumentId()));
            try (InputStream input = inputStream; FileOutputStream output = new FileOutputStream(_destinationFile)) {
                // Copies in 4096-byte chunks. read returns -1 at end of stream, and only the bytes
                // actually read are written.
                byte[] buffer = new byte[4096];
                int read;
                while ((read = inputStream.read(buffer)) != -1) {
                    output.write(buffer, 0, read);
                }
            } catch (Exception e) {
                // Wraps write failures with a localized message naming the file. The outer catch
                // then records it like any other failure.
                throw new Exception(PerigonMobileApplication.getInstance().getString(R.string.ErrorWriteDocumentToStorage, _document.getFilenameAndExtension()), e);
            }
        } catch (Exception e) {
            // Any failure ends here, including the network request. The task result is null and
            // the listener gets onError.
            exception = e;
            return null;
        }

        return _destinationFile;
    }

    /**
     * Performed on the UI thread after the background computation finishes.
     *
     * @param file The file containing the loaded document.
     */
    @Override
    protected void onPostExecute(File file) {
        // The listener receives exactly one of onResponse or onError.
        if (exception == null) {
            _listener.onResponse(file);
        } else {
            _listener.onError(exception);
        }

        super.onPostExecute(file);
    }
}
