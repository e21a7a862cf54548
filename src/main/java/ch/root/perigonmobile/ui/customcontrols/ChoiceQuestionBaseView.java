/*
 * Base for question views with a list of enum choices and an optional free "other" text. Each
 * constructor calls the subclass's init, which must set the other text view that every accessor
 * here dereferences, and changes reach the subclass through refreshUi or onReadOnlyChanged.
 */
package ch.root.perigonmobile.ui.customcontrols;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import ch.root.perigonmobile.care.besa.EnumItem;
import ch.root.perigonmobile.data.IBesaEnum;

import java.util.List;

public abstract class ChoiceQuestionBaseView<T extends IBesaEnum> extends LinearLayout {

    TextView _otherTextView;

    List<EnumItem<T>> _enumItems;
    boolean _hasOtherText;
    boolean _readOnly;

    protected abstract void refreshUi();

    protected abstract void onReadOnlyChanged();

    protected abstract void init(AttributeSet attrs);

    public ChoiceQuestionBaseView(Context context) {
        super(context);
        // init runs inside this superclass constructor, before any subclass field initializer or
        // constructor body, so it cannot rely on subclass fields already being set.
        init(null);
    }

    public ChoiceQuestionBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public ChoiceQuestionBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    public ChoiceQuestionBaseView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }

    public String getOtherText() {
        return _otherTextView.getText().toString();
    }

    public void setOtherText(String otherText) {
        // Null is ignored and identical text is not set again, so added TextWatchers do not fire
        // for an unchanged value.
        if (otherText != null && (_otherTextView.getText() == null || !otherText.equals(_otherTextView.getText().toString()))) {
            _otherTextView.setText(otherText);
        }
    }

    public String getOtherTextErrorText() {
        CharSequence error = _otherTextView.getError();
        return error == null ? null : error.toString();
    }

    public void setOtherTextErrorText(String errorText) {
        _otherTextView.setError(errorText);
    }

    public void addOtherTextTextWatcher(TextWatcher textWatcher) {
        _otherTextView.addTextChangedListener(textWatcher);
    }

    public void setHasOtherText(boolean hasOtherText) {
        _hasOtherText = hasOtherText;
        refreshUi();
    }

    public void setReadOnly(boolean readOnly) {
        _readOnly = readOnly;
        // The subclass hook runs before the other text field is enabled or disabled; refreshUi is
        // not called here.
        onReadOnlyChanged();
        _otherTextView.setEnabled(!readOnly);
    }

    T getLastEnumValue() {
        // The last enum item is taken as the "other" choice; an empty list throws, and a null last
        // item gives null.
        EnumItem<T> otherEnumItem = _enumItems.get(_enumItems.size() - 1);

        return otherEnumItem == null ? null : _enumItems.get(_enumItems.size() - 1).getValue();
    }
}
