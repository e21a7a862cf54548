/*
 * Supplies an instance of T through getInstance; the interface sets no rule on reuse.
 */
package ch.root.perigonmobile.util;

public interface InstanceProvider<T>
{
	T getInstance();
}
