/*
 * Computes the value on the first getValue call and returns that stored result afterwards, even
 * null. A supplier that throws stays set, so the next call retries.
 */
package ch.root.perigonmobile.util;

import ch.root.perigonmobile.tools.delegate.FunctionR1I0;

public final class Lazy<T>
{
	private volatile T _value;
	private FunctionR1I0<T> _supplier;

	public Lazy(FunctionR1I0<T> supplier)
	{
		_supplier = supplier;
	}

	public synchronized T getValue()
	{
		if (_supplier != null)
		{
			_value = _supplier.invoke();
			_supplier = null;
		}

		return _value;
	}
}
