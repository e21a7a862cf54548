/*
 * Binds CMH assessments into list items for the shared RAI assessment list, which supplies the
 * adapter, the view holder base and the view fields. The adapter gives the base class its own view
 * holder and CmhData as the data source. Each bind reads attribute values from the assessment by
 * token through CmhData and fills the reason, creator, status and info views. A locked assessment
 * shows who closed it and when, while any other assessment shows its progress and an alert text.
 */
package ch.root.perigonmobile.care.cmh;

import android.view.View;

import androidx.core.content.ContextCompat;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.care.raiassessment.AssessmentManager;
import ch.root.perigonmobile.care.raiassessment.RaiAssessmentData;
import ch.root.perigonmobile.care.raiassessment.RaiAssessmentListAdapter;
import ch.root.perigonmobile.data.entity.Assessment;

import java.util.List;

public class CmhListAdapter extends RaiAssessmentListAdapter {

    CmhListAdapter(List<Assessment> assessments) {
        super(assessments);
    }

    @Override
    protected ItemViewHolder createItemViewHolder(View itemView) {
        // Supplies the CMH holder, whose bind override below fills each item.
        return new ItemViewHolder(itemView);
    }

    @Override
    protected CmhData getRaiAssessmentData() {
        return CmhData.getInstance();
    }

    protected static class ItemViewHolder extends RaiAssessmentItemViewHolder {

        ItemViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void bind(Assessment assessment, boolean isLocked) {
            // A null assessment leaves the item to resetView, and nothing below runs.
            if (assessment == null) {
                resetView();
            } else {
                _statusView.setVisibility(View.VISIBLE);
                _infoView.setVisibility(View.VISIBLE);
                _infoTextView.setVisibility(View.VISIBLE);

                String assessmentType = CmhData.getInstance().getEnumDisplayTextWithoutPrefix(assessment, "A8");
                String assessmentDate = CmhData.getInstance().getDateValue(assessment, "A9");
                // The reason format takes the date first and the type second, so the A9 date and
                // the A8 display text must stay in this order.
                final String assessmentReason = String.format(
                        _assessmentReasonView.getContext().getString(R.string.LabelRaiAssessmentReason),
                        assessmentDate, assessmentType);
                _assessmentReasonView.setText(assessmentReason);
                _assessmentReasonView.setVisibility(View.VISIBLE);

                String creator = CmhData.getInstance().getStringValue(assessment, "U1");
                String creationDate = CmhData.getInstance().getDateValue(assessment, "U1_Date");
                _creatorView.setContentDescription(_creatorView.getContext().getString(R.string.LabelRaiAssessmentCreator));
                _creatorView.setImageResource(R.drawable.ic_creator_rai_assessment);
                _creatorView.setVisibility(View.VISIBLE);
                // The same details format is used for the locked info text below, and there too
                // the user comes first and the date second.
                String creatorDetails = String.format(_creatorTextView.getContext().getString(R.string.LabelRaiAssessmentCardDetailsFormat), creator, creationDate);
                _creatorTextView.setText(creatorDetails);
                _creatorTextView.setVisibility(View.VISIBLE);

                // Locked items get no progress bar; their info line shows the user from
                // U2_ClosedByUser and the date from U2 instead of an alert.
                if (isLocked) {
                    hideProgress();

                    _statusView.setBackgroundColor(ContextCompat.getColor(_statusView.getContext(), R.color.locked_rai_assessment));
                    _statusView.setContentDescription(_statusView.getContext().getString(R.string.LabelCmhTypeLocked));
                    _statusView.setImageResource(R.drawable.ic_locked);

                    String dateValue = CmhData.getInstance().getDateValue(assessment, "U2");
                    String userValue = CmhData.getInstance().getStringValue(assessment, "U2_ClosedByUser");

                    _infoView.setContentDescription(_infoView.getContext().getString(R.string.LabelLockedRaiAssessment));
                    _infoView.setImageResource(R.drawable.ic_locked);

                    String details = String.format(_infoTextView.getContext().getString(R.string.LabelRaiAssessmentCardDetailsFormat), userValue, dateValue);
                    _infoTextView.setText(details);
                } else {
                    // A new AssessmentManager is built and initialized from the verified values on
                    // each bind of an open item. The progress shown is therefore computed from the
                    // values stored on the assessment at bind time.
                    AssessmentManager assessmentManager =
                            CmhData.createAssessmentManager(assessment.getClientId(), true);
                    assessmentManager.initialize(assessment.getVerifiedAttributeValues());
                    setProgress(assessmentManager.getProgress());

                    _statusView.setBackgroundColor(ContextCompat.getColor(_statusView.getContext(), R.color.open_rai_assessment));
                    _statusView.setContentDescription(_statusView.getContext().getString(R.string.LabelCmhTypeOpen));
                    _statusView.setImageResource(R.drawable.ic_open_rai_assessment);

                    _infoView.setContentDescription(_infoView.getContext().getString(R.string.LabelRaiAssessmentAlert));
                    _infoView.setImageResource(R.drawable.ic_alert_rai_assessment);
                    // The alert text is derived from the A9 date read above, not from the U1_Date
                    // creation date.
                    _infoTextView.setText(RaiAssessmentData.createAlertText(assessmentDate, _infoTextView.getContext()));
                    _infoTextView.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
