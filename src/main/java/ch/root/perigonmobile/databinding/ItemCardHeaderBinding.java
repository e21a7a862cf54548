/*
 * Declares the base binding for the item_card_header layout. It holds the two ImageButtons and two
 * TextViews of that layout, plus bindable title, subtitle, two click handlers and a visibility
 * flag, and leaves every setter abstract for the implementing class. The static inflate and bind
 * methods create a binding for that layout or attach one to an existing view. The overloads
 * without a component delegate to the ones that take a component, passing
 * DataBindingUtil.getDefaultComponent().
 */
package ch.root.perigonmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.ui.clickhandler.CardHeaderClickHandler;

public abstract class ItemCardHeaderBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton actionEdit;

  @NonNull
  public final ImageButton actionNew;

  @NonNull
  public final TextView textviewCardStandardSubtitle;

  @NonNull
  public final TextView textviewCardStandardTitle;

  @Bindable
  protected String mTitle;

  @Bindable
  protected String mSubtitle;

  @Bindable
  protected CardHeaderClickHandler mClickHandler;

  @Bindable
  protected CardHeaderClickHandler mClickHandlerNew;

  @Bindable
  protected boolean mIsVisible;

  /**
   * The four views arrive already resolved by the subclass; _localFieldCount is only forwarded to
   * ViewDataBinding.
   */
  protected ItemCardHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton actionEdit, ImageButton actionNew, TextView textviewCardStandardSubtitle,
      TextView textviewCardStandardTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionEdit = actionEdit;
    this.actionNew = actionNew;
    this.textviewCardStandardSubtitle = textviewCardStandardSubtitle;
    this.textviewCardStandardTitle = textviewCardStandardTitle;
  }

  /**
   * The setter is abstract, while getTitle just returns mTitle, so a getter reports whatever the
   * subclass setter last stored.
   */
  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  public abstract void setSubtitle(@Nullable String subtitle);

  @Nullable
  public String getSubtitle() {
    return mSubtitle;
  }

  public abstract void setClickHandler(@Nullable CardHeaderClickHandler clickHandler);

  @Nullable
  public CardHeaderClickHandler getClickHandler() {
    return mClickHandler;
  }

  public abstract void setClickHandlerNew(@Nullable CardHeaderClickHandler clickHandlerNew);

  @Nullable
  public CardHeaderClickHandler getClickHandlerNew() {
    return mClickHandlerNew;
  }

  /**
   * mIsVisible is a primitive, so getIsVisible returns false until a value has been set.
   */
  public abstract void setIsVisible(boolean isVisible);

  public boolean getIsVisible() {
    return mIsVisible;
  }

  @NonNull
  public static ItemCardHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the default component, so both paths end in
    // inflateInternal.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCardHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.item_card_header under root. attachToRoot decides whether the new view is
    // added to root or only uses it for layout parameters.
    return ViewDataBinding.<ItemCardHeaderBinding>inflateInternal(inflater, R.layout.item_card_header, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCardHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCardHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the header is inflated detached and the caller must add
    // it to a hierarchy.
    return ViewDataBinding.<ItemCardHeaderBinding>inflateInternal(inflater, R.layout.item_card_header, null, false, component);
  }

  public static ItemCardHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCardHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing view inflated from item_card_header and casts the result to this type.
    return (ItemCardHeaderBinding)bind(component, view, R.layout.item_card_header);
  }
}
