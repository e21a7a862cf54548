/*
 * Turns the children of one care plan item into text block groups, keyed by group token. A direct
 * child with a group token becomes a named group, filled with its own children that carry the
 * matching item token. A direct child that already has an item token goes into one placeholder
 * group per key. Children come through a callback, so the builder holds no catalog data itself.
 */
package ch.root.perigonmobile.care.publishercareplan;

import ch.root.perigonmobile.data.entity.PublisherCarePlanItem;
import ch.root.perigonmobile.data.entity.TextBlockGroup;
import ch.root.perigonmobile.data.entity.TextBlockItem;
import ch.root.perigonmobile.tools.StringT;
import ch.root.perigonmobile.tools.delegate.FunctionR1I1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.UUID;

class PublisherItemTextBlockBuilder {
	/**
	 * Random per builder instance; it marks the one placeholder group per key so
	 * getOrAddDummyGroup can find it again.
	 */
	private final UUID _dummyTextGroupId = UUID.randomUUID();
	/**
	 * Group token mapped to the token of the items it holds. The values are unique, so each item
	 * token leads back to exactly one group token.
	 */
	private final HashMap<String, String> _parentChildMapping = new HashMap<>();

	PublisherItemTextBlockBuilder() {
		_parentChildMapping.put("CauseGroup", "CauseItem");
		_parentChildMapping.put("GoalGroup", "GoalItem");
		_parentChildMapping.put("ResourceGroup", "ResourceItem");
		_parentChildMapping.put("RiskGroup", "RiskItem");
		_parentChildMapping.put("RiskPopulationGroup", "RiskPopulationItem");
		_parentChildMapping.put("AssociatedConditionGroup", "AssociatedConditionItem");
		_parentChildMapping.put("SymptomGroup", "SymptomItem");
		_parentChildMapping.put("TaskGroup", "TaskItem");
	}

	private void addKey(String groupToken, HashMap<String, List<TextBlockGroup>> diagnosisTextBlocks) {
		if(!diagnosisTextBlocks.containsKey(groupToken)) {
			diagnosisTextBlocks.put(groupToken, new ArrayList<>());
		}
	}

	private TextBlockGroup createTextBlockGroupWithChildren(
			PublisherCarePlanItem parentItem,
			String childToken,
			String groupPrefix,
			FunctionR1I1<List<PublisherCarePlanItem>, UUID> getChildren) {

		// The title is "prefix - text" when a prefix is given, for example "Pain - Causes";
		// otherwise it is the item text alone.
		TextBlockGroup textBlockGroup = new TextBlockGroup((StringT.isNullOrWhiteSpace(groupPrefix)? "" : groupPrefix + " - ") + parentItem.Text, parentItem.ItemId);
		for (PublisherCarePlanItem current : getChildren.invoke(parentItem.ItemId)) 				{
			if(current == null) { continue; }
			// Only children whose Token compares equal to the group's item token under
			// StringT.compare with flag true are kept.
			if(StringT.compare(childToken, current.Token, true) == 0) {
				textBlockGroup.add(createTextBlockItem(current));
			}
		}
		return textBlockGroup;
	}

	private TextBlockItem createTextBlockItem(PublisherCarePlanItem parentItem) {
		return new TextBlockItem(parentItem.Text, parentItem.ItemId);
	}

	/**
	 * Reverse lookup in _parentChildMapping. It returns null for an unknown token, which build
	 * avoids by checking containsValue first.
	 */
	private String getGroupKeyOfChild(String child) {
		Set<String> keys = _parentChildMapping.keySet();
		for (String current : keys) {
			if(child.equals((_parentChildMapping).get(current))) {
				return current;
			}
		}
		return null;
	}

	/**
	 * Expects addKey to have created the list. Returns the existing placeholder group for this
	 * key, or appends one titled with the prefix, or "-" when there is none.
	 */
	private TextBlockGroup getOrAddDummyGroup(String groupToken, HashMap<String, List<TextBlockGroup>> diagnosisTextBlocks, String groupPrefix) {
		Iterator<TextBlockGroup> textBlockGroupIterator = diagnosisTextBlocks.get(groupToken).iterator();
		TextBlockGroup result;
		while (textBlockGroupIterator.hasNext()) {
			result = textBlockGroupIterator.next();
			if(result.getTextBlockGroupId().equals(_dummyTextGroupId)) {
				return result;
			}
		}

		result = new TextBlockGroup(StringT.isNullOrWhiteSpace(groupPrefix)? "-" : groupPrefix, _dummyTextGroupId);
		diagnosisTextBlocks.get(groupToken).add(result);
		return result;
	}

	/**
	 * Builds a mapping for the specified publisherCarePlanItemId.
	 * @param groupPrefix An optional group prefix.
	 * @return A new mapping of type group token -> List of parent-child relation text groups.
	 */
	HashMap<String, List<TextBlockGroup>> build(UUID publisherCarePlanItemId, String groupPrefix, FunctionR1I1<List<PublisherCarePlanItem>, UUID> getChildren) {
		// Example: children "Causes" (CauseGroup, with CauseItem children X and Y) and a loose
		// GoalItem Z give {CauseGroup: [Causes {X, Y}], GoalGroup: [- {Z}]}. Children with any
		// other token are skipped.
		if(getChildren == null) {
			throw new IllegalArgumentException("The getChildren callback is required.");
		}
		HashMap<String, List<TextBlockGroup>> result = new HashMap<>();

		for (PublisherCarePlanItem current : getChildren.invoke(publisherCarePlanItemId)) {
			if(current == null) {
				continue;
			}

			if(_parentChildMapping.containsKey(current.Token)) { // Parent item
				addKey(current.Token, result);
				result.get(current.Token).add(createTextBlockGroupWithChildren(current, _parentChildMapping.get(current.Token), groupPrefix, getChildren));
			} else if(_parentChildMapping.containsValue(current.Token)) { // Child item
				String key = getGroupKeyOfChild(current.Token);
				addKey(key, result);
				getOrAddDummyGroup(key, result, groupPrefix).add(createTextBlockItem(current));
			}
		}
		return result;
	}
}
