/*
 * Binds the fragment_time_tracking layout to typed references to its views, and stores two
 * bindable variables: a TimeTrackingViewModel and the TimeTrackingFragment. Callers get an
 * instance from inflate, which builds a new view tree, or from bind, which wraps a tree that
 * already exists. Both paths end in ViewDataBinding code that finds each view and passes it to the
 * protected constructor. The abstract setters are left to a subclass, which stores the variables
 * and schedules a rebind. The getters here only read the stored fields, so the setters must write
 * those same fields.
 */
package ch.root.perigonmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.timetracking.realtime.TimeTrackingFragment;
import ch.root.perigonmobile.timetracking.realtime.TimeTrackingViewModel;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Declared abstract: it holds the view references and the storage for the variables, and leaves
 * setViewModel and setFragment to a subclass.
 */
public abstract class FragmentTimeTrackingBinding extends ViewDataBinding {
  /**
   * Barrier and Guideline are invisible ConstraintLayout helpers that only position other views.
   * They draw nothing, so changing their visibility has no visible effect of its own.
   */
  @NonNull
  public final Barrier barrierProposalEnd;

  @NonNull
  public final Barrier barrierTextTop;

  @NonNull
  public final ConstraintLayout durationContainer;

  @NonNull
  public final Guideline durationHorizontalGuideline;

  @NonNull
  public final FloatingActionButton floatingActionButtonTimeTracking;

  /**
   * A ConstraintLayout Group applies its visibility and elevation to each view it references.
   * Hiding this group therefore hides all of its views in one call.
   */
  @NonNull
  public final Group groupTimeTrackingFooter;

  @NonNull
  public final Group groupTimeTrackingInnerContent;

  @NonNull
  public final Guideline guidelineHorizontalCenter;

  @NonNull
  public final Guideline guidelineVerticalCenterInnerContent;

  @NonNull
  public final ImageButton imageButtonAddProduct;

  @NonNull
  public final ImageButton imageButtonTimeTrackingProposalMenu;

  @NonNull
  public final ImageButton imagebuttonTimeTrackingOpencloseDrawer;

  @NonNull
  public final ImageView imageviewTimeTrackingChevron;

  /**
   * Nothing in this class sets an adapter or layout manager on this list; that happens outside it.
   */
  @NonNull
  public final RecyclerView recyclerviewTimeTrackingCategories;

  @NonNull
  public final ConstraintLayout sessionTextContainer;

  /**
   * The TextInputLayout fields carry the hint and error display. The matching fields ending in
   * Value are TextInputEditText views, and they hold the text the user entered.
   */
  @NonNull
  public final TextInputLayout textInputLayoutTimetrackingEnd;

  @NonNull
  public final TextInputEditText textInputLayoutTimetrackingEndValue;

  @NonNull
  public final TextInputLayout textInputLayoutTimetrackingStart;

  @NonNull
  public final TextInputEditText textInputLayoutTimetrackingStartValue;

  @NonNull
  public final TextView textviewTimeTrackingProposalLabel1;

  @NonNull
  public final TextView textviewTimeTrackingProposalLabel2;

  @NonNull
  public final TextView textviewTimeTrackingSessionDuration;

  @NonNull
  public final TextView textviewTimeTrackingSessionLabel1;

  @NonNull
  public final TextView textviewTimeTrackingSessionLabel2;

  @NonNull
  public final ConstraintLayout viewTimeTracking;

  @NonNull
  public final ConstraintLayout viewTimeTrackingContainerProposal;

  @NonNull
  public final ConstraintLayout viewTimeTrackingContainerTop;

  @NonNull
  public final ConstraintLayout viewTimeTrackingInnerContentConstraintLayout;

  /**
   * A NestedScrollView scrolls a single direct child. Its content is the inner ConstraintLayout,
   * not a list of sibling views.
   */
  @NonNull
  public final NestedScrollView viewTimeTrackingInnerContentScrollview;

  @NonNull
  public final View viewTimeTrackingProposalDivider;

  @NonNull
  public final View viewTimeTrackingTopDivider;

  @Bindable
  protected TimeTrackingViewModel mViewModel;

  /**
   * Null until setFragment runs; getFragment returns it exactly as stored.
   */
  @Bindable
  protected TimeTrackingFragment mFragment;

  /**
   * Receives the views that ViewDataBinding already located from the layout and keeps them in
   * final fields, so they are never reassigned. _localFieldCount tells the superclass how many
   * observable fields the subclass will watch, and it sizes its listener storage from that count.
   */
  protected FragmentTimeTrackingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Barrier barrierProposalEnd, Barrier barrierTextTop, ConstraintLayout durationContainer,
      Guideline durationHorizontalGuideline, FloatingActionButton floatingActionButtonTimeTracking,
      Group groupTimeTrackingFooter, Group groupTimeTrackingInnerContent,
      Guideline guidelineHorizontalCenter, Guideline guidelineVerticalCenterInnerContent,
      ImageButton imageButtonAddProduct, ImageButton imageButtonTimeTrackingProposalMenu,
      ImageButton imagebuttonTimeTrackingOpencloseDrawer, ImageView imageviewTimeTrackingChevron,
      RecyclerView recyclerviewTimeTrackingCategories, ConstraintLayout sessionTextContainer,
      TextInputLayout textInputLayoutTimetrackingEnd,
      TextInputEditText textInputLayoutTimetrackingEndValue,
      TextInputLayout textInputLayoutTimetrackingStart,
      TextInputEditText textInputLayoutTimetrackingStartValue,
      TextView textviewTimeTrackingProposalLabel1, TextView textviewTimeTrackingProposalLabel2,
      TextView textviewTimeTrackingSessionDuration, TextView textviewTimeTrackingSessionLabel1,
      TextView textviewTimeTrackingSessionLabel2, ConstraintLayout viewTimeTracking,
      ConstraintLayout viewTimeTrackingContainerProposal,
      ConstraintLayout viewTimeTrackingContainerTop,
      ConstraintLayout viewTimeTrackingInnerContentConstraintLayout,
      NestedScrollView viewTimeTrackingInnerContentScrollview,
      View viewTimeTrackingProposalDivider, View viewTimeTrackingTopDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barrierProposalEnd = barrierProposalEnd;
    this.barrierTextTop = barrierTextTop;
    this.durationContainer = durationContainer;
    this.durationHorizontalGuideline = durationHorizontalGuideline;
    this.floatingActionButtonTimeTracking = floatingActionButtonTimeTracking;
    this.groupTimeTrackingFooter = groupTimeTrackingFooter;
    this.groupTimeTrackingInnerContent = groupTimeTrackingInnerContent;
    this.guidelineHorizontalCenter = guidelineHorizontalCenter;
    this.guidelineVerticalCenterInnerContent = guidelineVerticalCenterInnerContent;
    this.imageButtonAddProduct = imageButtonAddProduct;
    this.imageButtonTimeTrackingProposalMenu = imageButtonTimeTrackingProposalMenu;
    this.imagebuttonTimeTrackingOpencloseDrawer = imagebuttonTimeTrackingOpencloseDrawer;
    this.imageviewTimeTrackingChevron = imageviewTimeTrackingChevron;
    this.recyclerviewTimeTrackingCategories = recyclerviewTimeTrackingCategories;
    this.sessionTextContainer = sessionTextContainer;
    this.textInputLayoutTimetrackingEnd = textInputLayoutTimetrackingEnd;
    this.textInputLayoutTimetrackingEndValue = textInputLayoutTimetrackingEndValue;
    this.textInputLayoutTimetrackingStart = textInputLayoutTimetrackingStart;
    this.textInputLayoutTimetrackingStartValue = textInputLayoutTimetrackingStartValue;
    this.textviewTimeTrackingProposalLabel1 = textviewTimeTrackingProposalLabel1;
    this.textviewTimeTrackingProposalLabel2 = textviewTimeTrackingProposalLabel2;
    this.textviewTimeTrackingSessionDuration = textviewTimeTrackingSessionDuration;
    this.textviewTimeTrackingSessionLabel1 = textviewTimeTrackingSessionLabel1;
    this.textviewTimeTrackingSessionLabel2 = textviewTimeTrackingSessionLabel2;
    this.viewTimeTracking = viewTimeTracking;
    this.viewTimeTrackingContainerProposal = viewTimeTrackingContainerProposal;
    this.viewTimeTrackingContainerTop = viewTimeTrackingContainerTop;
    this.viewTimeTrackingInnerContentConstraintLayout = viewTimeTrackingInnerContentConstraintLayout;
    this.viewTimeTrackingInnerContentScrollview = viewTimeTrackingInnerContentScrollview;
    this.viewTimeTrackingProposalDivider = viewTimeTrackingProposalDivider;
    this.viewTimeTrackingTopDivider = viewTimeTrackingTopDivider;
  }

  /**
   * Implementations must assign mViewModel, because getViewModel only returns that field. The
   * annotation allows null.
   */
  public abstract void setViewModel(@Nullable TimeTrackingViewModel viewModel);

  @Nullable
  public TimeTrackingViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * As with setViewModel, an implementation must write mFragment, or getFragment keeps returning
   * the old value.
   */
  public abstract void setFragment(@Nullable TimeTrackingFragment fragment);

  @Nullable
  public TimeTrackingFragment getFragment() {
    return mFragment;
  }

  /**
   * Uses DataBindingUtil's default component, which is null until one is set. As with
   * LayoutInflater.inflate, root supplies the layout parameters, and it becomes the parent only
   * when attachToRoot is true.
   */
  @NonNull
  public static FragmentTimeTrackingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Every inflate overload ends here or in the two-argument form. inflateInternal inflates
   * R.layout.fragment_time_tracking and returns the binding created for that layout.
   */
  @NonNull
  @Deprecated
  public static FragmentTimeTrackingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentTimeTrackingBinding>inflateInternal(inflater, R.layout.fragment_time_tracking, root, attachToRoot, component);
  }

  /**
   * Passes a null parent and false, so the root view comes back detached with no parent layout
   * parameters. The caller must add it to a container.
   */
  @NonNull
  public static FragmentTimeTrackingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTimeTrackingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentTimeTrackingBinding>inflateInternal(inflater, R.layout.fragment_time_tracking, null, false, component);
  }

  /**
   * Wraps a view tree that was already inflated, for example one a fragment got from its own
   * inflation. The cast holds only if that tree came from fragment_time_tracking.
   */
  @NonNull
  public static FragmentTimeTrackingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTimeTrackingBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentTimeTrackingBinding)bind(component, view, R.layout.fragment_time_tracking);
  }
}
