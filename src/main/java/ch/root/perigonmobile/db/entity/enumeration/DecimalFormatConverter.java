package ch.root.perigonmobile.db.entity.enumeration;

import ch.root.perigonmobile.data.enumeration.DecimalFormat;
import ch.root.perigonmobile.util.ObjectUtils;

/**
 * Converter methods for the {@link DecimalFormat} system
 */
public final class DecimalFormatConverter {
    private DecimalFormatConverter() {
    }

    /**
     * Converts a {@link DecimalFormat} into an integer
     *
     * @return the integer value of the decimal format
     */
    public static Integer decimalFormatToInteger(DecimalFormat decimalFormat) {
        return ObjectUtils.tryGet(decimalFormat, DecimalFormat::getValue);
    }

    /**
     * Converts an integer to a {@link DecimalFormat}.
     *
     * @return the {@link DecimalFormat} if existing, otherwise {@code null}
     */
    public static DecimalFormat decimalFormatFromString(Integer intValue) {
        // Takes an integer despite its name. It must invert decimalFormatToInteger through fromInt
        // and getValue.
        return ObjectUtils.tryGet(intValue, DecimalFormat::fromInt);
    }
}
