/*
 * Answers lock questions for a client by asking the application's lock data on every call, keyed
 * by a fixed type string plus the client id. Nothing is cached here, so each result follows
 * whatever the lock data holds at that moment.
 */
package ch.root.perigonmobile.util;

import androidx.annotation.Nullable;

import ch.root.perigonmobile.PerigonMobileApplication;

import java.util.UUID;

public class LockProvider
{
	private final PerigonMobileApplication _app;

	public LockProvider(PerigonMobileApplication app)
	{
		_app = app;
	}

	public boolean isCarePlanLockConfirmed(UUID clientId)
	{
		return _app.getLockData().isLockConfirmed("CarePlan", clientId);
	}

	public boolean isDomesticEconomyLockConfirmed(UUID clientId)
	{
		return _app.getLockData().isLockConfirmed("DomesticEconomy", clientId);
	}
	public boolean isClientMedicamentsLockConfirmed(UUID clientId)
	{
		return _app.getLockData().isLockConfirmed("ClientMedicament", clientId);
	}

	/**
	 * May be null, as annotated, so callers must check before using the id.
	 */
	@Nullable
	public UUID getCarePlanLockId(UUID clientId)
	{
		return _app.getLockData().getLockId("CarePlan", clientId);
	}

	/**
	 * The has...Locked methods ask the same confirmed-lock question as the is...Confirmed ones,
	 * only with other type keys.
	 */
	public boolean hasInterRaiCmhLocked(UUID clientId)
	{
		return _app.getLockData().isLockConfirmed("InterRaiCmh", clientId);
	}

	public boolean hasInterRaiHcLocked(UUID clientId)
	{
		return _app.getLockData().isLockConfirmed("InterRaiHc", clientId);
	}

	public boolean hasInterRaiSdaLocked(UUID clientId)
	{
		return _app.getLockData().isLockConfirmed("InterRaiSda", clientId);
	}

	public boolean hasBesaLocked(UUID clientId)
	{
		return _app.getLockData().isLockConfirmed("Besa", clientId);
	}
}
