/*
 * Fetches lock information for each lock key on a background thread with an HTTP GET, then
 * delivers the collected LockInfo list and any exception to the callback on the main thread.
 */
package ch.root.perigonmobile.lock;

import android.os.AsyncTask;

import ch.root.perigonmobile.communication.HttpTransceiver;
import ch.root.perigonmobile.communication.StatusCode;
import ch.root.perigonmobile.communication.TransceiverException;
import ch.root.perigonmobile.communication.UrlManager;
import ch.root.perigonmobile.data.entity.LockInfo;
import ch.root.perigonmobile.data.entity.LockServiceResult;

import java.util.ArrayList;
import java.util.List;

final class GetLockInfoTask extends AsyncTask<LockKey, Void, GetLockInfoResult>
{
	interface Callback
	{
		void onComplete(GetLockInfoResult result);
	}

	private final Callback _callback;

	GetLockInfoTask(final Callback callback)
	{
		_callback = callback;
	}

	@Override
	protected GetLockInfoResult doInBackground(LockKey... keys)
	{
		final List<LockInfo> lockInfo = new ArrayList<>();
		Exception exception = null;

		try
		{
			for (LockKey key : keys)
			{
				final LockServiceResult serviceResult = getServiceResult(key);

				// Combines the service's lock id and creator with the key's own token and object
				// id, so the cached entry carries the key it was looked up by.
				lockInfo.add(new LockInfo(serviceResult.getLockId(), serviceResult.getCreatedBy(), key.getToken(), key.getObjectId()));
			}
		}
		catch (final Exception e)
		{
			// Processing stops at the first failure; entries fetched before it are still returned
			// alongside the exception.
			exception = e;
		}

		return new GetLockInfoResult(lockInfo, exception);
	}

	private LockServiceResult getServiceResult(final LockKey key) throws Exception
	{
		final String url = UrlManager.getLockInfoUrl(key.getToken(), key.getObjectId());
		final LockServiceResult serviceResult = HttpTransceiver.getInstance().get(LockServiceResult.class, url);

		// A null response body becomes a NOT_FOUND TransceiverException, so it ends the loop like
		// any other failure.
		if (serviceResult == null)
		{
			throw new TransceiverException(StatusCode.NOT_FOUND, "Could not receive a service result for GET " + url + ".");
		}

		return serviceResult;
	}

	@Override
	protected void onPostExecute(GetLockInfoResult result)
	{
		_callback.onComplete(result);
	}
}
