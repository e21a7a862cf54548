package ch.root.perigonmobile.repository;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import ch.root.perigonmobile.dao.SessionDao;
import ch.root.perigonmobile.db.ToDoDao;
import ch.root.perigonmobile.db.entity.MinimalToDo;
import ch.root.perigonmobile.redesignadapter.PerigonInfoDataAdapter;
import ch.root.perigonmobile.redesignadapter.executors.CustomerToDoLoadExecutor;
import ch.root.perigonmobile.util.ConfigurationProvider;
import ch.root.perigonmobile.util.NetworkBoundResource;
import ch.root.perigonmobile.util.PermissionInfoProvider;
import ch.root.perigonmobile.util.RateLimiter;
import ch.root.perigonmobile.util.SessionInstanceProvider;
import ch.root.perigonmobile.util.livedata.ConstantLiveData;
import ch.root.perigonmobile.vo.ApiResponse;
import ch.root.perigonmobile.vo.Resource;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Repository in charge of loading unread message counts and customer ToDos.
 */
@Singleton
public class PerigonInfoRepository {
    private final SessionDao _sessionDao;
    private final ToDoDao _toDoDao;
    private final PermissionInfoProvider _permissionInfoProvider;
    private final ConfigurationProvider _configurationProvider;
    private final SessionInstanceProvider<RateLimiter<UUID>> _customerToDoRateLimiter;

    @Inject
    PerigonInfoRepository(SessionDao sessionDao, ToDoDao toDoDao,
                          SessionInstanceProvider<RateLimiter<UUID>> customerToDoRateLimiter,
                          PermissionInfoProvider permissionInfoProvider,
                          ConfigurationProvider configurationProvider) {
        _sessionDao = sessionDao;
        _toDoDao = toDoDao;
        _permissionInfoProvider = permissionInfoProvider;
        _customerToDoRateLimiter = customerToDoRateLimiter;
        _configurationProvider = configurationProvider;
    }

    /**
     * Returns the number of unread messages.
     */
    public LiveData<Resource<Integer>> getUnreadMessageCount() {
        return new NetworkBoundResource<Integer, Integer>() {
            @Override
            protected LiveData<Integer> loadFromDevice() {
                return _sessionDao.getUnreadMessageCount();
            }

            @Override
            protected void saveCallResult(Integer unreadMessageCount) {
                // A null count from the server leaves the stored count unchanged.
                if (unreadMessageCount != null) {
                    _sessionDao.saveUnreadMessageCount(unreadMessageCount);
                }
            }

            @Override
            protected boolean shouldFetch(Integer unreadMessageCount) {
                // A stored zero is served from the device with no network call. Only a missing
                // count or a positive count triggers a fetch.
                return unreadMessageCount == null || unreadMessageCount > 0;
            }

            @Override
            protected LiveData<ApiResponse<Integer>> createCall() {
                return new PerigonInfoDataAdapter().loadUnreadMessageCount();
            }
        }.getAsLiveData();
    }

    /**
     * Loads the ToDos of a customer, if the user may read them.
     */
    public LiveData<Resource<List<MinimalToDo>>> loadValidMinimalToDosForCustomer(UUID clientId) {
        // Without read permission, no DAO or network access happens.
        if (_permissionInfoProvider.canReadCustomerToDos()) {
            return getValidMinimalToDoResourceForCustomer(clientId);
        }

        // Returns a successful resource with an empty list
        return ConstantLiveData.create(Resource.createSuccess(null, Collections.emptyList()));
    }

    private LiveData<Resource<List<MinimalToDo>>> getValidMinimalToDoResourceForCustomer(UUID clientId) {
        // The setting is read once per call. A later change takes effect only for new calls.
        boolean onlyValid = _configurationProvider.isCustomerToDoValidFromActive();

        // Every emission of the availability flag builds a new resource. A true value resets the
        // rate limiter, so a fetch happens at once.
        return Transformations.switchMap(_toDoDao.getNewCustomerToDosAvailable(clientId),
                resetRateLimiter -> getMinimalToDoResourceForCustomer(clientId, resetRateLimiter, onlyValid));
    }

    private LiveData<Resource<List<MinimalToDo>>> getMinimalToDoResourceForCustomer(final UUID clientId, final boolean resetRateLimiter, final boolean onlyValid) {
        return new NetworkBoundResource<List<MinimalToDo>, Void>() {
            @Override
            protected LiveData<List<MinimalToDo>> loadFromDevice() {
                if (onlyValid) {
                    return _toDoDao.getValidMinimalToDosForCustomer(clientId);
                }

                return _toDoDao.getMinimalToDosForCustomer(clientId);
            }

            @Override
            protected boolean shouldFetch(List<MinimalToDo> data) {
                boolean shouldFetch = false;

                // A null clientId never fetches, because the rate limiter is keyed by client.
                if (clientId != null) {
                    // Reset the rate limiter when new customer ToDos are available
                    if (resetRateLimiter) {
                        _customerToDoRateLimiter.getInstance().reset(clientId);
                    }

                    shouldFetch = _customerToDoRateLimiter.getInstance().shouldFetch(clientId);
                }

                return shouldFetch;
            }

            @Override
            protected LiveData<ApiResponse<Void>> createCall() {
                return new CustomerToDoLoadExecutor(clientId).execute();
            }

            @Override
            protected void onFetchFailed() {
                super.onFetchFailed();

                // The client's limiter entry is cleared after a failure, so the next load may
                // fetch again.
                _customerToDoRateLimiter.getInstance().reset(clientId);
            }

            @Override
            protected void saveCallResult(Void data) {
                // Nothing to save
            }
        }.getAsLiveData();
    }

    public LiveData<Map<UUID, Boolean>> getToDosPendingPerClient(Iterable<UUID> clientIds) {
        return _toDoDao.getToDosPendingPerClient(clientIds);
    }
}
