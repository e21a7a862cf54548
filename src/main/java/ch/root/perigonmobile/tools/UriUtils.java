package ch.root.perigonmobile.tools;

import android.net.Uri;
import android.util.Patterns;

import java.io.File;
import java.util.UUID;

public final class UriUtils {

    /**
     * Returns true if the candidate is not blank and contains a dot.
     *
     * @param filePath the file path
     * @return the boolean
     */
    private static boolean isFileName(String filePath) {
        // A dot anywhere counts, so "a.tar.gz", ".hidden" and "name." all qualify.
        return !StringT.isNullOrWhiteSpace(filePath) && filePath.contains(".");
    }

    // region Public Methods

    /**
     * Appends the supplied query parameter to the Uri using the Uri.appendQueryParameter method if the provided value is not null/whiteSpace
     *
     * @param uriBuilder     an instance of a Uri builder.
     * @param parameterName  any parameter name.
     * @param parameterValue any string value.
     */
    public static void appendQueryParameter(Uri.Builder uriBuilder, String parameterName, String parameterValue) {
        // A null builder or a blank name throws. A blank value is skipped without error.
        if (uriBuilder == null) {
            throw new IllegalArgumentException("provide a valid Uri.Builder instance");
        }

        if (StringT.isNullOrWhiteSpace(parameterName)) {
            throw new IllegalArgumentException("provide a non-empty parameter name");
        }

        // A whitespace-only value is not appended. Any other value is appended untrimmed, and
        // Uri.Builder encodes it.
        if (!StringT.isNullOrWhiteSpace(parameterValue)) {
            uriBuilder.appendQueryParameter(parameterName, parameterValue);
        }
    }

    /**
     * Appends the supplied query parameter to the Uri using the Uri.appendQueryParameter method if the provided value is not null.
     *
     * @param uriBuilder     an instance of a Uri builder.
     * @param parameterName  any parameter name.
     * @param parameterValue any UUID value.
     */
    public static void appendQueryParameter(Uri.Builder uriBuilder, String parameterName, UUID parameterValue) {
        if (uriBuilder == null) {
            throw new IllegalArgumentException("provide a valid Uri.Builder instance");
        }

        if (StringT.isNullOrWhiteSpace(parameterName)) {
            throw new IllegalArgumentException("provide a non-empty parameter name");
        }

        // Null is skipped. The value is appended in UUID.toString() form.
        if (parameterValue != null) {
            uriBuilder.appendQueryParameter(parameterName, parameterValue.toString());
        }
    }

    /**
     * Appends the supplied query parameter to the Uri using the Uri.appendQueryParameter method if the provided value is not null.
     *
     * @param uriBuilder     an instance of a Uri builder.
     * @param parameterName  any parameter name.
     * @param parameterValue any Integer value.
     */
    public static void appendQueryParameter(Uri.Builder uriBuilder, String parameterName, Integer parameterValue) {
        if (uriBuilder == null) {
            throw new IllegalArgumentException("provide a valid Uri.Builder instance");
        }

        if (StringT.isNullOrWhiteSpace(parameterName)) {
            throw new IllegalArgumentException("provide a non-empty parameter name");
        }

        if (parameterValue != null) {
            uriBuilder.appendQueryParameter(parameterName, parameterValue.toString());
        }
    }

    public static String combinePath(String baseFileName, String subFileName) {
        // A relative base resolves against the working directory. A null base makes subFileName
        // the whole path.
        return new File(baseFileName, subFileName).getAbsolutePath();
    }

    public static String getFileNameFromPath(String filePath) {
        // Uses the same implementation as 'getFileNameFromUrl'
        return getFileNameFromUrl(filePath);
    }

    /**
     * Tries to get a file name from the supplied Uri.
     *
     * @param uriPath A valid Uri string.
     * @return The file name or null if there is no valid file name found.
     */
    public static String getFileNameFromUrl(String uriPath) {
        // A slash is required, so a bare "file.txt" returns null.
        if (StringT.isNullOrWhiteSpace(uriPath) || uriPath.lastIndexOf("/") < 0) {
            return null;
        }

        // Takes everything after the last slash, so "a/b.pdf?x=1" gives "b.pdf?x=1", and a
        // trailing slash gives "", which returns null.
        String value = uriPath.substring(uriPath.lastIndexOf("/") + 1);
        return isFileName(value) ? value : null;
    }

    // endregion

    /**
     * Returns true, if the given string matches {@link android.util.Patterns#WEB_URL}.
     *
     * @param url The url to be checked
     * @return <code>true</code> if the url is of a known pattern
     */
    public static boolean isValidUrl(String url) {
        // The whole string must match, not just a part of it.
        return url != null && Patterns.WEB_URL.matcher(url).matches();
    }

}
