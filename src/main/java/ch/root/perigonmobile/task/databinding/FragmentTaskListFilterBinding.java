/*
 * Declares the typed binding for the filter screen, exposing the RecyclerView that lists the
 * filter rows. Instances come from the inflate overloads or from bind on a view inflated from
 * fragment_task_list_filter. The component-free overloads pass DataBindingUtil's default component
 * on to the deprecated overloads, which give the layout id to the base class. The subclass handles
 * view lookup and rebinding.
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

/**
 * Binding for fragment_task_list_filter: the list of filter rows. No variables.
 */
@SuppressWarnings("unchecked")
public abstract class FragmentTaskListFilterBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The subclass resolves the list and passes it in, so the field is assigned once and stays
   * fixed.
   */
  protected FragmentTaskListFilterBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static FragmentTaskListFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTaskListFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false the view comes back unattached, and root is used only for its layout
    // parameters.
    return ViewDataBinding.<FragmentTaskListFilterBinding>inflateInternal(inflater, R.layout.fragment_task_list_filter, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTaskListFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTaskListFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the new view has no parent layout parameters until a container
    // adds it.
    return ViewDataBinding.<FragmentTaskListFilterBinding>inflateInternal(inflater, R.layout.fragment_task_list_filter, null, false, component);
  }

  public static FragmentTaskListFilterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTaskListFilterBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from fragment_task_list_filter instead of inflating a new one.
    return (FragmentTaskListFilterBinding)bind(component, view, R.layout.fragment_task_list_filter);
  }
}
