/*
 * Declares the binding type for the dialog_input_text layout. It exposes the layout's EditText and
 * holds two bindable strings, a help text and an input text, whose setters a subclass supplies.
 * The static inflate and bind methods go through ViewDataBinding with R.layout.dialog_input_text.
 * The overloads that take no component use DataBindingUtil.getDefaultComponent() and forward to
 * the component-taking ones.
 */
package ch.root.perigonmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ch.root.perigonmobile.R;

public abstract class DialogInputTextBinding extends ViewDataBinding {

    @NonNull
    public final EditText editText;

    /**
     * The subclass passes this help text to its included information binding; getHelpText returns
     * the value last set.
     */
    @Bindable
    protected String mHelpText;
    /**
     * Written into editText when bindings run; getInputText returns the value last passed to
     * setInputText, not what the user has typed since.
     */
    @Bindable
    protected String mInputText;

    /**
     * editText is the view the subclass mapped from slot 1 of the inflated layout.
     */
    protected DialogInputTextBinding(Object _bindingComponent, View _root, int _localFieldCount
            , EditText editText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.editText = editText;
    }

    public abstract void setHelpText(@Nullable String HelpText);

    @Nullable
    public String getHelpText() {
        return mHelpText;
    }

    public abstract void setInputText(@Nullable String InputText);

    @Nullable
    public String getInputText() {
        return mInputText;
    }

    @NonNull
    public static DialogInputTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, the parent root only supplies layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.dialog_input_text, root,
     * attachToRoot, component)
     */
    @NonNull
    @Deprecated
    public static DialogInputTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                 boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<DialogInputTextBinding>inflateInternal(inflater, R.layout.dialog_input_text, root, attachToRoot, component);
    }

    @NonNull
    public static DialogInputTextBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses a null parent and no attachment, so the caller places the returned root view
        // itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.dialog_input_text, null, false,
     * component)
     */
    @NonNull
    @Deprecated
    public static DialogInputTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<DialogInputTextBinding>inflateInternal(inflater, R.layout.dialog_input_text, null, false, component);
    }

    @NonNull
    public static DialogInputTextBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @Deprecated Use DataBindingUtil.bind(view, component)
     */
    @NonNull
    @Deprecated
    public static DialogInputTextBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds because the layout id passed here selects this layout's binding type.
        return (DialogInputTextBinding) bind(component, view, R.layout.dialog_input_text);
    }
}
