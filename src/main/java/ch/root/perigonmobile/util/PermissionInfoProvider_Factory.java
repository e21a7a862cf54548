/*
 * Dagger factory that resolves the application on each get() and builds a new
 * PermissionInfoProvider from it. This factory itself returns a fresh provider every call and
 * keeps no instance.
 */
package ch.root.perigonmobile.util;

import ch.root.perigonmobile.PerigonMobileApplication;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("rawtypes")
public final class PermissionInfoProvider_Factory implements Factory<PermissionInfoProvider>
{
	private final Provider<PerigonMobileApplication> appProvider;

	public PermissionInfoProvider_Factory(Provider<PerigonMobileApplication> appProvider)
	{
		this.appProvider = appProvider;
	}

	@Override
	public PermissionInfoProvider get()
	{
		return newInstance(appProvider.get());
	}

	public static PermissionInfoProvider_Factory create(Provider<PerigonMobileApplication> appProvider)
	{
		return new PermissionInfoProvider_Factory(appProvider);
	}

	public static PermissionInfoProvider newInstance(PerigonMobileApplication app)
	{
		return new PermissionInfoProvider(app);
	}
}
