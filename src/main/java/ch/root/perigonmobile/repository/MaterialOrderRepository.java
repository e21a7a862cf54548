/*
 * Serves the material order login of a project as LiveData of a Resource, reading it from the
 * application's shared customer data. If the customer data already holds a synchronous result,
 * that result is posted at once as success or error. Otherwise a loading state is posted and the
 * async callback is awaited. A good response is put into the customer data's material order cache
 * and then read again through the same synchronous path. Errors from a response join a localized
 * unknown-error label with the response's own message.
 */
package ch.root.perigonmobile.repository;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.customerdata.CustomerData;
import ch.root.perigonmobile.data.entityexport.MaterialOrder;
import ch.root.perigonmobile.tools.AsyncResult;
import ch.root.perigonmobile.tools.AsyncResultListener;
import ch.root.perigonmobile.tools.StringT;
import ch.root.perigonmobile.vo.Resource;

import javax.inject.Inject;

public class MaterialOrderRepository {

    private final ResourceProvider _resourceProvider;

    @Inject
    MaterialOrderRepository(ResourceProvider resourceProvider) {
        _resourceProvider = resourceProvider;
    }

    public LiveData<Resource<MaterialOrder>> getMaterialOrderLogin(Integer projectId) {
        final MutableLiveData<Resource<MaterialOrder>> result = new MutableLiveData<>();
        // Only this first lookup decides between the synchronous and async paths, because
        // postSynchronousResult calls getMaterialOrderLogin again to read the value.
        AsyncResult<MaterialOrder> materialOrderLogin = getCustomerData().getMaterialOrderLogin(projectId);

        if (materialOrderLogin.getIsResultSynchronous()) {
            postSynchronousResult(result, projectId);
        } else {
            // postValue delivers only the latest value still pending for the main thread, so a
            // fast callback can replace this loading state before observers see it.
            result.postValue(Resource.createLoading(_resourceProvider.getString(R.string.LabelLoadingData), null));

            materialOrderLogin.getResultAsync(new AsyncResultListener<MaterialOrder>() {
                @Override
                public void onError(final Exception exception) {
                    // A failed request yields an error carrying only the exception's message,
                    // without the localized label that response errors get.
                    result.postValue(Resource.createError(exception.getMessage()));
                }

                @Override
                public void onResponse(MaterialOrder response) {
                    if (isSuccessResult(response)) {
                        getCustomerData().getMaterialOrderCache().put(projectId, response);

                        // The cached result is read again through getMaterialOrderLogin, so success
                        // is built the same way as on the synchronous path.
                        postSynchronousResult(result, projectId);
                    } else {
                        // The error is built from the response itself, the same way as on the
                        // synchronous path.
                        String errorMessage = _resourceProvider.getString(R.string.LabelMaterialOrderUknownError);

                        if (response != null && !StringT.isNullOrWhiteSpace(response.ErrorMessage)) {
                            errorMessage = StringT.join(StringT.NL, errorMessage, response.ErrorMessage);
                        }

                        result.postValue(Resource.createError(errorMessage));
                    }
                }
            });
        }

        return result;
    }

    /**
     * The customer data is fetched from the application singleton on every call rather than
     * injected, so each read sees whichever instance the application currently holds.
     */
    private CustomerData getCustomerData() {
        return PerigonMobileApplication.getInstance().getCustomerData();
    }

    /**
     * A response counts as good only when it is non-null and its ErrorMessage is null or
     * whitespace; an ErrorMessage of "  " still counts as success.
     */
    private static boolean isSuccessResult(MaterialOrder resultSynchronous) {
        return resultSynchronous != null && StringT.isNullOrWhiteSpace(resultSynchronous.ErrorMessage);
    }

    /**
     * Re-reads the synchronous result from the customer data, so on the async path the response
     * must already be in the material order cache before this runs.
     */
    private void postSynchronousResult(MutableLiveData<Resource<MaterialOrder>> result, Integer projectId) {
        MaterialOrder resultSynchronous = getCustomerData().getMaterialOrderLogin(projectId).getResultSynchronous();

        if (isSuccessResult(resultSynchronous)) {
            result.postValue(Resource.createSuccess(resultSynchronous));
        } else {
            String errorMessage = _resourceProvider.getString(R.string.LabelMaterialOrderUknownError);

            // For example, an ErrorMessage of "Timeout" gives the label, a newline and "Timeout",
            // while a null result or a blank message gives the label alone.
            if (resultSynchronous != null && !StringT.isNullOrWhiteSpace(resultSynchronous.ErrorMessage)) {
                errorMessage = StringT.join(StringT.NL, errorMessage, resultSynchronous.ErrorMessage);
            }

            result.postValue(Resource.createError(errorMessage));
        }
    }
}
