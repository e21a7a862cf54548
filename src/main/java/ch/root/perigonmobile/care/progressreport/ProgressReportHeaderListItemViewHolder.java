/*
 * Holds the two RecyclerView view holders for the group and sub-group header rows of a progress
 * report list. Each one looks up its title TextView once when created, and bind copies the item's
 * title into it. A null item is ignored, so a recycled row keeps whatever text it showed before.
 */
package ch.root.perigonmobile.care.progressreport;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.vo.ui.ProgressReportGroupHeaderItem;
import ch.root.perigonmobile.vo.ui.ProgressReportSubGroupHeaderItem;

/**
 * Holders for the text header items used for grouping and sub-grouping progress reports.
 */
final class ProgressReportHeaderListItemViewHolder {

    /**
     * Only namespaces the nested holders; it is never instantiated.
     */
    private ProgressReportHeaderListItemViewHolder() {
    }

    /**
     * ViewHolder for a sub group header item
     */
    static class SubGroupHeaderItemViewHolder extends RecyclerView.ViewHolder {
        private final TextView _title;

        SubGroupHeaderItemViewHolder(final View itemView) {
            super(itemView);
            // The item layout must contain this ID, otherwise _title is null and bind fails.
            _title = itemView.findViewById(R.id.progress_report_first_line_text_view);
        }

        void bind(final ProgressReportSubGroupHeaderItem progressReportSubGroupHeaderItem) {
            if (progressReportSubGroupHeaderItem != null) {
                _title.setText(progressReportSubGroupHeaderItem.title);
            }
        }
    }

    /**
     * ViewHolder for a group header item
     */
    static class GroupHeaderItemViewHolder extends RecyclerView.ViewHolder {
        private final TextView _title;

        GroupHeaderItemViewHolder(final View itemView) {
            super(itemView);
            // The group header layout uses a different view ID than the sub-group header, so each
            // holder must be given its own layout.
            _title = itemView.findViewById(R.id.progress_report_group_header_text_view);
        }

        void bind(final ProgressReportGroupHeaderItem progressReportGroupHeaderItem) {
            if (progressReportGroupHeaderItem != null) {
                _title.setText(progressReportGroupHeaderItem.title);
            }
        }
    }
}
