/*
 * Functional supplier whose createInstance returns an instance of T.
 */
package ch.root.perigonmobile.util;

@FunctionalInterface
public interface InstanceFactory<T>
{
	T createInstance();
}
