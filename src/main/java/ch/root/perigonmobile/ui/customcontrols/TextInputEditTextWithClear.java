/*
 * Extends a Material text field with a clear button shown as its end compound drawable while the
 * field holds text. A text watcher adds or removes the drawable after each change. A touch
 * listener treats a finger lift inside the right compound padding as a press of that button: it
 * calls the listener given to setOnClickClearListener, or empties the field when none is set. Each
 * constructor runs the same setup after the superclass one.
 */
package ch.root.perigonmobile.ui.customcontrols;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.tools.StringT;

import com.google.android.material.textfield.TextInputEditText;

public class TextInputEditTextWithClear extends TextInputEditText {
    public interface OnClickClearListener {
        void onClick(View view);
    }

    /**
     * While null, a clear press empties the field itself.
     */
    private OnClickClearListener _listener = null;

    public TextInputEditTextWithClear(Context context) {
        super(context);
        setupButton();
    }

    public TextInputEditTextWithClear(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupButton();
    }

    public TextInputEditTextWithClear(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupButton();
    }

    /**
     * Sets the OnClickClearListener
     *
     * @param listener the new listener
     */
    public void setOnClickClearListener(OnClickClearListener listener){
        _listener = listener;
    }

    private void setupButton() {
        // The drawable is loaded once per view and reused for each text change.
        final Drawable clearButtonImage = getContext().getResources().getDrawable(R.drawable.all_delete);
        addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void afterTextChanged(Editable s) {
                // An empty field shows no button; the first character typed brings it back.
                if (StringT.isNullOrEmpty(s)) {
                    setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
                } else {
                    setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, clearButtonImage, null);
                }
            }
        });

        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Only the lift ends a press; down and move events pass on to the normal text
                // handling.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (view instanceof TextView) {
                        TextView textView = (TextView) view;

                        boolean isClearButtonClicked = false;
                        // compare in view coordinates: touch lies within the right compound padding
                        if (event.getX() >= (textView.getWidth() - textView.getCompoundPaddingRight())) {
                            // Example: with a width of 400 and a right compound padding of 60, a
                            // lift at x 340 or more counts as a clear press.
                            if (_listener != null) {
                                _listener.onClick(view);
                            } else {
                                // Setting empty text fires the watcher above, which removes the
                                // button.
                                setText("");
                            }
                            isClearButtonClicked = true;
                        }
                        if (isClearButtonClicked) {
                            // Returning true consumes the lift, so the field's own touch handling
                            // does not also run for it.
                            return true;
                        }
                    }
                }
                // False lets the field handle every other touch as usual.
                return false;
            }
        });
    }
}
