/*
 * Keeps this app's view of server-side locks: a cache of LockInfo entries, the ids of held
 * (active) locks, the subset granted but not yet confirmed (requested), and ids whose release is
 * still queued. loadData picks one of three AsyncTasks by parameter type: look up info, request
 * locks or confirm locks. Their callbacks run on the main thread, update the cache and sets, then
 * notify listeners with DataModified and with DataLoaded or ErrorOnLoadingData carrying the
 * parameter's token. Releases go to SyncManager as queued DELETE tasks, and the instance listens
 * to SyncManager so it can drop releases that have finished.
 */
package ch.root.perigonmobile.lock;

import android.os.Parcel;
import android.os.Parcelable;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.communication.SyncManager;
import ch.root.perigonmobile.communication.SyncManagerListener;
import ch.root.perigonmobile.communication.UrlManager;
import ch.root.perigonmobile.data.BaseData;
import ch.root.perigonmobile.data.entity.LockInfo;
import ch.root.perigonmobile.data.entity.TransceiverTask;
import ch.root.perigonmobile.tools.DateHelper;
import ch.root.perigonmobile.tools.ParcelableT;
import ch.root.perigonmobile.tools.log.LogT;
import ch.root.perigonmobile.util.aggregate.Aggregate;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

public final class LockData extends BaseData<Object> implements SyncManagerListener
{
	public static final Parcelable.Creator<LockData> CREATOR = new Parcelable.Creator<LockData>()
	{
		public LockData createFromParcel(Parcel source)
		{
			return new LockData(source);
		}

		public LockData[] newArray(int size)
		{
			return new LockData[size];
		}
	};

	/* Fields */
	private final Object _syncRoot = new Object();
	/**
	 * updateCache replaces every entry that isEqualLock matches, so each key ends up with one
	 * entry, stamped with a five-minute expiry.
	 */
	private final ArrayList<LockInfo> _lockCache;
	/**
	 * Ids of locks this app holds; a lock counts as confirmed when its id is here but not in
	 * _requestedLocks.
	 */
	private final Set<UUID> _activeLocks;
	/**
	 * Ids granted by requestLock and still awaiting confirmLock; isLockConfirmationOutstanding
	 * needs the id in both this set and _activeLocks.
	 */
	private final Set<UUID> _requestedLocks;
	/**
	 * Ids whose DELETE task was queued; existsAnyLock drops each one once SyncManager no longer
	 * reports its task pending. This set is not parcelled, so a restored instance starts with it
	 * empty.
	 */
	private final Set<UUID> _unconfirmedFreedLockIds = new HashSet<>();
	private static final String LOG_TAG = "LockData";

	/* Tokens */
	public static final String TOKEN_BESA = "Besa";
	public static final String TOKEN_CARE_PLAN = "CarePlan";
	public static final String TOKEN_CLIENT_MEDICAMENT = "ClientMedicament";
	public static final String TOKEN_CMH = "InterRaiCmh";
	public static final String TOKEN_DISCHARGE = "InterRaiDischarge";
	public static final String TOKEN_DOMESTIC_ECONOMY = "DomesticEconomy";
	public static final String TOKEN_HC = "InterRaiHc";
	public static final String TOKEN_SDA = "InterRaiSda";

 	/**
 	 * Registers with SyncManager so onPendingSyncProcessed can prune finished releases; the parcel
 	 * constructor registers as well.
 	 */
 	public LockData()
	{
		this._lockCache = new ArrayList<>();
		this._activeLocks = new HashSet<>();
		this._requestedLocks = new HashSet<>();

		SyncManager.getInstance().addListener(this);
	}

	/**
	 * Reads the cache, then the active ids, then the requested ids, in the order writeToParcel
	 * writes them; a null array yields an empty set.
	 */
	private LockData(final Parcel source)
	{
		_lockCache = ParcelableT.readArrayList(source, LockInfo.CREATOR);

		final UUID[] activeLocks = ParcelableT.readUUIDArray(source);

		_activeLocks = new HashSet<>();
		if (activeLocks != null)
		{
			_activeLocks.addAll(Arrays.asList(activeLocks));
		}

		final UUID[] requestedLocks = ParcelableT.readUUIDArray(source);

		_requestedLocks = new HashSet<>();
		if (requestedLocks != null)
		{
			_requestedLocks.addAll(Arrays.asList(requestedLocks));
		}

		SyncManager.getInstance().addListener(this);
	}

	@Override
	protected boolean isLoadingRequired(final Object requestParameter)
	{
		// Only lock info lookups can be skipped; requests and confirmations always go to the
		// server.
		return requestParameter instanceof GetLockInfoParameter
				? shouldFetchLockInfo((GetLockInfoParameter)requestParameter)
				: true;
	}

	private boolean shouldFetchLockInfo(final GetLockInfoParameter getLockInfoParameter)
	{
		return Aggregate.of(getLockInfoParameter.getLockKeys()).any(this::shouldFetchLockInfo);
	}

	private boolean shouldFetchLockInfo(final LockKey lockKey)
	{
		final LockInfo lockInfo = getLockInfo(lockKey.getToken(), lockKey.getObjectId());

		// Fetches when nothing is cached or the entry has expired: an entry cached at time t
		// expires at t + 300000 ms, and a check at exactly that moment fetches, since now is no
		// longer before it.
		return lockInfo == null
				|| !DateHelper.getNow().before(lockInfo.getExpiresOn());
	}

	/**
	 * Does nothing when the key has no cache entry.
	 */
	public void invalidateCache(final LockKey lockKey)
	{
		final LockInfo lockInfo = getLockInfo(lockKey.getToken(), lockKey.getObjectId());

		if (lockInfo != null)
		{
			lockInfo.invalidate();
			setDataChanged(true);
		}
	}

	@Override
	protected void loadData(final Object requestParameter)
	{
		if (requestParameter instanceof GetLockInfoParameter)
		{
			requestLockInfo((GetLockInfoParameter)requestParameter);
		}
		else if (requestParameter instanceof RequestLockParameter)
		{
			requestLock((RequestLockParameter)requestParameter);
		}
		else if (requestParameter instanceof ConfirmLockParameter)
		{
			confirmLock((ConfirmLockParameter)requestParameter);
		}
		else
		{
			// For an unknown parameter type the request is only logged; listeners get neither
			// DataLoaded nor an error.
			LogT.e(LOG_TAG, "Could not invoke load request for unknown parameter: " + requestParameter + ".");
		}
	}

	private void requestLockInfo(final GetLockInfoParameter parameter)
	{
		final GetLockInfoTask task = new GetLockInfoTask(result ->
		{
			// Entries fetched before a failure are cached too, and DataModified is sent even when
			// the list is empty.
			Aggregate.of(result.getLocks()).forEach(this::updateCache);
			notifyListeners(DataMessage.DataModified);

			if (result.getException() == null)
			{
				notifyListeners(DataMessage.DataLoaded, parameter.getToken());
			}
			else
			{
				notifyListeners(DataMessage.ErrorOnLoadingData, result.getException(), parameter.getToken());
			}
		});

		task.execute(parameter.getLockKeys().toArray(new LockKey[0]));
	}

	private void requestLock(final RequestLockParameter parameter)
	{
		final RequestLockTask task = new RequestLockTask(result ->
		{
			for (final RequestLockResponse response : result.getResponses())
			{
				// Each response's LockInfo is cached whatever its outcome; updateCache ignores a
				// null one.
				updateCache(response.getLockInfo());

				if (response.isSuccessful())
				{
					// A granted lock goes into both sets, so it counts as active with confirmation
					// outstanding until confirmLock removes it from _requestedLocks.
					tryAddActiveLock(response.getLockInfo().getLockId());
					tryAddRequestedLock(response.getLockInfo().getLockId());
				}
			}

			if (!result.getResponses().isEmpty())
			{
				notifyListeners(DataMessage.DataModified);
			}

			if (result.getException() == null)
			{
				notifyListeners(DataMessage.DataLoaded, parameter.getToken());
			}
			else
			{
				notifyListeners(DataMessage.ErrorOnLoadingData, result.getException(), parameter.getToken());
			}
		});

		task.execute(parameter.getLockKeys().toArray(new LockKey[0]));
	}

	private void confirmLock(final ConfirmLockParameter parameter)
	{
		final ConfirmLockTask task = new ConfirmLockTask(result ->
		{
			// Removing the confirmed ids from _requestedLocks is what makes isLockConfirmed true
			// for them; ids confirmed before a failure are applied too.
			Aggregate.of(result.getLockIds()).forEach(this::tryRemoveRequestedLock);

			if (!result.getLockIds().isEmpty())
			{
				notifyListeners(DataMessage.DataModified);
			}

			if (result.isSuccessful())
			{
				notifyListeners(DataMessage.DataLoaded, parameter.getToken());
			}
			else
			{
				notifyListeners(DataMessage.ErrorOnLoadingData, result.getException(), parameter.getToken());
			}
		});

		task.execute(parameter.getLockIds().toArray(new UUID[0]));
	}

	public static LockData getInstance()
	{
		return PerigonMobileApplication.getInstance().getLockData();
	}

	/**
	 * Ignores null ids and returns true only when the id is newly added, which is also the only
	 * case that marks the data changed.
	 */
	private boolean tryAddActiveLock(final UUID lockId)
	{
		if (lockId != null)
		{
			synchronized (_syncRoot)
			{
				if (!_activeLocks.contains(lockId))
				{
					_activeLocks.add(lockId);
					setDataChanged(true);

					return true;
				}
			}
		}

		return false;
	}

	private boolean tryAddRequestedLock(final UUID lockId)
	{
		if (lockId != null)
		{
			synchronized (_syncRoot)
			{
				if (!_requestedLocks.contains(lockId))
				{
					_requestedLocks.add(lockId);
					setDataChanged(true);

					return true;
				}
			}
		}

		return false;
	}

	private boolean tryRemoveActiveLock(final UUID lockId)
	{
		synchronized (_syncRoot)
		{
			// The && short-circuits, so _requestedLocks is touched only when the id was not
			// active; freeLock removes the id from that set separately.
			if (!_activeLocks.remove(lockId) && !_requestedLocks.remove(lockId))
			{
				return false;
			}

			setDataChanged(true);
		}

		return true;
	}

	private boolean tryRemoveRequestedLock(final UUID lockId)
	{
		synchronized (_syncRoot)
		{
			if (_requestedLocks.remove(lockId))
			{
				setDataChanged(true);

				return true;
			}
		}

		return false;
	}

	private void updateCache(final LockInfo newLockInfo)
	{
		if (newLockInfo == null)
		{
			return;
		}

		// Under the lock: drops matching entries, stamps the new entry to expire 5 * 60 * 1000 =
		// 300000 ms from now, and appends it.
		synchronized (_syncRoot)
		{
			/* Remove all locks with an equal lock key from the cache. */
			for (int i = 0; i < _lockCache.size(); i++)
			{
				if (newLockInfo.isEqualLock(_lockCache.get(i)))
				{
					if (!newLockInfo.isEqualLockId(_lockCache.get(i)))
					{
						/* An existing lock with the same key but a different LockId has been
						   found; the old lock is no longer regarded as active or requested. */
						_activeLocks.remove(_lockCache.get(i).getLockId());
						_requestedLocks.remove(_lockCache.get(i).getLockId());
					}

					_lockCache.remove(i);
					// Steps back so the element that shifted into slot i is also checked.
					i--;
				}
			}

			// add time to expiry time
			newLockInfo.setExpiresOn(new Date(DateHelper.getNow().getTime() + 5 * 60 * 1000));

			// add to cache
			_lockCache.add(newLockInfo);

			setDataChanged(true);
		}
	}

	public boolean existsAnyLock()
	{
		// Iterates a copy because ids are removed from the set inside the loop.
		for (UUID lockId : new HashSet<>(_unconfirmedFreedLockIds))
		{
			if (!SyncManager.getInstance().isTaskPending(lockId))
			{
				_unconfirmedFreedLockIds.remove(lockId);
			}
		}

		// True while any lock is held or any release is still queued in SyncManager.
		return !_activeLocks.isEmpty() || !_unconfirmedFreedLockIds.isEmpty();
	}

	public void freeAllLocks()
	{
		// Copies the set because freeLock removes ids from _activeLocks during the loop.
		freeLocks(new ArrayList<>(_activeLocks));
	}

	public void freeLocks(Iterable<UUID> lockIds)
	{
		for (final UUID lockId : lockIds)
		{
			freeLock(lockId);
		}

		// No DataModified is sent while a logout is in progress.
		if (!PerigonMobileApplication.getInstance().getIsLogoutInProgress())
		{
			notifyListeners(DataMessage.DataModified);
		}
	}

	private void freeLock(final UUID lockId)
	{
		final String url = UrlManager.getLockFreeUrl(lockId);
		// The lock id passed here is the same value existsAnyLock later gives to isTaskPending.
		final TransceiverTask task = new TransceiverTask(url, TransceiverTask.HttpAction.DELETE, lockId, true);
		try
		{
			SyncManager.getInstance().addTask(task);
			// The id is recorded only after addTask returns; if queuing throws, the exception is
			// logged and the id is neither tracked nor removed from the sets.
			_unconfirmedFreedLockIds.add(lockId);

			// During logout the cache and sets are left as they are; only the queued DELETE
			// releases the lock.
			if (!PerigonMobileApplication.getInstance().getIsLogoutInProgress())
			{
				final LockInfo lockInfo = getLockInfo(lockId);
				if (lockInfo != null)
				{
					lockInfo.free();
					// Local state changes only when the lock has a cache entry; an active id
					// without one stays in _activeLocks.
					tryRemoveActiveLock(lockId);
					tryRemoveRequestedLock(lockId);
				}
			}
		}
		catch (final Exception e)
		{
			LogT.e(LOG_TAG, e);
		}
	}

	public UUID getLockId(final String token, final UUID lockingEventId)
	{
		final LockInfo lockInfo = getLockInfo(token, lockingEventId);

		return lockInfo == null ? null : lockInfo.getLockId();
	}

	public LockInfo getLockInfo(final UUID lockId)
	{
		for (final LockInfo lockInfo : _lockCache)
		{
			if (lockInfo != null
					&& Objects.equals(lockId, lockInfo.getLockId()))
			{
				return lockInfo;
			}
		}

		return null;
	}

	public LockInfo getLockInfo(final String token, final UUID lockingEventId)
	{
		// A probe with null lock id and creator, compared through isEqualLock against the given
		// token and object id; the first matching cache entry wins.
		final LockInfo queryLockInfo = new LockInfo(null, null, token, lockingEventId);

		for (final LockInfo lockInfo : _lockCache)
		{
			if (queryLockInfo.isEqualLock(lockInfo))
			{
				return lockInfo;
			}
		}

		return null;
	}

	public boolean isLockActive(final String token, final UUID lockingEventId)
	{
		return isLockActive(getLockId(token, lockingEventId));
	}

	public boolean isLockActive(final UUID lockId)
	{
		return lockId != null && _activeLocks.contains(lockId);
	}

	public boolean isLockConfirmed(final UUID lockId)
	{
		return lockId != null
				&& _activeLocks.contains(lockId)
				&& !_requestedLocks.contains(lockId);
	}

	public boolean isLockConfirmationOutstanding(final UUID lockId)
	{
		return lockId != null
				&& _activeLocks.contains(lockId)
				&& _requestedLocks.contains(lockId);
	}

	public boolean isLockConfirmed(final String token, final UUID lockingEventId)
	{
		return isLockConfirmed(getLockId(token, lockingEventId));
	}

	public boolean isLockLocked(final String token, final UUID lockingEventId)
	{
		final UUID lockId = getLockId(token, lockingEventId);

		// True when the key has a cached lock id that is not among the active ids; false when
		// nothing is cached for the key.
		return lockId != null && !_activeLocks.contains(lockId);
	}

	// Runs after the pending sync tasks have been processed.
	@Override
	public void onPendingSyncProcessed(boolean allTasksSynchronised)
	{
		// Called for its side effect of pruning finished releases; the returned boolean is
		// discarded.
		existsAnyLock();
	}

	@Override
	public void writeToParcel(final Parcel dest, final int flags)
	{
		// The write order must match the parcel constructor's read order; _unconfirmedFreedLockIds
		// is not written.
		ParcelableT.writeArrayList(dest, _lockCache);
		ParcelableT.writeUUIDArray(dest, _activeLocks.toArray(new UUID[0]));
		ParcelableT.writeUUIDArray(dest, _requestedLocks.toArray(new UUID[0]));
	}
}
