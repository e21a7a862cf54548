/*
 * Holds document metadata per address in memory and manages downloaded document files stored as
 * "<documentId>.<extension>" in a Documents folder under the app's files directory. Incoming
 * metadata is split so that each address gets its own DocumentsMetadata entry plus a load
 * timestamp. Later updates are compared against that entry to delete stale files and to decide
 * whether another sync is needed. Which files exist is tracked in a lazily built id set; file
 * deletion and notifyDocumentBlobAdded reset it to null, which forces a rescan on the next
 * isDocumentBlobCached call. The metadata maps and the offline flag survive parceling; the file id
 * set does not.
 */
package ch.root.perigonmobile.document;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.data.entity.AddressDocument;
import ch.root.perigonmobile.data.entity.AddressFolder;
import ch.root.perigonmobile.data.entity.Document;
import ch.root.perigonmobile.data.entity.DocumentFolder;
import ch.root.perigonmobile.data.entity.DocumentsMetadata;
import ch.root.perigonmobile.tools.ParcelableT;
import ch.root.perigonmobile.tools.log.LogT;

import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.UUID;

/**
 * All data to a repository of {@link Document documents} that are associated to addresses.
 */
public class DocumentRepository implements IDocumentRepository, Parcelable {
    /**
     * Subfolder name under Context.getFilesDir() where the document files live.
     */
    private static final String DOCUMENT_DIRECTORY_NAME = "Documents";

    /**
     * Ids of documents that have a file on disk; null means unknown and triggers a directory scan.
     * It is volatile so that the double-checked build in isDocumentBlobCached makes the finished
     * set visible to other threads.
     */
    private volatile HashSet<UUID> _documentIdsBlobCached = null;
    /**
     * Milliseconds at which each address's metadata was stored. addDocumentMetadata and
     * clearDocumentMetadataCache keep it in step with the metadata map.
     */
    private LinkedHashMap<UUID, Long> _documentsMetadataLoadTimesByAddressId = new LinkedHashMap<>();
    /**
     * One DocumentsMetadata per address; after splitting, each holds a single address id.
     */
    private LinkedHashMap<UUID, DocumentsMetadata> _documentsMetadatasByAddressId = new LinkedHashMap<>();
    /**
     * Set by addDocumentMetadata once any offline metadata arrives, even empty metadata; nothing
     * in this class sets it back to false.
     */
    private boolean _isOfflineDocumentMetadataLoaded = false;

    public DocumentRepository() {
    }

    /**
     * Reads the fields in the same order writeToParcel writes them: metadata map, then load times,
     * then offline flag. The file id set starts null and is rebuilt on first use.
     */
    public DocumentRepository(Parcel in) {
        _documentsMetadatasByAddressId = ParcelableT.readLinkedHashMap(in, new TypeToken<LinkedHashMap<UUID, DocumentsMetadata>>() { /*nothing to do*/ });
        _documentsMetadataLoadTimesByAddressId = ParcelableT.readLinkedHashMap(in, new TypeToken<LinkedHashMap<UUID, Long>>() { /*nothing to do*/ });
        _isOfflineDocumentMetadataLoaded = ParcelableT.readBoolean(in);
    }

    /**
     * Gets the documents directory. Creates it if it does not exist.
     *
     * @return The documents directory.
     */
    private static File getDocumentsDirectory() {
        Context context = PerigonMobileApplication.getInstance();
        File documentsDirectory = new File(context.getFilesDir(), DOCUMENT_DIRECTORY_NAME);
        // mkdir creates only this one level, with getFilesDir() as its parent.
        if (!documentsDirectory.exists()) {
            //noinspection ResultOfMethodCallIgnored
            documentsDirectory.mkdir();
        }

        return new File(context.getFilesDir(), DOCUMENT_DIRECTORY_NAME);
    }

    /**
     * Deletes all cached offline documents from storage.
     */
    public static void deleteCachedOfflineDocuments() {
        PerigonMobileApplication.getInstance();
        // Deletes every entry in the folder regardless of its name, and only logs failures.
        // Because the method is static, it cannot reset an instance's cached id set.
        for (File f : getDocumentsDirectory().listFiles()) {
            boolean deleted = f.delete();
            if (!deleted) {
                LogT.w("Documents", "Could not remove file.");
            }
        }
    }

    /**
     * Removes the files of the specified documents.
     *
     * @param documentIdsWithModifiedBlobFile Ids to files to be deleted.
     */
    private void deleteDocumentBlobs(HashSet<UUID> documentIdsWithModifiedBlobFile) {
        for (File f : getDocumentsDirectory().listFiles()) {
            // Each file name is parsed as <uuid>.<ext>; only files whose id is in the given set
            // are deleted.
            UUID documentId = getDocumentIdFromFileName(f.getName());

            if (documentId != null && documentIdsWithModifiedBlobFile.contains(documentId)) {
                boolean deleted = f.delete();
                if (!deleted) {
                    LogT.w("Documents", "Could not remove file.");
                }

                // clear files cache (need to check all documents or we consider them loaded though they are not)
                _documentIdsBlobCached = null;
            }
        }
    }

    /**
     * Compares the stored metadata for the address with fresh server metadata, and returns false
     * when nothing is stored yet. Example: stored {A@t1, B@t1}, new {A@t1, B@t2, C}. B is marked
     * because its UpdateDateTime changed, and C is new, so the result is true and B's file is
     * deleted.
     */
    @Override
    public boolean removeOutOfDateDocumentData(UUID addressId, DocumentsMetadata updateData) {
        // Compare documents
        DocumentsMetadata currentData = getMetadataOfAddressId(addressId);
        if (currentData == null) {
            return false;
        }

        boolean needMoreSync = false;
        Document[] currentDocuments = currentData.getDocuments();
        Document[] newDocuments = updateData.getDocuments();

        // If either side has no document array, nothing is compared, no files are deleted and the
        // stored entry for the address is kept.
        if (currentDocuments != null && newDocuments != null) {
            HashSet<UUID> documentIdsWithModifiedBlobFile = new HashSet<>();
            // Id-keyed lookups, so each membership check below is a map access rather than a scan.
            LinkedHashMap<UUID, Document> tmpCurrentDocs = new LinkedHashMap<>();
            LinkedHashMap<UUID, Document> tmpNewDocs = new LinkedHashMap<>();
            for (Document d : currentDocuments) {
                tmpCurrentDocs.put(d.getDocumentId(), d);
            }
            for (Document d : newDocuments) {
                tmpNewDocs.put(d.getDocumentId(), d);
            }

            // Mark documents
            //  - which are no longer present in the server response
            //  - where UpdateDateTime has changed
            for (Document currentDocument : currentDocuments) {
                Document file = tmpNewDocs.get(currentDocument.getDocumentId());
                if (file == null) {
                    needMoreSync = true;
                    documentIdsWithModifiedBlobFile.add(currentDocument.getDocumentId());
                } else if (!currentDocument.getUpdateDateTime().equals(file.getUpdateDateTime())) {
                    needMoreSync = true;
                    documentIdsWithModifiedBlobFile.add(currentDocument.getDocumentId());
                }
            }

            // Identify new documents
            for (Document updateDocument : newDocuments) {
                if (!tmpCurrentDocs.containsKey(updateDocument.getDocumentId())) {
                    needMoreSync = true;
                    // One new document is enough to require a sync, so the scan stops here.
                    break;
                }
            }

            // After any file deletion, the address's entry is dropped, and getMetadataOfAddressId
            // returns null until metadata is added again.
            if (documentIdsWithModifiedBlobFile.size() > 0) {
                //Delete the marked documents files. New ones will be redownloaded
                deleteDocumentBlobs(documentIdsWithModifiedBlobFile);
            }

            //Delete cache
            clearDocumentMetadataCache(addressId);
        }

        // True if any document was removed, changed or added on the server.
        return needMoreSync;
    }

    /**
     * Builds <documentsDir>/<documentId>.<extension>. When no Document is passed, it is looked up
     * in the stored metadata; if the id is unknown there, getDocument returns null and reading its
     * extension throws.
     */
    private File getFile(UUID documentId, Document document) {
        File cacheDirectory = getDocumentsDirectory();
        if (document == null) {
            document = getDocument(documentId);
        }
        String filename = documentId.toString() + "." + document.getFileExtension();

        return new File(cacheDirectory.getAbsolutePath(), filename);
    }

    /**
     * Splits all {@link DocumentsMetadata document metadata} by address ID.
     *
     * @param data The metadata to split.
     */
    private ArrayList<DocumentsMetadata> splitDocumentMetadata(DocumentsMetadata data) {
        // Returns one DocumentsMetadata per address id. Input with exactly one address id is
        // returned as the same object, not copied.
        ArrayList<DocumentsMetadata> splitData = new ArrayList<>();
        if (data.getAddressIds().length == 1) {
            splitData.add(data);
            return splitData;
        }

        // Every split entry shares the full folder array, so folder lookups see all folders,
        // shared or not.
        DocumentFolder[] allFolders = data.getDocumentFolders();

        // Example: addresses X and Y, document D1 linked to X, D2 linked to Y, and D3 in a shared
        // folder. X gets {D1, D3} and Y gets {D2, D3}, while each entry's AddressDocuments and
        // AddressFolders hold only that address's links.
        for (UUID addressId : data.getAddressIds()) {
            UUID[] tmpAddressIds = {addressId};

            // Get all AddressDocument to this address and also assemble all DocumentIds that are related to this address
            // (also shared documents are taken into account)
            List<AddressDocument> tmpAddressDocuments = new ArrayList<>();
            List<AddressFolder> tmpAddressFolders = new ArrayList<>();
            HashSet<UUID> tmpAllClientRelatedDocumentIds = new HashSet<>();

            for (AddressDocument addressDocument : data.getAddressDocuments()) {
                if (addressDocument.getAddressId().equals(addressId)) {
                    tmpAddressDocuments.add(addressDocument);
                    tmpAllClientRelatedDocumentIds.add(addressDocument.getDocumentId());
                }
            }

            AddressDocument[] newAddressDocuments = new AddressDocument[tmpAddressDocuments.size()];
            tmpAddressDocuments.toArray(newAddressDocuments);

            // Get AddressFolder for this address
            for (AddressFolder addressFolder : data.getAddressFolders()) {
                if (addressFolder.getAddressId().equals(addressId)) {
                    tmpAddressFolders.add(addressFolder);
                }
            }

            AddressFolder[] newAddressFolders = new AddressFolder[tmpAddressFolders.size()];
            tmpAddressFolders.toArray(newAddressFolders);

            // Add Documents of shared folders
            for (DocumentFolder documentFolder : allFolders) {
                if (documentFolder.getIsShared()) {
                    for (Document document : data.getDocuments()) {
                        if (document.getDocumentFolderId().equals(documentFolder.getDocumentFolderId())) {
                            tmpAllClientRelatedDocumentIds.add(document.getDocumentId());
                        }
                    }
                }
            }

            // The array length is the number of related ids; documents are copied in their
            // original order from data.getDocuments().
            Document[] newDocuments = new Document[tmpAllClientRelatedDocumentIds.size()];
            int i = 0;
            for (Document document : data.getDocuments()) {
                if (tmpAllClientRelatedDocumentIds.contains(document.getDocumentId())) {
                    newDocuments[i] = document;
                    i++;
                }
            }

            // Each entry carries a one-element address id array, which addDocumentMetadata uses as
            // the map key.
            splitData.add(new DocumentsMetadata(tmpAddressIds, newAddressDocuments, newAddressFolders, allFolders, newDocuments));
        }

        return splitData;
    }

    @Override
    public synchronized void addDocumentMetadata(DocumentsMetadata data, boolean isOfflineDocumentMetadata) {
        // The flag is set before the null check, so an empty or null offline response still counts
        // as loaded.
        if (isOfflineDocumentMetadata) {
            _isOfflineDocumentMetadataLoaded = true;
        }

        if (data == null || data.getAddressIds() == null || data.getAddressIds().length == 0) {
            return;
        }

        // Each split entry replaces any earlier metadata for its address and is stamped with the
        // current time in milliseconds. Addresses absent from this call keep their old entries.
        for (DocumentsMetadata splitDocument : splitDocumentMetadata(data)) {
            _documentsMetadatasByAddressId.put(splitDocument.getAddressIds()[0], splitDocument);
            _documentsMetadataLoadTimesByAddressId.put(splitDocument.getAddressIds()[0], Calendar.getInstance().getTimeInMillis());
        }
    }

    /**
     * Appends the document and a new address link to the metadata already stored for the address,
     * replacing the arrays on that same object. The address must already be loaded and both arrays
     * must be non-null; otherwise a NullPointerException is thrown.
     */
    @Override
    public void addNewDocument(UUID addressId, Document document) {
        DocumentsMetadata data = getMetadataOfAddressId(addressId);
        Document[] oldDocuments = data.getDocuments();
        Document[] newDocuments = new Document[oldDocuments.length + 1];

        System.arraycopy(oldDocuments, 0, newDocuments, 0, oldDocuments.length);
        newDocuments[newDocuments.length - 1] = document;
        data.setDocuments(newDocuments);

        AddressDocument[] oldADocuments = data.getAddressDocuments();
        AddressDocument[] newADocuments = new AddressDocument[oldADocuments.length + 1];

        System.arraycopy(oldADocuments, 0, newADocuments, 0, oldADocuments.length);
        newADocuments[newADocuments.length - 1] = new AddressDocument(addressId, document.getDocumentId());
        data.setAddressDocuments(newADocuments);
    }

    /**
     * Removes both the metadata and the load time, so isAddressMetadataLoaded and getLoadTime
     * report the address as not loaded.
     */
    @Override
    public synchronized void clearDocumentMetadataCache(UUID addressId) {
        _documentsMetadatasByAddressId.remove(addressId);
        _documentsMetadataLoadTimesByAddressId.remove(addressId);
    }

    /**
     * Removes the given ids from every address's Document and AddressDocument arrays, then deletes
     * their files. Matching entries are nulled inside the existing arrays before the compacted
     * copies are set.
     */
    @Override
    public synchronized void deleteDocuments(HashSet<UUID> documentIds) {
        for (DocumentsMetadata data : _documentsMetadatasByAddressId.values()) {
            Document[] documents = data.getDocuments();
            int countRemoved = 0;
            Document[] newDocuments;
            if (documents != null) {
                for (UUID docId : documentIds) {
                    for (int i = 0; i < documents.length; i++) {
                        Document document = documents[i];
                        if (document != null && document.getDocumentId().equals(docId)) {
                            countRemoved++;
                            documents[i] = null;
                        }
                    }
                }

                // Compaction example: [A, B, C] with B removed becomes [A, null, C] with
                // countRemoved 1. The copy has length 2; j goes to 0 and takes A, then goes to 1,
                // skips the null and takes C at 2.
                if (countRemoved > 0) {
                    newDocuments = new Document[documents.length - countRemoved];
                    int j = -1;
                    for (int i = 0; i < newDocuments.length; i++) {
                        j++;
                        Document document = null;
                        while (j < documents.length && (document = documents[j]) == null) {
                            j++;
                        }

                        newDocuments[i] = document;
                    }

                    data.setDocuments(newDocuments);
                }
            }

            AddressDocument[] addressDocuments = data.getAddressDocuments();
            AddressDocument[] newAddressDocuments;
            // The counter is reset so that the address links are compacted by their own removal
            // count.
            countRemoved = 0;
            if (addressDocuments != null) {
                for (UUID docId : documentIds) {
                    for (int i = 0; i < addressDocuments.length; i++) {
                        AddressDocument addressDocument = addressDocuments[i];
                        if (addressDocument != null && addressDocument.getDocumentId().equals(docId)) {
                            countRemoved++;
                            addressDocuments[i] = null;
                        }
                    }
                }

                if (countRemoved > 0) {
                    newAddressDocuments = new AddressDocument[addressDocuments.length - countRemoved];
                    int j = -1;
                    for (int i = 0; i < newAddressDocuments.length; i++) {
                        j++;
                        AddressDocument addressDocument = null;
                        while (j < addressDocuments.length && (addressDocument = addressDocuments[j]) == null) {
                            j++;
                        }

                        newAddressDocuments[i] = addressDocument;
                    }

                    data.setAddressDocuments(newAddressDocuments);
                }
            }
        }

        // Files are deleted even for ids that were not found in any metadata.
        deleteDocumentBlobs(documentIds);
    }

    @Override
    public Document getDocument(UUID documentId) {
        // Linear search across all addresses; when a shared document is stored under several
        // addresses, the first match is returned.
        if (documentId == null) {
            return null;
        }

        for (DocumentsMetadata data : _documentsMetadatasByAddressId.values()) {
            if (data.getDocuments() != null) {
                for (Document document : data.getDocuments()) {
                    if (document.getDocumentId().equals(documentId)) {
                        return document;
                    }
                }
            }
        }

        return null;
    }

    @Override
    public File getDocumentBlobFile(UUID documentId) {
        // Returns a file only when the cached id set shows a file with that id exists on disk.
        if (!isDocumentBlobCached(documentId)) {
            return null;
        }

        return getFile(documentId, null);
    }

    @Override
    public ArrayList<DocumentFolder> getDocumentFolders(UUID addressId) {
        ArrayList<DocumentFolder> foldersToUse = new ArrayList<>();

        if (addressId == null) {
            return foldersToUse;
        }

        DocumentsMetadata documentsMetadata = getMetadataOfAddressId(addressId);
        if (documentsMetadata == null || documentsMetadata.getDocumentFolders() == null || documentsMetadata.getAddressFolders() == null) {
            return foldersToUse;
        }

        // Collects folders linked to the address with read permission; shared folders are added
        // regardless of links.
        HashSet<UUID> addressRelatedFolderIds = new HashSet<>();

        for (AddressFolder addressFolder : documentsMetadata.getAddressFolders()) {
            if (addressFolder.getAddressId().equals(addressId) && addressFolder.hasReadPermission()) {
                addressRelatedFolderIds.add(addressFolder.getDocumentFolderId());
            }
        }

        for (DocumentFolder folder : documentsMetadata.getDocumentFolders()) {
            if (folder.getIsShared() || addressRelatedFolderIds.contains(folder.getDocumentFolderId())) {
                foldersToUse.add(folder);
            }
        }

        return foldersToUse;
    }

    @Override
    public UUID getDocumentIdFromFileName(String fileName) {
        // Takes the text before the first dot as a UUID, so "<uuid>.pdf" gives <uuid>. A name
        // without a dot or with a non-UUID prefix throws.
        return UUID.fromString(fileName.substring(0, fileName.indexOf(".")));
    }

    @Override
    public ArrayList<Document> getDocumentsShouldBeAvailableOffline() {
        // Collects flagged documents across all addresses, so a shared document stored under two
        // addresses appears twice.
        ArrayList<Document> documentList = new ArrayList<>();
        for (DocumentsMetadata addressDocumentMetadata : _documentsMetadatasByAddressId.values()) {
            if (addressDocumentMetadata.getDocuments() != null) {
                for (Document document : addressDocumentMetadata.getDocuments()) {
                    if (document.isShouldBeAvailableOffline()) {
                        documentList.add(document);
                    }
                }
            }
        }
        return documentList;
    }

    @Override
    public ArrayList<Document> getDocumentsShouldBeAvailableOffline(UUID addressId, UUID documentFolderId) {
        ArrayList<Document> documentList = new ArrayList<>();

        if (documentFolderId == null || addressId == null) {
            return documentList;
        }

        DocumentsMetadata documentsMetadataList = getMetadataOfAddressId(addressId);
        if (documentsMetadataList == null || documentsMetadataList.getAddressDocuments() == null || documentsMetadataList.getDocuments() == null || documentsMetadataList.getDocumentFolders() == null) {
            return documentList;
        }

        // First determine if its a share folder
        Boolean sharedFolder = false;
        // A folder id not found among the folders is treated as not shared.
        for (DocumentFolder folder : documentsMetadataList.getDocumentFolders()) {
            if (folder.getDocumentFolderId().equals(documentFolderId)) {
                sharedFolder = folder.getIsShared();
                break;
            }
        }

        // For a shared folder, every document in that folder is returned, regardless of address
        // links.
        if (sharedFolder) {
            for (Document document : documentsMetadataList.getDocuments()) {
                if (documentFolderId.equals(document.getDocumentFolderId())) {
                    documentList.add(document);
                }
            }
        } else {
            // Collect the id
            for (AddressDocument addressDocument : documentsMetadataList.getAddressDocuments()) {
                // Each address document linked to the address adds its document when that document
                // sits in the requested folder.
                HashSet<UUID> clientRelatedDocumentIds = new HashSet<>();

                if (addressDocument.getAddressId().equals(addressId)) {
                    clientRelatedDocumentIds.add(addressDocument.getDocumentId());
                }

                for (Document document : documentsMetadataList.getDocuments()) {
                    if (clientRelatedDocumentIds.contains(document.getDocumentId()) && documentFolderId.equals(document.getDocumentFolderId())) {
                        documentList.add(document);
                    }
                }
            }
        }

        return documentList;
    }

    @Override
    public Long getLoadTime(UUID addressId) {
        // Null when the address was never loaded or has been cleared.
        return _documentsMetadataLoadTimesByAddressId.get(addressId);
    }

    @Override
    public DocumentsMetadata getMetadataOfAddressId(UUID addressId) {
        return _documentsMetadatasByAddressId.get(addressId);
    }

    @Override
    public File getNewFileForDocumentBlob(UUID documentId, Document document) {
        return getFile(documentId, document);
    }

    @Override
    public boolean isAddressMetadataLoaded(UUID addressId) {
        // Reflects only the metadata, not whether any files exist.
        return _documentsMetadatasByAddressId.containsKey(addressId);
    }

    @Override
    public boolean isDocumentBlobCached(UUID documentId) {
        // Double-checked locking: the volatile read avoids locking once the set exists, and the
        // second read inside the lock stops two threads from scanning at the same time.
        HashSet<UUID> cached = _documentIdsBlobCached;
        if (cached == null) {
            synchronized (this) {
                cached = _documentIdsBlobCached;
                if (cached == null) {
                    HashSet<UUID> documentIds = new HashSet<>();

                    PerigonMobileApplication.getInstance();
                    // Every file in the folder must be named <uuid>.<ext>, because the name parse
                    // throws otherwise.
                    for (File f : getDocumentsDirectory().listFiles()) {
                        UUID id = getDocumentIdFromFileName(f.getName());
                        documentIds.add(id);
                    }

                    // The set is assigned only after the scan finishes, so readers never see a
                    // partial set.
                    _documentIdsBlobCached = documentIds;
                    cached = documentIds;
                }
            }
        }

        return cached.contains(documentId);
    }

    @Override
    public boolean isOfflineDocumentMetadataLoaded() {
        return _isOfflineDocumentMetadataLoaded;
    }

    @Override
    public void notifyDocumentBlobAdded() {
        // Call after writing a new file, so that the next lookup rescans the folder.
        _documentIdsBlobCached = null;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the reads in the Parcel constructor.
        ParcelableT.writeLinkedHashMap(dest, _documentsMetadatasByAddressId);
        ParcelableT.writeLinkedHashMap(dest, _documentsMetadataLoadTimesByAddressId);
        ParcelableT.writeBoolean(dest, _isOfflineDocumentMetadataLoaded);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Rebuilds the repository from a Parcel through the reading constructor.
     */
    public static final Parcelable.Creator<DocumentRepository> CREATOR = new Parcelable.Creator<DocumentRepository>() {
        public DocumentRepository createFromParcel(Parcel in) {
            return new DocumentRepository(in);
        }

        public DocumentRepository[] newArray(int size) {
            return new DocumentRepository[size];
        }
    };
}
