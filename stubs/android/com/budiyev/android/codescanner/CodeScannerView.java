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
    CodeScanner _scanner;

    public CodeScannerView(Context context) {
        super(context);
    }

    public CodeScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CodeScannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The (absent) camera sees a code in this view's frame: the scanner made for the view decodes it (CodeScanner.decode). */
    public boolean decode(String text) {
        return _scanner != null && _scanner.decode(text);
    }
}
