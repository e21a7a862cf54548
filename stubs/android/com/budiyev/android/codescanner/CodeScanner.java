// Stand-in for com.budiyev.android.codescanner.CodeScanner (code-scanner library). No Maven
// registry reachable here serves that library, so the members this app calls are written here.
// There is no camera on this host: decode(String) plays the part of the camera finding a code.
package com.budiyev.android.codescanner;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

/**
 * Scans codes while the preview runs and hands each decoded code to the decode callback.
 */
public final class CodeScanner {
    private final CodeScannerView _scannerView;
    private DecodeCallback _decodeCallback;
    private boolean _previewActive;

    public CodeScanner(@NonNull Context context, @NonNull CodeScannerView scannerView) {
        _scannerView = scannerView;
        scannerView._scanner = this;
    }

    public void setDecodeCallback(DecodeCallback decodeCallback) {
        _decodeCallback = decodeCallback;
    }

    public void startPreview() {
        _previewActive = true;
    }

    public void releaseResources() {
        _previewActive = false;
    }

    /**
     * Feeds a code seen by the (absent) camera. It is delivered only while the preview runs, and
     * the preview then stops until startPreview (the app restarts it on a tap); returns whether it
     * was delivered.
     */
    public boolean decode(@NonNull String text) {
        if (!_previewActive || _decodeCallback == null) {
            return false;
        }
        _previewActive = false;
        _decodeCallback.onDecoded(new Result(text, null, null, BarcodeFormat.QR_CODE));
        return true;
    }
}
