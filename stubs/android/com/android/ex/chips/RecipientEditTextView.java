// Stand-in for com.android.ex.chips.RecipientEditTextView of the recipient-chips library the app
// was built with (no Maven registry serves that variant). The recipients are the comma separated
// names in the text; each name picked from the suggestions or set in code stands for its entry.
package com.android.ex.chips;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.MultiAutoCompleteTextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Text field for message recipients with suggestions.
 */
public class RecipientEditTextView extends MultiAutoCompleteTextView {

    /**
     * Entries picked or set so far, by display name.
     */
    private final Map<String, RecipientEntry> _entries = new LinkedHashMap<>();

    public RecipientEditTextView(Context context) {
        super(context);
    }

    public RecipientEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected CharSequence convertSelectionToString(Object selectedItem) {
        if (selectedItem instanceof RecipientEntry) {
            RecipientEntry entry = (RecipientEntry) selectedItem;
            _entries.put(entry.getDisplayName(), entry);
            return entry.getDisplayName();
        }
        return super.convertSelectionToString(selectedItem);
    }

    /**
     * Shows the given entries as the recipients.
     */
    public void setRecipients(List<RecipientEntry> recipients) {
        List<String> names = new ArrayList<>();
        for (RecipientEntry entry : recipients) {
            _entries.put(entry.getDisplayName(), entry);
            names.add(entry.getDisplayName());
        }
        setText(TextUtils.join(", ", names) + ", ");
    }

    /**
     * The ids of the recipients whose names are in the text; names typed without picking a
     * suggestion are left out.
     */
    public List<UUID> getRecipientIds() {
        List<UUID> ids = new ArrayList<>();
        for (String token : getText().toString().split(",")) {
            RecipientEntry entry = _entries.get(token.trim());
            if (entry != null) {
                UUID id = UUID.fromString(entry.getDestination());
                if (!ids.contains(id)) {
                    ids.add(id);
                }
            }
        }
        return ids;
    }
}
