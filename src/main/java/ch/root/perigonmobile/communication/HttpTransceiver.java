/*
 * Sends the app's HTTP requests to its server and turns each outcome into a result string, a
 * parsed ServiceResult, or a TransceiverException or InvalidTransceiverTaskException. The public
 * get, post, put, delete and getStream calls go through one of two senders, one built on the
 * Apache HttpClient and one on HttpURLConnection. Each sender first checks that the device has a
 * network, then builds headers (version, authorization, language, flavor, optional lock key and
 * offline timestamp), attaches a body for POST and PUT, reads the reply as text and runs
 * checkHttpStatusCode. post, put and delete then parse that text with Gson and throw unless the
 * result's status code is one they accept. A single shared instance holds the isAuthenticated
 * flag, which each status check rewrites, so it reflects the most recently checked response.
 */
package ch.root.perigonmobile.communication;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.api.ApiUtils;
import ch.root.perigonmobile.authorization.AuthStateStorageSettings;
import ch.root.perigonmobile.authorization.IAuthStateStorage;
import ch.root.perigonmobile.data.entity.TransceiverTask;
import ch.root.perigonmobile.data.serialisation.JsonHelper;
import ch.root.perigonmobile.tools.DateHelper;
import ch.root.perigonmobile.tools.StreamT;
import ch.root.perigonmobile.tools.StringT;
import ch.root.perigonmobile.tools.log.LogT;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map.Entry;
import java.util.Set;
import java.util.UUID;

import javax.net.ssl.SSLException;

import net.openid.appauth.AuthState;
import net.openid.appauth.AuthStateTokenRefresh;
import net.openid.appauth.AuthorizationException;
import net.openid.appauth.AuthorizationService;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.InputStreamEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * Used as a singleton: the constructor is private and getInstance returns the instance made in the
 * static block, so every caller shares isAuthenticated.
 */
public class HttpTransceiver
{
	/**
	 * Connect timeout in milliseconds, used whenever the caller gives no positive timeout.
	 */
	private static final int	CONNECTION_TIMEOUT			= 15000;
	/**
	 * Milliseconds to sleep before the one retry that follows a 401 whose body parses as a
	 * ServiceResult with status TemporaryUnavailable; 5000 ms is logged as 5s.
	 */
	private static final int	AUTOMATIC_RETRY_PAUSE		= 5000;

	private static HttpTransceiver	instance;

	/**
	 * Read timeout in milliseconds, used when no positive timeout is given and always by
	 * postWwwForm.
	 */
	private final int				SOCKET_TIMEOUT				= 30000;
	public static final String		CONTENT_TYPE_JSON			= "application/json";
	private static final String		CONTENT_TYPE_OCTET_STREAM	= "application/octet-stream";
	private static final String		CONTENT_TYPE_WWW_FORM		= "application/x-www-form-urlencoded";

	static
	{
		instance = new HttpTransceiver();
	}

	/**
	 * Starts true, so isAuthenticated reports true before any request; checkHttpStatusCode sets it
	 * to true on each check and to false only for 401.
	 */
	private boolean isAuthenticated = true;
	/**
	 * Fixed to false, so get, put and delete take the Apache client, and post uses
	 * HttpURLConnection only when progress reporting is requested.
	 */
	private final boolean _useHttpUrlConnection = false;

	/**
	 * Returns null when there is no service user, and then no Authorization header is sent. A user
	 * with a password hash gets Basic credentials built from the login name and hash. Otherwise
	 * the stored AuthState supplies a Bearer access token, refreshed first when it reports that it
	 * needs it.
	 */
	public static String createAuthorizationHeaderValue()
	{
		PerigonMobileApplication application = PerigonMobileApplication.getInstance();
		String authorizationHeaderValue = null;

		if (application.getServiceUser() != null)
		{
			if (application.getServiceUser().getPasswordHash() != null)
				authorizationHeaderValue = ApiUtils.createBasicAuthorizationHeaderValue(application.getServiceUser().getLoginName(), application.getServiceUser().getPasswordHash());
			else
			{
				IAuthStateStorage authStateStorage = AuthStateStorageSettings.getInstance(application);
				AuthState authState = authStateStorage.getCurrent();

				// Refresh token, if necessary
				if (authState.getNeedsTokenRefresh())
				{
					// A failed refresh is only logged; the header is then built from whatever
					// access token the state still holds, and the state is not written back.
					try
					{
						AuthorizationService authorizationService = new AuthorizationService(PerigonMobileApplication.getInstance());
						AuthStateTokenRefresh.refreshTokens(authState, authorizationService);
						// Stores the refreshed state so later calls read the new tokens from
						// storage.
						authStateStorage.replace(authState);
					}
					catch (AuthorizationException ex)
					{
						LogT.e(ex);
					}
				}

				authorizationHeaderValue = ApiUtils.createBearerAuthorizationHeaderValue(authState.getAccessToken());
			}
		}

		return authorizationHeaderValue;
	}

	/**
	 * Default header set with no lock key and no offline timestamp.
	 */
	public static HashMap<String, String> getHttpHeaders(PerigonMobileApplication application)
	{
		return getHttpHeaders(application, null, null);
	}

	/**
	 * The version header is always present; every other header is added only when the application
	 * is non-null. Authorization is left out when createAuthorizationHeaderValue returns null. The
	 * capacity of 4 is just an initial size, and the map grows to hold up to seven entries.
	 */
	private static HashMap<String, String> getHttpHeaders(PerigonMobileApplication application, UUID lockKey, Date dateUsedOfflineDate)
	{
		HashMap<String, String> httpHeaders = new HashMap<>(4);
		httpHeaders.put("Perigon-Mobile-Version", PerigonMobileApplication.getVersionName(null));

		if (application != null)
		{
			// Header building can trigger a token refresh, so each request built through here may
			// contact the authorization service first.
			String authorizationHeaderValue = HttpTransceiver.createAuthorizationHeaderValue();
			if (authorizationHeaderValue != null)
				httpHeaders.put("Authorization", authorizationHeaderValue);

			// Sends only the language code of the default locale, e.g. "de" for a German locale,
			// with no country part.
			httpHeaders.put("Accept-Language", Locale.getDefault().getLanguage());
			httpHeaders.put("Accept", "application/json");
			httpHeaders.put("Perigon-Mobile-Flavor", application.getFlavor());

			if (lockKey != null)
				httpHeaders.put("Perigon-Mobile-Lock", lockKey.toString());

			if (dateUsedOfflineDate != null)
				httpHeaders.put("Perigon-Mobile-Timestamp", DateHelper.ISO_DATE_TIME_FORMAT.format(dateUsedOfflineDate));
		}

		return httpHeaders;
	}

	public static HttpTransceiver getInstance()
	{
		return instance;
	}

	/**
	 * True only when an active network exists and reports itself connected; with no active network
	 * the result is false.
	 */
	public static Boolean isConnected()
	{
		ConnectivityManager connManager = (ConnectivityManager)PerigonMobileApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo currentNetworkInfo = connManager.getActiveNetworkInfo();

		return currentNetworkInfo != null && currentNetworkInfo.isConnected();
	}

	/**
	 * Each sender calls this before building a request, so nothing is attempted while offline; it
	 * throws NO_NETWORK_PRESENT with a localized message.
	 */
	public static void throwIfNotConnected() throws TransceiverException
	{
		if (!isConnected())
		{
			PerigonMobileApplication app = PerigonMobileApplication.getInstance();
			throw new TransceiverException(StatusCode.NO_NETWORK_PRESENT, app.getString(R.string.ErrorNoNetworkConnection));
		}
	}

	/**
	 * Private so that only the static block creates the shared instance.
	 */
	private HttpTransceiver()
	{
	}

	/**
	 * When "" is an instance of the target type (String, or a supertype such as Object or
	 * CharSequence), the raw text is returned unchanged. Otherwise Gson parses the text; any
	 * exception is swallowed and null is returned, which post, put and delete turn into an
	 * UnspecifiedError.
	 */
	private <T> T castResponse(Class<T> returnType, String unformattedResult)
	{
		if (returnType.isInstance(""))
			return (T)unformattedResult;

		T returnObject = null;

		try
		{
			returnObject = JsonHelper.getGsonInstance().fromJson(unformattedResult, returnType);
		}
		catch (Exception ex)
		{
			// not a format of expected class
		}

		return returnObject;
	}

	/**
	 * Maps six HTTP codes to a TransceiverException with a StatusCode and a localized message:
	 * 400, 401, 403, 404, 500 and 503. Any other code, including 2xx, 3xx and unmapped errors such
	 * as 409 or 502, returns normally so the caller keeps the body.
	 */
	private void checkHttpStatusCode(int statusCode, String url) throws TransceiverException
	{
		// Reset first so that a success after an earlier 401 reports authenticated again; only the
		// 401 branch clears it before throwing.
		this.isAuthenticated = true;

		if (statusCode == 400)
			throw new TransceiverException(StatusCode.BAD_REQUEST, PerigonMobileApplication.getInstance().getString(R.string.ErrorInternalError));
		else if (statusCode == 401)
		{
			this.isAuthenticated = false;
			throw new TransceiverException(StatusCode.UNAUTHORIZED, PerigonMobileApplication.getInstance().getString(R.string.ErrorUnauthorized));
		}
		else if (statusCode == 403)
			throw new TransceiverException(StatusCode.FORBIDDEN, PerigonMobileApplication.getInstance().getString(R.string.ErrorForbidden));
		else if (statusCode == 404)
			throw new TransceiverException(StatusCode.NOT_FOUND, PerigonMobileApplication.getInstance().getString(R.string.ErrorInvalidUrl));
		else if (statusCode == 500)
			throw new TransceiverException(StatusCode.INTERNAL_SERVER_ERROR, PerigonMobileApplication.getInstance().getString(R.string.ErrorServerError));
		else if (statusCode == 503)
			throw new TransceiverException(StatusCode.SERVICE_UNAVAILABLE, PerigonMobileApplication.getInstance().getString(R.string.ErrorServiceUnavailable));
	}

	/**
	 * Runs the request and translates transport failures into TransceiverException codes so that
	 * callers handle one exception type. HttpHostConnectException is a SocketException subtype, so
	 * its clause must stay above the SocketException clause. A SocketException with neither known
	 * message, and any other IOException, is rethrown unchanged.
	 */
	private HttpResponse executeRequest(HttpClient httpClient, HttpUriRequest method) throws IOException, TransceiverException
	{
		PerigonMobileApplication app = PerigonMobileApplication.getInstance();
		try
		{
			return httpClient.execute(method);
		}
		catch (ConnectTimeoutException ex)
		{
			throw new TransceiverException(StatusCode.REQUEST_TIMEOUT, app.getString(R.string.ErrorConnectionTimeOut));
		}
		catch (SocketTimeoutException ex)
		{
			throw new TransceiverException(StatusCode.REQUEST_TIMEOUT, app.getString(R.string.ErrorSocketTimeOut));
		}
		catch (HttpHostConnectException ex)
		{
			throw new TransceiverException(StatusCode.CONNECTION_REFUSED, app.getString(R.string.ErrorTcpConnectionRefused));
		}
		catch (SocketException ex)
		{
			// Classified only by message text; e.g. a message containing "Network unreachable"
			// becomes NO_NETWORK_PRESENT, and one containing "connection abort" becomes
			// CONNECTION_ABORT.
			if (ex.getMessage() != null && ex.getMessage().contains("Network unreachable"))
				throw new TransceiverException(StatusCode.NO_NETWORK_PRESENT, app.getString(R.string.ErrorNoNetworkConnection));
			else if (ex.getMessage() != null && ex.getMessage().contains("connection abort"))
				throw new TransceiverException(StatusCode.CONNECTION_ABORT, app.getString(R.string.ErrorTcpConnectionAbort));
			else
				throw ex;
		}
		catch (SSLException e)
		{
			LogT.e("**SSL**", e);
			throw new TransceiverException(StatusCode.SSL_ERROR, app.getString(R.string.ErrorSSLException));
		}
		catch (UnknownHostException e)
		{
			throw new TransceiverException(StatusCode.UNKNOWN_HOST, app.getString(R.string.ErrorUnknowHostException));
		}
	}

	/**
	 * Builds a multi-line description for InvalidTransceiverTaskException: an action word (Insert,
	 * Delete or Update; other actions add none), then status code, description and URL, plus the
	 * request content for every action except DELETE.
	 */
	private String getErrorMessage(ServiceResult result, String urlText, String content, TransceiverTask.HttpAction action)
	{
		StringBuilder errorMessage = new StringBuilder();

		switch (action)
		{
			case POST:
				errorMessage.append("Insert");
				break;
			case DELETE:
				errorMessage.append("Delete");
				break;
			case PUT:
				errorMessage.append("Update");
				break;
		}

		errorMessage.append(" fehlgeschlagen!").append(StringT.NL).append("Status code: ").append(result.getStatusCode()).append(StringT.NL).append("Fehlermeldung: ").append(result.getDescription())
				.append(StringT.NL).append("URL: ").append(urlText).append(StringT.NL);

		if (action == TransceiverTask.HttpAction.DELETE)
			return errorMessage.toString();

		errorMessage.append("Content: ").append(content);
		return errorMessage.toString();
	}

	/**
	 * Shared POST path. With reportProgress the HttpURLConnection sender is used and parses the
	 * reply itself; otherwise the Apache sender gets either the JSON string or the byte buffer,
	 * and the text is parsed afterwards. A reply that does not parse becomes a synthetic
	 * UnspecifiedError. Only Success and ObjectExistsAlready are returned; every other status
	 * throws InvalidTransceiverTaskException.
	 */
	private <T extends ServiceResult> T post(Class<T> returnType, String urlSubRouting, String contentAsJson, byte[] contentAsBytes, InputStream contentAsStream,
			boolean reportProgress, UUID lockKey) throws Exception
	{
		String resultString = null;
		ServiceResult converted;

		if (reportProgress || _useHttpUrlConnection)
			converted = sendRequestWithHttpUrlConnection(returnType, urlSubRouting, HttpMethod.POST, contentAsJson, contentAsBytes, contentAsStream, -1, false, lockKey);
		else
		{
			// Without a buffer, the string overload decides: a non-empty JSON string is sent as
			// bytes, otherwise the stream. With a buffer, isJson is false, so the bytes go out as
			// octet-stream.
			if (contentAsBytes == null)
				resultString = sendRequestWithApacheClient(HttpMethod.POST, urlSubRouting, contentAsJson, contentAsStream, null, null, lockKey);
			else
				resultString = sendRequestWithApacheClient(HttpMethod.POST, urlSubRouting, contentAsBytes, contentAsStream, false, null, null, lockKey, null, null);

			converted = castResponse(returnType, resultString);
		}

		if (converted == null)
		{
			// Mock the error
			ServiceResult result = new ServiceResult();
			result.setDescription(PerigonMobileApplication.getInstance().getString(R.string.ErrorInternalError));
			result.setStatusCode(ServiceResult.StatusCodeType.UnspecifiedError);
			// The message shows the JSON content, so a buffer or stream upload appears as
			// "Content: null".
			throw new InvalidTransceiverTaskException(result.getStatusCodeType(), getErrorMessage(result, urlSubRouting, contentAsJson, TransceiverTask.HttpAction.POST));
		}

		// ObjectExistsAlready counts as success, so posting an insert the server already holds
		// does not throw.
		ServiceResult.StatusCodeType code = converted.getStatusCodeType();
		switch (code)
		{
			case Success:
			case ObjectExistsAlready:
				break;
			default:
				throw new InvalidTransceiverTaskException(code, getErrorMessage(converted, urlSubRouting, contentAsJson, TransceiverTask.HttpAction.POST));
		}

		return (T)converted;
	}

	/**
	 * Bodyless request with default timeouts, no retry and default headers; delete uses it.
	 */
	@SuppressWarnings("deprecation")
	private String sendRequestWithApacheClient(HttpMethod httpMethod, String urlSubRouting, UUID lockKey) throws Exception
	{
		return sendRequestWithApacheClient(httpMethod, urlSubRouting, null, null, null, null, null, lockKey, null, null);
	}

	/**
	 * Sends one request with a new DefaultHttpClient and returns the body text, or null when the
	 * response has no entity, in which case no status check runs. A positive timeout sets both the
	 * connect and read timeout; otherwise 15000 ms connect and 30000 ms read apply. Caller headers
	 * replace the default set entirely, including Authorization.
	 */
	@SuppressWarnings("deprecation")
	private String sendRequestWithApacheClient(HttpMethod httpMethod, String urlSubRouting, byte[] contentAsBuffer, InputStream contentAsStream, Boolean isJson,
			Integer timeoutInMilliSeconds, Boolean tryAgainInCaseOfServiceUnavailable, UUID lockKey, Date dateUsedOfflineDate, HashMap<String, String> httpHeaders) throws Exception
	{
		String url = urlSubRouting;

		throwIfNotConnected();

		PerigonMobileApplication application = PerigonMobileApplication.getInstance();
		HttpParams httpParams = new BasicHttpParams();
		// Zero or a negative value counts as unset, so get(url), which passes 0, gets the
		// defaults.
		if (timeoutInMilliSeconds != null && timeoutInMilliSeconds > 0)
		{
			HttpConnectionParams.setConnectionTimeout(httpParams, timeoutInMilliSeconds);
			HttpConnectionParams.setSoTimeout(httpParams, timeoutInMilliSeconds);
		}
		else
		{
			HttpConnectionParams.setConnectionTimeout(httpParams, CONNECTION_TIMEOUT);
			HttpConnectionParams.setSoTimeout(httpParams, SOCKET_TIMEOUT);
		}

		DefaultHttpClient httpClient = new DefaultHttpClient(httpParams);
		HttpRequestBase http = null;

		switch (httpMethod)
		{
			case POST:
				http = new HttpPost(url);
				break;
			case GET:
				http = new HttpGet(url);
				break;
			case DELETE:
				http = new HttpDelete(url);
				break;
			case PUT:
				http = new HttpPut(url);
				break;
			default:
				http = null;
				break;
		}

		// Default headers are built per call, so each request reads the current service user and
		// token.
		if (httpHeaders == null)
			httpHeaders = getHttpHeaders(application, lockKey, dateUsedOfflineDate);

		Set<Entry<String, String>> headers = httpHeaders.entrySet();
		Iterator<Entry<String, String>> iterator = headers.iterator();
		while (iterator.hasNext())
		{
			Entry<String, String> entry = iterator.next();
			http.setHeader(entry.getKey(), entry.getValue());
		}

		// A buffer wins over a stream when both are given, and bodies are attached only for POST
		// and PUT, so GET and DELETE send none. isJson is unboxed here, so callers passing a
		// buffer must also pass isJson.
		if ((httpMethod == HttpMethod.POST || httpMethod == HttpMethod.PUT) && contentAsBuffer != null)
		{
			http.setHeader("Content-Type", isJson ? CONTENT_TYPE_JSON : CONTENT_TYPE_OCTET_STREAM);
			ByteArrayEntity byteArrayEntity = new ByteArrayEntity(contentAsBuffer);
			byteArrayEntity.setContentEncoding("UTF-8");
			byteArrayEntity.setContentType(isJson ? CONTENT_TYPE_JSON : CONTENT_TYPE_OCTET_STREAM);
			((HttpEntityEnclosingRequestBase)http).setEntity(byteArrayEntity);
		}
		else if ((httpMethod == HttpMethod.POST || httpMethod == HttpMethod.PUT) && contentAsStream != null)
		{
			http.setHeader("Content-Type", CONTENT_TYPE_OCTET_STREAM);
			// A length of -1 means unknown, so the stream is sent chunked.
			InputStreamEntity inputStreamEntity = new InputStreamEntity(contentAsStream, -1);
			inputStreamEntity.setContentType(CONTENT_TYPE_OCTET_STREAM);
			inputStreamEntity.setChunked(true);
			((HttpEntityEnclosingRequestBase)http).setEntity(inputStreamEntity);
		}

		if (LogT.I)
		{
			String urlContent = url;
			// Logs a JSON body as a list of byte values; e.g. the body {} is logged as [123, 125].
			if ((httpMethod == HttpMethod.POST || httpMethod == HttpMethod.PUT) && contentAsBuffer != null && isJson)
				urlContent += StringT.NL + Arrays.toString(contentAsBuffer);

			LogT.i(httpMethod.toString(), urlContent);
		}

		HttpResponse response = executeRequest(httpClient, http);

		if (LogT.I)
			LogT.i(httpMethod.toString() + "StatusLine:", response.getStatusLine().toString());

		String responseString = null;
		HttpEntity entity = response.getEntity();
		if (entity != null)
		{
			InputStream instream = entity.getContent();
			responseString = StreamT.convertStreamToString(instream);
			instream.close();

			// Only a 401 reply is parsed for TemporaryUnavailable. When retry is allowed it waits
			// 5 s and sends once more with retry off and with the header map passed as null, so
			// default headers are rebuilt even if the caller supplied its own; otherwise it fails
			// as NOT_FOUND.
			if (response.getStatusLine().getStatusCode() == 401)
			{
				ServiceResult serviceResult = castResponse(ServiceResult.class, responseString);
				if (serviceResult != null && serviceResult.getStatusCodeType() == ServiceResult.StatusCodeType.TemporaryUnavailable)
				{
					if (Boolean.TRUE.equals(tryAgainInCaseOfServiceUnavailable))
					{
						Thread.sleep(AUTOMATIC_RETRY_PAUSE);

						// Passing false for the retry flag limits this to one extra attempt.
						return sendRequestWithApacheClient(httpMethod, urlSubRouting, contentAsBuffer, contentAsStream, isJson, timeoutInMilliSeconds, false, lockKey, dateUsedOfflineDate,
								null);
					}
					else
					{
						throw new TransceiverException(StatusCode.NOT_FOUND, application.getString(R.string.ErrorInvalidUrl));
					}
				}
			}

			// A plain-text "Endpoint not found" body is treated as 404 whatever the status code,
			// and this check runs before the status mapping.
			if (responseString.equalsIgnoreCase("Endpoint not found"))
				throw new TransceiverException(StatusCode.NOT_FOUND, application.getString(R.string.ErrorInvalidUrl));

			// Throws for the mapped error codes; any other code returns the body text to the
			// caller.
			checkHttpStatusCode(response.getStatusLine().getStatusCode(), urlSubRouting);

			if (LogT.I)
				LogT.i(httpMethod.toString() + "Result:", responseString);

			return responseString;
		}
		else
			return null;
	}

	/**
	 * Adapts a string body: for POST and PUT a non-empty string is sent as JSON bytes, otherwise
	 * the stream is sent as octet-stream; GET and DELETE drop both. An empty string with no stream
	 * sends no body.
	 */
	private String sendRequestWithApacheClient(HttpMethod httpMethod, String urlSubRouting, String content, InputStream contentAsStream, Integer timeoutInMilliSeconds,
			Boolean tryAgainInCaseOfServiceUnavailable, UUID lockKey) throws Exception
	{
		boolean isJson = false;
		byte[] contentAsBytes = null;
		InputStream inputStream = null;

		if ((httpMethod == HttpMethod.POST || httpMethod == HttpMethod.PUT) && !StringT.isNullOrEmpty(content))
		{
			isJson = true;
			// getBytes() encodes with the platform default charset.
			contentAsBytes = content.getBytes();
			inputStream = null;
		}
		else if ((httpMethod == HttpMethod.POST || httpMethod == HttpMethod.PUT) && contentAsStream != null)
		{
			isJson = false;

			contentAsBytes = null;
			inputStream = contentAsStream;
		}

		return sendRequestWithApacheClient(httpMethod, urlSubRouting, contentAsBytes, inputStream, isJson, timeoutInMilliSeconds, tryAgainInCaseOfServiceUnavailable, lockKey, null, null);
	}

	/**
	 * Sends through HttpURLConnection and parses the text with castResponse; the result is null
	 * when the text does not match returnType.
	 */
	private <T> T sendRequestWithHttpUrlConnection(Class<T> returnType, String urlSubRouting, HttpMethod httpMethod, String content, byte[] contentAsBuffer, InputStream contentAsStream,
			int timeoutInMilliSeconds, boolean isValidateTaskCommand, UUID lockKey) throws TransceiverException, SocketException
	{
		String resultString = sendRequestWithHttpUrlConnection(urlSubRouting, httpMethod, content, contentAsBuffer, contentAsStream, timeoutInMilliSeconds, isValidateTaskCommand, lockKey,
				null, null);
		return castResponse(returnType, resultString);
	}

	/**
	 * Opens the URL, applies timeouts and headers, writes the body for POST and PUT, reads the
	 * status and body, then applies the 401 retry, the status mapping and the "Endpoint not found"
	 * check. Compared with the Apache path, a refused retry gives REQUEST_TIMEOUT, and the status
	 * mapping runs before the text check. Transport errors become TransceiverException, and the
	 * finally block disconnects on every path.
	 */
	private String sendRequestWithHttpUrlConnection(String urlSubRouting, HttpMethod httpMethod, String content, byte[] contentAsBuffer, InputStream contentAsStream, int timeoutInMilliSeconds,
			boolean isValidateTaskCommand, UUID lockKey, Date dateUsedOfflineDate, HashMap<String, String> httpHeaders) throws TransceiverException, SocketException
	{
		PerigonMobileApplication application = PerigonMobileApplication.getInstance();

		throwIfNotConnected();

		String url = urlSubRouting;

		// A supplied buffer takes precedence; the string is encoded only when no buffer is given
		// and it is non-empty.
		byte[] contentToSend = contentAsBuffer;
		if (contentAsBuffer == null)
		{
			if (!StringT.isNullOrEmpty(content))
				contentToSend = content.getBytes();
		}

		HttpURLConnection urlConn = null;
		try
		{
			URL requestUrl = new URL(url);
			urlConn = (HttpURLConnection)requestUrl.openConnection();
			urlConn.setRequestMethod(httpMethod.toString());
			urlConn.setDoInput(true);
			// Non-positive timeouts, such as the -1 passed by post, put and delete, fall back to
			// 30000 ms read and 15000 ms connect.
			urlConn.setReadTimeout(timeoutInMilliSeconds > 0 ? timeoutInMilliSeconds : SOCKET_TIMEOUT);
			urlConn.setConnectTimeout(timeoutInMilliSeconds > 0 ? timeoutInMilliSeconds : CONNECTION_TIMEOUT);

			if (httpHeaders == null)
				httpHeaders = getHttpHeaders(PerigonMobileApplication.getInstance(), lockKey, dateUsedOfflineDate);

			for (Entry<String, String> httpHeader : httpHeaders.entrySet())
				urlConn.setRequestProperty(httpHeader.getKey(), httpHeader.getValue());

			if (LogT.I)
				LogT.i("HTTP-Request", "Sending request to " + url + " (" + httpMethod + ")" + StringT.NL + (StringT.isNullOrEmpty(content) ? "" : "Content:" + StringT.NL + content));

			if (httpMethod == HttpMethod.POST || httpMethod == HttpMethod.PUT)
			{
				urlConn.setDoOutput(true);

				if (contentToSend != null)
				{
					// Fixed-length mode sends a Content-Length and streams the body without
					// buffering it all. The content type is JSON when the bytes came from the
					// string and octet-stream when a buffer was given.
					urlConn.setFixedLengthStreamingMode(contentToSend == null ? 0 : contentToSend.length);
					urlConn.setRequestProperty("Content-Type", contentAsBuffer == null ? CONTENT_TYPE_JSON : CONTENT_TYPE_OCTET_STREAM);
					OutputStream out = null;
					try
					{
						out = new BufferedOutputStream(urlConn.getOutputStream());

						out.write(contentToSend, 0, contentToSend.length);
						out.flush();
					}
					finally
					{
						if (out != null)
							out.close();
					}
				}
				else if (contentAsStream != null)
				{
					urlConn.setRequestProperty("Content-Type", CONTENT_TYPE_OCTET_STREAM);
					// A chunk length of 0 selects the default chunk size, because the stream's
					// length is unknown.
					urlConn.setChunkedStreamingMode(0);
					OutputStream out = new BufferedOutputStream(urlConn.getOutputStream());

					int readLength = 0;
					byte[] buffer = new byte[4096];
					// Copies the stream in 4096-byte blocks until read returns -1; the caller's
					// stream itself is not closed here.
					while ((readLength = contentAsStream.read(buffer)) != -1)
						out.write(buffer, 0, readLength);

					out.close();
				}
			}

			int statusCode = urlConn.getResponseCode();
			if (LogT.I)
			{
				StringBuilder sb = new StringBuilder();
				sb.append("Response for request " + url + " (" + httpMethod.toString() + "):").append(StringT.NL).append(" Status code: " + statusCode).append(StringT.NL).append("Response:").append(StringT.NL);

				LogT.i("HTTP-Response", sb.toString());
			}

			// For 4xx and 5xx the error stream holds the body. When it is null, getInputStream is
			// used, and for such codes that throws an IOException handled by the IOException
			// clause below.
			InputStream inputStream = statusCode >= 400 ? urlConn.getErrorStream() : null;
			if (inputStream == null)
				inputStream = urlConn.getInputStream();
			String responseString = StreamT.convertStreamToString(inputStream);
			if (LogT.I)
				LogT.i("HTTP-Response", responseString);

			// Empty bodies are not parsed, so they never trigger the retry.
			if (statusCode == 401 && !StringT.isNullOrEmpty(responseString))
			{
				ServiceResult serviceResult = castResponse(ServiceResult.class, responseString);
				if (serviceResult != null && serviceResult.getStatusCodeType() == ServiceResult.StatusCodeType.TemporaryUnavailable)
				{
					// This parameter carries the caller's retry flag; get passes
					// tryAgainInCaseOfServiceUnavailable into it.
					if (isValidateTaskCommand)
					{
						LogT.i(null, "Service reported temporary unavailability, try again in " + (AUTOMATIC_RETRY_PAUSE / 1000) + "s");
						try
						{
							Thread.sleep(AUTOMATIC_RETRY_PAUSE);
						}
						catch (InterruptedException ex)
						{
							// retry right away
						}

						// Retries once with the flag set to false and the same header map, so the
						// authorization value from the first attempt is reused.
						return sendRequestWithHttpUrlConnection(urlSubRouting, httpMethod, content, contentAsBuffer, contentAsStream, timeoutInMilliSeconds, false, lockKey,
								dateUsedOfflineDate, httpHeaders);
					}
					else
					{
						throw new TransceiverException(StatusCode.REQUEST_TIMEOUT, application.getString(R.string.ErrorConnectionTimeOut));
					}
				}
			}

			checkHttpStatusCode(statusCode, urlSubRouting);

			if (responseString.equalsIgnoreCase("Endpoint not found"))
				throw new TransceiverException(StatusCode.NOT_FOUND, application.getString(R.string.ErrorInvalidUrl));

			if (urlConn != null)
				urlConn.disconnect();

			return responseString;
		}
		catch (ConnectTimeoutException ex)
		{
			throw new TransceiverException(StatusCode.REQUEST_TIMEOUT, application.getString(R.string.ErrorConnectionTimeOut));
		}
		catch (SocketTimeoutException ex)
		{
			throw new TransceiverException(StatusCode.REQUEST_TIMEOUT, application.getString(R.string.ErrorSocketTimeOut));
		}
		catch (SocketException ex)
		{
			if (ex.getMessage() != null && ex.getMessage().contains("Network unreachable"))
				throw new TransceiverException(StatusCode.NO_NETWORK_PRESENT, application.getString(R.string.ErrorNoNetworkConnection));

			LogT.e(null, ex);
			throw new TransceiverException(StatusCode.NULL, application.getString(R.string.ErrorUnknown));
		}
		catch (SSLException e)
		{
			LogT.e("**SSL**", e);
			throw new TransceiverException(StatusCode.SSL_ERROR, application.getString(R.string.ErrorSSLException));
		}
		catch (UnknownHostException e)
		{
			throw new TransceiverException(StatusCode.UNKNOWN_HOST, application.getString(R.string.ErrorUnknowHostException));
		}
		catch (IOException ex)
		{
			// The response code is read again so that mapped HTTP errors, such as a 404 whose body
			// read failed, keep their specific exception. If no mapping applies, or reading the
			// code fails, a generic NULL status is thrown.
			try
			{
				if (urlConn != null)
					checkHttpStatusCode(urlConn.getResponseCode(), urlSubRouting);
			}
			catch (IOException ex2)
			{
				LogT.e(ex2);
			}

			LogT.e(null, ex);
			throw new TransceiverException(StatusCode.NULL, application.getString(R.string.ErrorUnknown));
		}
		finally
		{
			if (urlConn != null)
				urlConn.disconnect();
		}
	}

	/**
	 * Posts URL-encoded form fields through HttpURLConnection with only the caller's headers (no
	 * default authorization or version headers) and default timeouts, and returns the body text.
	 * formValues must not be null. Error handling follows the HttpURLConnection sender, without
	 * the retry step.
	 */
	public String postWwwForm(String urlSubRouting, HashMap<String, String> httpHeaderFields, HashMap<String, String> formValues) throws TransceiverException
	{
		PerigonMobileApplication application = PerigonMobileApplication.getInstance();

		throwIfNotConnected();

		String url = urlSubRouting;

		HttpURLConnection urlConnection = null;
		try
		{
			URL imageUrl = new URL(url);
			urlConnection = (HttpURLConnection)imageUrl.openConnection();
			urlConnection.setRequestMethod(HttpMethod.POST.toString());
			urlConnection.setDoInput(true);
			urlConnection.setReadTimeout(SOCKET_TIMEOUT);
			urlConnection.setConnectTimeout(CONNECTION_TIMEOUT);

			if (httpHeaderFields != null)
			{
				Set<Entry<String, String>> headers = httpHeaderFields.entrySet();
				Iterator<Entry<String, String>> iterator = headers.iterator();
				while (iterator.hasNext())
				{
					Entry<String, String> entry = iterator.next();
					urlConnection.setRequestProperty(entry.getKey(), entry.getValue());
				}
			}

			if (LogT.I)
				LogT.i("HTTP-Request", "Sending request to " + url + " (" + HttpMethod.POST.toString() + ")");

			urlConnection.setDoOutput(true);
			urlConnection.setRequestProperty("Content-Type", CONTENT_TYPE_WWW_FORM);

			String charset = "UTF-8";
			urlConnection.setRequestProperty("Charset", charset);
			urlConnection.setUseCaches(false);

			boolean isFirstValue = true;
			StringBuilder keyValues = new StringBuilder();
			// Fields are joined as key=value with "&", both parts encoded in UTF-8; e.g. {a: "x
			// y", b: "1"} gives a=x+y&b=1, in the map's iteration order, which is not guaranteed.
			for (Entry<String, String> formValue : formValues.entrySet())
			{
				if (!isFirstValue)
					keyValues.append("&");

				keyValues.append(URLEncoder.encode(formValue.getKey(), charset));
				keyValues.append("=");
				keyValues.append(URLEncoder.encode(formValue.getValue(), charset));
				isFirstValue = false;
			}

			// URL encoding leaves only ASCII characters, so the platform default charset used by
			// getBytes() yields the same bytes.
			byte[] content = keyValues.toString().getBytes();

			urlConnection.setRequestProperty("Content-Length", Integer.toString(content.length));
			OutputStream out = null;
			try
			{
				out = new BufferedOutputStream(urlConnection.getOutputStream());

				out.write(content, 0, content.length);
			}
			finally
			{
				if (out != null)
					out.close();
			}

			int statusCode = urlConnection.getResponseCode();
			if (LogT.I)
			{
				StringBuilder sb = new StringBuilder();
				sb.append("Response for request " + url + " (" + HttpMethod.POST.toString() + "):").append(StringT.NL).append(" Status code: " + statusCode).append(StringT.NL).append("Response:")
						.append(StringT.NL);

				LogT.i("HTTP-Response", sb.toString());
			}

			// For status 400 and above this call throws IOException, so for those codes the status
			// mapping runs only in the IOException clause.
			InputStream inputStream = urlConnection.getInputStream();
			String responseString = StreamT.convertStreamToString(inputStream);
			if (LogT.I)
				LogT.i("HTTP-Response", responseString);

			checkHttpStatusCode(statusCode, urlSubRouting);

			if (responseString.equalsIgnoreCase("Endpoint not found"))
				throw new TransceiverException(StatusCode.NOT_FOUND, application.getString(R.string.ErrorInvalidUrl));

			if (urlConnection != null)
				urlConnection.disconnect();

			return responseString;
		}
		catch (ConnectTimeoutException ex)
		{
			throw new TransceiverException(StatusCode.REQUEST_TIMEOUT, application.getString(R.string.ErrorConnectionTimeOut));
		}
		catch (SocketTimeoutException ex)
		{
			throw new TransceiverException(StatusCode.REQUEST_TIMEOUT, application.getString(R.string.ErrorSocketTimeOut));
		}
		catch (SocketException ex)
		{
			if (ex.getMessage() != null && ex.getMessage().contains("Network unreachable"))
				throw new TransceiverException(StatusCode.NO_NETWORK_PRESENT, application.getString(R.string.ErrorNoNetworkConnection));

			LogT.e(null, ex);
			throw new TransceiverException(StatusCode.NULL, application.getString(R.string.ErrorUnknown));
		}
		catch (SSLException e)
		{
			LogT.e("**SSL**", e);
			throw new TransceiverException(StatusCode.SSL_ERROR, application.getString(R.string.ErrorSSLException));
		}
		catch (UnknownHostException e)
		{
			throw new TransceiverException(StatusCode.UNKNOWN_HOST, application.getString(R.string.ErrorUnknowHostException));
		}
		catch (IOException ex)
		{
			try
			{
				if (urlConnection != null)
					checkHttpStatusCode(urlConnection.getResponseCode(), urlSubRouting);
			}
			catch (IOException ex2)
			{
				LogT.e(ex2);
			}

			LogT.e(null, ex);
			throw new TransceiverException(StatusCode.NULL, application.getString(R.string.ErrorUnknown));
		}
		finally
		{
			if (urlConnection != null)
				urlConnection.disconnect();
		}
	}

	/**
	 * True when the active network is Wi-Fi and connected or still connecting; false with no
	 * connectivity manager or no active network. Unlike isConnected, a network that is still
	 * connecting counts.
	 */
	public boolean isConnectedToWlan()
	{
		boolean isWiFi = false;

		ConnectivityManager connManager = (ConnectivityManager)PerigonMobileApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo currentNetworkInfo = null;
		if (connManager != null)
			currentNetworkInfo = connManager.getActiveNetworkInfo();

		if (currentNetworkInfo != null && (currentNetworkInfo.isConnectedOrConnecting()))
			if (currentNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI)
				isWiFi = true;

		return isWiFi;
	}

	/**
	 * Sends DELETE and checks the reply as a plain ServiceResult, discarding it.
	 */
	public void delete(String urlSubRouting) throws Exception
	{
		delete(ServiceResult.class, urlSubRouting);
	}

	public void delete(String urlSubRouting, UUID lockKey) throws Exception
	{
		delete(ServiceResult.class, urlSubRouting, lockKey);
	}

	public <T extends ServiceResult> T delete(Class<T> returnType, String urlSubRouting) throws Exception
	{
		return delete(returnType, urlSubRouting, null);
	}

	/**
	 * Sends DELETE and parses the reply as returnType. Success and ObjectNotFound are accepted, so
	 * deleting something already gone is not an error. Any other status, or a reply that does not
	 * parse, throws InvalidTransceiverTaskException, whose message has no content line.
	 */
	public <T extends ServiceResult> T delete(Class<T> returnType, String urlSubRouting, UUID lockKey) throws Exception
	{
		ServiceResult converted;
		if (_useHttpUrlConnection)
			converted = sendRequestWithHttpUrlConnection(returnType, urlSubRouting, HttpMethod.DELETE, null, null, null, -1, false, lockKey);
		else
		{
			String resultString = sendRequestWithApacheClient(HttpMethod.DELETE, urlSubRouting, lockKey);
			converted = castResponse(returnType, resultString);
		}

		if (converted == null)
		{
			// Mock the error
			ServiceResult result = new ServiceResult();
			result.setDescription(PerigonMobileApplication.getInstance().getString(R.string.ErrorInternalError));
			result.setStatusCode(ServiceResult.StatusCodeType.UnspecifiedError);
			throw new InvalidTransceiverTaskException(result.getStatusCodeType(), getErrorMessage(result, urlSubRouting, null, TransceiverTask.HttpAction.DELETE));
		}

		ServiceResult.StatusCodeType code = converted.getStatusCodeType();
		switch (code)
		{
			case Success:
			case ObjectNotFound:
				break;
			default:
				throw new InvalidTransceiverTaskException(converted.getStatusCodeType(), getErrorMessage(converted, urlSubRouting, null, TransceiverTask.HttpAction.DELETE));
		}

		return (T)converted;
	}

	/**
	 * Uses timeout 0, which means the default timeouts, and allows one retry after a
	 * TemporaryUnavailable reply.
	 */
	public String get(String urlSubRouting) throws Exception
	{
		return get(urlSubRouting, 0);
	}

	public String get(String urlSubRouting, int timeoutInMilliSeconds) throws Exception
	{
		return get(urlSubRouting, timeoutInMilliSeconds, true);
	}

	public String get(String urlSubRouting, int timeoutInMilliSeconds, boolean tryAgainInCaseOfServiceUnavailable) throws Exception
	{
		return get(urlSubRouting, timeoutInMilliSeconds, tryAgainInCaseOfServiceUnavailable, null);
	}

	/**
	 * Returns the raw body text, or null when the Apache response carries no entity; the offline
	 * date goes into the Perigon-Mobile-Timestamp header.
	 */
	public String get(String urlSubRouting, int timeoutInMilliSeconds, boolean tryAgainInCaseOfServiceUnavailable, Date dateUsedOfflineDate) throws Exception
	{
		if (_useHttpUrlConnection)
			return sendRequestWithHttpUrlConnection(urlSubRouting, HttpMethod.GET, null, null, null, timeoutInMilliSeconds, tryAgainInCaseOfServiceUnavailable, null, dateUsedOfflineDate,
					null);

		return sendRequestWithApacheClient(HttpMethod.GET, urlSubRouting, null, null, null, timeoutInMilliSeconds, tryAgainInCaseOfServiceUnavailable, null, dateUsedOfflineDate, null);
	}

	/**
	 * Caller headers replace the defaults entirely, so they must include any authorization and
	 * version header the server needs; passing null keeps the defaults.
	 */
	public String get(String urlSubRouting, int timeoutInMilliSeconds, boolean tryAgainInCaseOfServiceUnavailable, Date dateUsedOfflineDate, HashMap<String, String> httpHeaders)
			throws Exception
	{
		if (_useHttpUrlConnection)
			return sendRequestWithHttpUrlConnection(urlSubRouting, HttpMethod.GET, null, null, null, timeoutInMilliSeconds, tryAgainInCaseOfServiceUnavailable, null, dateUsedOfflineDate,
					httpHeaders);

		return sendRequestWithApacheClient(HttpMethod.GET, urlSubRouting, null, null, null, timeoutInMilliSeconds, tryAgainInCaseOfServiceUnavailable, null, dateUsedOfflineDate, httpHeaders);
	}

	/**
	 * Parses the body of a default GET; unlike post, put and delete, a reply that does not parse
	 * simply returns null. A String returnType gets the raw text.
	 */
	public <T> T get(Class<T> returnType, String urlSubRouting) throws Exception
	{
		String resultString = get(urlSubRouting);
		T converted = castResponse(returnType, resultString);

		return converted;
	}

	/**
	 * Returns the open response stream instead of reading it, so the caller must close it. It uses
	 * default timeouts and headers and applies neither the retry nor the "Endpoint not found"
	 * check. On a mapped error code the stream is closed before the exception is rethrown; the
	 * result is null when the response has no entity.
	 */
	public InputStream getStream(String urlSubRouting) throws Exception
	{
		PerigonMobileApplication application = PerigonMobileApplication.getInstance();

		throwIfNotConnected();

		HttpParams httpParams = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParams, CONNECTION_TIMEOUT);
		HttpConnectionParams.setSoTimeout(httpParams, SOCKET_TIMEOUT);

		DefaultHttpClient httpClient = new DefaultHttpClient(httpParams);
		HttpRequestBase http = new HttpGet(urlSubRouting);

		HashMap<String, String> httpHeaders = HttpTransceiver.getHttpHeaders(application);

		Set<Entry<String, String>> headers = httpHeaders.entrySet();
		Iterator<Entry<String, String>> iterator = headers.iterator();
		while (iterator.hasNext())
		{
			Entry<String, String> entry = iterator.next();
			http.setHeader(entry.getKey(), entry.getValue());
		}

		if (LogT.I)
			LogT.i("GET", urlSubRouting);

		HttpResponse response = executeRequest(httpClient, http);

		if (LogT.I)
			LogT.i("GETStatusLine:", response.getStatusLine().toString());

		HttpEntity entity = response.getEntity();
		if (entity != null)
		{
			InputStream instream = entity.getContent();
			try
			{
				checkHttpStatusCode(response.getStatusLine().getStatusCode(), urlSubRouting);
			}
			catch (TransceiverException ex)
			{
				instream.close();
				throw ex;
			}

			return instream;
		}
		else
			return null;
	}

	/**
	 * Reflects only the last status check on the shared instance, and is true before any request.
	 */
	public boolean isAuthenticated()
	{
		return this.isAuthenticated;
	}

	/**
	 * Buffer and stream uploads set reportProgress, so they go through the HttpURLConnection
	 * sender, where a buffer wins over the stream.
	 */
	public void post(String urlSubRouting, byte[] contentAsBuffer, InputStream contentAsStream, UUID lockKey) throws Exception
	{
		post(ServiceResult.class, urlSubRouting, null, contentAsBuffer, contentAsStream, true, lockKey);
	}

	public void post(String urlSubRouting, byte[] contentAsBuffer) throws Exception
	{
		post(ServiceResult.class, urlSubRouting, null, contentAsBuffer, null, true, null);
	}

	/**
	 * JSON posts use the Apache client with no lock key.
	 */
	public void post(String urlSubRouting, String contentAsJson) throws Exception
	{
		post(ServiceResult.class, urlSubRouting, contentAsJson, null, null, false, null);
	}

	/**
	 * A non-empty JSON string is sent and the stream ignored; the stream is used only when the
	 * string is null or empty.
	 */
	public void post(String urlSubRouting, String contentAsJson, InputStream contentAsStream, UUID lockKey) throws Exception
	{
		post(ServiceResult.class, urlSubRouting, contentAsJson, null, contentAsStream, false, lockKey);
	}

	public <T extends ServiceResult> T post(Class<T> returnType, String urlSubRouting, String contentAsJson, UUID lockKey) throws Exception
	{
		return post(returnType, urlSubRouting, contentAsJson, null, null, false, lockKey);
	}

	public <T extends ServiceResult> T post(Class<T> returnType, String urlSubRouting, String contentAsJson) throws Exception
	{
		return post(returnType, urlSubRouting, contentAsJson, null, null, false, null);
	}

	/**
	 * Posts JSON to any URL with the caller's headers (null falls back to defaults) and returns
	 * the raw text without ServiceResult parsing. contentAsJson must not be null, and retry is
	 * off.
	 */
	public String postJsonExternal(String url, String contentAsJson, HashMap<String, String> httpHeaders) throws Exception
	{
		return sendRequestWithApacheClient(HttpMethod.POST, url, contentAsJson.getBytes(), null, true, null, false, null, null, httpHeaders);
	}

	/**
	 * A result is returned when isResultSuccess, isPerigonInfoErrorCode or
	 * isCompleteAssessmentErrorCode holds. Otherwise, or when the reply does not parse, it throws
	 * InvalidTransceiverTaskException with the content in the message.
	 */
	public <T extends ServiceResult> T put(Class<T> returnType, String urlSubRouting, String content, UUID lockKey) throws Exception
	{
		ServiceResult converted;

		if (_useHttpUrlConnection)
			converted = sendRequestWithHttpUrlConnection(returnType, urlSubRouting, HttpMethod.PUT, content, null, null, -1, false, lockKey);
		else
		{
			// The retry flag is null here, which the Apache sender treats as no retry, so a
			// TemporaryUnavailable 401 fails at once as NOT_FOUND.
			String resultString = sendRequestWithApacheClient(HttpMethod.PUT, urlSubRouting, content, null, null, null, lockKey);
			converted = castResponse(returnType, resultString);
		}

		if (converted == null)
		{
			// Mock the error
			ServiceResult result = new ServiceResult();
			result.setDescription(PerigonMobileApplication.getInstance().getString(R.string.ErrorInternalError));
			result.setStatusCode(ServiceResult.StatusCodeType.UnspecifiedError);
			throw new InvalidTransceiverTaskException(result.getStatusCodeType(), getErrorMessage(result, urlSubRouting, content, TransceiverTask.HttpAction.PUT));
		}

		if (converted.isResultSuccess() || converted.isPerigonInfoErrorCode() || converted.isCompleteAssessmentErrorCode())
			return (T)converted;

		throw new InvalidTransceiverTaskException(converted.getStatusCodeType(), getErrorMessage(converted, urlSubRouting, content, TransceiverTask.HttpAction.PUT));
	}

	public <T extends ServiceResult> T put(Class<T> returnType, String urlSubRouting, String content) throws Exception
	{
		return put(returnType, urlSubRouting, content, null);
	}

	public void put(String urlSubRouting, String content, UUID lockKey) throws Exception
	{
		put(ServiceResult.class, urlSubRouting, content, lockKey);
	}

	public void put(String urlSubRouting, String content) throws Exception
	{
		put(ServiceResult.class, urlSubRouting, content);
	}

	/**
	 * Supplies the method names used on the wire; HttpURLConnection.setRequestMethod receives
	 * toString().
	 */
	private enum HttpMethod
	{
		DELETE(0), GET(1), POST(2), PUT(3);

		private int	value	= -1;

		HttpMethod(int v)
		{
			this.value = v;
		}

		@Override
		public String toString()
		{
			// Returns the same text as name() for each of the four constants.
			switch (this)
			{
				case DELETE:
					return "DELETE";
				case GET:
					return "GET";
				case POST:
					return "POST";
				case PUT:
					return "PUT";
				default:
					return null;
			}
		}
	}
}
