/*
 * Contact strategy for an email address. It returns the address as the contact and fills it into
 * the QuestionMail string for the confirmation question. When invoked, it starts a SENDTO intent
 * with a mailto URI.
 */
package ch.root.perigonmobile.util.contact;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import ch.root.perigonmobile.R;

public class NewEmailStrategy implements ContactInvocationStrategy
{
    private final String _emailAddress;
    private final Activity _activity;

    public NewEmailStrategy(Activity activity, String emailAddress)
    {
        _emailAddress = emailAddress;
        _activity = activity;
    }

    @Override
    public String getContact()
    {
        return _emailAddress;
    }

    @Override
    public String getInvocationQuestion()
    {
        return _activity.getString(R.string.QuestionMail, _emailAddress);
    }

    /**
     * Opens a new email to the address in the user's mail app.
     */
    @Override
    public void invokeContact()
    {
        // Uri.fromParts encodes the address as the scheme-specific part, so the address is not
        // placed in the URI unescaped.
        _activity.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", _emailAddress, null)));
    }
}
