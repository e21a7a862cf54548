/*
 * Holds the single button of a button row plus two bindable variables, the ButtonItem and its
 * click handler. Factories inflate the item_button layout or bind to a view already inflated from
 * it, each non-deprecated one passing DataBindingUtil's default component to its deprecated twin,
 * which calls ViewDataBinding. The setters are abstract and implemented by the concrete subclass;
 * the getters just return the stored fields.
 */
package ch.root.perigonmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.ui.clickhandler.ButtonItemClickHandler;
import ch.root.perigonmobile.vo.ui.ButtonItem;

public abstract class ItemButtonBinding extends ViewDataBinding {
  /**
   * The only view reference exposed; assigned once in the constructor.
   */
  @NonNull
  public final Button textviewButtonItemText;

  /**
   * Button row data last set through setItem; null until then.
   */
  @Bindable
  protected ButtonItem mItem;

  /**
   * Click handler last set through setClickHandler; null until then.
   */
  @Bindable
  protected ButtonItemClickHandler mClickHandler;

  protected ItemButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button textviewButtonItemText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textviewButtonItemText = textviewButtonItemText;
  }

  public abstract void setItem(@Nullable ButtonItem item);

  @Nullable
  public ButtonItem getItem() {
    return mItem;
  }

  public abstract void setClickHandler(@Nullable ButtonItemClickHandler clickHandler);

  @Nullable
  public ButtonItemClickHandler getClickHandler() {
    return mClickHandler;
  }

  @NonNull
  public static ItemButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component so callers need not choose one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemButtonBinding>inflateInternal(inflater, R.layout.item_button, root, attachToRoot, component);
  }

  @NonNull
  public static ItemButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching; layout params come from wherever the row is
    // later added.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemButtonBinding>inflateInternal(inflater, R.layout.item_button, null, false, component);
  }

  @NonNull
  public static ItemButtonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemButtonBinding bind(@NonNull View view, @Nullable Object component) {
    // Attaches to an existing item_button view; the cast assumes the binding returned for that
    // layout is this type.
    return (ItemButtonBinding)bind(component, view, R.layout.item_button);
  }
}
