/*
 * Declares the data binding for the create-task layout. It exposes four id'd views as final fields
 * and holds five bindable variables: a CreateTaskViewModel, two DateTime ModifyValueListeners and
 * two click listeners, with abstract setters that a subclass implements. The static inflate and
 * bind methods create or attach the binding. The short overloads pass DataBindingUtil's default
 * component to the long ones, which load R.layout.fragment_create_task.
 */
package ch.root.perigonmobile.task.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import ch.root.perigonmobile.task.R;
import ch.root.perigonmobile.task.common.CreateTaskViewModel;
import ch.root.perigonmobile.task.common.ModifyValueListener;

import com.google.android.material.appbar.MaterialToolbar;

import org.joda.time.DateTime;

public abstract class FragmentCreateTaskBinding extends ViewDataBinding {
  @NonNull
  public final Switch switchToggleAllDay;

  @NonNull
  public final Switch switchToggleHasEnd;

  @NonNull
  public final RecyclerView timeItemsRecyclerView;

  @NonNull
  public final MaterialToolbar toolbar;

  @Bindable
  protected CreateTaskViewModel mViewModel;

  @Bindable
  protected ModifyValueListener<DateTime> mDateListener;

  @Bindable
  protected ModifyValueListener<DateTime> mTimeListener;

  @Bindable
  protected View.OnClickListener mRecurrenceListener;

  @Bindable
  protected View.OnClickListener mAddTimeListener;

  /**
   * The views arrive already resolved from the layout, so each field is set once here.
   * _localFieldCount is the number of observable slots the subclass tracks.
   */
  protected FragmentCreateTaskBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Switch switchToggleAllDay, Switch switchToggleHasEnd, RecyclerView timeItemsRecyclerView,
      MaterialToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.switchToggleAllDay = switchToggleAllDay;
    this.switchToggleHasEnd = switchToggleHasEnd;
    this.timeItemsRecyclerView = timeItemsRecyclerView;
    this.toolbar = toolbar;
  }

  /**
   * The getters read the protected fields, so an implementation must store each value there for
   * getViewModel and the other getters to return it.
   */
  public abstract void setViewModel(@Nullable CreateTaskViewModel viewModel);

  /**
   * Returns null until setViewModel has run, since the field starts with no value; the same holds
   * for the other getters.
   */
  @Nullable
  public CreateTaskViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setDateListener(@Nullable ModifyValueListener<DateTime> dateListener);

  @Nullable
  public ModifyValueListener<DateTime> getDateListener() {
    return mDateListener;
  }

  public abstract void setTimeListener(@Nullable ModifyValueListener<DateTime> timeListener);

  @Nullable
  public ModifyValueListener<DateTime> getTimeListener() {
    return mTimeListener;
  }

  public abstract void setRecurrenceListener(@Nullable View.OnClickListener recurrenceListener);

  @Nullable
  public View.OnClickListener getRecurrenceListener() {
    return mRecurrenceListener;
  }

  public abstract void setAddTimeListener(@Nullable View.OnClickListener addTimeListener);

  @Nullable
  public View.OnClickListener getAddTimeListener() {
    return mAddTimeListener;
  }

  @NonNull
  public static FragmentCreateTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the inflated view is added to root. If root is null, nothing is
    // attached and no layout params are taken from it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object and is used by the
   * DataBindingUtil class to avoid a hard dependency on the databinding module.
   */
  @NonNull
  @Deprecated
  public static FragmentCreateTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentCreateTaskBinding>inflateInternal(inflater, R.layout.fragment_create_task, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCreateTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object and is used by the
   * DataBindingUtil class to avoid a hard dependency on the databinding module.
   */
  @NonNull
  @Deprecated
  public static FragmentCreateTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // itself.
    return ViewDataBinding.<FragmentCreateTaskBinding>inflateInternal(inflater, R.layout.fragment_create_task, null, false, component);
  }

  @NonNull
  public static FragmentCreateTaskBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object and is used by the
   * DataBindingUtil class to avoid a hard dependency on the databinding module.
   */
  @NonNull
  @Deprecated
  public static FragmentCreateTaskBinding bind(@NonNull View view, @Nullable Object component) {
    // Attaches to a view already inflated from fragment_create_task instead of inflating a new
    // one. The cast is needed because the base bind returns ViewDataBinding.
    return (FragmentCreateTaskBinding)bind(component, view, R.layout.fragment_create_task);
  }
}
