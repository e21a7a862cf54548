package ch.root.perigonmobile.data;

/**
 * Interface for enumerations
 */
public interface IBesaEnum
{
    /**
     * Returns the integer value of the enumeration
     * @return The integer value of the enumeration
     */
    int getValue();
}
