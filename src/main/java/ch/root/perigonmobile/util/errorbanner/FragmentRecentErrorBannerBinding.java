/*
 * Declares the data-binding contract for the recent-error banner layout: references to its button,
 * warning image and text, the bindable click handler and view model, and static inflate and bind
 * entry points. FragmentRecentErrorBannerBindingImpl supplies the two abstract setters and the
 * binding logic. Overloads without a component argument pass DataBindingUtil's default component.
 */
package ch.root.perigonmobile.util.errorbanner;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ch.root.perigonmobile.R;

public abstract class FragmentRecentErrorBannerBinding extends ViewDataBinding {
  @NonNull
  public final Button buttonBannerApprove;

  @NonNull
  public final ImageView imageviewBannerAttention;

  @NonNull
  public final TextView textviewBannerText;

  /**
   * Read by the binding at the moment the approve button is clicked; while it is null, clicks do
   * nothing.
   */
  @Bindable
  protected RecentErrorBannerClickHandler mClickHandler;

  @Bindable
  protected RecentErrorBannerViewModel mViewModel;

  protected FragmentRecentErrorBannerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button buttonBannerApprove, ImageView imageviewBannerAttention,
      TextView textviewBannerText) {
    // The local field count tells the base class how many observable values the subclass tracks;
    // the view references arrive already resolved from the inflated layout.
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonBannerApprove = buttonBannerApprove;
    this.imageviewBannerAttention = imageviewBannerAttention;
    this.textviewBannerText = textviewBannerText;
  }

  public abstract void setClickHandler(@Nullable RecentErrorBannerClickHandler ClickHandler);

  @Nullable
  public RecentErrorBannerViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(@Nullable RecentErrorBannerViewModel ViewModel);

  @Nullable
  public RecentErrorBannerClickHandler getClickHandler() {
    return mClickHandler;
  }

  @NonNull
  public static FragmentRecentErrorBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters and the caller adds the view
    // itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRecentErrorBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentRecentErrorBannerBinding>inflateInternal(inflater, R.layout.fragment_recent_error_banner, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentRecentErrorBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRecentErrorBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the banner view gets no layout parameters from a container.
    return ViewDataBinding.<FragmentRecentErrorBannerBinding>inflateInternal(inflater, R.layout.fragment_recent_error_banner, null, false, component);
  }

  @NonNull
  public static FragmentRecentErrorBannerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRecentErrorBannerBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds an already inflated view of the banner layout and casts the result to this binding
    // type.
    return (FragmentRecentErrorBannerBinding)bind(component, view, R.layout.fragment_recent_error_banner);
  }
}
