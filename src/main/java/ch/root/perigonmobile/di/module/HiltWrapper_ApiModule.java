/*
 * Has no bindings of its own; including it brings in everything ApiModule declares.
 */
package ch.root.perigonmobile.di.module;

@dagger.Module(includes = ApiModule.class)
public final class HiltWrapper_ApiModule {
}
