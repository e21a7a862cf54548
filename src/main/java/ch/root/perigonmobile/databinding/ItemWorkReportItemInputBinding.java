/*
 * Declares the typed binding for the item_work_report_item_input layout. It holds public final
 * references to the layout's views, including numericInput, the binding of a nested layout, and
 * three bindable variables (item, hasOverflowMenu, clickHandler) kept in protected fields. The
 * setters are abstract, left to a subclass that pushes values into the views, while the getters
 * return the fields. The static inflate and bind methods create or attach an instance through
 * ViewDataBinding, using DataBindingUtil's default component when none is given.
 */
package ch.root.perigonmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.ui.clickhandler.WorkReportItemInputItemClickHandler;
import ch.root.perigonmobile.vo.ui.WorkReportItemInputItem;

public abstract class ItemWorkReportItemInputBinding extends ViewDataBinding {
  @Bindable
  protected WorkReportItemInputItem mItem;

  @Bindable
  protected Boolean mHasOverflowMenu;

  @Bindable
  protected WorkReportItemInputItemClickHandler mClickHandler;

  @NonNull
  public final Button buttonSecondary;

  @NonNull
  public final Guideline guidelineInputStart;

  @NonNull
  public final NumericInputBinding numericInput;

  @NonNull
  public final ConstraintLayout productContainer;

  @NonNull
  public final TextView productName;

  @NonNull
  public final TextView selfApplication;

  @NonNull
  public final SwitchCompat selfApplicationSwitch;

  /**
   * Only stores view references that the caller has already resolved. _localFieldCount tells
   * ViewDataBinding how many observable slots the subclass will register.
   */
  protected ItemWorkReportItemInputBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button buttonSecondary, Guideline guidelineInputStart, NumericInputBinding numericInput,
      ConstraintLayout productContainer, TextView productName, TextView selfApplication,
      SwitchCompat selfApplicationSwitch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonSecondary = buttonSecondary;
    this.guidelineInputStart = guidelineInputStart;
    this.numericInput = numericInput;
    this.productContainer = productContainer;
    this.productName = productName;
    this.selfApplication = selfApplication;
    this.selfApplicationSwitch = selfApplicationSwitch;
  }

  public abstract void setItem(@Nullable WorkReportItemInputItem item);

  @Nullable
  public WorkReportItemInputItem getItem() {
    return mItem;
  }

  public abstract void setHasOverflowMenu(@Nullable Boolean hasOverflowMenu);

  @Nullable
  public Boolean getHasOverflowMenu() {
    return mHasOverflowMenu;
  }

  public abstract void setClickHandler(@Nullable WorkReportItemInputItemClickHandler clickHandler);

  @Nullable
  public WorkReportItemInputItemClickHandler getClickHandler() {
    return mClickHandler;
  }

  /**
   * Same as the four-argument inflate, with DataBindingUtil's default component.
   */
  @NonNull
  public static ItemWorkReportItemInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemWorkReportItemInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot have their usual LayoutInflater meaning; the returned binding is the
    // one built for the inflated item_work_report_item_input view.
    return ViewDataBinding.<ItemWorkReportItemInputBinding>inflateInternal(inflater, R.layout.item_work_report_item_input, root, attachToRoot, component);
  }

  @NonNull
  public static ItemWorkReportItemInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemWorkReportItemInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching.
    return ViewDataBinding.<ItemWorkReportItemInputBinding>inflateInternal(inflater, R.layout.item_work_report_item_input, null, false, component);
  }

  /**
   * Binds a view that is already inflated from this layout, using the default component.
   */
  public static ItemWorkReportItemInputBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemWorkReportItemInputBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if view was inflated from item_work_report_item_input, the layout id
    // passed to bind.
    return (ItemWorkReportItemInputBinding)bind(component, view, R.layout.item_work_report_item_input);
  }
}
