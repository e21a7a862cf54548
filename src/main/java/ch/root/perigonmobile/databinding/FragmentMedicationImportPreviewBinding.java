/*
 * Declares the binding type for the medication import preview layout. It holds eight final view
 * references (four cards, three recycler views and a scroll view) and five bindable variables:
 * four Resource values and a MedicationImportViewModel. Values enter only through abstract setters
 * that a subclass supplies and leave through plain getters, so whether a setter refreshes any view
 * depends on that subclass. Instances come from the static inflate and bind methods, which all
 * resolve R.layout.fragment_medication_import_preview through ViewDataBinding.
 */
package ch.root.perigonmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.viewmodel.MedicationImportViewModel;
import ch.root.perigonmobile.vo.Resource;

public abstract class FragmentMedicationImportPreviewBinding extends ViewDataBinding {
  /**
   * The views are assigned once in the constructor and marked non-null, so they can be used
   * directly after inflate or bind without null checks.
   */
  @NonNull
  public final CardView cardViewRegularMedications;

  @NonNull
  public final CardView cardViewReserveMedications;

  @NonNull
  public final CardView cardViewState;

  @NonNull
  public final CardView cardViewWarnings;

  @NonNull
  public final RecyclerView recyclerViewRegularMedications;

  @NonNull
  public final RecyclerView recyclerViewReserveMedications;

  @NonNull
  public final RecyclerView recyclerViewWarnings;

  @NonNull
  public final ScrollView scrollView;

  /**
   * The Resource types are raw, so any Resource can be stored and the getters give callers no type
   * information about the payload.
   */
  @Bindable
  protected Resource mResourceResponse;

  @Bindable
  protected Resource mResourceWarnings;

  @Bindable
  protected Resource mResourceRegularMedications;

  @Bindable
  protected Resource mResourceReserveMedications;

  @Bindable
  protected MedicationImportViewModel mViewModel;

  /**
   * The arguments arrive in the order the subclass casts them from the mapped layout slots.
   * _localFieldCount is passed to the superclass to size its tracking of observable fields.
   */
  protected FragmentMedicationImportPreviewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CardView cardViewRegularMedications,
      CardView cardViewReserveMedications, CardView cardViewState, CardView cardViewWarnings,
      RecyclerView recyclerViewRegularMedications, RecyclerView recyclerViewReserveMedications,
      RecyclerView recyclerViewWarnings, ScrollView scrollView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardViewRegularMedications = cardViewRegularMedications;
    this.cardViewReserveMedications = cardViewReserveMedications;
    this.cardViewState = cardViewState;
    this.cardViewWarnings = cardViewWarnings;
    this.recyclerViewRegularMedications = recyclerViewRegularMedications;
    this.recyclerViewReserveMedications = recyclerViewReserveMedications;
    this.recyclerViewWarnings = recyclerViewWarnings;
    this.scrollView = scrollView;
  }

  /**
   * There is one abstract setter per bindable variable. The matching getters below only read the
   * field and start no binding work.
   */
  public abstract void setResourceResponse(@Nullable Resource ResourceResponse);

  public abstract void setResourceWarnings(@Nullable Resource ResourceWarnings);

  public abstract void setResourceRegularMedications(@Nullable Resource ResourceRegularMedications);

  public abstract void setResourceReserveMedications(@Nullable Resource ResourceReserveMedications);

  public abstract void setViewModel(@Nullable MedicationImportViewModel ViewModel);

  public Resource getResourceResponse() {
    return mResourceResponse;
  }

  public Resource getResourceWarnings() {
    return mResourceWarnings;
  }

  public Resource getResourceRegularMedications() {
    return mResourceRegularMedications;
  }

  public Resource getResourceReserveMedications() {
    return mResourceReserveMedications;
  }

  public MedicationImportViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentMedicationImportPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // This is the preferred form, using the default component; the deprecated overload takes an
    // explicit one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMedicationImportPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMedicationImportPreviewBinding>inflateInternal(inflater, R.layout.fragment_medication_import_preview, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMedicationImportPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and attachToRoot false, so the caller decides where the root
    // view goes.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMedicationImportPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentMedicationImportPreviewBinding>inflateInternal(inflater, R.layout.fragment_medication_import_preview, null, false, component);
  }

  public static FragmentMedicationImportPreviewBinding bind(@NonNull View view) {
    // Binds an existing view with the default component. The view must be the root of this layout
    // for the cast in the overload below to hold.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMedicationImportPreviewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Delegates to ViewDataBinding.bind with this layout id, which chooses the binding class to
    // create.
    return (FragmentMedicationImportPreviewBinding)bind(component, view, R.layout.fragment_medication_import_preview);
  }
}
