/*
 * Loads a medication import review for a client and a code through NetworkBoundResource, and
 * always goes to the network. The device source is a local MutableLiveData that starts at null and
 * lives only for one call. The request sends the code and draft flag with the client's medicament
 * lock id. saveCallResult stores the package in MedicamentData for non-drafts, then posts a copy
 * into the local LiveData, which NetworkBoundResource reads as its device data.
 */
package ch.root.perigonmobile.repository;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import ch.root.perigonmobile.api.DataService;
import ch.root.perigonmobile.api.dto.MedicationImportRequest;
import ch.root.perigonmobile.api.dto.MedicationImportResponse;
import ch.root.perigonmobile.care.medicament.MedicamentData;
import ch.root.perigonmobile.lock.LockData;
import ch.root.perigonmobile.util.NetworkBoundResource;
import ch.root.perigonmobile.util.ObjectUtils;
import ch.root.perigonmobile.vo.ApiResponse;
import ch.root.perigonmobile.vo.Resource;

import java.util.UUID;

import javax.inject.Inject;

/**
 * Repository for the medication import.
 */
public final class MedicationImportRepository {

    private final DataService _dataService;

    @Inject
    MedicationImportRepository(DataService dataService) {
        _dataService = dataService;
    }

    /**
     * Returns the medicament to import for the review page.
     */
    public LiveData<Resource<MedicationImportResponse>> getMedicationImportReview(final UUID clientId, final String code, final boolean isDraft) {
        final MutableLiveData<MedicationImportResponse> liveData = new MutableLiveData<>();
        // setValue must run on the main thread, so this method has to be called from it; the null
        // start means nothing is shown before the call returns.
        liveData.setValue(null);

        return new NetworkBoundResource<MedicationImportResponse, MedicationImportResponse>() {

            @Override
            protected LiveData<MedicationImportResponse> loadFromDevice() {
                return liveData;
            }

            @Override
            protected void saveCallResult(MedicationImportResponse data) {
                // A null response saves and posts nothing, so the device LiveData stays at null.
                if (data != null) {
                    if (!isDraft) {
                        MedicamentData.getInstance().setClientMedicamentPackage(data.medicationPackage);
                    }
                    // The response is rebuilt so that it carries the isDraft flag of this request,
                    // whatever the server sent.
                    liveData.postValue(new MedicationImportResponse(data.medicationPackage, data.additionalInformation, isDraft));
                }
            }

            @Override
            protected LiveData<ApiResponse<MedicationImportResponse>> createCall() {
                MedicationImportRequest requestObject = new MedicationImportRequest(code, isDraft);
                // The lock id is looked up under the "ClientMedicament" key for this client and
                // passed as a string alongside the request.
                String lockId = ObjectUtils.tryGet(LockData.getInstance().getLockId("ClientMedicament", clientId), UUID::toString);

                return _dataService.importMedications(lockId, clientId.toString(), requestObject);
            }

            @Override
            protected boolean shouldFetch(MedicationImportResponse data) {
                // Fetching is unconditional, because the device side is a fresh empty LiveData and
                // never holds cached data.
                return true;
            }
        }.getAsLiveData();
    }

}
