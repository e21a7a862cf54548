/*
 * Declares the hook through which a QrCodeReaderFragment receives its injected dependencies.
 */
package ch.root.perigonmobile.ui.fragments;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public interface QrCodeReaderFragment_GeneratedInjector {
  void injectQrCodeReaderFragment(QrCodeReaderFragment qrCodeReaderFragment);
}
