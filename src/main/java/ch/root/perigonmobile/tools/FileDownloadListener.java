/*
 * Callbacks for a file download: progress as percent and byte counts, a failure, or the local path
 * on completion.
 */
package ch.root.perigonmobile.tools;

public interface FileDownloadListener {
    void onProgress(int percent, long humanBytesReceived, long humanTotalBytes);
    void onError(Exception exception);
    void onCompleted(String fullQualifiedLocalPath);
}
