package ch.root.perigonmobile.document;

import ch.root.perigonmobile.data.entity.DocumentsMetadata;

/**
 * Interface definition for a {@link DocumentsMetadata} load related callbacks.
 */
public interface DocumentMetadataLoadListener {

    /**
     * Called when the {@link DocumentsMetadata document metadata} was retrieved.
     *
     * @param data An object containing the {@link DocumentsMetadata document metadata}.
     * @param isOfflineDocumentMetadata True if the specified metadata is offline document metadata.
     */
    void onResponse(DocumentsMetadata data, boolean isOfflineDocumentMetadata);

    /** Called when the document metadata load failed. */
    void onError(Exception e);
}
