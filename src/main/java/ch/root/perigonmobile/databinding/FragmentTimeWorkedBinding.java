/*
 * Gives typed access to the fragment_time_worked layout, whose only referenced view is the
 * RecyclerView items. It also stores a TimeWorkedViewModel for the layout's binding expressions.
 * inflate and bind create the instance, and FragmentTimeWorkedBindingImpl supplies setViewModel
 * and the code that pushes the model's items into the list.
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
import androidx.recyclerview.widget.RecyclerView;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.viewmodel.TimeWorkedViewModel;

public abstract class FragmentTimeWorkedBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView items;

  /**
   * Written by setViewModel in FragmentTimeWorkedBindingImpl and read by executeBindings there.
   * getViewModel returns it unchanged.
   */
  @Bindable
  protected TimeWorkedViewModel mViewModel;

  protected FragmentTimeWorkedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView items) {
    super(_bindingComponent, _root, _localFieldCount);
    this.items = items;
  }

  public abstract void setViewModel(@Nullable TimeWorkedViewModel viewModel);

  @Nullable
  public TimeWorkedViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default component. root supplies the layout parameters, and it receives the view as a
   * child only when attachToRoot is true.
   */
  @NonNull
  public static FragmentTimeWorkedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTimeWorkedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentTimeWorkedBinding>inflateInternal(inflater, R.layout.fragment_time_worked, root, attachToRoot, component);
  }

  /**
   * A null parent and false mean the returned root view is detached, and the caller must add it to
   * a container.
   */
  @NonNull
  public static FragmentTimeWorkedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTimeWorkedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentTimeWorkedBinding>inflateInternal(inflater, R.layout.fragment_time_worked, null, false, component);
  }

  /**
   * Wraps an existing view tree; the cast holds only if that tree was inflated from
   * fragment_time_worked.
   */
  @NonNull
  public static FragmentTimeWorkedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTimeWorkedBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentTimeWorkedBinding)bind(component, view, R.layout.fragment_time_worked);
  }
}
