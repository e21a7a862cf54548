/*
 * Declares the binding type for the item_task_care_plan_info layout, shaped like
 * ItemTaskCarePlanBinding but for a TaskCarePlanInfoItem with info title and description
 * TextViews. The views and nested icon binding arrive as final constructor arguments, and the
 * click handler and item sit in @Bindable fields filled by the subclass setters. The static
 * inflate and bind overloads route to ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * the item_task_care_plan_info layout id, using DataBindingUtil.getDefaultComponent() when no
 * component is passed.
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
import ch.root.perigonmobile.vo.ui.TaskCarePlanInfoItem;

public abstract class ItemTaskCarePlanInfoBinding extends ViewDataBinding {

  @NonNull
  public final View itemTaskDivider;

  @NonNull
  public final TextView textviewItemTaskCarePlanInfoDescription;

  @NonNull
  public final TextView textviewItemTaskCarePlanInfoTitle;

  /**
   * Exposed as a binding rather than a view because it comes from an included layout.
   */
  @NonNull
  public final VerifiedDiagnosisTypeIconViewBinding verifiedDiagnosisTypeIcons;

  /**
   * Both stay null until the subclass setters assign them; the getters return the stored values.
   */
  @Bindable
  protected TaskCarePlanItemClickHandler mClickHandler;

  @Bindable
  protected TaskCarePlanInfoItem mItem;

  /**
   * The subclass passes how many observable slots it uses and the views it mapped from the layout.
   */
  protected ItemTaskCarePlanInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View itemTaskDivider, TextView textviewItemTaskCarePlanInfoDescription,
      TextView textviewItemTaskCarePlanInfoTitle,
      VerifiedDiagnosisTypeIconViewBinding verifiedDiagnosisTypeIcons) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemTaskDivider = itemTaskDivider;
    this.textviewItemTaskCarePlanInfoDescription = textviewItemTaskCarePlanInfoDescription;
    this.textviewItemTaskCarePlanInfoTitle = textviewItemTaskCarePlanInfoTitle;
    this.verifiedDiagnosisTypeIcons = verifiedDiagnosisTypeIcons;
  }

  public abstract void setClickHandler(@Nullable TaskCarePlanItemClickHandler clickHandler);

  @Nullable
  public TaskCarePlanItemClickHandler getClickHandler() {
    return mClickHandler;
  }

  public abstract void setItem(@Nullable TaskCarePlanInfoItem item);

  @Nullable
  public TaskCarePlanInfoItem getItem() {
    return mItem;
  }

  @NonNull
  public static ItemTaskCarePlanInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ItemTaskCarePlanInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated view is added to root, as with LayoutInflater.
    return ViewDataBinding.<ItemTaskCarePlanInfoBinding>inflateInternal(inflater, R.layout.item_task_care_plan_info, root, attachToRoot, component);
  }

  @NonNull
  public static ItemTaskCarePlanInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ItemTaskCarePlanInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the caller attaches the returned root view.
    return ViewDataBinding.<ItemTaskCarePlanInfoBinding>inflateInternal(inflater, R.layout.item_task_care_plan_info, null, false, component);
  }

  @NonNull
  public static ItemTaskCarePlanInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ItemTaskCarePlanInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // The view is expected to be the root of an item_task_care_plan_info layout; the result is
    // cast to this type.
    return (ItemTaskCarePlanInfoBinding)bind(component, view, R.layout.item_task_care_plan_info);
  }
}
