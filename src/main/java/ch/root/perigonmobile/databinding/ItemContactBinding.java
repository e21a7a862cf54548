/*
 * Typed binding for the item_contact layout. It holds the three text views that the layout binds
 * and two bindable values, a ContactItem and a ContactItemClickHandler. Every static inflate and
 * bind method passes the item_contact layout id to ViewDataBinding, and uses the default binding
 * component when none is given; the result is the concrete binding for that layout. The setters
 * are abstract so the concrete class can mark the value dirty and schedule a rebind, while the
 * getters read the protected fields it writes.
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
import ch.root.perigonmobile.ui.clickhandler.ContactItemClickHandler;
import ch.root.perigonmobile.vo.ui.ContactItem;

public abstract class ItemContactBinding extends ViewDataBinding {
  @NonNull
  public final TextView textviewItemcontactBottomLine;

  @NonNull
  public final TextView textviewItemcontactEmployee;

  @NonNull
  public final TextView textviewItemcontactTopLine;

  /**
   * ItemContactBindingImpl writes this in setItem, which also flags the bound views for rebinding;
   * null is accepted and binds default values.
   */
  @Bindable
  protected ContactItem mItem;

  @Bindable
  protected ContactItemClickHandler mClickHandler;

  /**
   * The three views arrive already located in the inflated layout; _localFieldCount tells the base
   * class how many observable objects can be registered for change callbacks.
   */
  protected ItemContactBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView textviewItemcontactBottomLine, TextView textviewItemcontactEmployee,
      TextView textviewItemcontactTopLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textviewItemcontactBottomLine = textviewItemcontactBottomLine;
    this.textviewItemcontactEmployee = textviewItemcontactEmployee;
    this.textviewItemcontactTopLine = textviewItemcontactTopLine;
  }

  public abstract void setItem(@Nullable ContactItem item);

  @Nullable
  public ContactItem getItem() {
    return mItem;
  }

  public abstract void setClickHandler(@Nullable ContactItemClickHandler clickHandler);

  @Nullable
  public ContactItemClickHandler getClickHandler() {
    return mClickHandler;
  }

  /**
   * Inflates with the library's default binding component; when attachToRoot is false, root only
   * supplies layout parameters, as with LayoutInflater.
   */
  @NonNull
  public static ItemContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_contact, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent and without attaching the new view anywhere.
   */
  @NonNull
  public static ItemContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemContactBinding>inflateInternal(inflater, R.layout.item_contact, null, false, component);
  }

  /**
   * Wraps a view already inflated from item_contact instead of inflating a new one.
   */
  public static ItemContactBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemContactBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemContactBinding)bind(component, view, R.layout.item_contact);
  }
}
