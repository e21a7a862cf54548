/*
 * Typed binding for item_customer_information_metadata. It exposes two icon image views, two text
 * views and two bindable values: a birthday flag and an additional-staff string. Every static
 * inflate and bind method passes this layout id to ViewDataBinding, and uses the default binding
 * component unless one is given; the result is the concrete binding for the layout. The abstract
 * setters let the concrete class flag which views need rebinding, and the getters read the
 * protected fields it writes.
 */
package ch.root.perigonmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ch.root.perigonmobile.R;

public abstract class ItemCustomerInformationMetadataBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageviewItemcustomerinformationmetadataIconBirthday;

  @NonNull
  public final ImageView imageviewItemcustomerinformationmetadataIconStaff;

  @NonNull
  public final TextView textviewBirthday;

  @NonNull
  public final TextView textviewPersonnel;

  /**
   * A primitive, so it starts false and can never be reported as null.
   */
  @Bindable
  protected boolean mIsBirthday;

  /**
   * Null carries meaning: ItemCustomerInformationMetadataBindingImpl hides the staff group when
   * this is null and shows it otherwise.
   */
  @Bindable
  protected String mAdditionalStaff;

  /**
   * The birthday text and both icons are located by view id and get no bound value; only
   * textviewPersonnel receives text, from mAdditionalStaff.
   */
  protected ItemCustomerInformationMetadataBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView imageviewItemcustomerinformationmetadataIconBirthday,
      ImageView imageviewItemcustomerinformationmetadataIconStaff, TextView textviewBirthday,
      TextView textviewPersonnel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageviewItemcustomerinformationmetadataIconBirthday = imageviewItemcustomerinformationmetadataIconBirthday;
    this.imageviewItemcustomerinformationmetadataIconStaff = imageviewItemcustomerinformationmetadataIconStaff;
    this.textviewBirthday = textviewBirthday;
    this.textviewPersonnel = textviewPersonnel;
  }

  public abstract void setIsBirthday(boolean isBirthday);

  public boolean getIsBirthday() {
    return mIsBirthday;
  }

  public abstract void setAdditionalStaff(@Nullable String additionalStaff);

  @Nullable
  public String getAdditionalStaff() {
    return mAdditionalStaff;
  }

  /**
   * Inflates into an optional parent with the default component; attachToRoot decides whether the
   * new view is added to root.
   */
  @NonNull
  public static ItemCustomerInformationMetadataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCustomerInformationMetadataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemCustomerInformationMetadataBinding>inflateInternal(inflater, R.layout.item_customer_information_metadata, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent and without attaching the view.
   */
  @NonNull
  public static ItemCustomerInformationMetadataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCustomerInformationMetadataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemCustomerInformationMetadataBinding>inflateInternal(inflater, R.layout.item_customer_information_metadata, null, false, component);
  }

  /**
   * Wraps an existing view inflated from this layout instead of inflating a new one.
   */
  public static ItemCustomerInformationMetadataBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast is needed because the library's bind returns a general ViewDataBinding.
   */
  @Deprecated
  public static ItemCustomerInformationMetadataBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ItemCustomerInformationMetadataBinding)bind(component, view, R.layout.item_customer_information_metadata);
  }
}
