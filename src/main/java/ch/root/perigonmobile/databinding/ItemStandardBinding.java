/*
 * Declares the typed binding for the item_standard layout. It exposes five of the layout's views
 * as final fields and holds the bound StandardItem and StandardItemClickHandler. The static
 * inflate and bind factories hand R.layout.item_standard to ViewDataBinding and return an instance
 * whose concrete class implements the abstract setters. The overloads without a component argument
 * forward to the deprecated ones, passing DataBindingUtil's default component.
 */
package ch.root.perigonmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.ui.clickhandler.StandardItemClickHandler;
import ch.root.perigonmobile.vo.ui.StandardItem;

public abstract class ItemStandardBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton imagebuttonItemstandardIconRight;

  @NonNull
  public final ImageView imageviewItemstandardIconLeft;

  @NonNull
  public final TextView textviewItemstandardSubtitle;

  @NonNull
  public final TextView textviewItemstandardTitle;

  @NonNull
  public final View viewCardStandardDivider;

  /**
   * Backs getItem. Only the subclass's setItem assigns it, so the field and the views are updated
   * together there.
   */
  @Bindable
  protected StandardItem mItem;

  /**
   * Backs getClickHandler. It is assigned by the subclass's setClickHandler and read when a click
   * happens, not when views are bound.
   */
  @Bindable
  protected StandardItemClickHandler mClickHandler;

  /**
   * Only stores the view references the subclass resolved from the inflated hierarchy.
   * _localFieldCount tells ViewDataBinding how many observable slots to reserve for bound
   * variables.
   */
  protected ItemStandardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton imagebuttonItemstandardIconRight, ImageView imageviewItemstandardIconLeft,
      TextView textviewItemstandardSubtitle, TextView textviewItemstandardTitle,
      View viewCardStandardDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imagebuttonItemstandardIconRight = imagebuttonItemstandardIconRight;
    this.imageviewItemstandardIconLeft = imageviewItemstandardIconLeft;
    this.textviewItemstandardSubtitle = textviewItemstandardSubtitle;
    this.textviewItemstandardTitle = textviewItemstandardTitle;
    this.viewCardStandardDivider = viewCardStandardDivider;
  }

  public abstract void setItem(@Nullable StandardItem Item);

  @Nullable
  public StandardItem getItem() {
    return mItem;
  }

  public abstract void setClickHandler(@Nullable StandardItemClickHandler ClickHandler);

  @Nullable
  public StandardItemClickHandler getClickHandler() {
    return mClickHandler;
  }

  @NonNull
  public static ItemStandardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root still supplies layout parameters for the inflated view, as it
    // does for LayoutInflater.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemStandardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemStandardBinding>inflateInternal(inflater, R.layout.item_standard, root, attachToRoot, component);
  }

  @NonNull
  public static ItemStandardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemStandardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and no attaching, so the returned root view has no layout parameters from a
    // parent until it is added to one.
    return ViewDataBinding.<ItemStandardBinding>inflateInternal(inflater, R.layout.item_standard, null, false, component);
  }

  @NonNull
  public static ItemStandardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemStandardBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an item_standard hierarchy that is already inflated and casts the resulting binding to
    // this type.
    return (ItemStandardBinding)bind(component, view, R.layout.item_standard);
  }
}
