package ch.root.perigonmobile;

import ch.root.perigonmobile.di.worker.MultiBindingWorkerFactory;

import dagger.hilt.android.HiltAndroidApp;

import javax.inject.Inject;

@HiltAndroidApp
public class PerigonMobileHiltApplication extends Hilt_PerigonMobileHiltApplication {

    /**
     * Hilt calls this during application injection, registering the multibound worker factory once
     * at startup.
     */
    @Inject
    void injectMultiBindingWorkerFactory(MultiBindingWorkerFactory factory) {
        // Register the injected factory with the application's custom worker factory.
        getCustomWorkerFactory().addFactory(factory);
    }

}
