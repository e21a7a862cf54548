/*
 * Abstract binding type for the fragment_qr_code_reader layout. It exposes the layout's
 * CodeScannerView as a non-null field set by the subclass constructor. Static factories inflate
 * the layout or bind an existing view and resolve to the implementation registered for that layout
 * id.
 */
package ch.root.perigonmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ch.root.perigonmobile.R;

import com.budiyev.android.codescanner.CodeScannerView;

public abstract class FragmentQrCodeReaderBinding extends ViewDataBinding {
  /**
   * Filled from the mapped view array by the generated implementation and never reassigned.
   */
  @NonNull
  public final CodeScannerView scannerView;

  protected FragmentQrCodeReaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CodeScannerView scannerView) {
    super(_bindingComponent, _root, _localFieldCount);
    // Stored after the base constructor has run, so it is available as soon as a factory returns.
    this.scannerView = scannerView;
  }

  public static FragmentQrCodeReaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentQrCodeReaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout parameters, and the view is attached to it only when attachToRoot is
    // true.
    return ViewDataBinding.<FragmentQrCodeReaderBinding>inflateInternal(inflater, R.layout.fragment_qr_code_reader, root, attachToRoot, component);
  }

  public static FragmentQrCodeReaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentQrCodeReaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the caller adds the returned root.
    return ViewDataBinding.<FragmentQrCodeReaderBinding>inflateInternal(inflater, R.layout.fragment_qr_code_reader, null, false, component);
  }

  public static FragmentQrCodeReaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentQrCodeReaderBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from fragment_qr_code_reader.
    return (FragmentQrCodeReaderBinding)bind(component, view, R.layout.fragment_qr_code_reader);
  }
}
