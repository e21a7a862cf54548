/*
 * Exposes the two frame containers of the work report details layout and a bindable view model,
 * and creates instances either by inflating that layout or by attaching to a view already inflated
 * from it. Each non-deprecated factory supplies DataBindingUtil's default component and forwards
 * to its deprecated twin, which passes the layout id on to ViewDataBinding. The concrete subclass
 * implements setVm; getVm just returns the stored field.
 */
package ch.root.perigonmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.viewmodel.WorkReportDetailsViewModel;

public abstract class FragmentWorkReportDetailsBinding extends ViewDataBinding {
  /**
   * Container for the tasks content, assigned once in the constructor from the view list the
   * subclass finds.
   */
  @NonNull
  public final FrameLayout fragmentTasks;

  @NonNull
  public final FrameLayout fragmentWorkReportGroup;

  /**
   * Last view model passed to setVm; getVm returns it and it stays null until one is set.
   */
  @Bindable
  protected WorkReportDetailsViewModel mVm;

  protected FragmentWorkReportDetailsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout fragmentTasks, FrameLayout fragmentWorkReportGroup) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentTasks = fragmentTasks;
    this.fragmentWorkReportGroup = fragmentWorkReportGroup;
  }

  public abstract void setVm(@Nullable WorkReportDetailsViewModel vm);

  @Nullable
  public WorkReportDetailsViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static FragmentWorkReportDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component so callers need not choose one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWorkReportDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id ties this binding to fragment_work_report_details; inflating any other layout
    // here would not yield this type.
    return ViewDataBinding.<FragmentWorkReportDetailsBinding>inflateInternal(inflater, R.layout.fragment_work_report_details, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentWorkReportDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root gets no parent layout params
    // until it is added somewhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWorkReportDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentWorkReportDetailsBinding>inflateInternal(inflater, R.layout.fragment_work_report_details, null, false, component);
  }

  @NonNull
  public static FragmentWorkReportDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWorkReportDetailsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Attaches to a view already inflated from this layout; the cast assumes the binding returned
    // for that layout is this type.
    return (FragmentWorkReportDetailsBinding)bind(component, view, R.layout.fragment_work_report_details);
  }
}
