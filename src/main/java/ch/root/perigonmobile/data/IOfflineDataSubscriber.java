package ch.root.perigonmobile.data;

import ch.root.perigonmobile.tools.AsyncResultListener;

/**
 * A persistent business object whose offline mode data can be loaded asynchronously.
 */
public interface IOfflineDataSubscriber extends IPersistentBusinessObject {
    /**
     * The result comes through the callback instead of a return value.
     */
    void loadOfflineModeData(AsyncResultListener<IOfflineDataSubscriber> callback);
}
