/*
 * Declares the typed view fields for the customer initial-entry form, covering two enumeration
 * pickers, a title text block and the text inputs for name, title, birth date, address, social
 * security number and private phone and mobile numbers with their descriptions. It also holds a
 * bindable CustomerInitialEntryViewModel whose setter the concrete subclass supplies, and static
 * factories that inflate fragment_customer_initial_entry or bind an existing view of it. The
 * factories without a component argument pass DataBindingUtil's default component to their
 * component-taking twins, so every path yields the same binding type. Views are fixed at
 * construction, while only the view model can change later.
 */
package ch.root.perigonmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.viewmodel.CustomerInitialEntryViewModel;
import ch.root.perigonmobile.widget.form.EditEnumeration;
import ch.root.perigonmobile.widget.form.EditTextBlock;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class FragmentCustomerInitialEntryBinding extends ViewDataBinding {
  /**
   * Enumeration pickers for the address group and type are EditEnumeration widgets rather than
   * plain text inputs.
   */
  @NonNull
  public final EditEnumeration addressGroupId;

  @NonNull
  public final EditEnumeration addressType;

  /**
   * Unlike its siblings this birth date input has no textInputEditText prefix, and it pairs with
   * the separate textInputLayoutBirthDate field below.
   */
  @NonNull
  public final TextInputEditText birthDate;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextInputEditText textInputEditTextCity;

  @NonNull
  public final TextInputEditText textInputEditTextFirstName;

  @NonNull
  public final TextInputEditText textInputEditTextLastName;

  @NonNull
  public final TextInputEditText textInputEditTextMobilePrivate;

  @NonNull
  public final TextInputEditText textInputEditTextMobilePrivateDescription;

  @NonNull
  public final TextInputEditText textInputEditTextPhonePrivate;

  @NonNull
  public final TextInputEditText textInputEditTextPhonePrivateDescription;

  @NonNull
  public final TextInputEditText textInputEditTextPostalCode;

  @NonNull
  public final TextInputEditText textInputEditTextSsn;

  @NonNull
  public final TextInputEditText textInputEditTextStreet;

  @NonNull
  public final TextInputEditText textInputEditTextTitle;

  /**
   * The TextInputLayout fields below mirror the edit fields above by name, one for each of the
   * eleven named inputs plus birth date.
   */
  @NonNull
  public final TextInputLayout textInputLayoutBirthDate;

  @NonNull
  public final TextInputLayout textInputLayoutCity;

  @NonNull
  public final TextInputLayout textInputLayoutFirstName;

  @NonNull
  public final TextInputLayout textInputLayoutLastName;

  @NonNull
  public final TextInputLayout textInputLayoutMobilePrivate;

  @NonNull
  public final TextInputLayout textInputLayoutMobilePrivateDescription;

  @NonNull
  public final TextInputLayout textInputLayoutPhonePrivate;

  @NonNull
  public final TextInputLayout textInputLayoutPhonePrivateDescription;

  @NonNull
  public final TextInputLayout textInputLayoutPostalCode;

  @NonNull
  public final TextInputLayout textInputLayoutSsn;

  @NonNull
  public final TextInputLayout textInputLayoutStreet;

  @NonNull
  public final TextInputLayout textInputLayoutTitle;

  /**
   * The title also has an EditTextBlock alongside textInputEditTextTitle and textInputLayoutTitle.
   */
  @NonNull
  public final EditTextBlock titleTextBlock;

  @Bindable
  protected CustomerInitialEntryViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable slots the subclass tracks; all twenty-nine views
   * are stored exactly as passed and never reassigned.
   */
  protected FragmentCustomerInitialEntryBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EditEnumeration addressGroupId, EditEnumeration addressType,
      TextInputEditText birthDate, ScrollView scrollView, TextInputEditText textInputEditTextCity,
      TextInputEditText textInputEditTextFirstName, TextInputEditText textInputEditTextLastName,
      TextInputEditText textInputEditTextMobilePrivate,
      TextInputEditText textInputEditTextMobilePrivateDescription,
      TextInputEditText textInputEditTextPhonePrivate,
      TextInputEditText textInputEditTextPhonePrivateDescription,
      TextInputEditText textInputEditTextPostalCode, TextInputEditText textInputEditTextSsn,
      TextInputEditText textInputEditTextStreet, TextInputEditText textInputEditTextTitle,
      TextInputLayout textInputLayoutBirthDate, TextInputLayout textInputLayoutCity,
      TextInputLayout textInputLayoutFirstName, TextInputLayout textInputLayoutLastName,
      TextInputLayout textInputLayoutMobilePrivate,
      TextInputLayout textInputLayoutMobilePrivateDescription,
      TextInputLayout textInputLayoutPhonePrivate,
      TextInputLayout textInputLayoutPhonePrivateDescription,
      TextInputLayout textInputLayoutPostalCode, TextInputLayout textInputLayoutSsn,
      TextInputLayout textInputLayoutStreet, TextInputLayout textInputLayoutTitle,
      EditTextBlock titleTextBlock) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addressGroupId = addressGroupId;
    this.addressType = addressType;
    this.birthDate = birthDate;
    this.scrollView = scrollView;
    this.textInputEditTextCity = textInputEditTextCity;
    this.textInputEditTextFirstName = textInputEditTextFirstName;
    this.textInputEditTextLastName = textInputEditTextLastName;
    this.textInputEditTextMobilePrivate = textInputEditTextMobilePrivate;
    this.textInputEditTextMobilePrivateDescription = textInputEditTextMobilePrivateDescription;
    this.textInputEditTextPhonePrivate = textInputEditTextPhonePrivate;
    this.textInputEditTextPhonePrivateDescription = textInputEditTextPhonePrivateDescription;
    this.textInputEditTextPostalCode = textInputEditTextPostalCode;
    this.textInputEditTextSsn = textInputEditTextSsn;
    this.textInputEditTextStreet = textInputEditTextStreet;
    this.textInputEditTextTitle = textInputEditTextTitle;
    this.textInputLayoutBirthDate = textInputLayoutBirthDate;
    this.textInputLayoutCity = textInputLayoutCity;
    this.textInputLayoutFirstName = textInputLayoutFirstName;
    this.textInputLayoutLastName = textInputLayoutLastName;
    this.textInputLayoutMobilePrivate = textInputLayoutMobilePrivate;
    this.textInputLayoutMobilePrivateDescription = textInputLayoutMobilePrivateDescription;
    this.textInputLayoutPhonePrivate = textInputLayoutPhonePrivate;
    this.textInputLayoutPhonePrivateDescription = textInputLayoutPhonePrivateDescription;
    this.textInputLayoutPostalCode = textInputLayoutPostalCode;
    this.textInputLayoutSsn = textInputLayoutSsn;
    this.textInputLayoutStreet = textInputLayoutStreet;
    this.textInputLayoutTitle = textInputLayoutTitle;
    this.titleTextBlock = titleTextBlock;
  }

  /**
   * The subclass stores the model and schedules the views to be refreshed from it; null is
   * accepted.
   */
  public abstract void setViewModel(@Nullable CustomerInitialEntryViewModel viewModel);

  /**
   * Returns whatever was last stored, which may be null before the first setViewModel call.
   */
  @Nullable
  public CustomerInitialEntryViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentCustomerInitialEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCustomerInitialEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_customer_initial_entry and returns the binding object created for that
    // layout.
    return ViewDataBinding.<FragmentCustomerInitialEntryBinding>inflateInternal(inflater, R.layout.fragment_customer_initial_entry, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCustomerInitialEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCustomerInitialEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null parent means no parent layout parameters are applied to the root view.
    return ViewDataBinding.<FragmentCustomerInitialEntryBinding>inflateInternal(inflater, R.layout.fragment_customer_initial_entry, null, false, component);
  }

  /**
   * Attaches to a view already inflated from this layout, reusing any binding already linked to
   * it.
   */
  public static FragmentCustomerInitialEntryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCustomerInitialEntryBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the view having been inflated from fragment_customer_initial_entry.
    return (FragmentCustomerInitialEntryBinding)bind(component, view, R.layout.fragment_customer_initial_entry);
  }
}
