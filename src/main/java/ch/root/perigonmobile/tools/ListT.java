/*
 * Builds new lists without changing its inputs: except keeps the base items that are not in a
 * filter, and union joins several lists.
 */
package ch.root.perigonmobile.tools;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ListT
{
	@SafeVarargs
	public static <T> List<T> except(final List<T> baseCollection, final T... filterCollection)
	{
		// A null varargs array is passed on as a null filter, which keeps every base item.
		return except(baseCollection, filterCollection == null ? null : Arrays.asList(filterCollection));
	}

	public static <T> List<T> except(final List<T> baseCollection, final List<T> filterCollection)
	{
		if (baseCollection == null)
			return null;

		List<T> result = new ArrayList<T>();
		// Membership is decided by contains and thus equals, so duplicates in the base list are
		// kept or dropped together, for example [a,b,a] except b gives [a,a].
		if (filterCollection == null || filterCollection.isEmpty())
			result.addAll(baseCollection);
		else
			for (final T item : baseCollection)
				if (!filterCollection.contains(item))
					result.add(item);

		return result;
	}

	@SafeVarargs
	public static <E> List<E> union(final List<E>... data)
	{
		final List<E> result = new ArrayList<E>();
		// Null lists are skipped, and duplicates across lists are kept, so the result is a plain
		// join in argument order.
		for (final List<E> items : data)
			if (items != null)
				result.addAll(items);

		return result;
	}
}
