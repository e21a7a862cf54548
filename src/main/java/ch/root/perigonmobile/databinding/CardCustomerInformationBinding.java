/*
 * Exposes the views of the customer information card as typed fields and declares two bindable
 * variables that feed them: a CustomerInformationViewModel and a Resource. Callers get an instance
 * in one of two ways. The inflate overloads build R.layout.card_customer_information, and bind
 * wraps an existing view of that layout. Every path ends in ViewDataBinding's inflateInternal or
 * bind. The variable setters are abstract, so a concrete subclass decides how a new value reaches
 * the views. The getters read the protected fields back.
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

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.viewmodel.CustomerInformationViewModel;
import ch.root.perigonmobile.vo.Resource;

public abstract class CardCustomerInformationBinding extends ViewDataBinding {
  /**
   * Holds the binding object of the included header layout, not a View, so the header's own child
   * views are reached through its fields.
   */
  @NonNull
  public final ItemCardHeaderBinding customerInformationCardHeader;

  @NonNull
  public final TextView customerInformationCardHeaderPlaceholder;

  /**
   * Shares the ItemStandardBinding type with customerMiscInformationExpander, so the two expanders
   * differ only by the field that holds them.
   */
  @NonNull
  public final ItemStandardBinding customerInformationExpander;

  @NonNull
  public final ItemCustomerInformationMetadataBinding customerInformationIncludeMetaData;

  @NonNull
  public final ItemStandardBinding customerMiscInformationExpander;

  @NonNull
  public final RecyclerView customerSchedule;

  @NonNull
  public final FrameLayout framelayoutCustomerInformationRecyclerview;

  @NonNull
  public final LinearLayout linearLayoutCustomerAdditionalInformation;

  @NonNull
  public final RecyclerView recyclerviewAdditionalCustomerInformation;

  @NonNull
  public final RecyclerView recyclerviewCustomerInformation;

  @NonNull
  public final RecyclerView recyclerviewMiscCustomerInformation;

  @NonNull
  public final View viewCardStandardDivider;

  @Bindable
  protected CustomerInformationViewModel mViewModel;

  @Bindable
  protected Resource mResource;

  /**
   * Only stores the already resolved views. _localFieldCount is passed on so the base class can
   * size its table of observed fields for the subclass.
   */
  protected CardCustomerInformationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ItemCardHeaderBinding customerInformationCardHeader, TextView customerInformationCardHeaderPlaceholder,
      ItemStandardBinding customerInformationExpander,
      ItemCustomerInformationMetadataBinding customerInformationIncludeMetaData,
      ItemStandardBinding customerMiscInformationExpander, RecyclerView customerSchedule,
      FrameLayout framelayoutCustomerInformationRecyclerview,
      LinearLayout linearLayoutCustomerAdditionalInformation,
      RecyclerView recyclerviewAdditionalCustomerInformation,
      RecyclerView recyclerviewCustomerInformation, RecyclerView recyclerviewMiscCustomerInformation,
      View viewCardStandardDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.customerInformationCardHeader = customerInformationCardHeader;
    this.customerInformationCardHeaderPlaceholder = customerInformationCardHeaderPlaceholder;
    this.customerInformationExpander = customerInformationExpander;
    this.customerInformationIncludeMetaData = customerInformationIncludeMetaData;
    this.customerMiscInformationExpander = customerMiscInformationExpander;
    this.customerSchedule = customerSchedule;
    this.framelayoutCustomerInformationRecyclerview = framelayoutCustomerInformationRecyclerview;
    this.linearLayoutCustomerAdditionalInformation = linearLayoutCustomerAdditionalInformation;
    this.recyclerviewAdditionalCustomerInformation = recyclerviewAdditionalCustomerInformation;
    this.recyclerviewCustomerInformation = recyclerviewCustomerInformation;
    this.recyclerviewMiscCustomerInformation = recyclerviewMiscCustomerInformation;
    this.viewCardStandardDivider = viewCardStandardDivider;
  }

  /**
   * Abstract, so the concrete subclass both stores the model and decides how it reaches the views.
   * A null model is accepted.
   */
  public abstract void setViewModel(@Nullable CustomerInformationViewModel viewModel);

  @Nullable
  public CustomerInformationViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setResource(@Nullable Resource resource);

  @Nullable
  public Resource getResource() {
    return mResource;
  }

  /**
   * Falls back to DataBindingUtil's default component, which is null when none was installed, then
   * delegates to the four-argument overload.
   */
  @NonNull
  public static CardCustomerInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CardCustomerInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout params, and the caller must add the
    // returned root view to a parent itself.
    return ViewDataBinding.<CardCustomerInformationBinding>inflateInternal(inflater, R.layout.card_customer_information, root, attachToRoot, component);
  }

  @NonNull
  public static CardCustomerInformationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CardCustomerInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the returned view tree is detached and
    // gets no parent layout params.
    return ViewDataBinding.<CardCustomerInformationBinding>inflateInternal(inflater, R.layout.card_customer_information, null, false, component);
  }

  public static CardCustomerInformationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CardCustomerInformationBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up or creates the binding for an existing view of card_customer_information instead of
    // inflating a new tree. The cast narrows the base-typed result.
    return (CardCustomerInformationBinding)bind(component, view, R.layout.card_customer_information);
  }
}
