/*
 * Callback receiving either a T response or the failure exception.
 */
package ch.root.perigonmobile.tools;

public interface AsyncResultListener<T>
{
    void onResponse(T response);

    void onError(Exception ex);
}
