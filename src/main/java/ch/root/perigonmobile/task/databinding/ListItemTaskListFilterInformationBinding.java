/*
 * Declares the binding for a task-list filter information row. The static inflate and bind entry
 * points pass the list_item_task_list_filter_information layout id to ViewDataBinding. The one
 * bindable variable, the item, is stored in mItem, and the concrete subclass pushes it into the
 * views. Callers inflate or bind first, then call setItem, and read the value back through
 * getItem.
 */
package ch.root.perigonmobile.task.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ch.root.perigonmobile.task.R;
import ch.root.perigonmobile.task.all.TaskListFilterInformation;

@SuppressWarnings("unchecked")
public abstract class ListItemTaskListFilterInformationBinding extends ViewDataBinding {
  
  /**
   * Written only through setItem, which the subclass implements so that storing the value also
   * marks the binding dirty and schedules a rebind.
   */
  @Bindable
  protected TaskListFilterInformation mItem;
  
  /**
   * Uses the default component registered with DataBindingUtil and inflates with no parent, so
   * layout params from a list container are not applied here.
   */
  @NonNull
  public static ListItemTaskListFilterInformationBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  
  @NonNull
  @Deprecated
  public static ListItemTaskListFilterInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ListItemTaskListFilterInformationBinding>inflateInternal(inflater, R.layout.list_item_task_list_filter_information, null, false, component);
  }
  
  @NonNull
  public static ListItemTaskListFilterInformationBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  
  @NonNull
  @Deprecated
  public static ListItemTaskListFilterInformationBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListItemTaskListFilterInformationBinding>inflateInternal(inflater, R.layout.list_item_task_list_filter_information, root, attachToRoot, component);
  }
  
  /**
   * Wraps a view that is already inflated, looking it up against this layout's id with the default
   * component.
   */
  public static ListItemTaskListFilterInformationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  
  @Deprecated
  public static ListItemTaskListFilterInformationBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ListItemTaskListFilterInformationBinding)bind(component, view, R.layout.list_item_task_list_filter_information);
  }
  
  public abstract void setItem(@Nullable TaskListFilterInformation item);
  
  @Nullable
  public TaskListFilterInformation getItem() {
    return mItem;
  }

  /**
   * _localFieldCount is the number of observable fields the subclass tracks, and it is passed to
   * ViewDataBinding unchanged.
   */
  protected ListItemTaskListFilterInformationBinding(@Nullable Object _bindingComponent,
      @NonNull View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
