package ch.root.perigonmobile.db.entity.enumeration;

import ch.root.perigonmobile.data.enumeration.DegreeOfHelplessness;

/**
 * Converter methods for client data
 */
public final class ClientConverters {

    /**
     * Disabled constructor
     */
    private ClientConverters() {
    }

    /**
     * Converts a {@link DegreeOfHelplessness} in to a string
     *
     * @return the string value of the helplessness
     */
    public static String getStringFormHelplessness(DegreeOfHelplessness helplessness) {
        // A null argument throws NullPointerException, while the reverse conversion accepts null.
        return helplessness.toString();
    }

    /**
     * Converts a string to a {@link DegreeOfHelplessness}
     *
     * @param value the value
     *
     * @return the {@link DegreeOfHelplessness} if existing, otherwise {@link DegreeOfHelplessness#UNKNOWN}
     */
    public static DegreeOfHelplessness getHelplessnessFromString(String value) {
        // Null skips the lookup. A null input and a null lookup result both become UNKNOWN, so
        // this never returns null.
        DegreeOfHelplessness helplessness = value != null
                ? (DegreeOfHelplessness) TypeConverterUtils.getEnumValueFromString(DegreeOfHelplessness.class, value)
                : null;
        return helplessness != null ? helplessness : DegreeOfHelplessness.UNKNOWN;
    }
}
