/*
 * RecyclerView adapter that shows a sorted list of assessments followed by an optional footer row
 * used for loading more, progress and errors. The footer always sits at the last position, so item
 * positions index directly into the assessment list. The owning fragment supplies data through
 * setData and click handlers through the two setters. It sets footer state through updateFooter,
 * which also sends the insert, remove or change notification for that row.
 */
package ch.root.perigonmobile.care.assessment;

import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.data.entity.Assessment;
import ch.root.perigonmobile.systemdata.FormDefinitionData;
import ch.root.perigonmobile.tools.StringT;
import ch.root.perigonmobile.tools.delegate.FunctionR0I1;
import ch.root.perigonmobile.widget.FooterViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class AssessmentListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  private static final int VIEW_TYPE_FOOTER = 0;
  private static final int VIEW_TYPE_ITEM = 1;
  private final List<Assessment> _assessments = new ArrayList<>();
  private View.OnClickListener _footerClickListener;
  private Exception _footerException;
  private boolean _isFooterLoading;
  private FunctionR0I1<Assessment> _itemClickListener;
  /**
   * Starts true, so a new adapter shows the footer row before any data has been set.
   */
  private boolean _showFooter = true;

  /**
   * Example: three assessments with the footer shown give 4, and position 3 is the footer.
   */
  @Override
  public int getItemCount() {
    return _assessments.size() + (_showFooter ? 1 : 0);
  }

  @Override
  public int getItemViewType(int position) {
    int itemCount = getItemCount();
    return _showFooter && position == itemCount - 1 ? VIEW_TYPE_FOOTER : VIEW_TYPE_ITEM;
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    int itemCount = getItemCount();
    if (position >= itemCount) {
      return;
    }

    // Item holders appear only at positions below the footer, so position is a valid index into
    // _assessments.
    if (holder instanceof ItemViewHolder) {
      Assessment item = _assessments.get(position);
      if (item == null) {
        return;
      }

      ItemViewHolder viewHolder = ((ItemViewHolder) holder);
      viewHolder.bind(item);
      // The listener captures this item and is replaced on each rebind, so a recycled row reports
      // its current assessment. The field is read at click time, so a listener set later still
      // takes effect.
      viewHolder.itemView.setOnClickListener(v -> {
        if (_itemClickListener != null) {
          _itemClickListener.invoke(item);
        }
      });
    } else if (holder instanceof FooterViewHolder) {
      FooterViewHolder viewHolder = (FooterViewHolder) holder;
      if (_footerClickListener != null) {
        viewHolder.getProgressRetryView().setOnClickListener(_footerClickListener);
      }

      viewHolder.bind(_isFooterLoading, _footerException);
    }
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // The footer gets the loading-more label. Item rows are inflated without attaching, because
    // RecyclerView attaches them itself.
    return viewType == VIEW_TYPE_FOOTER ? FooterViewHolder
        .create(parent, parent.getContext().getString(R.string.LabelLoadingMore)) : new ItemViewHolder(LayoutInflater.from(parent.getContext())
        .inflate(R.layout.list_item_assessment, parent, false));
  }

  /**
   * Clears, copies, then sorts by Assessment's natural order; null leaves the list empty. No
   * change notification is sent here, so callers must trigger the redraw.
   */
  public void setData(List<Assessment> assessments) {
    _assessments.clear();
    if (assessments != null) {
      _assessments.addAll(assessments);
      Collections.sort(_assessments);
    }
  }

  public void setFooterClickListener(View.OnClickListener footerClickListener) {
    _footerClickListener = footerClickListener;
  }

  public void setItemClickListener(FunctionR0I1<Assessment> itemClickListener) {
    _itemClickListener = itemClickListener;
  }

  /**
   * The loading flag and error are stored first so that the footer rebind sees them. The
   * notification depends on old and new visibility while _showFooter still holds the old value,
   * which is why it is assigned last. Example with 5 assessments: hiding a shown footer counts 6
   * and notifies removal at 5; showing a hidden one counts 5 and notifies insertion at 5; keeping
   * it shown notifies a change at 5.
   */
  public void updateFooter(boolean showFooter, boolean isFooterLoading, Exception footerException) {
    _footerException = footerException;
    _isFooterLoading = isFooterLoading;

    int itemCount = getItemCount();
    if (!showFooter && _showFooter) {
      --itemCount;
      notifyItemRemoved(itemCount);
    } else if (showFooter && !_showFooter) {
      notifyItemInserted(itemCount);
    } else if (_showFooter) {
      notifyItemChanged(getItemCount() - 1);
    }

    _showFooter = showFooter;
  }

  public class ItemViewHolder extends RecyclerView.ViewHolder {
    private final TextView _creatorView;
    private final TextView _formView;
    private final ImageView _hasImagesView;
    private final ImageView _infoIconView;
    private final TextView _infoView;
    private final TextView _surveyedOnView;

    public ItemViewHolder(View itemView) {
      super(itemView);

      _creatorView = itemView.findViewById(R.id.creator);
      _formView = itemView.findViewById(R.id.form);
      _hasImagesView = itemView.findViewById(R.id.has_image);
      _infoIconView = itemView.findViewById(R.id.info_icon);
      _infoView = itemView.findViewById(R.id.info);
      _surveyedOnView = itemView.findViewById(R.id.surveyed_on);
    }

    public void bind(Assessment item) {
      // A null item blanks all text and hides both icons so that a recycled row shows nothing
      // stale.
      if (item == null) {
        _creatorView.setText(null);
        _formView.setText(null);
        _hasImagesView.setVisibility(View.GONE);
        _infoIconView.setVisibility(View.GONE);
        _infoView.setText(null);
        _surveyedOnView.setText(null);
      } else {
        _creatorView.setText(item.getCreatorName());

        var formDefinition = FormDefinitionData.getInstance().getFormDefinition(item.getFormDefinitionId());
        _formView.setText(formDefinition == null ? "" : formDefinition.getName());

        _hasImagesView.setVisibility(AssessmentData.hasImage(item) ? View.VISIBLE : View.GONE);
        _infoView.setText(item.getStatusInfoResId());
        // The info icon follows the text just set from the status resource, and the creator line
        // hides when the name is blank.
        _infoIconView.setVisibility(StringT.isNullOrWhiteSpace(_infoView.getText()) ? View.GONE : View.VISIBLE);
        _creatorView.setVisibility(!StringT.isNullOrWhiteSpace(_creatorView.getText()) ? View.VISIBLE : View.GONE);

        // Times are shown relative to the minute, and anything older than two days switches to an
        // abbreviated absolute date and time.
        _surveyedOnView.setText(DateUtils
            .getRelativeDateTimeString(PerigonMobileApplication.getInstance(), item.getSurveyDateTime().getTime(), DateUtils.MINUTE_IN_MILLIS, DateUtils.DAY_IN_MILLIS * 2,
                DateUtils.FORMAT_ABBREV_RELATIVE));
      }
    }
  }
}
