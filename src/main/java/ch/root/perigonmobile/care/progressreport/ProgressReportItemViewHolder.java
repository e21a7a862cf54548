/*
 * Fills one row of the progress report list from a ProgressReport. The row shows a type label,
 * optional title and subtitle, the report text, a bottom line with time and author, a red
 * importance bar, a condition icon and a protected indicator. Rows are recycled by RecyclerView,
 * so each setter sets both states of what it controls: shown or hidden, colored or cleared, struck
 * through or not. Invalidated reports have their titles and text struck through. A null report
 * clears the texts and images instead.
 */
package ch.root.perigonmobile.care.progressreport;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.data.entity.Address;
import ch.root.perigonmobile.data.entity.CarePlanTaskLookup;
import ch.root.perigonmobile.data.entity.ProgressReport;
import ch.root.perigonmobile.data.entity.VerifiedDiagnosisLookup;
import ch.root.perigonmobile.tools.DateHelper;
import ch.root.perigonmobile.tools.StringT;
import ch.root.perigonmobile.util.ObjectUtils;

import java.util.Date;

class ProgressReportItemViewHolder extends RecyclerView.ViewHolder {
    private final TextView _progressReportType;
    private final TextView _progressReportTitle;
    private final TextView _progressReportSubTitle;
    private final TextView _progressReportText;
    private final ImageView _condition;
    private final ImageView _protected;
    private final TextView _itemBottomInfo;
    private final View _statusBar;
    /**
     * Taken from the item view and used to resolve the color and the formatted time string.
     */
    private final Context _context;

    ProgressReportItemViewHolder(View itemView) {
        super(itemView);

        _progressReportType = itemView.findViewById(R.id.type_text_view);
        _progressReportTitle = itemView.findViewById(R.id.title_view);
        _progressReportSubTitle = itemView.findViewById(R.id.sub_title_view);
        _progressReportText = itemView.findViewById(R.id.text_view);
        _condition = itemView.findViewById(R.id.condition_change_image);
        _protected = itemView.findViewById(R.id.protected_indicator);
        _itemBottomInfo = itemView.findViewById(R.id.bottom_info);
        _statusBar = itemView.findViewById(R.id.view_status_bar);

        _context = itemView.getContext();
    }

    void bind(ProgressReport progressReport, String progressReportGroup) {
        if (progressReport == null) {
            clearContent();
            return;
        }

        // The group label passed in by the adapter wins, and the report's shortened group id is
        // shown only when that label is null or empty.
        _progressReportType.setText(StringT.isNullOrEmpty(progressReportGroup) ? progressReport.getShortenedGroupId() : progressReportGroup);
        // The title comes from the verified diagnosis and the subtitle from the care plan task's
        // display text, and either may be absent.
        setTitles(ObjectUtils.tryGet(progressReport.getVerifiedDiagnosis(), VerifiedDiagnosisLookup::toTitleString), ObjectUtils.tryGet(progressReport.getCarePlanTask(), CarePlanTaskLookup::getDisplayText), progressReport.isInvalidated());
        setText(progressReport.getText(), progressReport.isInvalidated());
        setBottomInfo(progressReport.getCreateDateTime(), ObjectUtils.tryGet(progressReport.getAuthorAddress(), Address::getFullName, ""));
        setImportant(progressReport.isImportant());
        // A resource id of 0 from the condition type hides the icon (see setCondition).
        setCondition(progressReport.getConditionType().getImageResourceId());
        _protected.setVisibility(progressReport.isProtected() ? View.VISIBLE : View.GONE);
    }

    /**
     * The bar must be cleared for unimportant reports, or a recycled row would keep the red from
     * an earlier binding.
     */
    private void setImportant(boolean important) {
        if (important) {
            final int redColor = ContextCompat.getColor(_context, R.color.red_500);
            _statusBar.setBackgroundColor(redColor);
        } else {
            _statusBar.setBackground(null);
        }
    }

    /**
     * Set the visibility and the content of progressReportTitle and progressReportSubTitle views and set the line count of the text view depending on the available titles
     */
    private void setTitles(String progressReportTitle, String progressReportSubTitle, boolean linesThrough) {
        // The report text gets more lines as fewer titles are shown. Both titles give 2 - 1 = 1
        // line, title only gives 2, subtitle only gives 3 - 1 = 2, and neither gives 3.
        int titleLineCount = 2;
        if (!StringT.isNullOrWhiteSpace(progressReportTitle)) {
            setTitleViews(_progressReportTitle, progressReportTitle, linesThrough);
        } else {
            _progressReportTitle.setVisibility(View.GONE);
            titleLineCount++;
        }

        if (!StringT.isNullOrWhiteSpace(progressReportSubTitle)) {
            titleLineCount--;
            setTitleViews(_progressReportSubTitle, progressReportSubTitle, linesThrough);
        } else {
            _progressReportSubTitle.setVisibility(View.GONE);
        }
        _progressReportText.setLines(titleLineCount);
    }

    /**
     * Used for both the title and the subtitle view despite the parameter name, and it makes the
     * view visible again after an earlier GONE.
     */
    private static void setTitleViews(TextView titleTextView, String subTitle, boolean linesThrough) {
        titleTextView.setVisibility(View.VISIBLE);
        titleTextView.setText(subTitle);
        setStrikeThroughText(titleTextView, linesThrough);
    }

    private void setText(String text, boolean linesThrough) {
        _progressReportText.setText(StringT.getEmptyIfNull(text));
        setStrikeThroughText(_progressReportText, linesThrough);
    }

    private static void setStrikeThroughText(TextView progressReportTitle, boolean linesThrough) {
        // OR sets the strike-through bit and AND with its complement clears it, leaving all other
        // paint flags untouched. Clearing is needed because recycled views keep the flags of their
        // previous report.
        int paintFlags = linesThrough
                ? progressReportTitle.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG
                : progressReportTitle.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG);
        progressReportTitle.setPaintFlags(paintFlags);
    }

    private void setBottomInfo(Date createDateTime, String authorAddress) {
        // Without a creation date the literal placeholder is shown instead of a localized clock
        // string. The result is then joined with the author's full name by " - ", and the name is
        // "" when the report has no author address.
        final String unknownTime = createDateTime != null ? _context.getString(R.string.LabelClock, DateHelper.timeFormat.format(createDateTime)) : "UNKNOWN_TIME";
        _itemBottomInfo.setText(StringT.join(" - ", unknownTime, authorAddress));
    }

    private void setCondition(int imageResourceId) {
        // 0 is treated as "no image", so the view is hidden rather than set to an empty resource.
        if (imageResourceId == 0) {
            _condition.setVisibility(View.GONE);
        } else {
            _condition.setVisibility(View.VISIBLE);
            _condition.setImageResource(imageResourceId);
        }
    }

    /**
     * Only texts, images and the bar background are reset; visibility and strike-through flags
     * stay as the last bind left them.
     */
    private void clearContent() {
        _progressReportType.setText(null);
        _progressReportTitle.setText(null);
        _progressReportSubTitle.setText(null);
        _progressReportText.setText(null);
        _condition.setImageResource(0);
        _protected.setImageResource(0);
        _itemBottomInfo.setText(null);
        _statusBar.setBackground(null);
    }
}
