/*
 * Declares the view references and two bindable inputs for the fragment_approve_work_reports
 * layout: an approve-through LocalDate and an ApproveWorkReportViewModel. It also offers static
 * factories that either inflate that layout or attach to a view already inflated from it. The
 * setters are abstract, so a concrete subclass decides how each change becomes a view update,
 * while the getters just return the stored fields. The view fields are final and are assigned once
 * in the constructor from views the subclass has already located.
 */
package ch.root.perigonmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.viewmodel.ApproveWorkReportViewModel;

import org.joda.time.LocalDate;

public abstract class FragmentApproveWorkReportsBinding extends ViewDataBinding {
  @NonNull
  public final Button approve;

  @NonNull
  public final LinearLayout approveWorkReportsLinearLayout;

  @NonNull
  public final Button close;

  @NonNull
  public final EditText comment;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView question;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final RadioGroup stressLevelOptionGroup;

  @NonNull
  public final TextView stressLevelText;

  @NonNull
  public final TextView text;

  /**
   * Written only through setApproveThrough in a subclass, and may be null.
   */
  @Bindable
  protected LocalDate mApproveThrough;

  /**
   * May be null; the getter returns whatever the subclass setter last stored.
   */
  @Bindable
  protected ApproveWorkReportViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable inputs the subclass tracks, and it is passed
   * straight to ViewDataBinding.
   */
  protected FragmentApproveWorkReportsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button approve, LinearLayout approveWorkReportsLinearLayout,
      Button close, EditText comment, ProgressBar progress, TextView question,
      ScrollView scrollView, RadioGroup stressLevelOptionGroup, TextView stressLevelText,
      TextView text) {
    super(_bindingComponent, _root, _localFieldCount);
    this.approve = approve;
    this.approveWorkReportsLinearLayout = approveWorkReportsLinearLayout;
    this.close = close;
    this.comment = comment;
    this.progress = progress;
    this.question = question;
    this.scrollView = scrollView;
    this.stressLevelOptionGroup = stressLevelOptionGroup;
    this.stressLevelText = stressLevelText;
    this.text = text;
  }

  public abstract void setApproveThrough(@Nullable LocalDate approveThrough);

  public abstract void setViewModel(@Nullable ApproveWorkReportViewModel viewModel);

  @Nullable
  public ApproveWorkReportViewModel getViewModel() {
    return mViewModel;
  }

  @Nullable
  public LocalDate getApproveThrough() {
    return mApproveThrough;
  }

  @NonNull
  public static FragmentApproveWorkReportsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the app-wide default DataBindingComponent, which is null unless one was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FragmentApproveWorkReportsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the root only supplies layout parameters and the inflated view is
    // not added to it.
    return ViewDataBinding.<FragmentApproveWorkReportsBinding>inflateInternal(inflater, R.layout.fragment_approve_work_reports, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentApproveWorkReportsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the root-less overload below, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentApproveWorkReportsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the new view is attached nowhere and the caller must add it to a
    // container.
    return ViewDataBinding.<FragmentApproveWorkReportsBinding>inflateInternal(inflater, R.layout.fragment_approve_work_reports, null, false, component);
  }

  @NonNull
  public static FragmentApproveWorkReportsBinding bind(@NonNull View view) {
    // Uses the default component, like the inflate overloads.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FragmentApproveWorkReportsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks up or creates the binding for a view already inflated from
    // fragment_approve_work_reports and casts it to this type.
    return (FragmentApproveWorkReportsBinding)bind(component, view, R.layout.fragment_approve_work_reports);
  }
}
