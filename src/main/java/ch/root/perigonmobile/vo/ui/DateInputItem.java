/*
 * Mutable holder for a date input: the date, its text, title, hint, error text and read-only flag.
 * The setters only store values and raise no binding notification. The date and the date text are
 * set separately, so callers must keep them in step.
 */
package ch.root.perigonmobile.vo.ui;

/**
 * View object for date input
 */
public final class DateInputItem extends BaseItem {
    private java.util.Date _date;
    private String _dateText;

    private String _title;
    private String _hint;
    private String _errorText;

    /**
     * Editable by default.
     */
    private boolean _readOnly = false;

    public java.util.Date getDate() {
        return _date;
    }

    public void setDate(java.util.Date date) {
        _date = date;
    }

    public String getDateText() {
        return _dateText;
    }

    public void setDateText(String dateText) {
        _dateText = dateText;
    }

    public String getTitle() {
        return _title;
    }

    public void setTitle(String title) {
        _title = title;
    }

    public String getHint() {
        return _hint;
    }

    public void setHint(String hint) {
        _hint = hint;
    }

    public boolean isReadOnly() {
        return _readOnly;
    }

    public void setReadOnly(boolean readOnly) {
        _readOnly = readOnly;
    }


    public String getErrorText() {
        return _errorText;
    }

    public void setErrorText(String errorText) {
        _errorText = errorText;
    }
}
