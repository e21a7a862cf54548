package ch.root.perigonmobile.widget;

import android.graphics.Typeface;
import android.text.style.StyleSpan;

import ch.root.perigonmobile.data.entity.Recipient;

/**
 * Marks the name of a recipient in a text and shows it in bold.
 */
public class RecipientSpan extends StyleSpan {
    private final Recipient _recipient;

    public RecipientSpan(Recipient recipient) {
        super(Typeface.BOLD);
        _recipient = recipient;
    }
}
