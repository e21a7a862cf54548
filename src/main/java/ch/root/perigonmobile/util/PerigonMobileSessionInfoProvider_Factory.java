/*
 * Dagger factory that builds a PerigonMobileSessionInfoProvider from an application taken from a
 * provider. Each get() resolves the application again and constructs a new instance, so nothing is
 * shared between calls.
 */
package ch.root.perigonmobile.util;

import ch.root.perigonmobile.PerigonMobileApplication;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("rawtypes")
public final class PerigonMobileSessionInfoProvider_Factory implements Factory<PerigonMobileSessionInfoProvider>
{
	private final Provider<PerigonMobileApplication> _applicationProvider;

	public PerigonMobileSessionInfoProvider_Factory(Provider<PerigonMobileApplication> _applicationProvider)
	{
		this._applicationProvider = _applicationProvider;
	}

	@Override
	public PerigonMobileSessionInfoProvider get()
	{
		return newInstance(_applicationProvider.get());
	}

	public static PerigonMobileSessionInfoProvider_Factory create(Provider<PerigonMobileApplication> _applicationProvider)
	{
		return new PerigonMobileSessionInfoProvider_Factory(_applicationProvider);
	}

	/**
	 * Used by get(), and also callable directly when an application is already at hand.
	 */
	public static PerigonMobileSessionInfoProvider newInstance(PerigonMobileApplication _application)
	{
		return new PerigonMobileSessionInfoProvider(_application);
	}
}
