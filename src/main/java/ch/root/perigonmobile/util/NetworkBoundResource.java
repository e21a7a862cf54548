/*
 * Drives one LiveData of Resource states from a device cache and a network call. It emits loading,
 * reads local data, and lets shouldFetch decide on the first local value. While fetching, local
 * data flows as loading. Success saves the body in the background and then emits success from a
 * fresh device read. Failure emits an error with the message over the local data.
 */
package ch.root.perigonmobile.util;

import android.annotation.SuppressLint;
import android.os.AsyncTask;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import ch.root.perigonmobile.vo.ApiResponse;
import ch.root.perigonmobile.vo.Resource;

public abstract class NetworkBoundResource<ReturnType, ResponseType>
{
	private final MediatorLiveData<Resource<ReturnType>> result = new MediatorLiveData<>();

	@MainThread
	public NetworkBoundResource()
	{
		result.setValue(Resource.createLoading(null));

		// loadFromDevice runs inside this constructor, before a subclass constructor body, so it
		// must not depend on fields that body sets.
		final LiveData<ReturnType> localSource = loadFromDevice();

		result.addSource(localSource, localData ->
		{
			// The source is removed before being re-added because MediatorLiveData rejects adding
			// one source again with a different observer.
			result.removeSource(localSource);

			if (shouldFetch(localData))
				fetchFromNetwork(localSource);
			else
				result.addSource(localSource, data -> result.setValue(Resource.createSuccess(data)));
		});
	}

	@MainThread
	private void fetchFromNetwork(final LiveData<ReturnType> localSource)
	{
		LiveData<ApiResponse<ResponseType>> remoteSource = createCall();

		result.addSource(localSource, data -> result.setValue(Resource.createLoading(data)));

		result.addSource(remoteSource, response ->
		{
			// Both sources are detached so the remote answer is handled once, and so the local
			// source can be re-added with the error observer.
			result.removeSource(remoteSource);
			result.removeSource(localSource);

			//noinspection ConstantConditions
			if (response != null && response.successful)
				saveResultAndReInit(response);
			else
			{
				onFetchFailed();

				String errorMessage = response == null ? null : response.errorMessage;

				result.addSource(localSource, data -> result.setValue(Resource.createError(errorMessage, data)));
			}
		});
	}

	@SuppressLint("StaticFieldLeak")
	@MainThread
	private void saveResultAndReInit(ApiResponse<ResponseType> response)
	{
		new SaveTask<ReturnType, ResponseType>().execute(response, this);
	}

	public final LiveData<Resource<ReturnType>> getAsLiveData()
	{
		return result;
	}

	protected abstract boolean shouldFetch(@Nullable ReturnType data);

	@MainThread
	protected abstract LiveData<ReturnType> loadFromDevice();

	@WorkerThread
	protected abstract void saveCallResult(@NonNull ResponseType response);

	@MainThread
	protected abstract LiveData<ApiResponse<ResponseType>> createCall();

	@MainThread
	protected void onFetchFailed()
	{
	}

	private static final class SaveTask<ReturnType, ResponseType> extends AsyncTask<Object, Void, Void>
	{
		private ApiResponse<ResponseType> _apiResponse;
		private NetworkBoundResource<ReturnType, ResponseType> _instance;

		@SuppressWarnings("unchecked")
		@Override
		protected Void doInBackground(Object[] params)
		{
			// Runs on the background thread; params[0] is the response and params[1] the resource,
			// in the order saveResultAndReInit passes them.
			_apiResponse = (ApiResponse<ResponseType>) params[0];
			_instance = (NetworkBoundResource<ReturnType, ResponseType>) params[1];

			_instance.saveCallResult(_apiResponse.body);

			return null;
		}

		@Override
		protected void onPostExecute(Void aVoid)
		{
			// Runs on the main thread after saving and observes a new device LiveData, so the
			// success value reflects the stored response.
			_instance.result.addSource(_instance.loadFromDevice(), data -> _instance.result.setValue(Resource.createSuccess(data)));
		}
	}

	public interface DataProvider<ReturnType>
	{
		LiveData<ReturnType> getData();
	}
}
