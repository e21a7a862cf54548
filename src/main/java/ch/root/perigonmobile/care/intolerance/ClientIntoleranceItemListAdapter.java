/*
 * Feeds a RecyclerView with intolerance rows plus an optional footer that offers to load all items
 * and shows progress or an error. Rows are IntoleranceItem values built by createItem and handed
 * in as a whole list through setIntoleranceItems; tapping a row passes its item to the click
 * listener. The footer's state lives in _isLoading and _loadException: a tap or retry on the
 * footer starts loading, clears the error and calls the load-everything listener, while setError
 * or a new item list ends loading.
 */
package ch.root.perigonmobile.care.intolerance;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.tools.DateHelper;
import ch.root.perigonmobile.tools.StringT;
import ch.root.perigonmobile.tools.delegate.FunctionR0I0;
import ch.root.perigonmobile.widget.FooterViewHolder;
import ch.root.perigonmobile.widget.OnItemListener;
import ch.root.perigonmobile.widget.ProgressRetryView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public class ClientIntoleranceItemListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        /**
         * Kept so the row's click handler reports the item bound most recently.
         */
        private IntoleranceItem _intoleranceItem;
        private final TextView _noteView;
        private final TextView _titleView;
        private final TextView _validityView;

        public ItemViewHolder(View itemView) {
            super(itemView);

            _noteView = itemView.findViewById(R.id.note);
            _titleView = itemView.findViewById(R.id.title);
            _validityView = itemView.findViewById(R.id.validity);
        }

        public void bind(IntoleranceItem intoleranceItem) {

            _intoleranceItem = intoleranceItem;
            // A null item leaves the texts from the previous binding in place.
            if (_intoleranceItem != null) {
                _noteView.setText(_intoleranceItem._note);
                _titleView.setText(_intoleranceItem._title);
                _validityView.setText(DateHelper.getTimeRangeText(_noteView.getContext(), _intoleranceItem._validFrom, _intoleranceItem._validThrough, DateHelper.dateFormat));
            }
        }
    }

    /**
     * Orders by title through StringT.compare, then by start date, then by end date. A null start
     * sorts before any date, and a null end sorts after any date. For example, two items titled
     * alike with equal starts, one ending on a date and one open-ended: the dated one compares as
     * -1 and comes first.
     */
    class IntoleranceItem implements Comparable<IntoleranceItem> {

        private UUID _clientId;
        private String _note;
        private UUID _intoleranceId;
        private String _title;
        private Date _validFrom;
        private Date _validThrough;

        @Override
        public int compareTo(IntoleranceItem another) {

            int compare = StringT.compare(_title, another._title, true);
            if(compare == 0) {
                compare = _validFrom != null && another._validFrom != null ?
                                DateHelper.compare(_validFrom, another._validFrom) :
                                (_validFrom == null && another._validFrom == null ? 0 : (_validFrom == null ? -1 : 1));

                if(compare == 0) {
                    compare = _validThrough != null && another._validThrough != null ?
                            DateHelper.compare(_validThrough, another._validThrough) :
                            (_validThrough == null && another._validThrough == null ? 0 : (_validThrough != null ? -1 : 1));
                }
            }

            return compare;
        }

        public UUID getClientId() {

            return _clientId;
        }

        public UUID getIntoleranceId() {

            return _intoleranceId;
        }
    }

    /**
     * Rows use type 0 and the footer uses type 1.
     */
    private static final int VIEW_TYPE_FOOTER = 1;
    private static final int VIEW_TYPE_INTOLERANCE_ITEM = 0;

    /**
     * Set to true by a footer tap or retry, and reset by setError or setIntoleranceItems.
     */
    private boolean _isLoading;

    private final List<IntoleranceItem> _intoleranceItems = new ArrayList<>();
    private OnItemListener<IntoleranceItem> _itemClicked;
    private FunctionR0I0 _loadEverythingListener;
    private Exception _loadException;
    /**
     * When true, getItemCount adds one trailing position for the footer.
     */
    private boolean _showFooter;

    private void notifyLoadEverything() {

        // State is updated and the footer rebound to show progress before the listener runs.
        _isLoading = true;
        _loadException = null;
        refreshFooter();

        if (_loadEverythingListener != null) {
            _loadEverythingListener.invoke();
        }
    }

    /**
     * The footer is always the last position, so it is refreshed only while it is shown.
     */
    private void refreshFooter() {

        if (_showFooter)
            notifyItemChanged(getItemCount() - 1);
    }

    public IntoleranceItem createItem(UUID clientId, UUID intoleranceId, String note, String title, Date validFrom, Date validThrough) {
        IntoleranceItem intoleranceItem = new IntoleranceItem();
        intoleranceItem._clientId = clientId;
        intoleranceItem._intoleranceId = intoleranceId;
        intoleranceItem._note = note;
        intoleranceItem._title = title;
        intoleranceItem._validFrom = validFrom;
        intoleranceItem._validThrough = validThrough;

        return intoleranceItem;
    }

    @Override
    public int getItemCount() {
        return _intoleranceItems.size() + (_showFooter ? 1 : 0);
    }

    @Override
    public int getItemViewType(int index) {
        int itemCount = getItemCount();
        // Positions past the rows are the footer. For example, 3 items with a footer give a count
        // of 4; index 3 is not below 4 - 1 = 3, so it is the footer. An empty adapter returns the
        // row type.
        return itemCount == 0 || index < itemCount - (_showFooter ? 1 : 0) ? VIEW_TYPE_INTOLERANCE_ITEM : VIEW_TYPE_FOOTER;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int index) {
        if (index < getItemCount()) {
            if (holder instanceof ClientIntoleranceItemListAdapter.ItemViewHolder) {
                // The handler reads the holder's item at click time, so it follows later rebinding
                // of the holder.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (_itemClicked != null) {
                            _itemClicked.onItem(((ItemViewHolder) holder)._intoleranceItem);
                        }
                    }
                });

                // Row positions match list indexes because the footer comes after all rows.
                IntoleranceItem item = _intoleranceItems.get(index);
                ((ClientIntoleranceItemListAdapter.ItemViewHolder) holder).bind(item);
            } else if (holder instanceof FooterViewHolder) {
                final FooterViewHolder footerHolder = (FooterViewHolder) holder;
                footerHolder.bind(_isLoading, _loadException);

                footerHolder.getProgressRetryView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap starts loading only while the progress and retry view is visible.
                        if (footerHolder.getProgressRetryView().isShown()) {
                            notifyLoadEverything();
                        }
                    }
                });

                footerHolder.getProgressRetryView().setOnRetryListener(new ProgressRetryView.OnRetryListener() {
                    @Override
                    public void onRetry(ProgressRetryView sender) {
                        notifyLoadEverything();
                    }
                });
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every type other than the row type gets the footer holder.
        return viewType == VIEW_TYPE_INTOLERANCE_ITEM ?
                new ClientIntoleranceItemListAdapter.ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_client_intolerance, parent, false)) :
                FooterViewHolder.create(parent, parent.getContext().getString(R.string.LabelLoadAll));
    }

    public void setError(Exception e) {

        // Called with null by setIntoleranceItems to end loading without an error.
        _isLoading = false;
        _loadException = e;
        refreshFooter();
    }

    /**
     * Replaces all rows; a null list leaves the adapter empty. The footer state is reset before
     * the full refresh.
     */
    public void setIntoleranceItems(final List<IntoleranceItem> allergies) {

        _intoleranceItems.clear();
        if (allergies != null) {
            _intoleranceItems.addAll(allergies);
        }

        setError(null);
        notifyDataSetChanged();
    }

    public void setItemClickedListener(OnItemListener<IntoleranceItem> itemClicked) {
        _itemClicked = itemClicked;
    }

    public void setLoadEverythingListener(FunctionR0I0 loadEverythingListener) {
        _loadEverythingListener = loadEverythingListener;
    }

    public void showFooter(boolean showFooter) {
        // The count is taken before the flag changes. With 5 items, showing the footer inserts at
        // 5, and hiding it removes 6 - 1 = 5. Setting the same value again sends no notification.
        int count = getItemCount();
        if (!_showFooter && showFooter) {
            notifyItemInserted(count);
        } else if (_showFooter && !showFooter) {
            notifyItemRemoved(count - 1);
        }

        _showFooter = showFooter;
    }
}
