/*
 * Declares the base binding for the item_compact_planned_time layout. It holds that layout's five
 * TextViews and one ImageView, together with a bindable CompactPlannedTimeItem and its
 * CompactPlannedTimeItemClickHandler. setItem and setClickHandler are abstract, so how the views
 * react to the item is decided by the implementing class. The static inflate overloads create the
 * layout through ViewDataBinding.inflateInternal, and bind attaches a binding to an already
 * inflated view. Overloads without a component delegate with
 * DataBindingUtil.getDefaultComponent().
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
import ch.root.perigonmobile.ui.clickhandler.CompactPlannedTimeItemClickHandler;
import ch.root.perigonmobile.vo.ui.CompactPlannedTimeItem;

public abstract class ItemCompactPlannedTimeBinding extends ViewDataBinding {
  @NonNull
  public final TextView address;

  @NonNull
  public final ImageView imageViewItemCompactPlannedTimeSubtitle1Icon;

  @NonNull
  public final TextView plannedTimeName;

  @NonNull
  public final TextView textViewItemPlannedTimeStatusDispo;

  @NonNull
  public final TextView textviewItemschooseSubtitle2;

  @NonNull
  public final TextView title;

  /**
   * Written only through the subclass's setItem; getItem returns it unchanged and may return null.
   */
  @Bindable
  protected CompactPlannedTimeItem mItem;

  @Bindable
  protected CompactPlannedTimeItemClickHandler mClickHandler;

  /**
   * The six views arrive already resolved by the subclass and are stored once in final public
   * fields, so callers can reach them directly.
   */
  protected ItemCompactPlannedTimeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView address,
      ImageView imageViewItemCompactPlannedTimeSubtitle1Icon, TextView plannedTimeName,
      TextView textViewItemPlannedTimeStatusDispo, TextView textviewItemschooseSubtitle2,
      TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.address = address;
    this.imageViewItemCompactPlannedTimeSubtitle1Icon = imageViewItemCompactPlannedTimeSubtitle1Icon;
    this.plannedTimeName = plannedTimeName;
    this.textViewItemPlannedTimeStatusDispo = textViewItemPlannedTimeStatusDispo;
    this.textviewItemschooseSubtitle2 = textviewItemschooseSubtitle2;
    this.title = title;
  }

  /**
   * Accepts null; what the views show for a null item depends on the implementing class.
   */
  public abstract void setItem(@Nullable CompactPlannedTimeItem item);

  @Nullable
  public CompactPlannedTimeItem getItem() {
    return mItem;
  }

  public abstract void setClickHandler(@Nullable CompactPlannedTimeItemClickHandler clickHandler);

  @Nullable
  public CompactPlannedTimeItemClickHandler getClickHandler() {
    return mClickHandler;
  }

  @NonNull
  public static ItemCompactPlannedTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, so both inflate paths with a parent end in the same
    // inflateInternal call.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCompactPlannedTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated row is added to root or only measured against it.
    return ViewDataBinding.<ItemCompactPlannedTimeBinding>inflateInternal(inflater, R.layout.item_compact_planned_time, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCompactPlannedTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCompactPlannedTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false give a detached view that the caller must add to a hierarchy itself.
    return ViewDataBinding.<ItemCompactPlannedTimeBinding>inflateInternal(inflater, R.layout.item_compact_planned_time, null, false, component);
  }

  public static ItemCompactPlannedTimeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCompactPlannedTimeBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that was inflated from item_compact_planned_time and casts the result to this
    // type.
    return (ItemCompactPlannedTimeBinding)bind(component, view, R.layout.item_compact_planned_time);
  }
}
