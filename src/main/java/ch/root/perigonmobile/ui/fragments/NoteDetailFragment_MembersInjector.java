/*
 * Sets the navigator field of a NoteDetailFragment. injectMembers asks the provider for a
 * Navigator on each call and passes it to the static setter, which writes the package-visible
 * field directly.
 */
package ch.root.perigonmobile.ui.fragments;

import ch.root.perigonmobile.navigation.Navigator;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * A {@link MembersInjector} that injects the members of {@link NoteDetailFragment}.
 */
public final class NoteDetailFragment_MembersInjector implements MembersInjector<NoteDetailFragment> {
    /**
     * Asked for a Navigator once per injectMembers call.
     */
    private final Provider<Navigator> navigatorProvider;

    public NoteDetailFragment_MembersInjector(Provider<Navigator> navigatorProvider) {
        this.navigatorProvider = navigatorProvider;
    }

    public static MembersInjector<NoteDetailFragment> create(Provider<Navigator> navigatorProvider) {return new NoteDetailFragment_MembersInjector(navigatorProvider);}

    @Override
    public void injectMembers(NoteDetailFragment instance) {
        inject_navigator(instance, navigatorProvider.get());
    }

    public static void inject_navigator(NoteDetailFragment instance, Navigator _navigator) {
        // Assigns the field directly; this works because the field is package-visible and both
        // classes share a package.
        instance._navigator = _navigator;
    }
}
