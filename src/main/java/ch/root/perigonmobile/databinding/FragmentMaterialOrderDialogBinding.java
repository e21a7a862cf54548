/*
 * Declares the binding type for the material order dialog layout. It exposes the close button and
 * the included loading-state binding as final fields, plus two bindable variables, a view model
 * and a resource, whose setters a subclass implements. The static inflate and bind overloads
 * resolve R.layout.fragment_material_order_dialog through ViewDataBinding. The getters return
 * whatever the last setter call stored.
 */
package ch.root.perigonmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.viewmodel.MaterialOrderViewModel;
import ch.root.perigonmobile.vo.Resource;

public abstract class FragmentMaterialOrderDialogBinding extends ViewDataBinding {
  @NonNull
  public final Button close;

  /**
   * This field is a nested binding rather than a plain view, so callers reach the included
   * layout's own variables and views through it.
   */
  @NonNull
  public final LoadingStateBinding loadingState;

  @Bindable
  protected MaterialOrderViewModel mViewModel;

  /**
   * The Resource type is raw, so any Resource may be stored and the getter returns it without type
   * checks on its payload.
   */
  @Bindable
  protected Resource mResource;

  protected FragmentMaterialOrderDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button close, LoadingStateBinding loadingState) {
    super(_bindingComponent, _root, _localFieldCount);
    this.close = close;
    this.loadingState = loadingState;
  }

  public abstract void setViewModel(@Nullable MaterialOrderViewModel ViewModel);

  public abstract void setResource(@Nullable Resource Resource);

  public MaterialOrderViewModel getViewModel() {
    return mViewModel;
  }

  public Resource getResource() {
    return mResource;
  }

  @NonNull
  public static FragmentMaterialOrderDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // This is the preferred overload, using the default component. With attachToRoot false, the
    // parent only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMaterialOrderDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMaterialOrderDialogBinding>inflateInternal(inflater, R.layout.fragment_material_order_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMaterialOrderDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMaterialOrderDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed, so the returned view hierarchy stays detached until the caller adds it
    // somewhere.
    return ViewDataBinding.<FragmentMaterialOrderDialogBinding>inflateInternal(inflater, R.layout.fragment_material_order_dialog, null, false, component);
  }

  public static FragmentMaterialOrderDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMaterialOrderDialogBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only for a view inflated from this dialog layout, because the layout id
    // decides which binding class ViewDataBinding creates.
    return (FragmentMaterialOrderDialogBinding)bind(component, view, R.layout.fragment_material_order_dialog);
  }
}
