package ch.root.perigonmobile.db.entity.enumeration;

import ch.root.perigonmobile.data.enumeration.BfsRelevance;
import ch.root.perigonmobile.data.enumeration.ProductType;
import ch.root.perigonmobile.util.ObjectUtils;

/**
 * Converter methods for the Product system
 */
public final class ProductConverters {
    /**
     * Disabled constructor
     */
    private ProductConverters() {
    }

    /**
     * Converts a {@link BfsRelevance} in to a string
     *
     * @return the string value of the BFS relevance
     */
    public static String bfsRelevanceToString(BfsRelevance bfsRelevance) {
        // Stores the enum's toString text; bfsRelevanceFromString must map that same text back.
        return ObjectUtils.tryGet(bfsRelevance, BfsRelevance::toString);
    }

    /**
     * Converts a string to a {@link BfsRelevance}
     *
     * @return the {@link BfsRelevance} if existing, otherwise {@code null}
     */
    public static BfsRelevance bfsRelevanceFromString(String stringValue) {
        // The string goes straight to the lookup, null included. Unlike the helplessness
        // conversion, there is no UNKNOWN fallback.
        return (BfsRelevance) TypeConverterUtils.getEnumValueFromString(BfsRelevance.class, stringValue);
    }

    /**
     * Converts a {@link ProductType} in to a string
     *
     * @return the string value of the product type
     */
    public static String productTypeToString(ProductType productType) {
        // Same pairing rule as BfsRelevance: the stored toString text must round-trip through
        // productTypeFromString.
        return ObjectUtils.tryGet(productType, ProductType::toString);
    }

    /**
     * Converts a string to a {@link ProductType}
     *
     * @return the {@link ProductType} if existing, otherwise {@code null}
     */
    public static ProductType productTypeFromString(String stringValue) {
        return (ProductType) TypeConverterUtils.getEnumValueFromString(ProductType.class, stringValue);
    }
}
