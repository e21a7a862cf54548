/*
 * Holds typed references to two buttons and a text view of the fragment_mobile_variant_selection
 * layout. It gets one either by inflating that layout or by binding a view already inflated from
 * it. The overloads without a component pass DataBindingUtil's default component to the deprecated
 * overloads that take one.
 */
package ch.root.perigonmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ch.root.perigonmobile.R;

public abstract class FragmentMobileVariantSelectionBinding extends ViewDataBinding {
  @NonNull
  public final Button buttonClassic;

  @NonNull
  public final Button buttonRedesign;

  @NonNull
  public final TextView textView;

  /**
   * Called by a subclass; it stores the three views it is given and passes the subclass's count of
   * watched fields to the base class.
   */
  protected FragmentMobileVariantSelectionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button buttonClassic, Button buttonRedesign, TextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonClassic = buttonClassic;
    this.buttonRedesign = buttonRedesign;
    this.textView = textView;
  }

  /**
   * attachToRoot decides whether the inflated view is added to root.
   */
  @NonNull
  public static FragmentMobileVariantSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMobileVariantSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMobileVariantSelectionBinding>inflateInternal(inflater, R.layout.fragment_mobile_variant_selection, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMobileVariantSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMobileVariantSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and attachToRoot false, so the view comes back unattached.
    return ViewDataBinding.<FragmentMobileVariantSelectionBinding>inflateInternal(inflater, R.layout.fragment_mobile_variant_selection, null, false, component);
  }

  /**
   * The view must come from this layout, because the base result is cast to this type.
   */
  public static FragmentMobileVariantSelectionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMobileVariantSelectionBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentMobileVariantSelectionBinding)bind(component, view, R.layout.fragment_mobile_variant_selection);
  }
}
