/*
 * Abstract binding for the item_list_customer_duplicate row layout. It keeps final references to
 * the row's views, the bound item and the click handler, and offers static factories that either
 * inflate the layout or wrap a view already inflated from it. A concrete subclass hands the views
 * in through the constructor, so each view field is set once and never reassigned. Storing the
 * item or handler is left to that subclass, which records the value and schedules a rebind; the
 * getters here only read the stored fields.
 */
package ch.root.perigonmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.ui.clickhandler.CustomerDuplicateItemClickHandler;
import ch.root.perigonmobile.vo.ui.CustomerDuplicateListBaseItem;

public abstract class ItemListCustomerDuplicateBinding extends ViewDataBinding {
  @NonNull
  public final TextView SSN;

  @NonNull
  public final TextView birthDate;

  @NonNull
  public final Button buttonAcceptDuplicate;

  @NonNull
  public final TextView clientCity;

  @NonNull
  public final TextView clientSalutation;

  @NonNull
  public final TextView clientStreet;

  @NonNull
  public final LinearLayout layoutClientInformations;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout progressContainer;

  @NonNull
  public final TextView txtProgress;

  /**
   * Assigned only by the subclass setItem and may be null; getItem returns it as stored.
   */
  @Bindable
  protected CustomerDuplicateListBaseItem mItem;

  /**
   * Assigned by setClickHandler; the subclass reads it when the accept button is clicked rather
   * than at bind time.
   */
  @Bindable
  protected CustomerDuplicateItemClickHandler mClickHandler;

  /**
   * _localFieldCount tells the base class how many observable objects to track; the concrete
   * subclass passes 1, for the item.
   */
  protected ItemListCustomerDuplicateBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView SSN, TextView birthDate, Button buttonAcceptDuplicate,
      TextView clientCity, TextView clientSalutation, TextView clientStreet,
      LinearLayout layoutClientInformations, ProgressBar progressBar,
      RelativeLayout progressContainer, TextView txtProgress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.SSN = SSN;
    this.birthDate = birthDate;
    this.buttonAcceptDuplicate = buttonAcceptDuplicate;
    this.clientCity = clientCity;
    this.clientSalutation = clientSalutation;
    this.clientStreet = clientStreet;
    this.layoutClientInformations = layoutClientInformations;
    this.progressBar = progressBar;
    this.progressContainer = progressContainer;
    this.txtProgress = txtProgress;
  }

  /**
   * May be null; the subclass then binds null texts and a secondary progress of 0.
   */
  public abstract void setItem(@Nullable CustomerDuplicateListBaseItem item);

  @Nullable
  public CustomerDuplicateListBaseItem getItem() {
    return mItem;
  }

  public abstract void setClickHandler(@Nullable CustomerDuplicateItemClickHandler clickHandler);

  @Nullable
  public CustomerDuplicateItemClickHandler getClickHandler() {
    return mClickHandler;
  }

  /**
   * Uses the default DataBindingComponent; with attachToRoot true the new row is added to root,
   * otherwise root only supplies layout parameters.
   */
  @NonNull
  public static ItemListCustomerDuplicateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemListCustomerDuplicateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemListCustomerDuplicateBinding>inflateInternal(inflater, R.layout.item_list_customer_duplicate, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent container, so nothing is attached and no parent layout parameters
   * are applied.
   */
  @NonNull
  public static ItemListCustomerDuplicateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemListCustomerDuplicateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemListCustomerDuplicateBinding>inflateInternal(inflater, R.layout.item_list_customer_duplicate, null, false, component);
  }

  /**
   * Wraps a view that must be the root of an inflated item_list_customer_duplicate layout; nothing
   * is inflated.
   */
  public static ItemListCustomerDuplicateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemListCustomerDuplicateBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ItemListCustomerDuplicateBinding)bind(component, view, R.layout.item_list_customer_duplicate);
  }
}
