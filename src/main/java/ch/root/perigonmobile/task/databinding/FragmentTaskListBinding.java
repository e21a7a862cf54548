/*
 * Declares the typed binding for the task list screen, exposing its floating action button and
 * RecyclerView as final fields. Callers get an instance from an inflate overload or from bind on a
 * view already inflated from fragment_task_list. The overloads without a component argument pass
 * DataBindingUtil's default component to the deprecated overloads, which hand the layout id to the
 * base class. View lookup and the rebind cycle are left to the concrete subclass.
 */
package ch.root.perigonmobile.task.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import ch.root.perigonmobile.task.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Binding for fragment_task_list: the task list and the create button. No variables.
 */
@SuppressWarnings("unchecked")
public abstract class FragmentTaskListBinding extends ViewDataBinding {
  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final RecyclerView list;

  /**
   * Receives views the subclass has already resolved, so both fields are set once here and never
   * change afterwards.
   */
  protected FragmentTaskListBinding(Object _bindingComponent, View _root, int _localFieldCount, FloatingActionButton fab, RecyclerView list) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fab = fab;
    this.list = list;
  }

  @NonNull
  public static FragmentTaskListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component so callers need not pass one; the result is the same as the
    // four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTaskListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, the inflated view is returned unattached and root only provides
    // layout parameters.
    return ViewDataBinding.<FragmentTaskListBinding>inflateInternal(inflater, R.layout.fragment_task_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTaskListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTaskListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentTaskListBinding>inflateInternal(inflater, R.layout.fragment_task_list, null, false, component);
  }

  public static FragmentTaskListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTaskListBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated view instead of inflating a new one, so the view must come from
    // fragment_task_list for the cast to fit.
    return (FragmentTaskListBinding)bind(component, view, R.layout.fragment_task_list);
  }
}
