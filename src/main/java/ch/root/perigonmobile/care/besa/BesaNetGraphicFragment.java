/*
 * Shows a BESA assessment's net graphic as a web page in a WebView. The page is loaded from a URL
 * built from the assessment id, together with the app's HTTP headers. newInstance passes the id in
 * through the fragment arguments, and onCreate reads it back before onCreateView builds the URL.
 * If loading fails, the WebView is hidden and an error text with the WebView's description is
 * shown instead.
 */
package ch.root.perigonmobile.care.besa;

import android.os.Bundle;
import android.os.ParcelUuid;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.communication.HttpTransceiver;
import ch.root.perigonmobile.communication.UrlManager;
import ch.root.perigonmobile.databinding.FragmentBesaNetGraphicBinding;
import ch.root.perigonmobile.tools.IntentUtilities;
import ch.root.perigonmobile.tools.StringT;
import dagger.hilt.android.AndroidEntryPoint;

import java.util.UUID;

@AndroidEntryPoint
public class BesaNetGraphicFragment extends Hilt_BesaNetGraphicFragment
{
    public static final String TAG = "TAG_BESA_NET_GRAPHIC_FRAGMENT";

    private static final String ARG_BESA_ASSESSMENT_ID = "perigonMobile:BESA_ASSESSMENT_ID";

    private UUID _assessmentId;
    private FragmentBesaNetGraphicBinding _dataBinding;

    public static BesaNetGraphicFragment newInstance(UUID besaAssessmentId)
    {
        Bundle arguments = new Bundle();
        // A null id is stored as a null parcelable, so the argument key still exists.
        arguments.putParcelable(ARG_BESA_ASSESSMENT_ID, besaAssessmentId == null ? null : new ParcelUuid(besaAssessmentId));
        BesaNetGraphicFragment fragment = new BesaNetGraphicFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Android recreates fragments through this empty constructor, so the id must travel in the
     * arguments set by newInstance.
     */
    public BesaNetGraphicFragment()
    {
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState)
    {
        setHasOptionsMenu(false);
        _dataBinding = FragmentBesaNetGraphicBinding.inflate(layoutInflater, container, false);
        _dataBinding.setLifecycleOwner(getViewLifecycleOwner());

        _dataBinding.webView.getSettings().setBuiltInZoomControls(true);
        _dataBinding.webView.setWebViewClient(new WebViewClient()
        {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
            {
                // Swaps the WebView for the error text, which joins a fixed message and the
                // WebView's error description with StringT.NL between them.
                super.onReceivedError(view, errorCode, description, failingUrl);
                _dataBinding.webView.setVisibility(View.GONE);
                _dataBinding.textViewError.setText(StringT.join(StringT.NL, getString(R.string.ErrorLoadNetGraphic), description));
                _dataBinding.textViewError.setVisibility(View.VISIBLE);
            }
        });
        // Relies on onCreate, which Android calls before onCreateView, having already read
        // _assessmentId from the arguments.
        _dataBinding.webView.loadUrl(UrlManager.getBesaNetGraphic(_assessmentId), HttpTransceiver.getHttpHeaders(PerigonMobileApplication.getInstance()));

        // Retrieve assessment id from arguments on first creation
        if (savedInstanceState == null && getArguments() != null && getArguments().containsKey(ARG_BESA_ASSESSMENT_ID))
        {
            _assessmentId = IntentUtilities.getUUIDExtra(getArguments(), ARG_BESA_ASSESSMENT_ID);
        }

        return _dataBinding.getRoot();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are kept across recreation, so the id is restored here on every creation, not
        // only the first.
        if(getArguments() != null)
        {
            _assessmentId = IntentUtilities.getUUIDExtra(getArguments(), ARG_BESA_ASSESSMENT_ID);
        }
    }
}
