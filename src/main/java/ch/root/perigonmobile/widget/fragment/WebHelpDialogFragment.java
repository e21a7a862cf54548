/*
 * Full-screen dialog that loads a help page into a web view with JavaScript enabled and a close
 * button. The web view client switches between a progress layout and the web view: a page started
 * while online shows progress, and a finished page under the content directory or a data: page
 * hides it. Going offline or a load error replaces the page with an escaped error message loaded
 * as HTML data, which passes through the same finish check. Web view state is saved and restored
 * across recreation instead of reloading the help path.
 */
package ch.root.perigonmobile.widget.fragment;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.util.Xml;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.communication.HttpTransceiver;
import ch.root.perigonmobile.widget.TextEditorWebView;

/**
 * Dialog showing a help page in a web view.
 * The progress indicator is hidden once a page below the content directory or an error page has been loaded.
 */
public class WebHelpDialogFragment extends DialogFragment {

    private TextEditorWebView _textEditorWebView;

    /**
     * The progress layout is hidden when a finished URL contains this path or is an error page.
     */
    private static final String CONTENT_DIRECTORY = "/Content/";
    private static final String EXTRA_HELP_PATH = "ch.root.perigonmobile.WebHelpDialogFragment.EXTRA_HELP_PATH";

    /**
     * Returns a new instance of the dialog
     *
     * @return new instance
     */
    public static WebHelpDialogFragment newInstance(String helpPath) {

        WebHelpDialogFragment dialog = new WebHelpDialogFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_HELP_PATH, helpPath);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            // Stretches the dialog window to fill the screen in both directions.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.context_sensitive_help_view, container);
        final String helpPath = getArguments().getString(EXTRA_HELP_PATH);

        if(getDialog().getWindow() != null) {
            // Removes the dialog title bar; requestFeature must run before the window content is
            // set, which happens after onCreateView returns.
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }

        initWebView(view);

        Button closeButton = view.findViewById(R.id.button_close);
        closeButton.setOnClickListener(v -> getDialog().dismiss());

        // A new dialog loads the help path; a recreated one restores the saved web view history
        // and, when offline, shows the no-network message instead.
        if (savedInstanceState == null) {
            _textEditorWebView.loadUrl(helpPath);
        } else {
            _textEditorWebView.restoreState(savedInstanceState);
            if (!HttpTransceiver.isConnected()) {
                showErrorMessage(_textEditorWebView, _textEditorWebView.getContext().getString(R.string.ErrorNoNetworkConnection));
            }
        }

        return view;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {

        super.onSaveInstanceState(outState);
        // Saves the web view's state into the same bundle that onCreateView restores from.
        _textEditorWebView.saveState(outState);
    }

    private void initWebView(View helpView) {
        _textEditorWebView = helpView.findViewById(R.id.customWebView);
        _textEditorWebView.setVerticalScrollBarEnabled(true);
        _textEditorWebView.getSettings().setJavaScriptEnabled(true);
        _textEditorWebView.setWebViewClient(new WebViewClient() {

            final LinearLayout _progressLayout = helpView.findViewById(R.id.progressLayout);
            // Looked up from the same inflated view as the outer field, so both names refer to one
            // web view.
            final TextEditorWebView _textEditorWebView = helpView.findViewById(R.id.customWebView);

            @Override
            public void onPageFinished(WebView view, String url) {

                // Other finished URLs keep the progress showing; data: URLs come from
                // showErrorMessage, so an error page also reveals the web view.
                if (_progressLayout.getVisibility() == View.VISIBLE && (url.contains(CONTENT_DIRECTORY) || url.startsWith("data:"))) {
                    _progressLayout.setVisibility(View.GONE);
                    _textEditorWebView.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

                // While online, every new page shows the progress layout until onPageFinished
                // hides it.
                if (HttpTransceiver.isConnected()) {

                    if (_progressLayout.getVisibility() == View.GONE) {
                        _progressLayout.setVisibility(View.VISIBLE);
                        _textEditorWebView.setVisibility(View.GONE);
                    }

                } else if (!url.startsWith("data:")) {
                    // While offline, a network URL is stopped and replaced by the no-network page;
                    // data: URLs are let through so that the error page itself can load.
                    view.stopLoading();
                    showErrorMessage(view, view.getContext().getString(R.string.ErrorNoNetworkConnection));
                    view.setVisibility(View.VISIBLE);
                }
            }

            @Override
            @SuppressWarnings("deprecation")
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

                // A failed host lookup is reported as a missing connection; other error codes get
                // the generic error text.
                if (errorCode == ERROR_HOST_LOOKUP) {
                    showErrorMessage(view, view.getContext().getString(R.string.ErrorNoNetworkConnection));

                } else {

                    showErrorMessage(view, view.getContext().getString(R.string.ErrorUnexpectedError));
                }
            }
        });
    }

    private static void showErrorMessage(WebView webView, String message) {

        // Escaping keeps the message shown as plain text inside the HTML data page, which the
        // client then sees as a data: URL.
        webView.loadData(Html.escapeHtml(SpannableString.valueOf(message)), "text/html",
                Xml.Encoding.UTF_8.name());
    }
}
