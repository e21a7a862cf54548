/*
 * Holds the views of the fragment_besa_net_graphic layout, an error TextView and a WebView, and
 * offers static factories that inflate that layout or bind an existing view. No bindable variables
 * are declared, so the binding gives typed access to these two views and nothing more. The short
 * factory overloads fill in DataBindingUtil's default component and delegate to the deprecated
 * overloads that take one.
 */
package ch.root.perigonmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ch.root.perigonmobile.R;

public abstract class FragmentBesaNetGraphicBinding extends ViewDataBinding {
  @NonNull
  public final TextView textViewError;

  @NonNull
  public final WebView webView;

  /**
   * Both views come from the subclass's mapped view array. _localFieldCount is the number of
   * observable fields it tracks.
   */
  protected FragmentBesaNetGraphicBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView textViewError, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textViewError = textViewError;
    this.webView = webView;
  }

  /**
   * When attachToRoot is true, the inflated view is added to root.
   */
  @NonNull
  public static FragmentBesaNetGraphicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBesaNetGraphicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentBesaNetGraphicBinding>inflateInternal(inflater, R.layout.fragment_besa_net_graphic, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching.
   */
  @NonNull
  public static FragmentBesaNetGraphicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBesaNetGraphicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentBesaNetGraphicBinding>inflateInternal(inflater, R.layout.fragment_besa_net_graphic, null, false, component);
  }

  /**
   * Finds or creates the binding for fragment_besa_net_graphic on an already inflated view.
   */
  @NonNull
  public static FragmentBesaNetGraphicBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBesaNetGraphicBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentBesaNetGraphicBinding)bind(component, view, R.layout.fragment_besa_net_graphic);
  }
}
