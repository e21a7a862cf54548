/*
 * Declares the typed binding for a recipient row and holds the RecipientItem it shows in the
 * bindable field mItem. The row's views stay private in the subclass, so this class exposes only
 * the item. Instances come from the inflate overloads or from bind on an inflated row, with the
 * component-free overloads passing DataBindingUtil's default component. getItem returns whatever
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
import ch.root.perigonmobile.task.common.RecipientItem;

/**
 * Binding for list_item_floor: a recipient (floor) row showing its name and status.
 */
@SuppressWarnings("unchecked")
public abstract class ListItemFloorBinding extends ViewDataBinding {
  /**
   * Written by the subclass's setItem and read by its binding pass to fill both text views.
   */
  @Bindable
  protected RecipientItem mItem;

  /**
   * Takes no view arguments because the text views are not published as fields.
   */
  protected ListItemFloorBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Implementations must store item in mItem; passing null blanks the name and the status.
   */
  public abstract void setItem(@Nullable RecipientItem item);

  @Nullable
  public RecipientItem getItem() {
    return mItem;
  }

  @NonNull
  public static ListItemFloorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemFloorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false the row is returned unattached, leaving a RecyclerView or other
    // container free to add it later.
    return ViewDataBinding.<ListItemFloorBinding>inflateInternal(inflater, R.layout.list_item_floor, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemFloorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemFloorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ListItemFloorBinding>inflateInternal(inflater, R.layout.list_item_floor, null, false, component);
  }

  public static ListItemFloorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemFloorBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a row already inflated from list_item_floor instead of inflating a new one.
    return (ListItemFloorBinding)bind(component, view, R.layout.list_item_floor);
  }
}
