/*
 * Declares the important-note row's binding: public references to a marker view and to the group,
 * timespan and title text views, plus the bound ImportantNoteItem. The static inflate and bind
 * overloads all resolve to R.layout.item_important_note and return this type, using
 * DataBindingUtil's default component unless one is passed to a deprecated overload. The
 * implementing class supplies setItem, which fills mItem for getItem.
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
import ch.root.perigonmobile.vo.ui.ImportantNoteItem;

public abstract class ItemImportantNoteBinding extends ViewDataBinding {
  /**
   * A plain View rather than a TextView; the implementing class toggles it from the item's
   * definesObservationPhase.
   */
  @NonNull
  public final View marker;

  @NonNull
  public final TextView textviewItemimportantnoteGroup;

  @NonNull
  public final TextView textviewItemimportantnoteTimespan;

  @NonNull
  public final TextView textviewItemimportantnoteTitle;

  /**
   * Null until setItem runs, so getItem may return null.
   */
  @Bindable
  protected ImportantNoteItem mItem;

  protected ItemImportantNoteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View marker, TextView textviewItemimportantnoteGroup, TextView textviewItemimportantnoteTimespan,
      TextView textviewItemimportantnoteTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.marker = marker;
    this.textviewItemimportantnoteGroup = textviewItemimportantnoteGroup;
    this.textviewItemimportantnoteTimespan = textviewItemimportantnoteTimespan;
    this.textviewItemimportantnoteTitle = textviewItemimportantnoteTitle;
  }

  public abstract void setItem(@Nullable ImportantNoteItem Item);

  @Nullable
  public ImportantNoteItem getItem() {
    return mItem;
  }

  /**
   * When attachToRoot is true the inflated view is added to root; when it is false, root only
   * supplies layout parameters.
   */
  @NonNull
  public static ItemImportantNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemImportantNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemImportantNoteBinding>inflateInternal(inflater, R.layout.item_important_note, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must place the returned root
   * view.
   */
  @NonNull
  public static ItemImportantNoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemImportantNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemImportantNoteBinding>inflateInternal(inflater, R.layout.item_important_note, null, false, component);
  }

  /**
   * Wraps an existing view inflated from item_important_note instead of inflating a new one.
   */
  @NonNull
  public static ItemImportantNoteBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemImportantNoteBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemImportantNoteBinding)bind(component, view, R.layout.item_important_note);
  }
}
