// Stand-in for com.android.ex.chips.RecipientEntry of the recipient-chips library the app was built
// with. No Maven registry serves that variant (com.klinkerapps:android-chips has other signatures),
// so this keeps the entry the message recipients need: a display name and a destination.
package com.android.ex.chips;

/**
 * One selectable recipient.
 */
public class RecipientEntry {

    private final String _displayName;
    private final String _destination;

    private RecipientEntry(String displayName, String destination) {
        _displayName = displayName;
        _destination = destination;
    }

    /**
     * Creates an entry of the top level of the suggestion list. Only the display name and the
     * destination are kept.
     */
    public static RecipientEntry constructTopLevelEntry(String displayName, int displayNameSource,
            String destination, int destinationType, String destinationLabel, int contactId,
            long dataId, String thumbnailUri, boolean isValid, boolean isGalContact,
            boolean isSelected) {
        return new RecipientEntry(displayName, destination);
    }

    public String getDisplayName() {
        return _displayName;
    }

    public String getDestination() {
        return _destination;
    }

    @Override
    public String toString() {
        return _displayName;
    }
}
