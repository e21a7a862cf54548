/*
 * Declares the typed handle for the planned-times layout. Final fields expose eleven views,
 * including an app bar, a swipe-refresh container, a map container and a recycler view. Five
 * bindable variables carry a PlannedTimesViewModel, two notice booleans, a schedule Resource and a
 * ResourceProvider. The setters are abstract, so a concrete subclass decides how each value
 * reaches the views, and the getters return the last stored field. Instances come from the inflate
 * overloads, which inflate fragment_planned_times, or from bind, which wraps a view that is
 * already inflated.
 */
package ch.root.perigonmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.viewmodel.PlannedTimesViewModel;
import ch.root.perigonmobile.vo.Resource;

import com.google.android.material.appbar.AppBarLayout;

public abstract class FragmentPlannedTimesBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final Button buttonPlannedTimesImportantNotice;

  @NonNull
  public final ConstraintLayout constraintlayoutPlannedTimesNoTimes;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final ConstraintLayout header;

  @NonNull
  public final RelativeLayout map;

  @NonNull
  public final FrameLayout mapContainer;

  @NonNull
  public final ConstraintLayout progressOrNoData;

  @NonNull
  public final RecyclerView recyclerviewPlannedTimes;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView textviewPlannedTimesCounter;

  /**
   * The reference variables here, mViewModel, mScheduleResource and mResourceProvider, stay null
   * until their setters run.
   */
  @Bindable
  protected PlannedTimesViewModel mViewModel;

  /**
   * The two primitive flags read false until their setters run, since Java gives boolean fields
   * that default.
   */
  @Bindable
  protected boolean mIsNoticeAvailable;

  @Bindable
  protected boolean mIsNoticeRead;

  @Bindable
  protected Resource mScheduleResource;

  @Bindable
  protected ResourceProvider mResourceProvider;

  /**
   * Views are stored in the order they are passed, so a subclass must supply them in parameter
   * order. Swapping two of the three ConstraintLayout arguments
   * (constraintlayoutPlannedTimesNoTimes, header, progressOrNoData) would still compile but would
   * bind the wrong views.
   */
  protected FragmentPlannedTimesBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppBarLayout appBar, Button buttonPlannedTimesImportantNotice,
      ConstraintLayout constraintlayoutPlannedTimesNoTimes, CoordinatorLayout coordinator,
      ConstraintLayout header, RelativeLayout map, FrameLayout mapContainer,
      ConstraintLayout progressOrNoData, RecyclerView recyclerviewPlannedTimes,
      SwipeRefreshLayout swipeRefreshLayout, TextView textviewPlannedTimesCounter) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.buttonPlannedTimesImportantNotice = buttonPlannedTimesImportantNotice;
    this.constraintlayoutPlannedTimesNoTimes = constraintlayoutPlannedTimesNoTimes;
    this.coordinator = coordinator;
    this.header = header;
    this.map = map;
    this.mapContainer = mapContainer;
    this.progressOrNoData = progressOrNoData;
    this.recyclerviewPlannedTimes = recyclerviewPlannedTimes;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.textviewPlannedTimesCounter = textviewPlannedTimesCounter;
  }

  /**
   * Being abstract, each setter here gives no promise about rebinding or notification. That
   * behaviour belongs to the subclass.
   */
  public abstract void setViewModel(@Nullable PlannedTimesViewModel viewModel);

  @Nullable
  public PlannedTimesViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setIsNoticeAvailable(boolean isNoticeAvailable);

  public boolean getIsNoticeAvailable() {
    return mIsNoticeAvailable;
  }

  public abstract void setIsNoticeRead(boolean isNoticeRead);

  public boolean getIsNoticeRead() {
    return mIsNoticeRead;
  }

  public abstract void setScheduleResource(@Nullable Resource scheduleResource);

  @Nullable
  public Resource getScheduleResource() {
    return mScheduleResource;
  }

  public abstract void setResourceProvider(@Nullable ResourceProvider resourceProvider);

  @Nullable
  public ResourceProvider getResourceProvider() {
    return mResourceProvider;
  }

  /**
   * Delegates using the default binding component. The deprecated four-argument overload still
   * does the actual inflation.
   */
  @NonNull
  public static FragmentPlannedTimesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPlannedTimesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot are passed through unchanged, so the caller decides whether the
    // inflated view joins root.
    return ViewDataBinding.<FragmentPlannedTimesBinding>inflateInternal(inflater, R.layout.fragment_planned_times, root, attachToRoot, component);
  }

  /**
   * Passes a null root and false, so the returned view has no parent.
   */
  @NonNull
  public static FragmentPlannedTimesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPlannedTimesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentPlannedTimesBinding>inflateInternal(inflater, R.layout.fragment_planned_times, null, false, component);
  }

  @Nullable
  public static FragmentPlannedTimesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts the result of the base bind call. The result is annotated nullable, so callers must
   * check it before use.
   */
  @Nullable
  @Deprecated
  public static FragmentPlannedTimesBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentPlannedTimesBinding)bind(component, view, R.layout.fragment_planned_times);
  }
}
