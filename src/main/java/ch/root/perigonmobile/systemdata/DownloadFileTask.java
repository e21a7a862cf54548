/*
 * Downloads one URL over an authorised HTTP GET into a local file on a background thread, then
 * reports the result to a FileDownloadListener on the UI thread. execute(url, filePath) starts
 * doInBackground, which picks a file name, streams the body in 4096-byte chunks and publishes
 * progress as (percent, bytes so far, total length). Any exception is stored in _exception instead
 * of being thrown. onPostExecute then reads that field to call either onError or onCompleted with
 * the absolute path.
 */
package ch.root.perigonmobile.systemdata;

import android.os.AsyncTask;

import ch.root.perigonmobile.communication.HttpTransceiver;
import ch.root.perigonmobile.tools.FileDownloadListener;
import ch.root.perigonmobile.tools.StringT;
import ch.root.perigonmobile.tools.UriUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

/**
 * Downloads a file from a URL
 * 
 */

public class DownloadFileTask extends AsyncTask<String, Long, String> {

	/**
	 * Written on the background thread and read in onPostExecute; when it is non-null, the
	 * returned path is ignored.
	 */
	private Exception _exception;
	private FileDownloadListener _listener;

	public DownloadFileTask(FileDownloadListener listener) {
		_listener = listener;
	}

	@Override
	protected String doInBackground(String... params) {
		String downloadedFilePath = null;
		HttpURLConnection httpURLConnection = null;
		FileOutputStream fileOutputStream = null;
		InputStream inputStream = null;
		try {
			String url = params[0];
			String filePath = params[1];
			URL downloadUrl = new URL(url);
			httpURLConnection = (HttpURLConnection) downloadUrl
					.openConnection();
			httpURLConnection.setRequestProperty("Authorization",
					HttpTransceiver.createAuthorizationHeaderValue());
			httpURLConnection.setRequestMethod("GET");
			httpURLConnection.setDoOutput(false);
			httpURLConnection.connect();
			int fileLength = httpURLConnection.getContentLength();
			String contentDisposition = httpURLConnection.getHeaderField("Content-Disposition");
			// The file name comes first from the given path, then from the Content-Disposition
			// header, then falls back to a random UUID with a .jpg extension.
			String fileName = UriUtils.getFileNameFromPath(filePath);
			if (StringT.isNullOrWhiteSpace(fileName) && !StringT.isNullOrWhiteSpace(contentDisposition)) {
				fileName = getBaseName(contentDisposition.replace("attachment; filename=", ""));
			}
			if(StringT.isNullOrWhiteSpace(fileName)) {
				fileName = UUID.randomUUID().toString() + ".jpg";
			}
			// If filePath already ends with the chosen name, that name is cut off to get the
			// directory; otherwise filePath itself is taken as the directory.
			String fileDirectory = filePath.endsWith(fileName)
					? filePath.substring(0, filePath.length() - fileName.length()) : filePath;
			File downloadDirectory = new File(fileDirectory);
			// mkdir creates only the last path level, and its result is not checked.
			downloadDirectory.mkdir();

			File downloadedFile = new File(downloadDirectory, fileName);
			fileOutputStream = new FileOutputStream(downloadedFile);
			inputStream = httpURLConnection.getInputStream();
			byte[] buffer = new byte[4096];
			int bytesRead = 0;
			int chunksDownloaded = 0;
			while ((bytesRead = inputStream.read(buffer)) != -1) {
				fileOutputStream.write(buffer, 0, bytesRead);
				chunksDownloaded++;
				// Progress goes out on every 12th read. For example, with a length of 200000 and
				// 49152 bytes written, the percent is 100/200000*49152 = 24.576, which truncates
				// to 24. An unknown length (0 or less) gives 0.
				if (chunksDownloaded % 12 == 0) {
					long currentDownloadedSize = fileOutputStream.getChannel().size();
					long currentPercentageDownloaded = fileLength > 0
							? (long) (100 * 1.0 / fileLength * currentDownloadedSize) : 0;
					publishProgress(currentPercentageDownloaded, currentDownloadedSize, (long) fileLength);
				}
			}
			fileOutputStream.close();
			inputStream.close();
			downloadedFilePath = downloadedFile.getAbsolutePath();
			publishProgress((long) 100, (long) fileLength, (long) fileLength);
		} catch (Exception e) {
			_exception = e;
		} finally {
			// These calls repeat the closes for the paths where an exception skipped them.
			closeQuietly(fileOutputStream);
			closeQuietly(inputStream);
			if (httpURLConnection != null) {
				httpURLConnection.disconnect();
			}
		}
		return downloadedFilePath;
	}

	private static void closeQuietly(Closeable closeable) {
		if (closeable == null) {
			return;
		}
		try {
			closeable.close();
		} catch (IOException ignored) {
		}
	}

	private static String getBaseName(String name) {
		// Keeps the text after the last forward or back slash, so "dir/a.pdf" gives "a.pdf". The
		// names "." and ".." become empty, which then triggers the UUID fallback.
		String baseName = name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1);
		return ".".equals(baseName) || "..".equals(baseName) ? "" : baseName;
	}

	@Override
	protected void onPostExecute(String absoluteFilePath) {
		if (_exception != null) {
			_listener.onError(_exception);
		} else {
			_listener.onCompleted(absoluteFilePath);
		}
	}

	@Override
	protected void onProgressUpdate(Long... progress) {
		_listener.onProgress(progress[0].intValue(), progress[1], progress[2]);
	}

	/**
	 * Argument order matters: doInBackground reads params[0] as the URL and params[1] as the
	 * target path.
	 */
	public void execute(String url, String filePath) {
		super.execute(url, filePath);
	}
}
