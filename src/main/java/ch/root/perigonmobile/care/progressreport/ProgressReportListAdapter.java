/*
 * Turns a list of progress reports into one flat RecyclerView list. A month-year group header and
 * a per-date sub-group header are inserted before the first report they cover, and a single footer
 * row follows that is never stored. getItemViewType picks the row type from the class of the
 * stored item, and any position it cannot classify, including the last one, becomes the footer.
 * onCreateViewHolder and onBindViewHolder then cast on that basis, so item classes, view types and
 * holder classes must stay in step. Report clicks go to the item listener, and the footer's retry
 * view gets the footer listener. The footer's loading state is read from the shared
 * ProgressReportData instance at bind time.
 */
package ch.root.perigonmobile.care.progressreport;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.data.entity.ProgressReport;
import ch.root.perigonmobile.tools.DateHelper;
import ch.root.perigonmobile.tools.delegate.FunctionR0I1;
import ch.root.perigonmobile.tools.log.LogT;
import ch.root.perigonmobile.util.ObjectUtils;
import ch.root.perigonmobile.vo.ui.ProgressReportGroupHeaderItem;
import ch.root.perigonmobile.vo.ui.ProgressReportSubGroupHeaderItem;
import ch.root.perigonmobile.widget.FooterViewHolder;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public class ProgressReportListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = ProgressReportListAdapter.class.getName();
    private static final int VIEW_TYPE_GROUP_HEADER = 0;
    private static final int VIEW_TYPE_SUB_GROUP_HEADER = 1;
    private static final int VIEW_TYPE_PROGRESS_REPORT = 2;
    private static final int VIEW_TYPE_FOOTER = 3;

    /**
     * Mixes ProgressReportGroupHeaderItem, ProgressReportSubGroupHeaderItem and ProgressReport
     * objects in display order. The footer has no entry here.
     */
    private final List<Object> _progressReportListItems = new ArrayList<>();
    private final FunctionR0I1<ProgressReport> _itemClickListener;
    private final View.OnClickListener _footerClickListener;

    ProgressReportListAdapter(FunctionR0I1<ProgressReport> progressReport, View.OnClickListener footerClickListener) {
        _itemClickListener = progressReport;
        _footerClickListener = footerClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // createProgressReportViewHolder returns null for an unknown view type, which throws
        // NullPointerException here instead of handing null to RecyclerView.
        return Objects.requireNonNull(createProgressReportViewHolder(parent, viewType));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // getItemCount includes the footer, so the position equal to the list size is still bound
        // (as the footer); only positions beyond the count are skipped.
        if (position >= getItemCount())
            return;

        if (holder instanceof ProgressReportItemViewHolder) {
            // The cast is safe only because getItemViewType chose the report type for this same
            // position.
            final ProgressReport progressReport = (ProgressReport) _progressReportListItems.get(position);
            final ProgressReportItemViewHolder progressReportViewHolder = (ProgressReportItemViewHolder) holder;
            progressReportViewHolder.bind(progressReport, progressReport.getGroup().getDisplayText());
            // The listener is set again on every bind because holders are reused, and the lambda
            // captures the report of the current position.
            progressReportViewHolder.itemView.setOnClickListener(v -> ObjectUtils.tryInvoke(_itemClickListener, listener -> listener.invoke(progressReport)));
        } else if (holder instanceof FooterViewHolder) {
            final FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
            ObjectUtils.tryInvoke(_footerClickListener, listener -> footerViewHolder.getProgressRetryView().setOnClickListener(listener));
            footerViewHolder.bind(ProgressReportData.getInstance().isLoading(), null);
        } else if (holder instanceof ProgressReportHeaderListItemViewHolder.GroupHeaderItemViewHolder) {
            final ProgressReportGroupHeaderItem groupHeaderItem = (ProgressReportGroupHeaderItem) _progressReportListItems.get(position);
            ((ProgressReportHeaderListItemViewHolder.GroupHeaderItemViewHolder) holder).bind(groupHeaderItem);
        } else if (holder instanceof ProgressReportHeaderListItemViewHolder.SubGroupHeaderItemViewHolder) {
            final ProgressReportSubGroupHeaderItem subGroupHeaderItem = (ProgressReportSubGroupHeaderItem) _progressReportListItems.get(position);
            ((ProgressReportHeaderListItemViewHolder.SubGroupHeaderItemViewHolder) holder).bind(subGroupHeaderItem);
        } else {
            LogT.w(TAG, "view holder not found");
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Integer.MIN_VALUE marks "not classified". Only positions before the last are looked up,
        // so with 3 stored items the count is 4, positions 0 to 2 are checked and position 3
        // becomes the footer. An unknown item class also falls back to the footer type.
        int viewType = Integer.MIN_VALUE;

        if (position < (getItemCount() - 1)) {
            Object item = getItem(position);

            if (item instanceof ProgressReportGroupHeaderItem) {
                viewType = VIEW_TYPE_GROUP_HEADER;
            } else if (item instanceof ProgressReportSubGroupHeaderItem) {
                viewType = VIEW_TYPE_SUB_GROUP_HEADER;
            } else if (item instanceof ProgressReport) {
                viewType = VIEW_TYPE_PROGRESS_REPORT;
            } else {
                LogT.w(TAG, "item view type not found");
            }
        }

        if (viewType == Integer.MIN_VALUE)
            return VIEW_TYPE_FOOTER;

        return viewType;
    }

    private Object getItem(int position) {
        return _progressReportListItems.get(position);
    }

    @Override
    public int getItemCount() {
        // The extra row is the footer, so even an empty report list shows one row.
        return _progressReportListItems.size() + 1;
    }

    /**
     * The whole list is rebuilt on each call, and a full data set change is signalled rather than
     * per-item changes.
     */
    void setProgressReportItems(final List<ProgressReport> progressReports) {
        _progressReportListItems.clear();

        final List<Object> listItems = new ArrayList<>();
        // These sets keep a header from being inserted twice. A header is added only the first
        // time an equal header item is seen.
        final Set<ProgressReportGroupHeaderItem> groupHeaderItems = new HashSet<>();
        final Set<ProgressReportSubGroupHeaderItem> subGroupHeaderItems = new HashSet<>();

        for (ProgressReport progressReport : progressReports) {
            final Date createDateTime = progressReport.getCreateDateTime();
            // Input order is kept, so a report whose month header was already emitted earlier gets
            // no new header. The grouping therefore reads correctly only when the input is ordered
            // by date.
            addGroupHeader(listItems, groupHeaderItems, createDateTime);

            // Undated reports fall under the "UNKNOWN_DATE" group header but get no sub-group
            // header.
            if (createDateTime != null) {
                addSubGroupHeader(listItems, subGroupHeaderItems, progressReport.getCreateDateTime());
            }

            listItems.add(progressReport);
        }

        _progressReportListItems.addAll(listItems);
        notifyDataSetChanged();
    }

    private static void addGroupHeader(List<Object> objectsToAdd, Set<ProgressReportGroupHeaderItem> groupHeaderItems, Date createDateTime) {
        // Two reports in the same month format to the same text, which gives equal header items,
        // so only the first adds a row.
        final String groupHeader = createDateTime == null ? "UNKNOWN_DATE" : DateHelper.getLongMonthYearFormat().format(createDateTime);
        final ProgressReportGroupHeaderItem progressReportGroupHeaderItem = new ProgressReportGroupHeaderItem(groupHeader);
        if (groupHeaderItems.add(progressReportGroupHeaderItem)) {
            objectsToAdd.add(progressReportGroupHeaderItem);
        }
    }

    private static void addSubGroupHeader(List<Object> objectsToAdd, Set<ProgressReportSubGroupHeaderItem> subGroupHeaderItems, Date createDateTime) {
        final ProgressReportSubGroupHeaderItem subGroupHeaderItem = new ProgressReportSubGroupHeaderItem(createDateTime);
        if (subGroupHeaderItems.add(subGroupHeaderItem)) {
            objectsToAdd.add(subGroupHeaderItem);
        }
    }

    private static RecyclerView.ViewHolder createProgressReportViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case VIEW_TYPE_FOOTER:
                final String footerLabel = parent.getContext().getString(R.string.LabelLoadAdditionalDays, String.valueOf(14));
                return FooterViewHolder.create(parent, footerLabel);
            case VIEW_TYPE_PROGRESS_REPORT:
                // attachToRoot is false because RecyclerView attaches the row view itself.
                return new ProgressReportItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.progress_report_list_item, parent, false));
            case VIEW_TYPE_SUB_GROUP_HEADER:
                return new ProgressReportHeaderListItemViewHolder.SubGroupHeaderItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.progress_report_sub_group_header_item, parent, false));
            case VIEW_TYPE_GROUP_HEADER:
                return new ProgressReportHeaderListItemViewHolder.GroupHeaderItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.progress_report_group_header_item, parent, false));
            default:
                // The null for an unknown type is turned into an exception by requireNonNull in
                // onCreateViewHolder.
                return null;
        }
    }
}
