/*
 * Holds typed references to the tasks card's views, among them a constraint Barrier, the action
 * buttons, a recycler view and a FlowLayout header container, plus the view model and resource
 * variables the layout binds. A concrete subclass supplies setViewModel and setResource, which
 * write the protected fields that the getters here read. Creation goes through the static methods:
 * the inflate overloads pass R.layout.card_tasks to inflateInternal, and bind attaches to a view
 * already inflated from that layout. Each of them falls back to the DataBindingUtil default
 * component.
 */
package ch.root.perigonmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.viewmodel.TasksViewModel;
import ch.root.perigonmobile.vo.Resource;

import org.apmem.tools.layouts.FlowLayout;

public abstract class CardTasksBinding extends ViewDataBinding {
  /**
   * Each view field is final and assigned once in the constructor, so a binding always points at
   * the views of one inflated layout.
   */
  @NonNull
  public final Barrier barrierCardTasks;

  @NonNull
  public final ImageButton buttonCardTaskAdd;

  @NonNull
  public final Button buttonCardTaskCarePlan;

  @NonNull
  public final Button buttonCardTaskIntervention;

  @NonNull
  public final Button buttonWriteProgressReport;

  @NonNull
  public final FrameLayout frameLayoutCardTasksRecyclerViewProgressbar;

  @NonNull
  public final LinearLayout linearlayoutTaskActionButtons;

  @NonNull
  public final RecyclerView recyclerviewTasks;

  @NonNull
  public final TextView textviewCardTitle;

  @NonNull
  public final View viewCardStandardDivider;

  @NonNull
  public final View viewFooterContainer;

  @NonNull
  public final FlowLayout viewHeaderContainer;

  /**
   * Bindable variables, written by the subclass setters and returned as they are by the getters
   * below.
   */
  @Bindable
  protected TasksViewModel mViewModel;

  @Bindable
  protected Resource mResource;

  /**
   * Views arrive as constructor arguments in declaration order. Swapping two of the same type,
   * such as two Buttons, would still compile but would bind the wrong views.
   */
  protected CardTasksBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Barrier barrierCardTasks, ImageButton buttonCardTaskAdd, Button buttonCardTaskCarePlan,
      Button buttonCardTaskIntervention, Button buttonWriteProgressReport,
      FrameLayout frameLayoutCardTasksRecyclerViewProgressbar,
      LinearLayout linearlayoutTaskActionButtons, RecyclerView recyclerviewTasks,
      TextView textviewCardTitle, View viewCardStandardDivider, View viewFooterContainer,
      FlowLayout viewHeaderContainer) {
    // _localFieldCount reserves the base class's slots for the observables this layout watches.
    super(_bindingComponent, _root, _localFieldCount);
    this.barrierCardTasks = barrierCardTasks;
    this.buttonCardTaskAdd = buttonCardTaskAdd;
    this.buttonCardTaskCarePlan = buttonCardTaskCarePlan;
    this.buttonCardTaskIntervention = buttonCardTaskIntervention;
    this.buttonWriteProgressReport = buttonWriteProgressReport;
    this.frameLayoutCardTasksRecyclerViewProgressbar = frameLayoutCardTasksRecyclerViewProgressbar;
    this.linearlayoutTaskActionButtons = linearlayoutTaskActionButtons;
    this.recyclerviewTasks = recyclerviewTasks;
    this.textviewCardTitle = textviewCardTitle;
    this.viewCardStandardDivider = viewCardStandardDivider;
    this.viewFooterContainer = viewFooterContainer;
    this.viewHeaderContainer = viewHeaderContainer;
  }

  /**
   * Implemented by the concrete binding, which decides whether a change schedules a rebind.
   */
  public abstract void setViewModel(@Nullable TasksViewModel viewModel);

  @Nullable
  public TasksViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Abstract like setViewModel; the stored value is read back through getResource.
   */
  public abstract void setResource(@Nullable Resource resource);

  @Nullable
  public Resource getResource() {
    return mResource;
  }

  @NonNull
  public static CardTasksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; the four-argument overload does the inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CardTasksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot is passed through. With false, root only supplies layout parameters and the
    // card is not added to it.
    return ViewDataBinding.<CardTasksBinding>inflateInternal(inflater, R.layout.card_tasks, root, attachToRoot, component);
  }

  @NonNull
  public static CardTasksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CardTasksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attach, so the caller must add the returned root to a
    // container.
    return ViewDataBinding.<CardTasksBinding>inflateInternal(inflater, R.layout.card_tasks, null, false, component);
  }

  public static CardTasksBinding bind(@NonNull View view) {
    // Uses the default component; the two-argument overload does the binding.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CardTasksBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts whatever the base bind returns for the card_tasks layout id to this type.
    return (CardTasksBinding)bind(component, view, R.layout.card_tasks);
  }
}
