/*
 * Ties the fragment_assignment_overview layout to code, holding a final reference to each named
 * view and two bindable values: a list of task items and an assignment view model. A concrete
 * subclass supplies the two setters and the binding logic. Instances come only from the static
 * inflate and bind factories, which delegate to ViewDataBinding with either a given binding
 * component or the default one from DataBindingUtil. Each view reference is fixed once in the
 * constructor, while the bindable values can be replaced at any time through the setters.
 */
package ch.root.perigonmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.viewmodel.AssignmentOverviewViewModel;
import ch.root.perigonmobile.vo.ui.BaseItem;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.List;

/**
 * Abstract because the setters for the two bindable values have no body here. A subclass must
 * implement them and pass every view to the protected constructor.
 */
public abstract class FragmentAssignmentOverviewBinding extends ViewDataBinding {
  @NonNull
  public final Barrier barrierRightSide;

  @NonNull
  public final FloatingActionButton buttonPlannedTimesCarePlanStart;

  @NonNull
  public final CardView cardScheduleStatus;

  @NonNull
  public final FrameLayout framelayoutNotes;

  @NonNull
  public final FrameLayout framelayoutPlannedTimesCarePlanCustomerInformation;

  @NonNull
  public final FrameLayout framelayoutPlannedTimesCarePlanImportantNotice;

  @NonNull
  public final FrameLayout framelayoutPlannedTimesCarePlanProgressReport;

  @NonNull
  public final FrameLayout framelayoutPlannedTimesCarePlanTasks;

  @NonNull
  public final Guideline guidelinePlannedTimesCarePlanContentLeft;

  @NonNull
  public final Guideline guidelinePlannedTimesCarePlanContentRight;

  @NonNull
  public final NestedScrollView idToRestoreScroll;

  @NonNull
  public final ImageView imageviewPlannedTimesCarePlanHeaderStatusIcon;

  @NonNull
  public final ConstraintLayout layoutPlannedTimeDetailNumberContainer;

  @NonNull
  public final LinearLayout linearlayoutReanimation;

  @NonNull
  public final ConstraintLayout textviewPlannedTimesCarePlanHeader;

  @NonNull
  public final TextView textviewPlannedTimesCarePlanHeaderAhvnr;

  @NonNull
  public final TextView textviewPlannedTimesCarePlanHeaderSubtitle;

  @NonNull
  public final TextView textviewPlannedTimesCarePlanHeaderTitle;

  @NonNull
  public final TextView textviewPlannedTimesCarePlanNumber;

  /**
   * Backing field for the task list, read by getTaskItems. The subclass setter writes it. It stays
   * null until a list is set, so readers must allow for null.
   */
  @Bindable
  protected List<BaseItem> mTaskItems;

  /**
   * Backing field for the assignment view model, read by getAssignment. Like the task list, it is
   * null until the subclass setter stores a value.
   */
  @Bindable
  protected AssignmentOverviewViewModel mAssignment;

  /**
   * Receives views already found in the inflated layout. The three leading parameters go to
   * ViewDataBinding, and the rest map one to one onto the public final fields.
   */
  protected FragmentAssignmentOverviewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Barrier barrierRightSide,
      FloatingActionButton buttonPlannedTimesCarePlanStart, CardView cardScheduleStatus,
      FrameLayout framelayoutNotes,
      FrameLayout framelayoutPlannedTimesCarePlanCustomerInformation,
      FrameLayout framelayoutPlannedTimesCarePlanImportantNotice,
      FrameLayout framelayoutPlannedTimesCarePlanProgressReport,
      FrameLayout framelayoutPlannedTimesCarePlanTasks,
      Guideline guidelinePlannedTimesCarePlanContentLeft,
      Guideline guidelinePlannedTimesCarePlanContentRight, NestedScrollView idToRestoreScroll,
      ImageView imageviewPlannedTimesCarePlanHeaderStatusIcon,
      ConstraintLayout layoutPlannedTimeDetailNumberContainer, LinearLayout linearlayoutReanimation,
      ConstraintLayout textviewPlannedTimesCarePlanHeader,
      TextView textviewPlannedTimesCarePlanHeaderAhvnr,
      TextView textviewPlannedTimesCarePlanHeaderSubtitle,
      TextView textviewPlannedTimesCarePlanHeaderTitle, TextView textviewPlannedTimesCarePlanNumber) {
    // The super call must come first in Java. It records the binding component, the root view and
    // the count of locally observed fields before any view field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.barrierRightSide = barrierRightSide;
    this.buttonPlannedTimesCarePlanStart = buttonPlannedTimesCarePlanStart;
    this.cardScheduleStatus = cardScheduleStatus;
    this.framelayoutNotes = framelayoutNotes;
    this.framelayoutPlannedTimesCarePlanCustomerInformation = framelayoutPlannedTimesCarePlanCustomerInformation;
    this.framelayoutPlannedTimesCarePlanImportantNotice = framelayoutPlannedTimesCarePlanImportantNotice;
    this.framelayoutPlannedTimesCarePlanProgressReport = framelayoutPlannedTimesCarePlanProgressReport;
    this.framelayoutPlannedTimesCarePlanTasks = framelayoutPlannedTimesCarePlanTasks;
    this.guidelinePlannedTimesCarePlanContentLeft = guidelinePlannedTimesCarePlanContentLeft;
    this.guidelinePlannedTimesCarePlanContentRight = guidelinePlannedTimesCarePlanContentRight;
    this.idToRestoreScroll = idToRestoreScroll;
    this.imageviewPlannedTimesCarePlanHeaderStatusIcon = imageviewPlannedTimesCarePlanHeaderStatusIcon;
    this.layoutPlannedTimeDetailNumberContainer = layoutPlannedTimeDetailNumberContainer;
    this.linearlayoutReanimation = linearlayoutReanimation;
    this.textviewPlannedTimesCarePlanHeader = textviewPlannedTimesCarePlanHeader;
    this.textviewPlannedTimesCarePlanHeaderAhvnr = textviewPlannedTimesCarePlanHeaderAhvnr;
    this.textviewPlannedTimesCarePlanHeaderSubtitle = textviewPlannedTimesCarePlanHeaderSubtitle;
    this.textviewPlannedTimesCarePlanHeaderTitle = textviewPlannedTimesCarePlanHeaderTitle;
    this.textviewPlannedTimesCarePlanNumber = textviewPlannedTimesCarePlanNumber;
  }

  /**
   * Null is accepted. The implementing subclass decides how the new list reaches the views, so
   * getTaskItems reflects only what that implementation stored.
   */
  public abstract void setTaskItems(@Nullable List<BaseItem> taskItems);

  @Nullable
  public List<BaseItem> getTaskItems() {
    // Returns the last list kept by the subclass setter, with no copy made here.
    return mTaskItems;
  }

  public abstract void setAssignment(@Nullable AssignmentOverviewViewModel assignment);

  @Nullable
  public AssignmentOverviewViewModel getAssignment() {
    return mAssignment;
  }

  @NonNull
  public static FragmentAssignmentOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, so callers that do not set a custom component can
    // use this overload. The root and attachToRoot arguments behave as they do for LayoutInflater.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAssignmentOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the fixed layout resource and casts the result to this type. The generic argument
    // on inflateInternal fixes the return type.
    return ViewDataBinding.<FragmentAssignmentOverviewBinding>inflateInternal(inflater, R.layout.fragment_assignment_overview, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAssignmentOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form, but there is no parent view. The root view is inflated
    // detached, with root null and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAssignmentOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and attachToRoot false, the inflated root is neither attached nor given
    // layout params from a parent. The caller must add it to a parent.
    return ViewDataBinding.<FragmentAssignmentOverviewBinding>inflateInternal(inflater, R.layout.fragment_assignment_overview, null, false, component);
  }

  public static FragmentAssignmentOverviewBinding bind(@NonNull View view) {
    // Binds an existing, already inflated view instead of inflating a new one, again with the
    // default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAssignmentOverviewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Passing the layout id lets ViewDataBinding build the binding for this layout. The cast
    // narrows the general ViewDataBinding result to this class.
    return (FragmentAssignmentOverviewBinding)bind(component, view, R.layout.fragment_assignment_overview);
  }
}
