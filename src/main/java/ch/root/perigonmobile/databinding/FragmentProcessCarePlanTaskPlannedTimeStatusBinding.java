/*
 * Abstract binding type for the fragment_process_care_plan_task_planned_time_status layout. It has
 * no view fields, only static factories that inflate the layout or bind an existing view. The data
 * binding library picks the concrete implementation for the layout id.
 */
package ch.root.perigonmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ch.root.perigonmobile.R;

public abstract class FragmentProcessCarePlanTaskPlannedTimeStatusBinding extends ViewDataBinding {
  protected FragmentProcessCarePlanTaskPlannedTimeStatusBinding(Object _bindingComponent,
      View _root, int _localFieldCount) {
    // _localFieldCount is the number of observed fields the subclass tracks, handed straight to
    // ViewDataBinding.
    super(_bindingComponent, _root, _localFieldCount);
  }

  public static FragmentProcessCarePlanTaskPlannedTimeStatusBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default binding component, which may be null when none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentProcessCarePlanTaskPlannedTimeStatusBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout parameters. When it is true, the
    // inflated view is added to root.
    return ViewDataBinding.<FragmentProcessCarePlanTaskPlannedTimeStatusBinding>inflateInternal(inflater, R.layout.fragment_process_care_plan_task_planned_time_status, root, attachToRoot, component);
  }

  public static FragmentProcessCarePlanTaskPlannedTimeStatusBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentProcessCarePlanTaskPlannedTimeStatusBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller must add the returned root view
    // itself.
    return ViewDataBinding.<FragmentProcessCarePlanTaskPlannedTimeStatusBinding>inflateInternal(inflater, R.layout.fragment_process_care_plan_task_planned_time_status, null, false, component);
  }

  public static FragmentProcessCarePlanTaskPlannedTimeStatusBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentProcessCarePlanTaskPlannedTimeStatusBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id selects the implementation. The cast holds only for a view inflated from this
    // layout.
    return (FragmentProcessCarePlanTaskPlannedTimeStatusBinding)bind(component, view, R.layout.fragment_process_care_plan_task_planned_time_status);
  }
}
