/*
 * Casts the Activity held by the graph to whichever concrete screen type a consumer asks for, and
 * maps the Navigator interface to MainNavigator. The casts do no checking of their own, so
 * injecting a screen type that differs from the bound Activity fails with a ClassCastException
 * when the dependency is resolved.
 */
package ch.root.perigonmobile.di.module;

import android.app.Activity;

import ch.root.perigonmobile.care.besa.BesaActivity;
import ch.root.perigonmobile.navigation.Navigator;
import ch.root.perigonmobile.navigation.main.MainNavigator;
import ch.root.perigonmobile.ui.activities.MainActivity;
import ch.root.perigonmobile.ui.activities.MedicationImportActivity;
import ch.root.perigonmobile.ui.activities.SetupActivity;

import dagger.Binds;
import dagger.Provides;

@dagger.Module
public abstract class ActivityModule {

    @Provides
    static SetupActivity provideSetupActivity(Activity activity) {
        // A null Activity passes through the cast unchanged as null.
        return (SetupActivity) activity;
    }

    @Provides
    static MainActivity provideMainActivity(Activity activity) {
        return (MainActivity) activity;
    }

    @Provides
    static BesaActivity provideBesaActivity(Activity activity) {
        return (BesaActivity) activity;
    }

    @Provides
    static MedicationImportActivity provideMedicationImportActivity(Activity activity) {
        return (MedicationImportActivity) activity;
    }

    /**
     * Every request for Navigator is satisfied with the MainNavigator instance the graph builds.
     */
    @Binds
    abstract Navigator bindNavigator(MainNavigator mainNavigator);

}
