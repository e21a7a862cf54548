/*
 * Holds the views of the fragment_besa_assessment layout and two bindable variables, a Resource
 * and a BesaAssessmentViewModel, whose setters a subclass supplies. Static inflate and bind
 * factories create a binding or attach one to an existing view, and each overload without a
 * component delegates with DataBindingUtil's default component.
 */
package ch.root.perigonmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.viewmodel.BesaAssessmentViewModel;
import ch.root.perigonmobile.vo.Resource;

/**
 * Exposes views as final fields set once in the constructor; the getters return whatever the
 * subclass setters stored.
 */
public abstract class FragmentBesaAssessmentBinding extends ViewDataBinding {
  @Bindable
  protected Resource mResource;

  @Bindable
  protected BesaAssessmentViewModel mViewModel;

  public final LinearLayout besaAssessmentDetailContent;

  public final FrameLayout framelayoutBesaAssessmentsDetailRecyclerview;

  public final RecyclerView navigationView;

  public final RecyclerView recyclerviewBesaAssessmentDetail;

  public final RecyclerView recyclerviewBesaAssessmentDetailTablet;

  public final View viewCardStandardDivider;

  /**
   * _localFieldCount tells the superclass how many observed fields the subclass tracks; the view
   * arguments are stored unchanged.
   */
  protected FragmentBesaAssessmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout besaAssessmentDetailContent, FrameLayout framelayoutBesaAssessmentsDetailRecyclerview,
      RecyclerView navigationView, RecyclerView recyclerviewBesaAssessmentDetail,
      RecyclerView recyclerviewBesaAssessmentDetailTablet, View viewCardStandardDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.besaAssessmentDetailContent = besaAssessmentDetailContent;
    this.framelayoutBesaAssessmentsDetailRecyclerview = framelayoutBesaAssessmentsDetailRecyclerview;
    this.navigationView = navigationView;
    this.recyclerviewBesaAssessmentDetail = recyclerviewBesaAssessmentDetail;
    this.recyclerviewBesaAssessmentDetailTablet = recyclerviewBesaAssessmentDetailTablet;
    this.viewCardStandardDivider = viewCardStandardDivider;
  }

  public abstract void setResource(Resource resource);

  public Resource getResource() {
    return mResource;
  }

  public abstract void setViewModel(BesaAssessmentViewModel viewModel);

  public BesaAssessmentViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Inflates the layout under root, attaching it only when attachToRoot is true.
   */
  @NonNull
  public static FragmentBesaAssessmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBesaAssessmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal always inflates R.layout.fragment_besa_assessment, whatever the caller
    // passes, and returns its binding typed as this class.
    return ViewDataBinding.<FragmentBesaAssessmentBinding>inflateInternal(inflater, R.layout.fragment_besa_assessment, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and does not attach, by way of the null-root overload below.
   */
  @NonNull
  public static FragmentBesaAssessmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBesaAssessmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentBesaAssessmentBinding>inflateInternal(inflater, R.layout.fragment_besa_assessment, null, false, component);
  }

  /**
   * Binds a view that was already inflated from this layout, using the default component.
   */
  @NonNull
  public static FragmentBesaAssessmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBesaAssessmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view was inflated from fragment_besa_assessment.
    return (FragmentBesaAssessmentBinding)bind(component, view, R.layout.fragment_besa_assessment);
  }
}
