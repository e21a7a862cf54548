/*
 * Asks the user to confirm before contacting a website or an email address. The two public
 * factories store the contact text and a type code in the arguments. onCreate turns them into a
 * ContactInvocationStrategy, which onCreateDialog then needs for the title, the question and the
 * Yes action. Choosing No closes the dialog without contacting anything.
 */
package ch.root.perigonmobile.ui.fragments;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.util.BundleUtils;
import ch.root.perigonmobile.util.FragmentUtils;
import ch.root.perigonmobile.util.contact.ContactInvocationStrategy;
import ch.root.perigonmobile.util.contact.NewEmailStrategy;
import ch.root.perigonmobile.util.contact.WebViewStrategy;

import java.util.Objects;

/**
 * Dialog fragment for confirming contact invocation.
 */
public class ContactInvocationDialogFragment extends DialogFragment {

    /**
     * The class's canonical name prefixes the argument keys below.
     */
    private static final String TAG = ContactInvocationDialogFragment.class.getCanonicalName();

    /**
     * These type codes are only compared inside createStrategy, which rejects any other value.
     */
    private static final int TYPE_CONTACT_WEBSITE = 801;
    private static final int TYPE_CONTACT_EMAIL = 854;

    private static final String ARG_CONTACT = TAG + "::contact";
    private static final String ARG_CONTACT_TYPE = TAG + "::contactType";

    private ContactInvocationStrategy _strategy;

    /**
     * Creates a {@link ContactInvocationDialogFragment} for the specified contact and contact type.
     * @param contact
     *   The website or e-mail address to contact
     * @param contactType
     *   The type of the contact defined by this class.
     * @return
     *   A new {@link ContactInvocationDialogFragment} instance with the given parameters as fragment arguments.
     */
    private static ContactInvocationDialogFragment newInstance(String contact, int contactType) {
        // This factory is private, so callers can only pick a type through the two public
        // factories.
        return FragmentUtils.newInstance(
            ContactInvocationDialogFragment::new,
            new BundleUtils.Builder()
                .withString(ARG_CONTACT, contact)
                .withInteger(ARG_CONTACT_TYPE, contactType)
                .getBundle());
    }

    public static ContactInvocationDialogFragment newInstanceForWebsite(String url) {
        return newInstance(url, TYPE_CONTACT_WEBSITE);
    }

    public static ContactInvocationDialogFragment newInstanceForEmail(String emailAddress) {
        return newInstance(emailAddress, TYPE_CONTACT_EMAIL);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing arguments fall back to defaults. A missing type gives -1, which createStrategy
        // rejects with an IllegalArgumentException, so onCreate fails instead of a dialog being
        // shown.
        _strategy = createStrategy(
            BundleUtils.getString(getArguments(), ARG_CONTACT, "CONTACT_UNDEFINED"),
            BundleUtils.getInt(getArguments(), ARG_CONTACT_TYPE,-1));
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // requireNonNull throws if the fragment has no activity when the dialog is built.
        return new AlertDialog.Builder(Objects.requireNonNull(getActivity()), getTheme())
            .setTitle(_strategy.getContact())
            .setMessage(_strategy.getInvocationQuestion())
            .setPositiveButton(R.string.LabelYes, (di, i) -> _strategy.invokeContact())
            .setNegativeButton(R.string.LabelNo, null)
            .create();
    }

    /**
     * Picks the strategy from the type code: the website code gives a WebViewStrategy and the
     * email code a NewEmailStrategy, both bound to the host activity.
     */
    private ContactInvocationStrategy createStrategy(String contact, int contactType) {
        switch (contactType) {
            case TYPE_CONTACT_WEBSITE:
                return new WebViewStrategy(Objects.requireNonNull(getActivity()), contact);
            case TYPE_CONTACT_EMAIL:
                return new NewEmailStrategy(Objects.requireNonNull(getActivity()), contact);
            default:
                throw new IllegalArgumentException("Unknown contact type");
        }
    }
}
