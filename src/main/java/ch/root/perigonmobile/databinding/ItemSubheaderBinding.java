/*
 * Declares the typed binding for the item_subheader layout. It exposes the error and subtitle text
 * views and holds the bound SubHeaderItem behind an abstract setter. Its static inflate and bind
 * factories all end in ViewDataBinding with R.layout.item_subheader. Those without a component
 * argument pass DataBindingUtil's default component to the deprecated overloads.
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
import ch.root.perigonmobile.vo.ui.SubHeaderItem;

public abstract class ItemSubheaderBinding extends ViewDataBinding {
  @NonNull
  public final TextView textViewError;

  @NonNull
  public final TextView textviewSubheaderSubTitle;

  /**
   * Returned by getItem; assigned only through the subclass's setItem.
   */
  @Bindable
  protected SubHeaderItem mItem;

  /**
   * Keeps the two view references the subclass passes in after mapping the inflated hierarchy.
   */
  protected ItemSubheaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView textViewError, TextView textviewSubheaderSubTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textViewError = textViewError;
    this.textviewSubheaderSubTitle = textviewSubheaderSubTitle;
  }

  public abstract void setItem(@Nullable SubHeaderItem Item);

  @Nullable
  public SubHeaderItem getItem() {
    return mItem;
  }

  @NonNull
  public static ItemSubheaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root still supplies layout parameters for the inflated view, as
    // with LayoutInflater.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSubheaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemSubheaderBinding>inflateInternal(inflater, R.layout.item_subheader, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSubheaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSubheaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so no parent layout parameters are applied to the root view.
    return ViewDataBinding.<ItemSubheaderBinding>inflateInternal(inflater, R.layout.item_subheader, null, false, component);
  }

  @NonNull
  public static ItemSubheaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSubheaderBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding found or created for view to this type. The view is expected to be an
    // item_subheader hierarchy.
    return (ItemSubheaderBinding)bind(component, view, R.layout.item_subheader);
  }
}
