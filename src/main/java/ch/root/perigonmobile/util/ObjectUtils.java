/*
 * Null-guard helpers that call delegates only on non-null targets and substitute defaults for null
 * results.
 */
package ch.root.perigonmobile.util;

import ch.root.perigonmobile.tools.delegate.FunctionR0I1;
import ch.root.perigonmobile.tools.delegate.FunctionR1I0;
import ch.root.perigonmobile.tools.delegate.FunctionR1I1;

public final class ObjectUtils
{
	private ObjectUtils()
	{
	}

	public static <T> void tryInvoke(T target, FunctionR0I1<T> delegate)
	{
		if (target != null)
			delegate.invoke(target);
	}

	/**
	 * The default replaces a null coming from either the target or the delegate; tryGet(null, f,
	 * 5) and a delegate returning null both give 5.
	 */
	public static <T, R> R tryGet(T target, FunctionR1I1<R, T> delegate, R defaultValue)
	{
		return ifNull(tryGet(target, delegate), defaultValue);
	}

	public static <T, R> R tryGet(T target, FunctionR1I1<R, T> delegate)
	{
		return target == null ? null : delegate.invoke(target);
	}

	/**
	 * The initializer runs only when the factory returns non-null; a null result is passed
	 * straight through.
	 */
	public static <T> T init(FunctionR1I0<T> instanceFactory, FunctionR0I1<T> instanceInitializer)
	{
		T result = instanceFactory.invoke();

		if (result != null)
			instanceInitializer.invoke(result);

		return result;
	}

	public static <T> T ifNull(T value, T defaultValue)
	{
		return value == null ? defaultValue : value;
	}
}
