/*
 * Replaces the plain text field built by the EditText base class with an auto-complete field, then
 * passes adapters and drop-down dismissal through to it. Both setAdapter and dismissDropDown cast
 * the inner view, so they rely on this constructor's swap.
 */
package ch.root.perigonmobile.widget.form;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Filterable;
import android.widget.ListAdapter;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

public class EditAutoCompleteText extends ch.root.perigonmobile.widget.form.EditText {
    public EditAutoCompleteText(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Clears the children the base constructor created, so the new input layout holding the
        // auto-complete field is the only content.
        removeAllViews();
        createTextInputLayout(context);
        _editView = new AppCompatAutoCompleteTextView(context);
        _editTextInputLayout.addView(_editView);
        initEditView(attrs);
    }

    public <T extends ListAdapter & Filterable> void setAdapter(T value) {
        ((AppCompatAutoCompleteTextView) _editView).setAdapter(value);
    }

    public void dismissDropDown() {
        ((AppCompatAutoCompleteTextView) _editView).dismissDropDown();
    }
}
