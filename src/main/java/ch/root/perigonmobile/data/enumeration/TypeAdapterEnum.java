package ch.root.perigonmobile.data.enumeration;

/**
 * Enums that are persisted in the database as integers implement this interface.
 */
public interface TypeAdapterEnum<T> {
    /**
     * This is an instance method, so a caller needs some constant of the type to decode a stored
     * integer.
     */
    T fromValue(int value);

    int getValue();
}
