/*
 * Hosts the document list as the view of the document presenter. The presenter pushes documents
 * through showFiles, exceptions through displayException and per-document updates through
 * onDocumentMetadataChanged. The fragment sends opening, selecting and filtering back to it.
 * setPresenter must run before onStart, which registers a presenter listener and loads the current
 * folder; onStop unregisters it. _isLoading, set in onLoading, decides whether an exception counts
 * as a load error, and _isRefreshing, set in load, decides whether onLoaded shows a refresh toast;
 * both are cleared in onLoaded or onError.
 */
package ch.root.perigonmobile.document.folderfiledisplay;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.activity.RActivity;
import ch.root.perigonmobile.data.entity.Document;
import ch.root.perigonmobile.tools.delegate.FunctionR0I1;
import ch.root.perigonmobile.widget.fragment.ListFragment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.UUID;

/**
 * Fragment that displays all the available files for user to be operated.
 */
public class DocumentListFragment extends ListFragment<DocumentListAdapter> implements DocumentContract.DocumentListView {

    private boolean _isLoading = false;
    private boolean _isRefreshing = false;
    private boolean _isStarted = false;
    /**
     * Last filter dialog shown; kept so onPause can dismiss it.
     */
    private AlertDialog _filterDialog;
    private DocumentContract.Presenter _presenter;

    private RecyclerView _recyclerView;

    /**
     * Constructor of the fragment.
     */
    public DocumentListFragment() {
    }

    /**
     * Creates a new DocumentListFragment.
     *
     * @return the DocumentListFragment that has been instantiated
     */
    public static DocumentListFragment newInstance() {
        return new DocumentListFragment();
    }

    /**
     * The adapter is created at most once and registered with the base ListFragment; it keeps the
     * presenter current at creation, so _presenter must already be set.
     */
    private DocumentListAdapter getOrCreateListAdapter() {
        DocumentListAdapter listAdapter = getListAdapter();
        if (listAdapter == null) {
            // create adapter once
            listAdapter = new DocumentListAdapter(_presenter);
            listAdapter.setItemClickListener(new FunctionR0I1<Document>() {
                @Override
                public void invoke(Document document) {
                    handleOpenDocument(document);
                }
            });

            setListAdapter(listAdapter);
        }
        return listAdapter;
    }

    private void handleOpenDocument(Document document) {
        try {
            // In every other case, including select mode in a folder without delete role, the
            // click asks the presenter to open the file.
            if (_presenter.isInSelectMode() && _presenter.isOpenFolderInDeleteRole()) {
                // Only toggle the checkbox for deletion if the user has the required role
                if (_presenter.getSelectedDocumentIds().contains(document.getDocumentId())) {
                    _presenter.deselectDocument(document);
                } else {
                    _presenter.selectDocument(document);
                }
                // Refreshes the row so its checkbox shows the new selection.
                getListAdapter().notifyItemChanged(document);
            } else {
                _presenter.openFile(document.getDocumentId());
            }
        } catch (Exception ex) {
            this.displayException(ex);
        }
    }

    /**
     * Show or hide the textView that hints the user to select a folder.
     *
     * @param visible true, if the hint is visible; false otherwise
     */
    private void setNoFolderSelectedTextViewVisibility(boolean visible) {
        FragmentActivity activity = getActivity();
        // No activity means the fragment is detached and there is no hint view to change.
        if (activity == null) {
            return;
        }
        // The hint belongs to the activity layout, not the fragment view; if the activity has no
        // such view, nothing happens.
        TextView noSelectionTextView = activity.findViewById(R.id.noFolderSelectedTextView);
        if (noSelectionTextView != null) {
            noSelectionTextView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void load(boolean forceRefresh) {
        // Remembered so onLoaded shows the refresh toast only for forced refreshes.
        _isRefreshing = forceRefresh;
        _presenter.loadCurrentDocumentFolder(forceRefresh, false);
    }

    @Override
    public void displayException(Exception ex) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        final Exception finalException = ex;
        // Posting to the UI thread lets the presenter report errors from any thread.
        activity.runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        if (getContext() == null) {
                            return; // The fragment is detached
                        }

                        // While loading, report the error as a loading error
                        if (_isLoading) {
                            // onError also clears the loading and refreshing flags.
                            DocumentListFragment.this.onError(finalException, null);
                        } else {
                            try {
                                // otherwise, inform the user
                                RActivity.handleException(activity, finalException);
                            } catch (Exception transformEx){
                                // Fall back to a toast if the exception could not be handled
                                Toast.makeText(activity, finalException.getMessage(), Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                });
    }

    @Override
    public boolean isStarted() {
        // True only between onStart and onStop.
        return _isStarted;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true); // Display filter-switch via options menu
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDocumentMetadataChanged(UUID documentId) {
        try {
            DocumentListAdapter adapter = getListAdapter();
            if (adapter != null) {
                // Lets a single row redraw without resetting the whole list.
                adapter.notifyItemChanged(adapter.getPosition(documentId));
            }
        } catch (Exception ex) {
            this.displayException(ex);
        }
    }

    /**
     * Registered only while the fragment is started; additions, metadata changes and select mode
     * changes trigger work here, and the other events are ignored.
     */
    private DocumentPresenterListener _documentPresenterListener = new DocumentPresenterListener() {
        @Override
        public void onDocumentAdded(UUID documentId) {
            // The reload is only requested here; the lookups below read whatever data the adapter
            // holds at this moment.
            load(false);
            Context context = getContext();
            // If app is in Two-Fragment mode, open the document
            if (!_presenter.getActivity().isSingleFragmentLayout()) {
                Document newDocument = getListAdapter().getDocumentById(documentId);
                handleOpenDocument(newDocument);
                getListAdapter().notifyDataSetChanged();
            }
            // Scrolls to the new document's row, whose list index equals its adapter position.
            getRecyclerView().smoothScrollToPosition(getListAdapter().getPosition(documentId));
        }

        @Override
        public void onDocumentListChanged() {
        }


        @Override
        public void onDocumentsDeleted(HashSet<UUID> deletedDocuments) {
        }

        @Override
        public void onDocumentMetadataChanged(UUID documentId) {
            getListAdapter().notifyItemChanged(documentId);
        }

        @Override
        public void onIsInSelectionModeChanged() {
            // Every row rebinds because checkbox and icon visibility depend on select mode.
            getListAdapter().notifyDataSetChanged();
        }

        @Override
        public void onOpenDocumentChanged() {

        }

        @Override
        public void onOpenDocumentFolderChanged(UUID folderId) {

        }
    };


    // Resets the loading state after an error
    @Override
    public void onError(Exception ex, String token) {
        // Base error handling runs first, then both flags are cleared so a later exception is no
        // longer treated as a load error.
        super.onError(ex, token);

        _isLoading = false;
        _isRefreshing = false;
    }

    @Override
    public void onLoaded(String token) {
        _isLoading = false;
        // Toast when a refresh was requested
        if (_isRefreshing) {
            Context context = getContext();
            if (context != null) {
                Toast.makeText(context, R.string.LabelDocumentsRefreshed, Toast.LENGTH_SHORT).show();
            }
        }
        // Cleared after the check so the toast appears once per forced refresh.
        _isRefreshing = false;
        // Inform App that loading task has been completed
        super.onLoaded(token);
    }

    @Override
    public void onLoading() {
        // Loading with no token.
        this.onLoading(null);
    }

    @Override
    public void onLoading(String token) {
        // Hide the hint to select a folder
        this.setNoFolderSelectedTextViewVisibility(false);
        _isLoading = true;
        super.onLoading(token);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // Case user clicks on "Choose files"-Button in the ActionBar
            case R.id.action_choose:
                // Activate select mode
                _presenter.setIsInSelectedMode(true);
                return true;

            // Case user clicks on the filter icon
            case R.id.action_filter:
                // A null root is used because the dialog supplies the parent for this view.
                View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.document_filter_dialog_view, null);

                final Switch switchView = dialogView.findViewById(R.id.allVisible);
                // Reflect the current value on the filter switch
                switchView.setChecked(_presenter.areAllDocumentsVisible());

                final DocumentListAdapter adapter = getListAdapter();

                // Create alert dialog for filter holding a switch
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder
                        .setTitle(PerigonMobileApplication.getInstance().getText(R.string.LabelFilterFiles))
                        .setView(dialogView)

                        // Discard
                        .setNeutralButton(R.string.LabelDiscard, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Cancelling leaves the presenter untouched, so any change to the
                                // switch is discarded.
                                dialog.cancel();
                            }
                        })

                        // Accept and close dialog
                        .setPositiveButton(PerigonMobileApplication.getInstance().getText(R.string.LabelAccept), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // The switch value is stored only on Accept; the presenter then
                                // applies the filter.
                                _presenter.setAreAllDocumentsVisible(switchView.isChecked());
                                _presenter.filterDocument();
                            }
                        });

                _filterDialog = builder.create();
                _filterDialog.show();

                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onStart() {
        // The listener is registered before loading starts, so events raised by that load reach
        // this fragment.
        _presenter.addListener(_documentPresenterListener);
        super.onStart();
        _isStarted = true;
        this.load(false);
    }

    @Override
    public void onStop() {
        // Cleared before unregistering so isStarted is already false while the fragment stops.
        _isStarted = false;
        _presenter.removeListener(_documentPresenterListener);
        super.onStop();
    }

    @Override
    public void onPause() {
        // Dismissed on pause so the dialog does not stay open over a paused fragment; unaccepted
        // switch changes are lost.
        if (_filterDialog != null) {
            _filterDialog.dismiss();
        }
        super.onPause();
    }

    @Override
    public void setPresenter(DocumentContract.Presenter documentsPresenter) {
        _presenter = documentsPresenter;
    }

    @Override
    public void showFiles(ArrayList<Document> documents) {
        // Shows the documents, then ends the loading state through onLoaded, which may show the
        // refresh toast.
        this.setNoFolderSelectedTextViewVisibility(false);
        this.getOrCreateListAdapter().setData(documents);
        this.onLoaded(null);
    }

    @Override
    public void showInformation(CharSequence message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.document_fragment_filelist;
    }
}
