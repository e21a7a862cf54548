/*
 * Declares the binding for a time row in the list_item_time layout. It exposes the root
 * LinearLayout as a public field and holds two bindable variables, a TimeItem and a
 * TimeItemClickListener. The static helpers inflate or bind the layout through ViewDataBinding.
 * The concrete subclass implements the setters, pushes the item into the child views and routes
 * clicks to the listener.
 */
package ch.root.perigonmobile.task.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ch.root.perigonmobile.task.R;
import ch.root.perigonmobile.task.common.TimeItem;
import ch.root.perigonmobile.task.common.TimeItemClickListener;

@SuppressWarnings("unchecked")
public abstract class ListItemTimeBinding extends ViewDataBinding {
  
  /**
   * Filled from the first mapped view in the subclass constructor and final afterwards.
   */
  @NonNull
  public final LinearLayout listItemClockLinearLayout;
  
  @Bindable
  protected TimeItem mItem;
  
  @Bindable
  protected TimeItemClickListener mListener;
  
  @NonNull
  public static ListItemTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  
  @NonNull
  @Deprecated
  public static ListItemTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ListItemTimeBinding>inflateInternal(inflater, R.layout.list_item_time, null, false, component);
  }
  
  /**
   * When attachToRoot is false, root only supplies layout params; when it is true, the inflated
   * view is added to root.
   */
  @NonNull
  public static ListItemTimeBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  
  @NonNull
  @Deprecated
  public static ListItemTimeBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListItemTimeBinding>inflateInternal(inflater, R.layout.list_item_time, root, attachToRoot, component);
  }
  
  public static ListItemTimeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  
  @Deprecated
  public static ListItemTimeBinding bind(@NonNull View view, @Nullable Object component) {
    return (ListItemTimeBinding)bind(component, view, R.layout.list_item_time);
  }
  
  public abstract void setItem(@Nullable TimeItem item);
  
  @Nullable
  public TimeItem getItem() {
    return mItem;
  }
  
  /**
   * The subclass reads the listener at click time, so null turns the modify and delete clicks into
   * no-ops instead of failures.
   */
  public abstract void setListener(@Nullable TimeItemClickListener listener);
  
  @Nullable
  public TimeItemClickListener getListener() {
    return mListener;
  }

  /**
   * The layout view is assigned here, so the field is set before any variable is bound.
   */
  protected ListItemTimeBinding(@Nullable Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, @NonNull LinearLayout listItemClockLinearLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.listItemClockLinearLayout = listItemClockLinearLayout;
  }
}
