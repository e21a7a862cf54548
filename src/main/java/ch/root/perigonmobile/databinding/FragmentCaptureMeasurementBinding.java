/*
 * Provides typed inflate and bind entry points for the fragment_capture_measurement layout. It
 * declares no view fields and no variables, so beyond the factories the binding offers only what
 * ViewDataBinding itself does, such as the root view. Each short overload supplies
 * DataBindingUtil's default component and forwards to the overload that takes one.
 */
package ch.root.perigonmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ch.root.perigonmobile.R;

public abstract class FragmentCaptureMeasurementBinding extends ViewDataBinding {
  /**
   * Only forwards to ViewDataBinding. _localFieldCount is the number of observable fields a
   * subclass tracks.
   */
  protected FragmentCaptureMeasurementBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Adds the inflated view to root only when attachToRoot is true.
   */
  @NonNull
  public static FragmentCaptureMeasurementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCaptureMeasurementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component is passed through as an untyped Object.
    return ViewDataBinding.<FragmentCaptureMeasurementBinding>inflateInternal(inflater, R.layout.fragment_capture_measurement, root, attachToRoot, component);
  }

  /**
   * Inflates with root null and attachToRoot false, so the view has no parent.
   */
  @NonNull
  public static FragmentCaptureMeasurementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCaptureMeasurementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentCaptureMeasurementBinding>inflateInternal(inflater, R.layout.fragment_capture_measurement, null, false, component);
  }

  /**
   * Finds or creates the binding for fragment_capture_measurement on a view already inflated from
   * that layout.
   */
  @NonNull
  public static FragmentCaptureMeasurementBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCaptureMeasurementBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentCaptureMeasurementBinding)bind(component, view, R.layout.fragment_capture_measurement);
  }
}
