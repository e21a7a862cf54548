/*
 * Gives typed access to the views of the fragment_choose_planned_time layout: a progress bar, a
 * recycler view and an info text. It declares no bindable variables. Its static inflate and bind
 * methods all go to ViewDataBinding helpers with that layout id, using the default
 * DataBindingComponent when none is given.
 */
package ch.root.perigonmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import ch.root.perigonmobile.R;

/**
 * Left abstract, so a subclass must supply the binding pass and change tracking that
 * ViewDataBinding declares.
 */
public abstract class FragmentChoosePlannedTimeBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerviewChoosePlannedTimes;

  @NonNull
  public final TextView textViewInfo;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass registers.
   */
  protected FragmentChoosePlannedTimeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ProgressBar progressBar,
      RecyclerView recyclerviewChoosePlannedTimes, TextView textViewInfo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
    this.recyclerviewChoosePlannedTimes = recyclerviewChoosePlannedTimes;
    this.textViewInfo = textViewInfo;
  }

  @NonNull
  public static FragmentChoosePlannedTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses whatever default component DataBindingUtil currently holds, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static FragmentChoosePlannedTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding for its root; with attachToRoot
    // true, the inflated view is also added to root.
    return ViewDataBinding.<FragmentChoosePlannedTimeBinding>inflateInternal(inflater, R.layout.fragment_choose_planned_time, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentChoosePlannedTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static FragmentChoosePlannedTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the inflated view is not attached, and its root layout parameters are not
    // resolved against a container.
    return ViewDataBinding.<FragmentChoosePlannedTimeBinding>inflateInternal(inflater, R.layout.fragment_choose_planned_time, null, false, component);
  }

  @NonNull
  public static FragmentChoosePlannedTimeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static FragmentChoosePlannedTimeBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view passed in must be the root of a fragment_choose_planned_time layout for the lookup
    // and cast to yield this type.
    return (FragmentChoosePlannedTimeBinding)bind(component, view, R.layout.fragment_choose_planned_time);
  }
}
