/*
 * Data-binding class for the task list's group header layout. It holds the title and subtitle
 * TextViews and the bound TaskGroupHeaderBaseItem. Subclasses implement setItem to push the item
 * into the views. Instances come from inflate, which inflates
 * R.layout.item_cerebral_task_group_header, or from bind, which wraps a view already inflated from
 * that layout. The overloads without a component parameter use DataBindingUtil's default binding
 * component.
 */
package ch.root.perigonmobile.cerebral.task;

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

public abstract class ItemCerebralTaskGroupHeaderBinding extends ViewDataBinding {
  @NonNull
  public final TextView textViewSubTitle;

  @NonNull
  public final TextView textViewTitle;

  @Bindable
  protected TaskGroupHeaderBaseItem mItem;

  protected ItemCerebralTaskGroupHeaderBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView textViewSubTitle, TextView textViewTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textViewSubTitle = textViewSubTitle;
    this.textViewTitle = textViewTitle;
  }

  public abstract void setItem(@Nullable TaskGroupHeaderBaseItem item);

  /**
   * Returns null until setItem has been called.
   */
  @Nullable
  public TaskGroupHeaderBaseItem getItem() {
    return mItem;
  }

  /**
   * root supplies layout parameters for the inflated view; attachToRoot decides whether the view
   * is also added to root.
   */
  @NonNull
  public static ItemCerebralTaskGroupHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCerebralTaskGroupHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemCerebralTaskGroupHeaderBinding>inflateInternal(inflater, R.layout.item_cerebral_task_group_header, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the layout's root layout parameters have no parent to resolve
   * against and the view is not attached anywhere.
   */
  @NonNull
  public static ItemCerebralTaskGroupHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCerebralTaskGroupHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemCerebralTaskGroupHeaderBinding>inflateInternal(inflater, R.layout.item_cerebral_task_group_header, null, false, component);
  }

  @NonNull
  public static ItemCerebralTaskGroupHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCerebralTaskGroupHeaderBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must come from item_cerebral_task_group_header, because the result is cast to this
    // binding type.
    return (ItemCerebralTaskGroupHeaderBinding)bind(component, view, R.layout.item_cerebral_task_group_header);
  }
}
