/*
 * Loads saved settings into observable fields when constructed, lets the UI edit them, then
 * validates and saves them. The constructor reads phone number, service address, setup state and
 * remember-username flag from the repository. save reads the current field values, runs both
 * validators, writes to the repository only when both pass, and clears the stored username when
 * remembering is off. Validation errors are published through two read-only LiveData fields.
 */
package ch.root.perigonmobile.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.data.entity.AddressContact;
import ch.root.perigonmobile.repository.SettingsRepository;
import ch.root.perigonmobile.tools.StringT;
import ch.root.perigonmobile.tools.UriUtils;

import javax.inject.Inject;

public class SettingsViewModel extends ViewModel {
    private final MutableLiveData<String> _phoneNumberError = new MutableLiveData<>();
    private final MutableLiveData<String> _serviceAddressError = new MutableLiveData<>();
    /**
     * These fields are public and mutable so the UI can write edits straight into them. save reads
     * whatever they hold at call time.
     */
    public final MutableLiveData<Boolean> isInitialSetup = new MutableLiveData<>();
    public final MutableLiveData<String> phoneNumber = new MutableLiveData<>();
    public final MutableLiveData<String> serviceAddress = new MutableLiveData<>();
    public final MutableLiveData<Boolean> rememberUsername = new MutableLiveData<>();
    private final ResourceProvider _resourceProvider;
    private final SettingsRepository _settingsRepository;
    /**
     * True when either stored value was missing or blank at construction. The UI can change it
     * later through the setter.
     */
    private boolean showPermissionRequest;

    @Inject
    SettingsViewModel(SettingsRepository settingsRepository, ResourceProvider resourceProvider) {
        _resourceProvider = resourceProvider;
        _settingsRepository = settingsRepository;

        // Runs once, so fields reflect repository state only at creation time. Later repository
        // changes are not picked up.
        init();
    }

    /* Properties */

    public LiveData<String> getPhoneNumberError() {
        return _phoneNumberError;
    }

    public LiveData<String> getServiceAddressError() {
        return _serviceAddressError;
    }

    public Boolean getShowPermissionRequest() {
        return showPermissionRequest;
    }

    public void setShowPermissionRequest(Boolean showPermissionRequest) {
        this.showPermissionRequest = showPermissionRequest;
    }

    /* Actions */

    private void init() {
        String phoneNumber = _settingsRepository.getPhoneNumber();
        String serviceAddress = _settingsRepository.getServiceAddress();

        isInitialSetup.setValue(!_settingsRepository.isSetupComplete());
        this.phoneNumber.setValue(phoneNumber);
        this.serviceAddress.setValue(serviceAddress);

        showPermissionRequest = StringT.isNullOrWhiteSpace(phoneNumber) || StringT.isNullOrWhiteSpace(serviceAddress);
        rememberUsername.setValue(_settingsRepository.shouldRememberUsername());
    }

    /**
     * Returns false and saves nothing when validation fails. Both error fields are still updated
     * so the UI can show every problem at once.
     */
    public boolean save() {
        String phoneNumber = this.phoneNumber.getValue();
        String serviceAddress = this.serviceAddress.getValue();

        if (!validate(phoneNumber, serviceAddress)) {
            return false;
        }

        // A null or false flag counts as "do not remember".
        boolean rememberUsername = Boolean.TRUE.equals(this.rememberUsername.getValue());
        _settingsRepository.saveSettings(phoneNumber, serviceAddress, rememberUsername);

        // Turning remembering off also erases any previously stored username.
        if (!rememberUsername) {
            _settingsRepository.saveUsername(null);
        }

        return true;
    }

    private boolean validate(String phoneNumber, String serviceAddress) {
        boolean urlValid = isUrlValid(serviceAddress);
        boolean phoneNumberValid = isPhoneNumberValid(phoneNumber);

        // Non-short-circuit & keeps evaluation of both validators regardless of the first result,
        // so each error field is always refreshed.
        return urlValid & phoneNumberValid;
    }

    private boolean isUrlValid(String serviceAddress) {
        boolean url = UriUtils.isValidUrl(serviceAddress);
        // A null error clears any message left from an earlier attempt.
        _serviceAddressError.setValue(url ? null : _resourceProvider.getString(R.string.settings_invalid_url));

        return url;
    }

    private boolean isPhoneNumberValid(String phoneNumber) {
        // An empty or null phone number is accepted. Only a non-empty, invalid number is an error.
        if (!StringT.isNullOrEmpty(phoneNumber) && !AddressContact.isPhoneNumberValid(phoneNumber)) {
            String invalidCharacters = AddressContact.getInvalidCharactersOfPhoneNumber(phoneNumber);
            // Uses the message naming the offending characters when any are found. Otherwise it
            // falls back to a generic invalid-number message.
            _phoneNumberError.setValue(
                    invalidCharacters.isEmpty()
                            ? _resourceProvider.getString(R.string.settings_invalid_phone_number)
                            : _resourceProvider.getString(R.string.settings_invalid_character_phone_number, invalidCharacters)
            );

            return false;
        }

        _phoneNumberError.setValue(null);

        return true;
    }
}
