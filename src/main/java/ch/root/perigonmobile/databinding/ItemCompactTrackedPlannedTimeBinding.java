/*
 * Declares the bound views and variables of the item_compact_tracked_planned_time layout and the
 * static ways to inflate or bind it. Subclasses receive the views through the constructor and
 * implement setItem and setClickHandler, which store into mItem and mClickHandler for the getters
 * to read back. compactView is itself a binding, for the nested compact planned-time row, so that
 * row's views are reached through it.
 */
package ch.root.perigonmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.ui.clickhandler.CompactTrackedPlannedTimeItemClickHandler;
import ch.root.perigonmobile.vo.ui.CompactTrackedPlannedTimeItem;

public abstract class ItemCompactTrackedPlannedTimeBinding extends ViewDataBinding {
  /**
   * A binding of the nested compact planned-time layout, not a plain view; its texts come from the
   * item set on that nested binding.
   */
  @NonNull
  public final ItemCompactPlannedTimeBinding compactView;

  @NonNull
  public final ImageView imageviewItemPlannedTimesStatus;

  @NonNull
  public final View viewItemPlannedTimesBg;

  @NonNull
  public final View viewItemPlannedTimesDividerBottom;

  @NonNull
  public final View viewItemPlannedTimesDividerLeft;

  @NonNull
  public final View viewItemPlannedTimesDividerLeftSecond;

  @NonNull
  public final View viewItemPlannedTimesDividerRight;

  @NonNull
  public final View viewItemPlannedTimesDividerTop;

  /**
   * Written by the subclass setters; the getter returns whatever was last stored, or null before
   * any set.
   */
  @Bindable
  protected CompactTrackedPlannedTimeItem mItem;

  @Bindable
  protected CompactTrackedPlannedTimeItemClickHandler mClickHandler;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass registers; the
   * views arrive already unpacked by the subclass and are stored as given.
   */
  protected ItemCompactTrackedPlannedTimeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ItemCompactPlannedTimeBinding compactView,
      ImageView imageviewItemPlannedTimesStatus, View viewItemPlannedTimesBg,
      View viewItemPlannedTimesDividerBottom, View viewItemPlannedTimesDividerLeft,
      View viewItemPlannedTimesDividerLeftSecond, View viewItemPlannedTimesDividerRight,
      View viewItemPlannedTimesDividerTop) {
    super(_bindingComponent, _root, _localFieldCount);
    this.compactView = compactView;
    this.imageviewItemPlannedTimesStatus = imageviewItemPlannedTimesStatus;
    this.viewItemPlannedTimesBg = viewItemPlannedTimesBg;
    this.viewItemPlannedTimesDividerBottom = viewItemPlannedTimesDividerBottom;
    this.viewItemPlannedTimesDividerLeft = viewItemPlannedTimesDividerLeft;
    this.viewItemPlannedTimesDividerLeftSecond = viewItemPlannedTimesDividerLeftSecond;
    this.viewItemPlannedTimesDividerRight = viewItemPlannedTimesDividerRight;
    this.viewItemPlannedTimesDividerTop = viewItemPlannedTimesDividerTop;
  }

  public abstract void setItem(@Nullable CompactTrackedPlannedTimeItem Item);

  @Nullable
  public CompactTrackedPlannedTimeItem getItem() {
    return mItem;
  }

  public abstract void setClickHandler(
      @Nullable CompactTrackedPlannedTimeItemClickHandler ClickHandler);

  @Nullable
  public CompactTrackedPlannedTimeItemClickHandler getClickHandler() {
    return mClickHandler;
  }

  @NonNull
  public static ItemCompactTrackedPlannedTimeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent; root and attachToRoot carry the usual LayoutInflater
    // meaning, with root supplying layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCompactTrackedPlannedTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemCompactTrackedPlannedTimeBinding>inflateInternal(inflater, R.layout.item_compact_tracked_planned_time, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCompactTrackedPlannedTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the inflated root is not attached and gets no layout parameters from a
    // parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCompactTrackedPlannedTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemCompactTrackedPlannedTimeBinding>inflateInternal(inflater, R.layout.item_compact_tracked_planned_time, null, false, component);
  }

  @NonNull
  public static ItemCompactTrackedPlannedTimeBinding bind(@NonNull View view) {
    // For a view already inflated from item_compact_tracked_planned_time; the cast assumes the
    // binding found for that layout has this type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCompactTrackedPlannedTimeBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ItemCompactTrackedPlannedTimeBinding)bind(component, view, R.layout.item_compact_tracked_planned_time);
  }
}
