/*
 * Gives typed access to the views of the item_message layout and holds its two bindable inputs:
 * the MessageItem shown in the row and the handler told about clicks. Every static inflate and
 * bind factory ends in the data binding library's inflateInternal or bind with
 * R.layout.item_message, which builds the concrete subclass and fills the final view fields
 * through the constructor. Callers then pass data only through the abstract setters. Their
 * implementation stores the value in mItem or mClickHandler, marks it dirty and schedules a
 * rebind.
 */
package ch.root.perigonmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.ui.clickhandler.MessageItemClickHandler;
import ch.root.perigonmobile.vo.ui.MessageItem;

public abstract class ItemMessageBinding extends ViewDataBinding {
  @NonNull
  public final Guideline guidelineItemmessageLeft;

  @NonNull
  public final Guideline guidelineItemmessageTop;

  @NonNull
  public final ImageView imageviewItemmessageMail;

  @NonNull
  public final ImageView imageviewItemmessagePriority;

  @NonNull
  public final ImageView imageviewItemmessageTaskDueTime;

  @NonNull
  public final ImageView imageviewItemmessageTaskStatus;

  @NonNull
  public final TextView textviewItemmessageBody;

  @NonNull
  public final TextView textviewItemmessageName;

  @NonNull
  public final TextView textviewItemmessageSubject;

  @NonNull
  public final TextView textviewItemmessageTaskDueTime;

  @NonNull
  public final TextView textviewItemmessageTaskStatusText;

  @NonNull
  public final TextView textviewItemmessageTimeDate;

  @NonNull
  public final View viewItemcontactDividerBottom;

  @NonNull
  public final View viewItemmessageBg;

  /**
   * Written by the subclass setter; getItem returns it directly, so it can already hold a new item
   * before a pending rebind has copied that item into the views.
   */
  @Bindable
  protected MessageItem mItem;

  /**
   * Read only when the row is clicked; while it is null, clicks are ignored.
   */
  @Bindable
  protected MessageItemClickHandler mClickHandler;

  /**
   * The views arrive already looked up by the subclass; _localFieldCount tells the base class how
   * many observable inputs may be registered, and the subclass passes one, for the item.
   */
  protected ItemMessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline guidelineItemmessageLeft, Guideline guidelineItemmessageTop,
      ImageView imageviewItemmessageMail, ImageView imageviewItemmessagePriority,
      ImageView imageviewItemmessageTaskDueTime, ImageView imageviewItemmessageTaskStatus,
      TextView textviewItemmessageBody, TextView textviewItemmessageName,
      TextView textviewItemmessageSubject, TextView textviewItemmessageTaskDueTime,
      TextView textviewItemmessageTaskStatusText, TextView textviewItemmessageTimeDate,
      View viewItemcontactDividerBottom, View viewItemmessageBg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guidelineItemmessageLeft = guidelineItemmessageLeft;
    this.guidelineItemmessageTop = guidelineItemmessageTop;
    this.imageviewItemmessageMail = imageviewItemmessageMail;
    this.imageviewItemmessagePriority = imageviewItemmessagePriority;
    this.imageviewItemmessageTaskDueTime = imageviewItemmessageTaskDueTime;
    this.imageviewItemmessageTaskStatus = imageviewItemmessageTaskStatus;
    this.textviewItemmessageBody = textviewItemmessageBody;
    this.textviewItemmessageName = textviewItemmessageName;
    this.textviewItemmessageSubject = textviewItemmessageSubject;
    this.textviewItemmessageTaskDueTime = textviewItemmessageTaskDueTime;
    this.textviewItemmessageTaskStatusText = textviewItemmessageTaskStatusText;
    this.textviewItemmessageTimeDate = textviewItemmessageTimeDate;
    this.viewItemcontactDividerBottom = viewItemcontactDividerBottom;
    this.viewItemmessageBg = viewItemmessageBg;
  }

  /**
   * Implementations must mark the item dirty and request a rebind; assigning mItem directly would
   * leave the views unchanged.
   */
  public abstract void setItem(@Nullable MessageItem item);

  @Nullable
  public MessageItem getItem() {
    return mItem;
  }

  public abstract void setClickHandler(@Nullable MessageItemClickHandler clickHandler);

  @Nullable
  public MessageItemClickHandler getClickHandler() {
    return mClickHandler;
  }

  /**
   * root supplies the parent used to resolve the row's layout parameters; with attachToRoot true
   * the inflated row is also added to root.
   */
  @NonNull
  public static ItemMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @Deprecated
  @NonNull
  public static ItemMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // component may be null, and the non-deprecated overloads pass the library's default
    // component.
    return ViewDataBinding.<ItemMessageBinding>inflateInternal(inflater, R.layout.item_message, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the row's root layout attributes are not resolved against any
    // container until it is added to one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)}.
   */
  @Deprecated
  @NonNull
  public static ItemMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemMessageBinding>inflateInternal(inflater, R.layout.item_message, null, false, component);
  }

  /**
   * view must be the root view of an already inflated item_message layout.
   */
  public static ItemMessageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)}
   */
  @Deprecated
  public static ItemMessageBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because bind is asked for R.layout.item_message, whose binding is an
    // ItemMessageBinding.
    return (ItemMessageBinding)bind(component, view, R.layout.item_message);
  }
}
