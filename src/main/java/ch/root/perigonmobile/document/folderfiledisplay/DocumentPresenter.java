/*
 * Coordinates the document screens for one address: a folder list view, a document list view, a
 * single-document view and the hosting activity, each of which gets this presenter in the
 * constructor. Data comes from a DocumentData instance, and most methods return early when it is
 * null. Loads use the result at once when DocumentData answers synchronously; otherwise they wait
 * on the async result and call themselves again with a flag that forbids a second wait. The
 * presenter holds the open folder id, the open document id, the selection set, the select and
 * adding modes and one cached document password. It tells registered DocumentPresenterListener
 * objects when the open document, the open folder, the selection mode or the document set changes.
 * Permission checks on the open folder gate deleting, renaming and moving, and opening a file
 * either shows it in the document view or hands it to another app through a FileProvider URI.
 */
package ch.root.perigonmobile.document.folderfiledisplay;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.activity.ViewActivity;
import ch.root.perigonmobile.data.entity.Document;
import ch.root.perigonmobile.data.entity.DocumentFolder;
import ch.root.perigonmobile.data.entity.DocumentsMetadata;
import ch.root.perigonmobile.data.entity.KeyValuePair;
import ch.root.perigonmobile.data.enumeration.DocumentPermission;
import ch.root.perigonmobile.document.DocumentData;
import ch.root.perigonmobile.document.DocumentMetadataLoadListener;
import ch.root.perigonmobile.document.DocumentQueueLoadListener;
import ch.root.perigonmobile.document.DocumentRepository;
import ch.root.perigonmobile.systemview.Settings;
import ch.root.perigonmobile.tools.AsyncResult;
import ch.root.perigonmobile.tools.AsyncResultListener;
import ch.root.perigonmobile.tools.DateHelper;
import ch.root.perigonmobile.tools.delegate.FunctionR0I1;
import ch.root.perigonmobile.tools.image.DecodeBitmapListener;
import ch.root.perigonmobile.tools.image.DecodeBitmapTask;
import ch.root.perigonmobile.tools.log.LogT;
import ch.root.perigonmobile.util.system.permission.DevicePermissionRequester;
import ch.root.perigonmobile.util.system.permission.PermissionComponentFactory;
import ch.root.perigonmobile.util.ui.UIComponentFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DocumentPresenter implements DocumentContract.Presenter {
    private final DocumentContract.DocumentFolderListView _documentFolderListView;
    private final DocumentContract.DocumentListView _documentListView;
    private final DocumentContract.DocumentView _documentView;
    private final DocumentContract.Activity _activity;
    /**
     * Observers told about added, deleted, moved and renamed documents and about changes of the
     * open document, open folder and selection mode; they are called in the order they were added.
     */
    private final ArrayList<DocumentPresenterListener> _listeners = new ArrayList<>();
    /**
     * Set from the DocumentData singleton in the constructor and replaceable through
     * setDocumentData; while it is null, almost every public method does nothing or returns a
     * neutral value.
     */
    private DocumentData _documentData;
    private UUID _addressId;
    /**
     * Changed only through setIsInSelectedMode, so listeners hear of every change and the
     * selection is cleared when this turns false.
     */
    private Boolean _isInSelectMode = false;
    /**
     * Id of the document shown in the document view, or null; setOpenDocumentId notifies listeners
     * only when this value really changes.
     */
    private UUID _documentId;
    /**
     * Folder whose documents the list view shows; filterDocument, loadCurrentDocumentFolder and
     * the open-folder permission checks all read it.
     */
    private UUID _folderId;
    private boolean _isInAddingMode = false;
    private ArrayList<Uri> _filesToAddList = null;
    /**
     * Absolute path of the file that captureImage handed to the camera app, kept so the image can
     * be found when the capture result arrives.
     */
    private String _capturedImagePath;
    private KeyValuePair<UUID, String> _password; //only one document password is kept at a time
    /**
     * Never null: setSelectedDocumentIds replaces a null argument with an empty set.
     */
    private HashSet<UUID> _selectedDocumentIds = new HashSet<>();

    /**
     * Registers this presenter with all three views before DocumentData is fetched, so the views
     * must not ask for data from inside setPresenter.
     */
    DocumentPresenter(DocumentContract.DocumentFolderListView documentFolderListView, DocumentContract.DocumentListView documentListView, DocumentContract.DocumentView documentView, DocumentContract.Activity activity, UUID addressId) {
        _addressId = addressId;

        _documentFolderListView = documentFolderListView;
        documentFolderListView.setPresenter(this);

        _documentListView = documentListView;
        documentListView.setPresenter(this);

        _documentView = documentView;
        documentView.setPresenter(this);

        _activity = activity;
        _documentData = DocumentData.getInstance();
    }

    /**
     * Returns without calling the listener when there is no DocumentData, so a caller waiting on
     * the listener gets no response in that case.
     */
    private void loadDocumentBlobFile(final UUID idForFile, final AsyncResultListener<File> loadListener) {
        if (_documentData == null)
            return;

        AsyncResult<File> result = _documentData.getDocumentBlobFile(idForFile);
        // When the file is already available it goes straight to the listener on the calling
        // thread.
        if (result.getIsResultSynchronous())
            loadListener.onResponse(result.getResultSynchronous());
        else
            result.getResultAsync(new AsyncResultListener<File>() {
                @Override
                public void onError(Exception exception) {
                    loadListener.onError(exception);
                }

                @Override
                public void onResponse(File data) {
                    // Asks for the file again instead of passing data on, so the listener receives
                    // the file from this second request rather than from this async response.
                    loadDocumentBlobFile(idForFile, loadListener);
                    // After a download, the row of the document and the folder holding it are
                    // refreshed, because the downloaded state is part of the metadata they show.
                    _documentListView.onDocumentMetadataChanged(idForFile);
                    Document cacheDocument = _documentData.getDocument(idForFile);
                    _documentFolderListView.onDocumentFolderMetadataChanged(cacheDocument.getDocumentFolderId());
                }
            });
    }

    @Override
    public void addListener(DocumentPresenterListener observer) {
        _listeners.add(observer);
    }

    @Override
    public void addNewDocument(File uri, String documentName, String documentNameExtension, UUID addressId, UUID folderId) throws Exception {
        if (_documentData == null)
            return;

        // DocumentData creates the document and returns its new id; if it throws, no listener is
        // called.
        UUID newDocId = _documentData.addNewDocument(uri, documentName, documentNameExtension, addressId, folderId);

        for (DocumentPresenterListener listener : _listeners)
            listener.onDocumentAdded(newDocId);
    }

    @Override
    public void captureImage(ViewActivity viewActivity) {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // Stops with a message when no installed app handles ACTION_IMAGE_CAPTURE; without this
        // check startActivityForResult would have no target.
        if (takePictureIntent.resolveActivity(viewActivity.getPackageManager()) == null) {
            Toast.makeText(viewActivity, viewActivity.getString(R.string.InfoNoImageCaptureAppFound), Toast.LENGTH_LONG).show();
            return;
        }

        DevicePermissionRequester devicePermissionRequester = getCameraPermissionRequester(viewActivity);
        // Without camera permission the request is started and this call ends; the result arrives
        // through handleCameraPermissionRequestResult.
        if (!devicePermissionRequester.isPermissionGranted(Manifest.permission.CAMERA)) {
            devicePermissionRequester.requestPermission(false);
            return;
        }

        DocumentRepository documentRepository = new DocumentRepository();

        // A throwaway Document with a random id, a random folder id and the jpg extension is built
        // only so the repository can hand out a file path for the new image.
        UUID imageId = UUID.randomUUID();
        File newFile = documentRepository.getNewFileForDocumentBlob(imageId, new Document(imageId, UUID.randomUUID(), imageId.toString(), "jpg", 0, DateHelper.getNow(), PerigonMobileApplication.getInstance().getServiceUser().getSystemUserId()));

        // The camera app gets a content URI from the FileProvider, not a file path, and the two
        // grant flags below let it write the photo there.
        Uri photoURI = FileProvider.getUriForFile(viewActivity, "ch.root.PerigonMobile.fileprovider", newFile);
        // Stored before the camera starts so the path is still known when the capture result
        // reaches the activity.
        _capturedImagePath = newFile.getAbsolutePath();

        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
        takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        viewActivity.startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
    }

    /**
     * A fresh requester is built for each call; its callback calls captureImage again after the
     * user grants permission.
     */
    void handleCameraPermissionRequestResult(ViewActivity viewActivity, String[] permissions, int[] grantResults) {
        getCameraPermissionRequester(viewActivity).handleRequestPermissionResult(permissions, grantResults);
    }

    /**
     * Called after the user has seen the rationale; requestPermission(true) asks again from that
     * state.
     */
    void handleCameraPermissionRationaleResult(ViewActivity viewActivity) {
        DevicePermissionRequester devicePermissionRequester = getCameraPermissionRequester(viewActivity);
        devicePermissionRequester.requestPermission(true);
    }

    /**
     * Bundles the camera permission, its request codes, the rationale text and the retry callback,
     * so the three camera methods above share one setup.
     */
    private DevicePermissionRequester getCameraPermissionRequester(ViewActivity viewActivity) {
        return new DevicePermissionRequester(
                Manifest.permission.CAMERA,
                REQUEST_CAMERA_PERMISSION,
                R.string.LabelCaptureImagePermissionRationale,
                REQUEST_CAMERA_PERMISSION_RATIONALE,
                PermissionComponentFactory.fromActivity(viewActivity),
                UIComponentFactory.fromActivity(viewActivity),
                () -> captureImage(viewActivity)
        );
    }

    private void clearSelection() {
        _selectedDocumentIds.clear();
    }

    /**
     * Deletes all the given documents. Documents for which the current user has no permissions are not deleted.
     * The current user must be the creator of the document, if the permission is EditAndDeleteOwn. Otherwise, a message is shown.
     *
     * @param documentIds The documents to be deleted.
     * @throws Exception
     */
    @Override
    public void deleteDocuments(HashSet<UUID> documentIds) throws Exception {
        // An empty or null set does nothing and shows no message.
        if (_documentData == null || documentIds == null || documentIds.isEmpty())
            return;

        HashSet<UUID> deletableDocuments = new HashSet<>();
        // Ends up false when at least one document fails the permission check; those documents are
        // skipped and the rest are still deleted. Example: three ids with one not allowed gives
        // one message, two deletions and listeners receiving those two ids.
        boolean mustHavePermission = true;

        for (UUID docuemntId : documentIds) {
            // Each id is checked against the open folder's permission and the document's creator,
            // so the ids should belong to the open folder.
            if (isDocumentInDeleteRole(docuemntId))
                deletableDocuments.add(docuemntId);
            else
                mustHavePermission = false;
        }

        if (!mustHavePermission)
            Toast.makeText(_activity.getActivityContext(), R.string.ErrorUserMustBeCreatorToDeleteDocument, Toast.LENGTH_LONG).show();

        _documentData.deleteDocuments(deletableDocuments);
        // Closes the document view's document when it was among the deleted ones, which also
        // notifies listeners of the open-document change.
        if (deletableDocuments.contains(_documentId))
            setOpenDocumentId(null);

        for (DocumentPresenterListener listener : _listeners)
            listener.onDocumentsDeleted(deletableDocuments);
    }

    @Override
    public void deselectDocument(Document document) {
        if (document == null)
            return;

        _selectedDocumentIds.remove(document.getDocumentId());
    }

    @Override
    public void downloadDocumentFolder(UUID documentFolderId, DocumentQueueLoadListener loadListener) {
        if (_documentData == null)
            return;

        // The folder's document list is read synchronously here, so the folder metadata is
        // expected to be loaded before this call.
        AsyncResult<ArrayList<Document>> documentsInFolder = _documentData.getDocuments(_addressId, documentFolderId, false);
        ArrayList<Document> documents = documentsInFolder.getResultSynchronous();
        LinkedList<UUID> documentsToDownload = new LinkedList<>();

        // Only documents that are not yet on the device and whose extension is allowed are queued;
        // a folder where every file is already present gives an empty queue.
        for (Document document : documents)
            if (!isDocumentDownloaded(document.getDocumentId()) && isDocumentFileExtensionInWhiteList(document))
                documentsToDownload.add(document.getDocumentId());

        final UUID openFolderId = documentFolderId;
        // Wraps the caller's listener so that each loaded item also refreshes its row and the end
        // of the queue refreshes the folder's metadata.
        _documentData.loadDocumentQueue(documentsToDownload, new DocumentQueueLoadListener() {
            @Override
            public void onCompleted() {
                loadListener.onCompleted();

                _documentFolderListView.onDocumentFolderMetadataChanged(openFolderId);
            }

            @Override
            public void onError(UUID documentId, Exception exception) {
                loadListener.onError(documentId, exception);
            }

            @Override
            public void onItemLoaded(UUID documentId) {
                loadListener.onItemLoaded(documentId);

                _documentListView.onDocumentMetadataChanged(documentId);
            }
        }, false);
    }

    @Override
    public boolean downloadFile(final UUID idForFile, AsyncResultListener<File> loadListener) {
        if (_documentData == null)
            return false;

        Document document = _documentData.getDocument(idForFile);

        //check if the document type is supported. Do not download if not.
        if (!_documentData.isDocumentFileExtensionInWhiteList(document)) {
            Context ctx = PerigonMobileApplication.getInstance();
            _documentListView.showInformation(ctx.getText(R.string.ErrorDocumentTypeNotAllowed));
            return false;
        }

        loadDocumentBlobFile(idForFile, loadListener);
        return true;
    }

    /**
     * Sort executed together with filters.
     */
    @Override
    public void filterDocument() {
        if (_documentData == null)
            return;

        // When the documents are not loaded synchronously nothing is shown and listeners are not
        // notified; loadCurrentDocumentFolder loads them and then calls this again.
        final AsyncResult<ArrayList<Document>> dawList = _documentData.getDocuments(_addressId, _folderId, false);

        if (dawList.getIsResultSynchronous()) {
            ArrayList<Document> documents = dawList.getResultSynchronous();
            ArrayList<Document> result = new ArrayList<>();

            // With the show-all setting on, every document is listed; otherwise only documents
            // whose extension is allowed.
            for (Document document : documents)
                if (areAllDocumentsVisible() || isDocumentFileExtensionInWhiteList(document))
                    result.add(document);

            // Newest first by update time as converted by
            // DateHelper.createDateWithHoursAndMinutes, then by file name, then by extension.
            // Example: two documents with the same converted time named b.pdf and a.pdf give a.pdf
            // before b.pdf.
            result.sort((left, right) -> {
                Date createdLeft = DateHelper.createDateWithHoursAndMinutes(left.getUpdateDateTime());
                Date createdRight = DateHelper.createDateWithHoursAndMinutes(right.getUpdateDateTime());
                int compareValue = createdRight.compareTo(createdLeft);
                if (compareValue == 0)
                    compareValue = left.getFilename().compareTo(right.getFilename());
                if (compareValue == 0)
                    return left.getFileExtension().compareTo(right.getFileExtension());
                return compareValue;
            });

            _documentListView.showFiles(result);
            for (DocumentPresenterListener listener : _listeners)
                listener.onDocumentListChanged();
        }
    }

    @Override
    public DocumentContract.Activity getActivity() {
        return _activity;
    }

    @Override
    public boolean areAllDocumentsVisible() {
        // Stored in Settings, not in the presenter, so the choice outlives this presenter.
        return Settings.getShowAllDocument();
    }

    @Override
    public void setAreAllDocumentsVisible(boolean value) {
        Settings.setShowAllDocument(value);
    }

    String getCapturedImagePath() {
        return _capturedImagePath;
    }

    /**
     * Lets the activity put back a path it kept, so getCapturedImagePath still returns it after
     * the presenter is rebuilt.
     */
    void setCapturedImagePath(String path) {
        _capturedImagePath = path;
    }

    @Override
    public Document getDocument(UUID documentId) {
        return _documentData == null ? null : _documentData.getDocument(documentId);
    }

    @Override
    public int getDocumentCount(UUID documentFolderId, boolean includeNotDownloaded) {
        // Counts documents of the current address only; with no DocumentData the count is zero.
        return _documentData == null ? 0 : _documentData.getDocumentCount(_addressId, documentFolderId, includeNotDownloaded);
    }

    DocumentFolder getDocumentFolder(UUID documentFolderId) {
        if (documentFolderId == null || _addressId == null || _documentData == null)
            return null;

        // Returns null both for an unknown folder id and when the folder list is not yet loaded
        // synchronously, so callers cannot tell these cases apart.
        AsyncResult<ArrayList<DocumentFolder>> asyncResult = _documentData.getDocumentFolders(_addressId, false);
        if (!asyncResult.getIsResultSynchronous())
            return null;

        for (DocumentFolder documentFolder : asyncResult.getResultSynchronous())
            if (documentFolder.getDocumentFolderId().equals(documentFolderId))
                return documentFolder;
        return null;
    }

    @Override
    public String getDocumentPassword(UUID documentId) {
        // Only the password of the last document passed to setDocumentPassword is kept; asking for
        // any other document gives null.
        if (documentId != null && _password != null && _password.Key.equals(documentId))
            return _password.Value;

        return null;
    }

    /**
     * Every file is validated before any is added, so one bad name stops the whole batch with an
     * IllegalArgumentException carrying the message of the last failing file.
     */
    public void addNewFiles(Context context, ContentResolver contentResolver, UUID addressId, UUID documentFolderId, List<Uri> files, FunctionR0I1<Exception> callback) {
        UUID folderId = documentFolderId;
        String documentValidationError = null;
        for (Uri file : files) {
            String fileName = getFileNameWithoutExtension(contentResolver, file);
            // Validation uses the name without extension, so "report.pdf" clashes with an existing
            // document called "Report" regardless of its extension or case.
            String error = getDocumentValidationError(context, fileName, addressId, folderId);
            if (error != null)
                documentValidationError = error;
        }
        if (documentValidationError != null)
            throw new IllegalArgumentException(documentValidationError);

        // With no DocumentData the files pass validation but are not added and the callback is
        // never called.
        if (_documentData != null)
            _documentData.addNewFiles(contentResolver, addressId, documentFolderId, files, callback);
    }

    private String getFileNameWithoutExtension(ContentResolver contentResolver, Uri file) {
        String fileName = _documentData.getFileName(contentResolver, file);
        String extension = _documentData.getFileExtension(fileName);
        // Strips only the last "." plus the extension. For example, "report.pdf" with extension
        // "pdf" gives "report"; a name without extension stays as it is.
        return extension == null ? fileName : fileName.substring(0, fileName.length() - extension.length() - 1);
    }

    public String getDocumentValidationError(Context context, String fileName, UUID addressId, UUID documentFolderId) {
        // Any run of the characters ~ / : * ? " < > | anywhere in the name fails; for example "Q1:
        // budget" is rejected by this check before the in-use check runs.
        Pattern pattern = Pattern.compile("[~/:*?\"<>|]+");
        Matcher matcher = pattern.matcher(fileName);
        if (matcher.find())          //special characters like ":" are not allowed in file names due to file system limitations.
            return context.getString(R.string.ErrorDocumentNameSymbolsNotAllowed);

        // The in-use check compares names without case, and it finds nothing when the folder's
        // documents are not loaded synchronously.
        boolean fileNameInUse = isDocumentNameInUse(fileName, addressId, documentFolderId);
        if (fileNameInUse)
            return context.getString(R.string.ErrorDocumentNameInUse);
        return null;
    }

    @Override
    public DocumentContract.DocumentFolderListView getDocumentsFolderListView() {
        return _documentFolderListView;
    }

    @Override
    public DocumentContract.DocumentListView getDocumentsListView() {
        return _documentListView;
    }

    @Override
    public UUID getOpenDocumentId() {
        return _documentId;
    }

    @Override
    public void setOpenDocumentId(UUID documentId) {
        // Returns early when the id is unchanged, so listeners get onOpenDocumentChanged only for
        // a real change.
        if ((documentId == null && _documentId == null) || (_documentId != null && _documentId.equals(documentId)))    //document not changed
            return;

        _documentId = documentId;

        for (DocumentPresenterListener listener : _listeners)
            listener.onOpenDocumentChanged();
    }

    public UUID getAddressId() {
        return _addressId;
    }

    /**
     * Changes only the stored id; nothing is reloaded, so the caller must load folders again.
     */
    public void setAddressId(UUID addressId) {
        _addressId = addressId;
    }

    @Override
    public UUID getOpenFolderId() {
        return _folderId;
    }

    @Override
    public void setOpenFolderId(UUID folderId) {
        // Listeners are notified even when the folder id is the same as before; openFolder is the
        // path that skips an unchanged folder.
        _folderId = folderId;

        for (DocumentPresenterListener listener : _listeners)
            listener.onOpenDocumentFolderChanged(folderId);
    }

    @Override
    public boolean isInAddingMode() {
        return _isInAddingMode;
    }

    @Override
    public void setIsInAddingMode(boolean value) {
        _isInAddingMode = value;
    }

    @Override
    public ArrayList<Uri> getFilesToAddList() {
        return _filesToAddList;
    }

    @Override
    public void setFilesToAddList(ArrayList<Uri> value) {
        // The list is kept by reference for the views to read back; the presenter does not read
        // it.
        _filesToAddList = value;
    }

    /**
     * Returns the currently selected documents.
     *
     * @return The ids of the selected documents.
     */
    @Override
    public HashSet<UUID> getSelectedDocumentIds() {
        // The set itself is returned, so changes made by the caller change the selection directly.
        return _selectedDocumentIds;
    }

    void setSelectedDocumentIds(HashSet<UUID> value) {
        _selectedDocumentIds = value;

        // Keeps the selection non-null, so selectDocument, deselectDocument and clearSelection
        // need no null check.
        if (_selectedDocumentIds == null)
            _selectedDocumentIds = new HashSet<>();
    }

    @Override
    public Date getUpdateDateTime(UUID documentFolderId) {
        return _documentData == null ? null : _documentData.getUpdateDateTime(_addressId, documentFolderId);
    }

    boolean isDocumentDataSet() {
        return _documentData != null;
    }
    @Override
    public boolean isDocumentDownloaded(UUID documentId) {
        return _documentData != null && _documentData.isDocumentDownloaded(documentId);
    }

    @Override
    public boolean isDocumentFileExtensionInWhiteList(Document document) {
        return _documentData != null && _documentData.isDocumentFileExtensionInWhiteList(document);
    }

    @Override
    public boolean isDocumentNameInUse(String fileName, UUID addressId, UUID documentFolderId) {
        // A null name or missing DocumentData counts as not in use.
        if (_documentData == null || fileName == null)
            return false;

        AsyncResult<ArrayList<Document>> monitor = _documentData.getDocuments(addressId, documentFolderId, false);

        // When the folder's documents are not loaded synchronously the name is reported as free.
        if (monitor.getIsResultSynchronous()) {
            ArrayList<Document> documentInFolder = monitor.getResultSynchronous();
            for (Document doc : documentInFolder) {
                // Compared without case: "Report" and "report" count as the same name.
                if (doc.getFilename().equalsIgnoreCase(fileName))
                    return true;
            }
        }
        return false;
    }

    @Override
    public boolean isFolderDownloaded(UUID documentFolderId) {
        return _documentData != null && _documentData.isFolderDownloaded(_addressId, documentFolderId);
    }

    @Override
    public boolean isInSelectMode() {
        return _isInSelectMode;
    }

    @Override
    public boolean isOpenFolderInDeleteRole() {
        // Only the Delete permission counts here; EditAndDeleteOwn allows deleting just the user's
        // own documents through isDocumentInDeleteRole.
        return _documentData != null && _documentData.getDocumentPermission(_addressId, _folderId).equals(DocumentPermission.Delete);
    }

    @Override
    public boolean isOpenFolderInEditRole() {
        return isFolderInEditRole(_folderId);
    }

    private boolean isFolderInEditRole(UUID documentFolderId) {
        if (_documentData == null)
            return false;

        DocumentPermission permission = _documentData.getDocumentPermission(_addressId, documentFolderId);
        // Edit rights are granted by both EditAndDeleteOwn and Delete, so any folder that allows
        // deletion also allows editing.
        return (permission.equals(DocumentPermission.EditAndDeleteOwn) || permission.equals(DocumentPermission.Delete));
    }

    @Override
    public boolean hasEditPermissionOnFolder(UUID documentFolderId) {
        return isFolderInEditRole(documentFolderId);
    }

    @Override
    public boolean isDocumentInDeleteRole(UUID documentId) {
        Document document = getDocument(documentId);
        // The document's creator is compared with the system user of the logged-in service user.
        boolean userIsCreator = document.getFileCreatorSystemUserId().equals(PerigonMobileApplication.getInstance().getServiceUser().getSystemUserId());

        // Full delete permission on the open folder allows deleting any document; edit permission
        // alone allows it only when the user created the document.
        return isOpenFolderInDeleteRole() || (isOpenFolderInEditRole() && userIsCreator);
    }

    @Override
    public void loadCurrentDocument() {
        // With no open document, or one the document view cannot show, the view is closed instead
        // of left showing stale content.
        if (_documentData == null || _documentId == null)
            _documentView.closeFile(false);
        else {
            final Document doc = _documentData.getDocument(_documentId);
            if (!_documentView.isFileExtensionHandled(doc)) {
                _documentView.closeFile(false);
            } else {
                _documentView.showLoadingState();
                // The document is looked up again in the response, so the view receives the
                // metadata current after the download.
                downloadFile(_documentId, new AsyncResultListener<File>() {
                    @Override
                    public void onError(Exception exception) {
                        _documentView.displayException(exception);
                    }

                    @Override
                    public void onResponse(File file) {
                        _documentView.showFile(_documentData.getDocument(_documentId), file);
                    }
                });
            }
        }
    }

    @Override
    public void loadCurrentDocumentFolder(final boolean isReload, boolean isRestrictedReload) {
        // Holds the open folder id despite its name; it is passed as the folder argument below.
        final UUID addressId = _folderId;

        if (_documentData == null || addressId == null || _addressId == null)
            return;

        // With isReload true DocumentData is asked to load the documents anew instead of using
        // what it has.
        AsyncResult<ArrayList<Document>> monitor = _documentData.getDocuments(_addressId, addressId, isReload);

        if (monitor.getIsResultSynchronous())
            filterDocument();
        else if (isRestrictedReload)
            LogT.e("DocumentPresenter", "load current folder recursion loop");
        else {
            _documentListView.onLoading();

            monitor.getResultAsync(new AsyncResultListener<ArrayList<Document>>() {
                @Override
                public void onError(Exception exception) {
                    _documentListView.displayException(exception);
                }

                @Override
                public void onResponse(ArrayList<Document> response) {
                    // Repeats the load without forcing a reload and with the restriction flag set,
                    // so it either filters and shows the list or logs the loop.
                    loadCurrentDocumentFolder(false, true);
                }
            });
        }
    }

    /**
     * If documents are not loaded yet, this function will load folder metadata. Otherwise the folder list is shown immediately.
     *
     * @param isReload             If this call should enforce a reload.
     * @param isRestrictedReloaded set to true if this call is from onResponse. Must be false in normal cases to prevent endless recursion.
     */
    @Override
    public void loadFolders(final boolean isReload, boolean isRestrictedReloaded) {
        if (_addressId == null || _documentData == null)
            return;

        // When the folders come back synchronously they are shown at once; otherwise the view
        // shows its loading state until the async response arrives.
        AsyncResult<ArrayList<DocumentFolder>> monitor = _documentData.getDocumentFolders(_addressId, isReload);

        if (monitor.getIsResultSynchronous())
            _documentFolderListView.showFolders(monitor.getResultSynchronous());
        else if (isRestrictedReloaded)
            LogT.e("DocumentPresenter", "load folders recursion loop");
        else {
            _documentFolderListView.onLoading();

            monitor.getResultAsync(new AsyncResultListener<ArrayList<DocumentFolder>>() {
                @Override
                public void onError(Exception exception) {
                    _documentFolderListView.displayException(exception);
                }

                @Override
                public void onResponse(ArrayList<DocumentFolder> response) {
                    // Calls itself once more with no forced reload and the restriction flag set,
                    // so the second pass shows the folders or logs instead of waiting again.
                    loadFolders(false, true);
                }
            });
        }
    }

    @Override
    public void minimizeAndReplaceImageAsync(final String filePath, final FunctionR0I1<Exception> callback) {
        // Runs in two steps: the image at filePath is decoded, then the bitmap goes to
        // SaveBitmapToFileTask with the same path and callback. The callback gets the exception
        // directly only when decoding fails.
        DecodeBitmapTask task = new DecodeBitmapTask(new DecodeBitmapListener() {
            @Override
            public void onDecoded(Bitmap bitmap) {
                SaveBitmapToFileTask task = new SaveBitmapToFileTask(filePath, bitmap, callback);
                task.execute();
            }

            @Override
            public void onError(Exception exception) {
                callback.invoke(exception);
            }
        });

        task.execute(filePath, false);
    }

    void notifyFullScreenChanged(boolean isFullScreen) {
        _documentView.notifyFullScreenChanged(isFullScreen);
    }

    @Override
    public void openFile(final UUID documentId) {
        if (_documentData == null)
            return;

        // Decides once whether the document view can show this type; the flag is captured by the
        // download callbacks below.
        final boolean isDocumentTypeHandledInDisplayFileView = _documentView.isFileExtensionHandled(_documentData.getDocument(documentId));
        if (isDocumentTypeHandledInDisplayFileView) {    //this document should be shown in documentView -> close and open the document view.
            // While showDisplayFileFragment runs no document is open. The id is then set
            // through setOpenDocumentId, so listeners receive onOpenDocumentChanged.
            _documentId = null;
            _activity.showDisplayFileFragment();
        }
        if (isDocumentTypeHandledInDisplayFileView)
            setOpenDocumentId(documentId);
        else
            _documentId = documentId;

        // Only the document view shows a loading state; a file for an external app loads without
        // visible progress here.
        if (isDocumentTypeHandledInDisplayFileView)
            _documentView.showLoadingState();

        // A refused extension makes downloadFile return false without calling this listener, so
        // neither branch below runs for such a document.
        downloadFile(documentId, new AsyncResultListener<File>() {
            @Override
            public void onError(Exception exception) {
                if (isDocumentTypeHandledInDisplayFileView) {//this document should be shown in documentView -> close and open the document view.
                    // The document view is brought up again before the error is shown in it.
                    _activity.showDisplayFileFragment();
                    _documentView.displayException(exception);
                } else
                    _documentListView.displayException(exception);
            }

            @Override
            public void onResponse(File file) {
                Context doApplicationContext = _activity.getActivityContext();
                try {
                    if (isDocumentTypeHandledInDisplayFileView) {    //this document should be shown in documentView -> close and open the document view.
                        // Usually a no-op because the id was already set above; it notifies
                        // listeners only if the open document changed during the download.
                        setOpenDocumentId(documentId);
                        Document cacheDocument = _documentData.getDocument(documentId);
                        _documentView.showFile(cacheDocument, file);
                    } else {
                        // Clears the open document, so the document view no longer counts as
                        // showing anything while an external app shows this file.
                        setOpenDocumentId(null);

                        //hide any opened file if it isn't a file the app can display.
                        _documentView.closeFile(false);

                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // Another app cannot read the app's private file, so a FileProvider
                        // content URI with a read grant is passed instead; the MIME type comes
                        // from the content resolver.
                        Uri contentUri = FileProvider.getUriForFile(doApplicationContext, "ch.root.PerigonMobile.fileprovider", file);

                        String type = doApplicationContext.getContentResolver().getType(contentUri);
                        intent.setDataAndType(contentUri, type);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                        try {
                            doApplicationContext.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(doApplicationContext, doApplicationContext.getText(R.string.LabelNoApplicationForDocument), Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (Exception e) {
                    // Any other failure while building or starting the view shows a generic error
                    // message.
                    Toast.makeText(doApplicationContext, doApplicationContext.getText(R.string.ErrorOpeningDocument), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public void openFolder(UUID documentFolderId) {
        // Opening the folder that is already open does nothing, so the list view is not rebuilt
        // and the open document stays.
        if ((documentFolderId == null && _folderId == null) || (documentFolderId != null && documentFolderId.equals(_folderId)))
            return;

        // Switching folders closes the open document first, since it belongs to the old folder.
        setOpenDocumentId(null);

        _documentView.closeFile(false);

        setOpenFolderId(documentFolderId);
        _activity.showDocumentListFragment();
    }

    @Override
    public void removeListener(DocumentPresenterListener listener) {
        _listeners.remove(listener);
    }

    /**
     * Adds a single document to the selected documents.
     *
     * @param document The document to be selected. Is not selected if null.
     */
    @Override
    public void selectDocument(Document document) {
        if (document == null)
            return;

        // Adding an id that is already selected leaves the set unchanged.
        _selectedDocumentIds.add(document.getDocumentId());
    }

    /**
     * Replaces the data source; passing null turns most presenter calls into no-ops.
     */
    void setDocumentData(DocumentData value) {
        _documentData = value;
    }

    @Override
    public void setDocumentPassword(UUID documentId, String password) {
        // Passing a null id or null password clears the cached password for every document.
        if (documentId != null && password != null) {
            KeyValuePair<UUID, String> newPassword = new KeyValuePair<>();
            newPassword.Key = documentId;
            newPassword.Value = password;
            _password = newPassword;
        } else
            _password = null;
    }

    @Override
    public void setIsInSelectedMode(boolean value) {
        // Setting the current value again does nothing and does not notify listeners.
        if (_isInSelectMode == value)
            return;

        _isInSelectMode = value;
        // Leaving select mode drops the selection, so entering it again starts empty.
        if (!value)
            clearSelection();

        for (DocumentPresenterListener listener : _listeners)
            listener.onIsInSelectionModeChanged();
    }

    /**
     * If documents meta data is older than 5 minutes this method will load the metadata again.
     * If the response contains newer metadata the list is reloaded in UI.
     */
    @Override
    public void verifyDocumentDataUpToDate() {
        if (_documentData == null || _addressId == null)
            return;

        // No load time means the address was never loaded, so nothing is refreshed.
        Long loadTime = _documentData.getLoadTime(_addressId);
        if (loadTime == null)
            return;

        // 300000 ms is five minutes. Example: data loaded at 10:00 is fresh at 10:04 (limit 09:59)
        // and is reloaded at 10:06 (limit 10:01).
        long maxAge = Calendar.getInstance().getTimeInMillis() - 300000;

        if (loadTime > maxAge)
            return; // data up to date

        _documentData.loadDocumentsMetaData(_addressId, true, new DocumentMetadataLoadListener() {
            @Override
            public void onResponse(DocumentsMetadata metadata, boolean outOfDateMetadataReplaced) {
                // The views are reloaded only when DocumentData reports that newer metadata
                // replaced the old; an unchanged response changes nothing.
                if (outOfDateMetadataReplaced)
                    try {
                        Context context = _activity.getActivityContext();
                        if (context != null)
                            Toast.makeText(context, context.getText(R.string.LabelDocumentsRefreshed), Toast.LENGTH_LONG).show();

                        // Only views that are started are reloaded, so a view not on screen loads
                        // when it starts.
                        if (_documentFolderListView.isStarted())
                            _documentFolderListView.load(false);
                        if (_documentListView.isStarted())
                            _documentListView.load(false);
                    } catch (Exception ex) {
                        _activity.displayException(ex);
                    }
            }

            @Override
            public void onError(Exception exception) {
                //do nothing, we try the next time
            }
        });
    }

    /**
     * Changes the name of the given document.
     *
     * @param documentId      The ID of the document to be renamed.
     * @param newDocumentName The new name of the document.
     * @throws Exception
     */
    public void renameDocument(UUID documentId, String newDocumentName) throws Exception {
        if (_documentData == null || newDocumentName == null)
            return;

        // Leading and trailing spaces are removed, and a name made only of spaces is ignored
        // without a message.
        String trimmedDocumentName = newDocumentName.trim();

        if (trimmedDocumentName.isEmpty())
            return;

        // Permission is taken from the open folder, so the document is expected to be in that
        // folder.
        if (!isOpenFolderInEditRole()) {
            Toast.makeText(_activity.getActivityContext(), R.string.ErrorUserMustHaveEditPermissionToRenameDocument, Toast.LENGTH_LONG).show();
            return;
        }

        _documentData.renameDocument(documentId, trimmedDocumentName);

        // A renamed open document is closed, which also notifies listeners, so the document view
        // does not keep the old name.
        if (documentId.equals(_documentId))
            setOpenDocumentId(null);
        for (DocumentPresenterListener listener : _listeners)
            listener.onDocumentMetadataChanged(documentId);
    }

    /**
     * Moves a set of documents from one folder to another.
     *
     * @param documentIds       The IDs of the documents to be moved.
     * @param newDocumentFolder The ID of the folder to which the documents are moved.
     * @throws Exception
     */
    public void moveDocuments(HashSet<UUID> documentIds, UUID newDocumentFolder) throws Exception {
        // A null or empty set does nothing and shows no message.
        if (_documentData == null || documentIds == null || documentIds.size() == 0)
            return;

        Boolean hasEditPermissionOnSourceFolder = isOpenFolderInEditRole();
        Boolean hasEditPermissionOnTargetFolder = isFolderInEditRole(newDocumentFolder);

        // Moving needs edit rights on both the open folder and the target folder; lacking either
        // shows one message and nothing moves.
        if (!(hasEditPermissionOnSourceFolder && hasEditPermissionOnTargetFolder)) {
            Toast.makeText(_activity.getActivityContext(), R.string.ErrorUserMustHaveEditPermissionToMoveDocument, Toast.LENGTH_LONG).show();
            return;
        }

        _documentData.moveDocuments(documentIds, newDocumentFolder);

        // If the open document was moved, it is closed so the view does not show a document from
        // another folder.
        if (documentIds.contains(_documentId))
            setOpenDocumentId(null);
        for (DocumentPresenterListener listener : _listeners)
            listener.onDocumentListChanged();
    }

    // Gets all folders in which the current user has edit permissions - but only those NOT marked "shared"
    public ArrayList<DocumentFolder> getEditableNotSharedDocumentFolders() {
        // Returns an empty list without DocumentData, but null when the folder list is not loaded
        // synchronously, so callers must handle both.
        if (_documentData == null)
            return new ArrayList<>();

        AsyncResult<ArrayList<DocumentFolder>> asyncDocumenFoldersResult = _documentData.getDocumentFolders(_addressId, false);
        if (!asyncDocumenFoldersResult.getIsResultSynchronous())
            return null;
        ArrayList<DocumentFolder> editableDocumentFolders = new ArrayList<>();
        for (DocumentFolder currentFolder : asyncDocumenFoldersResult.getResultSynchronous())
            if (!currentFolder.getIsShared() && isFolderInEditRole(currentFolder.getDocumentFolderId()))   //only document folders with edit permission can be returned
                editableDocumentFolders.add(currentFolder);
        // Sorted by name without case through getDocumentFolderComparator, so "archive" comes
        // before "Billing".
        editableDocumentFolders.sort(getDocumentFolderComparator());
        return editableDocumentFolders;
    }

    @Override
    public Comparator<DocumentFolder> getDocumentFolderComparator() {
        return (lhs, rhs) -> {
            // Names are lowercased with the device's default locale before comparing, so the order
            // can differ between locales.
            String leftName = lhs.getName().toLowerCase(Locale.getDefault());
            String rightName = rhs.getName().toLowerCase(Locale.getDefault());
            return leftName.compareTo(rightName);
        };
    }

    @Override
    public void setFiltering(String searchQuery) {

    }
}
