/*
 * Callbacks through which BaseData reports loading, errors, new data and added, removed or
 * modified objects, keyed by load token.
 */
package ch.root.perigonmobile.data;

public interface DataListener {

    void onLoaded(String parameterKey);

    void onLoading(String parameterKey);

    void onNewDataAvailable();

    void onError(Exception exception, String parameterKey);

    void onModified(Action action, Object[] objects);

    enum Action {
        Added, Removed, Modified
    }

}
