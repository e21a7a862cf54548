/*
 * Declares one singleton binding: a SettingsDao backed by SharedPreferencesDao and built from the
 * application.
 */
package ch.root.perigonmobile.di.module;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.dao.SettingsDao;
import ch.root.perigonmobile.dao.SharedPreferencesDao;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
interface SettingsModule {

    @Provides
    @Singleton
    static SettingsDao provideSettingsDao(PerigonMobileApplication application) {
        // With @Singleton, the component builds this once and reuses it for every SettingsDao
        // request.
        return new SharedPreferencesDao(application);
    }
}
