/*
 * Gives typed access to the besa_choice_question_control layout, holding its EditText and
 * RadioGroup as final fields. Static factories either inflate that layout or wrap a view already
 * inflated from it. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() on to the deprecated overloads that take one.
 */
package ch.root.perigonmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ch.root.perigonmobile.R;

public abstract class BesaChoiceQuestionControlBinding extends ViewDataBinding {
  @NonNull
  public final EditText choiceQuestionOtherText;

  @NonNull
  public final RadioGroup choiceQuestionRadioGroup;

  protected BesaChoiceQuestionControlBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EditText choiceQuestionOtherText, RadioGroup choiceQuestionRadioGroup) {
    // The base class is set up first, with the binding component, root view and count of
    // observable local fields; only then are the two views stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.choiceQuestionOtherText = choiceQuestionOtherText;
    this.choiceQuestionRadioGroup = choiceQuestionRadioGroup;
  }

  @NonNull
  public static BesaChoiceQuestionControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BesaChoiceQuestionControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a non-null root, the inflated view takes its layout params from that parent, and
    // attachToRoot true also adds it to the parent.
    return ViewDataBinding.<BesaChoiceQuestionControlBinding>inflateInternal(inflater, R.layout.besa_choice_question_control, root, attachToRoot, component);
  }

  @NonNull
  public static BesaChoiceQuestionControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BesaChoiceQuestionControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and attachToRoot false, so the returned root view is detached.
    return ViewDataBinding.<BesaChoiceQuestionControlBinding>inflateInternal(inflater, R.layout.besa_choice_question_control, null, false, component);
  }

  @NonNull
  public static BesaChoiceQuestionControlBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BesaChoiceQuestionControlBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Wraps an existing view instead of inflating a new one; the layout id tells the base class
    // which binding to build, and the result is cast to this type.
    return (BesaChoiceQuestionControlBinding)bind(component, view, R.layout.besa_choice_question_control);
  }
}
