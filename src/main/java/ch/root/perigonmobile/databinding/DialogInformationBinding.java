/*
 * Declares the binding type for the dialog_information layout. It exposes the layout's TextView
 * and holds the bindable mText string, while a subclass supplies setText and the rebinding logic.
 * The static inflate and bind methods create or attach an instance through ViewDataBinding using
 * R.layout.dialog_information. The overloads that take no component pass
 * DataBindingUtil.getDefaultComponent() and end in the component-taking variants.
 */
package ch.root.perigonmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ch.root.perigonmobile.R;

public abstract class DialogInformationBinding extends ViewDataBinding {

    @NonNull
    public final TextView textView;

    /**
     * The subclass's setText writes this field; getText returns the value last set, which is null
     * until then.
     */
    @Bindable
    protected String mText;

    /**
     * _localFieldCount is the number of observer slots the subclass reserves, and textView is the
     * view it mapped from the inflated layout.
     */
    protected DialogInformationBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView textView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.textView = textView;
    }

    public abstract void setText(@Nullable String Text);

    @Nullable
    public String getText() {
        return mText;
    }

    @NonNull
    public static DialogInformationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, the parent root only supplies layout parameters and the new
        // view is not added to it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.dialog_information, root,
     * attachToRoot, component)
     */
    @NonNull
    @Deprecated
    public static DialogInformationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                   boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<DialogInformationBinding>inflateInternal(inflater, R.layout.dialog_information, root, attachToRoot, component);
    }

    @NonNull
    public static DialogInformationBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with a null parent and without attaching, so the caller must add the root view
        // itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.dialog_information, null, false,
     * component)
     */
    @NonNull
    @Deprecated
    public static DialogInformationBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<DialogInformationBinding>inflateInternal(inflater, R.layout.dialog_information, null, false, component);
    }

    @NonNull
    public static DialogInformationBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @Deprecated Use DataBindingUtil.bind(view, component)
     */
    @NonNull
    @Deprecated
    public static DialogInformationBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds because the layout id passed here selects this layout's binding type.
        return (DialogInformationBinding) bind(component, view, R.layout.dialog_information);
    }
}
