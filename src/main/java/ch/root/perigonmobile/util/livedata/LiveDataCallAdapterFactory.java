/*
 * Lets Retrofit service methods declared as LiveData<ApiResponse<T>> return a LiveData that runs
 * its call the first time it becomes active. get checks the declared return type layer by layer
 * and extracts T, which Retrofit then uses as the body type for conversion. The adapter wraps each
 * Call in a LiveData whose onActive enqueues the call once. Any Response is posted as new
 * ApiResponse(response), whatever its status. A failure is posted as an error ApiResponse, whose
 * message comes from ApiUtils.translateThrowable using the shared ResourceProvider.
 */
package ch.root.perigonmobile.util.livedata;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import ch.root.perigonmobile.api.ApiUtils;
import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.vo.ApiResponse;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.atomic.AtomicBoolean;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Lets Retrofit services return LiveData&lt;ApiResponse&lt;T&gt;&gt;. The request runs once, when the
 * LiveData first becomes active; a failed request gives an error ApiResponse with a message the
 * user can read.
 */
public class LiveDataCallAdapterFactory extends CallAdapter.Factory {
    private final ResourceProvider _resourceProvider;

    public LiveDataCallAdapterFactory(ResourceProvider resourceProvider) {
        _resourceProvider = resourceProvider;
    }

    @Override
    public CallAdapter<?, ?> get(@NonNull Type returnType, @NonNull Annotation[] annotations, @NonNull Retrofit retrofit) {
        // Returning null tells Retrofit this factory does not handle the type, so Retrofit asks
        // the next registered factory.
        if (getRawType(returnType) != LiveData.class) {
            return null;
        }
        // For LiveData<ApiResponse<User>>, observableType is ApiResponse<User>.
        final Type observableType = getParameterUpperBound(0, (ParameterizedType) returnType);
        if (getRawType(observableType) != ApiResponse.class) {
            throw new IllegalArgumentException("type must be ApiResponse");
        }
        // A raw ApiResponse passes the raw-type check above, so whether it is parameterized has to
        // be checked separately.
        if (!(observableType instanceof ParameterizedType)) {
            throw new IllegalArgumentException("ApiResponse must be parameterized");
        }
        // For LiveData<ApiResponse<User>> this yields User, the type Retrofit's converter produces
        // from the response body.
        final Type bodyType = getParameterUpperBound(0, (ParameterizedType) observableType);
        return new LiveDataCallAdapter<>(bodyType, _resourceProvider);
    }

    /**
     * Retrofit keeps one adapter per service method and calls adapt on every invocation with a
     * fresh Call.
     */
    private static final class LiveDataCallAdapter<R> implements CallAdapter<R, LiveData<ApiResponse<R>>> {
        private final Type _responseType;
        private final ResourceProvider _resourceProvider;

        LiveDataCallAdapter(Type responseType, ResourceProvider resourceProvider) {
            _responseType = responseType;
            _resourceProvider = resourceProvider;
        }

        @NonNull
        @Override
        public Type responseType() {
            return _responseType;
        }

        @NonNull
        @Override
        public LiveData<ApiResponse<R>> adapt(@NonNull Call<R> call) {
            return new LiveData<ApiResponse<R>>() {
                // onActive fires each time the observer count goes from none to some. This flag
                // keeps the same Call from being enqueued twice, which Retrofit rejects.
                private final AtomicBoolean _started = new AtomicBoolean(false);

                @Override
                protected void onActive() {
                    super.onActive();
                    if (_started.compareAndSet(false, true)) {
                        call.enqueue(new Callback<R>() {
                            @Override
                            public void onResponse(@NonNull Call<R> call, @NonNull Response<R> response) {
                                // postValue can be called from any thread, so it does not matter
                                // which thread runs the callback.
                                postValue(new ApiResponse<>(response));
                            }

                            @Override
                            public void onFailure(@NonNull Call<R> call, @NonNull Throwable throwable) {
                                // Failures reach observers as data, not exceptions: the throwable
                                // becomes a message built with the ResourceProvider.
                                postValue(ApiResponse.createError(ApiUtils.translateThrowable(throwable, _resourceProvider)));
                            }
                        });
                    }
                }
            };
        }
    }
}
