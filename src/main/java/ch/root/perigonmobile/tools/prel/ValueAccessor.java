package ch.root.perigonmobile.tools.prel;

/**
 * Interface for the PREL accessor component
 */
public interface ValueAccessor {
    /**
     * Gets an indexed value from an object
     *
     * @param state
     *               the state to be evaluated
     */
    Object getIndexedValue(Object state, String memberName, int index);

    /**
     * Gets a named value from an object
     *
     * @param state
     *               the state to be evaluated
     */
    Object getValue(Object state, String memberName);
}
