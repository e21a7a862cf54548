/*
 * Lets the user edit an assessment in a RecyclerView with one item per visible form definition
 * group, and each item is an AttributeForm built for that group alone. All values live in the
 * shared AssessmentManager. The value-changed listener writes each edit there, asks the subclass
 * to update conditional visibility and refresh the edited group, and triggers a full rebind when
 * the edited attribute has dependents in other groups. Binding reapplies the manager's current
 * values, so a rebind shows edits made elsewhere. syncValues, validate and getWarnings read or
 * write the same manager, while subclasses supply excluded groups, visibility rules and the form
 * accessor.
 */
package ch.root.perigonmobile.care.raiassessment;

import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import ch.root.perigonmobile.activity.RActivity;
import ch.root.perigonmobile.care.raimetadata.CustomerRaiInformationData;
import ch.root.perigonmobile.care.raimetadata.InterRaiAssessmentSyncTokenMapping;
import ch.root.perigonmobile.care.raimetadata.InterRaiAssessmentSyncValues;
import ch.root.perigonmobile.care.raimetadata.RaiInformation;
import ch.root.perigonmobile.data.entity.Assessment;
import ch.root.perigonmobile.data.entity.Attribute;
import ch.root.perigonmobile.data.entity.FormDefinition;
import ch.root.perigonmobile.data.entity.FormDefinitionElement;
import ch.root.perigonmobile.data.entity.FormDefinitionGroup;
import ch.root.perigonmobile.data.entity.VerifiedAttributeValue;
import ch.root.perigonmobile.systemdata.FormDefinitionData;
import ch.root.perigonmobile.tools.DateHelper;
import ch.root.perigonmobile.tools.StringT;
import ch.root.perigonmobile.tools.log.LogT;
import ch.root.perigonmobile.widget.AttributeForm;
import ch.root.perigonmobile.widget.form.EditBase;
import ch.root.perigonmobile.widget.form.FormFactory;
import ch.root.perigonmobile.widget.form.OnCreateFormElementViewListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public abstract class RaiAssessmentEditAdapter extends RecyclerView.Adapter<RaiAssessmentEditAdapter.EditViewHolder> {
    private static final String TAG = "RaiAssessmentEditAdapter";

    /**
     * Per-token display mode that subclasses read. putElementVisibility in this class only ever
     * writes VISIBLE or HIDDEN.
     */
    public enum ViewMode { VISIBLE, HIDDEN, READ_ONLY, ENABLED }
    protected final AssessmentManager assessmentManager;
    /**
     * Keyed by attribute token. A later put for the same token overwrites the earlier mode.
     */
    protected final HashMap<String, ViewMode> attributeTokenToViewMode = new HashMap<>();
    private final FormFactory.OnHelpViewClickedListener _onHelpViewClickedListener;
    private final FormDefinition _formDefinition;
    private final FragmentManager _fragmentManager;
    /**
     * Runs on every edit in any form. The manager is updated first, so the subclass callbacks and
     * the dependency check below already see the new value.
     */
    protected final EditBase.OnValueChangedListener _onValueChangedListener = new EditBase.OnValueChangedListener() {
        @Override
        public void onValueChanged(EditBase view, Object value) {
            Pair<UUID, VerifiedAttributeValue> attributeIdAndVerifiedAttributeValue = createVerifiedAttributeValue(view);
            boolean isValueChanged = false;
            if (attributeIdAndVerifiedAttributeValue != null) {
                // A null value means the edit did not yield exactly one value, so the attribute's
                // stored value is removed. Both manager calls report whether anything changed, and
                // that result gates the cross-group refresh below.
                isValueChanged = attributeIdAndVerifiedAttributeValue.second == null
                        ? RaiAssessmentEditAdapter.this.assessmentManager.removeValue(attributeIdAndVerifiedAttributeValue.first)
                        : RaiAssessmentEditAdapter.this.assessmentManager.addOrUpdateValue(attributeIdAndVerifiedAttributeValue.second);
            }
            if (view.getTag() instanceof Attribute) {
                Attribute tagInElementView = (Attribute) view.getTag();
                if (tagInElementView != null) {
                    RaiAssessmentEditAdapter.this.showHideConditionallyVisibleElements(tagInElementView);
                    // Walks up from the edit view's parent to the nearest view tagged with an
                    // AttributeForm, which is the item root tagged by EditViewHolder. Only the
                    // edited group is refreshed here.
                    RaiAssessmentEditAdapter.this.refreshViews(RaiAssessmentEditAdapter.getGroup((View) view.getParent()));
                    if (isValueChanged) {
                        notifyItemChangedForDependentGroupIdsIfNecessary(tagInElementView.getAttributeId());
                        RActivity.restoreActiveTime();
                    }
                }
            }
        }

        // Rebuilds all items only when some dependent attribute sits in a group other than the
        // edited one, because refreshViews already covered the edited group. Example: an attribute
        // in G1 with dependents in G1 and G2 gives {G2} and a full refresh, while dependents only
        // in G1 give none. Dependents whose group is unknown are skipped.
        private void notifyItemChangedForDependentGroupIdsIfNecessary(UUID attributeId) {
            if (RaiAssessmentEditAdapter.this.assessmentManager != null) {
                Set<UUID> dependentAttributeIds = RaiAssessmentEditAdapter.this.assessmentManager.getDependentAttributeIds(attributeId);
                if (dependentAttributeIds != null && !dependentAttributeIds.isEmpty()) {
                    UUID groupId = RaiAssessmentEditAdapter.this.assessmentManager.getGroupIdForAttributeId(attributeId);
                    if (groupId != null) {
                        Set<UUID> dependentGroupIds = new HashSet<>();
                        for (UUID dependentAttributeId : dependentAttributeIds) {
                            UUID dependentGroupId = RaiAssessmentEditAdapter.this.assessmentManager.getGroupIdForAttributeId(dependentAttributeId);
                            if (dependentGroupId != null && !dependentGroupId.equals(groupId)) {
                                dependentGroupIds.add(dependentGroupId);
                            }
                        }
                        if (!dependentGroupIds.isEmpty()) {
                            // Posting defers the full refresh to a later turn of the message loop
                            // instead of running it inside the current change callback.
                            RaiAssessmentEditAdapter.this._recyclerView.post(() -> RaiAssessmentEditAdapter.this.notifyDataSetChanged());
                        }
                    }
                }
            }
        }

        // Returns null when the view is not tagged with an Attribute, and the listener then leaves
        // the manager untouched.
        private Pair<UUID, VerifiedAttributeValue> createVerifiedAttributeValue(EditBase view) {
            if (view.getTag() instanceof Attribute) {
                Attribute attribute = (Attribute) view.getTag();
                List<VerifiedAttributeValue> verifiedValues = AttributeForm.createVerifiedAttributeValues(attribute, view, 0);
                // Exactly one value is paired with the attribute id; otherwise the id is paired with null,
                // which leads to the removal of the value.
                if (verifiedValues != null && verifiedValues.size() == 1) {
                    VerifiedAttributeValue verifiedAttributeValue = verifiedValues.get(0);
                    return Pair.create(attribute.getAttributeId(), verifiedAttributeValue);
                } else {
                    return Pair.create(attribute.getAttributeId(), null);
                }
            }
            return null;
        }
    };
    /**
     * Set when the adapter is attached, and used to post the deferred refresh.
     */
    private RecyclerView _recyclerView;
    private List<FormDefinitionGroup> _visibleGroups;


    protected RaiAssessmentEditAdapter(FormDefinition formDefinition,
                                       FragmentManager fragmentManager,
                                       String attributeTokenOfViewToFocus,
                                       AssessmentManager assessmentManager,
                                       List<UUID> requiredAttributeIds,
                                       FormFactory.OnHelpViewClickedListener onHelpViewClickedListener) {
        _formDefinition                  = formDefinition;
        _fragmentManager                 = fragmentManager;
        this.assessmentManager           = assessmentManager;
        // Required attribute ids are registered on the shared manager at construction, so they are
        // in place before any view is created.
        this.assessmentManager.addRequiredAttributes(requiredAttributeIds);
        _attributeTokenOfViewToFocus     = attributeTokenOfViewToFocus;
        _onHelpViewClickedListener       = onHelpViewClickedListener;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        _recyclerView = recyclerView;
    }

    /**
     * Shows the attribute's error if it has one, otherwise its warning. Focus goes only to the
     * first edit view whose catalog code matches the token, because the token is cleared right
     * after.
     */
    protected void setErrorOrWarningIfNecessary(UUID attributeId, String catalogCode, EditBase editView) {
        if (editView == null) {
            return;
        }
        String error = assessmentManager.getAttributeError(attributeId);
        editView.setError(error == null ? assessmentManager.getAttributeWarning(attributeId) : error);
        // If the view should be focused and is found, then take the precedence and put the focus
        // to it and reset the attributeTokenOfViewToFocus.
        if (!StringT.isNullOrEmpty(_attributeTokenOfViewToFocus) && _attributeTokenOfViewToFocus.equals(catalogCode)) {
            editView.requestFocus();
            _attributeTokenOfViewToFocus = null;
        }
    }

    /**
     * Each new value gets a fresh random id, and the remaining fields are passed as null or 0.
     */
    private static VerifiedAttributeValue createVerifiedAttributeValue(UUID attributeValueId, Date creationDate) {
        return new VerifiedAttributeValue(UUID.randomUUID(), attributeValueId, null, null, creationDate, 0);
    }

    /**
     * When a value exists it is changed in place and returned, so the caller's object is modified
     * and creationDate is ignored. Otherwise a new value is made with that date.
     */
    protected VerifiedAttributeValue createOrUpdateValue(
                VerifiedAttributeValue verifiedAttributeValueForAttribute,
                Date creationDate, UUID attributeValueId) {
        if (verifiedAttributeValueForAttribute == null) {
            verifiedAttributeValueForAttribute = createVerifiedAttributeValue(attributeValueId, creationDate);
        } else {
            verifiedAttributeValueForAttribute.setAttributeValueId(attributeValueId);
        }
        return verifiedAttributeValueForAttribute;
    }

    /**
     * The recursion stops at the first ancestor tagged with an AttributeForm, or returns null once
     * a view has no parent.
     */
    private static AttributeForm getGroup(View view) {
        if (view == null) {
            return null;
        }
        if (view.getTag() instanceof AttributeForm) {
            return (AttributeForm) view.getTag();
        }
        return getGroup((View) view.getParent());
    }

    protected abstract void showHideConditionallyVisibleElements(Attribute attribute);
    protected abstract void refreshViews(AttributeForm group);
    protected abstract Set<UUID> getExcludedFormDefGroups();
    protected abstract OnCreateFormElementViewListener getOnCreateFormElementViewListener();
    protected abstract FormDefinitionAccessor getFormDefinitionAccessor();
    public abstract List<VerifiedAttributeValue> getSavableValues();

    /**
     * The element is VISIBLE only when the condition attribute holds a value whose attribute value
     * id equals the given one. No value, or any other choice, makes it HIDDEN.
     */
    protected void putElementVisibility(String conditionAttributeToken, String attributeToken, UUID attributeValueId) {
        VerifiedAttributeValue conditionValue = getVerifiedAttributeValueForToken(conditionAttributeToken);
        attributeTokenToViewMode.put(attributeToken,
                conditionValue != null && conditionValue.getAttributeValueId().equals(attributeValueId)
                        ? ViewMode.VISIBLE
                        : ViewMode.HIDDEN);
    }

    /**
     Removes the value of the informal helper field with the given token if that value is still one
     of the initial values and the informal helper count is greater than the count of an entry of
     the map whose tokens contain the given token.
     */
    protected void resetFieldsOfInformalHelperIfNecessary(String informalHelperCountToken,
                                                          String informalHelperToken,
                                                          Map<Integer, Set<String>> informalHelperTokensMap,
                                                          Set<UUID> initialAttributeValueIds) {
        // Example: count value 3 with map {2:{T}, 4:{T}}, and T's stored value id in the initial
        // set. The entry for 2 removes T's value because 3 > 2, while the entry for 4 alone would
        // not because 3 > 4 is false.
        for (Map.Entry<Integer, Set<String>> informalHelperTokensForCount : informalHelperTokensMap.entrySet()) {
            int count = informalHelperTokensForCount.getKey();
            Set<String> tokens = informalHelperTokensForCount.getValue();
            // Get the saved value from the assessmentManager.
            VerifiedAttributeValue informalHelperVerifiedAttributeValue = assessmentManager.getVerifiedAttributeValueForToken(informalHelperToken);
            if (informalHelperVerifiedAttributeValue != null
                    && tokens.contains(informalHelperToken)
                    && initialAttributeValueIds.contains(informalHelperVerifiedAttributeValue.getAttributeValueId())
                    && getInformalHelperCount(informalHelperCountToken) > count) {
                Attribute informalHelperAttribute = getFormDefinitionAccessor().getAttribute(informalHelperToken);
                if (informalHelperAttribute == null) {
                    // A missing attribute is only logged, and the value stays in the manager.
                    LogT.e(TAG, "For the informal helper, the initial values should be removed. Unfortunately the attribute with token '" + informalHelperToken + "' does not exist for this purpose.");
                } else {
                    assessmentManager.removeValue(informalHelperAttribute.getAttributeId());
                }
            }
        }
    }

    /**
     * Token of the view to focus once. It is consumed by setErrorOrWarningIfNecessary.
     */
    private String _attributeTokenOfViewToFocus;

    AssessmentManager getAssessmentManager() { return this.assessmentManager; }

    /**
     * Builds one "name: message" line per warning whose attribute has an element in the form
     * definition. Returns null when there are no warnings, no form definition, or no warning that
     * maps to an element, so callers test for null rather than an empty string.
     */
    String getWarnings() {
        if (!assessmentManager.getAttributeWarnings().isEmpty()) {
            StringBuilder warningMessageBuilder = new StringBuilder();
            if (_formDefinition != null) {
                for (Map.Entry<UUID, String> uuidToErrorEntry : assessmentManager.getAttributeWarnings().entrySet()) {
                    if (uuidToErrorEntry.getValue() != null) {
                        // Elements are looked up by the string form of the attribute id.
                        FormDefinitionElement formDefinitionElement = _formDefinition.getElement(uuidToErrorEntry.getKey().toString());
                        if (formDefinitionElement != null) {
                            warningMessageBuilder
                                    .append(formDefinitionElement.getName())
                                    .append(": ")
                                    .append(uuidToErrorEntry.getValue())
                                    .append(System.lineSeparator());
                        }
                    }
                }
                if (warningMessageBuilder.length() > 0) {
                    return warningMessageBuilder.toString();
                }
            }
        }
        return null;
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

    @Override
    public void onBindViewHolder(EditViewHolder holder, int position) {
        if (holder.itemView.getTag() instanceof AttributeForm) {
            AttributeForm attributeForm = (AttributeForm) holder.itemView.getTag();
            // A new list of the manager's values is applied before the subclass refreshes the
            // group. This is what lets a posted notifyDataSetChanged show edits made in other
            // groups.
            attributeForm.applyValues(new ArrayList<>(assessmentManager.getValues()), null);
            refreshViews(attributeForm);
        }
    }

    public List<VerifiedAttributeValue> getValues() {
        return assessmentManager.getValues();
    }

    public void setValues(List<VerifiedAttributeValue> values) {
        assessmentManager.initialize(values);
    }

    /**
     * Adds the values mapped from the client's corresponding assessment of another catalog to the
     * assessment manager.
     */
    void syncValues(Assessment assessmentToSync) {
        // Each value mapped from the client's assessment in another catalog is added to the
        // manager or overwrites the existing one, one at a time.
        List<VerifiedAttributeValue> syncValues = getSyncValues(assessmentToSync);
        for (VerifiedAttributeValue verifiedAttributeValue : syncValues) {
            assessmentManager.addOrUpdateValue(verifiedAttributeValue);
        }
    }

    /**
     * Returns false as soon as a value belongs to an attribute with the target token. It returns
     * true for an empty list, and also whenever the target token has no attribute in this form,
     * since no comparison can then succeed.
     */
    private boolean existsNoValueForToken(List<VerifiedAttributeValue> verifiedAttributeValues, String targetToken) {
        Attribute formDefAttribute = getFormDefinitionAccessor().getAttribute(targetToken);
        for (VerifiedAttributeValue verifiedAttributeValue : verifiedAttributeValues) {
            Attribute formDefLinkedAttribute = FormDefinitionData.getInstance().getAttributeOfAttributeValue(verifiedAttributeValue.getAttributeValueId());
            if (formDefLinkedAttribute != null && formDefAttribute != null) {
                if (formDefLinkedAttribute.getToken().equals(formDefAttribute.getToken())) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * The client's RAI information gives the sync values of the corresponding assessment. Their
     * catalog selects the source form and the token mappings from it to this assessment's catalog.
     * A mapping is used only if the assessment to sync has no value yet for its target token, and
     * that check reads the assessment's own values, not the manager's. Any missing link yields an
     * empty list.
     */
    private List<VerifiedAttributeValue> getSyncValues(Assessment assessmentToSync) {
        // One timestamp is shared by all values created in this pass.
        Date creationDate = DateHelper.getNow();
        List<VerifiedAttributeValue> verifiedAttributeValuesToSync = new ArrayList<>();
        RaiInformation raiInformation = CustomerRaiInformationData.getInstance().getRaiInformation(assessmentToSync.getClientId());
        if (raiInformation != null) {
            InterRaiAssessmentSyncValues syncValues = raiInformation.getCorrespondingSyncValues(assessmentToSync.getCatalog());
            if (syncValues != null) {
                FormDefinitionAccessor sourceFormDefinitionAccessor = FormDefinitionAccessor.getFormDefinitionAccessor(syncValues.getAssessmentCatalog());
                Set<InterRaiAssessmentSyncTokenMapping> interRaiAssessmentSyncTokenMappings =
                        FormDefinitionData.getInstance().getInterRaiTokenMappingsForSync(syncValues.getAssessmentCatalog(), assessmentToSync.getCatalog());
                for (InterRaiAssessmentSyncTokenMapping interRaiAssessmentSyncTokenMapping : interRaiAssessmentSyncTokenMappings) {
                    if (existsNoValueForToken(assessmentToSync.getVerifiedAttributeValues(), interRaiAssessmentSyncTokenMapping.getTargetToken())) {
                        Attribute sourceFormDefAttribute = sourceFormDefinitionAccessor.getAttribute(interRaiAssessmentSyncTokenMapping.getSourceToken());
                        for (VerifiedAttributeValue vaSyncValue : syncValues.getSyncValues()) {
                            Attribute vaSyncValueFormDefAttribute = FormDefinitionData.getInstance().getAttributeOfAttributeValue(vaSyncValue.getAttributeValueId());
                            if (sourceFormDefAttribute != null && vaSyncValueFormDefAttribute != null) {
                                if (vaSyncValueFormDefAttribute.getToken().equals(sourceFormDefAttribute.getToken())) {
                                    verifiedAttributeValuesToSync.add(RaiAssessmentData.createVerifiedAttributeValue(
                                            vaSyncValue.getAttributeValueId(),
                                            vaSyncValue.getTextValue(),
                                            vaSyncValue.getValue(),
                                            creationDate));
                                    // Only the first sync value whose attribute has the source
                                    // token is copied for each mapping.
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
        return verifiedAttributeValuesToSync;
    }

    protected VerifiedAttributeValue getVerifiedAttributeValueForToken(String token) {
        return assessmentManager.getVerifiedAttributeValueForToken(token);
    }

    protected int getInformalHelperCount(String informalHelperCountToken) {
        VerifiedAttributeValue informalHelperCountVerifiedAttributeValue = getVerifiedAttributeValueForToken(informalHelperCountToken);
        return informalHelperCountVerifiedAttributeValue == null || informalHelperCountVerifiedAttributeValue.getValue() == null ? 0 : informalHelperCountVerifiedAttributeValue.getValue().intValue();
    }

    @Override
    public EditViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ensureGroups();
        List<FormDefinitionGroup> groupsExceptOfCreated = new ArrayList<>(_visibleGroups);
        // remove(int) drops by index, so the array lists every visible group except the one this
        // holder shows.
        groupsExceptOfCreated.remove(viewType);

        AttributeForm attributeForm = FormFactory.createAttributeForm(
                parent.getContext(),
                _formDefinition,
                _fragmentManager,
                null,
                null,
                true,
                getOnCreateFormElementViewListener(),
                _onHelpViewClickedListener,
                false,
                false,
                groupsExceptOfCreated.toArray(new FormDefinitionGroup[0]));
        return new EditViewHolder(attributeForm.getView(), attributeForm);
    }

    /**
     * Checks only attributes in visible groups, so errors in excluded groups never fail
     * validation, and it stops at the first attribute with an error. Element names are parsed as
     * UUIDs, so a name that is not one makes UUID.fromString throw IllegalArgumentException.
     */
    public boolean validate() {
        ensureGroups();
        for (FormDefinitionGroup formDefinitionGroup : _visibleGroups) {
            for (FormDefinitionElement formDefinitionElement : formDefinitionGroup.getAttributeElements()) {
                Attribute attribute = FormDefinitionData.getInstance().getAttribute(UUID.fromString(formDefinitionElement.getElementName()));
                if (attribute != null && assessmentManager.getAttributeError(attribute.getAttributeId()) != null) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Since type equals position, RecyclerView never reuses a holder for another position, so a
     * form built for one group stays with that group.
     */
    @Override
    public int getItemViewType(int position) {
        // We have one view type for each group.
        return position;
    }

    static class EditViewHolder extends RecyclerView.ViewHolder {
        EditViewHolder(View itemView, AttributeForm attributeForm) {
            super(itemView);
            // Tagging the item root with its form lets onBindViewHolder and getGroup find the form
            // from any view inside the item.
            itemView.setTag(attributeForm);
        }
    }
}
