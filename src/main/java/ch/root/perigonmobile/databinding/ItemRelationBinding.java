/*
 * Defines the abstract binding for R.layout.item_relation. It keeps references to the icon, the
 * comment, name and relation texts and the divider, plus the bindable item and click handler.
 * Static factories inflate the layout or attach to an existing view. Subclasses such as
 * ItemRelationBindingImpl supply the setters that store the variables and schedule view updates.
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
import ch.root.perigonmobile.ui.clickhandler.RelationItemClickHandler;
import ch.root.perigonmobile.vo.ui.RelationItem;

public abstract class ItemRelationBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageviewItemRelationIconLeft;

  @NonNull
  public final TextView textviewItemRelationComment;

  @NonNull
  public final TextView textviewItemRelationName;

  @NonNull
  public final TextView textviewItemRelationRelation;

  @NonNull
  public final View viewItemRelationDivider;

  @Bindable
  protected RelationItem mItem;

  @Bindable
  protected RelationItemClickHandler mClickHandler;

  /**
   * _localFieldCount is the number of observable slots the subclass uses, and it is handed
   * straight to ViewDataBinding.
   */
  protected ItemRelationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageviewItemRelationIconLeft, TextView textviewItemRelationComment,
      TextView textviewItemRelationName, TextView textviewItemRelationRelation,
      View viewItemRelationDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageviewItemRelationIconLeft = imageviewItemRelationIconLeft;
    this.textviewItemRelationComment = textviewItemRelationComment;
    this.textviewItemRelationName = textviewItemRelationName;
    this.textviewItemRelationRelation = textviewItemRelationRelation;
    this.viewItemRelationDivider = viewItemRelationDivider;
  }

  public abstract void setItem(@Nullable RelationItem item);

  /**
   * Returns null until setItem has been called with an item.
   */
  @Nullable
  public RelationItem getItem() {
    return mItem;
  }

  public abstract void setClickHandler(@Nullable RelationItemClickHandler clickHandler);

  @Nullable
  public RelationItemClickHandler getClickHandler() {
    return mClickHandler;
  }

  /**
   * Uses the default binding component. root and attachToRoot act as in LayoutInflater: root
   * supplies layout parameters, and the flag decides whether the view is added to it.
   */
  @NonNull
  public static ItemRelationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRelationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemRelationBinding>inflateInternal(inflater, R.layout.item_relation,
                root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment, so the caller must add the returned root view
   * itself.
   */
  @NonNull
  public static ItemRelationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRelationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemRelationBinding>inflateInternal(inflater, R.layout.item_relation,
                null, false, component);
  }

  /**
   * Creates a binding for a view already inflated from R.layout.item_relation, using the default
   * component.
   */
  public static ItemRelationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemRelationBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemRelationBinding)bind(component, view, R.layout.item_relation);
  }
}
