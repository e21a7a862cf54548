/*
 * Typed view holder for the card_work_report layout. It keeps final references to the layout's
 * views, guidelines and nested include bindings, plus two bindable variables: a view model and a
 * fragment. Instances come only from the static inflate and bind factories, which pass the
 * card_work_report layout id to ViewDataBinding. A concrete subclass must supply the two setters,
 * so callers create the binding first and then assign the variables. Each getter returns the last
 * value stored, or null before any setter ran.
 */
package ch.root.perigonmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.ui.fragments.WorkReportGroupFragment;
import ch.root.perigonmobile.viewmodel.CardWorkReportViewModel;

public abstract class CardWorkReportBinding extends ViewDataBinding {
  /**
   * Binding of an included date input layout, so its own views are reached through this object
   * rather than as plain views.
   */
  @NonNull
  public final DateInputBinding dateInputEndDate;

  @NonNull
  public final DateInputBinding dateInputStartDate;

  @NonNull
  public final Button flatButton;

  @NonNull
  public final ConstraintLayout framelayoutWorkReportRecyclerview;

  /**
   * Layout guidelines are kept as fields although they only position other views and hold no data.
   */
  @NonNull
  public final Guideline guidelineCardReportBottom;

  @NonNull
  public final Guideline guidelineCardReportLeft;

  @NonNull
  public final Guideline guidelineCardReportRight;

  @NonNull
  public final Guideline guidelineCardReportTop;

  @NonNull
  public final Guideline guidelineCardReportTwoThirds;

  @NonNull
  public final Guideline guidelineCardReportVerticalOneThird;

  /**
   * Nested binding for an included numeric input layout.
   */
  @NonNull
  public final NumericInputBinding numericInputTotalMinutes;

  @NonNull
  public final ProgressBar progressbarWorkReportRecyclerview;

  @NonNull
  public final RecyclerView recyclerviewWorkReport;

  @NonNull
  public final TextView textViewEndDate;

  @NonNull
  public final TextView textViewStartDate;

  @NonNull
  public final View viewCardStandardDivider;

  @NonNull
  public final ConstraintLayout workReportActionButtonContainer;

  @NonNull
  public final TextView workReportDetailIsRunningView;

  /**
   * Nested binding for the included card header layout.
   */
  @NonNull
  public final ItemCardHeaderBinding workReportHeader;

  @NonNull
  public final TextView workReportHeaderPlaceholder;

  @NonNull
  public final ConstraintLayout workReportMetadataContainer;

  /**
   * Field behind getViewModel; only the subclass's setViewModel writes it, so it stays null until
   * that setter is called.
   */
  @Bindable
  protected CardWorkReportViewModel mViewModel;

  /**
   * Field behind getFragment, stored the same way as the view model.
   */
  @Bindable
  protected WorkReportGroupFragment mFragment;

  protected CardWorkReportBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DateInputBinding dateInputEndDate, DateInputBinding dateInputStartDate, Button flatButton,
      ConstraintLayout framelayoutWorkReportRecyclerview, Guideline guidelineCardReportBottom,
      Guideline guidelineCardReportLeft, Guideline guidelineCardReportRight,
      Guideline guidelineCardReportTop, Guideline guidelineCardReportTwoThirds,
      Guideline guidelineCardReportVerticalOneThird, NumericInputBinding numericInputTotalMinutes,
      ProgressBar progressbarWorkReportRecyclerview, RecyclerView recyclerviewWorkReport,
      TextView textViewEndDate, TextView textViewStartDate, View viewCardStandardDivider,
      ConstraintLayout workReportActionButtonContainer, TextView workReportDetailIsRunningView,
      ItemCardHeaderBinding workReportHeader, TextView workReportHeaderPlaceholder,
      ConstraintLayout workReportMetadataContainer) {
    // The third argument is the count of local observable fields the subclass tracks; the
    // superclass uses it to size its listener storage.
    super(_bindingComponent, _root, _localFieldCount);
    this.dateInputEndDate = dateInputEndDate;
    this.dateInputStartDate = dateInputStartDate;
    this.flatButton = flatButton;
    this.framelayoutWorkReportRecyclerview = framelayoutWorkReportRecyclerview;
    this.guidelineCardReportBottom = guidelineCardReportBottom;
    this.guidelineCardReportLeft = guidelineCardReportLeft;
    this.guidelineCardReportRight = guidelineCardReportRight;
    this.guidelineCardReportTop = guidelineCardReportTop;
    this.guidelineCardReportTwoThirds = guidelineCardReportTwoThirds;
    this.guidelineCardReportVerticalOneThird = guidelineCardReportVerticalOneThird;
    this.numericInputTotalMinutes = numericInputTotalMinutes;
    this.progressbarWorkReportRecyclerview = progressbarWorkReportRecyclerview;
    this.recyclerviewWorkReport = recyclerviewWorkReport;
    this.textViewEndDate = textViewEndDate;
    this.textViewStartDate = textViewStartDate;
    this.viewCardStandardDivider = viewCardStandardDivider;
    this.workReportActionButtonContainer = workReportActionButtonContainer;
    this.workReportDetailIsRunningView = workReportDetailIsRunningView;
    this.workReportHeader = workReportHeader;
    this.workReportHeaderPlaceholder = workReportHeaderPlaceholder;
    this.workReportMetadataContainer = workReportMetadataContainer;
  }

  /**
   * Abstract because only the concrete subclass knows which bound views depend on the view model.
   */
  public abstract void setViewModel(@Nullable CardWorkReportViewModel viewModel);

  @Nullable
  public CardWorkReportViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setFragment(@Nullable WorkReportGroupFragment fragment);

  @Nullable
  public WorkReportGroupFragment getFragment() {
    return mFragment;
  }

  /**
   * Passes the default binding component from DataBindingUtil to the overload that takes an
   * explicit component.
   */
  @NonNull
  public static CardWorkReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CardWorkReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // layout parameters.
    return ViewDataBinding.<CardWorkReportBinding>inflateInternal(inflater, R.layout.card_work_report, root, attachToRoot, component);
  }

  @NonNull
  public static CardWorkReportBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a binding whose root view has no parent, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CardWorkReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false make the root view detached, so the caller must add it to a
    // hierarchy itself.
    return ViewDataBinding.<CardWorkReportBinding>inflateInternal(inflater, R.layout.card_work_report, null, false, component);
  }

  /**
   * Wraps a view that already exists instead of inflating a new one; the view must be the root of
   * a card_work_report layout.
   */
  public static CardWorkReportBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CardWorkReportBinding bind(@NonNull View view, @Nullable Object component) {
    // The superclass lookup is typed as a general ViewDataBinding, so the cast narrows it to this
    // layout's binding.
    return (CardWorkReportBinding)bind(component, view, R.layout.card_work_report);
  }
}
