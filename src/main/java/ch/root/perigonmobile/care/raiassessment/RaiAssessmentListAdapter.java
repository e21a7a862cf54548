/*
 * Shows a sorted list of assessments in a RecyclerView, with an optional last row acting as a
 * footer that reports loading or an error and can take a click. Subclasses supply the item view
 * holder and the RaiAssessmentData that decides whether each assessment counts as completed. Item
 * rows map one-to-one to the sorted list, and the footer, when visible, always takes the position
 * after the last item. Callers change the footer only through updateFooter, which keeps the
 * visibility flag and the RecyclerView change notifications in step.
 */
package ch.root.perigonmobile.care.raiassessment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.data.entity.Assessment;
import ch.root.perigonmobile.tools.delegate.FunctionR0I1;
import ch.root.perigonmobile.widget.FooterViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class RaiAssessmentListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The footer row uses type 0 and every other position uses type 1.
     */
    private static final int VIEW_TYPE_FOOTER = 0;
    private static final int VIEW_TYPE_ITEM = 1;

    /**
     * The adapter's own copy of the constructor's list, sorted once, so later adds or removals on
     * the caller's list do not reach it.
     */
    private final List<Assessment> _assessments = new ArrayList<>();
    private View.OnClickListener _footerClickListener;
    private Exception _footerException;
    /**
     * Starts true, so a new adapter shows a footer until updateFooter(false, ...) hides it, as the
     * fragment does for its open-assessment list.
     */
    private boolean _footerVisible = true;
    private boolean _isFooterLoading;
    private FunctionR0I1<Assessment> _itemClickListener;

    protected RaiAssessmentListAdapter(List<Assessment> assessments) {
        _assessments.clear();
        _assessments.addAll(assessments);
        // The natural ordering of Assessment decides row order, and onBindViewHolder indexes into
        // this sorted order.
        Collections.sort(_assessments);
    }

    void setFooterClickListener(View.OnClickListener footerClickListener) {
        this._footerClickListener = footerClickListener;
    }

    public void setItemClickListener(FunctionR0I1<Assessment> itemClickListener) {
        this._itemClickListener = itemClickListener;
    }

    void updateFooter(boolean visible, boolean isLoading, Exception exception) {
        _footerException = exception;
        _isFooterLoading = isLoading;

        // oldCount is read before _footerVisible changes, so it still counts the old footer. With
        // 3 assessments and the footer shown it is 4, and hiding removes position 3. With the
        // footer hidden it is 3, and showing inserts at position 3.
        int oldCount = getItemCount();
        if (_footerVisible) {
            if (visible) {
                notifyItemChanged(oldCount - 1);
            } else {
                notifyItemRemoved(oldCount - 1);
            }
        } else if (visible) {
            notifyItemInserted(oldCount);
        }
        _footerVisible = visible;
    }

    @Override
    public int getItemCount() {
        return _assessments.size() + (_footerVisible ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        int count = getItemCount();
        // With 2 assessments and the footer visible the count is 3, so position 2 is the footer
        // and positions 0 and 1 are items.
        return _footerVisible && position == count - 1 ? VIEW_TYPE_FOOTER : VIEW_TYPE_ITEM;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_FOOTER) {
            return FooterViewHolder.create(parent, parent.getContext().getString(R.string.LabelLoadingMore));
        }

        Context context = parent.getContext();
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.list_item_rai_assessment, parent, false);

        // Rows are bound only when the subclass returns a RaiAssessmentItemViewHolder; any other
        // holder type is left unbound by onBindViewHolder.
        return createItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (position >= getItemCount()) {
            return;
        }

        if (holder instanceof RaiAssessmentItemViewHolder) {
            // Positions index _assessments directly because the footer, when present, sits after
            // the last item.
            Assessment assessment = _assessments.get(position);

            if (assessment == null) {
                return;
            }

            // Completion is looked up from the subclass's data at each bind instead of being
            // stored in the adapter.
            boolean isCompleted = getRaiAssessmentData().isAssessmentCompleted(assessment);
            ((RaiAssessmentItemViewHolder) holder).bind(assessment, isCompleted);

            // The listener field is read when the click happens, so a listener set after binding
            // still applies to rows already shown.
            holder.itemView.setOnClickListener(view -> {
                if (_itemClickListener != null) {
                    _itemClickListener.invoke(assessment);
                }
            });
        } else if (holder instanceof FooterViewHolder) {
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;

            // When no footer listener is set, setOnClickListener is not called, so whatever
            // listener the footer view already had stays on it.
            if (_footerClickListener != null) {
                footerViewHolder.getProgressRetryView().setOnClickListener(_footerClickListener);
            }

            // Shows the loading flag and exception from the most recent updateFooter call.
            footerViewHolder.bind(_isFooterLoading, _footerException);
        }
    }

    protected abstract RecyclerView.ViewHolder createItemViewHolder(View view);

    protected abstract RaiAssessmentData getRaiAssessmentData();

    /**
     * Base for item rows: it looks up the row's views once in the constructor and gives subclasses
     * helpers to clear and fill them from bind.
     */
    public abstract static class RaiAssessmentItemViewHolder extends RecyclerView.ViewHolder {

        protected final ImageView _statusView;
        protected final TextView _assessmentReasonView;
        protected final ImageView _infoView;
        protected final TextView _infoTextView;
        protected final ImageView _creatorView;
        protected final TextView _creatorTextView;
        final TextView _percentView;
        final ProgressBar _progressBar;

        protected RaiAssessmentItemViewHolder(@NonNull View itemView) {
            super(itemView);

            _statusView = itemView.findViewById(R.id.rai_assessment_type);
            _assessmentReasonView = itemView.findViewById(R.id.assessment_reason);
            _infoView = itemView.findViewById(R.id.info);
            _infoTextView = itemView.findViewById(R.id.info_text);
            _creatorView = itemView.findViewById(R.id.creator);
            _creatorTextView = itemView.findViewById(R.id.creator_text);
            _percentView = itemView.findViewById(R.id.percent);
            _progressBar = itemView.findViewById(R.id.progress);
        }

        protected abstract void bind(Assessment assessment, boolean isCompleted);

        protected void hideProgress() {
            _percentView.setText(null);
            _percentView.setVisibility(View.GONE);
            _progressBar.setVisibility(View.GONE);
        }

        /**
         * Clears every image, content description and text and hides the progress, so a recycled
         * row shows nothing from its previous assessment before bind fills it.
         */
        protected void resetView() {
            _statusView.setContentDescription("");
            _statusView.setImageBitmap(null);

            _assessmentReasonView.setText(null);

            _infoView.setContentDescription("");
            _infoView.setImageBitmap(null);

            _infoTextView.setText(null);

            _creatorView.setContentDescription("");
            _creatorView.setImageBitmap(null);

            _creatorTextView.setText(null);

            hideProgress();
        }

        /**
         * One value drives both the bar and the label. For example, 40 sets the bar's progress to
         * 40 and passes 40 into the LabelPercent format string.
         */
        protected void setProgress(int value) {
            _percentView.setVisibility(View.VISIBLE);
            _progressBar.setVisibility(View.VISIBLE);

            _progressBar.setProgress(value);

            TextView view = _percentView;
            view.setText(String.format(view.getContext().getString(R.string.LabelPercent), value));
        }
    }
}
