/*
 * Declares the binding for the BESA assessment list layout. It holds public final references to
 * the layout's views, the two bindable variables, and static factories that either inflate
 * R.layout.fragment_besa_assessment_list or attach to an existing view. The setters are abstract,
 * so the concrete subclass decides how a new value leads to a rebind, while the getters just
 * return the stored fields. The short factory forms supply DataBindingUtil's default component and
 * delegate to the deprecated forms, which call inflateInternal or the library bind.
 */
package ch.root.perigonmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.viewmodel.BesaAssessmentListViewModel;
import ch.root.perigonmobile.vo.Resource;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public abstract class FragmentBesaAssessmentListBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout besaAssessmentListContent;

  @NonNull
  public final FloatingActionButton floatingActionButtonNewBesaAssessment;

  @NonNull
  public final FrameLayout framelayoutBesaAssessmentsRecyclerview;

  @NonNull
  public final TextView message;

  @NonNull
  public final RecyclerView recyclerviewBesaAssessmentList;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final View viewCardStandardDivider;

  @Bindable
  protected Resource mResource;

  /**
   * Kept here so getViewModel can return it. A subclass decides whether setting it triggers a
   * rebind.
   */
  @Bindable
  protected BesaAssessmentListViewModel mViewModel;

  /**
   * Subclasses pass views taken from their own mapped binding array. _localFieldCount is the
   * number of observable fields they will track.
   */
  protected FragmentBesaAssessmentListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout besaAssessmentListContent,
      FloatingActionButton floatingActionButtonNewBesaAssessment,
      FrameLayout framelayoutBesaAssessmentsRecyclerview, TextView message,
      RecyclerView recyclerviewBesaAssessmentList, SwipeRefreshLayout swipeRefreshLayout,
      View viewCardStandardDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.besaAssessmentListContent = besaAssessmentListContent;
    this.floatingActionButtonNewBesaAssessment = floatingActionButtonNewBesaAssessment;
    this.framelayoutBesaAssessmentsRecyclerview = framelayoutBesaAssessmentsRecyclerview;
    this.message = message;
    this.recyclerviewBesaAssessmentList = recyclerviewBesaAssessmentList;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.viewCardStandardDivider = viewCardStandardDivider;
  }

  public abstract void setResource(@Nullable Resource resource);

  @Nullable
  public Resource getResource() {
    return mResource;
  }

  public abstract void setViewModel(@Nullable BesaAssessmentListViewModel viewModel);

  @Nullable
  public BesaAssessmentListViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default component. When attachToRoot is true the inflated view is added to root.
   */
  @NonNull
  public static FragmentBesaAssessmentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component is typed as Object and handed straight to inflateInternal.
   */
  @NonNull
  @Deprecated
  public static FragmentBesaAssessmentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentBesaAssessmentListBinding>inflateInternal(inflater, R.layout.fragment_besa_assessment_list, root, attachToRoot, component);
  }

  /**
   * Inflates with root null and attachToRoot false, so the result is not attached to any parent.
   */
  @NonNull
  public static FragmentBesaAssessmentListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBesaAssessmentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentBesaAssessmentListBinding>inflateInternal(inflater, R.layout.fragment_besa_assessment_list, null, false, component);
  }

  /**
   * For a view already inflated from this layout. It finds or creates the binding for
   * fragment_besa_assessment_list on that view.
   */
  @NonNull
  public static FragmentBesaAssessmentListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBesaAssessmentListBinding bind(@NonNull View view, @Nullable Object component) {
    // The library bind returns the base ViewDataBinding type, hence the cast.
    return (FragmentBesaAssessmentListBinding)bind(component, view, R.layout.fragment_besa_assessment_list);
  }
}
