/*
 * Reads and writes typed values in Android Bundles. Reads tolerate a null bundle, and a null value
 * on write removes the key. Dates and LocalDates are stored as epoch milliseconds and UUIDs as
 * strings, so each get must be paired with the matching put for the same key. Getters with boxed
 * return types check containsKey and give null for an absent key, while the primitive getters fall
 * back to a default. The nested Builder chains these put methods onto one bundle.
 */
package ch.root.perigonmobile.util;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import java.io.Serializable;
import java.util.Date;
import java.util.UUID;

import org.joda.time.LocalDate;

public final class BundleUtils {

    public static Date getDate(Bundle bundle, String key) {
        return getDate(bundle, key, null);
    }

    /**
     * Presence is tested with containsKey because getLong alone would return 0 for a missing key,
     * which would become the epoch instead of the default.
     */
    public static Date getDate(Bundle bundle, String key, Date defaultValue) {
        if (bundle != null && bundle.containsKey(key)) {
            return new Date(bundle.getLong(key));
        } else {
            return defaultValue;
        }
    }

    /**
     * Removing the key on null makes a later getDate return its default, so null round-trips; the
     * bundle itself must not be null.
     */
    public static void putDate(Bundle bundle, String key, Date value) {
        if (value == null) {
            bundle.remove(key);
        } else {
            bundle.putLong(key, value.getTime());
        }
    }

    public static LocalDate getLocalDate(Bundle bundle, String key) {
        if (bundle != null && bundle.containsKey(key)) {
            return new LocalDate(bundle.getLong(key));
        } else {
            return null;
        }
    }

    public static LocalDate getLocalDate(Bundle bundle, String key, LocalDate defaultValue) {
        if (bundle != null && bundle.containsKey(key)) {
            return new LocalDate(bundle.getLong(key));
        } else {
            return defaultValue;
        }
    }

    /**
     * Stored as the milliseconds of the date's start of day in the default time zone; getLocalDate
     * rebuilds the date from those milliseconds in the same zone.
     */
    public static void putLocalDate(Bundle bundle, String key, LocalDate value) {
        if (value == null) {
            bundle.remove(key);
        } else {
            bundle.putLong(key, value.toDate().getTime());
        }
    }

    public static Double getDouble(Bundle bundle, String key) {
        if (bundle != null && bundle.containsKey(key)) {
            return bundle.getDouble(key);
        } else {
            return null;
        }
    }

    /**
     * No containsKey check is needed here because Bundle.getDouble already returns defaultValue
     * for a missing key.
     */
    public static double getDouble(Bundle bundle, String key, double defaultValue) {
        if (bundle != null) {
            return bundle.getDouble(key, defaultValue);
        } else {
            return defaultValue;
        }
    }

    public static double getDoubleOrZero(Bundle bundle, String key) {
        return getDouble(bundle, key, 0);
    }

    public static void putDouble(Bundle bundle, String key, Double value) {
        if (value == null) {
            bundle.remove(key);
        } else {
            bundle.putDouble(key, value);
        }
    }

    public static String getString(Bundle bundle, String key) {
        return getString(bundle, key, null);
    }

    public static String getString(Bundle bundle, String key, String defaultValue) {
        return bundle != null ? bundle.getString(key, defaultValue) : defaultValue;
    }

    public static void putString(Bundle bundle, String key, String value) {
        if (value == null) {
            bundle.remove(key);
        } else {
            bundle.putString(key, value);
        }
    }

    /**
     * UUID.fromString throws IllegalArgumentException when the stored string is not a UUID.
     */
    public static UUID getUuid(Bundle bundle, String key) {
        if (bundle != null && bundle.containsKey(key)) {
            return UUID.fromString(bundle.getString(key));
        }

        return null;
    }

    public static void putUuid(Bundle bundle, String key, UUID value) {
        if (value == null) {
            bundle.remove(key);
        } else {
            bundle.putString(key, value.toString());
        }
    }

    public static Integer getInteger(Bundle bundle, String key) {
        if (bundle != null && bundle.containsKey(key)) {
            return bundle.getInt(key);
        }

        return null;
    }

    public static void putInteger(Bundle bundle, String key, Integer value) {
        if (value == null) {
            bundle.remove(key);
        } else {
            bundle.putInt(key, value);
        }
    }

    public static int getInt(Bundle bundle, String key) {
        return getInt(bundle, key, 0);
    }

    /**
     * A missing key and a null bundle both yield defaultValue, so getInt(bundle, key) gives 0 in
     * either case.
     */
    public static int getInt(Bundle bundle, String key, int defaultValue) {
        return bundle != null ? bundle.getInt(key, defaultValue) : defaultValue;
    }

    public static Boolean getBoolean(Bundle bundle, String key) {
        if (bundle != null && bundle.containsKey(key)) {
            return bundle.getBoolean(key);
        } else {
            return null;
        }
    }

    public static boolean getBoolean(Bundle bundle, String key, boolean defaultValue) {
        if (bundle != null) {
            return bundle.getBoolean(key, defaultValue);
        } else {
            return defaultValue;
        }
    }

    public static void putBoolean(Bundle bundle, String key, Boolean value) {
        if (value == null) {
            bundle.remove(key);
        } else {
            bundle.putBoolean(key, value);
        }
    }

    public static void putParcelable(Bundle bundle, String key, Parcelable value) {
        bundle.putParcelable(key, value);
    }

    public static void putBundle(Bundle bundle, String key, Bundle value) {
        if (value == null) {
            bundle.remove(key);
        } else {
            bundle.putBundle(key, value);
        }
    }

    public static Bundle getBundle(Bundle bundle, String key) { return (bundle == null ? null : bundle.getBundle(key)); }

    public static <T extends Parcelable> T getParcelable(Bundle bundle, String key) {
        return (bundle == null ? null : bundle.getParcelable(key));
    }

    /**
     * clazz.cast throws ClassCastException when the stored object is of another type; a missing
     * key passes through as null.
     */
    public static <T extends Serializable> T getSerializable(Bundle bundle, String key, Class<T> clazz) {
        return (bundle == null ? null : clazz.cast(bundle.getSerializable(key)));
    }

    /**
     * Wraps one bundle and writes into it through the BundleUtils put methods, so the rule that
     * null removes the key also applies to each with call; every with returns this for chaining.
     */
    public final static class Builder {
        private final Bundle _bundle;

        public Builder(Bundle bundle) {
            _bundle = bundle;
        }

        public Builder(Fragment fragment) {
            // Reuses the fragment's existing arguments, so writes change them in place. When there
            // are none, the fresh bundle is not attached to the fragment and must be taken from
            // getBundle.
            this(fragment.getArguments() == null? new Bundle(): fragment.getArguments());
        }

        public Builder() {
            this(new Bundle());
        }

        public Bundle getBundle() { return _bundle; }

        public Builder withDate(String key, Date value) {
            BundleUtils.putDate(_bundle, key, value);
            return this;
        }

        public Builder withString(String key, String value) {
            BundleUtils.putString(_bundle, key, value);
            return this;
        }

        public Builder withUuid(String key, UUID value) {
            BundleUtils.putUuid(_bundle, key, value);
            return this;
        }

        public Builder withInteger(String key, Integer value) {
            BundleUtils.putInteger(_bundle, key, value);
            return this;
        }

        public Builder withDouble(String key, Double value) {
            BundleUtils.putDouble(_bundle, key, value);
            return this;
        }

        public Builder withBoolean(String key, Boolean value) {
            BundleUtils.putBoolean(_bundle, key, value);
            return this;
        }

        public Builder withParcelable(String key, Parcelable value) {
            BundleUtils.putParcelable(_bundle, key, value);
            return this;
        }

        public Builder withBundle(String key, Bundle value) {
            BundleUtils.putBundle(_bundle, key, value);
            return this;
        }

    }
}
