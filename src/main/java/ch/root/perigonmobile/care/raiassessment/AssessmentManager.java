/*
 * Holds the attribute values of one assessment keyed by attribute id, validates them and reports a
 * status for each form group. The constructor maps the attribute elements of every group to that
 * group and picks the attribute ids that count toward completeness. initialize then loads the
 * values and validates them. Each add, update or removal revalidates the attribute and its
 * dependents, stores errors and warnings, and drops the cached completion of the affected groups.
 * If a listener is set, it is then sent the recomputed status of those groups. Progress, group
 * status and canComplete read these shared maps, so they reflect the last validation run.
 */
package ch.root.perigonmobile.care.raiassessment;

import ch.root.perigonmobile.data.entity.Attribute;
import ch.root.perigonmobile.data.entity.FormDefinitionElement;
import ch.root.perigonmobile.data.entity.FormDefinitionGroup;
import ch.root.perigonmobile.data.entity.VerifiedAttributeValue;
import ch.root.perigonmobile.data.enumeration.NavigationViewItemValidationStatus;
import ch.root.perigonmobile.systemdata.FormDefinitionData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

public class AssessmentManager {
    private static final int HUNDRED_PERCENT = 100;

    /**
     * Latest validator error per attribute. A null value means the attribute passed, and a missing
     * key means it has not been validated since the last initialize.
     */
    private final HashMap<UUID, String> _attributeIdToErrorMap = new HashMap<>();
    /**
     * Reverse of _groupIdToAttributeIdsMap, filled once at construction. If an attribute appears
     * in several groups, the last group put wins.
     */
    private final HashMap<UUID, UUID> _attributeIdToGroupIdMap = new HashMap<>();
    private final HashMap<UUID, VerifiedAttributeValue> _attributeIdToValueMap = new HashMap<>();
    /**
     * Attribute ids that initialize gives a placeholder value when the loaded values lack them.
     * The set only grows, through addRequiredAttributes.
     */
    private final HashSet<UUID> _requiredAttributeIds = new HashSet<>();
    private final HashMap<UUID, String> _attributeIdToWarningMap = new HashMap<>();
    private final HashMap<UUID, Set<UUID>> _groupIdToAttributeIdsMap = new HashMap<>();
    /**
     * Completion cache per group. isGroupComplete fills it lazily, notifyStatusChanged clears or
     * refills the touched groups, and initialize clears all of it.
     */
    private final HashMap<UUID, Boolean> _groupIdToIsCompleteStatusMap = new HashMap<>();
    /**
     * Attributes that getProgress uses as its denominator, and that initialize validates when
     * validating for completion.
     */
    private final Set<UUID> _formDefinitionAttributeIdsToCheckForComplete = new HashSet<>();

    private final RaiAssessmentValidator _validator;
    private final RaiAssessmentCompletionChecker _completionChecker;
    private final RaiAssessmentDependencyManager _dependencyManager;
    private final Collection<FormDefinitionGroup> _formDefinitionGroups;
    private final FormDefinitionAccessor _formDefinitionAccessor;
    /**
     * Tokens of read-only fields that still count toward completion.
     */
    private final Set<String> _tokensOfReadOnlyFieldsToCheckForComplete;
    /**
     * Tokens of enabled fields that must not count toward completion.
     */
    private final Set<String> _excludedTokensForValidation;
    private OnStatusChangedListener _listener;
    /**
     * Passed to the validator on every validate call; it also decides which attributes initialize
     * validates.
     */
    private boolean _validateForComplete;

    public AssessmentManager(
            RaiAssessmentValidator validator,
            RaiAssessmentCompletionChecker completionChecker,
            RaiAssessmentDependencyManager dependencyManager,
            UUID classificationId,
            boolean validateForComplete,
            List<FormDefinitionGroup> formDefinitionGroups,
            Set<String> tokensOfReadOnlyFieldsToCheckForComplete,
            Set<String> excludedTokensForValidation) {

        _validator = validator;
        _completionChecker = completionChecker;
        _dependencyManager = dependencyManager;
        // Initialized here, before any revalidation asks it for dependent attributes.
        _dependencyManager.initialize();
        // unmodifiableList wraps without copying, so later changes to the caller's list show
        // through here.
        _formDefinitionGroups = Collections.unmodifiableList(formDefinitionGroups);
        _formDefinitionAccessor = new FormDefinitionAccessor(classificationId);
        _tokensOfReadOnlyFieldsToCheckForComplete =
                Collections.unmodifiableSet(tokensOfReadOnlyFieldsToCheckForComplete);
        _excludedTokensForValidation = Collections.unmodifiableSet(excludedTokensForValidation);
        setValidateForComplete(validateForComplete);
        // Must run after the accessor and both token sets are assigned, because it reads them.
        initializeGroupAttributeMapping();
    }

    /**
     * Tests if a {@link VerifiedAttributeValue} has changes by comparing the text values, the numeric values and the ids
     *
     * @param current                    the current value
     * @param newVerifiedAttributeValue  the new value
     *
     * @return true if the values have changes
     */
    static boolean hasChanges(VerifiedAttributeValue current, VerifiedAttributeValue newVerifiedAttributeValue) {
        // A null value and a null text both count as empty text. For example, a null current value
        // and a new value with null text, null number and null id report no change.
        String currentTextValue = current != null ? current.getTextValue() : "";
        if (currentTextValue == null) {
            currentTextValue = "";
        }

        String newTextValue = newVerifiedAttributeValue != null ? newVerifiedAttributeValue.getTextValue() : "";
        if (newTextValue == null) {
            newTextValue = "";
        }

        Double currentValue = current != null ? current.getValue() : null;
        Double newValue = newVerifiedAttributeValue != null ? newVerifiedAttributeValue.getValue() : null;

        UUID currentId = current != null ? current.getAttributeValueId() : null;
        UUID newId = newVerifiedAttributeValue != null ? newVerifiedAttributeValue.getAttributeValueId() : null;

        // A difference in any one of the three fields counts as a change. A null number compared
        // with 0.0 is a change, while 1.0 compared with 1.0 is not.
        return !Objects.equals(currentTextValue, newTextValue)
                || !Objects.equals(currentValue, newValue)
                || !Objects.equals(currentId, newId);
    }

    public static UUID getAttributeId(UUID attributeValueId) {
        // Resolves the id through the global form definition data. A null result makes
        // addOrUpdateValue and initialize skip the value.
        Attribute attribute = FormDefinitionData.getInstance().getAttributeOfAttributeValue(attributeValueId);
        return attribute == null ? null : attribute.getAttributeId();
    }

    /**
     * Parses each group element's name as an attribute UUID and records it in both group maps, and
     * in the completeness set when it qualifies.
     */
    private void initializeGroupAttributeMapping() {
        if (_formDefinitionGroups != null) {
            for (FormDefinitionGroup group : _formDefinitionGroups) {
                Set<UUID> attributes = new HashSet<>();
                for (FormDefinitionElement element : group.getAttributeElements()) {
                    UUID attributeId = UUID.fromString(element.getElementName());
                    if (attributeId != null) {
                        String token = _formDefinitionAccessor.getToken(attributeId);

                        // An enabled field counts unless its token is unknown, excluded or starts
                        // with "IP". A read-only field counts only when its token is listed
                        // explicitly.
                        if (element.getViewMode() == FormDefinitionElement.ElementMode.Enabled
                                && token != null
                                && !_excludedTokensForValidation.contains(token)
                                && !token.startsWith("IP")) {
                            _formDefinitionAttributeIdsToCheckForComplete.add(attributeId);
                        } else if (element.getViewMode() == FormDefinitionElement.ElementMode.ReadOnly
                                && token != null
                                && _tokensOfReadOnlyFieldsToCheckForComplete.contains(token)) {
                            _formDefinitionAttributeIdsToCheckForComplete.add(attributeId);
                        }

                        // Every element is mapped to its group, whether or not it counts toward
                        // completion.
                        attributes.add(attributeId);
                        _attributeIdToGroupIdMap.put(attributeId, group.getFormDefinitionGroupId());
                    }
                }
                _groupIdToAttributeIdsMap.put(group.getFormDefinitionGroupId(), attributes);
            }
        }
    }

    /**
     * A missing cache entry means the group has not been checked since its values last changed.
     * notifyStatusChanged drops the entries of the groups it is told about.
     */
    private Boolean isGroupComplete(UUID groupId) {
        // Check already completed groups - quick return if they are complete (needs to be updated on value change)
        if (_groupIdToIsCompleteStatusMap.get(groupId) == null) {
            // The checker's answer is stored, so later calls skip the checker until a change
            // evicts the entry.
            _groupIdToIsCompleteStatusMap.put(groupId,
                    _completionChecker.isGroupCompleted(groupId, _attributeIdToValueMap));
        }
        return _groupIdToIsCompleteStatusMap.get(groupId);
    }

    /**
     * Returns a whole percentage, truncated toward zero by the final cast.
     */
    public int getProgress() {
        double progress;

        // When a value exists for the DataCopy token, progress is the share of groups reported as
        // Completed. For example, 3 of 4 groups gives 75.
        if (getVerifiedAttributeValueForToken("DataCopy") != null) {
            HashMap<UUID, NavigationViewItemValidationStatus> statusList = getStatusOfAllGroups();
            int statusListSize = statusList.size();
            double dividend = 0;
            for (NavigationViewItemValidationStatus status : statusList.values()) {
                if (status == NavigationViewItemValidationStatus.Completed) {
                    dividend++;
                }
            }
            progress = dividend / statusListSize * HUNDRED_PERCENT;
        } else {
            // Otherwise progress is the share of completion-checked attributes that have no error.
            // For example, 10 attributes with 3 non-null errors gives (10 - 3) / 10 * 100 = 70.
            // Errors on attributes outside that set also lower the result.
            double dividend = _formDefinitionAttributeIdsToCheckForComplete.size();
            int errorCount = 0;
            for (String error : _attributeIdToErrorMap.values()) {
                if (error != null) {
                    errorCount++;
                }
            }
            progress = (dividend - errorCount) / dividend * HUNDRED_PERCENT;
        }
        return (int) progress;
    }

    /**
     * Recomputes the status only of the groups that own the changed attributes, and sends those
     * statuses to the listener.
     */
    private void notifyStatusChanged(Set<UUID> changedAttributes) {
        for (UUID attributeId : changedAttributes) {
            // Evicts cached completion first, so later reads recompute it even when no listener is
            // set.
            _groupIdToIsCompleteStatusMap.remove(_attributeIdToGroupIdMap.get(attributeId));
        }

        if (_listener != null) {
            HashMap<UUID, NavigationViewItemValidationStatus> result = new HashMap<>();

            // First find all groups to be checked
            Set<UUID> groupsToCheck = new HashSet<>();
            for (UUID attributeId : changedAttributes) {
                UUID groupId = _attributeIdToGroupIdMap.get(attributeId);
                if (groupId != null) {
                    groupsToCheck.add(groupId);
                }
            }

            // Then check all groups
            for (UUID groupId : groupsToCheck) {
                // Here an error or a warning on any attribute of the group, changed or not, makes
                // the group Error. Only when there is none does the checker choose between
                // Completed and Nothing.
                boolean hasErrorOrWarning = false;

                Set<UUID> attributeIds = _groupIdToAttributeIdsMap.get(groupId);

                if (attributeIds == null) {
                    continue;
                }

                for (UUID attributeId : attributeIds) {
                    String error = getAttributeError(attributeId);
                    String warning = getAttributeWarning(attributeId);
                    if (error != null || warning != null) {
                        hasErrorOrWarning = true;
                        break;
                    }
                }

                result.put(groupId,
                        hasErrorOrWarning ? NavigationViewItemValidationStatus.Error :
                                (_completionChecker.isGroupCompleted(groupId, _attributeIdToValueMap)
                                        ? NavigationViewItemValidationStatus.Completed : NavigationViewItemValidationStatus.Nothing));
            }

            // Refills the cache from the fresh results, so the next getStatusOfAllGroups reuses
            // them.
            for (UUID id : result.keySet()) {
                _groupIdToIsCompleteStatusMap.put(id, Objects.equals(result.get(id),
                        NavigationViewItemValidationStatus.Completed));
            }

            // The map holds only the groups touched by this change, not every group.
            _listener.onStatusChanged(result);
        }
    }

    /**
     * Revalidates the attribute together with every attribute that depends on it, so a rule that
     * reads another field runs again when that field changes.
     */
    private void refreshValidationStatus(UUID attributeId, boolean doWarnings) {
        Set<UUID> changedAttributes = new HashSet<>();
        changedAttributes.add(attributeId);

        Set<UUID> dependentAttributes = getDependentAttributeIds(attributeId);
        if (dependentAttributes != null) {
            changedAttributes.addAll(dependentAttributes);
        }

        for (UUID changedAttributeId : changedAttributes) {
            String error = _validator.validate(changedAttributeId, _attributeIdToValueMap, _validateForComplete);
            _attributeIdToErrorMap.put(changedAttributeId, error);

            // A warning is computed only when there is no error and doWarnings is set. Otherwise
            // the stored warning is reset to null, so initialize and removeValue leave no
            // warnings.
            if (error == null && doWarnings) {
                String warning = _validator.validateWarnings(changedAttributeId, _attributeIdToValueMap);
                _attributeIdToWarningMap.put(changedAttributeId, warning);
            } else {
                _attributeIdToWarningMap.put(changedAttributeId, null);
            }
        }

        notifyStatusChanged(changedAttributes);
    }

    /**
     * Returns false without storing when the attribute is unknown or hasChanges finds the value
     * equal to the stored one. Otherwise it stores the value, revalidates with warnings and
     * notifies the listener.
     */
    public boolean addOrUpdateValue(VerifiedAttributeValue value) {
        UUID attributeId = getAttributeId(value.getAttributeValueId());

        if (attributeId == null) {
            return false;
        }

        if (hasChanges(_attributeIdToValueMap.get(attributeId), value)) {
            _attributeIdToValueMap.put(attributeId, value);
            refreshValidationStatus(attributeId, true);
            return true;
        }

        return false;
    }

    /**
     * Takes effect on the next initialize, which adds placeholders for the missing attributes.
     */
    void addRequiredAttributes(Collection<UUID> requiredAttributes) {
        _requiredAttributeIds.addAll(requiredAttributes);
    }

    /**
     * True only when every group is Completed, and also true when there are no groups.
     */
    public boolean canComplete() {
        for (NavigationViewItemValidationStatus status : getStatusOfAllGroups().values()) {
            if (status != NavigationViewItemValidationStatus.Completed) {
                return false;
            }
        }

        return true;
    }

    Set<UUID> getDependentAttributeIds(UUID attributeId) {
        return _dependencyManager.getDependentAttributeIds(attributeId);
    }

    UUID getGroupIdForAttributeId(UUID attributeId) {
        return _attributeIdToGroupIdMap.get(attributeId);
    }

    /**
     * Unlike notifyStatusChanged, only errors mark a group Error here, not warnings. A group
     * cached or checked as complete is reported Completed even if some of its attributes have
     * errors.
     */
    HashMap<UUID, NavigationViewItemValidationStatus> getStatusOfAllGroups() {
        HashMap<UUID, NavigationViewItemValidationStatus> statusMap = new HashMap<>();

        if (_formDefinitionGroups != null) {
            for (FormDefinitionGroup group : _formDefinitionGroups) {
                Boolean groupIsCompleted = isGroupComplete(group.getFormDefinitionGroupId());
                if (Boolean.TRUE.equals(groupIsCompleted)) {
                    statusMap.put(group.getFormDefinitionGroupId(), NavigationViewItemValidationStatus.Completed);
                    continue;
                }

                boolean isValid = true;
                Set<UUID> groupAttrId = _groupIdToAttributeIdsMap.get(group.getFormDefinitionGroupId());
                if (groupAttrId != null) {
                    for (UUID attrId : groupAttrId) {
                        if (getAttributeError(attrId) != null) {
                            isValid = false;
                            break;
                        }
                    }
                }
                statusMap.put(group.getFormDefinitionGroupId(), isValid ? NavigationViewItemValidationStatus.Nothing : NavigationViewItemValidationStatus.Error);
            }
        }

        return statusMap;
    }

    /**
     * Returns a new list, so changing it leaves the stored map untouched; the value objects
     * themselves are shared.
     */
    public List<VerifiedAttributeValue> getValues() {
        return new ArrayList<>(_attributeIdToValueMap.values());
    }

    public VerifiedAttributeValue getVerifiedAttributeValueForToken(String token) {
        // Returns null when the token maps to no attribute or no value is stored for that
        // attribute.
        UUID attributeId = _formDefinitionAccessor.getAttributeId(token);
        return attributeId == null ? null : _attributeIdToValueMap.get(attributeId);
    }

    String getAttributeError(UUID attributeId) {
        return _attributeIdToErrorMap.get(attributeId);
    }

    String getAttributeWarning(UUID attributeId) {
        return _attributeIdToWarningMap.get(attributeId);
    }

    Map<UUID, String> getAttributeWarnings() {
        // Returns a copy, so callers cannot change the stored warnings.
        return new HashMap<>(_attributeIdToWarningMap);
    }

    public boolean removeValue(UUID attributeId) {
        if (_attributeIdToValueMap.containsKey(attributeId)) {
            _attributeIdToValueMap.remove(attributeId);
            // Warnings are not recomputed on removal, so the attribute and its dependents end up
            // with null warnings.
            refreshValidationStatus(attributeId, false);
            return true;
        }
        return false;
    }

    void setValidateForComplete(boolean validateForComplete) {
        // Affects only validations run afterwards; existing errors stay until their attributes are
        // revalidated.
        _validateForComplete = validateForComplete;
    }

    /**
     * Replaces all values and clears errors, warnings and the group completion cache. Values
     * whose attribute id cannot be resolved are dropped.
     */
    public void initialize(Iterable<VerifiedAttributeValue> values) {
        _attributeIdToErrorMap.clear();
        _attributeIdToValueMap.clear();
        _attributeIdToWarningMap.clear();
        _groupIdToIsCompleteStatusMap.clear();

        for (VerifiedAttributeValue value : values) {
            UUID attributeId = getAttributeId(value.getAttributeValueId());
            if (attributeId != null) {
                _attributeIdToValueMap.put(attributeId, value);
            }
        }

        // Each missing required attribute gets a placeholder built from two fresh random ids,
        // three nulls and 0. This way the validator sees an entry for it even when none was
        // loaded.
        for (UUID requiredAttributeId : _requiredAttributeIds) {
            if (!_attributeIdToValueMap.containsKey(requiredAttributeId)) {
                // Add Attribute with null-value
                _attributeIdToValueMap.put(requiredAttributeId, new VerifiedAttributeValue(
                        UUID.randomUUID(),
                        UUID.randomUUID(),
                        null,
                        null,
                        null,
                        0));
            }
        }

        // When validating for completion, the completion-checked attributes are validated even
        // without a value, so empty ones can get errors. Otherwise only attributes that have a
        // value are validated. Each call notifies the listener.
        if (_validateForComplete) {
            for (UUID attributeId : _formDefinitionAttributeIdsToCheckForComplete) {
                refreshValidationStatus(attributeId, false);
            }
        } else {
            for (UUID attributeId : _attributeIdToValueMap.keySet()) {
                refreshValidationStatus(attributeId, false);
            }
        }
    }

    /**
     * With no listener set, changes still evict the completion cache but no statuses are pushed.
     */
    public void setListener(OnStatusChangedListener listener) {
        _listener = listener;
    }

    /**
     * Receives only the statuses of the groups affected by one change, never every group.
     */
    interface OnStatusChangedListener {
        void onStatusChanged(HashMap<UUID, NavigationViewItemValidationStatus> statusMap);
    }
}
