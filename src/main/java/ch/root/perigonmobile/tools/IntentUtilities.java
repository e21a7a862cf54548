/*
 * Holds the string keys used for Intent and Bundle extras, plus static helpers that read and write
 * typed values under those keys without failing on null input. Readers return null, or a default
 * supplied by the caller, when the bundle or key is missing or the stored value has another type.
 * UUIDs and dates are written as Serializable values, and UUID reads also accept a ParcelUuid. A
 * UUID can also travel as a URI with the "uuid" scheme: createUuidUri builds it and
 * parseUuidFromUri reads it back.
 */
package ch.root.perigonmobile.tools;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelUuid;
import android.view.MenuItem;

import java.io.Serializable;
import java.util.Date;
import java.util.UUID;

public final class IntentUtilities
{
	public static final String EXTRA_ADDRESS_ID = "ch.root.perigonmobile.ADDRESS_ID";
	public static final String EXTRA_ASSESSMENT_ID = "ch.root.perigonmobile.ASSESSMENT_ID";
	public static final String EXTRA_ASSESSMENT_PARAMETER = "ch.root.perigonmobile.ASSESSMENT_PARAMETER";
	public static final String EXTRA_CARE_PLAN_INFO_ID = "ch.root.perigonmobile.EXTRA_CARE_PLAN_INFO";
	public static final String EXTRA_CARE_PLAN_READ_ONLY = "perigonMobile:carePlanReadOnly";
	public static final String EXTRA_CARE_PLAN_TASK_ID = "ch.root.perigonmobile.EXTRA_CARE_PLAN_TASK_ID";
	public static final String EXTRA_CARE_SERVICE_ID = "ch.root.perigonmobile.EXTRA_CARE_SERVICE_ID";
	public static final String EXTRA_CLIENT_MEDICAMENT_ID = "ch.root.perigonmobile.CLIENT_MEDICAMENT_ID";
	public static final String EXTRA_CLIENT_NOTE_ID = "ch.root.perigonmobile.CLIENT_NOTE_ID";
	public static final String EXTRA_CLIENT_NOTE_TYPE = "ch.root.perigonmobile.CLIENT_NOTE_TYPE";
	public static final String EXTRA_CUSTOMER_ID = "ch.root.perigonmobile.CUSTOMER_ID";
	public static final String EXTRA_FORM_DEFINITION_ID = "ch.root.perigonmobile.FORM_DEFINITION";
	public static final String EXTRA_GROUP_ID = "ch.root.perigonmobile.GROUP_ID";
	public static final String EXTRA_LOGIN_INTENT = "perigonMobile:loginIntent";
	public static final String EXTRA_MATERIAL_ORDER_LOGIN_PACKAGE_V3 = "ch.root.perigonmobile.intent.extra.loginpackage3";
	public static final String EXTRA_NOTE_ID = "ch.root.perigonmobile.NOTE_ID";
	public static final String EXTRA_PLANNED_TIME_ID = "ch.root.perigonmobile.EXTRA_PLANNED_TIME_ID";
	public static final String EXTRA_PROGRESS_REPORT_ID = "ch.root.perigonmobile.EXTRA_PROGRESS_REPORT_ID";
	public static final String EXTRA_REDESIGN_LOCK_BACK_NAVIGATION = "ch.root.perigonmobile.EXTRA_REDESIGN_LOCK_BACK_NAVIGATION";
	public static final String EXTRA_STATUS = "ch.root.perigonmobile.STATUS";
	public static final String EXTRA_TEXT = "ch.root.perigonmobile.TEXT";
	public static final String EXTRA_VERIFIED_ATTRIBUTE_VALUE_ID = "ch.root.perigonmobile.EXTRA_VERIFIED_ATTRIBUTE_VALUE_ID";
	public static final String EXTRA_VERIFIED_DIAGNOSIS_ID = "ch.root.perigonmobile.VERIFIED_DIAGNOSIS_ID";
	public static final String EXTRA_WORK_REPORT_ITEM_ID = "ch.root.perigonmobile.EXTRA_WORK_REPORT_ITEM_ID";
	/**
	 * Shared by createUuidUri and parseUuidFromUri, so a UUID round-trips only while both use this
	 * one value.
	 */
	private static final String URI_SCHEME_UUID = "uuid";

	/**
	 * The private constructor means the class is used only through its static members.
	 */
	private IntentUtilities() {}

	public static boolean existsExtra(final Intent intent, final String name)
	{
		// Only the key is checked, so a key stored with a null value still counts as present.
		return intent != null && intent.getExtras() != null && intent.getExtras().containsKey(name);
	}

	public static Date getDateExtra(final Bundle bundle, final String name, final Date defaultValue)
	{
		// A key that is present but holds null yields null, not defaultValue.
		return bundle != null && bundle.containsKey(name) ? (Date) bundle.getSerializable(name) : defaultValue;
	}

	public static <T> T getObjectFromParcelableExtra(final Class<T> type, final Intent intent, final String name)
	{
		T result = null;
		try
		{
			// An absent key gives null, and casting null succeeds, so it returns null; a value of
			// another type throws ClassCastException, which is caught below.
			result = type.cast(intent.getParcelableExtra(name));
		}
		catch (ClassCastException e) {}
		return result;
	}

	public static <T> T getObjectFromParcelableExtra(final Class<T> type, final Bundle bundle, final String name)
	{
		T result = null;
		try
		{
			// Same rule as the Intent overload: a missing key or a mismatched type both end as
			// null.
			result = type.cast(bundle.getParcelable(name));
		}
		catch (ClassCastException e) {}
		return result;
	}

	@SuppressWarnings("unchecked")
	public static <T extends Serializable> T getSerializable(final Class<T> type, final Bundle bundle, final String name, final T defaultValue)
	{
		if (bundle != null && bundle.containsKey(name))
		{
			Serializable value = bundle.getSerializable(name);
			// isAssignableFrom also accepts subclasses of type; a null or wrongly typed value
			// falls through, so an Integer stored where Date is asked for returns defaultValue.
			if (value != null && type.isAssignableFrom(value.getClass()))
				return type.cast(value);
		}
		return defaultValue;
	}

	public static String getStringExtra(final Bundle bundle, final String key)
	{
		// A null bundle gives null, and Bundle.getString also returns null for an absent key.
		return bundle != null ? bundle.getString(key) : null;
	}

	public static UUID getUUIDExtra(final Bundle bundle, final String name)
	{
		if (bundle != null)
		{
			// The value is read untyped so that either a UUID, as stored by setUUIDExtra, or a
			// ParcelUuid is recognised; any other type yields null.
			Object value = bundle.get(name);
			if (value != null)
			{
				if (value instanceof UUID)
					return (UUID) value;
				else if (value instanceof ParcelUuid)
					return ((ParcelUuid) value).getUuid();
			}
		}
		return null;
	}

	public static void setUUIDExtra(final Bundle bundle, final String key, final UUID value)
	{
		// Any null argument makes the call a no-op, and any value already under key is left
		// unchanged.
		if (bundle != null && key != null && value != null)
			bundle.putSerializable(key, value);
	}

	public static void setDateExtra(final Bundle bundle, final String key, final Date value)
	{
		// Same guard as setUUIDExtra; the Date is stored as a Serializable, which is how
		// getDateExtra reads it back.
		if (bundle != null && key != null && value != null)
			bundle.putSerializable(key, value);
	}

	public static boolean bugFixStartActivityIfMenuItemHasIntent(final MenuItem item, final Activity context)
	{
		// The return value tells the caller whether an activity was started; it is false when the
		// item is null or has no intent.
		if (item != null && item.getIntent() != null)
		{
			context.startActivity(item.getIntent());
			return true;
		}
		return false;
	}

	/**
	 * Wraps the UUID into a URI with the "uuid" scheme.
	 * */
	public static Uri createUuidUri(final UUID uuid)
	{
		// String.valueOf turns a null uuid into the text "null", giving uuid:null, which
		// parseUuidFromUri maps back to null.
		return Uri.fromParts(URI_SCHEME_UUID, String.valueOf(uuid), null);
	}

	/**
	 * Reads the UUID from a URI created by {@link #createUuidUri(UUID)}.
	 * */
	public static UUID parseUuidFromUri(final Uri uri)
	{
		// Any other scheme, including a null one, is rejected with IllegalArgumentException.
		if (!IntentUtilities.URI_SCHEME_UUID.equals(uri.getScheme()))
			throw new IllegalArgumentException("The uri scheme must match '" + IntentUtilities.URI_SCHEME_UUID + "'. [" + uri.getScheme() + "]");

		String value = uri.getSchemeSpecificPart();
		// The text "null", as written for a null UUID, returns null; other text that is not a
		// valid UUID makes UUID.fromString throw IllegalArgumentException.
		return !"null".equals(value) ? UUID.fromString(value) : null;
	}
}
