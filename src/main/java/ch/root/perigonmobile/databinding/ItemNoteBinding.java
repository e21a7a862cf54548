/*
 * Gives typed access to the views of the item_note layout and holds its two bindable inputs: the
 * NoteItem shown in the row and the handler told about clicks. Each static inflate and bind
 * factory resolves to R.layout.item_note through the data binding library, which builds the
 * concrete subclass. Callers pass data through the abstract setters, whose implementation stores
 * the value and schedules a rebind.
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
import ch.root.perigonmobile.ui.clickhandler.NoteItemClickHandler;
import ch.root.perigonmobile.vo.ui.NoteItem;

public abstract class ItemNoteBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageviewItemnoteSymbol;

  @NonNull
  public final View textviewItemnoteDivider;

  @NonNull
  public final TextView textviewItemnoteGroup;

  @NonNull
  public final TextView textviewItemnoteTitle;

  @NonNull
  public final View viewItemnoteBg;

  /**
   * Written by the subclass setter; getItem returns it as stored, even while a rebind that will
   * show it is still pending.
   */
  @Bindable
  protected NoteItem mItem;

  /**
   * Read when the row is clicked; while it is null, clicks are ignored.
   */
  @Bindable
  protected NoteItemClickHandler mClickHandler;

  /**
   * The views arrive already looked up by the subclass; _localFieldCount is the number of
   * observable inputs, and the subclass passes one, for the item.
   */
  protected ItemNoteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageviewItemnoteSymbol, View textviewItemnoteDivider, TextView textviewItemnoteGroup,
      TextView textviewItemnoteTitle, View viewItemnoteBg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageviewItemnoteSymbol = imageviewItemnoteSymbol;
    this.textviewItemnoteDivider = textviewItemnoteDivider;
    this.textviewItemnoteGroup = textviewItemnoteGroup;
    this.textviewItemnoteTitle = textviewItemnoteTitle;
    this.viewItemnoteBg = viewItemnoteBg;
  }

  /**
   * Implementations must mark the item dirty and request a rebind, or the views keep their old
   * contents.
   */
  public abstract void setItem(@Nullable NoteItem item);

  @Nullable
  public NoteItem getItem() {
    return mItem;
  }

  public abstract void setClickHandler(@Nullable NoteItemClickHandler clickHandler);

  @Nullable
  public NoteItemClickHandler getClickHandler() {
    return mClickHandler;
  }

  /**
   * root supplies the parent for the row's layout parameters; with attachToRoot true the row is
   * also added to root.
   */
  @NonNull
  public static ItemNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @Deprecated
  @NonNull
  public static ItemNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemNoteBinding>inflateInternal(inflater, R.layout.item_note, root, attachToRoot, component);
  }

  @NonNull
  public static ItemNoteBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the row's root layout attributes are not resolved against any
    // container yet.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)}.
   */
  @Deprecated
  @NonNull
  public static ItemNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemNoteBinding>inflateInternal(inflater, R.layout.item_note, null, false, component);
  }

  /**
   * view must be the root view of an already inflated item_note layout.
   */
  public static ItemNoteBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)}
   */
  @Deprecated
  public static ItemNoteBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemNoteBinding)bind(component, view, R.layout.item_note);
  }
}
