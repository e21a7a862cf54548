/*
 * Declares the typed handle for the list_item_section layout. The bound SectionItem is kept in
 * mItem, and setItem is left abstract so a subclass can schedule the redraw. The static inflate
 * and bind factories all end in the library's inflateInternal or bind with
 * R.layout.list_item_section. The default binding component is filled in when none is passed.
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
import ch.root.perigonmobile.task.common.SectionItem;

/**
 * Binding for list_item_section: a section title row.
 */
@SuppressWarnings("unchecked")
public abstract class ListItemSectionBinding extends ViewDataBinding {
  @Bindable
  protected SectionItem mItem;

  protected ListItemSectionBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setItem(@Nullable SectionItem item);

  @Nullable
  public SectionItem getItem() {
    return mItem;
  }

  @NonNull
  public static ListItemSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the default component. Even when attachToRoot
    // is false, root still supplies layout params for the row.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListItemSectionBinding>inflateInternal(inflater, R.layout.list_item_section, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the row gets no layout params from a container and stays detached.
    return ViewDataBinding.<ListItemSectionBinding>inflateInternal(inflater, R.layout.list_item_section, null, false, component);
  }

  public static ListItemSectionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemSectionBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes that view is the root of a list_item_section layout.
    return (ListItemSectionBinding)bind(component, view, R.layout.list_item_section);
  }
}
