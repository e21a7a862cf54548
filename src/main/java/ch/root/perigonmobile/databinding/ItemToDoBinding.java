package ch.root.perigonmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.ui.clickhandler.ToDoItemListener;
import ch.root.perigonmobile.vo.ui.ToDoItem;

public abstract class ItemToDoBinding extends ViewDataBinding {
  @NonNull
  public final TextView due;

  @NonNull
  public final AppCompatImageView importance;

  @NonNull
  public final FrameLayout readStatus;

  @NonNull
  public final TextView sender;

  @NonNull
  public final TextView sentDate;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView subject;

  @Bindable
  protected ToDoItem mItem;

  @Bindable
  protected ToDoItemListener mClickHandler;

  /**
   * The view parameters follow the field names in alphabetical order, so a subclass must pass each
   * view in its matching position. All of them are TextView except importance and readStatus.
   */
  protected ItemToDoBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView due,
      AppCompatImageView importance, FrameLayout readStatus, TextView sender, TextView sentDate,
      TextView statusText, TextView subject) {
    super(_bindingComponent, _root, _localFieldCount);
    this.due = due;
    this.importance = importance;
    this.readStatus = readStatus;
    this.sender = sender;
    this.sentDate = sentDate;
    this.statusText = statusText;
    this.subject = subject;
  }

  public abstract void setItem(@Nullable ToDoItem Item);

  @Nullable
  public ToDoItem getItem() {
    return mItem;
  }

  public abstract void setClickHandler(@Nullable ToDoItemListener ClickHandler);

  @Nullable
  public ToDoItemListener getClickHandler() {
    return mClickHandler;
  }

  @NonNull
  public static ItemToDoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemToDoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates item_to_do into the given parent and attaches the view only when attachToRoot is
    // true.
    return ViewDataBinding.<ItemToDoBinding>inflateInternal(inflater, R.layout.item_to_do, root, attachToRoot, component);
  }

  @NonNull
  public static ItemToDoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemToDoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses no parent and no attachment, so the caller adds the returned root view itself.
    return ViewDataBinding.<ItemToDoBinding>inflateInternal(inflater, R.layout.item_to_do, null, false, component);
  }

  @NonNull
  public static ItemToDoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemToDoBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that is already inflated from item_to_do and casts the result to this type.
    return (ItemToDoBinding) ViewDataBinding.<ItemToDoBinding>bind(component, view, R.layout.item_to_do);
  }
}
