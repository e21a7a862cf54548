/*
 * Shows a customer's assessments, sorted, as rows, optionally followed by one footer row for load
 * progress, errors and retry. Positions 0 to size−1 are assessments. When _showFooter is set,
 * position size is the footer. The fragment replaces the rows with setData and then calls
 * updateFooter, which tells RecyclerView about footer changes. Clicks are passed on through the
 * item and footer listeners the fragment sets.
 */
package ch.root.perigonmobile.care.domesticeconomy;

import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.data.entity.Assessment;
import ch.root.perigonmobile.tools.delegate.FunctionR0I1;
import ch.root.perigonmobile.widget.FooterViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class DomesticEconomyListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int VIEW_TYPE_FOOTER = 0;
    private static final int VIEW_TYPE_ITEM = 1;

    /**
     * Holds a sorted copy, so later changes to the caller's list don't affect the rows.
     */
    private final List<Assessment> _assessments = new ArrayList<>();
    private View.OnClickListener _footerClickListener;
    private Exception _footerException;
    private FunctionR0I1<Assessment> _itemClickListener;
    private boolean _isFooterLoading;
    /**
     * Starts true, so a new adapter has a footer at position 0 before any data arrives.
     */
    private boolean _showFooter = true;

    @SuppressWarnings({"NullableProblems", "FieldCanBeLocal"})
    private class ItemViewHolder extends RecyclerView.ViewHolder {

        private final ImageView _lockIconView;

        private final TextView _surveyDateView;

        ItemViewHolder(View itemView)
        {
            super(itemView);
            _lockIconView = itemView.findViewById(R.id.locked);
            _surveyDateView = itemView.findViewById(R.id.surveyed_on);
        }

        public void bind(Assessment assessment) {
            // A null assessment hides the lock icon and clears the date, so a recycled view keeps
            // no old values.
            if (assessment == null) {
                _lockIconView.setVisibility(View.GONE);
                _surveyDateView.setText(null);
            } else {
                    // The lock icon marks assessments that DomesticEconomyData reports as
                    // completed.
                    boolean isLocked = DomesticEconomyData.getInstance().isAssessmentCompleted(assessment.getClientId(), assessment.getAssessmentId());
                    _lockIconView.setVisibility(isLocked ? View.VISIBLE : View.GONE);
                    // Shows a relative time in minute steps. Survey dates older than two days are
                    // shown as absolute dates with an abbreviated month.
                    _surveyDateView.setText(
                        DateUtils.getRelativeDateTimeString(
                            PerigonMobileApplication.getInstance(),
                            assessment.getSurveyDateTime().getTime(),
                            DateUtils.MINUTE_IN_MILLIS,
                            DateUtils.DAY_IN_MILLIS * 2,
                            DateUtils.FORMAT_ABBREV_MONTH));
            }
        }
    }

    void setFooterClickListener(View.OnClickListener listener){
        _footerClickListener = listener;
    }

    void setItemClickListener(FunctionR0I1<Assessment> listener) {
        _itemClickListener = listener;
    }

    void updateFooter(boolean showFooter, boolean isLoading, Exception exception){
        _footerException = exception;
        _isFooterLoading = isLoading;

        // Counted before _showFooter is updated, so it reflects the old footer state. With 5
        // assessments and the footer shown, the count is 6 and hiding removes position 5. With the
        // footer hidden, the count is 5 and showing inserts at position 5.
        final int itemCount = getItemCount();
        if (_showFooter && !showFooter) {
            notifyItemRemoved(itemCount - 1);
        } else if (!_showFooter && showFooter) {
            notifyItemInserted(itemCount);
        } else if (_showFooter) {
            notifyItemChanged(itemCount - 1);
        }

        _showFooter = showFooter;
    }

    @Override
    public int getItemCount() {
        return _assessments.size() + (_showFooter ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        final int itemCount = getItemCount();
        // The footer is the last position, and only while it is shown.
        if (_showFooter && position == itemCount - 1) {
            return VIEW_TYPE_FOOTER;
        } else {
            return VIEW_TYPE_ITEM;
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (position < getItemCount()) {
            if (holder instanceof ItemViewHolder) {
                // Item holders are only made for positions below the footer, so the index is
                // within _assessments.
                final Assessment assessment = _assessments.get(position);

                // Null entries are not bound, and their rows get no click listener.
                if(assessment != null) {
                    ItemViewHolder itemHolder = (ItemViewHolder) holder;
                    itemHolder.bind(assessment);
                    // The listener captures this row's assessment and checks _itemClickListener
                    // when clicked, so a listener set later still takes effect.
                    itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (_itemClickListener != null) {
                                _itemClickListener.invoke(assessment);
                            }
                        }
                    });
                }
            }  else if (holder instanceof FooterViewHolder) {
                final FooterViewHolder footer = (FooterViewHolder)holder;
                if (_footerClickListener != null) {
                    // The retry view keeps any earlier listener if none is set.
                    footer.getProgressRetryView().setOnClickListener(_footerClickListener);
                }
                footer.bind(_isFooterLoading, _footerException);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_FOOTER) {
            return FooterViewHolder.create(parent, parent.getContext().getString(R.string.LabelLoadingMore));
        } else {
            // attachToRoot is false because RecyclerView attaches the row itself.
            return new ItemViewHolder(LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.list_item_domestic_economy, parent, false));
        }
    }

    public void setData(List<Assessment> data) {
        _assessments.clear();

        // Null data leaves the list empty. Otherwise the copy is sorted by Assessment's natural
        // ordering.
        if(data != null) {
            _assessments.addAll(data);
            Collections.sort(_assessments);
        }
    }
}
