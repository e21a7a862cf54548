/*
 * Sets the navigator field of a NoteListFragment. injectMembers asks the provider for a Navigator
 * each time and passes it to the static setter, which assigns the package-visible field.
 */
package ch.root.perigonmobile.ui.fragments;

import ch.root.perigonmobile.navigation.Navigator;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * A {@link MembersInjector} that injects the members of {@link NoteListFragment}.
 */
public final class NoteListFragment_MembersInjector implements MembersInjector<NoteListFragment> {
    /**
     * Asked for a Navigator once per injectMembers call.
     */
    private final Provider<Navigator> navigatorProvider;

    public NoteListFragment_MembersInjector(Provider<Navigator> navigatorProvider) {
        this.navigatorProvider = navigatorProvider;
    }

    public static MembersInjector<NoteListFragment> create(Provider<Navigator> navigatorProvider) {return new NoteListFragment_MembersInjector(navigatorProvider);}

    @Override
    public void injectMembers(NoteListFragment instance) {
        injectNavigator(instance, navigatorProvider.get());
    }

    public static void injectNavigator(NoteListFragment instance, Navigator navigator) {
        // Direct assignment, possible because the field is package-visible in the same package.
        instance.navigator = navigator;
    }
}
