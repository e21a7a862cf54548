/*
 * Declares the info row's binding: a single text view and the bound InfoItem, with static
 * factories that inflate or bind R.layout.item_info and return this type. The implementing class
 * supplies setItem and with it the value that getItem returns; the non-deprecated factories pass
 * DataBindingUtil's default component to the deprecated ones that take a component explicitly.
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
import ch.root.perigonmobile.vo.ui.InfoItem;

public abstract class ItemInfoBinding extends ViewDataBinding {
  @NonNull
  public final TextView textviewIteminfoText;

  @Bindable
  protected InfoItem mItem;

  /**
   * _localFieldCount tells ViewDataBinding how many observed fields to track; the implementing
   * class passes 1, for the item.
   */
  protected ItemInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView textviewIteminfoText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textviewIteminfoText = textviewIteminfoText;
  }

  public abstract void setItem(@Nullable InfoItem Item);

  @Nullable
  public InfoItem getItem() {
    return mItem;
  }

  /**
   * When attachToRoot is true the new view is added to root; when it is false, root only supplies
   * layout parameters.
   */
  @NonNull
  public static ItemInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemInfoBinding>inflateInternal(inflater, R.layout.item_info, root, attachToRoot, component);
  }

  @NonNull
  public static ItemInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemInfoBinding>inflateInternal(inflater, R.layout.item_info, null, false, component);
  }

  /**
   * Expects a view inflated from item_info, and the result is cast to this type.
   */
  @NonNull
  public static ItemInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemInfoBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemInfoBinding)bind(component, view, R.layout.item_info);
  }
}
