/*
 * Keeps one shared, reference-counted document store on top of an IDocumentRepository, saves it
 * through PersistentAppStateHelper when the last reference is released, and restores it through
 * CREATOR on the next getInstance. Local edits (add, delete, move, rename) change the repository
 * or the Document at once and queue a TransceiverTask with SyncManager so the server catches up
 * later. Reads return an AsyncResult: cached data is set directly, otherwise a lazy load function
 * fetches metadata or blobs from the server. Metadata loads for the same address share one running
 * task through a listener map. For offline mode, it fetches the offline metadata and then
 * downloads the missing whitelisted blobs one at a time while reporting progress.
 */
package ch.root.perigonmobile.document;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.OpenableColumns;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.communication.HttpTransceiver;
import ch.root.perigonmobile.communication.SyncManager;
import ch.root.perigonmobile.communication.UrlManager;
import ch.root.perigonmobile.data.AsyncLoadTask;
import ch.root.perigonmobile.data.IOfflineDataSubscriber;
import ch.root.perigonmobile.data.PersistentAppStateHelper;
import ch.root.perigonmobile.data.entity.Address;
import ch.root.perigonmobile.data.entity.AddressFolder;
import ch.root.perigonmobile.data.entity.Document;
import ch.root.perigonmobile.data.entity.DocumentFolder;
import ch.root.perigonmobile.data.entity.DocumentMetadata;
import ch.root.perigonmobile.data.entity.DocumentsMetadata;
import ch.root.perigonmobile.data.entity.TransceiverTask;
import ch.root.perigonmobile.data.enumeration.DocumentPermission;
import ch.root.perigonmobile.data.serialisation.JsonHelper;
import ch.root.perigonmobile.document.folderfiledisplay.SaveToFileTask;
import ch.root.perigonmobile.systemdata.IOfflineDataSubscriberWithProgress;
import ch.root.perigonmobile.tools.AsyncResult;
import ch.root.perigonmobile.tools.AsyncResultListener;
import ch.root.perigonmobile.tools.DateHelper;
import ch.root.perigonmobile.tools.ParcelableT;
import ch.root.perigonmobile.tools.ProgressListener;
import ch.root.perigonmobile.tools.ProgressState;
import ch.root.perigonmobile.tools.delegate.FunctionR0I1;
import ch.root.perigonmobile.tools.log.LogT;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Queue;
import java.util.Set;
import java.util.UUID;

/**
 * Stores document data
 */
public class DocumentData implements IOfflineDataSubscriberWithProgress {
    /**
     * Shared instance; null until the first getInstance, and set back to null by clear and by the
     * releaseInstance that drops the count to zero.
     */
    private static DocumentData documentData;
    /**
     * Count of getInstance calls not yet matched by releaseInstance; only changed while holding
     * _syncRoot.
     */
    private static volatile int instanceReferenceCount;

    /**
     * Drops the shared instance without saving it and deletes the cached offline document files;
     * instanceReferenceCount is left untouched, and the next getInstance reads persisted state or
     * builds a new repository.
     */
    public static void clear() {
        documentData = null;
        DocumentRepository.deleteCachedOfflineDocuments();
    }

    /**
     * Queues one server DELETE of the document blob per ID, then removes the entries locally in
     * one repository call. Null returns at once without marking a change; an empty set queues
     * nothing but still calls the repository and sets _dataChanged.
     */
    public void deleteDocuments(HashSet<UUID> documentsDeleted) throws Exception {

        if (documentsDeleted == null) {
            return;
        }

        // delete entries and binaries fof documents
        for (UUID documentID : documentsDeleted) {
            TransceiverTask deleteTask = new TransceiverTask(
                    UrlManager.getDocumentBlob(documentID),
                    TransceiverTask.HttpAction.DELETE,
                    documentID,
                    true);
            SyncManager.getInstance().addTask(deleteTask);
        }

        // Local removal runs only after every delete task was queued, so an exception from addTask
        // leaves the local entries in place.
        _documentRepository.deleteDocuments(documentsDeleted);
        _dataChanged = true;
    }

    /**
     * For each known document, queues a metadata PUT carrying the new folder, then changes the
     * local Document's folder. Unknown IDs are skipped silently; a null or empty set returns
     * without setting _dataChanged.
     */
    public void moveDocuments(Set<UUID> documentIds, UUID newDocumentFolerId) throws Exception {
        if (documentIds == null || documentIds.isEmpty()) {
            return;
        }

        for (UUID documentId : documentIds) {
            Document document = getDocument(documentId);
            if (document == null) {
                continue;
            }

            // The metadata always holds ID, folder and filename together, so the current filename
            // is sent unchanged next to the new folder.
            DocumentMetadata documentMetadata = new DocumentMetadata(documentId, newDocumentFolerId, document.getFilename());

            TransceiverTask documentFolderIdUpdateTask = new TransceiverTask(
                    UrlManager.updateDocumentMetadata(documentId),
                    JsonHelper.getGsonInstance().toJson(documentMetadata, DocumentMetadata.class),
                    TransceiverTask.HttpAction.PUT,
                    documentId,
                    true);

            SyncManager.getInstance().addTask(documentFolderIdUpdateTask);

            // The local folder is changed only after the task for this document is queued; if
            // queueing throws, this document and the rest keep their old folder.
            document.setDocumentFolderId(newDocumentFolerId);
        }

        _dataChanged = true;
    }

    /**
     * Same pattern as moveDocuments for a single name change: the current folder is kept and the
     * new name sent; an unknown ID returns without queueing anything or setting _dataChanged.
     */
    public void renameDocument(UUID documentId, String newDocumentName) throws Exception {
        Document document = getDocument(documentId);
        if (document == null) {
            return;
        }

        DocumentMetadata documentMetadata = new DocumentMetadata(documentId, document.getDocumentFolderId(), newDocumentName);

        TransceiverTask documentNameUpdateTask = new TransceiverTask(
                UrlManager.updateDocumentMetadata(documentId),
                JsonHelper.getGsonInstance().toJson(documentMetadata, DocumentMetadata.class),
                TransceiverTask.HttpAction.PUT,
                documentId,
                true);

        SyncManager.getInstance().addTask(documentNameUpdateTask);

        document.setFilename(newDocumentName);
        _dataChanged = true;
    }

    /**
     * Under _syncRoot, checks the application is initialised, then restores the instance from
     * persisted parcel state the first time. Every call raises the reference count, so each call
     * must be paired with releaseInstance or the state is never saved.
     */
    public static DocumentData getInstance() {
        synchronized (_syncRoot) {
            PerigonMobileApplication perigonMobileApplication = PerigonMobileApplication.getInstance();
            perigonMobileApplication.verifyInitialised();
            if (documentData == null) {
                try {
                    documentData = PersistentAppStateHelper.read(DocumentData.class, CREATOR);
                } catch (Exception e) {
                    // Unreadable stored state is deleted, so the following read does not hit the
                    // same exception; a new instance is then built below.
                    PersistentAppStateHelper.deleteObjectState(DocumentData.class);
                }
                if (documentData == null) {
                    documentData = new DocumentData(new DocumentRepository());
                }
            }
            // Counted even when the instance was just created, e.g. two callers give a count of 2.
            instanceReferenceCount++;
            return documentData;
        }
    }

    /**
     * Lowers the count and, when it reaches zero, saves the instance and clears the singleton.
     * Example: after two getInstance calls, the first release goes 2 to 1 with no save, the second
     * 1 to 0 with save. Calls with no instance or a count of zero do nothing.
     */
    public static void releaseInstance() {
        synchronized (_syncRoot) {
            if (documentData == null || instanceReferenceCount <= 0) {
                return;
            }
            instanceReferenceCount--;
            try {
                if (instanceReferenceCount == 0) {
                    PersistentAppStateHelper.saveObjectState(documentData);
                    documentData = null;
                }
            } catch (Exception e) {
                LogT.e(e);
            }
        }
    }

    /**
     * Reads in the order writeToParcel writes: the repository class name first, then for
     * DocumentRepository its parcel. The mock is rebuilt empty, and a missing or unknown name
     * falls back to a new empty DocumentRepository. A restored instance starts with _dataChanged
     * false, unlike the field default of true.
     */
    public DocumentData(Parcel in) {
        String className = ParcelableT.readString(in);
        if (className != null) {
            if (className.equals(DocumentRepository.class.getName())) {
                _documentRepository = (IDocumentRepository) ParcelableT.readParcelable(in, DocumentRepository.class.getClassLoader());
            } else if (className.equals(DocumentRepositoryMock.class.getName())) {
                _documentRepository = new DocumentRepositoryMock();
            } else {
                LogT.e("DocumentData", "Parcel read leads to unkwown repository type.");
                _documentRepository = new DocumentRepository();
            }
        } else {
            _documentRepository = new DocumentRepository();
        }
        _dataChanged = false;
    }

    /**
     * Used for brand-new instances and for tests with a mock; _dataChanged keeps its default of
     * true.
     */
    public DocumentData(IDocumentRepository documentRepository) {
        _documentRepository = documentRepository;
    }

    /**
     * Each Uri gets its own copy task, and the callback runs once per file with that copy's error,
     * or null. A failed copy is not added, and errors from addNewDocument are passed to the callback.
     */
    public void addNewFiles(ContentResolver contentResolver, UUID addressId, UUID folderId, List<Uri> fileUris, FunctionR0I1<Exception> addNewFilesTerminated) {
        // Read once and reused as the creator of every placeholder Document in the loop.
        UUID userId = PerigonMobileApplication.getInstance().getServiceUser().getSystemUserId();
        for (Uri fileUri : fileUris) {
            // Splits at the last dot: "report.final.pdf" gives extension "pdf" and name
            // "report.final" (16 − 3 − 1 = 12 characters); a name without a dot keeps the whole
            // name and a null extension.
            String filenameWithExtension = documentData.getFileName(contentResolver, fileUri);
            String fileExtension = documentData.getFileExtension(filenameWithExtension);
            String filename = fileExtension == null ? filenameWithExtension
                    : filenameWithExtension.substring(0, filenameWithExtension.length() - fileExtension.length() - 1);
            UUID documentId = UUID.randomUUID();

            // Placeholder with the ID string as name and size 0, needed only so the repository can
            // create the target blob file; addNewDocument later takes the ID from that file's name
            // through the repository and builds the real Document with the display name and true
            // size.
            Document document = new Document(documentId, folderId, documentId.toString(), fileExtension, 0, DateHelper.getNow(), userId);
            File file = _documentRepository.getNewFileForDocumentBlob(documentId, document);

            // Each copy starts and the loop moves on without waiting, so several copies can be in
            // flight at once and each callback reports only its own file.
            new SaveToFileTask(file, fileUri, contentResolver, (e) -> {
                Exception error = e;
                if (error == null) {
                    try {
                        addNewDocument(file, filename, fileExtension, addressId, folderId);
                        // The repository is told about a new blob only after addNewDocument
                        // succeeded for it.
                        _documentRepository.notifyDocumentBlobAdded();
                    } catch (Exception documentDeltaStorageFull) {
                        documentDeltaStorageFull.printStackTrace();
                        error = documentDeltaStorageFull;
                    }
                }
                if (addNewFilesTerminated != null) {
                    addNewFilesTerminated.invoke(error);
                }
            }).execute();
        }
    }

    /**
     * Returns the text after the last dot, without the dot: "archive.tar.gz" gives "gz", ".hidden"
     * gives "hidden"; null input or a name without a dot gives null.
     */
    public String getFileExtension(String filenameWithExtension) {
        if (filenameWithExtension == null) {
            return null;
        } else {
            int startExtensionIndex = filenameWithExtension.lastIndexOf('.');
            if (startExtensionIndex == -1) {
                return null;
            }
            return filenameWithExtension.substring(startExtensionIndex + 1);
        }
    }

    /**
     * Reads the display name from the first row the content provider returns for the Uri; expects
     * a cursor with at least one row holding OpenableColumns.DISPLAY_NAME.
     */
    public String getFileName(ContentResolver contentResolver, Uri uri) {
        String result;
        Cursor cursor = contentResolver.query(uri, null, null, null, null);
        int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
        cursor.moveToFirst();
        result = cursor.getString(nameIndex);
        cursor.close();
        return result;
    }

    /**
     * Loads the specified document
     *
     * @param documentId ID of the document
     * @return Result providing the downloaded file
     */
    private AsyncResult<File> loadDocument(final UUID documentId) {

        // Nothing is downloaded until the caller asks for the result; then the load function
        // creates the target file and starts DocumentBlobLoadTask for the repository's Document.
        AsyncResult<File> result = new AsyncResult<>();
        result.setResultLoadFunction((resultListener) -> {
            // create file to load data into
            final File newFile = _documentRepository.getNewFileForDocumentBlob(documentId, null);

            DocumentBlobLoadTask documentBlobLoadTask = new DocumentBlobLoadTask(new AsyncResultListener<File>() {
                @Override
                public void onResponse(File response) {
                    // The repository is notified and the change flag set before the caller's
                    // listener runs, so the caller already sees the blob as cached.
                    _documentRepository.notifyDocumentBlobAdded();
                    _dataChanged = true;
                    resultListener.onResponse(response);

                }

                @Override
                public void onError(Exception e) {
                    resultListener.onError(e);
                }

            }, _documentRepository.getDocument(documentId), newFile);

            // execute download task
            documentBlobLoadTask.execute();
        });
        return result;
    }

    /**
     * Listeners waiting on a metadata load, per address; a key is present exactly while a load for
     * that address runs. Guarded by synchronizing on the map itself.
     */
    private final LinkedHashMap<UUID, ArrayList<DocumentMetadataLoadListener>> _documentsMetadataLoadTaskListeners = new LinkedHashMap<>();
    /**
     * True once state changed since the last resetChangedState; new instances start true,
     * instances restored from a parcel start false.
     */
    private boolean _dataChanged = true;
    private final IDocumentRepository _documentRepository;
    /**
     * Set by registerProgressListener and cleared after the offline download queue completes.
     */
    private ProgressListener _offlineLoadProgressListener;

    /**
     * Adds a document
     *
     * @param sourceFile               File of the document
     * @param filenameWithoutExtension Name of the document without extension
     * @param fileExtension            Extension of the document
     * @param addressId                ID of the address
     * @param folderId                 ID of the document folder
     * @return ID of the added document
     * @throws Exception If adding of the document fails
     */
    public UUID addNewDocument(
            File sourceFile,
            String filenameWithoutExtension,
            String fileExtension,
            UUID addressId,
            UUID folderId) throws Exception {
        if (!sourceFile.exists()) {
            String message = PerigonMobileApplication.getInstance().getString(R.string.ErrorFileDoesNotExist);
            throw new IllegalArgumentException(message);
        }
        // Limit in bytes; the message shows it in MB, e.g. 10485760 bytes becomes 10.0.
        int maximumDocumentSize = PerigonMobileApplication.getConfiguration().getMaximumDocumentSize();
        if (sourceFile.length() > maximumDocumentSize) {
            String message = PerigonMobileApplication.getInstance().getString(R.string.ErrorFileSizeExceeded, maximumDocumentSize / 1024.0F / 1024.0F);
            throw new Exception(message);
        }

        // The ID is not generated here but taken from the blob file's name through the repository.
        UUID documentId = _documentRepository.getDocumentIdFromFileName(sourceFile.getName());
        // Cannot overflow: the check above bounds the length by maximumDocumentSize, which is an
        // int.
        int fileSize = (int) sourceFile.length();
        Date now = DateHelper.getNow();
        UUID userId = PerigonMobileApplication.getInstance().getServiceUser().getSystemUserId();

        Document document = new Document(documentId, folderId, filenameWithoutExtension, fileExtension, fileSize, now, userId);

        // The local entry exists before the upload is queued, so the document is listed even while
        // offline.
        _documentRepository.addNewDocument(addressId, document);
        // The upload name gets the extension back, e.g. "scan" and "pdf" give "scan.pdf"; a null
        // extension sends the name alone.
        String documentDocumentUrl = UrlManager.getDocumentDocumentBlobUpload(
                addressId,
                folderId,
                documentId,
                fileExtension == null ? filenameWithoutExtension : filenameWithoutExtension + "." + fileExtension,
                document.getUpdateDateTime());

        SyncManager syncManager = SyncManager.getInstance();
        // The upload reads the blob file from its path, so that file must still exist when
        // SyncManager runs the task.
        TransceiverTask documentBlobTransceiverTask = TransceiverTask.createNewFileUploadTransceiverTask(
                documentDocumentUrl,
                null,
                sourceFile.getAbsolutePath(),
                TransceiverTask.HttpAction.POST,
                documentId,
                false);

        syncManager.addTask(documentBlobTransceiverTask);
        _dataChanged = true;

        return documentId;
    }

    @Override
    public boolean isWlanRestrictedOfflineDataLoaded() {
        // Offline data counts as loaded when no offline-flagged, whitelisted document is missing
        // its blob.
        Queue<UUID> offlineDocumentIds = getDocumentIdsShouldBeAvailableOffline();
        return offlineDocumentIds == null || offlineDocumentIds.isEmpty();
    }

    @Override
    public boolean getDataChanged() {
        return _dataChanged;
    }

    public Document getDocument(UUID documentId) {
        return _documentRepository.getDocument(documentId);
    }

    /**
     * Gets a downloaded document
     *
     * @param documentId ID of the document
     * @return Task
     */
    public AsyncResult<File> getDocumentBlobFile(UUID documentId) {
        // A cached blob is returned as an already-set result; otherwise a lazy download through
        // loadDocument.
        if (_documentRepository.isDocumentBlobCached(documentId)) {
            AsyncResult<File> result = new AsyncResult<>();
            result.setResult(_documentRepository.getDocumentBlobFile(documentId));
            return result;
        } else {
            return loadDocument(documentId);
        }
    }

    /**
     * Counts the repository's documents for the address and folder, optionally only those passing
     * the extension whitelist. onlyWhitelistedDocuments is unboxed, so null throws
     * NullPointerException.
     */
    public int getDocumentCount(
            UUID addressId,
            UUID folderId,
            Boolean onlyWhitelistedDocuments) {

        ArrayList<Document> documents = _documentRepository.getDocumentsShouldBeAvailableOffline(addressId, folderId);
        int result;

        if (onlyWhitelistedDocuments) {
            result = 0;
            for (Document document : documents) {
                if (isDocumentFileExtensionInWhiteList(document)) {
                    result++;
                }
            }
        } else {
            result = documents.size();
        }

        return result;
    }

    /**
     * Gets folders of the specified address
     *
     * @param addressId    ID of the address
     * @param reloadOnline true forces download the documents from the server
     * @return folders of the specified address
     */
    public AsyncResult<ArrayList<DocumentFolder>> getDocumentFolders(final UUID addressId, final boolean reloadOnline) {

        // Served from the repository when the address metadata is loaded and no reload is forced;
        // otherwise metadata is loaded lazily, shared with any load already running for the
        // address.
        AsyncResult<ArrayList<DocumentFolder>> result = new AsyncResult<>();

        if (_documentRepository.isAddressMetadataLoaded(addressId) && !reloadOnline) {
            result.setResult(_documentRepository.getDocumentFolders(addressId));
        } else {
            result.setResultLoadFunction((listener) -> {
                loadDocumentsMetaData(addressId, reloadOnline, new DocumentMetadataLoadListener() {
                    @Override
                    public void onError(Exception error) {
                        listener.onError(error);
                    }

                    @Override
                    public void onResponse(DocumentsMetadata documentsMetaData, boolean outOfDateMetadataReplaced) {
                        // Folders are read from the repository after the response was stored, not
                        // from the response, so they reflect any out-of-date data just removed.
                        listener.onResponse(_documentRepository.getDocumentFolders(addressId));
                    }
                });
            });
        }

        return result;
    }

    /**
     * Keeps only documents flagged for offline use whose extension passes the whitelist and whose
     * blob is not cached. The HashSet drops duplicate IDs, so the queue follows hash order rather
     * than repository order.
     */
    public Queue<UUID> getDocumentIdsShouldBeAvailableOffline() {

        HashSet<UUID> result = new HashSet<>();
        ArrayList<Document> documents = _documentRepository.getDocumentsShouldBeAvailableOffline();
        for (Document document : documents) {
            if (!document.isShouldBeAvailableOffline()) {
                continue;
            }

            if (!isDocumentFileExtensionInWhiteList(document)) {
                continue;
            }

            if (_documentRepository.isDocumentBlobCached(document.getDocumentId())) {
                continue;
            }

            result.add(document.getDocumentId());
        }

        return new LinkedList<>(result);
    }

    /**
     * A shared folder gives Read, except for an existing address with adrId 0. In that case, for a
     * non-shared folder, or a folder not listed among the document folders, the permission comes
     * from the matching AddressFolder, and without one it is None.
     */
    public DocumentPermission getDocumentPermission(UUID addressId, UUID folderId) {
        if (folderId == null || addressId == null) {
            return DocumentPermission.None;
        }

        DocumentsMetadata metaDataScc = _documentRepository.getMetadataOfAddressId(addressId);
        if (metaDataScc == null) {
            return DocumentPermission.None;
        }

        Address address = PerigonMobileApplication.getInstance().getAddressData().getAddress(addressId);
        // An address that cannot be found makes this false, so a shared folder then gives Read.
        boolean isInterdisciplinarySharedAddressFolderWithoutAddress = address != null && address.getAdrId() == 0;

        for (DocumentFolder folder : metaDataScc.getDocumentFolders()) {

            if (!folder.getDocumentFolderId().equals(folderId)) {
                continue;
            }
            if (folder.getIsShared() && !isInterdisciplinarySharedAddressFolderWithoutAddress) {
                return DocumentPermission.Read;
            } else {
                // Only the first folder with the matching ID is checked.
                break;
            }
        }

        AddressFolder[] addressFolders = metaDataScc.getAddressFolders();
        if (addressFolders != null) {
            for (AddressFolder folder : addressFolders) {
                if (folder.getDocumentFolderId().equals(folderId)) {
                    return folder.getDocumentPermission();
                }
            }
        }

        return DocumentPermission.None;
    }

    /**
     * Gets all documents of the specified address and folder. This method forces a reload of all documents when reloadOnline is set.
     *
     * @param addressId    ID of the address
     * @param folderId     ID of the document folder
     * @param reloadOnline true forces to load documents from the server
     * @return Document of the specified address and folder
     */
    public AsyncResult<ArrayList<Document>> getDocuments(final UUID addressId, final UUID folderId, final boolean reloadOnline) {
        AsyncResult<ArrayList<Document>> result = new AsyncResult<>();

        // Same cache rule as getDocumentFolders: repository data unless metadata is missing or a
        // reload is forced.
        if (_documentRepository.isAddressMetadataLoaded(addressId) && !reloadOnline) {
            result.setResult(_documentRepository.getDocumentsShouldBeAvailableOffline(addressId, folderId));
        } else {
            result.setResultLoadFunction((metadataLoadListener) -> {
                loadDocumentsMetaData(addressId, reloadOnline, new DocumentMetadataLoadListener() {
                    @Override
                    public void onError(Exception error) {
                        metadataLoadListener.onError(error);
                    }

                    @Override
                    public void onResponse(DocumentsMetadata documentsMetaData, boolean outOfDateMetadataReplaced) {
                        metadataLoadListener.onResponse(_documentRepository.getDocumentsShouldBeAvailableOffline(addressId, folderId));
                    }
                });
            });
        }

        return result;
    }

    /**
     * Gets the load time of documents of the specified address
     *
     * @param addressId ID of the address
     * @return Load time of documents of the specified address
     */
    public Long getLoadTime(UUID addressId) {
        return _documentRepository.getLoadTime(addressId);
    }

    public File getNewFileForDocumentBlob(UUID documentId, Document document) {
        return _documentRepository.getNewFileForDocumentBlob(documentId, document);
    }

    /**
     * Latest update time among the folder's documents; with no documents the loop never runs and
     * the result is null.
     */
    public Date getUpdateDateTime(UUID addressId, UUID folderId) {
        Date result = null;
        ArrayList<Document> documents = _documentRepository.getDocumentsShouldBeAvailableOffline(addressId, folderId);
        for (Document document : documents) {
            result = DateHelper.Max(result, document.getUpdateDateTime());
        }
        return result;
    }

    public boolean isDocumentDownloaded(UUID documentId) {
        return _documentRepository.isDocumentBlobCached(documentId);
    }

    /**
     * A "*" entry admits every document, even one without an extension. Otherwise the extension is
     * lowercased with Locale.ROOT, so "PDF" matches "pdf", and a null extension never matches.
     */
    public boolean isDocumentFileExtensionInWhiteList(Document document) {
        HashSet<String> documentFileExtensionWhitelist = PerigonMobileApplication.getConfiguration().getDocumentFileExtensionWhiteList();
        return documentFileExtensionWhitelist.contains("*") ||
                (document.getFileExtension() != null && documentFileExtensionWhitelist.contains(document.getFileExtension().toLowerCase(Locale.ROOT)));
    }

    /**
     * True when every whitelisted document in the folder has a cached blob; documents outside the
     * whitelist are ignored, and an empty folder gives true.
     */
    public boolean isFolderDownloaded(UUID addressId, UUID folderId) {
        boolean result = true;

        ArrayList<Document> documents = _documentRepository.getDocumentsShouldBeAvailableOffline(addressId, folderId);
        result = true;
        for (Document document : documents) {
            if (!isDocumentFileExtensionInWhiteList(document) || _documentRepository.isDocumentBlobCached(document.getDocumentId())) {
                continue;
            }

            result = false;
            break;
        }

        return result;
    }

    /**
     * Loads the specified documents consecutively.
     *
     * @param documentLoadQueue Queue of documents to load consecutively
     * @param callback          Listener notified about the loading progress
     * @param requireWlan       Set to true if documents should be loaded only if a WLAN connection is available
     */
    public void loadDocumentQueue(final Queue<UUID> documentLoadQueue, final DocumentQueueLoadListener callback, final boolean requireWlan) {
        // Recursive and consuming: each step polls one ID from the caller's queue, so the queue
        // shrinks as items are handled.
        if (documentLoadQueue.isEmpty()) {
            callback.onCompleted();
            return;
        }

        UUID nextQueueItem = documentLoadQueue.poll();
        AsyncResult nextTask = loadDocument(nextQueueItem);

        // A result already available is counted and the next item handled at once, without the
        // WLAN check below.
        if (nextTask.getIsResultSynchronous()) {
            callback.onItemLoaded(nextQueueItem);
            loadDocumentQueue(documentLoadQueue, callback, requireWlan);
            return;
        }

        // Stop the queue if WLAN is required but not connected
        boolean cancelQueue = requireWlan && !HttpTransceiver.getInstance().isConnectedToWlan();

        if (cancelQueue) {
            callback.onCompleted();
            return;
        }

        // The next item starts only from this response, so downloads run strictly one after
        // another. On error the callback gets onError, the recursion stops and onCompleted is
        // never called.
        nextTask.getResultAsync(new AsyncResultListener<File>() {
            @Override
            public void onResponse(File response) {
                callback.onItemLoaded(nextQueueItem);
                loadDocumentQueue(documentLoadQueue, callback, requireWlan);
                return;
            }

            @Override
            public void onError(Exception error) {
                callback.onError(nextQueueItem, error);
            }
        });
    }

    /**
     * Gets document metadata from the server and delete documents as needed
     *
     * @param addressId    ID of the address
     * @param reloadOnline true forces to load data from the server
     * @param loadListener Callback for the load task
     */
    public void loadDocumentsMetaData(final UUID addressId, final boolean reloadOnline, final DocumentMetadataLoadListener loadListener) {
        // The first caller for an address creates the listener list and starts the task; later
        // callers only join the list and get the same result, and their reloadOnline value is not
        // used.
        synchronized (_documentsMetadataLoadTaskListeners) {
            if (_documentsMetadataLoadTaskListeners.containsKey(addressId)) {
                // load task already running --> add listener and return
                _documentsMetadataLoadTaskListeners.get(addressId).add(loadListener);
                return;
            }

            // no load task running --> add new listener to new collection
            ArrayList<DocumentMetadataLoadListener> listeners = new ArrayList<>();
            listeners.add(loadListener);
            _documentsMetadataLoadTaskListeners.put(addressId, listeners);
        }

        // The task is created and started outside the lock; only the listener map is guarded.
        final AsyncLoadTask<DocumentsMetadata> loadTask = new AsyncLoadTask<DocumentsMetadata>(new AsyncResultListener<DocumentsMetadata>() {
            @Override
            public void onResponse(DocumentsMetadata documentsMetadata) {
                // Out-of-date local data is removed only on a forced reload; the outcome goes to
                // every waiting listener.
                Boolean outOfDateMetadataReplaced = false;
                if (reloadOnline) {
                    outOfDateMetadataReplaced = _documentRepository.removeOutOfDateDocumentData(addressId, documentsMetadata);
                }
                // Stored before the listeners run, so listeners reading the repository see the new
                // data.
                _documentRepository.addDocumentMetadata(documentsMetadata, false);
                _dataChanged = true;

                synchronized (_documentsMetadataLoadTaskListeners) {
                    ArrayList<DocumentMetadataLoadListener> listeners = _documentsMetadataLoadTaskListeners.get(addressId);
                    if (listeners != null) {
                        for (DocumentMetadataLoadListener listener : listeners) {
                            listener.onResponse(documentsMetadata, outOfDateMetadataReplaced);
                        }

                        // Removing the key lets the next call start a fresh load instead of
                        // joining a finished one.
                        _documentsMetadataLoadTaskListeners.remove(addressId);
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                synchronized (_documentsMetadataLoadTaskListeners) {
                    ArrayList<DocumentMetadataLoadListener> listeners = _documentsMetadataLoadTaskListeners.get(addressId);
                    if (listeners != null) {
                        for (DocumentMetadataLoadListener listener : listeners) {
                            listener.onError(e);
                        }

                        // Errors also remove the key, so a later call retries with a new task.
                        _documentsMetadataLoadTaskListeners.remove(addressId);
                    }
                }
            }
        }, DocumentsMetadata.class, UrlManager.getDocumentsMetadata(addressId));

        loadTask.execute();
    }

    @Override
    public void loadOfflineModeData(final AsyncResultListener<IOfflineDataSubscriber> offlineModeLoadTerminated) {
        // Offline metadata is fetched only when not loaded yet, and is stored with true as the
        // second argument, unlike the per-address loads; the blob queue follows in both branches.
        if (_documentRepository.isOfflineDocumentMetadataLoaded()) {
            loadOfflineDocumentQueue(offlineModeLoadTerminated);
        } else {

            // Load offline documents metadata and documents afterwards
            final AsyncLoadTask<DocumentsMetadata> loadTask = new AsyncLoadTask<DocumentsMetadata>(new AsyncResultListener<DocumentsMetadata>() {
                @Override
                public void onResponse(DocumentsMetadata documentsMetadata) {
                    _documentRepository.addDocumentMetadata(documentsMetadata, true);
                    _dataChanged = true;

                    loadOfflineDocumentQueue(offlineModeLoadTerminated);
                }

                @Override
                public void onError(Exception e) {
                    offlineModeLoadTerminated.onError(e);
                }
            }, DocumentsMetadata.class, UrlManager.getOfflineDocumentsMetadata());

            loadTask.execute();
        }
    }

    /**
     * Builds the download queue; an empty queue, or a Wi-Fi-only configuration without WLAN,
     * reports success at once. Otherwise it sums the sizes, reports 0 %, then downloads one by one
     * with progress.
     */
    private void loadOfflineDocumentQueue(final AsyncResultListener<IOfflineDataSubscriber> offlineModeLoadTerminated) {
        Queue<UUID> offlineLoadQueue = getDocumentIdsShouldBeAvailableOffline();

        boolean wifiOnly = PerigonMobileApplication.getConfiguration().isWifiOnly();
        boolean cancelLoadingDueToWlanRestriction;
        cancelLoadingDueToWlanRestriction = wifiOnly && !(HttpTransceiver.getInstance().isConnectedToWlan());
        if (offlineLoadQueue.isEmpty() || cancelLoadingDueToWlanRestriction) {
            offlineModeLoadTerminated.onResponse(this);
            return;
        }

        double totalSizeBytes = 0.0D;
        for (UUID documentId : offlineLoadQueue) {
            Document document = _documentRepository.getDocument(documentId);
            // Sizes are in bytes; e.g. three documents of 1048576, 1048576 and 3145728 bytes sum
            // to 5242880.
            totalSizeBytes += document.getSize();
        }

        int documentCountTotal = offlineLoadQueue.size();
        // 5242880 bytes become 5.0 MB for the progress label.
        double totalSizeMb = totalSizeBytes / 1024.0 / 1024.0;
        Context context = PerigonMobileApplication.getInstance();

        if (_offlineLoadProgressListener != null) {
            String progressDescription = context.getString(R.string.LabelProgressDocumentBlob, 0, documentCountTotal, totalSizeMb);
            _offlineLoadProgressListener.onProgress(new ProgressState(0.0, progressDescription));
        }

        DocumentQueueLoadListener callback = new DocumentQueueLoadListener() {
            private int documentDownloadedCount;
            private double downloadedSizeMb;

            private void notifyProgress() {
                if (_offlineLoadProgressListener != null) {
                    String progressDescription = context.getString(R.string.LabelProgressDocumentBlob, documentDownloadedCount, documentCountTotal, totalSizeMb);
                    // Percent is based on bytes, not on document count: after a 1 MB document out
                    // of 5 MB, progress is 20.0.
                    _offlineLoadProgressListener.onProgress(new ProgressState(downloadedSizeMb / totalSizeMb * 100, progressDescription));
                }
            }

            @Override
            public void onCompleted() {
                notifyProgress();

                offlineModeLoadTerminated.onResponse(DocumentData.this);

                // Cleared only after completion, so a later offline load reports progress only if
                // a listener is registered again.
                _offlineLoadProgressListener = null;
            }

            @Override
            public void onError(UUID documentId, Exception error) {
                offlineModeLoadTerminated.onError(error);
            }

            @Override
            public void onItemLoaded(UUID documentId) {
                documentDownloadedCount++;
                Document document = _documentRepository.getDocument(documentId);
                downloadedSizeMb += document.getSize() / 1024.0 / 1024.0;
                notifyProgress();
            }
        };

        // wifiOnly is passed on so WLAN is checked again before each asynchronous download.
        loadDocumentQueue(offlineLoadQueue, callback, wifiOnly);
    }

    @Override
    public void registerProgressListener(ProgressListener progressListener) {
        _offlineLoadProgressListener = progressListener;
    }

    @Override
    public void resetChangedState() {
        _dataChanged = false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the class name first, then only for DocumentRepository its parcel; the mock
        // writes just the name. The Parcel constructor must read in this same order.
        String repositoryClassName = _documentRepository.getClass().getName();
        ParcelableT.writeString(dest, repositoryClassName);
        if (_documentRepository instanceof DocumentRepository) {
            ParcelableT.writeParcelable(dest, (DocumentRepository) _documentRepository, flags);
        } else if (_documentRepository instanceof DocumentRepositoryMock) {
            // nothing to write for the mock repository
        }
    }

    /**
     * Used by getInstance through PersistentAppStateHelper.read to restore the saved instance.
     */
    public static final Parcelable.Creator<DocumentData> CREATOR = new Parcelable.Creator<DocumentData>() {
        @Override
        public DocumentData createFromParcel(Parcel in) {
            return new DocumentData(in);
        }

        @Override
        public DocumentData[] newArray(int size) {
            return new DocumentData[size];
        }
    };

    // **********************  Synchronisation **********************
    private static final Object _syncRoot = new Object();
}
