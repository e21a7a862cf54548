/*
 * Declares the binding for the card_with_list layout. It exposes the card's RecyclerView and a
 * bindable item list, whose setter a subclass must provide. Static inflate and bind helpers create
 * or attach the binding, using the default data binding component when none is given.
 */
package ch.root.perigonmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.vo.ui.BaseItem;

import java.util.List;

public abstract class CardWithListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerviewCardWithList;

  /**
   * The item list, read through getItems; setItems decides how it reaches the views.
   */
  @Bindable
  protected List<BaseItem> mItems;

  protected CardWithListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerviewCardWithList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerviewCardWithList = recyclerviewCardWithList;
  }

  @Nullable
  public List<BaseItem> getItems() {
    return mItems;
  }

  public abstract void setItems(@Nullable List<BaseItem> items);

  @NonNull
  public static CardWithListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the process-wide default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CardWithListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates card_with_list and returns its binding, attaching it to root only when attachToRoot
    // is true.
    return ViewDataBinding.<CardWithListBinding>inflateInternal(inflater, R.layout.card_with_list, root, attachToRoot, component);
  }

  @NonNull
  public static CardWithListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CardWithListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false for attaching, so the layout is inflated detached from any
    // ViewGroup.
    return ViewDataBinding.<CardWithListBinding>inflateInternal(inflater, R.layout.card_with_list, null, false, component);
  }

  @NonNull
  public static CardWithListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CardWithListBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated card_with_list view. The cast relies on the view coming from that
    // layout.
    return (CardWithListBinding)bind(component, view, R.layout.card_with_list);
  }
}
