/*
 * Declares the binding for the read-only time row in the list_item_time_read_only layout. It has
 * one bindable TimeItem and no listener variable, so the row carries no click handling. The static
 * inflate and bind helpers delegate to ViewDataBinding with that layout id, and the subclass
 * implements setItem.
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
import ch.root.perigonmobile.task.common.TimeItem;

@SuppressWarnings("unchecked")
public abstract class ListItemTimeReadOnlyBinding extends ViewDataBinding {
  
  /**
   * Written only through setItem, so that each change also marks the binding dirty.
   */
  @Bindable
  protected TimeItem mItem;
  
  /**
   * Inflates detached, with the default component; the caller attaches the view where it is
   * needed.
   */
  @NonNull
  public static ListItemTimeReadOnlyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  
  @NonNull
  @Deprecated
  public static ListItemTimeReadOnlyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ListItemTimeReadOnlyBinding>inflateInternal(inflater, R.layout.list_item_time_read_only, null, false, component);
  }
  
  @NonNull
  public static ListItemTimeReadOnlyBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  
  @NonNull
  @Deprecated
  public static ListItemTimeReadOnlyBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListItemTimeReadOnlyBinding>inflateInternal(inflater, R.layout.list_item_time_read_only, root, attachToRoot, component);
  }
  
  /**
   * Looks the view up against this layout's id, using the default component.
   */
  public static ListItemTimeReadOnlyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  
  @Deprecated
  public static ListItemTimeReadOnlyBinding bind(@NonNull View view, @Nullable Object component) {
    return (ListItemTimeReadOnlyBinding)bind(component, view, R.layout.list_item_time_read_only);
  }
  
  public abstract void setItem(@Nullable TimeItem item);
  
  @Nullable
  public TimeItem getItem() {
    return mItem;
  }

  /**
   * _localFieldCount is passed through unchanged; the subclass passes zero.
   */
  protected ListItemTimeReadOnlyBinding(@Nullable Object _bindingComponent, @NonNull View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
