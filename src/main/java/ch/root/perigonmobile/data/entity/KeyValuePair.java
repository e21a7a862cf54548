package ch.root.perigonmobile.data.entity;

/**
 * Generic data object (like KeyValuePair of .net)
 */
public class KeyValuePair<TKey, TValue> {
    /**
     * Public mutable fields with no constructor, so both start null.
     */
    public TKey Key;
    public TValue Value;
}
