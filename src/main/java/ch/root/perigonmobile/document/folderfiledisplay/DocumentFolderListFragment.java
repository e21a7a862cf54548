/*
 * Shows the presenter's document folders in a list and tracks loading and refresh state, which
 * decides how errors are reported and whether a refresh toast appears. onStart registers a
 * presenter listener, marks the fragment started and asks the presenter for the folders without a
 * refresh. showFolders keeps only folders with edit permission while the presenter is in adding
 * mode, hands the result to the adapter and ends the loading state. The listener rebinds all rows
 * when the document list, deletions or selection mode change.
 */
package ch.root.perigonmobile.document.folderfiledisplay;

import android.content.Context;
import android.widget.Toast;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.activity.RActivity;
import ch.root.perigonmobile.data.entity.DocumentFolder;
import ch.root.perigonmobile.widget.fragment.ListFragment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.UUID;

public class DocumentFolderListFragment extends ListFragment<DocumentFolderListAdapter> implements DocumentContract.DocumentFolderListView {
    private DocumentContract.Presenter _presenter;

    /**
     * True from onLoading until onLoaded or onError; while set, displayException reports failures
     * as load errors.
     */
    private boolean _isLoading;
    /**
     * Remembers that the current load is a refresh so onLoaded can confirm it with a toast.
     */
    private boolean _isRefreshing;
    private boolean _isStarted;

    public static DocumentFolderListFragment newInstance() {
        return new DocumentFolderListFragment();
    }

    /**
     * The adapter is created on first use; a row click opens that folder through the presenter.
     */
    private DocumentFolderListAdapter getOrCreateListAdapter() {
        DocumentFolderListAdapter listAdapter = getListAdapter();
        if (listAdapter == null) {
            listAdapter = new DocumentFolderListAdapter(_presenter);
            listAdapter.setItemClickListener(documentFolder -> _presenter.openFolder(documentFolder.getDocumentFolderId()));
            setListAdapter(listAdapter);
        }
        return listAdapter;
    }

    @Override
    public void displayException(Exception ex) {
        Context context = getContext();
        if (context == null) return;

        // During a load the error ends the loading state through onError; otherwise it goes to the
        // activity handler, with a toast if that handler fails.
        if (_isLoading)
            onError(ex, null);
        else {
            try {
                RActivity.handleException(context, ex);
            } catch (Exception suppressed) {
                Toast.makeText(context, ex.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public boolean isStarted() {
        return _isStarted;
    }

    @Override
    public void load(boolean refresh) {
        _isRefreshing = refresh;
        _presenter.loadFolders(refresh, false);
    }

    @Override
    public void onDocumentFolderMetadataChanged(UUID documentFolderId) {
        try {
            DocumentFolderListAdapter listAdapter = getListAdapter();
            // Only the changed folder's row is rebound.
            if (listAdapter != null)
                listAdapter.notifyItemChanged(listAdapter.getPosition(documentFolderId));
        } catch (Exception ex) {
            displayException(ex);
        }
    }

    @Override
    public void onError(Exception ex, String text) {
        super.onError(ex, text);
        // Both flags are reset so a later error is not treated as part of this load and no refresh
        // toast appears.
        _isLoading = false;
        _isRefreshing = false;
    }


    @Override
    public void onLoaded(String text) {
        _isLoading = false;
        // The toast appears only for a refresh, for example after load(true), and the flag is then
        // reset.
        if (_isRefreshing) {
            Context context = getContext();
            if (context != null)
                Toast.makeText(context, R.string.LabelDocumentsRefreshed, Toast.LENGTH_SHORT).show();
        }
        _isRefreshing = false;
        super.onLoaded(text);
    }

    @Override
    public void onLoading() {
        _isLoading = true;
        // Delegates to the base class overload with no text after marking the load as running.
        onLoading(null);
    }

    @Override
    public void onStart() {
        _presenter.addListener(_documentPresenterListener);
        super.onStart();
        // isStarted reports true only between here and onStop.
        _isStarted = true;
        load(false);
    }

    @Override
    public void onStop() {
        _isStarted = false;
        super.onStop();
        _presenter.removeListener(_documentPresenterListener);
    }

    @Override
    public void setPresenter(DocumentContract.Presenter presenter) {
        _presenter = presenter;
    }

    @Override
    public void showFolders(ArrayList<DocumentFolder> documentFolders) {
        ArrayList<DocumentFolder> folders = new ArrayList<>();
        // In adding mode only folders with edit permission are listed; otherwise all are.
        if (_presenter.isInAddingMode()) {
            for(DocumentFolder folder : documentFolders) {
                if (_presenter.hasEditPermissionOnFolder(folder.getDocumentFolderId())) {
                    folders.add(folder);
                }
            }
        } else {
            folders.addAll(documentFolders);
        }

        getOrCreateListAdapter().setData(folders);
        // Ends the loading state once the adapter holds the new data.
        onLoaded(null);
    }

    private DocumentPresenterListener _documentPresenterListener = new DocumentPresenterListener() {
        @Override
        public void onDocumentAdded(UUID documentId) {
        }

        @Override
        public void onDocumentListChanged() {
            DocumentFolderListAdapter listAdapter = getListAdapter();
            if (listAdapter != null)
                listAdapter.notifyDataSetChanged();
        }

        @Override
        public void onDocumentsDeleted(HashSet<UUID> documentIds) {
            // Rebinds all rows so folder counts reflect the deletion.
            getListAdapter().notifyDataSetChanged();
        }

        @Override
        public void onDocumentMetadataChanged(UUID documentId) {
        }

        @Override
        public void onIsInSelectionModeChanged() {
            // Rebinds all rows when selection mode changes.
            getListAdapter().notifyDataSetChanged();
        }

        @Override
        public void onOpenDocumentChanged() {
        }

        @Override
        public void onOpenDocumentFolderChanged(UUID documentFolderId) {
        }
    };
}
