/*
 * Builds a key of type TKey from its string form.
 */
package ch.root.perigonmobile.tools;

public interface IParcelMapKey<TKey> {
    TKey createKey(String key);
}
