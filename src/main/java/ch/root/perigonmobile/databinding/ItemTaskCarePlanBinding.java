/*
 * Declares the binding type for the item_task_care_plan layout: it holds the divider, the
 * diagnosis title and description TextViews and the nested icon binding as final fields. The click
 * handler and item sit in @Bindable fields that subclass setters fill. Every inflate overload ends
 * in ViewDataBinding.inflateInternal with that layout id, and both bind overloads end in
 * ViewDataBinding.bind; the overloads without a component pass
 * DataBindingUtil.getDefaultComponent().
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
import ch.root.perigonmobile.ui.clickhandler.TaskCarePlanItemClickHandler;
import ch.root.perigonmobile.vo.ui.TaskCarePlanVerifiedDiagnosisItem;

public abstract class ItemTaskCarePlanBinding extends ViewDataBinding {

  @NonNull
  public final View itemTaskDivider;

  @NonNull
  public final TextView textviewItemTaskCarePlanDiagnosisDescription;

  @NonNull
  public final TextView textviewItemTaskCarePlanDiagnosisTitle;

  /**
   * Binding of the included icon layout, exposed as a binding rather than a plain view.
   */
  @NonNull
  public final VerifiedDiagnosisTypeIconViewBinding verifiedDiagnosisTypeIcons;

  /**
   * Written by the subclass setters; the getters return them unchanged, null until set.
   */
  @Bindable
  protected TaskCarePlanItemClickHandler mClickHandler;

  @Bindable
  protected TaskCarePlanVerifiedDiagnosisItem mItem;

  /**
   * _localFieldCount is the number of observable slots the subclass tracks; the views come in
   * already mapped from the layout.
   */
  protected ItemTaskCarePlanBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View itemTaskDivider, TextView textviewItemTaskCarePlanDiagnosisDescription,
      TextView textviewItemTaskCarePlanDiagnosisTitle,
      VerifiedDiagnosisTypeIconViewBinding verifiedDiagnosisTypeIcons) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemTaskDivider = itemTaskDivider;
    this.textviewItemTaskCarePlanDiagnosisDescription = textviewItemTaskCarePlanDiagnosisDescription;
    this.textviewItemTaskCarePlanDiagnosisTitle = textviewItemTaskCarePlanDiagnosisTitle;
    this.verifiedDiagnosisTypeIcons = verifiedDiagnosisTypeIcons;
  }

  public abstract void setClickHandler(@Nullable TaskCarePlanItemClickHandler clickHandler);

  @Nullable
  public TaskCarePlanItemClickHandler getClickHandler() {
    return mClickHandler;
  }

  public abstract void setItem(@Nullable TaskCarePlanVerifiedDiagnosisItem item);

  @Nullable
  public TaskCarePlanVerifiedDiagnosisItem getItem() {
    return mItem;
  }

  @NonNull
  public static ItemTaskCarePlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ItemTaskCarePlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot follows LayoutInflater: when true the inflated view is added to root.
    return ViewDataBinding.<ItemTaskCarePlanBinding>inflateInternal(inflater, R.layout.item_task_care_plan, root, attachToRoot, component);
  }

  @NonNull
  public static ItemTaskCarePlanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ItemTaskCarePlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller must add the returned root view
    // itself.
    return ViewDataBinding.<ItemTaskCarePlanBinding>inflateInternal(inflater, R.layout.item_task_care_plan, null, false, component);
  }

  @NonNull
  public static ItemTaskCarePlanBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ItemTaskCarePlanBinding bind(@NonNull View view, @Nullable Object component) {
    // The view is expected to be the root of an item_task_care_plan layout; the result is cast to
    // this type.
    return (ItemTaskCarePlanBinding)bind(component, view, R.layout.item_task_care_plan);
  }
}
