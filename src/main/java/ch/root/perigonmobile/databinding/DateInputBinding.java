/*
 * Declares the binding type for the date input layout. It holds a bindable DateInputItem and
 * DateInputClickHandler, exposes two of the layout's views as final fields, and offers inflate and
 * bind factories. Each factory without a component argument forwards DataBindingUtil's default
 * component to its deprecated overload, which inflates or binds R.layout.date_input through
 * ViewDataBinding. Concrete subclasses implement setItem and setClickHandler.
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
import ch.root.perigonmobile.ui.clickhandler.DateInputClickHandler;
import ch.root.perigonmobile.vo.ui.DateInputItem;

import com.google.android.material.textfield.TextInputLayout;

public abstract class DateInputBinding extends ViewDataBinding {
  @Bindable
  protected DateInputItem mItem;

  @Bindable
  protected DateInputClickHandler mClickHandler;

  /**
   * The getters below return whatever is held in mItem and mClickHandler, which can be null.
   */
  public abstract void setItem(@Nullable DateInputItem item);

  public abstract void setClickHandler(@Nullable DateInputClickHandler clickHandler);

  @Nullable
  public DateInputItem getItem() {
    return mItem;
  }

  @Nullable
  public DateInputClickHandler getClickHandler() {
    return mClickHandler;
  }

  @NonNull
  public static DateInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DateInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DateInputBinding>inflateInternal(inflater, R.layout.date_input, root, attachToRoot, component);
  }

  @NonNull
  public static DateInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DateInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // This overload passes a null parent and false, so the view is returned unattached.
    return ViewDataBinding.<DateInputBinding>inflateInternal(inflater, R.layout.date_input, null, false, component);
  }

  @NonNull
  public static DateInputBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DateInputBinding bind(@NonNull View view, @Nullable Object component) {
    return (DateInputBinding)bind(component, view, R.layout.date_input);
  }

  /**
   * _localFieldCount goes straight to ViewDataBinding. Subclasses supply the two views taken from
   * the inflated layout.
   */
  protected DateInputBinding(@Nullable Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, @NonNull TextInputLayout textInputEditText, @NonNull TextView textView5) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textInputEditText = textInputEditText;
    this.textView5 = textView5;
  }

  /**
   * Typed as TextInputLayout, as the constructor requires.
   */
  @NonNull
  public final TextInputLayout textInputEditText;

  @NonNull
  public final TextView textView5;
}
