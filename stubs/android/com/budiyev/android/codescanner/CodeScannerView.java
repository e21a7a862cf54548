// Stand-in for com.budiyev.android.codescanner.CodeScannerView (code-scanner library). No Maven
// registry reachable here serves that library, so the members this app calls are written here.
package com.budiyev.android.codescanner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The area that shows the camera preview. Without a camera it stays empty.
 */
public class CodeScannerView extends FrameLayout {

    public CodeScannerView(Context context) {
        super(context);
    }

    public CodeScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CodeScannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
