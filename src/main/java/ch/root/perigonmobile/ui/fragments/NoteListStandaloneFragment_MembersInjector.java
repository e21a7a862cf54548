/*
 * Sets the navigator field of a NoteListStandaloneFragment. injectMembers asks the provider for a
 * Navigator on each call and hands it to the static setter, which assigns the package-visible
 * field directly.
 */
package ch.root.perigonmobile.ui.fragments;

import ch.root.perigonmobile.navigation.Navigator;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * A {@link MembersInjector} that injects the members of {@link NoteListStandaloneFragment}.
 */
public final class NoteListStandaloneFragment_MembersInjector implements MembersInjector<NoteListStandaloneFragment> {
    /**
     * Asked for a Navigator once per injectMembers call.
     */
    private final Provider<Navigator> navigatorProvider;

    public NoteListStandaloneFragment_MembersInjector(Provider<Navigator> navigatorProvider) {
        this.navigatorProvider = navigatorProvider;
    }

    public static MembersInjector<NoteListStandaloneFragment> create(Provider<Navigator> navigatorProvider) {return new NoteListStandaloneFragment_MembersInjector(navigatorProvider);}

    @Override
    public void injectMembers(NoteListStandaloneFragment instance) {
        injectNavigator(instance, navigatorProvider.get());
    }

    public static void injectNavigator(NoteListStandaloneFragment instance, Navigator navigator) {
        // Direct assignment, which works because the field is package-visible and both classes
        // share a package.
        instance.navigator = navigator;
    }
}
