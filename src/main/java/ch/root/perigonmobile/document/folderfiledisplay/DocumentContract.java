package ch.root.perigonmobile.document.folderfiledisplay;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ch.root.perigonmobile.activity.ViewActivity;
import ch.root.perigonmobile.data.entity.Document;
import ch.root.perigonmobile.data.entity.DocumentFolder;
import ch.root.perigonmobile.document.DocumentQueueLoadListener;
import ch.root.perigonmobile.tools.AsyncResultListener;
import ch.root.perigonmobile.tools.delegate.FunctionR0I1;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.UUID;

/**
 * Contracts between the document screens: the hosting activity, the presenter, the folder list
 * view, the document list view and the single document view. The views receive the presenter
 * through setPresenter, which also accepts null.
 */
public interface DocumentContract
{
	/**
	 * Defines the methods the presenter of documents can call.
	 */
	interface Activity
	{
		/**
		 * Shows an exception to the user at activity level.
		 */
		void displayException(@NonNull Exception exception);
		Context getActivityContext();
		boolean isFullScreenModePossible();
		boolean isSingleFragmentLayout();
		/**
		 * Switches to the fragment that displays a single file.
		 */
		void showDisplayFileFragment();
		/**
		 * Switches to the fragment that lists the documents.
		 */
		void showDocumentListFragment();
		void toggleFullScreenMode();
	}

	/**
	 * Defines the interface between the base fragment and the presenter for documents.
	 */
	interface Presenter
	{
		/**
		 * Request code of an intent to capture an image.
		 */
		public static int REQUEST_IMAGE_CAPTURE = 1;

		/**
		 * Request code used if camera permission is requested.
		 */
		static final int REQUEST_CAMERA_PERMISSION = 2;

		/**
		 * Request code used if the camera permission rationale is requested.
		 */
		static final int REQUEST_CAMERA_PERMISSION_RATIONALE = 3;

		/**
		 * Gets a value indicating if all documents (without only offline documents) are visible.
		 * @return {@code true} if all documents are visible, otherwise {@code false}.
		 */
		boolean areAllDocumentsVisible();

		/**
		 * Capture an image using the device's camera.
		 * Requires the CAMERA permission.
		 * @param activity Activity that gets the result.
		 */
		void captureImage(@NonNull ViewActivity activity);

		/**
		 * Cut back the field length and dimension of the specified bitmap, and replace the original image with the minimized one.
		 * @param filePath specifies path to the file.
		 */
		void minimizeAndReplaceImageAsync(@NonNull String filePath, @NonNull FunctionR0I1<Exception> callback);

		/**
		 * Add a listener to listen the changes in document data
		 * @param listener listener to be added.
		 */
		void addListener(@NonNull DocumentPresenterListener listener);

		/**
		 * Add a new document file.
		 * @param file Specifies the file to add.
		 * @param documentName Specifies the name of the document.
		 * @param fileExtension Specifies the file extension of the document.
		 * @param addressId Specifies the address id.
		 * @param documentFolderId Specifies the document folder id.
		 */
		void addNewDocument(@NonNull File file, @NonNull String documentName, @NonNull String fileExtension, @NonNull UUID addressId, @NonNull UUID documentFolderId) throws Exception;

		/**
		 * Deletes the specified document files publicly and from storage.
		 *
		 * @param documentIds Specifies the ids of the documents to delete.
		 */
		void deleteDocuments(@NonNull HashSet<UUID> documentIds) throws Exception;

		/**
		 * Deselects the specified document.
		 * @param document the document to deselect.
		 */
		void deselectDocument(@NonNull Document document);

		/**
		 * Downloads a whole document folder immediately if necessary.
		 * @param documentFolderId specifies the id of the document folder to download.
		 * @param listener specifies the listener that receives the results.
		 */
		void downloadDocumentFolder(@NonNull UUID documentFolderId, @NonNull DocumentQueueLoadListener listener);

		/**
		 * Downloads the specified file immediately if necessary.
		 * @param documentId specifies the id of the document to download.
		 * @param listener observes the download.
		 * @return {@code true} if the file is successfully queued for download.
		 */
		boolean downloadFile(@NonNull final UUID documentId, @NonNull AsyncResultListener<File> listener);

		/**
		 * filter the Data when user enters text in search box
		 */
		void filterDocument();

		/**
		 * Gets the activity.
		 * @return the activity.
		 */
		@Nullable
		Activity getActivity();

		/**
		 * Get document with specified documentId
		 * @param documentId specifies the documentId of the document to get
		 * @return the document
		 */
		@Nullable
		Document getDocument(@NonNull UUID documentId);

		/**
		 * Get count of documents in a folder.
		 * Selected filters are taken into consideration.
		 * @param documentFolderId the folder to count.
		 * @param includeSubfolders indicates if subfolders must be considered.
		 * @return the count of documents in the folder with selected filters.
		 */
		int getDocumentCount(@NonNull UUID documentFolderId, boolean includeSubfolders);

		/**
		 * Gets the comparator used to compare document folders.
		 * @return the comparator that is responsible for comparing folders.
		 */
		@NonNull
		Comparator<DocumentFolder> getDocumentFolderComparator();

		/**
		 * Get the document view page object containing user specified password for the document.
		 * @param documentId specifies the id of the document.
		 * @return document password if the user has specified otherwise null.
		 */
		@Nullable
		String getDocumentPassword(@NonNull UUID documentId);
		/**
		 * Gets the documents folder list view.
		 * @return the documents folder list view.
		 */
		@Nullable
		DocumentFolderListView getDocumentsFolderListView();

		/**
		 * Gets the documents list view.
		 * @return the documents list view.
		 */
		@Nullable
		DocumentListView getDocumentsListView();

		/**
		 * Gets list of files when adding a file.
		 * @return List of selected or taken image files
		 */
		@NonNull
		ArrayList<Uri> getFilesToAddList();

		/**
		 * Gets the id of the currently open document.
		 * @return the id of the currently open document; {@code null} if no document is currently open.
		 */
		@Nullable
		UUID getOpenDocumentId();

		/**
		 * Gets the id of the currently open folder.
		 * @return the id of the currently open folder; {@code null} if no folder is currently open.
		 */
		@Nullable
		UUID getOpenFolderId();

		/**
		 * Gets the ids of the currently selected documents.
		 * @return the ids of the currently selected documents.
		 */
		@NonNull
		HashSet<UUID> getSelectedDocumentIds();

		/**
		 * Gets the (client) date and time when the specified document was updated the last time;
		 * {@code null} if the specified document does not exist.
		 * @param documentId specifies the document to examine.
		 * @return (client) date and time when the specified document was updated the last time;
		 * {@code null} if the specified document does not exist.
		 */
		@Nullable
		Date getUpdateDateTime(@NonNull UUID documentId);

		/**
		 * Check if user has edit permission on folder with specified {@code documentFolderId}
		 * @param documentFolderId Id of the folder
		 * @return true if user has edit permission on folder with specified {@code documentFolderId} otherwise false.
		 */
		boolean hasEditPermissionOnFolder(@NonNull UUID documentFolderId);

		/**
		 * Is specified document downloaded properly and ready to use?
		 * @param documentId specifies the document to console.
		 * @return {@code true} if the document is downloaded/stored properly and can be used.
		 */
		boolean isDocumentDownloaded(@NonNull UUID documentId);

		/**
		 * Document file extension in white list.
		 * @param document the document whose file extension is to be validated.
		 * @return true if the document file extension in white list.
		 */
		boolean isDocumentFileExtensionInWhiteList(@NonNull Document document);

		/**
		 * Has the current user the permission to delete the specified document?
		 * @param documentId specifies the document to check.
		 * @return {@code true} if the user is permitted to delete the document.
		 */
		boolean isDocumentInDeleteRole(@NonNull UUID documentId);

		/**
		 * Has the current user already an document with the same document name (get trimmed first)?
		 * @param addressId specify the document id to exclude in this address.
		 * @param documentId specify currently using document (not check for this document)
		 * @param documentName specify name to be checked
		 * @return {@code true} if the user has already a document with the same name, {@code false} otherwise.
		 */
		boolean isDocumentNameInUse(@NonNull String documentName, @NonNull UUID addressId, @NonNull UUID documentId);

		/**
		 * Are all documents inside a folder downloaded properly and ready for offline work?
		 * @param folderId specifies the folder a documents have to be checked for.
		 * @return {@code true} if all documents in the folder are downloaded properly.
		 * {@code false} if at least one document is not downloaded or downloading.
		 */
		boolean isFolderDownloaded(@NonNull UUID folderId);

		/**
		 * Is the screen adding a new file?
		 * @return {@code true} if a new file is to be added.
		 */
		boolean isInAddingMode();

		/**
		 * Is the screen selecting one or more files?
		 * @return {@code true} if one or more files are selected.
		 */
		boolean isInSelectMode();

		/**
		 * Has the current user delete permissions for the currently open folder?
		 * @return {@code true} if the user is permitted to delete (folder selected).
		 */
		boolean isOpenFolderInDeleteRole();

		/**
		 * Has the current user edit permissions for the currently open folder?
		 * @return {@code true} if the user is permitted to edit (folder selected).
		 */
		boolean isOpenFolderInEditRole();

		/**
		 * Loads documents asynchronously.
		 */
		void loadCurrentDocument();

		/**
		 * Loads the documents without the document metadata changed notification asynchronously.
		 * @param forceLoad if false loading will be skipped if the open folder is already loaded.
		 * @param hasToUpdateUnderlyingData if true, underlying data are queued for update too.
		 */
		void loadCurrentDocumentFolder(boolean forceLoad, boolean hasToUpdateUnderlyingData);

		/**
		 * Loads folders asynchronously.
		 * @param forceLoad Indicates if data are loaded even if they are already loaded.
		 * @param hasToUpdateUnderlyingData if true, underlying data are queued for update too.
		 */
		void loadFolders(boolean forceLoad, boolean hasToUpdateUnderlyingData);

		/**
		 * Request opening an document and displays it with the default application for the documents data and file extension.
		 * @param documentId Specifies the id of the document to open.
		 */
		void openFile(@NonNull UUID documentId);

		/**
		 * Requests opening an document folder.
		 * @param documentFolderId Specifies the id of the document to open.
		 */
		void openFolder(@NonNull UUID documentFolderId);

		/**
		 * Removes an document presenter listener.
		 * @param listener listener to be removed
		 */
		void removeListener(@NonNull DocumentPresenterListener listener);

		/**
		 * Selects the specified document.
		 * @param document the document to select.
		 */
		void selectDocument(@NonNull Document document);

		/**
		 * Set whether all documents are visible
		 * @param setDocumentsVisible this value will be set to the
		 *                                    Documents SelectAll flag
		 */
		void setAreAllDocumentsVisible(boolean setDocumentsVisible);

		/**
		 * Set the user specified document password.
		 * @param documentId specifies the id of the document.
		 * @param password the document password to be set.
		 */
		void setDocumentPassword(@NonNull UUID documentId, @NonNull String password);

		/**
		 * Sets list of file that needs to be added when AddImageDialogActivity is shown or when user attempts to add images
		 * @param filesToAdd file selected or taken by user
		 */
		void setFilesToAddList(@NonNull ArrayList<Uri> filesToAdd);

		/**
		 * set filtering value in search box
		 * @param filterValue filter string entered by user in search box
		 */
		void setFiltering(@NonNull String filterValue);

		/**
		 * Is the screen adding a new file?
		 * @param value {@code true} if a new file is to be added.
		 */
		void setIsInAddingMode(boolean value);

		/**
		 * Is the screen selecting documents?
		 * @param value {@code true} if documents are selected.
		 */
		void setIsInSelectedMode(boolean value);

		/**
		 * Specifies the id of the document to show.
		 * @param openDocumentId the id of the document to show.
		 */
		void setOpenDocumentId(UUID openDocumentId);

		/**
		 * Specifies the id of the folder whose documents are shown.
		 * @param folderId the id of the folder whose documents are shown.
		 */
		void setOpenFolderId(@Nullable UUID folderId);

		/**
		 * Verifies that the document data is up to date.
		 */
		void verifyDocumentDataUpToDate();
	}

	/**
	 * Defines the list view of documents folder.
	 */
	interface DocumentFolderListView
	{
		/**
		 * Displays an exception.
		 * @param exception Specifies the exception to display.
		 */
		void displayException(@NonNull Exception exception);

		/**
		 * Gets a value indicating whether the fragment is resumed (visible).
		 * @return {@code true} if the fragment is resumed; otherwise {@code false}.
		 */
		boolean isResumed();

		/**
		 * Gets a value indicating whether the fragment is ready for interaction.
		 * @return {@code true} if the fragment is started (began to come to life); otherwise {@code false}.
		 */
		boolean isStarted();

		/**
		 * Loads folders asynchronously.
		 * @param hasToUpdateUnderlyingData if true, underlying data are queued for update too.
		 */
		void load(boolean hasToUpdateUnderlyingData);

		/**
		 * Notifies the list view that the meta data of the specified folder has changed (e.g. position or name of the folder).
		 * @param folderId specifies the folder id whose meta data has changed.
		 */
		void onDocumentFolderMetadataChanged(@NonNull UUID folderId);

		/**
		 * Called when folder list is loading.
		 */
		void onLoading();

		/**
		 * Sets the presenter.
		 *
		 * @param presenter the {@link Presenter}.
		 */
		void setPresenter(@Nullable Presenter presenter);

		/**
		 * Show the presented folders.
		 * @param folders Specifies the folders to present.
		 */
		void showFolders(@NonNull ArrayList<DocumentFolder> folders);
	}

	/**
	 * Defines the list view of documents.
	 */
	interface DocumentListView
	{
		/**
		 * Displays an exception.
		 * @param exception Specifies the exception to display.
		 */
		void displayException(@NonNull Exception exception);

		/**
		 * Gets a value indicating whether the fragment is resumed (visible).
		 * @return {@code true} if the fragment is resumed; otherwise {@code false}.
		 */
		boolean isResumed();

		/**
		 * Gets a value indicating whether the fragment is ready for interaction.
		 * @return {@code true} if the fragment is started (began to come to life); otherwise {@code false}.
		 */
		boolean isStarted();

		/**
		 * Loads documents asynchronously.
		 * @param hasToUpdateUnderlyingData if true, underlying data are queued for update too.
		 */
		void load(boolean hasToUpdateUnderlyingData);

		/**
		 * Notifies the list view that the meta data of the specified document has changed (e.g. position or name of the document).
		 * @param documentId specifies the document id whose meta data has changed.
		 */
		void onDocumentMetadataChanged(@NonNull UUID documentId);

		/**
		 * Called when document list is loading.
		 */
		void onLoading();

		/**
		 * Sets the presenter.
		 *
		 * @param presenter the {@link Presenter}.
		 */
		void setPresenter(@Nullable DocumentContract.Presenter presenter);

		/**
		 * Shows the documents.
		 * @param documents Specifies the documents to show.
		 */
		void showFiles(@NonNull ArrayList<Document> documents);

		/**
		 * Shows informational text in the document list. It takes a CharSequence, so styled text
		 * can be passed.
		 */
		void showInformation(@NonNull CharSequence information);
	}

	/**
	 * Defines the view that displays one opened document file, including its loading and closing.
	 */
	interface DocumentView
	{
		/**
		 * Closes the currently displayed file.
		 * @param askForSaving {@code true} if a dialog for save can be displayed.
		 */
		void closeFile(boolean askForSaving);

		/**
		 * Displays an exception.
		 * @param exception Specifies the exception to display.
		 */
		void displayException(@NonNull Throwable exception);

		/**
		 * Intended to display a document in a certain format or file extension.
		 * @param document specifies the document.
		 * @return {@code true} if the document can be displayed.
		 */
		boolean isFileExtensionHandled(@NonNull Document document);

		/**
		 * Notifies the is full screen mode state is changed.
		 * @param isFullscreenMode Specifies (in FullScreenActivity) if the fullscreen is activated.
		 *                         In fragments this note is not used.
		 */
		void notifyFullScreenChanged(boolean isFullscreenMode);

		/**
		 * Sets the presenter.
		 * @param presenter the {@link Presenter}.
		 */
		void setPresenter(@Nullable DocumentContract.Presenter presenter);

		/**
		 * Shows the specified file.
		 * @param document Specifies the document to show.
		 * @param file Specifies the file to open.
		 */
		void showFile(@NonNull Document document, @NonNull File file);

		/**
		 * Called when the document is selected but not showing.
		 * For example if the list is reloading and the an older document is still shown.
		 */
		void showLoadingState();

		/**
		 * Shows a progress indicator in the document view.
		 */
		void showProgress();
	}
}
