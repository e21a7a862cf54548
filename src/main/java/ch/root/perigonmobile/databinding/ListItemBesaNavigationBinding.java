/*
 * Declares the typed view holder for the list_item_besa_navigation layout: the label text view,
 * the status image view and the bound BesaAssessmentNavigationItem. Writing the item into those
 * views is left to a subclass through the abstract setItem. Instances come either from inflating
 * the layout with one of the static inflate overloads or from wrapping an already inflated view
 * with bind. The overloads without a component argument pass DataBindingUtil's default component.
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
import ch.root.perigonmobile.vo.ui.BesaAssessmentNavigationItem;

@SuppressWarnings("unchecked")
public abstract class ListItemBesaNavigationBinding extends ViewDataBinding {
  @NonNull
  public final TextView label;

  @NonNull
  public final ImageView status;

  /**
   * Only the subclass's setItem writes this field; getItem returns it as stored, and it is null
   * until an item is set.
   */
  @Bindable
  protected BesaAssessmentNavigationItem mItem;

  /**
   * The views arrive already looked up from the inflated tree; _localFieldCount is the number of
   * observable slots the subclass registers listeners on.
   */
  protected ListItemBesaNavigationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView label, ImageView status) {
    super(_bindingComponent, _root, _localFieldCount);
    this.label = label;
    this.status = status;
  }

  /**
   * Implementations store the item and schedule a rebind instead of writing the views inside this
   * call.
   */
  public abstract void setItem(@Nullable BesaAssessmentNavigationItem item);

  @Nullable
  public BesaAssessmentNavigationItem getItem() {
    return mItem;
  }

  @NonNull
  public static ListItemBesaNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemBesaNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // The cast holds because inflateInternal creates the binding registered for this layout id;
    // with attachToRoot true the new view is added to root.
    return (ListItemBesaNavigationBinding)inflateInternal(inflater, R.layout.list_item_besa_navigation, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ListItemBesaNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemBesaNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return (ListItemBesaNavigationBinding)inflateInternal(inflater, R.layout.list_item_besa_navigation, null, false, bindingComponent);
  }

  @NonNull
  public static ListItemBesaNavigationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemBesaNavigationBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // Wraps a view tree that was already inflated from list_item_besa_navigation; the layout id
    // tells the library which binding class to create.
    return (ListItemBesaNavigationBinding)bind(bindingComponent, view, R.layout.list_item_besa_navigation);
  }
}
