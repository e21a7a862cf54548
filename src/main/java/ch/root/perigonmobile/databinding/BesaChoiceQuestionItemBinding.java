/*
 * Declares the binding for the besa_choice_question_item layout, whose single bindable variable is
 * a BesaChoiceQuestionItem over IBesaEnum values. Subclasses implement setItem to store the item
 * and schedule a rebind; getItem returns whatever was stored last. The inflate and bind factories
 * follow the same pattern as the other bindings: the short overloads add the default component,
 * and the rest inflate R.layout.besa_choice_question_item or wrap an existing view of it.
 */
package ch.root.perigonmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.data.IBesaEnum;
import ch.root.perigonmobile.vo.ui.BesaChoiceQuestionItem;

public abstract class BesaChoiceQuestionItemBinding extends ViewDataBinding {
  /**
   * Backing field for the item variable, read by getItem and set by the subclass's setItem; it is
   * null until an item is set.
   */
  @Bindable
  protected BesaChoiceQuestionItem<IBesaEnum> mItem;

  protected BesaChoiceQuestionItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Implementations must store the item, watch it for property changes and request a rebind so
   * that the views show its values.
   */
  public abstract void setItem(@Nullable BesaChoiceQuestionItem<IBesaEnum> Item);

  @Nullable
  public BesaChoiceQuestionItem<IBesaEnum> getItem() {
    return mItem;
  }

  @NonNull
  public static BesaChoiceQuestionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BesaChoiceQuestionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates into root, or only borrows its layout params when attachToRoot is false.
    return ViewDataBinding.<BesaChoiceQuestionItemBinding>inflateInternal(inflater, R.layout.besa_choice_question_item, root, attachToRoot, component);
  }

  @NonNull
  public static BesaChoiceQuestionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BesaChoiceQuestionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Detached inflation: no parent and no attachment.
    return ViewDataBinding.<BesaChoiceQuestionItemBinding>inflateInternal(inflater, R.layout.besa_choice_question_item, null, false, component);
  }

  @NonNull
  public static BesaChoiceQuestionItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BesaChoiceQuestionItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds a view that was already inflated from besa_choice_question_item and casts the result
    // to this type.
    return (BesaChoiceQuestionItemBinding)bind(component, view, R.layout.besa_choice_question_item);
  }
}
