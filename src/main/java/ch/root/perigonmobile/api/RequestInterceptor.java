package ch.root.perigonmobile.api;

import androidx.annotation.NonNull;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.communication.HttpTransceiver;

import java.io.IOException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the default headers of the service (version, authorization, language, flavor) to every
 * request, the same ones HttpTransceiver sends. Headers the request already sets are kept.
 */
public class RequestInterceptor implements Interceptor {

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();

        for (Map.Entry<String, String> header : HttpTransceiver.getHttpHeaders(PerigonMobileApplication.getInstance()).entrySet()) {
            if (header.getValue() != null && request.header(header.getKey()) == null) {
                builder.header(header.getKey(), header.getValue());
            }
        }

        return chain.proceed(builder.build());
    }
}
