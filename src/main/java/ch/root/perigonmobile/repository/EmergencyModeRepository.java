/*
 * Singleton that starts emergency-mode loading and caches the last result. loadEmergencyMode
 * returns a cached successful state at once; otherwise it posts a loading resource and starts an
 * EmergencyModeLoadTask. When the task finishes it posts success or error. A successful load
 * clears the contacts-loading flag so later runs skip contacts, and resetState clears both the
 * cache and that flag. The result LiveData is new on each call, so only the caller of that call
 * sees its result.
 */
package ch.root.perigonmobile.repository;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import ch.root.perigonmobile.api.DataService;
import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.db.AddressDao;
import ch.root.perigonmobile.db.AddressRelationDao;
import ch.root.perigonmobile.db.ContactDao;
import ch.root.perigonmobile.db.EmployeeDao;
import ch.root.perigonmobile.db.IrSensorDao;
import ch.root.perigonmobile.db.ProductDao;
import ch.root.perigonmobile.db.ProjectDao;
import ch.root.perigonmobile.redesignadapter.OfflineModeAdapter;
import ch.root.perigonmobile.repository.implementation.SettingsProvider;
import ch.root.perigonmobile.util.ConfigurationProvider;
import ch.root.perigonmobile.util.PermissionInfoProvider;
import ch.root.perigonmobile.vo.Resource;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

/**
 * Repository to manage emergency mode
 */
@Singleton
public class EmergencyModeRepository {

    /**
     * A Provider, so a DataService is obtained each time a load task is created rather than once
     * at construction.
     */
    private final Provider<DataService> _dataServiceProvider;
    private final AddressDao _addressDao;
    private final ContactDao _contactDao;
    private final AddressRelationDao _relationDao;
    private final EmployeeDao _employeeDao;
    private final ProjectDao _projectDao;
    private final ProductDao _productDao;
    private final ResourceProvider _resourceProvider;
    private final SettingsProvider _settingsProvider;
    private final IrSensorDao _irSensorDao;
    private final ConfigurationProvider _configurationProvider;
    private final PermissionInfoProvider _permissionInfoProvider;
    /**
     * Holds the last task result, failed ones included; only a successful state short-circuits the
     * next load.
     */
    private EmergencyModeState _currentState;

    @Inject
    EmergencyModeRepository(Provider<DataService> dataServiceProvider,
                            AddressDao addressDao,
                            ContactDao contactData,
                            AddressRelationDao relationDao,
                            EmployeeDao employeeDao,
                            ProjectDao projectDao,
                            ProductDao productDao,
                            IrSensorDao irSensorDao,
                            ResourceProvider resourceProvider,
                            SettingsProvider settingsProvider,
                            ConfigurationProvider configurationProvider,
                            PermissionInfoProvider permissionInfoProvider) {
        _dataServiceProvider = dataServiceProvider;
        _addressDao = addressDao;
        _contactDao = contactData;
        _relationDao = relationDao;
        _employeeDao = employeeDao;
        _projectDao = projectDao;
        _productDao = productDao;
        _resourceProvider = resourceProvider;
        _settingsProvider = settingsProvider;
        _irSensorDao = irSensorDao;
        _configurationProvider = configurationProvider;
        _permissionInfoProvider = permissionInfoProvider;
    }

    public LiveData<Resource<EmergencyModeState>> loadEmergencyMode(@NonNull String employeeId) {
        MutableLiveData<Resource<EmergencyModeState>> resLiveData = new MutableLiveData<>();

        if (_currentState != null && _currentState.isSuccessful()) {
            // postValue delivers the cached state on a later main-thread pass rather than
            // immediately.
            resLiveData.postValue(Resource.createSuccess(_currentState));
        } else {
            // setValue needs the main thread, so loads that are not cached must be started from
            // it.
            resLiveData.setValue(Resource.createLoading("", null));

            // _currentState is set only when the task completes, so a second call before then
            // starts another task.
            new EmergencyModeLoadTask(
                _dataServiceProvider.get(),
                _settingsProvider,
                _permissionInfoProvider,
                _configurationProvider,
                _addressDao,
                _contactDao,
                _relationDao,
                _employeeDao,
                _projectDao,
                _productDao,
                _irSensorDao,
                newState -> {
                    // Stored even on failure; its isSuccessful check makes the next
                    // loadEmergencyMode call run the task again.
                    EmergencyModeRepository.this._currentState = newState;

                    if (newState.isSuccessful()) {
                        // Only the contacts flag is cleared here; the products flag is left as it
                        // is.
                        _settingsProvider.setShouldLoadEmergencyModeContacts(false);
                        resLiveData.postValue(Resource.createSuccess(newState));
                    } else {
                        // The error carries an empty message and the full state, so observers can
                        // see which parts failed.
                        resLiveData.postValue(Resource.createError("", newState));
                    }
                }).execute(employeeId);
        }

        return resLiveData;
    }

    public LiveData<OfflineModeAdapter.OfflineModeStatus> loadOfflineData() {
        return new OfflineModeAdapter(_resourceProvider).load(false);
    }

    /**
     * After a reset the next load ignores any cache and fetches contacts again.
     */
    public void resetState() {
        _currentState = null;
        _settingsProvider.setShouldLoadEmergencyModeContacts(true);
    }
}
