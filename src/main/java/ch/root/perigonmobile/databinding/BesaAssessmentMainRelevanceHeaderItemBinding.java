/*
 * Defines the binding type for the main-relevance header row. It holds the bindable item and click
 * handler and leaves their setters abstract for the Impl subclass. Every inflate overload ends in
 * inflateInternal with the besa_assessment_main_relevance_header_item layout, and the overloads
 * without a component argument pass DataBindingUtil's default component.
 */
package ch.root.perigonmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.ui.clickhandler.BesaSectionMainRelevanceClickHandler;
import ch.root.perigonmobile.vo.ui.BesaAssessmentMainRelevanceHeaderItem;

public abstract class BesaAssessmentMainRelevanceHeaderItemBinding extends ViewDataBinding {
  /**
   * Written by the subclass setters, which also mark the binding dirty; the getters below only
   * return the current field.
   */
  @Bindable
  protected BesaAssessmentMainRelevanceHeaderItem mItem;

  @Bindable
  protected BesaSectionMainRelevanceClickHandler mClickHandler;

  /**
   * _localFieldCount is how many observables the subclass can register; the Impl passes 1, for the
   * item.
   */
  protected BesaAssessmentMainRelevanceHeaderItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setItem(@Nullable BesaAssessmentMainRelevanceHeaderItem item);

  @Nullable
  public BesaAssessmentMainRelevanceHeaderItem getItem() {
    return mItem;
  }

  public abstract void setClickHandler(@Nullable BesaSectionMainRelevanceClickHandler clickHandler);

  @Nullable
  public BesaSectionMainRelevanceClickHandler getClickHandler() {
    return mClickHandler;
  }

  @NonNull
  public static BesaAssessmentMainRelevanceHeaderItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, then follows the deprecated overload below.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  @NonNull
  public static BesaAssessmentMainRelevanceHeaderItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // With attachToRoot false, the parent only supplies layout parameters and the inflated view is
    // returned unattached.
    return ViewDataBinding.<BesaAssessmentMainRelevanceHeaderItemBinding>inflateInternal(inflater, R.layout.besa_assessment_main_relevance_header_item, root, attachToRoot, component);
  }

  @NonNull
  public static BesaAssessmentMainRelevanceHeaderItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  @NonNull
  public static BesaAssessmentMainRelevanceHeaderItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes no parent and false, so the view is inflated detached and without parent layout
    // parameters.
    return ViewDataBinding.<BesaAssessmentMainRelevanceHeaderItemBinding>inflateInternal(inflater, R.layout.besa_assessment_main_relevance_header_item, null, false, component);
  }

  public static BesaAssessmentMainRelevanceHeaderItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static BesaAssessmentMainRelevanceHeaderItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must have been inflated from this layout; the cast relies on bind returning this
    // binding type for it.
    return (BesaAssessmentMainRelevanceHeaderItemBinding)bind(component, view, R.layout.besa_assessment_main_relevance_header_item);
  }
}
