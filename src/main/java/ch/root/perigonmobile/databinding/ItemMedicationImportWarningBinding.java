/*
 * Declares the three views and the item variable for item_medication_import_warning: a title text,
 * a bullet text and a divider view, with the MedicationImportWarningItem kept in mItem. A subclass
 * supplies setItem and the rebind it triggers; getItem returns the stored field. The inflate
 * overloads create the layout under an optional parent, while bind wraps a view already inflated
 * from it. Overloads without a component pass DataBindingUtil's default one to the deprecated
 * overload that does the work.
 */
package ch.root.perigonmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.vo.ui.MedicationImportWarningItem;

public abstract class ItemMedicationImportWarningBinding extends ViewDataBinding {
  @NonNull
  public final TextView textViewItemBullets;

  @NonNull
  public final TextView textViewItemTitle;

  /**
   * Exposed even though no expression binds to it; the subclass finds it by its id.
   */
  @NonNull
  public final View viewCardStandardDivider;

  @Bindable
  protected MedicationImportWarningItem mItem;

  /**
   * Arguments arrive in the order the subclass casts them from its mapped slots: bullets, title,
   * divider.
   */
  protected ItemMedicationImportWarningBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView textViewItemBullets, TextView textViewItemTitle,
      View viewCardStandardDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textViewItemBullets = textViewItemBullets;
    this.textViewItemTitle = textViewItemTitle;
    this.viewCardStandardDivider = viewCardStandardDivider;
  }

  public abstract void setItem(@Nullable MedicationImportWarningItem item);

  @Nullable
  public MedicationImportWarningItem getItem() {
    return mItem;
  }

  @NonNull
  public static ItemMedicationImportWarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the inflated view is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMedicationImportWarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemMedicationImportWarningBinding>inflateInternal(inflater, R.layout.item_medication_import_warning, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMedicationImportWarningBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMedicationImportWarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and attachToRoot false, so the view is inflated detached.
    return ViewDataBinding.<ItemMedicationImportWarningBinding>inflateInternal(inflater, R.layout.item_medication_import_warning, null, false, component);
  }

  public static ItemMedicationImportWarningBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMedicationImportWarningBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from item_medication_import_warning.
    return (ItemMedicationImportWarningBinding)bind(component, view, R.layout.item_medication_import_warning);
  }
}
