/*
 * Backs a change-password form, holding the three password fields, one error text per field and a
 * request result the UI observes. requestPasswordChange first validates the fields locally and
 * pushes a trigger value only when both checks pass. The switchMap then calls the identity
 * repository with the current old and new values and maps each state it reports into a
 * Resource<String> carrying a user message. On success, the application's service user gets the
 * hash of the new password as its stored hash, and later old-password checks compare against that
 * hash.
 */
package ch.root.perigonmobile.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.api.ApiUtils;
import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.repository.IdentityRepository;
import ch.root.perigonmobile.tools.StringT;
import ch.root.perigonmobile.vo.Resource;

import javax.inject.Inject;

public class ChangePasswordViewModel extends BaseViewModel {

    /**
     * Each setValue starts a new repository request; the Boolean value itself is never read.
     */
    private final MutableLiveData<Boolean> _requestPasswordChange = new MutableLiveData<>();
    private final IdentityRepository _identityRepository;
    private final ResourceProvider _resourceProvider;

    /**
     * The password fields are read when a request is validated and sent, not when they change.
     */
    public final MutableLiveData<String> oldPassword = new MutableLiveData<>();
    public final MutableLiveData<String> newPassword = new MutableLiveData<>();
    public final MutableLiveData<String> newPasswordConfirm = new MutableLiveData<>();
    /**
     * A null error text means no error is shown for that field.
     */
    public final MutableLiveData<String> errorOldPassword = new MutableLiveData<>();
    public final MutableLiveData<String> errorNewPassword = new MutableLiveData<>();
    public final MutableLiveData<String> errorNewPasswordConfirm = new MutableLiveData<>();
    public final LiveData<Resource<String>> result;

    @Inject
    ChangePasswordViewModel(IdentityRepository identityRepository, ResourceProvider resourceProvider) {
        _identityRepository = identityRepository;
        _resourceProvider = resourceProvider;

        // switchMap drops the previous request's LiveData when a new trigger arrives, so only the
        // latest request's states reach result. As with any LiveData transformation, nothing is
        // computed until result has an active observer.
        result =
                Transformations.switchMap(
                        _requestPasswordChange,
                        start ->
                                Transformations.map(
                                        _identityRepository.requestPasswordChange(
                                                oldPassword.getValue(),
                                                newPassword.getValue()
                                        ),
                                        this::mapChangePasswordResult
                                )
                );
    }

    /**
     * Maps null to null. LOADING replaces the message with a localized progress text, ERROR keeps
     * the repository's message, and SUCCESS keeps it while updating the stored hash. The returned
     * Resource never carries data.
     */
    private Resource<String> mapChangePasswordResult(final Resource<Void> changePasswordResult) {
        String message = changePasswordResult == null ? "" : changePasswordResult.message;

        if (changePasswordResult != null) {
            switch (changePasswordResult.status) {
                case LOADING:
                    message = _resourceProvider.getString(R.string.change_password_validation);
                    break;

                case ERROR:
                    message = changePasswordResult.message;
                    break;

                case SUCCESS:
                    // The hash uses the field's value at the moment this state arrives, not a copy
                    // taken when the request was sent.
                    PerigonMobileApplication
                            .getInstance()
                            .getServiceUser()
                            .setPasswordHash(ApiUtils.hashPassword(newPassword.getValue()));
                    break;
            }
        }

        return changePasswordResult != null
                ? new Resource<>(changePasswordResult.status, message, null)
                : null;
    }

    public void requestPasswordChange() {
        if (validatePassword()) {
            _requestPasswordChange.setValue(true);
        }
    }

    private boolean validatePassword() {
        final String oldPasswordValue = oldPassword.getValue();
        final String newPasswordValue = newPassword.getValue();
        final String newPasswordConfirmValue = newPasswordConfirm.getValue();

        // both checks run so that all errors are shown
        return checkOldPassword(oldPasswordValue) & checkNewPassword(newPasswordValue, newPasswordConfirmValue);
    }

    /**
     * The hash is computed before the blank check, with null hashed as an empty string. A blank
     * entry shows a "required" error; otherwise the entry's hash must equal the service user's
     * stored hash.
     */
    private boolean checkOldPassword(final String oldPassword) {
        boolean result = true;

        final String correctHashedPassword = ApiUtils.hashPassword(oldPassword == null ? "" : oldPassword);
        // Clears the previous error first, so a fixed field loses its message on the next attempt.
        errorOldPassword.setValue(null);

        if (StringT.isNullOrWhiteSpace(oldPassword)) {
            errorOldPassword.setValue(_resourceProvider.getString(R.string.change_password_error_old_password));
            result = false;
        } else if (!PerigonMobileApplication.getInstance().getServiceUser().getPasswordHash().equals(correctHashedPassword)) {
            errorOldPassword.setValue(_resourceProvider.getString(R.string.change_password_error_old_password_not_matching));
            result = false;
        }

        return result;
    }

    /**
     * A blank new password puts the error on the new-password field. Otherwise the confirmation
     * must match it exactly, character for character, and a mismatch puts the error on the
     * confirmation field. Both errors are cleared first, so stale messages disappear.
     */
    private boolean checkNewPassword(final String newPassword, final String newPasswordConfirm) {
        boolean result = true;
        errorNewPassword.setValue(null);
        errorNewPasswordConfirm.setValue(null);

        if (StringT.isNullOrWhiteSpace(newPassword)) {
            errorNewPassword.setValue(_resourceProvider.getString(R.string.change_password_error_new_password));
            result = false;
        } else if (!newPassword.equals(newPasswordConfirm)) {
            errorNewPasswordConfirm.setValue(_resourceProvider.getString(R.string.change_password_error_new_and_confirm_not_matching));
            result = false;
        }

        return result;
    }
}
