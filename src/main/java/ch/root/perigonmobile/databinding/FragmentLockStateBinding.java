/*
 * Declares the binding for the lock-state layout, holding its action button, progress bar and info
 * text. Static factories either inflate that layout or bind an existing view to it. The variants
 * without a component argument pass DataBindingUtil's default component on to the others.
 */
package ch.root.perigonmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ch.root.perigonmobile.R;

public abstract class FragmentLockStateBinding extends ViewDataBinding {
  @NonNull
  public final Button buttonAction;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView textViewInfo;

  /**
   * The local field count goes unchanged to ViewDataBinding; the three view fields are final and
   * set only here.
   */
  protected FragmentLockStateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button buttonAction, ProgressBar progressBar, TextView textViewInfo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonAction = buttonAction;
    this.progressBar = progressBar;
    this.textViewInfo = textViewInfo;
  }

  @NonNull
  public static FragmentLockStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLockStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Both inflate paths end in inflateInternal with the lock-state layout id, and the type
    // argument fixes the returned binding type.
    return ViewDataBinding.<FragmentLockStateBinding>inflateInternal(inflater, R.layout.fragment_lock_state, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLockStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLockStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent given, attachToRoot is fixed to false and the layout is inflated detached.
    return ViewDataBinding.<FragmentLockStateBinding>inflateInternal(inflater, R.layout.fragment_lock_state, null, false, component);
  }

  @NonNull
  public static FragmentLockStateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLockStateBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the result of ViewDataBinding.bind for the lock-state layout id.
    return (FragmentLockStateBinding)bind(component, view, R.layout.fragment_lock_state);
  }
}
