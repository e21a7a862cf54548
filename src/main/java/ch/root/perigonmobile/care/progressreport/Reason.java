/*
 * Holds an invalidation reason's text, timestamp and author name as read-only values, built either
 * from explicit arguments or from a progress report state.
 */
package ch.root.perigonmobile.care.progressreport;

import ch.root.perigonmobile.data.entity.ServiceUser;
import ch.root.perigonmobile.tools.DateHelper;
import ch.root.perigonmobile.util.ObjectUtils;

import java.util.Date;

public final class Reason {

    private final String _text;
    private final Date _timestamp;
    private final String _author;

    public Reason(String text, Date timestamp, ServiceUser author) {
        _text = text;
        // The clone keeps later changes to the caller's Date out of this object, and a null
        // timestamp throws here.
        _timestamp = (Date) timestamp.clone();
        // The author name is stored as last name, a space, then first name, and a null author
        // gives an empty name.
        _author = author != null ? author.getLastName() + " " + author.getFirstName() : "";
    }

    public Reason(ProgressReport.State state) {
        // Each null state field falls back to an empty string or DateHelper.DATE_MIN, so this
        // constructor leaves no field null.
        _text = ObjectUtils.ifNull(state.getInvalidationReason(), "");
        _timestamp = ObjectUtils.ifNull(state.getInvalidationTimestamp(), DateHelper.DATE_MIN);
        _author = ObjectUtils.ifNull(state.getInvalidationAuthor(), "");
    }


    public String getText() {
        return _text;
    }

    public String getAuthor() {
        return _author;
    }

    public Date getTimestamp() {
        // The result is a copy, so callers cannot change the stored timestamp.
        return (Date) _timestamp.clone();
    }
}
