package ch.root.perigonmobile.db.entity.enumeration;

/**
 * Helpers shared by the converter classes.
 */
public final class TypeConverterUtils {

    /**
     * Disabled constructor
     */
    private TypeConverterUtils() {
    }

    /**
     * Finds the constant of the enum whose toString text equals the value, the text the converters
     * store.
     *
     * @return the matching constant, or {@code null} for a null or unknown value
     */
    public static Enum<?> getEnumValueFromString(Class<? extends Enum<?>> enumClass, String value) {
        if (value == null) {
            return null;
        }

        for (Enum<?> constant : enumClass.getEnumConstants()) {
            if (constant.toString().equals(value)) {
                return constant;
            }
        }

        return null;
    }
}
