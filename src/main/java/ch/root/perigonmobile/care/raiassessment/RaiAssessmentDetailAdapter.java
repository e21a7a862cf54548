/*
 * Shows an assessment's form read-only in a RecyclerView, with one item per visible form
 * definition group. The group list is computed once, lazily, from the form definition minus the
 * groups a subclass excludes. Both getItemCount and onCreateViewHolder depend on that list.
 * Because the view type equals the position, each holder is built for one group with the
 * assessment's values already filled in, so binding has nothing to do. setAssessment must run
 * before the first holder is created, because creation reads the stored assessment.
 */
package ch.root.perigonmobile.care.raiassessment;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ch.root.perigonmobile.care.assessment.AttributeFormView;
import ch.root.perigonmobile.data.entity.Assessment;
import ch.root.perigonmobile.data.entity.FormDefinition;
import ch.root.perigonmobile.data.entity.FormDefinitionGroup;
import ch.root.perigonmobile.data.entity.VerifiedAttributeValue;
import ch.root.perigonmobile.widget.form.FormFactory;
import ch.root.perigonmobile.widget.form.OnCreateFormElementViewListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public abstract class RaiAssessmentDetailAdapter extends RecyclerView.Adapter<RaiAssessmentDetailAdapter.DetailViewHolder> {
    private final FormDefinition _formDefinition;
    private final AssessmentManager assessmentManager;
    private final FormFactory.OnHelpViewClickedListener _onHelpViewClickedListener;
    /**
     * Filled once by ensureGroups and never rebuilt, so later changes to the excluded groups are
     * not picked up.
     */
    private List<FormDefinitionGroup> _visibleGroups;
    private Assessment _assessment;

    protected RaiAssessmentDetailAdapter(FormDefinition formDefinition,
                                         AssessmentManager assessmentManager,
                                         FormFactory.OnHelpViewClickedListener onHelpViewClickedListener) {
        _formDefinition                  = formDefinition;
        this.assessmentManager           = assessmentManager;
        _onHelpViewClickedListener       = onHelpViewClickedListener;
    }

    AssessmentManager getAssessmentManager() { return this.assessmentManager; }

    protected void setAssessment(Assessment assessment) {
        _assessment = assessment;
        // The manager is seeded here, so lookups by token through
        // getVerifiedAttributeValueForToken only see values after this call.
        assessmentManager.initialize(assessment.getVerifiedAttributeValues());
    }

    @Override
    public int getItemCount() {
        ensureGroups();
        return _visibleGroups.size();
    }

    private void ensureGroups() {
        if (_visibleGroups == null) {
            _visibleGroups = new ArrayList<>();
            _visibleGroups.addAll(RaiAssessmentData.getVisibleGroups(_formDefinition, getExcludedFormDefGroups()));
        }
    }

    private int getInformalHelperCount(String informalHelperCountToken) {
        VerifiedAttributeValue informalHelperCountVerifiedAttributeValue = getVerifiedAttributeValueForToken(informalHelperCountToken);
        // Falls back to 0 when the count attribute has no value or no numeric value. intValue
        // drops any fraction, so 2.7 gives 2.
        return informalHelperCountVerifiedAttributeValue == null || informalHelperCountVerifiedAttributeValue.getValue() == null ? 0 : informalHelperCountVerifiedAttributeValue.getValue().intValue();
    }

    /**
     * Shows the view only if the helper count exceeds the key of an entry whose token set contains
     * the token. Example: with map {1:{A}, 2:{B}} and count 2, A is visible (2 > 1) and B is gone
     * (2 > 2 is false). If several entries contain the token, the one iterated last decides. If
     * none does, visibility is left as it was.
     */
    protected void setVisibilityOfInformalHelperControls(String informalHelperCountToken, View view, String informalHelperToken, Map<Integer, Set<String>> informalHelperTokensMap) {
        int informalHelperCount = getInformalHelperCount(informalHelperCountToken);
        for (Map.Entry<Integer, Set<String>> informalHelperTokensForCount : informalHelperTokensMap.entrySet()) {
            int count = informalHelperTokensForCount.getKey();
            if (informalHelperTokensForCount.getValue().contains(informalHelperToken)) {
                view.setVisibility(informalHelperCount > count ? View.VISIBLE : View.GONE);
            }
        }
    }

    protected VerifiedAttributeValue getVerifiedAttributeValueForToken(String token) {
        return assessmentManager.getVerifiedAttributeValueForToken(token);
    }

    protected abstract OnCreateFormElementViewListener getOnCreateFormElementViewListener();

    @Override
    public DetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ensureGroups();
        List<FormDefinitionGroup> groupsExceptOfCreated = new ArrayList<>(_visibleGroups);
        // remove(int) drops by index, so the array passed on lists every visible group except the
        // one at position viewType.
        groupsExceptOfCreated.remove(viewType);

        AttributeFormView attributeFormView = FormFactory.createAttributeView(
                parent.getContext(),
                _formDefinition,
                _assessment.getVerifiedAttributeValues(),
                null,
                getOnCreateFormElementViewListener(),
                true,
                _onHelpViewClickedListener,
                false,
                false,
                groupsExceptOfCreated.toArray(new FormDefinitionGroup[0]));
        return new DetailViewHolder(attributeFormView.getView());
    }

    @Override
    public void onBindViewHolder(DetailViewHolder holder, int position) {}

    /**
     * Since type equals position, RecyclerView never reuses a holder for another position, so a
     * view built for one group stays with it.
     */
    @Override
    public int getItemViewType(int position) {
        // We have one view type for each group.
        return position;
    }

    protected abstract Set<UUID> getExcludedFormDefGroups();

    static class DetailViewHolder extends RecyclerView.ViewHolder {
        DetailViewHolder(View itemView) {
            super(itemView);
        }
    }
}
