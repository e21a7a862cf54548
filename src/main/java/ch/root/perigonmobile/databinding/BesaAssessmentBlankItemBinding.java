/*
 * Binding for the besa_assessment_blank_item layout, holding a nullable item that concrete
 * subclasses store through setItem. The static inflate and bind factories create or attach an
 * instance. The overloads without a component argument pass DataBindingUtil.getDefaultComponent()
 * to the full overloads, which hand R.layout.besa_assessment_blank_item to ViewDataBinding.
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
import ch.root.perigonmobile.vo.ui.BesaAssessmentBlankItem;

public abstract class BesaAssessmentBlankItemBinding extends ViewDataBinding {
  /**
   * Written only by the subclass's setItem; getItem returns null until that has run.
   */
  @Bindable
  protected BesaAssessmentBlankItem mItem;

  /**
   * _localFieldCount sizes the table of observable fields the subclass can register with
   * ViewDataBinding.
   */
  protected BesaAssessmentBlankItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * The subclass decides whether storing a new item also marks the binding dirty and schedules a
   * rebind.
   */
  public abstract void setItem(@Nullable BesaAssessmentBlankItem item);

  @Nullable
  public BesaAssessmentBlankItem getItem() {
    return mItem;
  }

  @NonNull
  public static BesaAssessmentBlankItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BesaAssessmentBlankItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a non-null root and attachToRoot false, the root only supplies layout parameters and
    // the view is not added to it.
    return ViewDataBinding.<BesaAssessmentBlankItemBinding>inflateInternal(inflater, R.layout.besa_assessment_blank_item, root, attachToRoot, component);
  }

  @NonNull
  public static BesaAssessmentBlankItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BesaAssessmentBlankItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and unattached, so the caller must add the root view to a container.
    return ViewDataBinding.<BesaAssessmentBlankItemBinding>inflateInternal(inflater, R.layout.besa_assessment_blank_item, null, false, component);
  }

  public static BesaAssessmentBlankItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BesaAssessmentBlankItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets the binding mapper choose the binding class for the view; the result is
    // cast to this type.
    return (BesaAssessmentBlankItemBinding)bind(component, view, R.layout.besa_assessment_blank_item);
  }
}
