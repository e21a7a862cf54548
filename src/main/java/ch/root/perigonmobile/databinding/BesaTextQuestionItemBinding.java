/*
 * Declares the binding type for the besa_text_question_item layout, holding that layout's EditText
 * and the bound BesaTextQuestion. Its static inflate and bind helpers create an instance from the
 * layout or attach one to an existing view, while subclasses supply setItem and the view updates.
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

import ch.root.perigonmobile.vo.ui.BesaTextQuestion;

public abstract class BesaTextQuestionItemBinding extends ViewDataBinding {
    @NonNull
    public final EditText besaTextQuestionView;
    /**
     * Set by the subclass's setItem; getItem returns it as is, possibly null.
     */
    @Bindable
    protected BesaTextQuestion mItem;

    protected BesaTextQuestionItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
        EditText besaTextQuestionView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.besaTextQuestionView = besaTextQuestionView;
    }

    public abstract void setItem(@Nullable BesaTextQuestion Item);

    @Nullable
    public BesaTextQuestion getItem() {
        return mItem;
    }

    /**
     * The non-deprecated overloads pass DataBindingUtil's default component to the matching
     * overload that takes a component.
     */
    @NonNull
    public static BesaTextQuestionItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static BesaTextQuestionItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<BesaTextQuestionItemBinding>inflateInternal(inflater, ch.root.perigonmobile.R.layout.besa_text_question_item, root, attachToRoot, component);
    }
    @NonNull
    public static BesaTextQuestionItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static BesaTextQuestionItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Inflates with no parent and without attaching, so the caller must add the returned root
        // view itself.
        return ViewDataBinding.<BesaTextQuestionItemBinding>inflateInternal(inflater, ch.root.perigonmobile.R.layout.besa_text_question_item, null, false, component);
    }
    @NonNull
    public static BesaTextQuestionItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static BesaTextQuestionItemBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds an already inflated view of besa_text_question_item and casts the result to this
        // type.
        return (BesaTextQuestionItemBinding)ViewDataBinding.bind(component, view, ch.root.perigonmobile.R.layout.besa_text_question_item);
    }
}
