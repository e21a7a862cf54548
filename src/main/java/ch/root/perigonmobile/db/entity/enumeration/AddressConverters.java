package ch.root.perigonmobile.db.entity.enumeration;

import ch.root.perigonmobile.data.enumeration.AddressType;
import ch.root.perigonmobile.util.ObjectUtils;

/**
 * Converts between the value of the {@link AddressType} enum and its integer value.
 */
public final class AddressConverters {

    /**
     * Despite the names, these map to and from an integer through getValue and fromInt, which must
     * stay inverse.
     */
    public static Integer productTypeToString(AddressType productType) {
        return ObjectUtils.tryGet(productType, AddressType::getValue);
    }

    public static AddressType productTypeFromString(Integer stringValue) {
        return ObjectUtils.tryGet(stringValue, AddressType::fromInt);
    }
}
