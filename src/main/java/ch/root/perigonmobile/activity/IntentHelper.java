package ch.root.perigonmobile.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import ch.root.perigonmobile.data.entity.Address;
import ch.root.perigonmobile.data.entity.AddressContact;
import ch.root.perigonmobile.tools.StringT;
import ch.root.perigonmobile.tools.log.LogT;
import ch.root.perigonmobile.ui.activities.SetupActivity;

/**
 * Intents to other apps (dialer, mail, browser, maps, settings, material order) and to the login.
 */
public final class IntentHelper {
    /**
     * Action of the external material order app (interface version 3).
     */
    public static final String ACTION_MATERIAL_ORDER_V3 = "ch.root.perigonmobile.intent.action.materialorder3";

    private IntentHelper() {
    }

    /**
     * The login screen; no local authentication is attempted.
     */
    public static Intent getLoginIntent(Context context) {
        return SetupActivity.createIntent(context, false)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    public static Intent getPhoneCallIntent(String phoneNumber) {
        return new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Uri.encode(phoneNumber)));
    }

    public static Intent getMailSendIntent(String mailAddress, String subject, String text) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + mailAddress));
        if (subject != null) {
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        }
        if (text != null) {
            intent.putExtra(Intent.EXTRA_TEXT, text);
        }
        return intent;
    }

    /**
     * Adds http:// to an address without a scheme.
     */
    public static Intent getUrlViewIntent(String url) {
        String value = url.trim();
        if (!value.contains("://")) {
            value = "http://" + value;
        }
        return new Intent(Intent.ACTION_VIEW, Uri.parse(value));
    }

    public static Intent getDateTimeSettingsIntent() {
        return new Intent(Settings.ACTION_DATE_SETTINGS);
    }

    public static Intent createMaterialOrderIntentV3() {
        return new Intent(ACTION_MATERIAL_ORDER_V3);
    }

    /**
     * Shows the address in a map app: by its coordinates if known, otherwise by street, postal code
     * and city.
     */
    public static Intent getGoogleMapIntent(Address address) {
        Uri uri;
        if (address.getLatitude() != null && address.getLongitude() != null) {
            uri = Uri.parse("geo:" + address.getLatitude() + "," + address.getLongitude()
                    + "?q=" + address.getLatitude() + "," + address.getLongitude());
        } else {
            uri = Uri.parse("geo:0,0?q=" + Uri.encode(StringT.join(", ", address.getStreet(),
                    StringT.join(" ", address.getPostalCode(), address.getCity()))));
        }
        return new Intent(Intent.ACTION_VIEW, uri);
    }

    /**
     * Opens the address in a map app. Returns false when there is no address.
     */
    public static boolean handleAddressIntent(Context context, Address address) {
        if (address == null) {
            return false;
        }
        return startActivity(context, getGoogleMapIntent(address));
    }

    /**
     * Calls, mails or browses to the contact depending on its type. Returns false for other types.
     */
    public static boolean handleAddressContactIntent(Context context, AddressContact contact) {
        if (contact == null || StringT.isNullOrWhiteSpace(contact.getContact())) {
            return false;
        }

        switch (contact.getType()) {
            case Phone:
            case Mobile:
                return startActivity(context, getPhoneCallIntent(contact.getContact()));
            case Email:
                return startActivity(context, getMailSendIntent(contact.getContact(), null, null));
            case Web:
                return startActivity(context, getUrlViewIntent(contact.getContact()));
            default:
                return false;
        }
    }

    private static boolean startActivity(Context context, Intent intent) {
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            LogT.e(e);
            return false;
        }
    }
}
