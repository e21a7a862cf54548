/*
 * Lists document folders for a RecyclerView in the order given by the presenter's folder
 * comparator, keeping a map by id beside the list for lookups by folder id. Binding a row reads
 * its document count, update date and download state from the presenter, and a row is marked
 * selected when its id equals the presenter's open folder id. Clicking a row moves the open folder
 * in the presenter, refreshes the old and new rows and then calls the item click listener. Each
 * row's download button starts a folder download through the presenter, shows a progress bar while
 * it runs and puts back the earlier icon if it fails.
 */
package ch.root.perigonmobile.document.folderfiledisplay;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.data.entity.DocumentFolder;
import ch.root.perigonmobile.document.DocumentQueueLoadListener;
import ch.root.perigonmobile.tools.DateHelper;
import ch.root.perigonmobile.tools.StringT;
import ch.root.perigonmobile.tools.delegate.FunctionR0I1;
import ch.root.perigonmobile.tools.image.ImageT;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.UUID;

/**
 * Adapter to render the Document folder list
 */
public class DocumentFolderListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final DocumentContract.Presenter _documentPresenter;
    private FunctionR0I1<DocumentFolder> _itemClickListener;

    /**
     * The list holds display order and the map holds the same folders by id; setData clears and
     * refills both so they stay in step.
     */
    private ArrayList<DocumentFolder> _documentDocumentFolders = new ArrayList<>();
    private LinkedHashMap<UUID, DocumentFolder> _documentDocumentFoldersById = new LinkedHashMap<>();

    public DocumentFolderListAdapter(DocumentContract.Presenter documentPresenter) {
        _documentPresenter = documentPresenter;
    }

    @Override
    public int getItemCount() {
        return _documentDocumentFolders == null ? 0 : _documentDocumentFolders.size();
    }

    public int getPosition(DocumentFolder documentFolder) {
        if (documentFolder == null) return -1;
        // indexOf relies on DocumentFolder equality; null or an absent folder gives -1.
        return _documentDocumentFolders.indexOf(documentFolder);
    }

    public int getPosition(UUID documentFolderId) {
        // For an id not in the map, get returns null and the search is for a null entry.
        DocumentFolder documentFolder = _documentDocumentFoldersById.get(documentFolderId);
        return _documentDocumentFolders.indexOf(documentFolder);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
        // Guards against stale positions and against holders of another type before reading the
        // list.
        if (position < getItemCount() && viewHolder instanceof ItemViewHolder) {
            UUID openFolderId = _documentPresenter.getOpenFolderId();
            final DocumentFolder documentFolder = _documentDocumentFolders.get(position);
            // With no open folder no row is selected; otherwise only the row whose id equals the
            // open folder id is.
            viewHolder.itemView.setSelected(openFolderId != null && documentFolder.getDocumentFolderId().equals(openFolderId));

            if (documentFolder != null) {
                ((ItemViewHolder) viewHolder).bind(documentFolder);
                // The listener is set again on every bind so it captures the folder and holder
                // currently shown in this row.
                viewHolder.itemView.setOnClickListener(v -> {
                    // Without an item click listener a click changes nothing, not even the
                    // selection.
                    if (_itemClickListener == null) return;

                    // Old selection
                    notifyItemChanged(getPosition(_documentDocumentFoldersById.get(_documentPresenter.getOpenFolderId())));
                    // New selection
                    _documentPresenter.setOpenFolderId(documentFolder.getDocumentFolderId());
                    // The holder's current adapter position is used because the row may have moved
                    // since it was bound.
                    notifyItemChanged(viewHolder.getAdapterPosition());

                    _itemClickListener.invoke(documentFolder);
                });
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.document_list_item_folder, parent, false);
        return new ItemViewHolder(view);
    }

    /**
     * Copies and sorts the given folders and rebuilds the id map; a null list leaves the adapter
     * empty. RecyclerView is not notified here, so the caller has to trigger a refresh.
     */
    public void setData(List<DocumentFolder> documentFolders) {
        _documentDocumentFolders.clear();
        _documentDocumentFoldersById.clear();

        if (documentFolders != null) {
            _documentDocumentFolders.addAll(documentFolders);
            _documentDocumentFolders.sort(_documentPresenter.getDocumentFolderComparator());

            for (DocumentFolder documentFolder : _documentDocumentFolders) {
                // If two folders share an id, both stay in the list but the map keeps only the
                // later one.
                _documentDocumentFoldersById.put(documentFolder.getDocumentFolderId(), documentFolder);
            }
        }
    }

    public void setItemClickListener(FunctionR0I1<DocumentFolder> itemClickListener) {
        _itemClickListener = itemClickListener;
    }

    /**
     * Holds one row's views and the folder last bound to it, which the download button reads when
     * clicked.
     */
    private class ItemViewHolder extends RecyclerView.ViewHolder {
        private final TextView _name;
        private final TextView _fileCount;
        private final TextView _date;
        private final ImageButton _imageButton;
        private DocumentFolder _documentFolder;

        ItemViewHolder(View itemView) {
            super(itemView);

            _name = itemView.findViewById(R.id.name);
            _fileCount = itemView.findViewById(R.id.fileCount);
            _date = itemView.findViewById(R.id.updateDate);
            _imageButton = itemView.findViewById(R.id.image);
            // A single listener per holder reads _documentFolder at click time, so a reused holder
            // downloads the folder it currently shows.
            _imageButton.setOnClickListener(imageButtonOnClickListener);
        }

        public void bind(DocumentFolder documentFolder) {
            // A null folder hides the text views, and the previously bound folder is kept for the
            // download button.
            if (documentFolder == null) {
                _name.setVisibility(View.GONE);

                _fileCount.setVisibility(View.GONE);

                _date.setVisibility(View.GONE);
            } else {
                _documentFolder = documentFolder;

                _name.setText(documentFolder.getName());

                // The count's filter flag is the negation of the presenter's
                // areAllDocumentsVisible result.
                int documentCount = _documentPresenter.getDocumentCount(documentFolder.getDocumentFolderId(), !_documentPresenter.areAllDocumentsVisible());
                Date updateDateTime = _documentPresenter.getUpdateDateTime(documentFolder.getDocumentFolderId());

                _fileCount.setText(PerigonMobileApplication.getInstance().getString(R.string.LabelFiles, String.valueOf(documentCount)));

                if (updateDateTime != null) {
                    // A single-line date view gets the label and date joined by a comma; any other
                    // gets them on separate lines.
                    final boolean isSingleLine = _date.getMaxLines() == 1;
                    if (isSingleLine) {
                        _date.setText(TextUtils.concat(
                                PerigonMobileApplication.getInstance().getString(R.string.LabelLastUpdateDate),
                                ", ",
                                DateHelper.dateFormat.format(updateDateTime)));
                    } else {
                        _date.setText(TextUtils.concat(
                                PerigonMobileApplication.getInstance().getString(R.string.LabelLastUpdateDate),
                                StringT.NL,
                                DateHelper.dateFormat.format(updateDateTime)));
                    }
                } else {
                    // Cleared so a reused row does not keep the date of another folder.
                    _date.setText("");
                }

                // A downloaded folder shows a disabled OK icon; any other shows an enabled, tinted
                // cloud icon that starts the download.
                if (_documentPresenter.isFolderDownloaded(documentFolder.getDocumentFolderId())) {
                    _imageButton.setEnabled(false);
                    _imageButton.setImageResource(R.drawable.ic_ok);
                } else {
                    _imageButton.setEnabled(true);
                    _imageButton.setImageDrawable(ImageT.getTintedDrawable(R.drawable.ic_cloud, R.color.primary_svg_tint_light));
                }
            }
        }

        View.OnClickListener imageButtonOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (_documentFolder == null) return;

                // Save status image to be restored in case of an error
                final Drawable originalDrawable = _imageButton.getDrawable();
                _imageButton.setImageDrawable(null);
                // Disabled while the download runs so a second tap cannot start another download.
                _imageButton.setEnabled(false);
                final ProgressBar progressBar = itemView.findViewById(R.id.progress);
                progressBar.setVisibility(View.VISIBLE);
                _documentPresenter.downloadDocumentFolder(_documentFolder.getDocumentFolderId(), new DocumentQueueLoadListener() {
                    @Override
                    public void onCompleted() {
                        // The button stays disabled after success, matching how bind shows a
                        // downloaded folder.
                        _imageButton.setImageResource(R.drawable.ic_ok);
                        progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(UUID documentId, Exception error) {
                        _imageButton.setImageDrawable(originalDrawable);
                        _imageButton.setEnabled(true);
                        progressBar.setVisibility(View.GONE);

                        // The error is shown through the folder list view only when the presenter
                        // has one.
                        DocumentContract.DocumentFolderListView documentsFolderListView = _documentPresenter.getDocumentsFolderListView();
                        if (documentsFolderListView != null)
                            documentsFolderListView.displayException(error);
                    }

                    @Override
                    public void onItemLoaded(UUID documentId) { }
                });
            }
        };
    }
}
