/*
 * Abstract binding for the cerebral_task_list layout. It exposes six views as final fields and
 * holds two bindable variables, a Resource and a TaskListViewModel, whose setters a subclass
 * implements. The static inflate overloads inflate the layout and return its binding, and bind
 * attaches a binding to a view that already uses this layout. The overloads without a component
 * use the default component from DataBindingUtil.
 */
package ch.root.perigonmobile.cerebral.task;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.vo.Resource;

import com.google.android.material.appbar.AppBarLayout;

public abstract class CerebralTaskListBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final TextView customerName;

  @NonNull
  public final FrameLayout framelayoutCardImportantNotes;

  @NonNull
  public final NestedScrollView idToRestoreScrollPositionOfCerebralTasks;

  @NonNull
  public final RecyclerView recyclerviewTasks;

  @NonNull
  public final TextView textViewInfo;

  /**
   * Subclasses write this field in setResource, and getResource reads it back.
   */
  @Bindable
  protected Resource mResource;

  @Bindable
  protected TaskListViewModel mViewModel;

  /**
   * The view references are handed in by the subclass after it has mapped the layout, so none of
   * them are looked up here.
   */
  protected CerebralTaskListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, TextView customerName, FrameLayout framelayoutCardImportantNotes,
      NestedScrollView idToRestoreScrollPositionOfCerebralTasks, RecyclerView recyclerviewTasks,
      TextView textViewInfo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.customerName = customerName;
    this.framelayoutCardImportantNotes = framelayoutCardImportantNotes;
    this.idToRestoreScrollPositionOfCerebralTasks = idToRestoreScrollPositionOfCerebralTasks;
    this.recyclerviewTasks = recyclerviewTasks;
    this.textViewInfo = textViewInfo;
  }

  public abstract void setResource(@Nullable Resource resource);

  @Nullable
  public Resource getResource() {
    return mResource;
  }

  public abstract void setViewModel(@Nullable TaskListViewModel viewModel);

  @Nullable
  public TaskListViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static CerebralTaskListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the inflated layout is added to root or only uses root for its
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CerebralTaskListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id ties this binding to cerebral_task_list, and the returned binding is typed as
    // this class.
    return ViewDataBinding.<CerebralTaskListBinding>inflateInternal(inflater, R.layout.cerebral_task_list, root, attachToRoot, component);
  }

  @NonNull
  public static CerebralTaskListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CerebralTaskListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Here there is no parent, so the result is not attached to anything.
    return ViewDataBinding.<CerebralTaskListBinding>inflateInternal(inflater, R.layout.cerebral_task_list, null, false, component);
  }

  public static CerebralTaskListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CerebralTaskListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes that the view was inflated from cerebral_task_list.
    return (CerebralTaskListBinding)bind(component, view, R.layout.cerebral_task_list);
  }
}
