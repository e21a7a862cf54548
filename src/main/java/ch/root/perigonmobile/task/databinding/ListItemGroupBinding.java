/*
 * Declares the typed binding for a group header row and holds the GroupItem it shows in the
 * bindable field mItem. No views are exposed, because the subclass keeps both text views private.
 * Callers get instances from the inflate overloads or from bind on an inflated row, and the
 * component-free overloads pass DataBindingUtil's default component. getItem returns the value
 * setItem last stored, which is null before the first call.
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
import ch.root.perigonmobile.task.common.GroupItem;

/**
 * Binding for list_item_group: a group header row showing the item's text and status.
 */
@SuppressWarnings("unchecked")
public abstract class ListItemGroupBinding extends ViewDataBinding {
  /**
   * Written by the subclass's setItem and read by its binding pass to fill the text and status
   * views.
   */
  @Bindable
  protected GroupItem mItem;

  /**
   * Takes no view arguments since the row publishes no view fields.
   */
  protected ListItemGroupBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Implementations must store item in mItem; a null item leaves both text views empty.
   */
  public abstract void setItem(@Nullable GroupItem item);

  @Nullable
  public GroupItem getItem() {
    return mItem;
  }

  @NonNull
  public static ListItemGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false the row is returned unattached, and root only supplies layout
    // parameters.
    return ViewDataBinding.<ListItemGroupBinding>inflateInternal(inflater, R.layout.list_item_group, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ListItemGroupBinding>inflateInternal(inflater, R.layout.list_item_group, null, false, component);
  }

  public static ListItemGroupBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemGroupBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a row already inflated from list_item_group instead of inflating a new one.
    return (ListItemGroupBinding)bind(component, view, R.layout.list_item_group);
  }
}
