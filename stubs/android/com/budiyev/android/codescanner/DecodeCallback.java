// Stand-in for com.budiyev.android.codescanner.DecodeCallback (code-scanner library). No Maven
// registry reachable here serves that library, so the members this app calls are written here.
package com.budiyev.android.codescanner;

import androidx.annotation.NonNull;

import com.google.zxing.Result;

/**
 * Receives the text of a decoded code.
 */
public interface DecodeCallback {
    void onDecoded(@NonNull Result result);
}
