/*
 * Hosts one address's document screens in a single container. The folder list is the base screen;
 * the document list and the document display are pushed onto the back stack by replace
 * transactions. A DocumentPresenter holds the open folder, the open document and the captured
 * image path, and receives this activity as its host so it can switch screens, show errors and
 * toggle full screen. Back-stack depth drives presenter state: going back to a screen clears what
 * was opened above it. Adding a document runs camera capture, asynchronous image processing and
 * then the add-image dialog, whose callbacks return to the presenter.
 */
package ch.root.perigonmobile.document.folderfiledisplay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.activity.ViewActivity;
import ch.root.perigonmobile.data.entity.DocumentFolder;
import ch.root.perigonmobile.document.DocumentData;
import ch.root.perigonmobile.tools.AsyncResult;
import ch.root.perigonmobile.tools.IntentUtilities;
import ch.root.perigonmobile.tools.NavigationUtilities;
import ch.root.perigonmobile.util.ui.ActivityResultReceiver;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.UUID;

/**
 * Documents of one address (PerigonDocs): the folders, the documents of the open folder and the
 * open document, one screen at a time. New documents are photos taken with the camera.
 */
public class DocumentActivity extends ViewActivity
        implements DocumentContract.Activity, AddImageDialogListener, ActivityResultReceiver {

    private static final String EXTRA_ADDRESS_ID = "ch.root.perigonmobile.ADDRESS_ID";
    /**
     * Each tag names a fragment in the manager, and for the two pushed screens also its back-stack
     * entry. This lets onCreate find a restored fragment again.
     */
    private static final String TAG_FOLDER_LIST = "DocumentActivity:folderList";
    private static final String TAG_DOCUMENT_LIST = "DocumentActivity:documentList";
    private static final String TAG_DOCUMENT_DISPLAY = "DocumentActivity:documentDisplay";

    private UUID _addressId;
    private DocumentPresenter _presenter;
    private DocumentFolderListFragment _folderListFragment;
    private DocumentListFragment _documentListFragment;
    private DocumentDisplayFragment _documentDisplayFragment;
    /**
     * False until toggleFullScreenMode flips it. The back-stack listener flips it back when the
     * display screen is left.
     */
    private boolean _isFullScreenMode;

    /**
     * Creates an intent to show the documents of the given address.
     */
    public static Intent createIntent(Context context, UUID addressId) {
        Intent intent = new Intent(context, DocumentActivity.class);
        intent.putExtra(EXTRA_ADDRESS_ID, addressId);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.document_activity);

        _addressId = IntentUtilities.getUUIDExtra(getIntent().getExtras(), EXTRA_ADDRESS_ID);

        // Fragments restored by the fragment manager are reused, so the presenter always talks to
        // the ones on screen.
        FragmentManager fragmentManager = getSupportFragmentManager();
        // newInstance runs even when a restored fragment is found; the spare instance is then
        // discarded unused.
        _folderListFragment = findOrCreate(TAG_FOLDER_LIST, DocumentFolderListFragment.newInstance());
        _documentListFragment = findOrCreate(TAG_DOCUMENT_LIST, DocumentListFragment.newInstance());
        _documentDisplayFragment = findOrCreate(TAG_DOCUMENT_DISPLAY, DocumentDisplayFragment.newInstance());

        _presenter = new DocumentPresenter(_folderListFragment, _documentListFragment, _documentDisplayFragment, this, _addressId);
        // A folder row sets the open folder on the presenter (its openFolder then sees no change):
        // the activity follows the change and shows the folder's documents.
        _presenter.addListener(new DocumentPresenterListener() {
            @Override public void onOpenDocumentFolderChanged(UUID folderId) {
                // Null is ignored. The back-stack listener clears the folder when returning to the
                // folder list, and that must not push the document list again.
                if (folderId != null) showDocumentListFragment();
            }
            @Override public void onDocumentMetadataChanged(UUID documentId) { }
            @Override public void onDocumentsDeleted(HashSet<UUID> deletedDocuments) { }
            @Override public void onIsInSelectionModeChanged() { }
            @Override public void onDocumentListChanged() { }
            @Override public void onOpenDocumentChanged() { }
            @Override public void onDocumentAdded(UUID id) { }
        });

        // After recreation the manager restores the folder list itself. Adding it again would
        // stack a second copy in the container.
        if (savedInstanceState == null) {
            fragmentManager.beginTransaction()
                    .add(R.id.documentFragmentContainer, _folderListFragment, TAG_FOLDER_LIST)
                    .commit();
        }

        // Back to the folder list closes the folder, so it can be opened again.
        fragmentManager.addOnBackStackChangedListener(() -> {
            // The folder list is added without a back-stack entry, so on the usual path the depth
            // tells the screen: 0 is the folder list, 1 the document list, 2 the document display.
            int count = getSupportFragmentManager().getBackStackEntryCount();
            if (count == 0) {
                _presenter.setOpenDocumentId(null);
                _presenter.setOpenFolderId(null);
                setAddEnabled(false);
            } else if (count == 1) {
                _presenter.setOpenDocumentId(null);
                // Coming back from the display to the list keeps the folder open, so the add
                // action follows its edit role again.
                setAddEnabled(_presenter.isOpenFolderInEditRole());
            }
            // Full screen is only possible on the display screen. Dropping below depth 2 toggles
            // once more so the action bar is shown again.
            if (_isFullScreenMode && count < 2) {
                toggleFullScreenMode();
            }
        });

        setAddEnabled(false);
        setTitle(NavigationUtilities.createAddressActivityTitle(_addressId));
        setSubtitle(getString(R.string.LabelDocuments));
    }

    @SuppressWarnings("unchecked")
    private <T extends Fragment> T findOrCreate(String tag, T newFragment) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
        // The cast is unchecked: a fragment of another type under this tag would throw
        // ClassCastException only at the caller's assignment.
        return fragment == null ? newFragment : (T) fragment;
    }

    private void showFragment(Fragment fragment, String tag) {
        // Because the replace has a back-stack entry, pressing back undoes it, restores the
        // previous screen and fires the listener set in onCreate.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.documentFragmentContainer, fragment, tag)
                .addToBackStack(tag)
                .commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, including when the camera app returns.
        _presenter.verifyDocumentDataUpToDate();
    }

    /**
     * The add action takes a photo for the open folder.
     */
    @Override
    protected void onAdd() {
        // With no folder open, the add action does nothing, since a captured photo needs a folder
        // to go into.
        if (_presenter.getOpenFolderId() != null) {
            _presenter.captureImage(this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == DocumentContract.Presenter.REQUEST_IMAGE_CAPTURE && resultCode == RESULT_OK) {
            // Both values are read now. folderId is captured by the callback, so the dialog
            // targets the folder that was open when the camera returned.
            String imagePath = _presenter.getCapturedImagePath();
            UUID folderId = _presenter.getOpenFolderId();
            if (imagePath != null && folderId != null) {
                // The image is processed asynchronously. The dialog opens only when the callback
                // reports no exception, and it gets the same path.
                _presenter.minimizeAndReplaceImageAsync(imagePath, exception -> {
                    if (exception != null) {
                        displayException(exception);
                    } else {
                        AddImageDialogFragment
                                .newInstance(_addressId, folderId, getFolderName(folderId), imagePath)
                                .show(getSupportFragmentManager(), AddImageDialogFragment.FRAGMENT_TAG);
                    }
                });
            }
        } else if (requestCode == DocumentContract.Presenter.REQUEST_CAMERA_PERMISSION_RATIONALE && resultCode == RESULT_OK) {
            // Only an OK result from the rationale screen continues the permission flow; any other
            // result ends it here.
            _presenter.handleCameraPermissionRationaleResult(this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == DocumentContract.Presenter.REQUEST_CAMERA_PERMISSION) {
            _presenter.handleCameraPermissionRequestResult(this, permissions, grantResults);
        }
    }

    /**
     * The name of the folder if the folders are loaded already, else null.
     */
    private String getFolderName(UUID folderId) {
        AsyncResult<ArrayList<DocumentFolder>> folders = DocumentData.getInstance().getDocumentFolders(_addressId, false);
        // Only a result that is already available synchronously is used. While folders are still
        // loading, this returns null and the dialog gets no folder name.
        if (folders != null && folders.getIsResultSynchronous() && folders.getResultSynchronous() != null) {
            for (DocumentFolder folder : folders.getResultSynchronous()) {
                if (folderId.equals(folder.getDocumentFolderId())) {
                    return folder.getName();
                }
            }
        }
        return null;
    }

    // <editor-fold desc="DocumentContract.Activity">

    @Override
    public void displayException(@NonNull Exception exception) {
        // Posted to the UI thread, so callers on any thread can use it.
        runOnUiThread(() -> Toast.makeText(this, exception.getMessage(), Toast.LENGTH_LONG).show());
    }

    @Override
    public Context getActivityContext() {
        return this;
    }

    @Override
    public boolean isFullScreenModePossible() {
        return _documentDisplayFragment.isVisible();
    }

    @Override
    public boolean isSingleFragmentLayout() {
        return true;
    }

    @Override
    public void showDisplayFileFragment() {
        // A fragment that is already added cannot be added again, so a repeated request for the
        // screen already shown is ignored.
        if (!_documentDisplayFragment.isAdded()) {
            showFragment(_documentDisplayFragment, TAG_DOCUMENT_DISPLAY);
        }
    }

    @Override
    public void showDocumentListFragment() {
        if (!_documentListFragment.isAdded()) {
            showFragment(_documentListFragment, TAG_DOCUMENT_LIST);
        }
        // Runs even when the list is already shown, so the add action tracks the open folder's
        // edit role.
        setAddEnabled(_presenter.isOpenFolderInEditRole());
    }

    @Override
    public void toggleFullScreenMode() {
        _isFullScreenMode = !_isFullScreenMode;

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            if (_isFullScreenMode) {
                actionBar.hide();
            } else {
                actionBar.show();
            }
        }
        _documentDisplayFragment.notifyFullScreenChanged(_isFullScreenMode);
    }

    // </editor-fold>
    // <editor-fold desc="AddImageDialogListener">

    @Override
    public String getDocumentNameValidation(String name, UUID addressId, UUID documentFolderId) {
        return _presenter.getDocumentValidationError(this, name, addressId, documentFolderId);
    }

    @Override
    public boolean onRequestAddImage(File file, String documentName, String fileExtension, UUID addressId, UUID documentFolderId) {
        // Any exception is shown as a toast and reported to the dialog as false. True means
        // addNewDocument returned without throwing.
        try {
            _presenter.addNewDocument(file, documentName, fileExtension, addressId, documentFolderId);
            return true;
        } catch (Exception e) {
            displayException(e);
            return false;
        }
    }

    // </editor-fold>
}
