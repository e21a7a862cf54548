package ch.root.perigonmobile.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * A web view that counts as a text editor, so the soft keyboard opens for its input fields also
 * when it is shown inside a dialog.
 */
public class TextEditorWebView extends WebView {
    public TextEditorWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onCheckIsTextEditor() {
        return true;
    }
}
