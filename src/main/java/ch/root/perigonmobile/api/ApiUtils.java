/*
 * Static helpers for talking to the server: hashing a password into an uppercase hex SHA-1 string,
 * building Basic and Bearer Authorization values, creating the OkHttp client and Retrofit
 * endpoints, and turning HTTP status codes and network exceptions into user-facing messages.
 * Endpoints built by createEndpoint use the shared Gson instance and the LiveData call adapter,
 * which is what lets service interfaces return LiveData of ApiResponse. The message helpers read
 * their texts through a ResourceProvider.
 */
package ch.root.perigonmobile.api;

import android.util.Base64;
import android.util.Log;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.data.serialisation.JsonHelper;
import ch.root.perigonmobile.util.livedata.LiveDataCallAdapterFactory;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLException;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import static java.net.HttpURLConnection.HTTP_BAD_REQUEST;
import static java.net.HttpURLConnection.HTTP_FORBIDDEN;
import static java.net.HttpURLConnection.HTTP_INTERNAL_ERROR;
import static java.net.HttpURLConnection.HTTP_NOT_FOUND;
import static java.net.HttpURLConnection.HTTP_UNAUTHORIZED;
import static java.net.HttpURLConnection.HTTP_UNAVAILABLE;

public class ApiUtils
{
    /**
     * Hashes the password's characters, each taken as one byte, with SHA-1 and returns the 20-byte
     * digest as 40 uppercase hex characters; returns null when SHA1 is not available.
     */
    public static String hashPassword(String password)
    {
        String hash = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA1");
            byte[] data = createByteArray(password);
            byte[] bfr = digest.digest(data);

            hash = createDotNetString(bfr);
        } catch (NoSuchAlgorithmException e) {
            Log.e(ApiUtils.class.getName(), "SHA1 hashing not supported, password cannot be hashed");
        }
        return hash;
    }

    /**
     * Base64-encodes "username:passwordHash" with NO_WRAP so no line break ends up in the header,
     * taking the bytes in the platform default charset; user "a" with hash "b" gives "Basic YTpi".
     */
    public static String createBasicAuthorizationHeaderValue(final String username, final String passwordHash) {
        String userPassword = username + ":" + passwordHash;
        String encoded = Base64.encodeToString(userPassword.getBytes(), Base64.NO_WRAP);
        return "Basic " + encoded;
    }

    public static String createBearerAuthorizationHeaderValue(final String accessToken) {
        return "Bearer " + accessToken;
    }

    /**
     * Writes each byte as two hex digits and uppercases the whole string at the end; null input
     * gives null.
     */
    private static String createDotNetString(byte[] text)
    {
        if(text == null)
        {
            return null;
        }

        StringBuilder builder = new StringBuilder(text.length * 2);

        for(int i = 0; i < text.length; i++)
        {
            // Masking with 0xFF turns the signed byte into 0..255, so byte -1 gives "ff" instead
            // of a negative number.
            String chunk = Integer.toString(text[i] & 0xFF, 16);

            // Values below 16 give a single digit, e.g. 10 gives "a", which becomes "0a".
            if(chunk.length() == 1)
            {
                chunk = "0"+chunk; // make sure it turned out to be 2 characters
            }
            builder.append(chunk);
        }

        // Locale.US keeps the uppercase mapping independent of the device language.
        return builder.toString().toUpperCase(Locale.US);
    }

    /**
     * Each char is cast to a byte, keeping only its low 8 bits, so the array has one byte per
     * character.
     */
    private static byte[] createByteArray(String text)
    {
        if(text == null)
        {
            return null;
        }

        byte[] data = new byte[text.length()];
        char[] input = text.toCharArray();

        for(int i = 0; i < input.length; i++)
        {
            data[i] = (byte)(input[i]);
        }

        return data;
    }

    public static <T> T createEndpoint(Class<T> endpoint, OkHttpClient client, String baseUrl, ResourceProvider resourceProvider)
    {
        // fall back to a placeholder URL when the address cannot be parsed
        if (HttpUrl.parse(baseUrl) == null) {
            // Retrofit's baseUrl throws on an unparsable URL, so this keeps building the endpoint
            // from failing.
            baseUrl = "https://example.com";
        }

        // The shared Gson instance handles bodies and the LiveData adapter factory handles the
        // return types of the endpoint's methods.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(JsonHelper.getGsonInstance()))
                .addCallAdapterFactory(new LiveDataCallAdapterFactory(resourceProvider))
                .build()
                .create(endpoint);
    }

    public static OkHttpClient createHttpClient(boolean enableVerboseHttpLogging, boolean addDefaultRequestHeaders) {
        // Connections give up after 15 seconds, reads and writes after 30.
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS);

        if (enableVerboseHttpLogging) {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            // Level BODY logs headers and full request and response bodies.
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);
            builder.addInterceptor(logging);
        }

        if (addDefaultRequestHeaders) {
            // Added after the logging interceptor, so the logged request is the one before this
            // interceptor handles it.
            builder.addInterceptor(new RequestInterceptor());
        }

        return builder.build();
    }

    /**
     * Translate some specific HTTP status codes to messages the users may understand.
     */
    public static String translateHttpStatusCode(int statusCode, ResourceProvider resourceProvider) {
        // 400 is reported with the internal-error text; any unlisted code gets a generic text with
        // the code filled in, e.g. 502.
        switch (statusCode) {
            case HTTP_BAD_REQUEST:
                return resourceProvider.getString(R.string.ErrorInternalError);
            case HTTP_NOT_FOUND:
                return resourceProvider.getString(R.string.ErrorInvalidUrl);
            case HTTP_UNAUTHORIZED:
                return resourceProvider.getString(R.string.ErrorUnauthorized);
            case HTTP_INTERNAL_ERROR:
                return resourceProvider.getString(R.string.ErrorServerError);
            case HTTP_FORBIDDEN:
                return resourceProvider.getString(R.string.ErrorForbidden);
            case HTTP_UNAVAILABLE:
                return resourceProvider.getString(R.string.ErrorServiceUnavailable);
            default:
                return resourceProvider.getString(R.string.api_unexpected_status_code_occured, statusCode);
        }
    }

    public static String translateThrowable(Throwable t, ResourceProvider resourceProvider) {
        if (t instanceof SocketTimeoutException) {
            SocketTimeoutException ex = (SocketTimeoutException) t;
            // A timeout whose message mentions "failed to connect" counts as a connection timeout
            // and any other as a socket timeout; matching ignores case.
            return resourceProvider.getString(ex.getMessage() != null && ex.getMessage().toLowerCase().contains("failed to connect")
                    ? R.string.ErrorConnectionTimeOut
                    : R.string.ErrorSocketTimeOut);
        } else if (t instanceof SocketException) {
            SocketException ex = (SocketException) t;
            // Only a "network unreachable" message gets the no-network text; other socket errors
            // pass their raw message through, which may be null.
            if (ex.getMessage() != null && ex.getMessage().toLowerCase().contains("network unreachable")) {
                return resourceProvider.getString(R.string.ErrorNoNetworkConnection);
            } else {
                return ex.getMessage();
            }
        } else if (t instanceof SSLException) {
            return resourceProvider.getString(R.string.ErrorSSLException);
        } else if (t instanceof UnknownHostException) {
            return resourceProvider.getString(R.string.ErrorUnknowHostException);
        } else if (isInsecureCommunicationException(t)) {
            return resourceProvider.getString(R.string.ErrorSecureConnectionRequired);
        } else {
            // Anything unmatched returns the throwable's own message.
            return t.getMessage();
        }
    }

    private static boolean isInsecureCommunicationException (Throwable t) {
        // Recognised only by the exact message prefix and suffix produced when cleartext traffic
        // is refused by the network security policy.
        return t instanceof UnknownServiceException &&
                t.getMessage().startsWith("CLEARTEXT communication to ") &&
                t.getMessage().endsWith(" not permitted by network security policy");
    }
}
