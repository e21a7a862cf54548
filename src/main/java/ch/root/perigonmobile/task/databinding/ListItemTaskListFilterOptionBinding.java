/*
 * Declares the binding for a filter option row with two bindable variables: a TaskListFilterOption
 * item and a TaskListFilterAdapter.ItemListener. The static inflate and bind helpers resolve the
 * list_item_task_list_filter_option layout through ViewDataBinding. The concrete subclass
 * implements both setters, which store the value and schedule a rebind. Either variable may be
 * null, and the setters are independent of each other, so they can be called in any order.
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
import ch.root.perigonmobile.task.all.TaskListFilterAdapter;
import ch.root.perigonmobile.task.all.TaskListFilterOption;

@SuppressWarnings("unchecked")
public abstract class ListItemTaskListFilterOptionBinding extends ViewDataBinding {
  
  @Bindable
  protected TaskListFilterOption mItem;
  
  /**
   * The implementation reads this at click time, so replacing the listener takes effect without
   * rewriting any view.
   */
  @Bindable
  protected TaskListFilterAdapter.ItemListener mListener;
  
  /**
   * Inflates with no parent, using the default component registered with DataBindingUtil.
   */
  @NonNull
  public static ListItemTaskListFilterOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  
  @NonNull
  @Deprecated
  public static ListItemTaskListFilterOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ListItemTaskListFilterOptionBinding>inflateInternal(inflater, R.layout.list_item_task_list_filter_option, null, false, component);
  }
  
  @NonNull
  public static ListItemTaskListFilterOptionBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  
  /**
   * The deprecated overloads take an explicit component object; null is accepted and passed on to
   * ViewDataBinding.
   */
  @NonNull
  @Deprecated
  public static ListItemTaskListFilterOptionBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListItemTaskListFilterOptionBinding>inflateInternal(inflater, R.layout.list_item_task_list_filter_option, root, attachToRoot, component);
  }
  
  public static ListItemTaskListFilterOptionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  
  @Deprecated
  public static ListItemTaskListFilterOptionBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ListItemTaskListFilterOptionBinding)bind(component, view, R.layout.list_item_task_list_filter_option);
  }
  
  public abstract void setItem(@Nullable TaskListFilterOption item);
  
  @Nullable
  public TaskListFilterOption getItem() {
    return mItem;
  }
  
  /**
   * Abstract so that the implementation can set its own dirty bit and notify observers alongside
   * storing the field.
   */
  public abstract void setListener(@Nullable TaskListFilterAdapter.ItemListener listener);
  
  @Nullable
  public TaskListFilterAdapter.ItemListener getListener() {
    return mListener;
  }

  protected ListItemTaskListFilterOptionBinding(@Nullable Object _bindingComponent,
      @NonNull View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
