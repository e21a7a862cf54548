package ch.root.perigonmobile.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The word of an icon-only button, beside it in the layout: it shows while the button it labels
 * (android:labelFor) shows, also where code makes the button invisible, not gone.
 */
public class ButtonWord extends AppCompatTextView {
    private final ViewTreeObserver.OnPreDrawListener _followButton = () -> {
        View parent = (View) getParent();
        View button = parent == null ? null : parent.findViewById(getLabelFor());
        if (button == null || button.getVisibility() == getVisibility()) return true;
        setVisibility(button.getVisibility());
        return false;
    };

    public ButtonWord(Context context, AttributeSet attrs) {
        super(context, attrs);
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
