package ch.root.perigonmobile.util;

import java.util.HashMap;

import javax.inject.Inject;

import org.joda.time.DateTime;

/**
 * A rate limiter for getting data from a data store. It keeps the timestamp of last usage of a resource and decides
 * if a requested resource should be updated depending on the timestamp.
 */
@SuppressWarnings("CanBeFinal")
public class RateLimiter<KEY> implements Disposable
{
	private final HashMap<KEY, Long> _timestamps = new HashMap<>();
	private final long _timeout;

	/**
	 * The timeout is in milliseconds, because it is compared with differences of DateTime millis.
	 */
	public RateLimiter(long alternativeTimeout)
	{
		_timeout = alternativeTimeout;
	}

	@Inject
	RateLimiter(ConfigurationProvider configurationProvider)
	{
		this(configurationProvider.getDefaultDataTimeout());
	}

	/**
	 * After a reset, the next shouldFetch for this key returns true.
	 */
	public synchronized void reset(KEY key)
	{
		_timestamps.remove(key);
	}

	/**
	 * A true result records the current time, so an immediate repeat returns false. For example,
	 * with a 60000 ms timeout, a key last fetched 61000 ms ago gives true.
	 */
	public synchronized boolean shouldFetch(KEY key)
	{
		Long lastFetchTimestamp = _timestamps.get(key);
		long now = DateTime.now().getMillis();
		boolean shouldFetch = lastFetchTimestamp == null || (now - lastFetchTimestamp) > _timeout;

		if (shouldFetch)
			_timestamps.put(key, now);

		return shouldFetch;
	}


	@Override
	public void dispose()
	{
		// Nothing to release.
	}
}
