/*
 * Declares the header row's binding: it holds the title and subtitle text views and the bound
 * HeaderItem, and its static factories inflate or bind the item_header layout and return this
 * type. setItem is left to the implementing class, which also stores the value that getItem
 * returns. Every overload ends in ViewDataBinding.inflateInternal or bind with
 * R.layout.item_header.
 */
package ch.root.perigonmobile.databinding;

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
import ch.root.perigonmobile.vo.ui.HeaderItem;

public abstract class ItemHeaderBinding extends ViewDataBinding {
  @NonNull
  public final TextView textviewItemHeaderSubtitle;

  @NonNull
  public final TextView textviewItemHeaderTitle;

  @Bindable
  protected HeaderItem mItem;

  protected ItemHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView textviewItemHeaderSubtitle, TextView textviewItemHeaderTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textviewItemHeaderSubtitle = textviewItemHeaderSubtitle;
    this.textviewItemHeaderTitle = textviewItemHeaderTitle;
  }

  /**
   * Implementations store the value in mItem, and getItem reads only that field.
   */
  public abstract void setItem(@Nullable HeaderItem Item);

  @Nullable
  public HeaderItem getItem() {
    return mItem;
  }

  /**
   * Uses the default component from DataBindingUtil; when attachToRoot is true the inflated view
   * is added to root.
   */
  @NonNull
  public static ItemHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemHeaderBinding>inflateInternal(inflater, R.layout.item_header, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the caller must add the returned root view to a container
   * itself.
   */
  @NonNull
  public static ItemHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemHeaderBinding>inflateInternal(inflater, R.layout.item_header, null, false, component);
  }

  /**
   * The view must come from item_header, and the result is cast to this type.
   */
  @NonNull
  public static ItemHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemHeaderBinding)bind(component, view, R.layout.item_header);
  }
}
