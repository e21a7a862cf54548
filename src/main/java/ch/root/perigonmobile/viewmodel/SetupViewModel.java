/*
 * Exposes two read-only LiveData values, both computed once in the constructor. One says whether
 * setup has been completed, as read from the settings repository. The other is a version label
 * made of the app name string resource, a space and the configured version name.
 */
package ch.root.perigonmobile.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.repository.SettingsRepository;
import ch.root.perigonmobile.util.ConfigurationProvider;

import javax.inject.Inject;

public class SetupViewModel extends ViewModel {
    private final MutableLiveData<String> _versionText = new MutableLiveData<>();
    private final MutableLiveData<Boolean> _isSetupComplete = new MutableLiveData<>();

    @Inject
    SetupViewModel(
            SettingsRepository settingsRepository,
            ConfigurationProvider configurationProvider,
            ResourceProvider resourceProvider) {
        // setValue stores both values synchronously, so they are already present when the first
        // observer attaches; no member of this class changes them afterwards.
        _isSetupComplete.setValue(settingsRepository.isSetupComplete());
        _versionText.setValue(resourceProvider.getString(R.string.all_app_name) + " " + configurationProvider.getVersionName());
    }

    public LiveData<Boolean> getIsSetupComplete() {
        return _isSetupComplete;
    }

    public LiveData<String> getVersionText() {
        return _versionText;
    }
}
