/*
 * Lists HC assessments, using HcData as the data source and its own view holder for each card.
 * bind fills a reason line from A8 and A9 and a creator line from S1 and S1_Date. For a locked
 * assessment it then shows lock details from S2 and S2_ClosedByUser. For an open one it builds an
 * assessment manager to compute progress and shows an alert text based on the assessment date.
 */
package ch.root.perigonmobile.care.hc;

import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.care.raiassessment.AssessmentManager;
import ch.root.perigonmobile.care.raiassessment.RaiAssessmentData;
import ch.root.perigonmobile.care.raiassessment.RaiAssessmentListAdapter;
import ch.root.perigonmobile.data.entity.Assessment;

import java.util.List;

public class HcListAdapter extends RaiAssessmentListAdapter {
    HcListAdapter(List<Assessment> assessments) {
        super(assessments);
    }

    /**
     * The superclass calls this to create the HC-specific holder below.
     */
    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(View itemView) {
        return new ItemViewHolder(itemView);
    }

    @Override
    protected RaiAssessmentData getRaiAssessmentData() {
        // Every lookup here goes to the HcData singleton.
        return HcData.getInstance();
    }

    static class ItemViewHolder extends RaiAssessmentItemViewHolder {

        ItemViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * locked chooses between the two status layouts; a null assessment resets the card instead
         * of filling it.
         */
        @Override
        protected void bind(Assessment assessment, boolean locked) {
            if (assessment == null) {
                resetView();
            } else {
                _statusView.setVisibility(View.VISIBLE);
                _infoView.setVisibility(View.VISIBLE);

                _infoTextView.setVisibility(View.VISIBLE);

                // The A8 display text has its prefix stripped. The A9 date fills the reason line
                // and, for open assessments, the alert text.
                String reasonDisplayText = HcData.getInstance().getEnumDisplayTextWithoutPrefix(assessment, "A8");
                String assessmentDateText = HcData.getInstance().getDateValue(assessment, "A9");

                // The format string receives the date first and the reason second.
                _assessmentReasonView.setText(String.format(_assessmentReasonView.getContext().getString(R.string.LabelRaiAssessmentReason),
                        assessmentDateText,
                        reasonDisplayText));

                _assessmentReasonView.setVisibility(View.VISIBLE);

                String creatorName = HcData.getInstance().getStringValue(assessment, "S1");
                String creationDate = HcData.getInstance().getDateValue(assessment, "S1_Date");

                _creatorView.setContentDescription(_creatorView.getContext().getString(R.string.LabelRaiAssessmentCreator));
                _creatorView.setImageResource(R.drawable.ic_creator_rai_assessment);
                _creatorView.setVisibility(View.VISIBLE);
                // The creator line uses the same card-details format as the lock line, with name
                // first and date second.
                _creatorTextView.setText(String.format(_creatorTextView.getContext().getString(R.string.LabelRaiAssessmentCardDetailsFormat), creatorName, creationDate));
                _creatorTextView.setVisibility(View.VISIBLE);

                if (locked) {
                    // Locked cards show no progress, and the status and info icons switch to the
                    // lock variants.
                    hideProgress();

                    _statusView.setBackgroundColor(ContextCompat.getColor(_statusView.getContext(), R.color.locked_rai_assessment));
                    _statusView.setContentDescription(_statusView.getContext().getString(R.string.LabelInterRaiHcTypeLocked));
                    _statusView.setImageResource(R.drawable.ic_locked);

                    String lockDate = HcData.getInstance().getDateValue(assessment, "S2");
                    String lockByUser = HcData.getInstance().getStringValue(assessment, "S2_ClosedByUser");

                    _infoView.setContentDescription(_infoView.getContext().getString(R.string.LabelLockedRaiAssessment));
                    _infoView.setImageResource(R.drawable.ic_locked);
                    _infoTextView.setText(String.format(_infoTextView.getContext().getString(R.string.LabelRaiAssessmentCardDetailsFormat), lockByUser, lockDate));
                } else {
                    // A new manager is built and initialized from the assessment's verified values
                    // on every bind. initialize must run before getProgress reads it. The second
                    // argument is true here, while the detail adapter passes false.
                    AssessmentManager manager = HcData.createAssessmentManager(assessment.getClientId(), true);
                    manager.initialize(assessment.getVerifiedAttributeValues());

                    setProgress(manager.getProgress());

                    _statusView.setBackgroundColor(ContextCompat.getColor(_statusView.getContext(), R.color.open_rai_assessment));
                    _statusView.setContentDescription(_statusView.getContext().getString(R.string.LabelInterRaiHcTypeOpen));
                    _statusView.setImageResource(R.drawable.ic_open_rai_assessment);

                    _infoView.setContentDescription(_infoView.getContext().getString(R.string.LabelRaiAssessmentAlert));
                    _infoView.setImageResource(R.drawable.ic_alert_rai_assessment);
                    // The alert text is derived from the A9 assessment date string read above.
                    _infoTextView.setText(RaiAssessmentData.createAlertText(assessmentDateText, _infoTextView.getContext()));
                    _infoTextView.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
