/*
 * Exposes the views of the verified_attribute_value_image_fragment layout as final fields: a
 * rotate-image floating action button, a ZoomImageView, a ProgressBar and a ViewSwitcher. Static
 * inflate and bind overloads create instances. Each overload funnels into
 * ViewDataBinding.inflateInternal or the base bind with that layout id, and substitutes
 * DataBindingUtil's default component when none is passed.
 */
package ch.root.perigonmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.widget.ZoomImageView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public abstract class VerifiedAttributeValueImageFragmentBinding extends ViewDataBinding {
  @NonNull
  public final FloatingActionButton floatingActionButtonRotateImage;

  @NonNull
  public final ZoomImageView image;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final ViewSwitcher viewSwitcher;

  /**
   * Only subclasses construct this binding; the views arrive already located, and _localFieldCount
   * tells the base class how many observable slots to keep.
   */
  protected VerifiedAttributeValueImageFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FloatingActionButton floatingActionButtonRotateImage,
      ZoomImageView image, ProgressBar progress, ViewSwitcher viewSwitcher) {
    super(_bindingComponent, _root, _localFieldCount);
    this.floatingActionButtonRotateImage = floatingActionButtonRotateImage;
    this.image = image;
    this.progress = progress;
    this.viewSwitcher = viewSwitcher;
  }

  @NonNull
  public static VerifiedAttributeValueImageFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VerifiedAttributeValueImageFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent, the inflated view is returned unattached and gets no layout params from a
    // container.
    return ViewDataBinding.<VerifiedAttributeValueImageFragmentBinding>inflateInternal(inflater, R.layout.verified_attribute_value_image_fragment, null, false, component);
  }

  @NonNull
  public static VerifiedAttributeValueImageFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    // root is required here; attachToRoot decides whether the inflated view is also added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VerifiedAttributeValueImageFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<VerifiedAttributeValueImageFragmentBinding>inflateInternal(inflater, R.layout.verified_attribute_value_image_fragment, root, attachToRoot, component);
  }

  public static VerifiedAttributeValueImageFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VerifiedAttributeValueImageFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind turns the layout id into a concrete binding for view, and the result is cast
    // to this type.
    return (VerifiedAttributeValueImageFragmentBinding)bind(component, view, R.layout.verified_attribute_value_image_fragment);
  }
}
