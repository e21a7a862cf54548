/*
 * Typed binding for the planned-time note row. It holds the row's group and title text views as
 * final fields and the bindable item in mItem. The setter is left abstract for a subclass, and
 * getItem just returns the field. Static factories either inflate R.layout.item_planned_time_note
 * or bind an existing view. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent() to the overloads that take one.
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
import ch.root.perigonmobile.vo.ui.PlannedTimeNoteItem;

public abstract class ItemPlannedTimeNoteBinding extends ViewDataBinding {
  @NonNull
  public final TextView textviewItemimportantnoteGroup;

  @NonNull
  public final TextView textviewItemimportantnoteTitle;

  /**
   * Null until setItem runs. getItem reads only this field, so any implementation of setItem must
   * assign it for the getter to see the new item.
   */
  @Bindable
  protected PlannedTimeNoteItem mItem;

  protected ItemPlannedTimeNoteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView textviewItemimportantnoteGroup, TextView textviewItemimportantnoteTitle) {
    // _localFieldCount tells ViewDataBinding how many observable fields the subclass tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.textviewItemimportantnoteGroup = textviewItemimportantnoteGroup;
    this.textviewItemimportantnoteTitle = textviewItemimportantnoteTitle;
  }

  public abstract void setItem(@Nullable PlannedTimeNoteItem item);

  @Nullable
  public PlannedTimeNoteItem getItem() {
    return mItem;
  }

  @NonNull
  public static ItemPlannedTimeNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemPlannedTimeNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot are passed to layout inflation. With attachToRoot false, root only
    // supplies layout parameters and the caller adds the view later.
    return ViewDataBinding.<ItemPlannedTimeNoteBinding>inflateInternal(inflater, R.layout.item_planned_time_note, root, attachToRoot, component);
  }

  @NonNull
  public static ItemPlannedTimeNoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemPlannedTimeNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemPlannedTimeNoteBinding>inflateInternal(inflater, R.layout.item_planned_time_note, null, false, component);
  }

  public static ItemPlannedTimeNoteBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemPlannedTimeNoteBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from item_planned_time_note, so the binding found for
    // that layout is of this type.
    return (ItemPlannedTimeNoteBinding)bind(component, view, R.layout.item_planned_time_note);
  }
}
