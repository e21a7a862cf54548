/*
 * Declares the binding for the besa_multiple_choice_question_item layout, whose only bindable
 * variable is a BesaMultipleChoiceQuestionItem over IBesaEnum values. A subclass supplies setItem,
 * which must store the item and cause the views to be refreshed, while getItem simply returns the
 * stored reference. The factories inflate R.layout.besa_multiple_choice_question_item or bind an
 * existing view, and the default-component overloads delegate to the deprecated ones.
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
import ch.root.perigonmobile.vo.ui.BesaMultipleChoiceQuestionItem;

public abstract class BesaMultipleChoiceQuestionItemBinding extends ViewDataBinding {
  @Bindable
  protected BesaMultipleChoiceQuestionItem<IBesaEnum> mItem;

  protected BesaMultipleChoiceQuestionItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Implementations own the item-to-view update path; callers only hand over the item or null.
   */
  public abstract void setItem(@Nullable BesaMultipleChoiceQuestionItem<IBesaEnum> Item);

  @Nullable
  public BesaMultipleChoiceQuestionItem<IBesaEnum> getItem() {
    // Returns the last stored item as is, which may be null.
    return mItem;
  }

  @NonNull
  public static BesaMultipleChoiceQuestionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BesaMultipleChoiceQuestionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates into root when attachToRoot is true; otherwise root only supplies layout params.
    return ViewDataBinding.<BesaMultipleChoiceQuestionItemBinding>inflateInternal(inflater, R.layout.besa_multiple_choice_question_item, root, attachToRoot, component);
  }

  @NonNull
  public static BesaMultipleChoiceQuestionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BesaMultipleChoiceQuestionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated without a parent, so the caller must add the root view to a container.
    return ViewDataBinding.<BesaMultipleChoiceQuestionItemBinding>inflateInternal(inflater, R.layout.besa_multiple_choice_question_item, null, false, component);
  }

  @NonNull
  public static BesaMultipleChoiceQuestionItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BesaMultipleChoiceQuestionItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds a view already inflated from besa_multiple_choice_question_item and casts the result
    // to this type.
    return (BesaMultipleChoiceQuestionItemBinding)bind(component, view, R.layout.besa_multiple_choice_question_item);
  }
}
