/*
 * Confirms locks on a background thread by sending an HTTP PUT with no body to the confirm URL of
 * each id, then hands the result to the callback on the main thread.
 */
package ch.root.perigonmobile.lock;

import android.os.AsyncTask;

import ch.root.perigonmobile.communication.HttpTransceiver;
import ch.root.perigonmobile.communication.UrlManager;

import java.util.ArrayList;
import java.util.UUID;

final class ConfirmLockTask extends AsyncTask<UUID, Void, ConfirmLockResult>
{
	interface Callback
	{
		void onComplete(ConfirmLockResult result);
	}

	private final Callback _callback;

	ConfirmLockTask(final Callback callback)
	{
		_callback = callback;
	}

	@Override
	protected ConfirmLockResult doInBackground(UUID... ids)
	{
		final ArrayList<UUID> updatedLocks = new ArrayList<>();
		Exception exception = null;

		try
		{
			// The loop stops at the first failing request and keeps the ids already done: with ids
			// A, B, C and B failing, the result holds only A and is unsuccessful.
			for (UUID id: ids)
			{
				final String url = UrlManager.getLockConfirmUrl(id);

				HttpTransceiver.getInstance().put(url, null);

				updatedLocks.add(id);
			}
		}
		catch (final Exception e)
		{
			exception = e;
		}

		return new ConfirmLockResult(updatedLocks, exception == null, exception);
	}

	@Override
	protected void onPostExecute(ConfirmLockResult result)
	{
		_callback.onComplete(result);
	}
}
