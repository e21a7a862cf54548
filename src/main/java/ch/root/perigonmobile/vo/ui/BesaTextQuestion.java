/*
 * Question with a free-text answer whose bound text notifies the view on every change. Deleting
 * the answer sets the text to an empty string, not null.
 */
package ch.root.perigonmobile.vo.ui;

import androidx.databinding.Bindable;

import ch.root.perigonmobile.BR;

/**
 * View object for a text question.
 */
public class BesaTextQuestion extends BesaQuestionItem {
    private String _text;

    @Bindable
    public String getText() {
        return _text;
    }

    public void setText(String text) {
        this._text = text;
        notifyPropertyChanged(BR.text);
    }

    @Override
    public void deleteAnswer() {
        setText("");
    }
}
