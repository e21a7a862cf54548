/*
 * Shows SDA assessments as cards, using the shared list adapter with SdaData as the data source
 * and its own view holder. The holder fills each card from the assessment's token values: reason
 * and date from AA1 and AA2, creator name and date from BB17a and BB17a_Date. A locked card then
 * shows who closed it and when; an open card shows progress from a freshly initialised assessment
 * manager.
 */
package ch.root.perigonmobile.care.sda;

import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.care.raiassessment.AssessmentManager;
import ch.root.perigonmobile.care.raiassessment.RaiAssessmentData;
import ch.root.perigonmobile.care.raiassessment.RaiAssessmentListAdapter;
import ch.root.perigonmobile.data.entity.Assessment;

import java.util.List;

public class SdaListAdapter extends RaiAssessmentListAdapter {
    SdaListAdapter(List<Assessment> assessments) {
        super(assessments);
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(View view) {
        return new ItemViewHolder(view);
    }

    @Override
    protected RaiAssessmentData getRaiAssessmentData() {
        return SdaData.getInstance();
    }

    static class ItemViewHolder extends RaiAssessmentItemViewHolder {
        ItemViewHolder(View view) {
            super(view);
        }

        @Override
        protected void bind(Assessment assessment, boolean isLocked) {
            // A null assessment resets the card instead of binding it.
            if (assessment == null) {
                resetView();
            } else {
                // These views are shown first on every bind because holders are reused. Only the
                // open branch below hides the info views again.
                _statusView.setVisibility(View.VISIBLE);
                _infoView.setVisibility(View.VISIBLE);
                _infoTextView.setVisibility(View.VISIBLE);

                String reasonForAssessment = SdaData.getInstance().getEnumDisplayTextWithoutPrefix(assessment, "AA1");
                String assessmentDate = SdaData.getInstance().getDateValue(assessment, "AA2");

                // The format string gets the AA2 date first and then the AA1 display text without
                // its prefix.
                _assessmentReasonView.setText(String.format(_assessmentReasonView.getContext()
                        .getString(R.string.LabelRaiAssessmentReason), assessmentDate, reasonForAssessment));
                _assessmentReasonView.setVisibility(View.VISIBLE);

                String creatorName = SdaData.getInstance().getStringValue(assessment, "BB17a");
                String creatorDate = SdaData.getInstance().getDateValue(assessment, "BB17a_Date");

                _creatorView.setContentDescription(_creatorView.getContext().getString(R.string.LabelRaiAssessmentCreator));
                _creatorView.setImageResource(R.drawable.ic_creator_rai_assessment);
                _creatorView.setVisibility(View.VISIBLE);
                // The creator line gets the BB17a name first and then the BB17a_Date date.
                _creatorTextView.setText(String.format(_creatorTextView.getContext().getString(R.string.LabelRaiAssessmentCardDetailsFormat),
                        creatorName, creatorDate));
                _creatorTextView.setVisibility(View.VISIBLE);

                // A locked card shows no progress. Its info line shows who closed it
                // (BB17b_ClosedByUser) and the closing date (BB17b) in the same name-then-date
                // format.
                if (isLocked) {
                    hideProgress();
                    _statusView.setBackgroundColor(ContextCompat.getColor(_statusView.getContext(), R.color.locked_rai_assessment));
                    _statusView.setContentDescription(_statusView.getContext().getString(R.string.LabelSdaTypeLocked));
                    _statusView.setImageResource(R.drawable.ic_locked);
                    String closedDate = SdaData.getInstance().getDateValue(assessment, "BB17b");
                    String closedBy = SdaData.getInstance().getStringValue(assessment, "BB17b_ClosedByUser");
                    _infoView.setContentDescription(_infoView.getContext().getString(R.string.LabelLockedRaiAssessment));
                    _infoView.setImageResource(R.drawable.ic_locked);
                    _infoTextView.setText(String.format(_infoTextView.getContext().getString(R.string.LabelRaiAssessmentCardDetailsFormat), closedBy, closedDate));
                } else {
                    // Each bind builds a new manager with the completion flag set to true and
                    // loads the assessment's saved values, so the progress shown matches those
                    // values.
                    AssessmentManager assessmentManager = SdaData.createAssessmentManager(assessment.getClientId(), true);
                    assessmentManager.initialize(assessment.getVerifiedAttributeValues());

                    setProgress(assessmentManager.getProgress());
                    _statusView.setBackgroundColor(ContextCompat.getColor(_statusView.getContext(), R.color.open_rai_assessment));
                    _statusView.setContentDescription(_statusView.getContext().getString(R.string.LabelSdaTypeOpen));
                    _statusView.setImageResource(R.drawable.ic_open_rai_assessment);
                    // Open assessments have no closing details, so the info row is hidden.
                    _infoView.setVisibility(View.GONE);
                    _infoTextView.setVisibility(View.GONE);
                }
            }
        }
    }
}
