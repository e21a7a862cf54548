/*
 * Dagger factory for RateLimiter with any key type. Each get() resolves the configuration and
 * builds a new limiter through the constructor that reads the default data timeout, so every
 * result starts with its own empty timestamp map.
 */
package ch.root.perigonmobile.util;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({"TypeParameterHidingType", "rawtypes"})
public final class RateLimiter_Factory<KEY> implements Factory<RateLimiter<KEY>>
{
	private final Provider<ConfigurationProvider> configurationProvider;

	public RateLimiter_Factory(Provider<ConfigurationProvider> configurationProvider)
	{
		this.configurationProvider = configurationProvider;
	}

	@Override
	public RateLimiter<KEY> get()
	{
		return newInstance(configurationProvider.get());
	}

	public static <KEY> RateLimiter_Factory<KEY> create(
			Provider<ConfigurationProvider> configurationProvider)
	{
		return new RateLimiter_Factory<KEY>(configurationProvider);
	}

	public static <KEY> RateLimiter<KEY> newInstance(ConfigurationProvider configurationProvider)
	{
		return new RateLimiter<KEY>(configurationProvider);
	}
}
