/*
 * Fills the navigator and resourceProvider fields of an ImportantNotesOfTheDayFragment from two
 * Dagger providers, held since construction or the create factory. Each injectMembers call draws
 * one value from each provider, navigator first, and hands it to the matching static setter. The
 * setter writes the package-visible field directly. The static setters can also be called on their
 * own to set a single field without going through the providers.
 */
package ch.root.perigonmobile.ui.fragments;

import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.navigation.Navigator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ImportantNotesOfTheDayFragment_MembersInjector
        implements MembersInjector<ImportantNotesOfTheDayFragment> {
    private final Provider<Navigator> navigatorProvider;

    private final Provider<ResourceProvider> resourceProvider;

    public ImportantNotesOfTheDayFragment_MembersInjector(Provider<Navigator> navigatorProvider,
            Provider<ResourceProvider> resourceProvider) {
        this.navigatorProvider = navigatorProvider;
        this.resourceProvider = resourceProvider;
    }

    public static MembersInjector<ImportantNotesOfTheDayFragment> create(
            Provider<Navigator> navigatorProvider, Provider<ResourceProvider> resourceProvider) {
        return new ImportantNotesOfTheDayFragment_MembersInjector(navigatorProvider,
                resourceProvider);
    }

    @Override
    public void injectMembers(ImportantNotesOfTheDayFragment instance) {
        injectNavigator(instance, navigatorProvider.get());
        injectResourceProvider(instance, resourceProvider.get());
    }

    public static void injectNavigator(ImportantNotesOfTheDayFragment instance, Navigator navigator) {
        instance.navigator = navigator;
    }

    public static void injectResourceProvider(ImportantNotesOfTheDayFragment instance,
            ResourceProvider resourceProvider) {
        instance.resourceProvider = resourceProvider;
    }
}
