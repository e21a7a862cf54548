/*
 * Abstract binding for the item_list_medication row layout. It keeps final references to the row's
 * views and the bound MedicationListBaseItem, and provides static factories that inflate the
 * layout or wrap an already inflated view. A concrete subclass supplies the views through the
 * constructor and implements setItem, which stores the item and schedules a rebind; getItem only
 * reads the stored field.
 */
package ch.root.perigonmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.vo.ui.MedicationListBaseItem;

public abstract class ItemListMedicationBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView information;

  /**
   * Holds the row's root LinearLayout, which the subclass takes from slot 0.
   */
  @NonNull
  public final LinearLayout relativeLayout;

  /**
   * Icon whose visibility the subclass ties to the item's isStartDateInFuture.
   */
  @NonNull
  public final AppCompatImageView startDateInFuture;

  @NonNull
  public final TextView textViewAdditionalInformation;

  @NonNull
  public final TextView textViewDrugName;

  @NonNull
  public final TextView textViewDuration;

  @NonNull
  public final TextView textViewScheduleText;

  /**
   * Assigned only by the subclass setItem and may be null.
   */
  @Bindable
  protected MedicationListBaseItem mItem;

  /**
   * The subclass passes 1 as _localFieldCount, for the one observed item.
   */
  protected ItemListMedicationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView information, LinearLayout relativeLayout,
      AppCompatImageView startDateInFuture, TextView textViewAdditionalInformation,
      TextView textViewDrugName, TextView textViewDuration, TextView textViewScheduleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.information = information;
    this.relativeLayout = relativeLayout;
    this.startDateInFuture = startDateInFuture;
    this.textViewAdditionalInformation = textViewAdditionalInformation;
    this.textViewDrugName = textViewDrugName;
    this.textViewDuration = textViewDuration;
    this.textViewScheduleText = textViewScheduleText;
  }

  /**
   * A null item makes the subclass bind null texts and a false future-start flag.
   */
  public abstract void setItem(@Nullable MedicationListBaseItem item);

  @Nullable
  public MedicationListBaseItem getItem() {
    return mItem;
  }

  /**
   * Uses the default DataBindingComponent; with attachToRoot false, root only supplies layout
   * parameters and the row is not added to it.
   */
  @NonNull
  public static ItemListMedicationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemListMedicationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemListMedicationBinding>inflateInternal(inflater, R.layout.item_list_medication, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent container, so nothing is attached.
   */
  @NonNull
  public static ItemListMedicationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemListMedicationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemListMedicationBinding>inflateInternal(inflater, R.layout.item_list_medication, null, false, component);
  }

  /**
   * The view must be the root of an inflated item_list_medication layout; nothing is inflated.
   */
  public static ItemListMedicationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemListMedicationBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemListMedicationBinding)bind(component, view, R.layout.item_list_medication);
  }
}
