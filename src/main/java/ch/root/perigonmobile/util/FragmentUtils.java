/*
 * Creates a fragment of a given type and attaches the arguments bundle only when that bundle is
 * non-null and non-empty. One overload builds the fragment by reflection, the other through a
 * supplied factory.
 */
package ch.root.perigonmobile.util;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class FragmentUtils
{
	private FragmentUtils()
	{
	}

	@Deprecated
	public static <T extends Fragment> T newInstance(Class<T> type, Bundle arguments)
	{
		T fragment;

		// Reflective creation needs an accessible no-argument constructor. On either caught
		// exception the stack trace is printed and null is returned instead of throwing.
		try
		{
			fragment = type.newInstance();
		}
		catch (IllegalAccessException e)
		{
			e.printStackTrace();
			fragment = null;
		}
		catch (InstantiationException e)
		{
			e.printStackTrace();
			fragment = null;
		}

		if (fragment != null && arguments != null && !arguments.isEmpty())
			fragment.setArguments(arguments);

		return fragment;
	}

	public static <T extends Fragment> T newInstance(InstanceFactory<? extends T> instanceFactory, Bundle arguments)
	{
		T fragment = instanceFactory.createInstance();

		if (arguments != null && !arguments.isEmpty())
			fragment.setArguments(arguments);

		return fragment;
	}
}
