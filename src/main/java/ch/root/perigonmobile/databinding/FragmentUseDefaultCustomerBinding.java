/*
 * Gives typed access to the fragment__use_default_customer layout, which holds a ProgressRetryView
 * and a TextView. It also stores two bindable values: a loading flag and a message. Instances come
 * from inflate or bind, and FragmentUseDefaultCustomerBindingImpl implements the setters and turns
 * the values into view state.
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
import ch.root.perigonmobile.widget.ProgressRetryView;

public abstract class FragmentUseDefaultCustomerBinding extends ViewDataBinding {
  @NonNull
  public final ProgressRetryView progressRetryView;

  @NonNull
  public final TextView textView;

  /**
   * A boxed Boolean, so it can be null before setLoading runs. The Impl unboxes it null-safe,
   * treating null as false, when it decides whether the text view is shown.
   */
  @Bindable
  protected Boolean mLoading;

  /**
   * Null until setMessage runs; the Impl passes it to the TextView unchanged.
   */
  @Bindable
  protected String mMessage;

  protected FragmentUseDefaultCustomerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ProgressRetryView progressRetryView, TextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressRetryView = progressRetryView;
    this.textView = textView;
  }

  public abstract void setLoading(@Nullable Boolean loading);

  @Nullable
  public Boolean getLoading() {
    return mLoading;
  }

  public abstract void setMessage(@Nullable String message);

  @Nullable
  public String getMessage() {
    return mMessage;
  }

  /**
   * Uses the default component. root supplies the layout parameters, and it becomes the parent
   * only when attachToRoot is true.
   */
  @NonNull
  public static FragmentUseDefaultCustomerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUseDefaultCustomerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentUseDefaultCustomerBinding>inflateInternal(inflater, R.layout.fragment__use_default_customer, root, attachToRoot, component);
  }

  /**
   * A null parent and false mean the caller must add the returned root view to a container.
   */
  @NonNull
  public static FragmentUseDefaultCustomerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUseDefaultCustomerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentUseDefaultCustomerBinding>inflateInternal(inflater, R.layout.fragment__use_default_customer, null, false, component);
  }

  /**
   * Wraps an already inflated tree; the cast assumes the tree came from
   * fragment__use_default_customer.
   */
  @NonNull
  public static FragmentUseDefaultCustomerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUseDefaultCustomerBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentUseDefaultCustomerBinding)bind(component, view, R.layout.fragment__use_default_customer);
  }
}
