/*
 * Typed binding for the planned-times row layout. It holds each view that code reaches through the
 * binding as a public final field, filled once by the constructor from views a subclass has
 * located. It also keeps three bindable variables in protected fields: the PlannedTimesItem, its
 * PlannedTimesItemClickHandler and a ResourceProvider. Their setters are left abstract for a
 * subclass, and each getter just returns its field, so it reads null until the matching setter has
 * run. Static factories inflate R.layout.item_planned_times or bind an existing view, and the
 * overloads without a component pass DataBindingUtil.getDefaultComponent() on.
 */
package ch.root.perigonmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.ui.clickhandler.PlannedTimesItemClickHandler;
import ch.root.perigonmobile.vo.ui.PlannedTimesItem;

public abstract class ItemPlannedTimesBinding extends ViewDataBinding {
  /**
   * Every view field is public, final and set once in the constructor, so callers reach the row's
   * views directly through the binding.
   */
  @NonNull
  public final ImageView imageItemPlannedTimesBirthday;

  @NonNull
  public final ImageView imageViewItemPlannedTimeAlternativeAddress;

  @NonNull
  public final ImageView imageviewItemPlannedTimesAdditionalEmployee;

  @NonNull
  public final ImageView imageviewItemPlannedTimesBriefcase;

  @NonNull
  public final ImageView imageviewItemPlannedTimesClock;

  @NonNull
  public final ImageView imageviewItemPlannedTimesKey;

  @NonNull
  public final ImageView imageviewItemPlannedTimesMail;

  @NonNull
  public final ImageView imageviewItemPlannedTimesStatus;

  @NonNull
  public final ImageView imageviewItemPlannedTimesTimeToleranceLeftIcon;

  @NonNull
  public final ImageView imageviewItemPlannedTimesTimeToleranceRightIcon;

  @NonNull
  public final TextView plannedTimeName;

  /**
   * A RecyclerView nested in the row. Like any RecyclerView, it shows items only once an adapter
   * and a layout manager are attached.
   */
  @NonNull
  public final RecyclerView recyclerViewDispoSymbols;

  /**
   * Exposed as a LinearLayout, so its layout methods are usable without a cast.
   */
  @NonNull
  public final LinearLayout rightSideIcons;

  @NonNull
  public final TextView textViewItemPlannedTimeStatusDispo;

  @NonNull
  public final TextView textviewItemPlannedTimesAdditionalEmployee;

  @NonNull
  public final TextView textviewItemPlannedTimesAddress;

  @NonNull
  public final TextView textviewItemPlannedTimesBirthday;

  @NonNull
  public final TextView textviewItemPlannedTimesCounter;

  @NonNull
  public final TextView textviewItemPlannedTimesDuration;

  @NonNull
  public final TextView textviewItemPlannedTimesName;

  @NonNull
  public final TextView textviewItemPlannedTimesStatus;

  @NonNull
  public final TextView textviewItemPlannedTimesTime;

  @NonNull
  public final TextView textviewItemPlannedTimesTimeTolerance;

  /**
   * These three are typed only as View, so only View methods are available on them without a cast.
   */
  @NonNull
  public final View viewItemPlannedTimesBg;

  @NonNull
  public final View viewItemPlannedTimesBorder;

  @NonNull
  public final View viewItemPlannedTimesBorderStatus;

  /**
   * Null until setItem runs; getItem reads only this field.
   */
  @Bindable
  protected PlannedTimesItem mItem;

  /**
   * Returned as is by getClickHandler; null until setClickHandler assigns it.
   */
  @Bindable
  protected PlannedTimesItemClickHandler mClickHandler;

  /**
   * Returned as is by getResourceProvider; null until setResourceProvider assigns it.
   */
  @Bindable
  protected ResourceProvider mResourceProvider;

  /**
   * Many parameters share a type, so only their position tells them apart. A subclass passing two
   * ImageViews or two TextViews in the wrong order still compiles but fills the wrong fields.
   */
  protected ItemPlannedTimesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageItemPlannedTimesBirthday, ImageView imageViewItemPlannedTimeAlternativeAddress,
      ImageView imageviewItemPlannedTimesAdditionalEmployee,
      ImageView imageviewItemPlannedTimesBriefcase, ImageView imageviewItemPlannedTimesClock,
      ImageView imageviewItemPlannedTimesKey, ImageView imageviewItemPlannedTimesMail,
      ImageView imageviewItemPlannedTimesStatus,
      ImageView imageviewItemPlannedTimesTimeToleranceLeftIcon,
      ImageView imageviewItemPlannedTimesTimeToleranceRightIcon, TextView plannedTimeName,
      RecyclerView recyclerViewDispoSymbols, LinearLayout rightSideIcons,
      TextView textViewItemPlannedTimeStatusDispo,
      TextView textviewItemPlannedTimesAdditionalEmployee,
      TextView textviewItemPlannedTimesAddress, TextView textviewItemPlannedTimesBirthday,
      TextView textviewItemPlannedTimesCounter, TextView textviewItemPlannedTimesDuration,
      TextView textviewItemPlannedTimesName, TextView textviewItemPlannedTimesStatus,
      TextView textviewItemPlannedTimesTime, TextView textviewItemPlannedTimesTimeTolerance,
      View viewItemPlannedTimesBg, View viewItemPlannedTimesBorder,
      View viewItemPlannedTimesBorderStatus) {
    // _localFieldCount is handed to ViewDataBinding as the number of observable fields the
    // subclass tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.imageItemPlannedTimesBirthday = imageItemPlannedTimesBirthday;
    this.imageViewItemPlannedTimeAlternativeAddress = imageViewItemPlannedTimeAlternativeAddress;
    this.imageviewItemPlannedTimesAdditionalEmployee = imageviewItemPlannedTimesAdditionalEmployee;
    this.imageviewItemPlannedTimesBriefcase = imageviewItemPlannedTimesBriefcase;
    this.imageviewItemPlannedTimesClock = imageviewItemPlannedTimesClock;
    this.imageviewItemPlannedTimesKey = imageviewItemPlannedTimesKey;
    this.imageviewItemPlannedTimesMail = imageviewItemPlannedTimesMail;
    this.imageviewItemPlannedTimesStatus = imageviewItemPlannedTimesStatus;
    this.imageviewItemPlannedTimesTimeToleranceLeftIcon = imageviewItemPlannedTimesTimeToleranceLeftIcon;
    this.imageviewItemPlannedTimesTimeToleranceRightIcon = imageviewItemPlannedTimesTimeToleranceRightIcon;
    this.plannedTimeName = plannedTimeName;
    this.recyclerViewDispoSymbols = recyclerViewDispoSymbols;
    this.rightSideIcons = rightSideIcons;
    this.textViewItemPlannedTimeStatusDispo = textViewItemPlannedTimeStatusDispo;
    this.textviewItemPlannedTimesAdditionalEmployee = textviewItemPlannedTimesAdditionalEmployee;
    this.textviewItemPlannedTimesAddress = textviewItemPlannedTimesAddress;
    this.textviewItemPlannedTimesBirthday = textviewItemPlannedTimesBirthday;
    this.textviewItemPlannedTimesCounter = textviewItemPlannedTimesCounter;
    this.textviewItemPlannedTimesDuration = textviewItemPlannedTimesDuration;
    this.textviewItemPlannedTimesName = textviewItemPlannedTimesName;
    this.textviewItemPlannedTimesStatus = textviewItemPlannedTimesStatus;
    this.textviewItemPlannedTimesTime = textviewItemPlannedTimesTime;
    this.textviewItemPlannedTimesTimeTolerance = textviewItemPlannedTimesTimeTolerance;
    this.viewItemPlannedTimesBg = viewItemPlannedTimesBg;
    this.viewItemPlannedTimesBorder = viewItemPlannedTimesBorder;
    this.viewItemPlannedTimesBorderStatus = viewItemPlannedTimesBorderStatus;
  }

  /**
   * getItem reads only mItem, so an implementation must assign that field for the getter to see
   * the new item.
   */
  public abstract void setItem(@Nullable PlannedTimesItem item);

  @Nullable
  public PlannedTimesItem getItem() {
    return mItem;
  }

  /**
   * getClickHandler reads only mClickHandler, so an implementation must assign that field.
   */
  public abstract void setClickHandler(@Nullable PlannedTimesItemClickHandler clickHandler);

  @Nullable
  public PlannedTimesItemClickHandler getClickHandler() {
    return mClickHandler;
  }

  /**
   * getResourceProvider reads only mResourceProvider, so an implementation must assign that field.
   */
  public abstract void setResourceProvider(@Nullable ResourceProvider resourceProvider);

  @Nullable
  public ResourceProvider getResourceProvider() {
    return mResourceProvider;
  }

  @NonNull
  public static ItemPlannedTimesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, so callers need no component of their own.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemPlannedTimesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot are passed to layout inflation. With attachToRoot false, root only
    // supplies layout parameters and the caller adds the view later, as a RecyclerView adapter
    // does with its row views.
    return ViewDataBinding.<ItemPlannedTimesBinding>inflateInternal(inflater, R.layout.item_planned_times, root, attachToRoot, component);
  }

  @NonNull
  public static ItemPlannedTimesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemPlannedTimesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the row is inflated detached and without parent layout parameters.
    return ViewDataBinding.<ItemPlannedTimesBinding>inflateInternal(inflater, R.layout.item_planned_times, null, false, component);
  }

  public static ItemPlannedTimesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemPlannedTimesBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from item_planned_times, so the binding found for
    // that layout is of this type.
    return (ItemPlannedTimesBinding)bind(component, view, R.layout.item_planned_times);
  }
}
