/*
 * Public module with no bindings of its own that includes the package-private SettingsModule.
 */
package ch.root.perigonmobile.di.module;

@dagger.Module(includes = SettingsModule.class)
public final class HiltWrapper_SettingsModule {
}
