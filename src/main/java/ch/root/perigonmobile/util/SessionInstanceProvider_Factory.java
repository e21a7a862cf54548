/*
 * Dagger factory that builds a SessionInstanceProvider for a disposable type T from a
 * configuration provider and a provider of T. Each get() yields a new SessionInstanceProvider with
 * its own cached instance and session marker.
 */
package ch.root.perigonmobile.util;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({"TypeParameterHidingType", "rawtypes"})
public final class SessionInstanceProvider_Factory<T extends Disposable> implements Factory<SessionInstanceProvider<T>>
{
	private final Provider<ConfigurationProvider> configurationProvider;
	private final Provider<T> instanceProvider;

	public SessionInstanceProvider_Factory(Provider<ConfigurationProvider> configurationProvider,
	                                       Provider<T> instanceProvider)
	{
		this.configurationProvider = configurationProvider;
		this.instanceProvider = instanceProvider;
	}

	@Override
	public SessionInstanceProvider<T> get()
	{
		// The configuration is resolved now, but the Provider<T> itself is passed on unresolved,
		// so the SessionInstanceProvider can ask it for a new T whenever the login server
		// timestamp changes.
		return newInstance(configurationProvider.get(), instanceProvider);
	}

	public static <T extends Disposable> SessionInstanceProvider_Factory<T> create(Provider<ConfigurationProvider> configurationProvider,
	                                                                               Provider<T> instanceProvider)
	{
		return new SessionInstanceProvider_Factory<T>(configurationProvider, instanceProvider);
	}

	public static <T extends Disposable> SessionInstanceProvider<T> newInstance(ConfigurationProvider configurationProvider,
	                                                                            Provider<T> instanceProvider)
	{
		return new SessionInstanceProvider<T>(configurationProvider, instanceProvider);
	}
}
