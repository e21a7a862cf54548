/*
 * Holds typed references to the views of the work report fragment layout and two bindable
 * variables: a WorkReportViewModel and a click listener for the time-worked area. The static
 * inflate and bind factories let ViewDataBinding inflate or attach the fragment_work_report layout
 * and return a concrete subclass. That subclass supplies the abstract setters, which push new
 * variable values into the views. Callers typically obtain an instance from a factory, then set
 * the view model and handler.
 */
package ch.root.perigonmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.viewmodel.WorkReportViewModel;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Abstract because both variable setters are abstract. The getters here only read the protected
 * fields, so they return whatever the implementing setters last stored.
 */
public abstract class FragmentWorkReportBinding extends ViewDataBinding {
  @NonNull
  public final FloatingActionButton fabWorkReportAdd;

  @NonNull
  public final FrameLayout framelayoutWorkReportRecyclerviewProgressBar;

  @NonNull
  public final ImageView imageviewWorkReportArrowDown;

  @NonNull
  public final ImageView imageviewWorkReportHouse;

  @NonNull
  public final ImageView imageviewWorkReportMoney;

  @NonNull
  public final ImageView imageviewWorkReportTimer;

  @NonNull
  public final ProgressBar progressBarWorkReportRecyclerview;

  @NonNull
  public final RecyclerView recyclerviewWorkReport;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final ImageView tacsAbsencesIcon;

  @NonNull
  public final TextView tacsAbsencesPercentage;

  @NonNull
  public final ImageView tacsCustomerIcon;

  @NonNull
  public final TextView tacsCustomerPercentage;

  @NonNull
  public final ImageView tacsEducationIcon;

  @NonNull
  public final TextView tacsEducationPercentage;

  @NonNull
  public final ImageView tacsOrganisationIcon;

  @NonNull
  public final TextView tacsOrganisationPercentage;

  @NonNull
  public final ConstraintLayout tacsPercentages;

  @NonNull
  public final TextView textviewWorkReportArrowDownText;

  @NonNull
  public final TextView textviewWorkReportDuration;

  @NonNull
  public final TextView textviewWorkReportHouseText;

  @NonNull
  public final TextView textviewWorkReportMoneyText;

  @NonNull
  public final TextView textviewWorkReportTotal;

  @NonNull
  public final ConstraintLayout viewWorkReportHeader;

  /**
   * Backs getViewModel and stays null until a setter in the subclass assigns it.
   */
  @Bindable
  protected WorkReportViewModel mViewModel;

  /**
   * Backs getTimeWorkedClickHandler and is null until set, so the views may have no click
   * behaviour until a handler is supplied.
   */
  @Bindable
  protected View.OnClickListener mTimeWorkedClickHandler;

  /**
   * Each view argument is stored unchanged in the field of the same name. Callers must therefore
   * pass them in declaration order, or fields would point at the wrong views. _localFieldCount
   * tells ViewDataBinding how many observable fields the binding tracks.
   */
  protected FragmentWorkReportBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FloatingActionButton fabWorkReportAdd, FrameLayout framelayoutWorkReportRecyclerviewProgressBar,
      ImageView imageviewWorkReportArrowDown, ImageView imageviewWorkReportHouse,
      ImageView imageviewWorkReportMoney, ImageView imageviewWorkReportTimer,
      ProgressBar progressBarWorkReportRecyclerview, RecyclerView recyclerviewWorkReport,
      SwipeRefreshLayout swipeRefreshLayout, ImageView tacsAbsencesIcon,
      TextView tacsAbsencesPercentage, ImageView tacsCustomerIcon, TextView tacsCustomerPercentage,
      ImageView tacsEducationIcon, TextView tacsEducationPercentage,
      ImageView tacsOrganisationIcon, TextView tacsOrganisationPercentage,
      ConstraintLayout tacsPercentages, TextView textviewWorkReportArrowDownText,
      TextView textviewWorkReportDuration, TextView textviewWorkReportHouseText,
      TextView textviewWorkReportMoneyText, TextView textviewWorkReportTotal,
      ConstraintLayout viewWorkReportHeader) {
    // The base class keeps the binding component and root view. It also sizes its observer slots
    // from _localFieldCount before any view field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.fabWorkReportAdd = fabWorkReportAdd;
    this.framelayoutWorkReportRecyclerviewProgressBar = framelayoutWorkReportRecyclerviewProgressBar;
    this.imageviewWorkReportArrowDown = imageviewWorkReportArrowDown;
    this.imageviewWorkReportHouse = imageviewWorkReportHouse;
    this.imageviewWorkReportMoney = imageviewWorkReportMoney;
    this.imageviewWorkReportTimer = imageviewWorkReportTimer;
    this.progressBarWorkReportRecyclerview = progressBarWorkReportRecyclerview;
    this.recyclerviewWorkReport = recyclerviewWorkReport;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tacsAbsencesIcon = tacsAbsencesIcon;
    this.tacsAbsencesPercentage = tacsAbsencesPercentage;
    this.tacsCustomerIcon = tacsCustomerIcon;
    this.tacsCustomerPercentage = tacsCustomerPercentage;
    this.tacsEducationIcon = tacsEducationIcon;
    this.tacsEducationPercentage = tacsEducationPercentage;
    this.tacsOrganisationIcon = tacsOrganisationIcon;
    this.tacsOrganisationPercentage = tacsOrganisationPercentage;
    this.tacsPercentages = tacsPercentages;
    this.textviewWorkReportArrowDownText = textviewWorkReportArrowDownText;
    this.textviewWorkReportDuration = textviewWorkReportDuration;
    this.textviewWorkReportHouseText = textviewWorkReportHouseText;
    this.textviewWorkReportMoneyText = textviewWorkReportMoneyText;
    this.textviewWorkReportTotal = textviewWorkReportTotal;
    this.viewWorkReportHeader = viewWorkReportHeader;
  }

  /**
   * Nullable, so passing null clears the view model for the layout's expressions.
   */
  public abstract void setViewModel(@Nullable WorkReportViewModel viewModel);

  @Nullable
  public WorkReportViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Nullable, so passing null removes the time-worked handler.
   */
  public abstract void setTimeWorkedClickHandler(@Nullable View.OnClickListener timeWorkedClickHandler);

  @Nullable
  public View.OnClickListener getTimeWorkedClickHandler() {
    return mTimeWorkedClickHandler;
  }

  /**
   * Uses the app-wide default binding component and forwards to the four-argument overload.
   */
  @NonNull
  public static FragmentWorkReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWorkReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_work_report with the given parent and attach flag, then returns the
    // binding created for its root. When attachToRoot is true, the root view is added to root.
    return ViewDataBinding.<FragmentWorkReportBinding>inflateInternal(inflater, R.layout.fragment_work_report, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentWorkReportBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards to the two-argument overload with the default component, so the layout is inflated
    // with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWorkReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so no parent layout params are applied and nothing is
    // attached. The caller must add binding.getRoot() to a container itself.
    return ViewDataBinding.<FragmentWorkReportBinding>inflateInternal(inflater, R.layout.fragment_work_report, null, false, component);
  }

  /**
   * Binds an already inflated view, such as a fragment's existing view, using the default
   * component.
   */
  @NonNull
  public static FragmentWorkReportBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWorkReportBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes this layout's id so the base class can create the matching binding for view. The cast
    // assumes view was inflated from fragment_work_report.
    return (FragmentWorkReportBinding)bind(component, view, R.layout.fragment_work_report);
  }
}
