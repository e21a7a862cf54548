/*
 * Holds the duration text view of a break row and the bindable BreakItem, with factories that
 * inflate item_break or bind to a view already inflated from it. The non-deprecated factories pass
 * DataBindingUtil's default component to their deprecated twins, which call ViewDataBinding; the
 * concrete subclass implements setItem.
 */
package ch.root.perigonmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.vo.ui.BreakItem;

public abstract class ItemBreakBinding extends ViewDataBinding {
  @NonNull
  public final TextView textviewItembreakDuration;

  /**
   * Break row data last set through setItem; null until then.
   */
  @Bindable
  protected BreakItem mItem;

  protected ItemBreakBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView textviewItembreakDuration) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textviewItembreakDuration = textviewItembreakDuration;
  }

  public abstract void setItem(@Nullable BreakItem item);

  @Nullable
  public BreakItem getItem() {
    return mItem;
  }

  @NonNull
  public static ItemBreakBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component so callers need not choose one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemBreakBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemBreakBinding>inflateInternal(inflater, R.layout.item_break, root, attachToRoot, component);
  }

  @NonNull
  public static ItemBreakBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching; layout params come from wherever the row is
    // later added.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemBreakBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemBreakBinding>inflateInternal(inflater, R.layout.item_break, null, false, component);
  }

  @NonNull
  public static ItemBreakBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemBreakBinding bind(@NonNull View view, @Nullable Object component) {
    // Attaches to an existing item_break view; the cast assumes the binding returned for that
    // layout is this type.
    return (ItemBreakBinding)bind(component, view, R.layout.item_break);
  }
}
