package ch.root.perigonmobile.util;

import java.util.Objects;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Provides an instance of <code>T</code> for current session.
 * One session is identified by the login server timestamp.
 */
public final class SessionInstanceProvider<T extends Disposable> implements InstanceProvider<T>
{
	private final ConfigurationProvider _configurationProvider;
	private final InstanceFactory<T> _instanceFactory;

	private T _instance;
	private Long _sessionIdentifier;

	@Inject
	public SessionInstanceProvider(ConfigurationProvider configurationProvider, Provider<T> instanceProvider)
	{
		_configurationProvider = configurationProvider;
		// The null check runs inside the lambda, so a null provider fails on the first
		// getInstance(), not in this constructor.
		_instanceFactory = () -> Objects.requireNonNull(instanceProvider).get();
	}

	/**
	 * Returns the cached instance of <code>T</code>. If there is no instance yet or the login server timestamp
	 * has changed, the old instance is disposed and a new one is returned.
	 */
	@Override
	public synchronized T getInstance()
	{
		if (isInstanceObsolete())
		{
			// The old instance is disposed before its replacement is created.
			if(_instance != null)
				_instance.dispose();

			_instance = _instanceFactory.createInstance();
			_sessionIdentifier = _configurationProvider.getLoginServerTimestamp();
		}

		return _instance;
	}

	private boolean isInstanceObsolete()
	{
		// Objects.equals treats two nulls as equal, so while no login timestamp is set the cached
		// instance is kept.
		return _instance == null || !Objects.equals(_sessionIdentifier, _configurationProvider.getLoginServerTimestamp());
	}
}
