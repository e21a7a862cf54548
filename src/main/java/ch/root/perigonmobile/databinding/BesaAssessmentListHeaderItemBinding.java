/*
 * Binding for the besa_assessment_list_header_item layout. It exposes three views with ids: the
 * group label, the title and the divider, and holds a nullable header item whose setter a subclass
 * implements. The static inflate and bind factories mirror each other. The overloads without a
 * component pass DataBindingUtil.getDefaultComponent() to the full overloads, which pass
 * R.layout.besa_assessment_list_header_item to ViewDataBinding.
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
import ch.root.perigonmobile.vo.ui.BesaAssessmentListHeaderItem;

public abstract class BesaAssessmentListHeaderItemBinding extends ViewDataBinding {
  /**
   * Assigned once in the constructor from the view mapped to this id; the subclass shows or hides
   * it based on the item's group number.
   */
  @NonNull
  public final TextView cardHeaderGroup;

  @NonNull
  public final TextView cardHeaderTitle;

  /**
   * Shown or hidden together with cardHeaderGroup by the subclass.
   */
  @NonNull
  public final View divider;

  /**
   * Read by getItem; the subclass setter stores it and may register it for change notifications.
   */
  @Bindable
  protected BesaAssessmentListHeaderItem mItem;

  /**
   * The three view arguments come from the subclass's mapped view array, so their order must match
   * the parameter order here.
   */
  protected BesaAssessmentListHeaderItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView cardHeaderGroup, TextView cardHeaderTitle, View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardHeaderGroup = cardHeaderGroup;
    this.cardHeaderTitle = cardHeaderTitle;
    this.divider = divider;
  }

  @Nullable
  public BesaAssessmentListHeaderItem getItem() {
    return mItem;
  }

  /**
   * Implementations decide how a new item is observed and when the views refresh.
   */
  public abstract void setItem(@Nullable BesaAssessmentListHeaderItem item);

  @NonNull
  public static BesaAssessmentListHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BesaAssessmentListHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A non-null root with attachToRoot false only supplies layout parameters and leaves the view
    // detached.
    return ViewDataBinding.<BesaAssessmentListHeaderItemBinding>inflateInternal(inflater, R.layout.besa_assessment_list_header_item, root, attachToRoot, component);
  }

  @NonNull
  public static BesaAssessmentListHeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BesaAssessmentListHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the returned root view is unattached and has no parent layout
    // parameters.
    return ViewDataBinding.<BesaAssessmentListHeaderItemBinding>inflateInternal(inflater, R.layout.besa_assessment_list_header_item, null, false, component);
  }

  public static BesaAssessmentListHeaderItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BesaAssessmentListHeaderItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id selects the binding class the mapper builds for the existing view before the
    // cast.
    return (BesaAssessmentListHeaderItemBinding)bind(component, view, R.layout.besa_assessment_list_header_item);
  }
}
