/*
 * Declares the typed handle for the list_item_task layout. It exposes the four action views as
 * public final fields so callers can attach listeners to them. The bound TaskItem is kept in
 * mItem, and setItem is left abstract for a subclass that schedules the redraw. The static inflate
 * and bind factories all resolve to the library's inflateInternal or bind with
 * R.layout.list_item_task. The default binding component is used when none is passed.
 */
package ch.root.perigonmobile.task.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import ch.root.perigonmobile.task.R;
import ch.root.perigonmobile.task.common.TaskItem;

/**
 * Binding for list_item_task: task texts plus the take, return, complete and assign controls.
 */
@SuppressWarnings("unchecked")
public abstract class ListItemTaskBinding extends ViewDataBinding {
  /**
   * Non-null and public, so code that holds the binding can wire the assign action directly. The
   * value comes from the constructor's view arguments.
   */
  @NonNull
  public final ImageButton assignTask;

  @NonNull
  public final CheckBox completeTask;

  @NonNull
  public final Button returnTask;

  @NonNull
  public final Button takeTask;

  @Bindable
  protected TaskItem mItem;

  /**
   * The four views must come from the same inflated row as _root. _localFieldCount tells the
   * superclass how many observable fields the layout watches.
   */
  protected ListItemTaskBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageButton assignTask, CheckBox completeTask, Button returnTask, Button takeTask) {
    super(_bindingComponent, _root, _localFieldCount);
    this.assignTask = assignTask;
    this.completeTask = completeTask;
    this.returnTask = returnTask;
    this.takeTask = takeTask;
  }

  public abstract void setItem(@Nullable TaskItem item);

  @Nullable
  public TaskItem getItem() {
    return mItem;
  }

  @NonNull
  public static ListItemTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Even when attachToRoot is false, root supplies the layout params for the row.
    return ViewDataBinding.<ListItemTaskBinding>inflateInternal(inflater, R.layout.list_item_task, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the row has no container layout params until it is added
    // somewhere.
    return ViewDataBinding.<ListItemTaskBinding>inflateInternal(inflater, R.layout.list_item_task, null, false, component);
  }

  public static ListItemTaskBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemTaskBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes that view is the root of a list_item_task layout.
    return (ListItemTaskBinding)bind(component, view, R.layout.list_item_task);
  }
}
