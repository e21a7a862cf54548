/*
 * A background task that deletes all rows through seven DAOs of the SensitiveDataDb singleton,
 * clears DataCache, and then resets the emergency mode state if a repository was given. The steps
 * run in sequence inside one try block, so an exception in any step skips every step after it. The
 * exception is then swallowed and the task returns null, which leaves the caller no signal of a
 * partial cleanup.
 */
package ch.root.perigonmobile.db;

import android.os.AsyncTask;

import ch.root.perigonmobile.dao.cache.DataCache;
import ch.root.perigonmobile.repository.EmergencyModeRepository;

import javax.inject.Inject;

/**
 * Deletes stored data and clears the data cache
 */
public class CleanupDbTask extends AsyncTask<Void, Void, Void>
{
    /**
     * This can be null; doInBackground checks it before use.
     */
    private final EmergencyModeRepository _emergencyModeRepository;

    // Expected but not required parameter
    @Inject
    public CleanupDbTask(EmergencyModeRepository emergencyModeRepository)
    {
        _emergencyModeRepository = emergencyModeRepository;
    }

    @Override
    protected Void doInBackground(final Void... params)
    {
        try
        {
            SensitiveDataDb.INSTANCE.addressDao().deleteAll();
            SensitiveDataDb.INSTANCE.assessmentDao().deleteAll();
            SensitiveDataDb.INSTANCE.besaAssessmentDao().deleteAll();
            SensitiveDataDb.INSTANCE.productDao().deleteAll();
            SensitiveDataDb.INSTANCE.sessionDao().deleteAll();
            SensitiveDataDb.INSTANCE.resourceGroupDao().deleteAll();
            SensitiveDataDb.INSTANCE.irSensorDao().deleteAll();

            DataCache.clear();

            // The reset runs only after all deletions and the cache clear have succeeded.
            if(_emergencyModeRepository != null)
            {
                // set emergency mode state back to initial state
                _emergencyModeRepository.resetState();
            }
        }
        catch (Exception ignore)
        {
        }
        return null;
    }
}
