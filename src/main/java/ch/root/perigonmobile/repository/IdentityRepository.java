/*
 * Sends a password change request to the server and reports its progress as LiveData of Resource.
 * The request is built as a NetworkBoundResource with no device-side data: nothing is loaded
 * locally, a fetch is always requested and the empty response is not stored. The returned LiveData
 * therefore reflects only the network call.
 */
package ch.root.perigonmobile.repository;

import androidx.lifecycle.LiveData;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.api.ApiUtils;
import ch.root.perigonmobile.api.DataService;
import ch.root.perigonmobile.api.dto.PasswordChangeRequestDto;
import ch.root.perigonmobile.util.NetworkBoundResource;
import ch.root.perigonmobile.util.livedata.AbsentLiveData;
import ch.root.perigonmobile.vo.ApiResponse;
import ch.root.perigonmobile.vo.Resource;

import java.util.Locale;

import javax.inject.Inject;

public class IdentityRepository {

    private final DataService _dataService;

    @Inject
    public IdentityRepository(DataService dataService) {
        _dataService = dataService;
    }

    public LiveData<Resource<Void>> requestPasswordChange(String oldPassword, String newPassword) {
        return new NetworkBoundResource<Void, Void>() {

            @Override
            protected LiveData<Void> loadFromDevice() {
                return AbsentLiveData.create();
            }

            @Override
            protected boolean shouldFetch(Void data) {
                return true;
            }

            @Override
            protected LiveData<ApiResponse<Void>> createCall() {
                PasswordChangeRequestDto requestDto = new PasswordChangeRequestDto(newPassword);
                // The old password authenticates the request: it is hashed and paired with the
                // current service user's login name in a Basic header, while the new password
                // travels in the request body.
                String authorizationHeader = ApiUtils.createBasicAuthorizationHeaderValue(
                        PerigonMobileApplication.getInstance().getServiceUser().getLoginName(),
                        ApiUtils.hashPassword(oldPassword));
                return _dataService.changePassword(authorizationHeader, Locale.getDefault().getLanguage(), "application/json", requestDto);
            }

            @Override
            protected void saveCallResult(Void data) {
                // Nothing to save
            }
        }.getAsLiveData();
    }
}
