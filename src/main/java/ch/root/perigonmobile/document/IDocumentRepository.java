/*
 * Declares the document store used by the document screens. It covers metadata per address, folder
 * and document lookup, the list of offline documents and the local files that hold document blobs.
 * Callers load metadata, query folders and documents by id, and resolve blob files through the two
 * file methods.
 */
package ch.root.perigonmobile.document;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ch.root.perigonmobile.data.entity.Document;
import ch.root.perigonmobile.data.entity.DocumentFolder;
import ch.root.perigonmobile.data.entity.DocumentsMetadata;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.UUID;

public interface IDocumentRepository
{
    void addDocumentMetadata(@NonNull DocumentsMetadata documentsMetadata, boolean isOfflineDocumentMetadata);
    void addNewDocument(@NonNull UUID addressId, @NonNull Document newDocument);
	void clearDocumentMetadataCache(@Nullable UUID addressId);
	void notifyDocumentBlobAdded();
	void deleteDocuments(@NonNull HashSet<UUID> documentIds);

	@Nullable
    UUID getDocumentIdFromFileName(@NonNull String fileName);
    @Nullable
    Document getDocument(@NonNull UUID documentId);
    @Nullable
    Long getLoadTime(@NonNull UUID addressId);
    @Nullable
    DocumentsMetadata getMetadataOfAddressId(UUID addressId);
    /**
     * Unlike getNewFileForDocumentBlob, this method is documented as possibly returning null when
     * no local file exists.
     */
    @Nullable
    /**
     * Returns the file of the document blob id. If there is no such file stored locally null may be
     * returned.
     */
    File getDocumentBlobFile(@NonNull UUID documentId);


	/**
	 * Documents of one folder of one address that are meant for offline use.
	 */
	@NonNull
	ArrayList<Document> getDocumentsShouldBeAvailableOffline(UUID addressId, UUID documentFolderId);

    /**
     * Offline documents across all addresses and folders.
     */
    @NonNull
    ArrayList<Document> getDocumentsShouldBeAvailableOffline();
	/**
	 * If (metadata != null) it will be used instead of loading the document.
	 */
	File getNewFileForDocumentBlob(@NonNull UUID documentId, @Nullable Document metadata);
    boolean isDocumentBlobCached(@NonNull UUID documentId);
    boolean isAddressMetadataLoaded(UUID addressId);
    boolean isOfflineDocumentMetadataLoaded();

    /**
     * Returns whether any stored data was removed as out of date, judged against the given
     * metadata.
     */
    boolean removeOutOfDateDocumentData(@NonNull UUID addressId, @NonNull DocumentsMetadata documentsMetadata);

    @NonNull
    ArrayList<DocumentFolder> getDocumentFolders(UUID addressId);
}
