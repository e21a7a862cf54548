/*
 * Shows the documents of the open folder in a RecyclerView. Each document gets a file row, and a
 * footer row at the end can report how many documents the filter hides. setData fills a list that
 * fixes row order and a map from document id to document, which the lookups and change
 * notifications use. The presenter is shared state: rows read select mode, edit role, the open
 * document, download state and document counts from it at bind time, and clicks write back to it.
 * Any change in the presenter therefore needs a notify call before the rows redraw.
 */
package ch.root.perigonmobile.document.folderfiledisplay;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.data.entity.Document;
import ch.root.perigonmobile.tools.AsyncResultListener;
import ch.root.perigonmobile.tools.DateHelper;
import ch.root.perigonmobile.tools.delegate.FunctionR0I1;
import ch.root.perigonmobile.tools.image.ImageT;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.UUID;

public class DocumentListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type for the footer row; file rows use the superclass default type.
     */
    private static final int FOOTER_VIEW_TYPE = 1;
    /**
     * Unit names indexed by the power of 1024 that sizeSuffix computes; index 0 is plain bytes.
     */
    private static final String[] SIZE_SUFFIXES = new String[]{"bytes", "KB", "MB", "GB", "TB", "PB", "EB", "ZB", "YB"};

    /**
     * Documents in display order; every row position below its size is an index into this list.
     */
    private ArrayList<Document> _documents = new ArrayList<>();
    /**
     * The same documents keyed by id, rebuilt together with the list in setData; for a duplicate
     * id the map keeps only the last document while the list keeps both.
     */
    private LinkedHashMap<UUID, Document> _documentsById = new LinkedHashMap<>();

    private FunctionR0I1<Document> _itemClickListener;

    /**
     * Shared with the fragment; every bind and click reads or changes selection, open document and
     * filter state here.
     */
    private final DocumentContract.Presenter _documentPresenter;


    DocumentListAdapter(DocumentContract.Presenter documentPresenter) {
        _documentPresenter = documentPresenter;
    }

    public Document getDocumentById(UUID documentId) {
        return _documentsById.get(documentId);
    }

    @Override
    public int getItemCount() {
        if (_documents == null) {
            return 0;
        }

        // Example: with 7 documents listed and the open folder counting 7 visible out of 10 in
        // total, the result is 8 rows, the last being the footer.
        int itemCount = _documents.size();
        // If not all documents are visible, add a footer
        if (!_documentPresenter.areAllDocumentsVisible()
                && _documentPresenter.getDocumentCount(_documentPresenter.getOpenFolderId(), true)
                != _documentPresenter.getDocumentCount(_documentPresenter.getOpenFolderId(), false)) {
            itemCount++;
        }
        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        // Any position past the last document is the footer; this matches getItemCount, which adds
        // at most one extra row.
        return position >= _documents.size()
                ? FOOTER_VIEW_TYPE
                : super.getItemViewType(position);
    }

    /**
     * Get the position of an item in the datalist. The position may differ from its position on the UI.
     *
     * @param item the item to find in the datalist
     * @return the item's position in the datalist or -1
     */
    public int getPosition(Document item) {
        if (item == null) {
            return -1;
        }
        // Lookup uses the document's equals, so it finds the entry only if it matches an element
        // of the current list.
        return _documents.indexOf(item);
    }

    /**
     * Get the position of an item in the datalist. The position may differ from its position on the UI.
     *
     * @return the item's position in the datalist or -1
     */
    public int getPosition(UUID documentId) {
        // An unknown id gives a null lookup, which the overload above turns into -1.
        return getPosition(_documentsById.get(documentId));
    }

    public void notifyItemChanged(Document document) {
        // The list index serves directly as the adapter position because the footer, when present,
        // always comes after all documents.
        notifyItemChanged(getPosition(document));
    }

    public void notifyItemChanged(UUID documentId) {
        notifyItemChanged(getPosition(documentId));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        // The footer is checked first; only file rows go on to read a document from the list.
        if (holder instanceof FooterViewHolder) {
            ((FooterViewHolder) holder).bind();
        } else if (position < _documents.size()) {
            if (holder instanceof ItemViewHolder) {
                // Set the item to bind
                final Document document = _documents.get(position);
                if (document != null) {

                    // Turn on 'select mode' when the holder is long-pressed, only if current folder is in Edit-Role
                    holder.itemView.setOnLongClickListener(v -> {
                        // Long press starts select mode only in folders with edit role; returning
                        // false leaves the long click unconsumed.
                        if (_documentPresenter.isOpenFolderInEditRole()) {
                            _documentPresenter.selectDocument(document);
                            _documentPresenter.setIsInSelectedMode(true);
                            return true;
                        }
                        return false;
                    });

                    // Indicate the currently selected Document
                    UUID openDocumentId = _documentPresenter.getOpenDocumentId();
                    // Highlights the open document; with no open document every row stays
                    // unselected.
                    holder.itemView.setSelected(openDocumentId != null && document.getDocumentId().equals(openDocumentId));
                    ((ItemViewHolder) holder).bind(document);

                    // The listener is set again on every bind, so it always captures the document
                    // currently shown at this row.
                    holder.itemView.setOnClickListener(v -> {
                        // Deselect previously selected document
                        if (_itemClickListener != null) {
                            if (!_documentPresenter.isInSelectMode()) {
                                // Outside select mode a click makes this document the open one:
                                // the previously open row is refreshed to drop its highlight, then
                                // the open id is moved here.
                                Document previous = _documentsById.get(_documentPresenter.getOpenDocumentId());
                                notifyItemChanged(getPosition(previous));
                                _documentPresenter.setOpenDocumentId(document.getDocumentId());
                            }
                            // Rebinds this row so its highlight or checkbox reflects the presenter
                            // state just changed, before the click listener handles the document.
                            notifyItemChanged(holder.getAdapterPosition());
                            _itemClickListener.invoke(document);
                        }
                    });
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;

        // Only if there are not all files visible
        if (viewType == FOOTER_VIEW_TYPE) {
            View headerView = LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.document_list_item_footer, parent, false);
            return new FooterViewHolder(headerView);
        }

        View itemView = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.document_list_item_file, parent, false);
        viewHolder = new ItemViewHolder(itemView);

        return viewHolder;
    }

    /**
     * Populates the list with items
     *
     * @param data List of items
     */
    public void setData(ArrayList<Document> data) {
        // Both collections are cleared first, so a null argument leaves an empty list.
        _documents.clear();
        _documentsById.clear();

        if (data != null) {
            _documents.addAll(data);
            for (Document d : _documents) {
                _documentsById.put(d.getDocumentId(), d);
            }
        }

        // Notify observers that the whole data-set changed
        notifyDataSetChanged();
    }

    public void setItemClickListener(FunctionR0I1<Document> listener) {
        _itemClickListener = listener;
    }

    /**
     * Holds the views of one file row; the listeners are created once per holder and read
     * _document, so they act on whatever document was bound most recently.
     */
    private class ItemViewHolder extends RecyclerView.ViewHolder {

        private final ImageView _imagePreview;
        private final TextView _name;
        private final TextView _size;
        private final TextView _date;
        private final ImageButton _imageButton;
        private final CheckBox _toDeleteCheckBox;

        /**
         * Document last bound to this holder; null until bind receives a document, then replaced
         * on each rebind.
         */
        private Document _document;

        private ItemViewHolder(View itemView) {
            super(itemView);

            _toDeleteCheckBox = itemView.findViewById(R.id.toDeleteCheckBox);
            // Because this listener stays attached, the setChecked call in bind also reaches it,
            // after _document already points to the new document.
            _toDeleteCheckBox.setOnCheckedChangeListener(toDeleteOnCheckedChangeListener);

            _imagePreview = itemView.findViewById(R.id.previewImage);
            _name = itemView.findViewById(R.id.name);
            _size = itemView.findViewById(R.id.size);
            _date = itemView.findViewById(R.id.updateDate);

            _imageButton = itemView.findViewById(R.id.image);
            _imageButton.setOnClickListener(imageButtonOnClickListener);
        }

        /**
         * Converts a long value to a nice, human readable representation found in most file manager
         *
         * @param value The long value
         * @return A string
         */
        private String sizeSuffix(long value) {
            // Negative sizes are formatted by magnitude with a leading minus sign.
            if (value < 0) {
                return "-" + sizeSuffix(-value);
            }
            if (value == 0) {
                return "0.0 bytes";
            }
            // Counts whole powers of 1024 via logarithms: 1536 gives log(1536)/log(1024) ≈ 1.06,
            // so 1 (KB); 500 gives 0 (bytes).
            int digitGroups = (int) (Math.log(value) / Math.log(1024));
            // Divides by 1024^digitGroups through a shift of 10 bits per group: 1536 / 1024 = 1.5.
            double displayValue = (double) value / (1L << (digitGroups * 10));
            // Promote to the next unit once the rounded value reaches 1000
            if (Math.round(displayValue * 10) / 10.0 >= 1000) {
                // Example: 1,048,000 bytes gives 1023.4375 KB, which rounds to 1023.4 and is
                // promoted; 1023.4375 / 1024 ≈ 0.9995 rounds to 1.0, so the text is "1.0 MB".
                digitGroups++;
                displayValue /= 1024.0;
            }
            // Rounds to one decimal by scaling by 10, so 1536 becomes "1.5 KB" and 500 becomes
            // "500.0 bytes".
            return Math.round(displayValue * 10) / 10.0 + " " + SIZE_SUFFIXES[digitGroups];
        }

        public void bind(Document data) {
            if (data == null) {
                _name.setVisibility(View.GONE);
                _size.setVisibility(View.GONE);
                _date.setVisibility(View.GONE);
            } else {
                _document = data;

                // Matching is exact and case-sensitive, so only the lower-case extensions listed
                // get a specific icon and anything else gets the generic file icon.
                switch (data.getFileExtension()) {
                    case "doc":
                    case "docm":
                    case "docx":
                    case "dotx":
                    case "dot":
                    case "dotm":
                        _imagePreview.setImageResource(R.drawable.ic_word);
                        break;
                    case "ppt":
                    case "pptx":
                    case "ppsx":
                    case "pptm":
                    case "ppsm":
                    case "potx":
                    case "pps":
                        _imagePreview.setImageResource(R.drawable.ic_powerpoint);
                        break;
                    case "xlsx":
                    case "xlsm":
                    case "xls":
                        _imagePreview.setImageResource(R.drawable.ic_excel);
                        break;
                    case "jpeg":
                    case "png":
                    case "jpg":
                    case "gif":
                        _imagePreview.setImageResource(R.drawable.ic_image);
                        break;
                    default:
                        _imagePreview.setImageResource(R.drawable.ic_file);
                        break;
                }

                boolean openFolderInEditRole = _documentPresenter.isOpenFolderInEditRole();
                // If list is in select mode and the currently selected folder is in edit-role, show the checkBox
                if (_documentPresenter.isInSelectMode() && openFolderInEditRole) {
                    _imagePreview.setVisibility(View.GONE);
                    _toDeleteCheckBox.setVisibility(View.VISIBLE);
                    // The checkbox mirrors the presenter's selection set rather than any state
                    // kept in the row.
                    _toDeleteCheckBox.setChecked(_documentPresenter.getSelectedDocumentIds().contains(data.getDocumentId()));
                } else {
                    _imagePreview.setVisibility(View.VISIBLE);
                    _toDeleteCheckBox.setVisibility(View.GONE);
                }

                // The spinner is hidden on every bind so a recycled holder does not keep one from
                // a download started for another document.
                itemView.findViewById(R.id.progress).setVisibility(View.GONE);
                _name.setText(data.getFilenameAndExtension());
                _size.setText(sizeSuffix(data.getSize()));
                _date.setText(DateHelper.longDateTimeFormat.format(data.getUpdateDateTime()));

                // Priority: an already downloaded document shows a disabled check mark; otherwise
                // whitelisted extensions show an enabled download icon and all others an enabled
                // not-available-offline icon.
                if (_documentPresenter.isDocumentDownloaded(data.getDocumentId())) {
                    _imageButton.setEnabled(false);
                    _imageButton.setImageResource(R.drawable.ic_ok);
                } else if (_documentPresenter.isDocumentFileExtensionInWhiteList(data)) {
                    _imageButton.setEnabled(true);
                    _imageButton.setImageDrawable(ImageT.getTintedDrawable(R.drawable.ic_clouddown, R.color.primary_svg_tint_light));
                } else {
                    _imageButton.setEnabled(true);
                    _imageButton.setImageDrawable(ImageT.getTintedDrawable(R.drawable.ic_offline_not_available, R.color.primary_svg_tint_light));
                }
            }
        }

        /**
         * Replaces the button with a spinner while the presenter downloads the bound document,
         * keeping the old icon to restore if the download fails or is not started.
         */
        View.OnClickListener imageButtonOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (_document != null) {
                    try {
                        Drawable originalDrawable = _imageButton.getDrawable();
                        _imageButton.setImageDrawable(null);
                        _imageButton.setEnabled(false);

                        final ProgressBar progressBar = itemView.findViewById(R.id.progress);
                        progressBar.setVisibility(View.VISIBLE);
                        // Captured id lets the callbacks confirm the holder still shows the same
                        // document, because the holder may be rebound to another document before
                        // the download ends.
                        final UUID documentId = _document.getDocumentId();

                        if (!_documentPresenter.downloadFile(_document.getDocumentId(), new AsyncResultListener<File>() {

                            @Override
                            public void onError(Exception ex) {
                                if (_document != null && documentId.equals(_document.getDocumentId())) {
                                    progressBar.setVisibility(View.GONE);
                                    _imageButton.setImageDrawable(originalDrawable);
                                    _imageButton.setEnabled(true);
                                }
                                // The error is reported even when the row now shows another
                                // document; only the button restore depends on the id check.
                                _documentPresenter.getDocumentsListView().displayException(ex);
                            }

                            @Override
                            public void onResponse(File response) {
                                if (_document != null && documentId.equals(_document.getDocumentId())) {
                                    progressBar.setVisibility(View.GONE);
                                    // On success the button stays disabled with the check mark,
                                    // matching how bind shows downloaded documents.
                                    _imageButton.setImageResource(R.drawable.ic_ok);
                                }
                            }
                        })) {
                            // A false return is handled as the download not having started, so the
                            // button is restored at once and no callback is awaited.
                            progressBar.setVisibility(View.GONE);
                            _imageButton.setImageDrawable(originalDrawable);
                            _imageButton.setEnabled(true);
                        }
                    } catch (Exception e) {
                        // Failures before or during the call are shown through the list view
                        // instead of being thrown from the click handler.
                        _documentPresenter.getDocumentsListView().displayException(e);
                    }
                }
            }
        };

        CompoundButton.OnCheckedChangeListener toDeleteOnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Keeps the presenter's selection set in step with the checkbox for the bound
                // document.
                if (isChecked) {
                    _documentPresenter.selectDocument(_document);
                } else {
                    _documentPresenter.deselectDocument(_document);
                }
            }
        };
    }

    /**
     * Shows the hint row that a filter hides some documents of the open folder.
     */
    private class FooterViewHolder extends RecyclerView.ViewHolder {

        TextView _textView;

        public FooterViewHolder(View itemView) {
            super(itemView);
            _textView = itemView.findViewById(R.id.textView);
        }

        private void bind() {
            int visibleDocumentCount = _documentPresenter.getDocumentCount(_documentPresenter.getOpenFolderId(), true);
            int allDocumentCount = _documentPresenter.getDocumentCount(_documentPresenter.getOpenFolderId(), false);
            // Example: 10 documents in total and 7 visible gives 3 hidden, formatted into the
            // plural text.
            int hiddenDocumentCount = allDocumentCount - visibleDocumentCount;

            // One or fewer hidden documents use the singular text, which takes no count.
            if (hiddenDocumentCount <= 1) {
                _textView.setText(PerigonMobileApplication.getInstance().getText(R.string.LabelCertainDocumentsNotVisibleSingular));
            } else {
                _textView.setText(PerigonMobileApplication.getInstance().getString(R.string.LabelCertainDocumentsNotVisiblePlural, hiddenDocumentCount));
            }
        }
    }
}
