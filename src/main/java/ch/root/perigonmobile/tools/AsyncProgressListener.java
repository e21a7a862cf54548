/*
 * Callbacks for asynchronous work: progress values of type R, then a final T result or an
 * exception.
 */
package ch.root.perigonmobile.tools;

public interface AsyncProgressListener<T, R>
{
    void onProgress(R progress);

    void onCompleted(T result);

    void onError(Exception ex);
}
