/*
 * Declares the binding for the app initialization layout: a nested LoadingStateBinding for the
 * progress part, plus a click handler and a Resource variable whose setters a concrete subclass
 * implements. The static inflate and bind methods create or attach an instance for
 * R.layout.fragment_app_initialization. The getters return whatever the setters last stored.
 */
package ch.root.perigonmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.vo.Resource;

/**
 * progress is a binding object rather than a plain View, so the views and variables under it are
 * reached through that object.
 */
@SuppressWarnings("unchecked")
public abstract class FragmentAppInitializationBinding extends ViewDataBinding {
  @NonNull
  public final LoadingStateBinding progress;

  @Bindable
  protected View.OnClickListener mClickHandler;

  @Bindable
  protected Resource mResource;

  /**
   * _localFieldCount goes straight to ViewDataBinding. The nested binding is fixed once here and
   * never replaced.
   */
  protected FragmentAppInitializationBinding(@NonNull Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, @NonNull LoadingStateBinding progress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progress = progress;
  }

  /**
   * Abstract so the subclass decides how a new listener reaches the views. A null listener is
   * accepted.
   */
  public abstract void setClickHandler(@Nullable View.OnClickListener clickHandler);

  @Nullable
  public View.OnClickListener getClickHandler() {
    return mClickHandler;
  }

  /**
   * Abstract like setClickHandler, and a null Resource is accepted. getResource returns whatever
   * was last passed here.
   */
  public abstract void setResource(@Nullable Resource resource);

  @Nullable
  public Resource getResource() {
    return mResource;
  }

  /**
   * Uses the default component. The deprecated overloads let a caller pass a specific
   * DataBindingComponent instead.
   */
  @NonNull
  public static FragmentAppInitializationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAppInitializationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentAppInitializationBinding>inflateInternal(inflater, R.layout.fragment_app_initialization, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and does not attach the result anywhere.
   */
  @NonNull
  public static FragmentAppInitializationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAppInitializationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentAppInitializationBinding>inflateInternal(inflater, R.layout.fragment_app_initialization, null, false, component);
  }

  /**
   * Wraps an already inflated fragment_app_initialization view in a binding instead of inflating a
   * new one.
   */
  public static FragmentAppInitializationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAppInitializationBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentAppInitializationBinding)bind(component, view, R.layout.fragment_app_initialization);
  }
}
