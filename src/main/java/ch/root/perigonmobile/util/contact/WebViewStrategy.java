package ch.root.perigonmobile.util.contact;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import ch.root.perigonmobile.R;

public class WebViewStrategy implements ContactInvocationStrategy
{
    private final String _url;
    private final Activity _activity;

    public WebViewStrategy(Activity activity, String url)
    {
        // The url is normalized once here, so getContact, the question and the intent all use the
        // same value.
        _url = ensureHttpProtocol(url);
        _activity = activity;
    }

    @Override
    public String getContact()
    {
        return _url;
    }

    @Override
    public String getInvocationQuestion()
    {
        return _activity.getString(R.string.QuestionWeb, _url);
    }

    @Override
    public void invokeContact()
    {
        _activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(_url).normalizeScheme()));
    }

    private static String ensureHttpProtocol(String url)
    {
        if (url == null)
        {
            url = "http://";
        }
        else if (!(url.regionMatches(true, 0, "http://", 0, 7) || url.regionMatches(true, 0, "https://", 0, 8)))
        {
            url = "http://" + url;
        }

        return url;
    }
}
