package ch.root.perigonmobile.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The word of an icon-only button, beside it in the layout: it shows while the button it labels
 * (android:labelFor) shows, also where code makes the button invisible, not gone. Without a text of
 * its own it shows the button's content description, so the word follows the action code gives it.
 */
public class ButtonWord extends AppCompatTextView {
    private boolean _wordOfButton;
    private final ViewTreeObserver.OnPreDrawListener _followButton = () -> {
        View parent = (View) getParent();
        View button = parent == null ? null : parent.findViewById(getLabelFor());
        if (button == null) return true;
        CharSequence word = button.getContentDescription() == null ? "" : button.getContentDescription();
        if (_wordOfButton && !TextUtils.equals(getText(), word)) {
            setText(word);
            return false;
        }
        if (button.getVisibility() == getVisibility()) return true;
        setVisibility(button.getVisibility());
        return false;
    };

    public ButtonWord(Context context, AttributeSet attrs) {
        super(context, attrs);
        _wordOfButton = TextUtils.isEmpty(getText());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnPreDrawListener(_followButton);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnPreDrawListener(_followButton);
        super.onDetachedFromWindow();
    }
}
