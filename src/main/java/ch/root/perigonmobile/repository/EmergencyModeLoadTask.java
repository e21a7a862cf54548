/*
 * Loads the data emergency mode needs on a worker thread and records how each part went in an
 * EmergencyModeState. Contacts (addresses, contacts, relations, employees, projects), products and
 * IR sensors are each fetched with a blocking DataService call. The results are written to their
 * DAOs or to the application's product data. Contacts and products are skipped and counted as
 * successful when the SettingsProvider flags say they need no loading, and IR sensors are skipped
 * the same way when the sensor feature is off. onPostExecute hands the state to the Listener on
 * the main thread.
 */
package ch.root.perigonmobile.repository;

import android.os.AsyncTask;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.api.DataService;
import ch.root.perigonmobile.api.dto.ContactContainer;
import ch.root.perigonmobile.data.entity.Product;
import ch.root.perigonmobile.db.AddressDao;
import ch.root.perigonmobile.db.AddressRelationDao;
import ch.root.perigonmobile.db.ContactDao;
import ch.root.perigonmobile.db.EmployeeDao;
import ch.root.perigonmobile.db.IrSensorDao;
import ch.root.perigonmobile.db.ProductDao;
import ch.root.perigonmobile.db.ProjectDao;
import ch.root.perigonmobile.db.entity.Address;
import ch.root.perigonmobile.db.entity.AddressRelation;
import ch.root.perigonmobile.db.entity.Contact;
import ch.root.perigonmobile.db.entity.Employee;
import ch.root.perigonmobile.db.entity.IrSensor;
import ch.root.perigonmobile.db.entity.Project;
import ch.root.perigonmobile.repository.implementation.SettingsProvider;
import ch.root.perigonmobile.tools.log.LogT;
import ch.root.perigonmobile.util.ConfigurationProvider;
import ch.root.perigonmobile.util.PermissionInfoProvider;
import ch.root.perigonmobile.util.aggregate.Aggregate;

import java.io.IOException;
import java.util.List;

import retrofit2.Response;

public class EmergencyModeLoadTask extends AsyncTask<String, Void, EmergencyModeState> {
    private static final String TAG = "EmergencyModeLoadTask";
    private final DataService _dataService;
    private final SettingsProvider _settingsProvider;
    private final AddressDao _addressDao;
    private final ContactDao _contactDao;
    private final AddressRelationDao _relationDao;
    private final Listener _listener;
    private final EmployeeDao _employeeDao;
    private final ProjectDao _projectDao;
    private ProductDao _productDao;
    private final IrSensorDao _irSensorDao;
    private final ConfigurationProvider _configurationProvider;
    private final PermissionInfoProvider _permissionInfoProvider;

    EmergencyModeLoadTask(@NonNull DataService dataService,
                          @NonNull SettingsProvider settingsProvider,
                          @NonNull PermissionInfoProvider permissionInfoProvider,
                          @NonNull ConfigurationProvider configurationProvider,
                          @NonNull AddressDao addressDao,
                          @NonNull ContactDao contactData,
                          @NonNull AddressRelationDao relationDao,
                          @NonNull EmployeeDao employeeDao,
                          @NonNull ProjectDao projectDao,
                          @NonNull ProductDao productDao,
                          @NonNull IrSensorDao irSensorDao,
                          @NonNull Listener listener) {
        _dataService = dataService;
        _settingsProvider = settingsProvider;
        _addressDao = addressDao;
        _contactDao = contactData;
        _relationDao = relationDao;
        _listener = listener;
        _employeeDao = employeeDao;
        _projectDao = projectDao;
        _productDao = productDao;
        _irSensorDao = irSensorDao;
        _configurationProvider = configurationProvider;
        _permissionInfoProvider = permissionInfoProvider;
    }

    /**
     * Wraps a single, possibly null, employee id in the array that doInBackground expects.
     */
    public void execute(@Nullable String employeeId) {
        execute(new String[]{employeeId});
    }

    @Override
    @WorkerThread
    protected EmergencyModeState doInBackground(String[] employeeIds) {
        // The state is created before any loading, so a missing employee id still returns a state
        // with no loads attempted.
        EmergencyModeState state = new EmergencyModeState("Contacts");

        // A null array, an empty array or a null first id skips all three loads.
        if (employeeIds != null && employeeIds.length > 0 && employeeIds[0] != null) {
            // Contacts are loaded first, then products, then sensors, each recorded under its own
            // key; a failure in one does not stop the next.
            state.update("Contacts", loadContactsIfNecessary(employeeIds[0]));
            state.update("Products", loadProductsIfNecessary(employeeIds[0]));
            state.update("IRSensor", loadIrSensorIfNecessary());
        }

        return state;
    }

    @WorkerThread
    private boolean loadIrSensorIfNecessary() {
        // A disabled sensor feature counts as success, so it never marks the state as failed.
        if (!_configurationProvider.isAscomIrSensorActive()) {
            return true;
        }

        // Without permission to read addresses no request is sent and the result is false.
        boolean success = _permissionInfoProvider.canReadAddress();
        Response<List<IrSensor>> response = null;
        if (success) {
            try {
                response = _dataService.getIrSensors().execute();
            } catch (IOException exception) {
                LogT.e(TAG, exception);
                success = false;
            }
            // The &= keeps false from a caught IOException. If the call returns, success also
            // needs a non-null, successful response; a 500 reply, for example, gives false.
            success &= response != null && response.isSuccessful();
        }

        if (success) {
            // success being true here means response was set and successful above, so it is not
            // null.
            List<IrSensor> sensorList = response.body();
            if (sensorList != null) {
                // An empty body list still reaches the DAO as an empty array; a null body writes
                // nothing but stays successful.
                _irSensorDao.updateOrInsertIrSensor(sensorList.toArray(new IrSensor[0]));
            }
        }

        return success;
    }

    @WorkerThread
    private boolean loadProductsIfNecessary(String employeeId) {
        // success starts true when the setting says products need no loading, and the request
        // below runs only when it is false.
        boolean success = !_settingsProvider.getShouldLoadEmergencyModeProducts();

        if (!success) {
            Response<List<Product>> response = null;

            try {
                // An IOException is only logged, leaving response null so success stays false.
                response = _dataService.getEmergencyModeProducts(employeeId).execute();
            } catch (IOException exception) {
                LogT.e(TAG, exception);
            }

            if (response != null) {
                success = response.isSuccessful();
                List<Product> products = response.body();

                // Products are added one at a time to the application's product data. A successful
                // reply with a null body writes nothing and still reports success.
                if (success && products != null) {
                    Aggregate.of(products)
                        .forEach(product -> PerigonMobileApplication.getInstance().getProductData().addProduct(product));
                }
            }
        }

        return success;
    }

    @WorkerThread
    private boolean loadContactsIfNecessary(String employeeId) {
        // Same inversion as for products: the request runs only when the settings flag asks for
        // contacts to be loaded.
        boolean success = !_settingsProvider.getShouldLoadEmergencyModeContacts();

        if (!success) {
            Response<ContactContainer> response = null;

            try {
                response = _dataService.getEmergencyModeContacts(employeeId).execute();
            } catch (IOException exception) {
                LogT.e(TAG, exception);
            }

            // An IOException above is logged, leaving response null and the result false.
            if (response != null) {
                success = response.isSuccessful();
                ContactContainer contactContainer = response.body();

                if (success && contactContainer != null) {
                    saveContactContainer(contactContainer);
                }
            }
        }

        return success;
    }

    @WorkerThread
    private void saveContactContainer(ContactContainer contactContainer) {
        // Each list is checked for null on its own, so a reply holding only some of the lists
        // stores those and skips the rest.
        if (contactContainer.addresses != null) {
            _addressDao.insertOrUpdate(contactContainer.addresses.toArray(new Address[0]));
        }

        if (contactContainer.contacts != null) {
            // Contacts and relations go through insert, while the other three kinds use
            // update-or-insert methods.
            _contactDao.insert(contactContainer.contacts.toArray(new Contact[0]));
        }

        if (contactContainer.relations != null) {
            _relationDao.insert(contactContainer.relations.toArray(new AddressRelation[0]));
        }

        if (contactContainer.employees != null) {
            _employeeDao.updateOrInsertEmployee(contactContainer.employees.toArray(new Employee[0]));
        }

        if (contactContainer.projects != null) {
            _projectDao.updateOrInsertProject(contactContainer.projects.toArray(new Project[0]));
        }
    }

    @Override
    @MainThread
    protected void onPostExecute(EmergencyModeState emergencyModeState) {
        super.onPostExecute(emergencyModeState);
        // Runs on the main thread after doInBackground and passes the state on whether or not the
        // loads succeeded.
        _listener.onCompleted(emergencyModeState);
    }

    /**
     * Package-private, so callers outside this package cannot supply a listener to the task.
     */
    interface Listener {
        @MainThread
        void onCompleted(EmergencyModeState state);
    }
}
