/*
 * Typed binding for item_dispo_symbol. It exposes the layout's image view and frame layout and one
 * bindable DispoSymbolItem. Every static inflate and bind method passes the item_dispo_symbol
 * layout id, and the default binding component unless one is given, to ViewDataBinding, which
 * returns the concrete binding for the layout. setItem is abstract so the concrete class can mark
 * the item dirty, register for its changes and schedule a rebind; getItem reads the field it
 * writes.
 */
package ch.root.perigonmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.vo.ui.DispoSymbolItem;

public abstract class ItemDispoSymbolBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView;

  /**
   * This frame layout is the layout's root view, slot 0 in ItemDispoSymbolBindingImpl.
   */
  @NonNull
  public final FrameLayout relativeLayoutRosterItem;

  /**
   * May be null; ItemDispoSymbolBindingImpl then binds a null bitmap and background color 0.
   */
  @Bindable
  protected DispoSymbolItem mItem;

  protected ItemDispoSymbolBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView, FrameLayout relativeLayoutRosterItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.relativeLayoutRosterItem = relativeLayoutRosterItem;
  }

  public abstract void setItem(@Nullable DispoSymbolItem item);

  @Nullable
  public DispoSymbolItem getItem() {
    return mItem;
  }

  /**
   * Uses the default component; attachToRoot decides whether the inflated frame is added to root.
   */
  @NonNull
  public static ItemDispoSymbolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDispoSymbolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemDispoSymbolBinding>inflateInternal(inflater, R.layout.item_dispo_symbol, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent and without attaching the view.
   */
  @NonNull
  public static ItemDispoSymbolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDispoSymbolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemDispoSymbolBinding>inflateInternal(inflater, R.layout.item_dispo_symbol, null, false, component);
  }

  /**
   * Wraps a view already inflated from item_dispo_symbol.
   */
  public static ItemDispoSymbolBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemDispoSymbolBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemDispoSymbolBinding)bind(component, view, R.layout.item_dispo_symbol);
  }
}
