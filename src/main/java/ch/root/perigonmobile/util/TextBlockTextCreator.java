/*
 * Builds the text that results from applying selected text block items to an existing text.
 * createText returns the current text unchanged when nothing is selected. For the ONE_NO_FREE_TEXT
 * type, it returns the first selected item's text without its list prefix and discards the current
 * text. Otherwise it inserts one fragment of all selected items at the given position, adding a
 * space or line separator when the preceding character is not whitespace. Output order follows the
 * item list copied at construction, not the order of the selection.
 */
package ch.root.perigonmobile.util;

import ch.root.perigonmobile.data.entity.TextBlockItem;
import ch.root.perigonmobile.data.enumeration.TextBlockTypeEnum;
import ch.root.perigonmobile.util.aggregate.Aggregate;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;

/**
 * Helper class to create the text of the text block items.
 */
public class TextBlockTextCreator {

    private final TextBlockTypeEnum _textBlockType;
    private final List<TextBlockItem> _items;
    public final boolean isMultiLine;

    /**
     * Creates a new instance of {@link TextBlockTextCreator} with the specified text block type.
     */
    public TextBlockTextCreator(TextBlockTypeEnum textBlockType, List<TextBlockItem> textBlockItems, boolean isMultiLine) {
        _textBlockType = textBlockType;
        // Copying means later changes to the caller's list do not alter lookups; a null list
        // throws.
        _items = new ArrayList<>(textBlockItems);
        this.isMultiLine = isMultiLine;
    }

    /**
     * Creates a string of text blocks inserted into the current text at the specified position using the delimiter.
     */
    public String createText(String currentText, int insertionPosition, Collection<UUID> selectedTextBlockItemIds) {

        if (selectedTextBlockItemIds.isEmpty()) {
            return currentText;

        } else if (_textBlockType == TextBlockTypeEnum.ONE_NO_FREE_TEXT) {
            // Only the first id the collection's iterator yields is used; any other ids are
            // ignored.
            return createOneNoFreeTextText(selectedTextBlockItemIds);

        } else {
            currentText = currentText == null ? "" : currentText;
            StringBuilder newText = new StringBuilder(currentText);
            // insertionPosition must lie between 0 and the text length, or charAt in
            // requiresSeparator or the insert throws.
            StringBuilder newTextFragment = createNewTextFragment(insertionPosition, selectedTextBlockItemIds, newText);
            return newText.insert(insertionPosition, newTextFragment.toString()).toString();
        }
    }

    private String createOneNoFreeTextText(Collection<UUID> selectedTextBlockItemIds) {
        TextBlockItem textBlockItem = getTextBlockItem(selectedTextBlockItemIds.iterator().next());
        // An id with no matching item yields an empty string rather than null.
        return textBlockItem != null ? removeListItemPrefix(textBlockItem.getText()) : "";
    }

    private StringBuilder createNewTextFragment(int insertionPosition, Collection<UUID> selectedTextBlockItemIds, StringBuilder newText) {
        boolean first = true;
        List<TextBlockItem> textBlockItems = getTextBlockItems(selectedTextBlockItemIds);

        StringBuilder newTextFragment = new StringBuilder();
        if (requiresSeparator(newText, insertionPosition)) {
            newTextFragment.append(isMultiLine ? System.lineSeparator() : " ");
        }
        for (TextBlockItem textBlockItem : textBlockItems) {
            // In multi-line mode, each list item after the first starts on a new line. For
            // example, "-A" then "-B" after "Note" gives "Note", separator, "-A", separator, "-B".
            // Non-list items are joined with nothing between them, so "A" and "B" give "AB".
            if (!first && isMultiLine && isListItem(textBlockItem.getText())) {
                newTextFragment.append(System.lineSeparator());
            }
            newTextFragment.append(textBlockItem.getText());
            first = false;
        }

        return newTextFragment;
    }

    private List<TextBlockItem> getTextBlockItems(Collection<UUID> selectedTextBlockItemIds) {
        // Ids that match no item are skipped, and items that share an id are all included.
        return Aggregate.of(_items).where(x -> selectedTextBlockItemIds.contains(x.getTextBlockItemId())).toList();
    }

    private TextBlockItem getTextBlockItem(UUID selectedTextBlockItemId) {
        return Aggregate.of(_items).where(x -> x.getTextBlockItemId() != null && x.getTextBlockItemId().equals(selectedTextBlockItemId)).firstOrNull();
    }

    /**
     * Removes the bullets at the beginning of a text block item.
     */
    public static String removeListItemPrefix(String text) {
        if (text != null) {
            // "- " is tried before "-", so "- A" becomes "A" and "-A" becomes "A". Only one prefix
            // is removed, so "--A" becomes "-A".
            for (String listItemPrefix : new String[]{"- ", "-"}) {
                if (text.startsWith(listItemPrefix)) {
                    return text.substring(listItemPrefix.length());
                }
            }
        }
        return text;
    }

    private static boolean isListItem(String text) {
        return text != null && text.startsWith("-");
    }

    private static boolean requiresSeparator(StringBuilder newText, int insertionPosition) {
        // No separator is added at the very start of the text or after whitespace. For example,
        // inserting at position 4 of "Note" finds 'e' before it and adds a separator.
        return newText.length() > 0 && insertionPosition > 0 && !Character.isWhitespace(newText.charAt(insertionPosition - 1));
    }
}
