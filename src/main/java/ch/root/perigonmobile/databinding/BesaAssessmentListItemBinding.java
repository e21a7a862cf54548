/*
 * Binding for the besa_assessment_list_item layout with two bindable variables, an assessment item
 * and a click handler, each with an abstract setter. It exposes the card container, divider, text
 * button, title and creation-date title, assigned once in the constructor. The static inflate and
 * bind factories pass the default component, or a given one, to ViewDataBinding with
 * R.layout.besa_assessment_list_item.
 */
package ch.root.perigonmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.ui.clickhandler.BesaAssessmentItemClickHandler;
import ch.root.perigonmobile.vo.ui.BesaAssessmentItem;

public abstract class BesaAssessmentListItemBinding extends ViewDataBinding {
  /**
   * The card's root container in this layout, exposed so callers can reach it directly.
   */
  @NonNull
  public final RelativeLayout besaAssessmentItemCard;

  @NonNull
  public final View divider;

  /**
   * A Button that displays item text, so it can take a click in addition to showing the text.
   */
  @NonNull
  public final Button textviewButtonItemText;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView titleCreateDate;

  /**
   * Read by getItem; stays null until a subclass stores a value through setItem.
   */
  @Bindable
  protected BesaAssessmentItem mItem;

  /**
   * Kept apart from the item, so the handler can be set or replaced without changing the displayed
   * data.
   */
  @Bindable
  protected BesaAssessmentItemClickHandler mClickHandler;

  /**
   * The five view arguments must arrive in this order from the subclass's mapped view array.
   */
  protected BesaAssessmentListItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout besaAssessmentItemCard, View divider,
      Button textviewButtonItemText, TextView title, TextView titleCreateDate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.besaAssessmentItemCard = besaAssessmentItemCard;
    this.divider = divider;
    this.textviewButtonItemText = textviewButtonItemText;
    this.title = title;
    this.titleCreateDate = titleCreateDate;
  }

  @Nullable
  public BesaAssessmentItem getItem() {
    return mItem;
  }

  /**
   * Implementations decide whether a new item is observed and which views refresh.
   */
  public abstract void setItem(@Nullable BesaAssessmentItem item);

  @Nullable
  public BesaAssessmentItemClickHandler getClickHandler() {
    return mClickHandler;
  }

  /**
   * Implementations store the handler; until then getClickHandler returns null.
   */
  public abstract void setClickHandler(
      @Nullable BesaAssessmentItemClickHandler clickHandler);

  @NonNull
  public static BesaAssessmentListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BesaAssessmentListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, a non-null root only supplies layout parameters.
    return ViewDataBinding.<BesaAssessmentListItemBinding>inflateInternal(inflater, R.layout.besa_assessment_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static BesaAssessmentListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BesaAssessmentListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the caller must attach the returned root view.
    return ViewDataBinding.<BesaAssessmentListItemBinding>inflateInternal(inflater, R.layout.besa_assessment_list_item, null, false, component);
  }

  public static BesaAssessmentListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BesaAssessmentListItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the binding mapper which class to build for the view before the cast.
    return (BesaAssessmentListItemBinding)bind(component, view, R.layout.besa_assessment_list_item);
  }
}
