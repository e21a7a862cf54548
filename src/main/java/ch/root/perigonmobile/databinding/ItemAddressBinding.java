/*
 * Holds the views of one address row (left icon, map icon, primary and secondary text, divider)
 * plus two bindable variables, the address item and its click handler. Factories either inflate
 * the item_address layout or bind to a view already inflated from it; each non-deprecated factory
 * passes DataBindingUtil's default component to its deprecated twin, which calls into
 * ViewDataBinding. The setters are abstract, and the concrete subclass records the new value,
 * marks it dirty and schedules the view update.
 */
package ch.root.perigonmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.ui.clickhandler.AddressItemClickHandler;
import ch.root.perigonmobile.vo.ui.AddressItem;

public abstract class ItemAddressBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageViewAddressItemIconLeft;

  @NonNull
  public final ImageView imageViewMap;

  @NonNull
  public final TextView textViewAddressItemTextPrimary;

  @NonNull
  public final TextView textViewAddressItemTextSecondary;

  @NonNull
  public final View viewDivider;

  /**
   * Address row data last set through setItem; null until set.
   */
  @Bindable
  protected AddressItem mItem;

  /**
   * Handler that receives row clicks; the concrete subclass reads it at click time, so replacing
   * it needs no view update.
   */
  @Bindable
  protected AddressItemClickHandler mClickHandler;

  protected ItemAddressBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageViewAddressItemIconLeft, ImageView imageViewMap,
      TextView textViewAddressItemTextPrimary, TextView textViewAddressItemTextSecondary,
      View viewDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageViewAddressItemIconLeft = imageViewAddressItemIconLeft;
    this.imageViewMap = imageViewMap;
    this.textViewAddressItemTextPrimary = textViewAddressItemTextPrimary;
    this.textViewAddressItemTextSecondary = textViewAddressItemTextSecondary;
    this.viewDivider = viewDivider;
  }

  public abstract void setItem(@Nullable AddressItem item);

  @Nullable
  public AddressItem getItem() {
    return mItem;
  }

  public abstract void setClickHandler(@Nullable AddressItemClickHandler clickHandler);

  @Nullable
  public AddressItemClickHandler getClickHandler() {
    return mClickHandler;
  }

  @NonNull
  public static ItemAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component so callers need not choose one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id ties this binding to item_address; the inflated root is attached to the parent
    // only when attachToRoot is true.
    return ViewDataBinding.<ItemAddressBinding>inflateInternal(inflater, R.layout.item_address, root, attachToRoot, component);
  }

  @NonNull
  public static ItemAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates unattached and without a parent, so layout params come from wherever the row is
    // later added.
    return ViewDataBinding.<ItemAddressBinding>inflateInternal(inflater, R.layout.item_address, null, false, component);
  }

  @NonNull
  public static ItemAddressBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAddressBinding bind(@NonNull View view, @Nullable Object component) {
    // Attaches to an existing item_address view; the cast assumes the binding returned for that
    // layout is this type.
    return (ItemAddressBinding)bind(component, view, R.layout.item_address);
  }
}
