package ch.root.perigonmobile.task.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ch.root.perigonmobile.task.R;
import ch.root.perigonmobile.task.common.AssignTaskViewModel;

/**
 * Typed access to fragment_assign_task and its viewModel variable. Subclasses decide how
 * setViewModel refreshes the views.
 */
public abstract class FragmentAssignTaskBinding extends ViewDataBinding {
  @Bindable
  protected AssignTaskViewModel mViewModel;

  protected FragmentAssignTaskBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(AssignTaskViewModel viewModel);

  public AssignTaskViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and the view is not added to it.
   */
  public static FragmentAssignTaskBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object and is used by the
   * DataBindingUtil class to avoid a hard dependency on the databinding module.
   */
  @Deprecated
  public static FragmentAssignTaskBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object bindingComponent) {
    return ViewDataBinding.<FragmentAssignTaskBinding>inflateInternal(inflater, R.layout.fragment_assign_task, root, attachToRoot, bindingComponent);
  }

  /**
   * Inflates without a parent, so the root view gets no layout parameters from a container.
   */
  public static FragmentAssignTaskBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object and is used by the
   * DataBindingUtil class to avoid a hard dependency on the databinding module.
   */
  @Deprecated
  public static FragmentAssignTaskBinding inflate(LayoutInflater inflater, Object bindingComponent) {
    return ViewDataBinding.<FragmentAssignTaskBinding>inflateInternal(inflater, R.layout.fragment_assign_task, null, false, bindingComponent);
  }

  /**
   * view must be the root of a fragment_assign_task layout. The cast relies on that.
   */
  public static FragmentAssignTaskBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object and is used by the
   * DataBindingUtil class to avoid a hard dependency on the databinding module.
   */
  @Deprecated
  public static FragmentAssignTaskBinding bind(View view, Object bindingComponent) {
    return (FragmentAssignTaskBinding)bind(bindingComponent, view, R.layout.fragment_assign_task);
  }
}
