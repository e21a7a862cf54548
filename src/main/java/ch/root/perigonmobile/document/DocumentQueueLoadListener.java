package ch.root.perigonmobile.document;

import java.util.UUID;

/**
 * Interface definition for a document repository related callbacks.
 */
public interface DocumentQueueLoadListener {

    /**
     * Called after a document queue item was processed.
     *
     * @param itemId The id of the processed item.
     */
    void onItemLoaded(UUID itemId);

    /** Called after the last document queue item was processed. */
    void onCompleted();

    /**
     * Called when an error occured.
     *
     * @param itemId The item id.
     * @param error An exception containing information about the occured error.
     */
    void onError(UUID itemId, Exception error);
}
