/*
 * Wraps a request outcome in public final fields: success flag, status code, body, error message
 * and parsed error payload. The Retrofit constructor turns a failed response's error body into a
 * message, preferring a non-blank localized message from a parsed ErrorResponse. The static
 * factories build local results with fixed codes 200 and 400 and no error payload.
 */
package ch.root.perigonmobile.vo;

import ch.root.perigonmobile.api.dto.ErrorResponse;
import ch.root.perigonmobile.data.serialisation.JsonHelper;
import ch.root.perigonmobile.tools.StringT;
import ch.root.perigonmobile.tools.log.LogT;

import java.io.IOException;

/**
 * ApiResponse is a public DTO for access the results or errors of Request
 */
public final class ApiResponse<T> {
    public final boolean successful;
    public final int code;
    public final T body;
    public final String errorMessage;
    public final ErrorResponse errorBody;

    /**
     * Used only by the factories, so errorBody is always null on this path.
     */
    private ApiResponse(boolean successful, String errorMessage, T body, int code) {
        this.successful = successful;
        this.errorMessage = errorMessage;
        this.body = body;
        this.code = code;
        this.errorBody = null;
    }

    public ApiResponse(retrofit2.Response<T> response) {
        successful = response.isSuccessful();
        code = response.code();

        ErrorResponse errorResponse = null;
        if (successful) {
            body = response.body();
            errorMessage = null;
        } else {
            body = null;
            // Kept as the message when there is no error body or reading it throws IOException.
            String message = "unknown error";
            if (response.errorBody() != null) {
                try {
                    // The body text is read once into a local because it serves both as the
                    // fallback message and as the parse input.
                    String errorBody = response.errorBody().string();
                    message = errorBody;

                    errorResponse = tryGetErrorResponse(errorBody);

                    // Example: if the body parses to an error whose localizedMessage is blank, the
                    // raw body text stays the message. A non-blank one replaces it.
                    if (errorResponse != null && errorResponse.error != null && !StringT.isNullOrWhiteSpace(errorResponse.error.localizedMessage))
                        message = errorResponse.error.localizedMessage;

                } catch (IOException ex) {
                    LogT.e("ApiResponse", "error while parsing error body of response", ex);
                }
            }
            errorMessage = message;
        }
        // Assigned after both branches, so a successful response or a failed parse leaves
        // errorBody null.
        errorBody = errorResponse;
    }

    public static <T> ApiResponse<T> createError(String errorMessage) {
        return createError(errorMessage, null);
    }

    public static <T> ApiResponse<T> createError(String errorMessage, T body) {
        // The fixed 400 marks a locally created error, whatever the real cause.
        return new ApiResponse<>(false, errorMessage, body, 400);
    }

    public static <T> ApiResponse<T> createSuccess(T body) {
        return new ApiResponse<>(true, null, body, 200);
    }

    /**
     * Any parse exception yields null, so the caller keeps the raw text as its message.
     */
    private static ErrorResponse tryGetErrorResponse(String errorBody) {
        try {
            return JsonHelper.getGsonInstance().fromJson(errorBody, ErrorResponse.class);
        } catch (Exception e) {
            LogT.i("gson parse error", "the message from the service could not be parsed into an ErrorResponse.");
            return null;
        }
    }
}
