/*
 * Starts the app initialisation from an authentication result. The first result fed in drives the
 * repository call through switchMap, and later calls are ignored, so the status LiveData keeps
 * reporting that one run.
 */
package ch.root.perigonmobile.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import ch.root.perigonmobile.data.entity.AuthenticationResult;
import ch.root.perigonmobile.repository.AppInitializationRepository;
import ch.root.perigonmobile.vo.Resource;

import javax.inject.Inject;

/**
 * Runs the app initialisation after login once per view model; a recreated screen keeps the
 * running or finished initialisation.
 */
public class AppInitializationViewModel extends ViewModel {
    private final MutableLiveData<AuthenticationResult> _authenticationResult = new MutableLiveData<>();

    public final LiveData<Resource<Boolean>> initializationStatus;

    @Inject
    AppInitializationViewModel(AppInitializationRepository appInitializationRepository) {
        // switchMap calls the repository only when a result is set, so nothing starts before
        // initialize.
        initializationStatus = Transformations.switchMap(_authenticationResult,
                appInitializationRepository::initializeApplication);
    }

    public void initialize(AuthenticationResult authenticationResult) {
        // A null argument leaves the value null, so a later non-null call is still accepted.
        if (_authenticationResult.getValue() == null) {
            _authenticationResult.setValue(authenticationResult);
        }
    }
}
