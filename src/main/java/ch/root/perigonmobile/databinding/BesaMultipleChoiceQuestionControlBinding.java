/*
 * Gives typed access to the besa_multiple_choice_question_control layout: an EditText for the
 * other-text and a LinearLayout that holds the choices. The static factories either inflate that
 * layout through ViewDataBinding.inflateInternal or bind a view already inflated from it. The
 * overloads that take no component pass DataBindingUtil.getDefaultComponent() on to the deprecated
 * overloads that take one, so every path ends in the same two base calls.
 */
package ch.root.perigonmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ch.root.perigonmobile.R;

public abstract class BesaMultipleChoiceQuestionControlBinding extends ViewDataBinding {
  @NonNull
  public final EditText multipleChoiceQuestionOtherText;

  /**
   * A plain LinearLayout, not a RadioGroup as in the single-choice control, so the layout itself
   * does not make the choices exclusive.
   */
  @NonNull
  public final LinearLayout multipleChoiceQuestionView;

  protected BesaMultipleChoiceQuestionControlBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EditText multipleChoiceQuestionOtherText,
      LinearLayout multipleChoiceQuestionView) {
    // The base constructor runs before the view fields are assigned, as Java requires.
    super(_bindingComponent, _root, _localFieldCount);
    this.multipleChoiceQuestionOtherText = multipleChoiceQuestionOtherText;
    this.multipleChoiceQuestionView = multipleChoiceQuestionView;
  }

  @NonNull
  public static BesaMultipleChoiceQuestionControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BesaMultipleChoiceQuestionControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the new view is added to root or only takes its layout params
    // from it.
    return ViewDataBinding.<BesaMultipleChoiceQuestionControlBinding>inflateInternal(inflater, R.layout.besa_multiple_choice_question_control, root, attachToRoot, component);
  }

  @NonNull
  public static BesaMultipleChoiceQuestionControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BesaMultipleChoiceQuestionControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with a null parent and no attachment.
    return ViewDataBinding.<BesaMultipleChoiceQuestionControlBinding>inflateInternal(inflater, R.layout.besa_multiple_choice_question_control, null, false, component);
  }

  @NonNull
  public static BesaMultipleChoiceQuestionControlBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BesaMultipleChoiceQuestionControlBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Wraps an existing view; the layout id selects which binding the base class builds, and the
    // result is cast to this type.
    return (BesaMultipleChoiceQuestionControlBinding)bind(component, view, R.layout.besa_multiple_choice_question_control);
  }
}
