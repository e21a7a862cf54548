package ch.root.perigonmobile.care.assessment;

import android.content.Context;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.activity.RActivity;
import ch.root.perigonmobile.data.entity.Attribute;
import ch.root.perigonmobile.data.entity.AttributeValue;
import ch.root.perigonmobile.data.entity.FormDefinition;
import ch.root.perigonmobile.data.entity.FormDefinitionElement;
import ch.root.perigonmobile.data.entity.FormDefinitionGroup;
import ch.root.perigonmobile.data.entity.VerifiedAttributeValue;
import ch.root.perigonmobile.data.enumeration.FormDefGroupType;
import ch.root.perigonmobile.systemdata.FormDefinitionData;
import ch.root.perigonmobile.tools.ListT;
import ch.root.perigonmobile.tools.StringT;
import ch.root.perigonmobile.tools.log.LogT;
import ch.root.perigonmobile.tools.prel.AssessmentAccessor;
import ch.root.perigonmobile.tools.prel.RuleManager;
import ch.root.perigonmobile.widget.AttributeForm;
import ch.root.perigonmobile.widget.OnItemListener;
import ch.root.perigonmobile.widget.form.EditBase;
import ch.root.perigonmobile.widget.form.FormFactory;
import ch.root.perigonmobile.widget.form.OnCreateFormElementViewListener;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.UUID;

/**
 * Creates views to be shown in a view pager from a {@link FormDefinition} and a list of {@link VerifiedAttributeValue}.
 */
public class AssessmentViewPagerAdapter extends PagerAdapter {
    /**
     * Group index given to the add-entry page of a Multiply group without entries. It is negative,
     * so the checks groupIndex < 0 and groupIndex > -1 treat it as no real entry.
     */
    private static final int GROUP_INDEX_EMPTY = Integer.MIN_VALUE + 1;
    /**
     * Insertion order follows the form definition's group order, and every position calculation
     * walks this map in that order. Each value is the number of entries of the group, not its page
     * width. A null group can be stored as a key.
     */
    private final LinkedHashMap<FormDefinitionGroup, Integer> _groupMultiplicityMap = new LinkedHashMap<>();
    private final List<VerifiedAttributeValue> _values = new ArrayList<>();
    private final List<View> _views = new ArrayList<>();
    /**
     * Attached only to the element views of the primary page (see setPrimaryItem). It merges the
     * changed element's values into _values and then re-applies rules to every page.
     */
    private final EditBase.OnValueChangedListener _elementViewValueChangedListener = (view, newValue) -> {
        if (!(view.getTag() instanceof Attribute)) {
            return;
        }

        // Finds the page that holds the changed view by walking up its parents until one is a
        // cached page view.
        int groupIndex = -1;
        ViewParent parent = view.getParent();
        while (parent != null) {
            if ((parent instanceof View) && _views.contains(parent)) {
                groupIndex = getGroupIndex(_views.indexOf(parent));
                break;
            }
            parent = parent.getParent();
        }
        // The view is not inside a cached page, or it sits on the add-entry page; nothing is
        // merged.
        if (groupIndex < 0) {
            return;
        }

        Attribute attribute = (Attribute) view.getTag();
        SortedSet<VerifiedAttributeValue> verifiedAttributeValues =
                new TreeSet<>(_verifiedAttributeValueComparator);
        List<VerifiedAttributeValue> createdVerifiedAttributeValues =
                AttributeForm.createVerifiedAttributeValues(attribute, view, groupIndex);
        verifiedAttributeValues.addAll(createdVerifiedAttributeValues);

        for (AttributeValue attributeValue : attribute.getAttributeValues()) {
            for (int i = 0; i < _values.size(); i++) {
                VerifiedAttributeValue oldValue = _values.get(i);
                if (oldValue == null) {
                    continue;
                }

                if (!oldValue.getAttributeValueId().equals(attributeValue.getAttributeValueId()) ||
                        (oldValue.getGroupIndex() != groupIndex)) {
                    continue;
                }

                // An old value for this attribute and entry is kept only if the view still
                // produces an equal value, which is then dropped from the new set so it is not
                // added twice. Otherwise the old value is removed.
                boolean wasAlreadyFound = false;
                for (VerifiedAttributeValue value : verifiedAttributeValues) {
                    if (verifiedAttributeValues.remove(_values.get(i))) {
                        wasAlreadyFound = true;
                        break;
                    }
                }
                if (!wasAlreadyFound) {
                    // The decrement keeps i on the element that moved into the freed slot.
                    _values.remove(i--);
                    _dirty = true;
                }
            }
        }

        if (!verifiedAttributeValues.isEmpty()) {
            _values.addAll(verifiedAttributeValues);
            _dirty = true;
        }

        // Rules on any page may depend on the changed value, so visibility and errors are
        // re-evaluated for all pages.
        for (int i = 0; i < _views.size(); i++) {
            processItem(i);
        }
    };
    private final FormDefinition _formDefinition;
    private final FragmentManager _fragmentManager;
    private final RuleManager _ruleManager;
    private final boolean _readOnly;
    /**
     * Boxed because isDirty returns a Boolean.
     */
    private Boolean _dirty = false;
    private boolean _validateErrors = false;
    private View _primaryItem;
    private InteractionListener _interactionListener;
    private OnItemListener<UUID> _onImageClickListener;
    /**
     * Returns 0 only when attribute value id, group index, blob id, text value and value all
     * match, with two nulls counting as equal. Any other pair gives 1.
     */
    private static final Comparator<VerifiedAttributeValue> _verifiedAttributeValueComparator = (o1, o2) -> {
        if (o1 == o2) return 0;

        if ((o1 != null) && (o2 != null) && (o1.getAttributeValueId() != null) &&
                o1.getAttributeValueId().equals(o2.getAttributeValueId()) &&
                (o1.getGroupIndex() == o2.getGroupIndex()) &&
                ((o1.getVerifiedAttributeValueBlobId() == null) && (o2.getVerifiedAttributeValueBlobId() == null)
                        || (o1.getVerifiedAttributeValueBlobId() != null) && o1.getVerifiedAttributeValueBlobId().equals(o2.getVerifiedAttributeValueBlobId())) &&
                ((o1.getTextValue() == null) && (o2.getTextValue() == null)
                        || (o1.getTextValue() != null) && o1.getTextValue().equals(o2.getTextValue())) &&
                ((o1.getValue() == null) && (o2.getValue() == null)
                        || (o1.getValue() != null) && o1.getValue().equals(o2.getValue()))) {

            return 0;
        }

        return 1;
    };

    /**
     * Initializes a new instance of the {@link AssessmentViewPagerAdapter} class.
     *
     * @param fragmentManager The fragment manager,
     * @param values          The values.
     * @param formDefinition  The form definition.
     * @param readOnly        Specifies whether the assessment view is read-only or an editable form.
     * @param classificationId The classification ID.
     */
    AssessmentViewPagerAdapter(@NonNull FragmentManager fragmentManager, List<VerifiedAttributeValue> values, FormDefinition formDefinition, boolean readOnly, @NonNull UUID classificationId) {
        _formDefinition = formDefinition;
        _fragmentManager = fragmentManager;
        _readOnly = readOnly;
        _ruleManager = new RuleManager(new AssessmentAccessor(classificationId));
        // Must run after _formDefinition is set, because it builds the group multiplicities from
        // it.
        this.setValues(values);
        if (formDefinition != null && formDefinition.getPrelSet() != null) {
            _ruleManager.PrepareRules(formDefinition.getPrelSet());
        }
    }

    /**
     * Creates a key of a view.
     *
     * @param indexOfGroup The index of the group being shown in the view.
     * @param groupIndex   The group index.
     * @return Key of the view.
     */
    private static String createItemKey(int indexOfGroup, int groupIndex) {
        // Example: group 2 of the form definition, entry 0, gives "2,0".
        return indexOfGroup + "," + groupIndex;
    }

    /**
     * Checks if a string is in the format of a key pattern.
     *
     * @param value The string value to be checked,
     * @return {@code true} if the string is a key pattern otherwise {@code false}.
     */
    private static boolean isKeyPattern(String value) {
        if (value == null) {
            return false;
        }

        // Two non-negative integers separated by a comma, optionally followed by a comma and a
        // UUID. Only the first two parts are read.
        return value.matches("\\d+,\\d+(?:,[0-9a-fA-F]{8}(?:-[0-9a-fA-F]{4}){3}-[0-9a-fA-F]{12})?");
    }

    /**
     * Gets the attribute id of the specified {@code VerifiedAttributeValue}.
     *
     * @param verifiedAttributeValue The verified attribute value to get the attribute id.
     * @return The attribute id.
     */
    private UUID getAttributeId(VerifiedAttributeValue verifiedAttributeValue) {
        if ((verifiedAttributeValue != null) && (verifiedAttributeValue.getAttributeValueId() != null)) {
            Attribute attribute = FormDefinitionData.getInstance().getAttributeOfAttributeValue(verifiedAttributeValue.getAttributeValueId());
            if (attribute != null) {
                return attribute.getAttributeId();
            }
        }
        return null;
    }

    /**
     * Gets the list of element names of the specified {@code FormDefinitionGroup}.
     *
     * @param formDefinitionGroup The group.
     * @return The list of element names.
     */
    @NonNull
    private List<String> getElementNames(FormDefinitionGroup formDefinitionGroup) {
        if ((formDefinitionGroup == null) || (formDefinitionGroup.getAttributeElements() == null)) {
            return new ArrayList<>(0);
        }

        List<String> formDefinitionElementNames = new ArrayList<>(formDefinitionGroup.getAttributeElements().size());
        for (FormDefinitionElement formDefinitionElement : formDefinitionGroup.getAttributeElements()) {
            if (formDefinitionElement != null && !StringT.isNullOrEmpty(formDefinitionElement.getElementName())) {
                formDefinitionElementNames.add(formDefinitionElement.getElementName());
            }
        }
        return formDefinitionElementNames;
    }

    /**
     * Gets the group index of the item to be shown at the specified position.
     *
     * @param position The position.
     * @return The group index.
     */
    private int getGroupIndex(int position) {
        int index = 0;
        for (Map.Entry<FormDefinitionGroup, Integer> entry : _groupMultiplicityMap.entrySet()) {
            // Page width of a group: its multiplicity, except that an editable Multiply group with
            // no entries still takes one page, the add-entry page. Example, editable: A (Default,
            // 1), B (Multiply, 0), C (Multiply, 3) gives position 0 as A entry 0, position 1 as B
            // empty, and positions 2 to 4 as C entries 0 to 2. In read-only mode B takes no page.
            int multiplicity = _readOnly || (entry.getValue() > 0) || (entry.getKey() == null) || (entry.getKey().getType() != FormDefGroupType.Multiply)
                    ? entry.getValue() : 1;
            for (int i = 0; i < multiplicity; i++) {
                index++;
                if (index > position) {
                    // A group with multiplicity 0 yields the empty sentinel instead of index 0, so
                    // callers can tell the add-entry page from a real first entry.
                    return entry.getValue() == 0 ? GROUP_INDEX_EMPTY : i;
                }
            }
        }

        // Positions past the last page fall back to entry 0.
        return 0;
    }

    /**
     * Updates the view state of the specified item.
     *
     * @param position The position.
     */
    private void processItem(int position) {
        if (position >= _views.size()) {
            return;
        }

        View view = _views.get(position);
        if (view == null) {
            return;
        }
        Object tag = view.getTag(R.id.view_tag_form);
        if (!(tag instanceof AttributeForm)) {
            return;
        }
        FormDefinitionGroup formDefinitionGroup = getGroup(position);
        int groupIndex = getGroupIndex(position);
        // Rule tokens of a Multiply group carry the entry index, so rules address one repeated
        // entry. Example: token X in entry 2 becomes X[2].
        String groupIndexReference = formDefinitionGroup.getType() == FormDefGroupType.Multiply
                ? "[" + groupIndex + "]" : "";
        for (View elementView : ((AttributeForm) tag).getElementViews()) {
            Object elementTag = elementView.getTag();
            if (!(elementTag instanceof Attribute)) {
                continue;
            }
            {
                boolean initialVisibility = elementView.getVisibility() == View.VISIBLE;
                boolean newVisibility = _ruleManager.isEnabled(
                        ((Attribute) elementTag).getToken() + groupIndexReference,
                        _values,
                        initialVisibility);
                elementView.setVisibility(newVisibility ? View.VISIBLE : View.GONE);
            }
            if (!_validateErrors) {
                continue;
            }
            String error;
            {
                FormDefinitionElement formDefinitionElement = null;
                for (FormDefinitionElement element : formDefinitionGroup.getElements()) {
                    if ((element != null) && element.getElementName().equals(String.valueOf(((Attribute) elementTag).getAttributeId()))) {
                        formDefinitionElement = element;
                        break;
                    }
                }
                List<VerifiedAttributeValue> elementValues = new ArrayList<>();
                for (VerifiedAttributeValue value : _values) {
                    if ((value != null) && (value.getGroupIndex() == groupIndex)) {
                        if (((Attribute) elementTag).getAttributeValue(value.getAttributeValueId()) != null) {
                            elementValues.add(value);
                        }
                    }
                }

                error = FormFactory.getError(formDefinitionElement, elementValues);
                if (error == null) {
                    // Here the rule manager starts from not required, so only rules make the
                    // element required on the page.
                    boolean initialIsRequired = false;
                    boolean isRequired = _ruleManager.isRequired(
                            ((Attribute) elementTag).getToken() + groupIndexReference,
                            _values,
                            initialIsRequired);
                    if (isRequired && elementValues.isEmpty()) {
                        error = PerigonMobileApplication.getInstance().getString(R.string.InfoValueRequired);
                    }
                }

                // The assignment replaces error with the listener's result. A null result means
                // the listener handled or suppressed it. setError returning true means the
                // listener shows it. Otherwise the view itself shows it.
                if ((_interactionListener == null) ||
                        ((error = _interactionListener.getError(error, formDefinitionElement, groupIndex, elementValues)) == null) ||
                        !_interactionListener.setError(error, formDefinitionElement, groupIndex)) {
                    if (error != null) {
                        //noinspection SimplifiableIfStatement
                        if (!(elementView instanceof EditBase) || !((EditBase) elementView).setError(error)) {
                            // An error that can't be shown on the element is only logged.
                            if (LogT.W) {
                                LogT.w("SetErrorFailed", "Error message '" + error + "' count not be visualized!");
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Sets all field with the specified values.
     *
     * @param values The values.
     */
    private void resetValues(List<VerifiedAttributeValue> values) {
        _values.clear();
        if (values != null) {
            _values.addAll(values);
        }
    }

    /**
     * Gets the position of the next item having an invalid field.
     *
     * @param position     The start position or {@code null} to look from the very first position.
     * @param backwards    {@code true} to look backwards; {@code false} to look forward.
     * @return The position of the next invalid item or {@code -1} if no invalid item exists.
     */
    int getNextInvalidItem(Integer position, boolean backwards) {
        if ((_formDefinition == null) || (_formDefinition.getGroups() == null)) {
            return -1;
        }

        // Maps attribute id, then group index, to that attribute's values in that entry. Values
        // whose attribute is unknown are left out.
        Map<UUID, SparseArray<List<VerifiedAttributeValue>>> groups = new HashMap<>();
        for (VerifiedAttributeValue attributeValue : _values) {
            if (attributeValue == null) {
                continue;
            }

            Attribute attribute = FormDefinitionData.getInstance().getAttributeOfAttributeValue(attributeValue.getAttributeValueId());
            if (attribute == null) {
                continue;
            }
            if (!groups.containsKey(attribute.getAttributeId())) {
                groups.put(attribute.getAttributeId(), new SparseArray<>());
            }
            if (groups.get(attribute.getAttributeId()).get(attributeValue.getGroupIndex()) == null) {
                groups.get(attribute.getAttributeId()).put(attributeValue.getGroupIndex(), new ArrayList<>());
            }
            groups.get(attribute.getAttributeId()).get(attributeValue.getGroupIndex()).add(attributeValue);
        }

        // n is the entry index the search starts after. Forward, -1 lets entry 0 of the first
        // group count as beyond the start; backwards, 0 is used.
        int n = backwards ? 0 : -1;
        int i;
        FormDefinitionGroup startGroup;
        if ((position != null) && ((startGroup = getGroup(position)) != null)) {
            i = _formDefinition.getGroups().indexOf(startGroup);
            n = getGroupIndex(position);
        } else {
            i = 0;
        }

        int invalidPosition = -1;
        int k = backwards ? -1 : 1;
        int formDefGroupCount = _formDefinition.getGroups().size();
        for (int visited = 0; visited < formDefGroupCount; visited++) {
            // Visits every group once, starting at the start group and wrapping around. Example
            // with 4 groups, start 1, backwards: 1, 0, 3, 2.
            int groupPosition = ((i + visited * k) + formDefGroupCount) % formDefGroupCount;
            FormDefinitionGroup formDefinitionGroup = _formDefinition.getGroups().get(groupPosition);
            if ((formDefinitionGroup.getElements() == null) || (formDefinitionGroup.getElements().size() <= 0)) {
                continue;
            }

            int groupFactor = getGroupFactor(formDefinitionGroup.getFormDefinitionGroupId());
            for (int j = 0; j < groupFactor; j++) {
                // Entry to test within this group, walked in direction k and wrapped by modulo. In
                // the start group the walk begins just past n; in other groups it begins at 0
                // going forward or, since min(0, -1) is -1, at the last entry going backwards.
                // Example with 3 entries going forward from n = 1: m is 2, 0, 1. A group factor of
                // 0 skips the loop, so the modulo never divides by zero.
                int m = (((groupPosition == i ? n + k : Math.min(0, k)) + (j * k)) + groupFactor) % groupFactor;
                String groupIndexToken = "";
                if (formDefinitionGroup.getType() == FormDefGroupType.Multiply) {
                    groupIndexToken = "[" + m + "]";
                }
                for (FormDefinitionElement formDefinitionElement : formDefinitionGroup.getElements()) {
                    List<VerifiedAttributeValue> list = null;
                    // Element names are used as attribute UUID strings; UUID.fromString throws on
                    // any other format.
                    SparseArray<List<VerifiedAttributeValue>> values = groups.get(UUID.fromString(formDefinitionElement.getElementName()));
                    if (values != null) {
                        list = values.get(m);
                    }
                    String result = FormFactory.getError(formDefinitionElement, list);
                    if (result == null) {
                        Attribute attribute = FormDefinitionData.getInstance().getAttribute(formDefinitionElement);
                        if (attribute != null) {
                            boolean initialIsRequired = formDefinitionElement.isRequired();
                            boolean isRequired = _ruleManager.isRequired(
                                    attribute.getToken() + groupIndexToken,
                                    _values,
                                    initialIsRequired);
                            if (isRequired && ((list == null) || list.isEmpty())) {
                                result = PerigonMobileApplication.getInstance().getString(R.string.InfoValueRequired);
                            }
                        }
                    }

                    if (_interactionListener != null) {
                        result =
                                _interactionListener.getError(result, formDefinitionElement, m, list);
                    }

                    if (result == null) {
                        continue;
                    }
                    // remember the invalid item; it is only returned at once if it lies beyond the start item
                    invalidPosition = getPositionByKey(createItemKey(groupPosition, m));
                    if ((groupPosition != i) || (backwards ? m < n : m > n)) {
                        return invalidPosition;
                    }
                    // Only the first invalid element of an entry matters, so the remaining
                    // elements are skipped.
                    break;
                }
            }
        }
        // This is either -1 or an invalid entry in the start group found after wrapping around, at
        // or before the start.
        return invalidPosition;
    }

    /**
     * Gets a value indicating whether values list has changed since the last set.
     *
     * @return {@code true} if value list has changed since the last set, otherwise {@code false}.
     */
    Boolean isDirty() {
        return _dirty;
    }

    /**
     * Sets the dirty flag to {@code true}.
     *
     * @see #isDirty()
     */
    void setDirty() {
        _dirty = true;
    }

    /**
     * Sets a value indicating whether an error message should be visualized if the group is in an invalid state or not.
     *
     * @param value The value to set.
     */
    void setValidateErrors(boolean value) {
        if (_validateErrors != value) {
            _validateErrors = value;

            int count = getCount();
            for (int i = 0; i < count; i++) {
                processItem(i);
            }
        }
    }

    /**
     * Gets a value indicating whether the item can be multiplied.
     *
     * @param position The position.
     * @return If the item can be multiplied then {@code true} otherwise {@code false}.
     */
    boolean canMultiplyItem(int position) {
        FormDefinitionGroup formDefinitionGroup = getGroup(position);
        return (formDefinitionGroup != null) && formDefinitionGroup.getType() == FormDefGroupType.Multiply;
    }

    /**
     * Gets a value indicating whether the specified item can be removed.
     *
     * @param position The position.
     * @return If the item can be removed then {@code true} otherwise {@code false}.
     */
    boolean canRemoveItem(int position) {
        FormDefinitionGroup formDefinitionGroup = getGroup(position);
        // The > -1 test excludes the add-entry page, which has nothing to remove.
        return (formDefinitionGroup != null) &&
                (formDefinitionGroup.getType() == FormDefGroupType.Multiply) &&
                (getGroupIndex(position) > -1);
    }

    /* (non-Javadoc)
     * @see androidx.viewpager.widget.PagerAdapter#destroyItem(android.view.ViewGroup, int, java.lang.Object)
     */
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        if (object instanceof View) {
            container.removeView((View) object);
            if (_views.contains(object)) {
                // The slot is set to null rather than removed, so list indices stay equal to page
                // positions.
                _views.set(_views.indexOf(object), null);
            }
        }
    }

    /* (non-Javadoc)
     * @see androidx.viewpager.widget.PagerAdapter#getCount()
     */
    @Override
    public int getCount() {
        int count = 0;
        for (Map.Entry<FormDefinitionGroup, Integer> entry : _groupMultiplicityMap.entrySet()) {
            // An editable Multiply group with no entries still counts one page for its add-entry
            // button. A null group counts its stored value.
            count += _readOnly || (entry.getValue() > 0) || (entry.getKey() == null) || (entry.getKey().getType() != FormDefGroupType.Multiply)
                    ? entry.getValue()
                    : 1;
        }
        return count;
    }

    /**
     * Gets the group of the item at the specified position.
     *
     * @param position The position,
     * @return The group at the specified position.
     */
    public FormDefinitionGroup getGroup(int position) {
        int index = 0;
        for (Map.Entry<FormDefinitionGroup, Integer> entry : _groupMultiplicityMap.entrySet()) {
            // Returns null for positions past the last page.
            index += _readOnly || (entry.getValue() > 0) || (entry.getKey() == null) || (entry.getKey().getType() != FormDefGroupType.Multiply)
                    ? entry.getValue() : 1;
            if (index > position) {
                return entry.getKey();
            }
        }
        return null;
    }

    /**
     * Gets the group multiplicity factor of the specified group.
     *
     * @param formDefinitionGroupId The ID of the group to get the multiplicity factor.
     * @return The multiplicity factor.
     */
    public int getGroupFactor(UUID formDefinitionGroupId) {
        // Returns the stored entry count, not the page width. Unknown or null ids give 0.
        if (formDefinitionGroupId == null) {
            return 0;
        }
        for (Map.Entry<FormDefinitionGroup, Integer> entry : _groupMultiplicityMap.entrySet()) {
            if ((entry.getKey() != null) &&
                    formDefinitionGroupId.equals(entry.getKey().getFormDefinitionGroupId())) {
                return entry.getValue();
            }
        }
        return 0;
    }

    /**
     * Creates a key for the item at the specified position.
     *
     * @param position The position.
     * @return The key of the item.
     */
    public String getItemKey(int position) {
        FormDefinitionGroup formDefinitionGroup = getGroup(position);
        // A position past the end gives a null group, whose index in the group list is -1.
        return createItemKey(_formDefinition.getGroups().indexOf(formDefinitionGroup), getGroupIndex(position));
    }

    /* (non-Javadoc)
     * @see androidx.viewpager.widget.PagerAdapter#getItemPosition(java.lang.Object)
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        // Views that are no longer cached are reported as gone, so the pager destroys them.
        if (!(object instanceof View) || !_views.contains(object)) {
            return POSITION_NONE;
        }
        View view = (View) object;
        Object tag = view.getTag(R.id.view_tag_position);
        int newPosition = _views.indexOf(object);
        // The position recorded on the view is compared with its slot; when it differs, the new
        // position is stored and returned.
        if ((tag != null) && tag.equals(newPosition)) {
            return POSITION_UNCHANGED;
        }
        view.setTag(R.id.view_tag_position, newPosition);
        return newPosition;
    }

    /* (non-Javadoc)
     * @see androidx.viewpager.widget.PagerAdapter#getPageTitle(int)
     */
    @Override
    public CharSequence getPageTitle(int position) {
        FormDefinitionGroup formDefinitionGroup = getGroup(position);
        return formDefinitionGroup == null ? null : formDefinitionGroup.getName();
    }

    /**
     * Gets the position by the specified key.
     *
     * @param itemKey The key to identify the item.
     * @return The position.
     */
    public int getPositionByKey(String itemKey) {
        // A malformed key, or a form without groups, maps to the first page.
        if (!isKeyPattern(itemKey)) {
            return 0;
        }

        if ((_formDefinition == null) || (_formDefinition.getGroups() == null)) {
            return 0;
        }

        String[] keyParameters = itemKey.split(",");
        // A group index beyond the form's groups is clamped to the last group.
        int index = Math.min(Integer.parseInt(keyParameters[0]), _formDefinition.getGroups().size() - 1);
        for (int i = 0; i < _formDefinition.getGroups().size(); i++) {
            // look at the groups from the key's group backwards first, then at the following ones
            int position = i <= index ? index - i : i;

            FormDefinitionGroup formDefinitionGroup = _formDefinition.getGroups().get(position);
            Integer multiplicity = _groupMultiplicityMap.get(formDefinitionGroup);
            if ((multiplicity != 0) || (formDefinitionGroup.getType() == FormDefGroupType.Multiply)) {
                // The entry index from the key is clamped to the last existing entry. For a
                // Multiply group without entries this gives -1, which the max below turns into its
                // add-entry page.
                multiplicity = Math.min(Integer.parseInt(keyParameters[1]), multiplicity - 1);

                int newPosition = 0;
                for (Map.Entry<FormDefinitionGroup, Integer> entry : _groupMultiplicityMap.entrySet()) {

                    if (entry.getKey() == formDefinitionGroup) {
                        return newPosition + Math.max(0, Math.min(multiplicity, entry.getValue() - 1));
                    }
                    // Same page-width rule as getCount.
                    newPosition += _readOnly || (entry.getValue() > 0) || (entry.getKey() == null) || (entry.getKey().getType() != FormDefGroupType.Multiply)
                            ? entry.getValue()
                            : 1;
                }
            }
        }

        return 0;
    }

    /**
     * Gets the values stored in the pager.
     *
     * @return The list of attribute values.
     */
    public List<VerifiedAttributeValue> getValues() {
        return _values;
    }

    /**
     * Sets the values.
     *
     * @param values The new list of values to be set.
     */
    public void setValues(List<VerifiedAttributeValue> values) {
        this.resetValues(values);

        // New values reset the dirty flag and drop every cached page view.
        _dirty = false;
        _views.clear();
        _groupMultiplicityMap.clear();
        if ((_formDefinition == null) || (_formDefinition.getGroups() == null)) {
            return;
        }
        for (FormDefinitionGroup group : _formDefinition.getGroups()) {
            int count = 0;
            // A null group, null values or a group without elements gets multiplicity 0.
            if (group != null && values != null && group.getElements() != null) {
                List<String> elementNames = getElementNames(group);
                switch (group.getType()) {
                    case Default:
                        count = 0;
                        // In read-only mode a Default group is shown only if at least one value
                        // belongs to one of its elements. When editable it is always one page.
                        if (_readOnly && (group.getElements() != null)) {
                            for (VerifiedAttributeValue verifiedAttributeValue : values) {
                                if (elementNames.contains(String.valueOf(getAttributeId(verifiedAttributeValue)))) {
                                    count = 1;
                                    break;
                                }
                            }
                        } else {
                            count = 1;
                        }
                        break;

                    case Multiply:
                        count = 0;
                        for (VerifiedAttributeValue verifiedAttributeValue : values) {
                            // Multiplicity is the highest group index among the group's values
                            // plus one. Example: values at indices 0 and 2 give 3 entries; entry 1
                            // is then empty.
                            if ((verifiedAttributeValue != null) && (count <= verifiedAttributeValue.getGroupIndex()) &&
                                    elementNames.contains(String.valueOf(getAttributeId(verifiedAttributeValue)))) {
                                count = verifiedAttributeValue.getGroupIndex() + 1;
                            }
                        }
                        break;
                }
            }
            _groupMultiplicityMap.put(group, count);
        }
    }

    /* (non-Javadoc)
     * @see androidx.viewpager.widget.PagerAdapter#instantiateItem(android.view.ViewGroup, int)
     */
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int itemPosition) {
        View view;
        // Pads with nulls so the list can be indexed by position.
        while (_views.size() <= itemPosition) {
            _views.add(null);
        }

        view = _views.get(itemPosition);
        if (view != null) {
            // return already initialized view
            RActivity.restoreActiveTime();
            return view;
        }

        // initialize view
        FormDefinitionGroup formDefinitionGroup = getGroup(itemPosition);
        int groupIndex = getGroupIndex(itemPosition);
        // The add-entry page of a Multiply group without entries is a single centred button.
        if (groupIndex == GROUP_INDEX_EMPTY) {
            RelativeLayout relativeLayout = new RelativeLayout(container.getContext());
            relativeLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            relativeLayout.setGravity(Gravity.CENTER);
            Button button = new Button(relativeLayout.getContext());
            button.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            button.setText(R.string.LabelAddEntry);
            button.setOnClickListener(v -> {
                // Checked at click time, because after later changes the position may belong to
                // another group.
                if ((_interactionListener != null) && canMultiplyItem(itemPosition)) {
                    _interactionListener.onMultiplyItem(itemPosition);
                }
            });
            relativeLayout.addView(button);
            view = relativeLayout;
        } else {
            List<String> elementNames = getElementNames(formDefinitionGroup);
            List<VerifiedAttributeValue> values = new ArrayList<>();
            Attribute attribute;
            // Only this entry's values that belong to an element of this page's group are passed
            // to the form.
            for (VerifiedAttributeValue value : _values) {
                if ((value != null) && (value.getGroupIndex() == groupIndex) &&
                        ((attribute = FormDefinitionData.getInstance().getAttributeOfAttributeValue(value.getAttributeValueId())) != null) &&
                        elementNames.contains(String.valueOf(attribute.getAttributeId()))) {
                    values.add(value);
                }
            }

            AttributeFormView attributeForm;
            OnCreateFormElementViewListener onCreateElementViewListener = (scrollView, element, context, elementIndex) -> {
                View elementView = scrollView;
                if (_interactionListener != null) {
                    elementView = _interactionListener.onCreateFormElementView(scrollView, element, groupIndex, context, elementIndex);
                }
                if (elementView instanceof EditBase) {
                    ((EditBase) elementView).addValueChangedListener((v, e) -> RActivity.restoreActiveTime());
                }
                return elementView;
            };
            OnItemListener<UUID> onImageClickListener = (id) -> {
                if (_onImageClickListener != null) {
                    _onImageClickListener.onItem(id);
                }
            };
            if (_readOnly) {
                // All other groups are excluded, so each page shows only its own group.
                attributeForm =
                        FormFactory.createAttributeView(
                                container.getContext(),
                                _formDefinition,
                                values,
                                onImageClickListener,
                                onCreateElementViewListener,
                                false,
                                null,
                                true,
                                true,
                                ListT
                                        .except(_formDefinition.getGroups(), new FormDefinitionGroup[]{formDefinitionGroup})
                                        .toArray(new FormDefinitionGroup[0]));
            } else {
                attributeForm =
                        FormFactory.createAttributeForm(
                                container.getContext(),
                                _formDefinition,
                                _fragmentManager,
                                null,
                                onImageClickListener,
                                true,
                                onCreateElementViewListener,
                                null,
                                true,
                                true,
                                ListT
                                        .except(_formDefinition.getGroups(), new FormDefinitionGroup[]{formDefinitionGroup})
                                        .toArray(new FormDefinitionGroup[0]));
                ((AttributeForm) attributeForm).applyValues(values, null);
            }

            // Wraps the form in a NestedScrollView unless it already scrolls.
            if (attributeForm.getView() instanceof ScrollView) {
                view = attributeForm.getView();
            } else {
                NestedScrollView scrollView = new NestedScrollView(container.getContext());
                scrollView.addView(attributeForm.getView());
                view = scrollView;
            }
            _views.set(itemPosition, view);
            // processItem and setPrimaryItem find the form through this tag, so it must be set
            // before processItem runs.
            view.setTag(R.id.view_tag_form, attributeForm);
            processItem(itemPosition);
        }

        view.setTag(R.id.view_tag_position, itemPosition);
        container.addView(view);

        RActivity.restoreActiveTime();

        return view;
    }

    /**
     * Multiplies the item at the specified position.
     *
     * @param position The position of the item to be multiplied.
     */
    void multiplyItem(int position) {
        if (!canMultiplyItem(position)) {
            return;
        }
        FormDefinitionGroup formDefinitionGroup = getGroup(position);
        if (formDefinitionGroup == null) {
            return;
        }
        List<String> elementNames = getElementNames(formDefinitionGroup);
        int groupIndex = getGroupIndex(position);
        List<VerifiedAttributeValue> newItems = new ArrayList<>();
        for (VerifiedAttributeValue value : _values) {
            // Entries after the current one move up by one and get new ids, which frees index
            // groupIndex + 1 for the new blank entry. Example: with entries 0 to 2, multiplying
            // entry 1 moves old entry 2 to 3.
            if ((value != null) && (value.getGroupIndex() > groupIndex) &&
                    elementNames.contains(String.valueOf(getAttributeId(value)))) {
                newItems.add(new VerifiedAttributeValue(UUID.randomUUID(),
                        value.getAttributeValueId(),
                        value.getTextValue(),
                        value.getValue(),
                        value.getMeasuredOn(),
                        value.getGroupIndex() + 1));
            } else {
                newItems.add(value);
            }
        }
        _groupMultiplicityMap.put(formDefinitionGroup, _groupMultiplicityMap.get(formDefinitionGroup) + 1);
        // On the add-entry page the slot is cleared to be rebuilt as the first entry. Otherwise a
        // null slot is inserted after the page for the new entry.
        if (_views.size() > position) {
            if (groupIndex < 0) {
                _views.set(position, null);
            } else {
                _views.add(position + 1, null);
            }
        }
        resetValues(newItems);
        notifyDataSetChanged();
    }

    /**
     * Removes the item at the specified position.
     *
     * @param position The position of the item to be removed.
     */
    void removeItem(int position) {
        if (!canRemoveItem(position)) {
            return;
        }
        FormDefinitionGroup formDefinitionGroup = getGroup(position);
        if (formDefinitionGroup == null) {
            return;
        }
        List<String> elementNames = getElementNames(formDefinitionGroup);
        int groupIndex = getGroupIndex(position);
        List<VerifiedAttributeValue> newItems = new ArrayList<>();
        for (VerifiedAttributeValue value : _values) {
            // Values of the removed entry are dropped. Later entries move down by one with new
            // ids. Example: removing entry 1 of 0 to 3 turns 2 into 1 and 3 into 2.
            if ((value != null) && (value.getGroupIndex() >= groupIndex) &&
                    elementNames.contains(String.valueOf(getAttributeId(value)))) {
                if (value.getGroupIndex() > groupIndex) {
                    newItems.add(new VerifiedAttributeValue(UUID.randomUUID(),
                            value.getAttributeValueId(),
                            value.getTextValue(),
                            value.getValue(),
                            value.getMeasuredOn(),
                            value.getGroupIndex() - 1));
                }
            } else {
                newItems.add(value);
            }
        }
        // Multiplicity never drops below 0. At 0 an editable group shows its add-entry page again.
        _groupMultiplicityMap.put(formDefinitionGroup, Math.max(0, _groupMultiplicityMap.get(formDefinitionGroup) - 1));
        if (_views.size() > position) {
            // The only entry of an editable group keeps its slot, cleared so it is rebuilt as the
            // add-entry page. Any other entry gives up its slot.
            if ((groupIndex > 0) || _readOnly || (_groupMultiplicityMap.get(formDefinitionGroup) > 0)) {
                _views.remove(position);
            } else {
                _views.set(position, null);
            }
        }
        resetValues(newItems);
        notifyDataSetChanged();
    }

    /**
     * Sets the listener for user's interaction with the form.
     *
     * @param interactionListener The event listener.
     */
    public void setInteractionListener(InteractionListener interactionListener) {
        _interactionListener = interactionListener;
    }

    /**
     * Sets the image click listener.
     *
     * @param onImageClickListener The new image click listener to be set.
     */
    public void setOnImageClickListener(OnItemListener<UUID> onImageClickListener) {
        _onImageClickListener = onImageClickListener;
    }

    /**
     * Sets the primary item to the specified view.
     *
     * @param container The container of the view to be set as primary.
     * @param position  The position of the primary view.
     * @param object    The object to be set as primary view object.
     */
    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, final int position, @Nullable Object object) {
        super.setPrimaryItem(container, position, object);

        // Listeners are detached from the previous primary page first, so only the visible page
        // feeds value changes and none is attached twice.
        if (_primaryItem != null && _primaryItem.getTag(R.id.view_tag_form) instanceof AttributeForm) {
            for (View view : ((AttributeForm) _primaryItem.getTag(R.id.view_tag_form)).getElementViews()) {
                if (view instanceof EditBase) {
                    ((EditBase) view).removeValueChangedListener(_elementViewValueChangedListener);
                }
            }
        }

        _primaryItem = (View) object;
        if (_primaryItem != null && _primaryItem.getTag(R.id.view_tag_form) instanceof AttributeForm) {
            for (View view : ((AttributeForm) _primaryItem.getTag(R.id.view_tag_form)).getElementViews()) {
                if (view instanceof EditBase) {
                    ((EditBase) view).addValueChangedListener(_elementViewValueChangedListener);
                }
            }
        }
    }

    /**
     * Updates the values of the {@see AssessmentViewPagerAdapter}.
     *
     * @param deleteAttributes Attributes with their group index, to be removed from the {@see AssessmentViewPagerAdapter}; may not be {@code null}.
     * @param values           The values to be added; may not be {@code null}.
     */
    @SuppressWarnings(value = "WeakerAccess")
    public void update(List<Pair<Attribute, Integer>> deleteAttributes, List<VerifiedAttributeValue> values) {
        List<VerifiedAttributeValue> newValues = new ArrayList<>();
        Map<UUID, Set<Integer>> removeValues = new HashMap<>();
        // Every attribute value of each pair is marked for removal in that pair's group index. The
        // dirty flag is set even if no stored value matches.
        for (Pair<Attribute, Integer> attributeIntegerPair : deleteAttributes) {
            if ((attributeIntegerPair == null) || (attributeIntegerPair.first == null)
                    || (attributeIntegerPair.first.getAttributeValues() == null)) {
                continue;
            }

            for (AttributeValue attributeValue : attributeIntegerPair.first.getAttributeValues()) {
                if (attributeValue != null) {
                    if (!removeValues.containsKey(attributeValue.getAttributeValueId())) {
                        removeValues.put(attributeValue.getAttributeValueId(), new HashSet<>());
                    }
                    removeValues.get(attributeValue.getAttributeValueId()).add(attributeIntegerPair.second);
                    _dirty = true;
                }
            }
        }

        for (VerifiedAttributeValue oldValue : _values) {
            if (oldValue == null) {
                continue;
            }
            Set<Integer> groupIndices = removeValues.get(oldValue.getAttributeValueId());
            if (groupIndices == null || !groupIndices.contains(oldValue.getGroupIndex())) {
                newValues.add(oldValue);
            }
        }

        // Appended without checking for duplicates, after the removals.
        newValues.addAll(values);
        if (!values.isEmpty()) {
            _dirty = true;
        }
        resetValues(newValues);

        // All cached views are dropped so every page is rebuilt from the new values.
        _views.clear();
        notifyDataSetChanged();
    }

    /* (non-Javadoc)
     * @see androidx.viewpager.widget.PagerAdapter#isViewFromObject(android.view.View, java.lang.Object)
     */
    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    /**
     * Interface definition for callbacks to be invoked by an {@link AssessmentViewPagerAdapter} event in order to interact with the form..
     *
     * @see #setInteractionListener(InteractionListener)
     */
    interface InteractionListener {
        /**
         * Called when values of an item should be multiplied.
         *
         * @param position The position of view whose values shall be multiplied.
         */
        void onMultiplyItem(int position);

        /**
         * Called when a form view is created so that the listener can customize the view while creation.
         *
         * @param attributeFormContainer The view created for the element.
         * @param formDefinitionElement  The {@link FormDefinitionElement} for which the view is being created.
         * @param context                The {@link Context} to be used to create the view.
         * @param groupIndex             The group index of the element.
         */
        View onCreateFormElementView(
                View attributeFormContainer,
                FormDefinitionElement formDefinitionElement,
                int groupIndex,
                Context context,
                int position);

        /**
         * Called when a validation error message is created for the specified element view in order to handle that error visualization by this listener.
         *
         * @param error                 The error message to be shown.
         * @param formDefinitionElement The element for which the error was thrown.
         * @param groupIndex            The group index.
         * @param verifiedAttributeValues The verified attribute values of the form element having the error.
         * @return The error message to be shown or {@code null} if the error message visualization is handled by this listener.
         * <p>In this case {@link #setError(String, FormDefinitionElement, int)} is called in order to set the error.</p>
         */
        String getError(String error, FormDefinitionElement formDefinitionElement, int groupIndex, List<VerifiedAttributeValue> verifiedAttributeValues);

        /**
         * Called when a materialized form definition element has an validation error and gives the callback a chance to handle the error
         * visualization outside the form view implementation.
         *
         * @param error                 The error message to be set.
         * @param formDefinitionElement The attribute form element having the error.
         * @param groupIndex            The group index.
         * @return Returns {@code true} if the visualization of the error is handled by this listener otherwise {@code false}.
         * <p>Simply return {@code false} to visualize the error message in the view itself.</p>
         */
        boolean setError(String error, FormDefinitionElement formDefinitionElement, int groupIndex);
    }
}
