/*
 * Declares the views of fragment_task_detail that have ids, the TaskDetailViewModel variable, and
 * the entry points for obtaining a binding. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with R.layout.fragment_task_detail. The overloads without a
 * component fill in DataBindingUtil.getDefaultComponent(). bind() wraps a view that was already
 * inflated from that layout, and the subclass sets the view model and tracks what needs rebinding.
 */
package ch.root.perigonmobile.task.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import ch.root.perigonmobile.task.R;
import ch.root.perigonmobile.task.common.TaskDetailViewModel;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * Binding for fragment_task_detail: the view model's task, its toolbar and the list of times.
 */
@SuppressWarnings("unchecked")
public abstract class FragmentTaskDetailBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView timeItemsRecyclerView;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Holds the last value given to setViewModel; getViewModel only reads it, so it is null until a
   * view model is set.
   */
  @Bindable
  protected TaskDetailViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observable slots the subclass watches; the two
   * views are the ones the subclass looked up.
   */
  protected FragmentTaskDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView timeItemsRecyclerView, MaterialToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.timeItemsRecyclerView = timeItemsRecyclerView;
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(@Nullable TaskDetailViewModel viewModel);

  @Nullable
  public TaskDetailViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentTaskDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTaskDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentTaskDetailBinding>inflateInternal(inflater, R.layout.fragment_task_detail, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTaskDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTaskDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Root is null and attachToRoot is false, so the caller must add the returned root view to a
    // parent itself.
    return ViewDataBinding.<FragmentTaskDetailBinding>inflateInternal(inflater, R.layout.fragment_task_detail, null, false, component);
  }

  public static FragmentTaskDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTaskDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects the root view of fragment_task_detail; the binding found or created for it is cast
    // to this type.
    return (FragmentTaskDetailBinding)bind(component, view, R.layout.fragment_task_detail);
  }
}
