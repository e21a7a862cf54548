/*
 * Defines the abstract binding for R.layout.item_roster. It holds the image view, the
 * RelativeLayout and the title text, plus a bindable RosterItem. Static factories inflate the
 * layout or bind an existing view with the default component. The item setter is abstract and is
 * implemented by ItemRosterBindingImpl.
 */
package ch.root.perigonmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.vo.ui.RosterItem;

public abstract class ItemRosterBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final RelativeLayout relativeLayoutRosterItem;

  @NonNull
  public final TextView title;

  @Bindable
  protected RosterItem mItem;

  /**
   * The layout count and the three views are stored once here and never change for the life of the
   * binding.
   */
  protected ItemRosterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView, RelativeLayout relativeLayoutRosterItem, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.relativeLayoutRosterItem = relativeLayoutRosterItem;
    this.title = title;
  }

  public abstract void setItem(@Nullable RosterItem item);

  @Nullable
  public RosterItem getItem() {
    return mItem;
  }

  /**
   * root gives layout parameters, and attachToRoot decides whether the new view is added to it.
   */
  @NonNull
  public static ItemRosterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRosterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemRosterBinding>inflateInternal(inflater, R.layout.item_roster, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the returned root must be added to a container by the caller.
   */
  @NonNull
  public static ItemRosterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRosterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemRosterBinding>inflateInternal(inflater, R.layout.item_roster, null, false, component);
  }

  /**
   * Creates a binding over a view already inflated from R.layout.item_roster.
   */
  public static ItemRosterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemRosterBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemRosterBinding)bind(component, view, R.layout.item_roster);
  }
}
