/*
 * Tracks EditTextBlock widgets of a care plan form and fills their text block pickers from
 * diagnosis and BESA data. Each registered widget is kept with a snapshot of its own text block
 * groups and a set of publisher care plan item tokens. refreshTextBlocks clears every widget,
 * gathers the given diagnoses' text blocks per token, adds those matching each widget's tokens and
 * then restores its own groups. addBesaTextBlocks appends one group of nursing goals to every
 * widget, and the next refresh clears it again.
 */
package ch.root.perigonmobile.care.careplan;

import android.content.Context;
import android.view.View;

import androidx.core.util.Pair;
import androidx.fragment.app.FragmentManager;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.care.besa.BesaKeyAspectData;
import ch.root.perigonmobile.care.publishercareplan.PublisherCarePlanData;
import ch.root.perigonmobile.data.entity.BesaGoal;
import ch.root.perigonmobile.data.entity.BesaKeyAspectToGoalItem;
import ch.root.perigonmobile.data.entity.CarePlan;
import ch.root.perigonmobile.data.entity.FormDefinitionElement;
import ch.root.perigonmobile.data.entity.TextBlockGroup;
import ch.root.perigonmobile.data.entity.TextBlockItem;
import ch.root.perigonmobile.data.entity.VerifiedCapItem;
import ch.root.perigonmobile.data.enumeration.TextBlockTypeEnum;
import ch.root.perigonmobile.widget.form.EditText;
import ch.root.perigonmobile.widget.form.EditTextBlock;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Dictionary;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class CarePlanEditTextBlockManager {
    /**
     * Per widget, first is the copy of its own groups taken at registration, and second is the set
     * of tokens whose diagnosis text blocks it receives.
     */
    private final HashMap<EditTextBlock, Pair<ArrayList<TextBlockGroup>, Set<String>>> _publisherItemTokenWidgetMap;

    public CarePlanEditTextBlockManager() {
        _publisherItemTokenWidgetMap = new HashMap<>();
    }

    /**
     * Merges itemsToAdd into lookup by token. A token already present has its list extended. A new
     * token stores the incoming list object itself, not a copy, so blocks for that token from
     * later diagnoses are appended to that same list.
     */
    private static void addToLookup(HashMap<String, List<TextBlockGroup>> lookup, HashMap<String, List<TextBlockGroup>> itemsToAdd) {
        for (Map.Entry<String, List<TextBlockGroup>> itemToAdd : itemsToAdd.entrySet()) {
            if (lookup.containsKey(itemToAdd.getKey())) {
                lookup.get(itemToAdd.getKey()).addAll(itemToAdd.getValue());
            } else {
                lookup.put(itemToAdd.getKey(), itemToAdd.getValue());
            }
        }
    }

    private void clearTextBlocks() {
        for (EditTextBlock editText : _publisherItemTokenWidgetMap.keySet()) {
            editText.clearTextBlocks();
        }
    }

    /**
     * An existing EditTextBlock is reused unchanged. Any other view is replaced by a new editable
     * widget that allows several blocks and free text, shows the element's name as its hint and
     * keeps the multiline setting of a form EditText.
     */
    private static EditTextBlock createDefaultWidget(View originalElementView, Context context, FragmentManager fragmentManager, FormDefinitionElement element) {
        EditTextBlock widget;
        if (originalElementView instanceof EditTextBlock) {
            widget = (EditTextBlock) originalElementView;
        } else {
            widget = new EditTextBlock(context, null);
            widget.setFragmentManager(fragmentManager);
            widget.setTextBlockType(TextBlockTypeEnum.MULTIPLE_AND_FREE_TEXT);
            widget.setReadonly(false);
            widget.setHint(element.getName());
            if (originalElementView instanceof EditText) {
                widget.setMultiline(((EditText) originalElementView).isMultiline());
            }
        }
        return widget;
    }

    /**
     * Registering the same widget again replaces its entry, and duplicate tokens collapse into one
     * set entry. The snapshot is taken now, so groups the widget gets afterwards are not restored
     * by refreshTextBlocks.
     */
    private void register(EditTextBlock widget, String... publisherCarePlanItemTokens) {
        // Keep a copy of the widget's own text block groups
        List<TextBlockGroup> textBlocks = new ArrayList<>();
        for (TextBlockGroup textBlockGroup : widget.getTextBlockGroups()) {
            textBlocks.add(textBlockGroup);
        }

        _publisherItemTokenWidgetMap.put(
                widget,
                new Pair<>(
                        new ArrayList<>(textBlocks),
                        new HashSet<>(Arrays.asList(publisherCarePlanItemTokens))));
    }

    public EditTextBlock createAndRegisterDefaultWidget(View originalElementView, Context context,
                                                        FragmentManager fragmentManager, FormDefinitionElement element, String... publisherCarePlanItemTokens) {
        EditTextBlock widget = createDefaultWidget(originalElementView, context, fragmentManager, element);
        register(widget, publisherCarePlanItemTokens);
        return widget;
    }

    /**
     * With null ids, every widget is left cleared, including its own groups. Prefixes are
     * requested only when more than one diagnosis is given: two ids give prefixed blocks, one id
     * gives plain blocks.
     */
    public void refreshTextBlocks(UUID... diagnosesIds) {
        clearTextBlocks();
        if (diagnosesIds != null) {
            HashMap<String, List<TextBlockGroup>> publisherItemDiagnosesTextBlocks = new HashMap<>();
            boolean generatePrefix = diagnosesIds.length > 1;
            for (UUID verifiedDiagnosisId : diagnosesIds) {
                HashMap<String, List<TextBlockGroup>> diagnosesTextBlocks =
                        PublisherCarePlanData.getInstance().getDiagnosisTextBlocks(verifiedDiagnosisId, generatePrefix);
                addToLookup(publisherItemDiagnosesTextBlocks, diagnosesTextBlocks);
            }

            for (EditTextBlock widget : _publisherItemTokenWidgetMap.keySet()) {
                Pair<ArrayList<TextBlockGroup>, Set<String>> publisherItemTextBlocks = _publisherItemTokenWidgetMap.get(widget);

                for (String publisherCarePlanItemToken : publisherItemTextBlocks.second) {
                    if (publisherItemDiagnosesTextBlocks.containsKey(publisherCarePlanItemToken)) {
                        widget.addTextBlockGroups(publisherItemDiagnosesTextBlocks.get(publisherCarePlanItemToken));
                    }
                }

                // The widget's own groups are added after the diagnosis groups, so they come after
                // them.
                widget.addTextBlockGroups(publisherItemTextBlocks.first);
            }
        }
    }

    /**
     * Does nothing without a BESA license. Builds one unnamed group with a random id holding each
     * goal once, and adds it to every widget even when it has no items. It must run after
     * refreshTextBlocks, which would otherwise clear it.
     */
    void addBesaTextBlocks(UUID customerId) {
        if (PerigonMobileApplication.getInstance().isBesaLicensed()) {
            List<TextBlockGroup> besaTextBlockGroups = new ArrayList<>();

            TextBlockGroup besaTextBlocks = new TextBlockGroup("", UUID.randomUUID());
            for (BesaGoal goal : getBesaFilteredGoalItems(customerId)) {
                besaTextBlocks.add(new TextBlockItem(goal.getText(), goal.getId()));
            }
            besaTextBlockGroups.add(besaTextBlocks);

            for (EditTextBlock widget : _publisherItemTokenWidgetMap.keySet()) {
                widget.addTextBlockGroups(besaTextBlockGroups);
            }
        }
    }

    /**
     * Collects the nursing goals of every verified BESA cap in the customer's care plan, matching
     * the clarification item number against the key aspects. A key aspect listed twice keeps its
     * last goals array, and the set drops repeated goals. The result is empty for a null customer
     * or when no mapping exists.
     */
    private HashSet<BesaGoal> getBesaFilteredGoalItems(UUID customerId) {
        HashSet<BesaGoal> result = new HashSet<>();
        if (customerId != null) {
            BesaKeyAspectToGoalItem[] besaKeyAspectToGoalItems = BesaKeyAspectData.getInstance().getBesaKeyAspectToGoalItems();
            if (besaKeyAspectToGoalItems != null) {
                Dictionary<Integer, BesaGoal[]> items = new Hashtable<>();
                for (BesaKeyAspectToGoalItem entry : besaKeyAspectToGoalItems) {
                    items.put(entry.getKeyAspect(), entry.getNursingGoals());
                }
                CarePlan carePlan = CarePlanData.getInstance().getCarePlan(customerId);
                ArrayList<VerifiedCapItem> verifiedBesaItems = carePlan.getVerifiedBesaCaps();
                if (verifiedBesaItems != null && !items.isEmpty()) {
                    for (VerifiedCapItem verifiedBesaCapItem : verifiedBesaItems) {
                        BesaGoal[] goals = items.get(verifiedBesaCapItem.ClarificationItemNumber);
                        if (goals != null) {
                            result.addAll(Arrays.asList(goals));
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Splits the text on the platform line separator and turns each line into an item. Any \r is
     * removed first, so CRLF text gives the same items as LF text when the separator is \n. The id
     * is a name-based UUID of the line's bytes in the default charset, so equal lines always get
     * equal ids.
     */
    public static List<TextBlockItem> getTextBlockItemsFromCareServiceDescription(String rawText) {
        List<TextBlockItem> ret = new ArrayList<>();
        String[] lines = rawText.split(System.lineSeparator());

        for (String line : lines) {
            String correctedLine = line.replace("\r", "");
            UUID id = UUID.nameUUIDFromBytes(correctedLine.getBytes(Charset.defaultCharset()));
            ret.add(new TextBlockItem(correctedLine, id));
        }
        return ret;
    }
}
